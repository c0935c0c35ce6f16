/*
 * Drives the signed-in home dashboard, the side menu and its Contact screen under Robolectric
 * against the StockServer backend. Each test first seeds rows with StockServer.update, then calls
 * home, which signs in and blocks until the dashboard is current and the synced name is in the
 * preference store. Only after that do the tests click cards, menu buttons and links. Results are
 * read back from view texts, toasts, role-icon pixels and the queue of started intents. The gate
 * tests walk id/message pairs through assertRefused, which clears the toast before each click and
 * checks that the screen did not change.
 */
package com.mt.classystockmanagementapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.fragments.ContactFragment;
import app.fragments.DashboardFragment;
import app.fragments.LoginFragment;
import app.fragments.MenuFragment;
import app.fragments.TransactionsFragment;
import app.fragments.WarehousesFragment;
import app.repository.ProductCountRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05 home dashboard, J06 menu, J30/J36 Menu → Stock → Contact screen, and the home and menu gates. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the role icons are told apart by their pixels
public class HomeMenuTest extends AppTest {

    /**
     * Adds an active account (status '1') with all three permission flags at '0', so every gated
     * entry should refuse it. The name is stored URL-encoded, while home waits for the plain name
     * in the preference store.
     */
    private static void newLogin(String email, String role, String name) throws Exception {
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,'1','0','0','0',?)",
                email, "H1", role, URLEncoder.encode(name, StandardCharsets.UTF_8));
    }

    /** Signs in and waits until the account sync has applied this account. */
    private static MainActivity home(String email, String name) {
        // Waiting for DashboardFragment alone is not enough. The name check confirms the account
        // sync has written this account's data and not leftovers from an earlier sign-in.
        MainActivity activity = launch();
        signIn(activity, email);
        waitUntil(() -> current() instanceof DashboardFragment && name.equals(StockReportHelper.preferenceStore.getString("name")));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the role icon shows this drawable (the icons differ in colour; Glide decodes them itself). */
    private static boolean showsIcon(Activity activity, int drawable) {
        // The id is used exactly as declared in the layout resources.
        ImageView image = activity.findViewById(R.id.prifile_img);
        // The icon is set asynchronously, so reading it before it arrives would cast null and
        // fail.
        waitUntil(() -> image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // sameAs compares dimensions and pixels. It relies on the class's NATIVE graphics mode, so
        // the decoded resources carry real pixel data.
        return shown.sameAs(expected);
    }

    /** The next started activity with this action (others, such as the account chooser, are skipped). */
    private static Intent started(Activity activity, String action) {
        // Each non-matching intent is consumed while scanning. The method returns null once the
        // queue is empty, and callers that dereference the result then fail the test.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) return next;
        }
        return null;
    }

    /** Clicks each gated view and expects its refusal toast while the screen stays. */
    private static void assertRefused(Activity activity, Class<?> screen, Object... idsAndMessages) {
        // The varargs array alternates view id (even index) and expected toast text (odd index),
        // so it must have an even length.
        for (int i = 0; i < idsAndMessages.length; i += 2) {
            // Resetting before each click makes toast() report this click's toast and not one left
            // over from the previous pair.
            ShadowToast.reset();
            activity.findViewById((Integer) idsAndMessages[i]).performClick();
            idle();
            assertEquals(idsAndMessages[i + 1], toast());
            // Checking the current screen proves the refused click did not navigate anywhere.
            assertTrue(screen.isInstance(current()));
        }
    }

    @Test
    public void dashboardShowsBackendCountsAndUserHeader() throws Exception {
        // stock_level acts as the low-stock threshold here. The bolt receives 10 against a
        // threshold of 5, so it is not counted as low.
        long bolt = StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,?,?,?)", "Home Bolt", "Pcs", 5, "HB1");
        long nut = StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,?,?,?)", "Home Nut", "Pcs", 5, "HN1");
        StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,?,?,?)", "Home Washer", "Pcs", 1, "HW1");
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`login_id`) VALUES (?,'in',?,'01/02/2024',1)", bolt, 10);
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`login_id`) VALUES (?,'in',?,'01/02/2024',1)", nut, 2);
        ProductCountRepository.productCounts.setValue(null); // cached per process: the next start fetches again (only this test adds products)

        MainActivity activity = home(ADMIN, "Admin");
        // Counts arrive from the backend asynchronously. The total is 3 because the three products
        // inserted above are the only ones.
        waitUntil(() -> "3".equals(text(activity, R.id.total_products)));
        assertEquals("2", text(activity, R.id.low_stock_txt)); // the nut (2 <= 5) and the washer (0 <= 1)
        // Once the counts are shown, the loading dialog must be closed.
        assertFalse(ProgressDialogHelper.progressDialog.isShowing());
        assertEquals(ADMIN, text(activity, R.id.email_txt));
        assertEquals("Admin", text(activity, R.id.staff_admin_txt));
        // The admin account gets the admin icon.
        assertTrue(showsIcon(activity, R.drawable.admin_ico));

        // An admin passes the transaction card gate and lands on the transactions list.
        activity.findViewById(R.id.transaction_card).performClick();
        idle();
        assertTrue(current() instanceof TransactionsFragment);
    }

    @Test
    public void staffWithoutFlagsIsRefusedOnGatedCards() throws Exception {
        newLogin("clerk.home@example.com", "staff", "Cara Clerk");
        MainActivity activity = home("clerk.home@example.com", "Cara Clerk");
        assertEquals("Cara Clerk", text(activity, R.id.staff_admin_txt));
        assertEquals("clerk.home@example.com", text(activity, R.id.email_txt));
        assertTrue(showsIcon(activity, R.drawable.staff_ico));

        while (shadowOf(activity).getNextStartedActivity() != null) ; // the account chooser
        // Every card and bottom-bar entry refuses an account whose flags are all '0'. The messages
        // must match exactly.
        assertRefused(activity, DashboardFragment.class,
                R.id.products_card, "No access",
                R.id.reports_card, "No access",
                R.id.transaction_card, "No access",
                R.id.add_nav, "No access to make inward entry",
                R.id.out_nav, "No access to make outward entry",
                R.id.holding_nav, "No access to make outward entry");
        // Because the queue was drained above, any intent here would have come from one of the
        // refused clicks.
        assertNull(shadowOf(activity).getNextStartedActivity()); // no NewHolding
    }

    @Test
    public void menuOpensScreenSharesAndGoesBack() {
        MainActivity activity = home(ADMIN, "Admin");
        // nav_img opens the side menu.
        activity.findViewById(R.id.nav_img).performClick();
        idle();
        assertTrue(current() instanceof MenuFragment);
        // Checks the title and fixed label the menu renders in its container.
        assertTrue(texts(activity.findViewById(R.id.container)).containsAll(java.util.List.of("Menu", "34 (3.3)")));

        activity.findViewById(R.id.share_button).performClick();
        // The share button wraps an ACTION_SEND intent in a chooser. The inner intent is carried
        // in EXTRA_INTENT.
        Intent send = started(activity, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Download this app now from here : \nhttp://download.example/stock-app", send.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.warehouses_button).performClick();
        idle();
        assertTrue(current() instanceof WarehousesFragment);
        // Going back from Warehouses returns to the menu, not to the dashboard.
        activity.findViewById(R.id.go_back_img).performClick();
        idle();
        assertTrue(current() instanceof MenuFragment);

        // turning the device makes the activity again: the same screen stays, with no splash and no extra back step
        launched.get(0).recreate();
        // Advances the main looper just past two seconds so delayed work posted during recreation
        // has run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(current() instanceof MenuFragment);
        // The old reference points at the destroyed instance, so later view lookups must use the
        // new activity held by the controller.
        activity = (MainActivity) launched.get(0).get();
        // ds_button takes the menu straight back to the dashboard.
        activity.findViewById(R.id.ds_button).performClick();
        idle();
        assertTrue(current() instanceof DashboardFragment);
    }

    @Test
    public void logoutClearsPrefsAndRestartsAtLogin() {
        MainActivity activity = home(ADMIN, "Admin");
        activity.findViewById(R.id.nav_img).performClick();
        idle();
        activity.findViewById(R.id.logout_button).performClick();
        idle();
        // Logout finishes the activity and clears the stored login flag, email and role. Cleared
        // strings read back as empty.
        assertTrue(activity.isFinishing());
        assertFalse(StockReportHelper.preferenceStore.getBoolean("login"));
        assertEquals("", StockReportHelper.preferenceStore.getString("email"));
        assertEquals("", StockReportHelper.preferenceStore.getString("role"));

        // Restarts MainActivity with the intent the logout started. With the login flag false, the
        // app opens on LoginFragment after the delay.
        start(MainActivity.class, startedBy(activity, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(current() instanceof LoginFragment);
    }

    @Test
    public void nonAdminRoleBecomesStaffAndMenuGatesRefuse() throws Exception {
        newLogin("viewer.home@example.com", "viewer", "Vic Viewer");
        MainActivity activity = home("viewer.home@example.com", "Vic Viewer");
        // A role other than admin still picks its own icon.
        assertTrue(showsIcon(activity, R.drawable.viewer_ico)); // the raw role from sign-in
        assertEquals("staff", StockReportHelper.preferenceStore.getString("role")); // the sync's reading

        activity.findViewById(R.id.nav_img).performClick();
        idle();
        // Every menu entry refuses this account with its own message. The warehouses entry uses
        // "No Access" with a capital A, and the staff entry is reserved for admins.
        assertRefused(activity, MenuFragment.class,
                R.id.warehouses_button, "No Access",
                R.id.staff_button, "Admin access only",
                R.id.products_button, "No access",
                R.id.reports_button, "No access",
                R.id.transactions_button, "No access",
                R.id.in_button, "No access",
                R.id.out_button, "No access");
    }

    @Test
    public void menuStockOpensContactWithDialerAndMail() throws Exception {
        newLogin("caller.home@example.com", "staff", "Cal Caller"); // no flags: the entry has no gate
        MainActivity activity = home("caller.home@example.com", "Cal Caller");
        activity.findViewById(R.id.nav_img).performClick();
        idle();
        activity.findViewById(R.id.stock_button).performClick();
        idle();
        assertTrue(current() instanceof ContactFragment);
        // The stock entry leads to the Contact screen, identified by its heading text.
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Contact Us"));

        activity.findViewById(R.id.call_text).performClick();
        // Tapping the number opens the dialer with a tel: URI. started skips any other intents on
        // the way.
        assertEquals("tel:+10000000000", started(activity, Intent.ACTION_DIAL).getDataString());

        activity.findViewById(R.id.email_text).performClick();
        // The email link goes through a chooser titled "Send mail...".
        Intent chooser = started(activity, Intent.ACTION_CHOOSER);
        assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped intent is a VIEW of a mailto URI, and only the end of its data string, the
        // recipient part, is checked.
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getDataString().endsWith("&to=contact@mail.example"));
    }
}
