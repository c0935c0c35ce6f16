/*
 * Tests app start-up and sign-in: the splash hand-off to login, the Settings row's version and
 * status checks, and the offline path through NoInternetConnection. It also covers sign-in for
 * active, blocked, unknown and restricted accounts, logout, a stopped backend, double-back exit
 * and the privacy link. Tests that change the Settings row or stop the server put it back, through
 * reloadSettings or a finally block, because the cached settings and the server outlive one test.
 * Results are read from toasts, dialogs, the current fragment, StockReportHelper's preference
 * store and flags, and intents recorded by Robolectric shadows.
 */
package com.mt.classystockmanagementapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenlaren.app_sync.NoInternetConnection;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.fragments.ContainerFragment;
import app.fragments.DashboardFragment;
import app.fragments.LoginFragment;
import app.repository.SettingsRepository;
import app.stock.StockReportHelper;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 start and splash, J04 version and switch-off, J02 sign in, J03 account sync, J31 exit, J35 privacy link. */
public class StartupTest extends AppTest {

    @Test
    public void splashThenLoginScreen() {
        // Before the splash delay passes, the container fragment is current.
        MainActivity activity = start(MainActivity.class, null);
        assertTrue(current() instanceof ContainerFragment);
        // 2100 ms of main-looper time passes the splash delay, after which the login fragment
        // replaces the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(current() instanceof LoginFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newVersionAsksForUpdateThenCloses() throws Exception {
        // A Settings version that differs from the app's brings up the update dialog. 3.3 is
        // written back at the end so other tests launch normally.
        StockServer.update("UPDATE `Settings` SET `version` = '3.4'");
        reloadSettings();
        MainActivity activity = launch();
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("App Update"));
        // button1 is the dialog's positive button; pressing it shows a toast and finishes the
        // activity.
        dialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("Update and then open app again", toast());
        assertTrue(activity.isFinishing());
        StockServer.update("UPDATE `Settings` SET `version` = '3.3'");
        reloadSettings();
    }

    /** The app caches the settings for the process; a changed row is fetched again before launching. */
    private static void reloadSettings() throws Exception {
        // The version and status are read from the database, and the wait holds until the cached
        // settings match both.
        String version = StockServer.query("SELECT `version` FROM `Settings`").get(0).get("version");
        String status = StockServer.query("SELECT `status` FROM `Settings`").get(0).get("status");
        SettingsRepository.loadSettings();
        waitUntil(() -> SettingsRepository.settings.getValue() != null && version.equals(SettingsRepository.settings.getValue().get(0).getVersion())
                && status.equals(SettingsRepository.settings.getValue().get(0).getStatus()));
    }

    @Test
    public void switchedOffAppCloses() throws Exception {
        // Status 0 switches the app off, so the activity finishes on its own; status 1 is restored
        // afterwards.
        StockServer.update("UPDATE `Settings` SET `status` = '0'");
        reloadSettings();
        MainActivity activity = start(MainActivity.class, null);
        waitUntil(activity::isFinishing);
        StockServer.update("UPDATE `Settings` SET `status` = '1'");
        reloadSettings();
    }

    @Test
    public void offlineStartOpensNoInternetScreenAndRetryRestarts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so neither network type counts as
        // connected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Only create is run; the activity finishes there and starts NoInternetConnection.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(activity.isFinishing());
        Intent next = startedBy(activity, NoInternetConnection.class);

        NoInternetConnection screen = start(NoInternetConnection.class, next);
        // Retry while still offline shows a toast and keeps the screen open.
        screen.findViewById(app.util.ViewIdResources.retry).performClick();
        assertEquals("No Internet connection!!", toast());
        assertFalse(screen.isFinishing());

        // Reconnecting Wi-Fi alone is enough for retry to finish the screen and start MainActivity
        // again.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(app.util.ViewIdResources.retry).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activeAccountSignsInToHome() {
        MainActivity activity = launch();
        signIn(activity, ADMIN);
        waitUntil(() -> current() instanceof DashboardFragment);
        // A successful sign-in greets by email, stores the role and login flag in the preference
        // store, and sends a push about the new login.
        assertEquals("Welcome..!! " + ADMIN, toast());
        assertEquals("admin", StockReportHelper.preferenceStore.getString("role"));
        assertTrue(StockReportHelper.preferenceStore.getBoolean("login"));
        // The push is waited for because it can arrive after the dashboard shows.
        waitUntil(() -> !StockServer.pushes().isEmpty());
        assertTrue(StockServer.pushes().get(0).body().contains("New Login"));
    }

    @Test
    public void blockedAndUnknownAccountsStayOnLogin() throws Exception {
        // Status 0 marks this account blocked; its permission flags are on but do not let it in.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,?,?,?,?,?)",
                "blocked@example.com", "B1", "staff", "0", "1", "1", "1", "Blocked");
        MainActivity activity = launch();
        signIn(activity, "blocked@example.com");
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("Blocked"));
        assertTrue(current() instanceof LoginFragment);

        // An email with no Logins row gets its own message, and the login flag stays false.
        signIn(activity, "nobody@example.com");
        waitUntil(() -> texts(dialog().getWindow().getDecorView()).contains("No account created from admin for this email"));
        assertTrue(current() instanceof LoginFragment);
        assertFalse(StockReportHelper.preferenceStore.getBoolean("login"));
    }

    @Test
    public void accountSyncAppliesRoleAndPermissionFlags() throws Exception {
        // Flags in column order are transactions_b 0, products_b 1 and logins_b 0, checked against
        // canManageTransactions, canManageProducts and canManageLogins.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,?,?,?,?,?)",
                "clerk@example.com", "C1", "staff", "1", "0", "1", "0", "Clerk");
        MainActivity activity = launch();
        signIn(activity, "clerk@example.com");
        // Waiting for the synced name makes sure the flags below come from this account's sync.
        waitUntil(() -> current() instanceof DashboardFragment && "Clerk".equals(StockReportHelper.preferenceStore.getString("name")));
        assertEquals("staff", StockReportHelper.preferenceStore.getString("role"));
        assertTrue(StockReportHelper.canManageProducts);
        assertFalse(StockReportHelper.canManageTransactions);
        assertFalse(StockReportHelper.canManageLogins);
        // The account name also appears on the dashboard.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Clerk"));
    }

    @Test
    public void nextSignInAfterLogoutGetsItsOwnRights() throws Exception {
        // The reader has every permission flag at 0.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,?,?,?,?,?)",
                "reader@example.com", "R1", "staff", "1", "0", "0", "0", "Reader");
        // Signing in as admin first means the reader's sign-in must replace the admin's rights.
        MainActivity admin = signedInAdmin();
        admin.findViewById(R.id.nav_img).performClick();
        idle();
        admin.findViewById(R.id.logout_button).performClick();
        idle();
        // Logout starts a new MainActivity, which must wait out the splash before signing in.
        MainActivity activity = start(MainActivity.class, startedBy(admin, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        signIn(activity, "reader@example.com");
        waitUntil(() -> current() instanceof DashboardFragment && "Reader".equals(StockReportHelper.preferenceStore.getString("name")));
        // None of the admin's rights remain after the switch.
        assertFalse(StockReportHelper.canManageProducts || StockReportHelper.canManageTransactions || StockReportHelper.canManageLogins);
        activity.findViewById(R.id.products_card).performClick();
        assertEquals("No access", toast());
    }

    @Test
    public void unreachableBackendEndsTheWaitOnLogin() throws Exception {
        MainActivity activity = launch();
        // The port is taken from baseUrl so the server can be restarted where the app expects it.
        int port = java.net.URI.create(StockReportHelper.baseUrl).getPort();
        StockServer.stop();
        try {
            signIn(activity, ADMIN);
            waitUntil(() -> "Failed to load data".equals(toast()));
            // The "Please wait.." progress dialog is dismissed once loading fails.
            assertTrue(texts(dialog().getWindow().getDecorView()).contains("Please wait.."));
            assertFalse(dialog().isShowing());
            assertTrue(current() instanceof LoginFragment);
        } finally {
            // Restarted in finally so later tests find the backend even when an assertion fails.
            StockServer.start(port);
        }
    }

    @Test
    public void backTwiceOnLoginExits() {
        MainActivity activity = launch();
        // The first back press only warns; the second finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensTheBaseUrl() {
        MainActivity activity = launch();
        activity.findViewById(R.id.privacy_text).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The privacy link opens baseUrl itself with ACTION_VIEW.
        assertEquals(StockReportHelper.baseUrl, view.getDataString());
    }
}
