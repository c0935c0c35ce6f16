/*
 * Exercises stock movements end to end. This covers inward and outward entries through
 * NewTransactionFragment, and the per-day transaction list with its warehouse filter, detail
 * sheet, deletion, paging and empty state. It also covers the transaction permission flag for
 * staff accounts. Each test seeds products, warehouses, accounts and transactions straight into
 * the StockServer database, then signs in through home. From there it moves only by clicking views
 * of the fragment currently shown and checks toasts, labels, list rows and SQL rows. The product,
 * warehouse and date pickers are driven by helpers that return to the form and verify the chosen
 * label. Static StockReportHelper fields outlive a test, so tests that change them set them back.
 */
package com.mt.classystockmanagementapp;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mt.classystockmanagementapp.AllActitvites.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.fragments.DashboardFragment;
import app.fragments.NewTransactionFragment;
import app.fragments.ProductsFragment;
import app.fragments.TransactionsFragment;
import app.fragments.WarehousesFragment;
import app.repository.WarehouseDataRepository;
import app.repository.WarehousesRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.util.DatePickers;
import app.util.DateUtils;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 inward/outward entry (+J32 push), J15 transactions by day, J16 delete transaction; paging, empty day, the canManageTransactions gate. */
public class MovementsTest extends AppTest {
    /**
     * Computed once with the app's own date formatting, so stored dates and on-screen labels
     * compare as plain strings.
     */
    private static final String TODAY = DateUtils.getCurrentDate();

    @Test
    public void inwardEntryIsStoredAndPushedToAdmins() throws Exception {
        // The new product has no transactions, so its available stock reads 0.00.
        long product = product("Bolt-J14in");
        long store = warehouse("Store-J14in");
        home(ADMIN, "Admin");
        // No type is clicked before submitting in this test, so the add button's form must already
        // be set to inward, as the stored type "in" shows.
        click(R.id.add_nav);
        pickProduct("Bolt-J14in");
        assertEquals("Available Stock : 0.00", text(R.id.leveling_txt));
        pickWarehouse("Store-J14in");
        type(R.id.quantity_edt, "7");
        type(R.id.remark_edt, "first lot");
        click(R.id.submit_btn);
        waitUntil(() -> "Entry added".equals(toast()));

        // After a successful entry, the form resets its product label and quantity.
        assertEquals("Select Product", text(R.id.select_product_txt));
        assertEquals("", text(R.id.quantity_edt));
        Map<String, String> row = rows("SELECT * FROM `Transactions` WHERE `product_id` = ?", product).get(0);
        assertEquals(Arrays.asList("in", "7", TODAY, "first lot", "" + store),
                Arrays.asList(row.get("type"), row.get("qnt"), row.get("date"), row.get("remark"), row.get("warehouse_id")));
        // The entry is stored under the signed-in admin's login id.
        assertEquals(rows("SELECT `id` FROM `Logins` WHERE `email` = ?", ADMIN).get(0).get("id"), row.get("login_id"));

        // The push is sent asynchronously, and other tests' pushes may also be recorded, so it is
        // found by this product's title.
        waitUntil(() -> StockServer.pushes().stream().anyMatch(p -> p.body().contains("Bolt-J14in")));
        JSONObject push = new JSONObject(StockServer.pushes().stream().filter(p -> p.body().contains("Bolt-J14in")).findFirst().get().body());
        assertEquals("/topics/admin", push.getString("to"));
        assertEquals("New Inward entry", push.getJSONObject("notification").getString("title"));
        assertEquals("7 - Bolt-J14in in by " + ADMIN, push.getJSONObject("notification").getString("body"));
    }

    @Test
    public void entryRefusalsInOrderThenOutwardEntry() throws Exception {
        long product = product("Nut-J14out");
        long depotA = warehouse("Depot-J14a"), depotB = warehouse("Depot-J14b");
        // Depot A holds 5 and depot B holds 2, for 7 in total.
        entry(product, "in", "5", TODAY, depotA, "");
        entry(product, "in", "2", TODAY, depotB, "");
        home(ADMIN, "Admin");
        StockReportHelper.requestedTransactionType = ""; // as in a fresh process: Home's Inward/Outward has not preset a type yet
        openTransactions();
        click(R.id.addBtn);
        waitUntil(() -> current() instanceof NewTransactionFragment);

        submitExpecting("Please select product");
        pickProduct("Nut-J14out");
        assertEquals("Available Stock : 7.00", text(R.id.leveling_txt));
        submitExpecting("Please enter quantity");
        type(R.id.quantity_edt, "9");
        submitExpecting("Please select Type");
        click(R.id.out_txt);
        submitExpecting("Please select Warehouse again");
        pickWarehouse("Depot-J14b");
        // The per-warehouse stock for this product (two warehouses) must be loaded before the
        // stock checks can use it.
        waitUntil(() -> WarehouseDataRepository.warehouseData.getValue().size() == 2);
        type(R.id.quantity_edt, "9");
        // 9 is more than the total of 7.
        submitExpecting("No enough stock available");
        type(R.id.quantity_edt, "4");
        // 4 fits within the total of 7 but not within the 2 held in depot B.
        submitExpecting("No enough stock available in this warehouse");
        // Only the two seeded rows exist, so none of the refused submits stored anything.
        assertEquals(2, rows("SELECT * FROM `Transactions` WHERE `product_id` = ?", product).size());

        // Depot A holds 5, so taking 4 out passes.
        pickWarehouse("Depot-J14a");
        waitUntil(() -> WarehouseDataRepository.warehouseData.getValue().size() == 2);
        type(R.id.quantity_edt, "4");
        click(R.id.submit_btn);
        waitUntil(() -> "Entry added".equals(toast()));
        List<Map<String, String>> out = rows("SELECT * FROM `Transactions` WHERE `product_id` = ? AND `type` = 'out'", product);
        assertEquals(1, out.size());
        assertEquals(Arrays.asList("4", "" + depotA), Arrays.asList(out.get(0).get("qnt"), out.get(0).get("warehouse_id")));
        waitUntil(() -> StockServer.pushes().stream().anyMatch(p -> p.body().contains("4 - Nut-J14out out by " + ADMIN)));
    }

    @Test
    public void scannedProductIsCheckedAgainstItsOwnWarehouseStock() throws Exception {
        long picked = product("Pin-J14pick");
        // The scanned product gets its own unique_id so the scan can find it.
        long scanned = StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,'Pcs',0,?)", "Pin-J14scan", "SCN-J14");
        // The picked product has 5 on the shelf, and the scanned one has 3, but only in the yard.
        entry(picked, "in", "5", TODAY, warehouse("Shelf-J14scan"), "");
        entry(scanned, "in", "3", TODAY, warehouse("Yard-J14scan"), "");
        home(ADMIN, "Admin");
        click(R.id.add_nav);
        pickProduct("Pin-J14pick");
        pickWarehouse("Shelf-J14scan");
        click(R.id.scann_txt);
        // The scanner runs as a separate activity, so the main activity is paused and stopped
        // around it and resumed afterward, as when returning from the scanner.
        ActivityController<?> main = launched.get(0);
        main.pause().stop();
        start(Scanner.class, null).handleResult(new Result("SCN-J14", null, null, BarcodeFormat.CODE_128));
        main.restart().resume();
        waitUntil(() -> "Pin-J14scan".equals(text(R.id.select_product_txt)));
        // Lets the refetch for the newly scanned product finish before the outward check.
        awaitAnswers();
        click(R.id.out_txt);
        type(R.id.quantity_edt, "2");
        // Taking 2 out of the shelf is refused because the scanned product holds nothing there,
        // even though the picked product held 5.
        submitExpecting("No enough stock available in this warehouse");
    }

    @Test
    public void entryKeepsItsFormAndPickedDateUntilItIsSent() throws Exception {
        long product = product("Hinge-J14date");
        warehouse("Store-J14date");
        home(ADMIN, "Admin");
        click(R.id.add_nav);
        // a day tapped and the picker closed: opened again and confirmed, it reports the date on show
        click(R.id.date_txt);
        // Sets the day as a tap would, but the picker is then closed.
        DatePickers.day = "9";
        DatePickers.month = "9";
        DatePickers.year = "2009";
        dialog().findViewById(R.id.close_button).performClick();
        click(R.id.date_txt);
        // Reopened and confirmed without a tap, the picker reports the date already shown, today,
        // and not the abandoned day.
        dialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(TODAY, text(R.id.date_txt));

        pickDate(5, 6, 2024);
        pickProduct("Hinge-J14date");
        pickWarehouse("Store-J14date");
        assertEquals("05/06/2024", text(R.id.date_txt));
        click(R.id.in_txt);
        type(R.id.quantity_edt, "1");

        // the backend cannot be reached: the failure is told and the form stays for another try
        String url = StockReportHelper.makeQueryUrl;
        // Binding port 0 gives a free port. Closing the socket at the end of the try block leaves
        // nothing listening there, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            StockReportHelper.makeQueryUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/make_it_query.php";
        }
        // The finally block restores the real URL even if the wait fails, so later tests still
        // reach the backend.
        try {
            click(R.id.submit_btn);
            waitUntil(() -> "Failed to send data".equals(toast()));
        } finally {
            StockReportHelper.makeQueryUrl = url;
        }
        // On failure, the loading dialog closes, the form keeps its values, and nothing is stored.
        assertFalse(ProgressDialogHelper.progressDialog.isShowing());
        assertEquals("Hinge-J14date", text(R.id.select_product_txt));
        assertEquals("1", text(R.id.quantity_edt));
        assertTrue(rows("SELECT * FROM `Transactions` WHERE `product_id` = ?", product).isEmpty());

        // Sent again with the real URL, the entry is stored with the picked date, not today's.
        click(R.id.submit_btn);
        waitUntil(() -> "Entry added".equals(toast()));
        assertEquals("05/06/2024", rows("SELECT `date` FROM `Transactions` WHERE `product_id` = ?", product).get(0).get("date"));
        // the day list would open on this entry's date next; the other tests expect today's
        StockReportHelper.pickedDateLiveData.setValue("");
    }

    @Test
    public void dayListWarehouseFilterAndDetails() throws Exception {
        long product = product("Washer-J15");
        long shelfA = warehouse("Shelf-J15a"), shelfB = warehouse("Shelf-J15b");
        // The quantities are stored as text. The list shows them with two decimals, so 1.5 appears
        // as 1.50.
        entry(product, "in", "3.25", TODAY, shelfA, "morning");
        entry(product, "out", "1.5", TODAY, shelfB, "");
        home(ADMIN, "Admin");
        RecyclerView list = openTransactions();
        assertEquals(TODAY, text(R.id.date_txt));
        View inward = row(list, "Washer-J15", "3.25", "morning", TODAY);
        row(list, "Washer-J15", "1.50");

        inward.performClick();
        idle();
        Dialog sheet = dialog();
        List<String> details = texts(sheet.getWindow().getDecorView());
        // The sheet lists the product, remark, login email, warehouse name, date, quantity and
        // "Inward". The failure message prints the texts that were found.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Washer-J15", "morning", ADMIN, "Shelf-J15a", TODAY, "3.25", "Inward")));
        // An admin sees the delete icon.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.delete_img).getVisibility());
        sheet.findViewById(R.id.close_img).performClick();
        idle();
        assertFalse(sheet.isShowing());

        click(R.id.filter_img);
        Dialog filter = dialog();
        assertTrue(texts(filter.getWindow().getDecorView()).contains("Select Suppliers"));
        // Choosing a warehouse in the filter closes the dialog and leaves only that warehouse's
        // entries, here the single outward row.
        row(filter.findViewById(R.id.recycler), "Shelf-J15b").performClick();
        idle();
        assertFalse(filter.isShowing());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).containsAll(Arrays.asList("Washer-J15", "1.50")));
    }

    @Test
    public void adminDeletesTransaction() throws Exception {
        long product = product("Gasket-J16");
        entry(product, "in", "6", TODAY, warehouse("Bay-J16"), "to delete");
        home(ADMIN, "Admin");
        RecyclerView list = openTransactions();
        row(list, "Gasket-J16", "to delete").performClick();
        idle();
        Dialog sheet = dialog();
        // Deleting goes through a confirmation dialog. Yes closes the sheet, removes the row from
        // the database and drops it from the list.
        sheet.findViewById(R.id.delete_img).performClick();
        idle();
        dialog().findViewById(R.id.yes_btn).performClick();
        waitUntil(() -> !sheet.isShowing());
        assertTrue(rows("SELECT * FROM `Transactions` WHERE `product_id` = ?", product).isEmpty());
        waitUntil(() -> !texts(list).contains("Gasket-J16"));
    }

    @Test
    public void staffWithoutTransactionRightsIsRefused() throws Exception {
        // The transactions flag is '0'.
        account("viewer-mv@example.com", "0", "ViewerMv");
        home("viewer-mv@example.com", "ViewerMv");
        click(R.id.add_nav);
        assertEquals("No access to make inward entry", toast());
        click(R.id.out_nav);
        assertEquals("No access to make outward entry", toast());
        click(R.id.transaction_card);
        assertEquals("No access", toast());
        // Every refusal leaves the user on the dashboard.
        assertTrue(current() instanceof DashboardFragment);
    }

    @Test
    public void staffSeesNoDeleteOnTransaction() throws Exception {
        entry(product("Clip-J16staff"), "in", "2", TODAY, warehouse("Bay-J16staff"), "");
        // With the transactions flag at '1', staff can open the list, but the detail sheet hides
        // the delete icon.
        account("clerk-mv@example.com", "1", "ClerkMv");
        home("clerk-mv@example.com", "ClerkMv");
        row(openTransactions(), "Clip-J16staff").performClick();
        idle();
        assertEquals(View.GONE, dialog().findViewById(R.id.delete_img).getVisibility());
    }

    @Test
    public void dayPagesByFiftyAndEmptyDayShowsEmptyView() throws Exception {
        long product = product("Spring-page");
        long rack = warehouse("Rack-page");
        entry(product, "in", "1", TODAY, rack, "");
        // One entry is dated today, and 51 entries are dated on another single past day, one more
        // than a page holds.
        for (int i = 1; i <= 51; i++) entry(product, "in", "1", "03/03/2003", rack, "r" + i);
        home(ADMIN, "Admin");
        RecyclerView list = openTransactions();
        pickDate(3, 3, 2003);
        // The first page holds 50 rows. Scrolling to the end loads the 51st.
        waitUntil(() -> list.getAdapter().getItemCount() == 50);
        assertEquals("03/03/2003", text(R.id.date_txt));
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 51);
        row(list, "r1");
        scrollToEnd(list);
        // Another scroll to the end loads nothing more and leaves the loading indicator hidden.
        assertEquals(View.GONE, view(R.id.prog).getVisibility());
        assertEquals(51, list.getAdapter().getItemCount());

        // opened again later, the list shows today's rows, not the last page loaded before
        click(R.id.go_back_img);
        waitUntil(() -> current() instanceof DashboardFragment);
        RecyclerView today = openTransactions();
        assertEquals(TODAY, text(R.id.date_txt));
        row(today, "Spring-page", TODAY);
        assertFalse(texts(today).contains("03/03/2003"));

        pickDate(4, 4, 2004);
        // A day with no entries shows the empty-state image and an empty adapter.
        waitUntil(() -> view(R.id.noter_img).getVisibility() == View.VISIBLE);
        assertEquals("04/04/2004", text(R.id.date_txt));
        assertEquals(0, today.getAdapter().getItemCount());
    }

    private static long product(String title) throws Exception {
        // Returns the new row's generated id, which the seeding helpers use as product_id.
        return StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,'Pcs',0,'NA')", title);
    }

    private static long warehouse(String title) throws Exception {
        return StockServer.update("INSERT INTO `Warehouses` (`title`,`description`) VALUES (?,'')", title);
    }

    private static void entry(long product, String type, String qnt, String date, long warehouse, String remark) throws Exception {
        // login_id is looked up by the admin's email, so seeded entries show the admin as their
        // author.
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`remark`,`login_id`,`warehouse_id`)"
                + " VALUES (?,?,?,?,?,(SELECT `id` FROM `Logins` WHERE `email` = ?),?)", product, type, qnt, date, remark, ADMIN, warehouse);
    }

    private static void account(String email, String transactions, String name) throws Exception {
        // The products and logins flags are always '1'. Only the transactions flag varies.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,'MV','staff','1',?,'1','1',?)",
                email, transactions, name);
    }

    /** Signs in and waits for home with this account's flags. */
    private static void home(String email, String name) {
        // The name check waits until the sync has applied this account and its flags.
        signIn(launch(), email);
        waitUntil(() -> current() instanceof DashboardFragment && name.equals(StockReportHelper.preferenceStore.getString("name")));
        // the warehouse list is cached per process: fetch it again so this test's rows show
        WarehousesRepository.loadWarehouses();
    }

    /** Opens the day list with every answer in. */
    private static RecyclerView openTransactions() {
        click(R.id.transaction_card);
        waitUntil(() -> current() instanceof TransactionsFragment);
        // Lets the list's backend answers arrive before rows are searched.
        awaitAnswers();
        return view(R.id.recycler);
    }

    private static void pickProduct(String title) {
        click(R.id.select_product_txt);
        waitUntil(() -> current() instanceof ProductsFragment);
        awaitAnswers();
        row(view(R.id.recycler), title).performClick();
        // Advances the looper 600 ms so the return to the form finishes before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> current() instanceof NewTransactionFragment && current().isResumed());
        assertEquals(title, text(R.id.select_product_txt));
    }

    private static void pickWarehouse(String title) {
        click(R.id.select_warehouse_txt);
        waitUntil(() -> current() instanceof WarehousesFragment);
        row(view(R.id.recycler), title).performClick();
        waitUntil(() -> current() instanceof NewTransactionFragment && current().isResumed());
        assertEquals(title, text(R.id.select_warehouse_txt));
    }

    /** Opens the date picker, records the day as its calendar listener does on a tap (DatePickers' fields), and confirms. */
    private static void pickDate(int day, int month, int year) {
        click(R.id.date_txt);
        Dialog picker = dialog();
        // These are the same fields the calendar listener sets on a tap. Confirm reads them.
        DatePickers.day = "" + day;
        DatePickers.month = "" + month;
        DatePickers.year = "" + year;
        picker.findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /** Scrolls from the top to the last row and lets the list come to rest, as a swipe does. */
    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top makes the smooth scroll cross the whole list and reach its end,
        // where the next page is requested.
        list.scrollToPosition(0);
        idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs at least once, because the scroll state may not yet have left idle. It stops when
        // scrolling settles or after 100 steps of 100 ms.
        for (int i = 0; i < 100 && (i == 0 || list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void submitExpecting(String refusal) {
        click(R.id.submit_btn);
        assertEquals(refusal, toast());
    }

    /** Waits for a list row showing all the texts, scrolling through the list as a user would, and returns it. */
    private static View row(RecyclerView list, String... shown) {
        // A one-element array lets the lambda hand the found view back.
        View[] found = new View[1];
        try {
            waitUntil(() -> {
                // Only attached children are checked, so rows off screen are reached by scrolling.
                for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                    if (texts(list.getChildAt(i)).containsAll(Arrays.asList(shown))) found[0] = list.getChildAt(i);
                }
                // Scrolls half a screen down. At the bottom it jumps back to the top so the search
                // cycles until the wait gives up.
                if (found[0] == null) list.scrollBy(0, list.canScrollVertically(1) ? list.getHeight() / 2 : -1000000);
                return found[0] != null;
            });
        } catch (AssertionError e) {
            // Rethrown with the texts seen and the current screen, so a missing row is easy to
            // diagnose.
            throw new AssertionError(Arrays.toString(shown) + " not in " + texts(list) + " on " + current());
        }
        return found[0];
    }

    /** A view of the screen on show (a screen leaving may still be in the container while it fades out). */
    private static <T extends View> T view(int id) {
        // Reading from the current fragment's own view avoids matching a view of a screen still
        // fading out.
        return current().requireView().findViewById(id);
    }

    private static void click(int id) {
        // Idling after each click lets posted work and fragment transactions run before the next
        // step.
        view(id).performClick();
        idle();
    }

    private static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
