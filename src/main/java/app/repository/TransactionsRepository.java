package app.repository;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.p_2;

import app.stock.StockApi;
import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;

import com.mt.classystockmanagementapp.AllReqs.TransactionReqItem;

import fa.b_2;
import fa.d_2;
import fa.t_2;

import java.util.ArrayList;

public class TransactionsRepository {

    public static p_2<ArrayList<TransactionReqItem>> transactions = new p_2<>();
    public static p_2<String> errorMessage = new p_2<>();

    public static void loadTransactions(String warehouse, String postfix) {

        // Reset the list's value, then load data from webservice

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                transactions.k(new ArrayList<>());
            }
        });
        StockApi stockApi = UnsafeApiClient.getUnsafeClient().b(StockApi.class);

        stockApi.getTransactions(warehouse, postfix).B(new d_2<ArrayList<TransactionReqItem>>() {
            @Override
            public void a(b_2<ArrayList<TransactionReqItem>> call, t_2<ArrayList<TransactionReqItem>> response) {
                try {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + response.f().W().j());
                    if (response.a().size() > 0) {
                        transactions.k(response.a());
                    } else {
                        errorMessage.k("no data");
                    }
                } catch (Exception e) {
                    Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + e);
                    errorMessage.k("No data to show");
                }
            }

            @Override
            public void b(b_2<ArrayList<TransactionReqItem>> call, Throwable t) {
                Log.wtf("Hulk-" + getClass().getName() + "-" + StockReportHelper.getCurrentLineNumber(), "" + t);
                errorMessage.k("Failed to load data");

            }
        });
    }
}
