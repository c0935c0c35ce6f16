package com.mt.classystockmanagementapp;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.stock.StockReportHelper;
import app.stock.UnsafeApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its launcher starts it, against the replacement backend. Each test class runs in
 * its own JVM (surefire reuseForks=false), so the app's static state starts fresh per class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ADMIN = "admin@example.com";

    @BeforeClass
    public static void startBackend() throws Exception {
        // When stock.baseUrl is set, no local server is started here.
        if (System.getProperty("stock.baseUrl") == null) StockServer.start();
    }

    /** Activities the test built; each is destroyed after the test. */
    protected static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Builds an activity through its lifecycle up to resumed; it is destroyed after the test. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    private static Path storage;

    /** As on a device, Download lies inside the external storage root that FileProvider serves; one root per JVM, as FileProvider caches it. */
    @Before
    public void downloadsUnderExternalStorage() throws Exception {
        if (storage == null) storage = Files.createTempDirectory("app-storage");
        // Both the storage root and the public directory point at the same temp root, so Download
        // lies inside what FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /** The next activity intent `from` started (component-less ones, such as the account chooser's, skipped); it must name `type`. */
    protected static Intent startedBy(Activity from, Class<? extends Activity> type) {
        // At least one intent with a component must have been started. Once the queue runs dry,
        // the loop reaches null and throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the activity `from` just started; the opener (if given) stops, as under a full-screen activity. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type, ActivityController<?> opener) {
        Intent next = startedBy(from, type);
        if (opener != null) opener.pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        launched.add(c);
        return c;
    }

    /** Launches MainActivity and lets the 2 s splash pass. */
    protected static MainActivity launch() {
        MainActivity activity = start(MainActivity.class, null);
        // 2100 ms is the 2 s splash plus a 100 ms margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return activity;
    }

    /** Ends the test's activities, so their observers of the app's shared LiveData stop with them. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : launched) {
            // Controllers the test already destroyed (pickers closed through back, or lists closed
            // by hand) are skipped.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        launched.clear();
        // Runs work posted during destruction, so none of it leaks into the next test.
        idle();
    }

    /** Signs in through the account chooser (request 554) with the given email. */
    protected static void signIn(MainActivity activity, String email) {
        activity.findViewById(R.id.login_card).performClick();
        // receiveResult finds the request by this intent, so the chooser's own intent must be
        // handed back.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        idle();
    }

    /** Launches and signs in as the seeded admin, waiting for the home screen and the account's flags. */
    protected static MainActivity signedInAdmin() {
        MainActivity activity = launch();
        signIn(activity, ADMIN);
        // Sign-in answers come on other threads. The wait holds until both the account's flag and
        // the dashboard are in place.
        waitUntil(() -> StockReportHelper.canManageTransactions && current() instanceof app.fragments.DashboardFragment);
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Polls every 20 ms for up to 20 s. The main looper is idled before each check, so posted
        // answers count.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The pull-down gesture's end: the layout hands the refresh to its listener. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private field by name, and calls the listener directly
        // without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits until no request is in flight and the answers have reached the main thread (and its observers). */
    protected static void awaitAnswers() {
        // Assumes the client's call factory is an OkHttpClient. Both running and queued calls must
        // reach zero.
        Dispatcher http = ((OkHttpClient) UnsafeApiClient.getUnsafeClient().callFactory()).dispatcher();
        waitUntil(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        // A finished call may still have its callback posted to the main thread; this idle
        // delivers it.
        idle();
    }

    /** The screen is hidden (another app on top) while the answers to its requests come in, then comes back. */
    protected static void answeredWhileHidden(ActivityController<?> screen) {
        // While stopped, the screen's LiveData observers are inactive. They receive the latest
        // value only after restart and resume.
        screen.pause().stop();
        awaitAnswers();
        screen.restart().resume();
    }

    protected static Fragment current() {
        // Null when no fragment sits in the container.
        return MainActivity.fragmentManager.findFragmentById(R.id.container);
    }

    /** The text of the latest toast, plain or with a custom view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Plain toasts carry their text directly. For a custom view, its visible texts are joined
        // with spaces.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast().toString();
        return String.join(" ", texts(toast.getView()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps an entry of the latest list dialog (a ListPickerDialog), which must offer it. */
    protected static void choose(String entry) {
        // The latest dialog must be an androidx AlertDialog with a list. If the entry appears
        // twice, the last match is tapped.
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (entry.equals(list.getAdapter().getItem(i))) position = i;
        assertTrue(entry + " offered", position >= 0);
        // The adapter supplies a fresh row view for the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // As in the start command, hidden views drop their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static List<Map<String, String>> rows(String sql, Object... params) throws Exception {
        // Queries the backend's database directly, bypassing the app.
        return StockServer.query(sql, params);
    }
}
