package com.mt.classystockmanagementapp;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;

import org.junit.Test;

import app.fragments.DashboardFragment;
import app.fragments.LoginFragment;
import app.stock.StockReportHelper;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    @Test
    public void activeAccountReachesHome() throws Exception {
        MainActivity activity = launch();
        assertTrue(current() instanceof LoginFragment);
        signIn(activity, ADMIN);
        waitUntil(() -> current() instanceof DashboardFragment);
        assertEquals("Welcome..!! " + ADMIN, toast());
        assertEquals("admin", StockReportHelper.preferenceStore.getString("role"));
        waitUntil(() -> !StockServer.pushes().isEmpty());
        assertTrue(StockServer.pushes().get(0).body().contains("New Login"));
    }
}
