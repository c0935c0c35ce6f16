/*
 * Tests for the customers list, the new-holding form and a customer's holdings screen, run against
 * the StockServer backend. Each test seeds rows with StockServer.update, signs in, and drives the
 * screens through the helpers inherited from AppTest. It then checks both what the screens show,
 * read as visible texts per list row, and what reached the database, read back through rows(). The
 * pickers opened from the new-holding form use open with the form as opener, which stops the form.
 * back then destroys the picker and brings the form to the front again.
 */
package com.mt.classystockmanagementapp;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mt.classystockmanagementapp.AllActitvites.Customers;
import com.mt.classystockmanagementapp.AllActitvites.FullCustomerHoldings;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.NewHolding;
import com.mt.classystockmanagementapp.AllActitvites.ProductsSearchActivity;
import com.mt.classystockmanagementapp.AllActitvites.WarehouseSelection;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.repository.EmailLoginItemsRepository;
import app.stock.StockReportHelper;
import app.util.BottomSheetHelper;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27 customers (list paging, search, add, admin soft delete), J28 new holding, J29 a customer's holdings. */
public class CustomersTest extends AppTest {

    /** The picker has finished itself: it goes away and the opener comes back to the front. */
    private static void back(ActivityController<?> picker, ActivityController<?> opener) {
        // Asserting first makes a picker that did not finish itself after a row tap fail here,
        // rather than later against a stale screen.
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
        // restart().resume() undoes the pause().stop() that open applied to the opener, and idle()
        // runs whatever the returning screen posts.
        opener.restart().resume();
        idle();
    }

    private ActivityController<Customers> customersFromMenu(MainActivity home) {
        // The side menu is opened and the looper idled before customers_button is tapped; open
        // gets no opener, so home stays resumed under the list.
        home.findViewById(R.id.nav_img).performClick();
        idle();
        home.findViewById(R.id.customers_button).performClick();
        return open(home, Customers.class, null);
    }

    /** The visible texts of each row of the screen's list. */
    private static List<List<String>> rowsOf(Activity a) {
        // Only rows the RecyclerView has attached as child views are counted, not adapter items;
        // the holdings paging test reads the adapter count instead.
        RecyclerView list = a.findViewById(R.id.recycler);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    private static View row(Activity a, String text) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Returns the first attached row whose visible texts contain the exact string, or null;
        // waits use the null check, while tap expects the row to exist.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    private static void tap(Activity a, String text) {
        // The tap goes to the row's R.id.liner child, not the row's root view.
        row(a, text).findViewById(R.id.liner).performClick();
        idle();
    }

    private static boolean loaded(Activity a) {
        // A screen counts as loaded only when neither indicator shows: the swipe layout is not
        // refreshing and the prog view is GONE, not merely INVISIBLE.
        return !((SwipeRefreshLayout) a.findViewById(R.id.swiper)).isRefreshing() && a.findViewById(R.id.prog).getVisibility() == View.GONE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps an entry of the "Select Option" list dialog. */
    private static void pick(String entry) {
        // Checking the title first makes a different dialog on top fail the assertion, instead of
        // letting choose pick from the wrong list.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Select Option"));
        choose(entry);
    }

    @Test
    public void customersListPagesByTenAndLoadsMorePastTwoPages() throws Exception {
        // 25 customers, Pager 01 to Pager 25 with mobiles 9876543201 to 9876543225; two full pages
        // of ten leave a short third page of five.
        for (int i = 1; i <= 25; i++) StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", String.format("Pager %02d", i), String.format("98765432%02d", i));
        Customers screen = customersFromMenu(signedInAdmin()).get();
        waitUntil(() -> loaded(screen));
        assertEquals(10, rowsOf(screen).size());

        // The search for "Pager" matches every seeded row, so its first page again holds ten.
        screen.findViewById(R.id.search_option_img).performClick();
        ((EditText) screen.findViewById(R.id.searchEdt)).setText("Pager");
        screen.findViewById(R.id.searchImg).performClick();
        waitUntil(() -> loaded(screen));
        assertEquals(10, rowsOf(screen).size());
        // name and mobile; the holding count "0" stays hidden
        assertEquals(List.of("Pager 01", "Mobile : ", "9876543201"), rowsOf(screen).get(0));
        View more = screen.findViewById(R.id.load_more_btn);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Second page: 10 + 10 = 20 rows, and a full page keeps load more visible.
        more.performClick();
        waitUntil(() -> loaded(screen));
        assertEquals(20, rowsOf(screen).size());
        assertEquals(View.VISIBLE, more.getVisibility());

        // Third page brings only 5: 20 + 5 = 25, the last row at index 24 is Pager 25, and the
        // short page hides load more.
        more.performClick();
        waitUntil(() -> loaded(screen));
        assertEquals(25, rowsOf(screen).size());
        assertEquals(List.of("Pager 25", "Mobile : ", "9876543225"), rowsOf(screen).get(24));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void listsAnsweredWhileTheScreenIsHiddenShowOnReturn() throws Exception {
        // One product, one customer with an empty mobile, and a holding of 2 in warehouse 1 whose
        // remark "kept aside" later identifies its row.
        long product = StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Rope");
        long customer = StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Aal Hidden", "");
        StockServer.update("INSERT INTO `holdings` (`customer_id`,`product_id`,`qnt`,`warehouse_id`,`remark`,`date`) VALUES (?,?,2,1,'kept aside','01/01/2024')", customer, product);
        ActivityController<Customers> list = customersFromMenu(signedInAdmin());
        waitUntil(() -> loaded(list.get()));
        // a refresh is answered while the screen is hidden (another app on top); it shows on return
        pull(list.get().findViewById(R.id.swiper));
        answeredWhileHidden(list);
        // The refreshed list arrived while the screen was stopped, so the row must appear after
        // restart and resume, not while the screen was hidden.
        waitUntil(() -> loaded(list.get()) && row(list.get(), "Aal Hidden") != null);

        tap(list.get(), "Aal Hidden");
        // Passing the list as opener stops it while the holdings screen is in front, as under a
        // full-screen activity.
        ActivityController<FullCustomerHoldings> holdings = open(list.get(), FullCustomerHoldings.class, list);
        waitUntil(() -> loaded(holdings.get()));
        // Same hidden-refresh check on the holdings screen: its answer must show once the screen
        // returns.
        pull(holdings.get().findViewById(R.id.swiper));
        answeredWhileHidden(holdings);
        waitUntil(() -> loaded(holdings.get()) && row(holdings.get(), "kept aside") != null);
    }

    @Test
    public void addedCustomerIsStoredAndListed() throws Exception {
        Customers screen = customersFromMenu(signedInAdmin()).get();
        waitUntil(() -> loaded(screen));
        screen.findViewById(R.id.addBtn).performClick();
        // The bottom sheet's view is reached through BottomSheetHelper's static field, not through
        // the activity's views.
        View sheet = BottomSheetHelper.sheetView;
        assertTrue(texts(sheet).contains("Manage Customer"));
        ((EditText) sheet.findViewById(R.id.title_edt)).setText("Aaron O'Neil");
        ((EditText) sheet.findViewById(R.id.mobile_edt)).setText("9123456780");
        sheet.findViewById(R.id.submit_btn).performClick();

        // The apostrophe checks that the name survives the round trip to the table and back to the
        // list unchanged.
        waitUntil(() -> loaded(screen) && row(screen, "Aaron O'Neil") != null);
        assertEquals(List.of("Aaron O'Neil", "Mobile : ", "9123456780"), texts(row(screen, "Aaron O'Neil")));
        assertFalse(BottomSheetHelper.sheetDialog.isShowing());
        List<Map<String, String>> stored = rows("SELECT * FROM `customers` WHERE `name` = ?", "Aaron O'Neil");
        assertEquals(1, stored.size());
        assertEquals("9123456780", stored.get(0).get("mobile"));
        // rows returns every column as a string; a new customer is stored with deleted "0".
        assertEquals("0", stored.get(0).get("deleted"));
    }

    @Test
    public void adminSoftDeletesCustomerAfterConfirming() throws Exception {
        // The value update returns is used below as the customer's id when reading back its
        // deleted flag.
        long id = StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Abby Gone", "");
        Customers screen = customersFromMenu(signedInAdmin()).get();
        waitUntil(() -> loaded(screen) && row(screen, "Abby Gone") != null);

        View delete = row(screen, "Abby Gone").findViewById(R.id.deleteImg);
        delete.performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Are you sure you want to delete Abby Gone?"));
        // Answering no must only close the dialog: the row stays listed and nothing is sent.
        dialog().findViewById(R.id.no_button).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertTrue(row(screen, "Abby Gone") != null);

        // The same delete view is reused, since the list was not rebuilt by the refused deletion.
        delete.performClick();
        dialog().findViewById(R.id.yes_button).performClick();
        waitUntil(() -> row(screen, "Abby Gone") == null);
        assertFalse(dialog().isShowing());
        // The row is kept and its deleted column becomes "1", which is why this counts as a soft
        // delete.
        assertEquals("1", rows("SELECT `deleted` FROM `customers` WHERE `id` = ?", id).get(0).get("deleted"));
    }

    @Test
    public void staffSeesNoDeleteAndEmptyInputsAreRefused() throws Exception {
        // Adds a staff login whose three _b flags are all "0", unlike the seeded admin.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,?,?,?,?,?)",
                "counter@example.com", "K1", "staff", "1", "0", "0", "0", "Counter");
        StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Ada Kept", "");
        // Clearing the shared login LiveData before launch makes this sign-in load the counter
        // account instead of reusing the admin record left by an earlier test.
        EmailLoginItemsRepository.loginItems.setValue(null);
        MainActivity home = launch();
        signIn(home, "counter@example.com");
        // The stored name "Counter" shows that the staff record was loaded, since the admin's
        // canManageTransactions wait used by signedInAdmin does not apply here.
        waitUntil(() -> current() instanceof app.fragments.DashboardFragment && "Counter".equals(StockReportHelper.preferenceStore.getString("name")));
        Customers screen = customersFromMenu(home).get();
        waitUntil(() -> loaded(screen) && row(screen, "Ada Kept") != null);
        assertEquals(View.GONE, row(screen, "Ada Kept").findViewById(R.id.deleteImg).getVisibility());

        screen.findViewById(R.id.search_option_img).performClick();
        EditText search = screen.findViewById(R.id.searchEdt);
        // A whitespace-only query is refused: the field gets an error and loaded() still holds
        // right after the tap, with no wait, because no request starts.
        search.setText("  ");
        screen.findViewById(R.id.searchImg).performClick();
        assertEquals("type something to search", search.getError().toString());
        assertTrue(loaded(screen));

        screen.findViewById(R.id.addBtn).performClick();
        ((EditText) BottomSheetHelper.sheetView.findViewById(R.id.mobile_edt)).setText("5550001");
        BottomSheetHelper.sheetView.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter name", toast());
        assertTrue(BottomSheetHelper.sheetDialog.isShowing());
        assertTrue(rows("SELECT * FROM `customers` WHERE `mobile` = ?", "5550001").isEmpty());
        // the next test signs in again and must get its own account record
        EmailLoginItemsRepository.loginItems.setValue(null);
    }

    @Test
    public void newHoldingThroughThePickersRefusesInOrderThenStores() throws Exception {
        // Product, warehouse and customer, plus an 'in' transaction of 50 into Depot that gives
        // the product its stock of "50.00".
        long product = StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Cable");
        long depot = StockServer.update("INSERT INTO `Warehouses` (`title`) VALUES (?)", "Depot");
        long customer = StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Bea Buyer", "");
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`warehouse_id`) VALUES (?,'in',50,'01/01/2024',?)", product, depot);
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.holding_nav).performClick();
        ActivityController<NewHolding> form = open(home, NewHolding.class, null);
        NewHolding holding = form.get();
        View add = holding.findViewById(R.id.add_holding_btn);
        // The form checks fields in a fixed order: product, customer, warehouse, quantity, then
        // stock. Each later step fills one more field, taps add, and expects the next message.
        add.performClick();
        assertEquals("please select product", toast());

        holding.findViewById(R.id.select_product_txt).performClick();
        // The form is stopped under each picker and brought back by back() once the picker
        // finishes itself.
        ActivityController<ProductsSearchActivity> products = open(holding, ProductsSearchActivity.class, form);
        waitUntil(() -> row(products.get(), "Cable") != null);
        assertTrue(texts(row(products.get(), "Cable")).contains("50.00"));
        tap(products.get(), "Cable");
        back(products, form);
        assertEquals("Cable", text(holding, R.id.select_product_txt));
        // Choosing the product also fills its available stock from the seeded transaction.
        assertEquals("50.00", text(holding, R.id.available_stock_txt));
        add.performClick();
        assertEquals("please select customer", toast());

        holding.findViewById(R.id.customer_name_txt).performClick();
        ActivityController<Customers> picker = open(holding, Customers.class, form);
        waitUntil(() -> loaded(picker.get()) && row(picker.get(), "Bea Buyer") != null);
        tap(picker.get(), "Bea Buyer");
        back(picker, form);
        assertEquals("Bea Buyer", text(holding, R.id.customer_name_txt));
        add.performClick();
        assertEquals("please select warehouse", toast());

        holding.findViewById(R.id.select_warehouse_txt).performClick();
        ActivityController<WarehouseSelection> warehouses = open(holding, WarehouseSelection.class, form);
        waitUntil(() -> row(warehouses.get(), "Depot") != null);
        tap(warehouses.get(), "Depot");
        back(warehouses, form);
        assertEquals("Depot", text(holding, R.id.select_warehouse_txt));
        add.performClick();
        assertEquals("please enter qnt", toast());

        EditText quantity = holding.findViewById(R.id.quantity_edt);
        // 60 exceeds the available 50, so the form refuses it and no holding row is written.
        quantity.setText("60");
        add.performClick();
        assertEquals("Not enough stock", toast());
        assertTrue(rows("SELECT * FROM `holdings` WHERE `customer_id` = ?", customer).isEmpty());

        // 12 is within the 50 available, so this request is sent.
        quantity.setText("12");
        add.performClick();
        // the answer comes while the screen is hidden; it is shown on return
        answeredWhileHidden(form);
        // String.valueOf turns a null toast into "null", so the wait keeps polling instead of
        // throwing before the first toast exists.
        waitUntil(() -> String.valueOf(toast()).contains("Holding added successfully"));
        assertTrue(toast().contains("Success"));
        // After success the product and customer are cleared and the stock label returns to "##",
        // while the chosen warehouse is kept for the next entry.
        assertEquals("", text(holding, R.id.select_product_txt));
        assertEquals("", text(holding, R.id.customer_name_txt));
        assertEquals("##", text(holding, R.id.available_stock_txt));
        assertEquals("Depot", text(holding, R.id.select_warehouse_txt));
        List<Map<String, String>> stored = rows("SELECT * FROM `holdings` WHERE `customer_id` = ?", customer);
        assertEquals(1, stored.size());
        // Ids are compared as strings because rows returns every value as text.
        assertEquals("" + product, stored.get(0).get("product_id"));
        assertEquals("" + depot, stored.get(0).get("warehouse_id"));
        // The quantity is compared as a number, so the text form in which the column comes back
        // does not matter.
        assertEquals(12.0, Double.parseDouble(stored.get(0).get("qnt")), 0);
        // The remark records the signed-in user's name as held in preferenceStore.
        assertEquals("added by " + StockReportHelper.preferenceStore.getString("name"), stored.get(0).get("remark"));
    }

    @Test
    public void newHoldingStartsWithNoCustomerLeftFromTheCustomersList() throws Exception {
        StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Awl");
        StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Cid Left", "");
        MainActivity home = signedInAdmin();
        ActivityController<Customers> list = customersFromMenu(home);
        waitUntil(() -> loaded(list.get()) && row(list.get(), "Cid Left") != null);
        // The customers list is only browsed, with a delete dialog opened and refused, so no
        // customer is chosen there.
        row(list.get(), "Cid Left").findViewById(R.id.deleteImg).performClick();
        dialog().findViewById(R.id.no_button).performClick();
        list.get().findViewById(R.id.go_back_img).performClick();
        // The list was opened with no opener, so it is ended here by hand before home goes back to
        // the dashboard.
        list.pause().stop().destroy();
        home.findViewById(R.id.go_back_img).performClick();
        waitUntil(() -> current() instanceof app.fragments.DashboardFragment);
        home.findViewById(R.id.holding_nav).performClick();
        ActivityController<NewHolding> form = open(home, NewHolding.class, null);
        form.get().findViewById(R.id.select_product_txt).performClick();
        ActivityController<ProductsSearchActivity> products = open(form.get(), ProductsSearchActivity.class, form);
        waitUntil(() -> row(products.get(), "Awl") != null);
        tap(products.get(), "Awl");
        back(products, form);
        // Browsing the customers list earlier must leave the form's customer empty, and add must
        // still ask for one.
        assertEquals("", text(form.get(), R.id.customer_name_txt));
        form.get().findViewById(R.id.add_holding_btn).performClick();
        assertEquals("please select customer", toast());
    }

    @Test
    public void holdingsPageByTenAndLoadMorePastTwoPages() throws Exception {
        long product = StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Tack");
        long customer = StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Abel Many", "");
        // 25 holdings for one customer: again two full pages of ten and a short page of five.
        for (int i = 1; i <= 25; i++) {
            StockServer.update("INSERT INTO `holdings` (`customer_id`,`product_id`,`qnt`,`warehouse_id`,`remark`,`date`) VALUES (?,?,1,1,?,'01/01/2024')", customer, product, "lot " + i);
        }
        ActivityController<Customers> list = customersFromMenu(signedInAdmin());
        waitUntil(() -> loaded(list.get()) && row(list.get(), "Abel Many") != null);
        tap(list.get(), "Abel Many");
        FullCustomerHoldings screen = open(list.get(), FullCustomerHoldings.class, list).get();
        RecyclerView holdings = screen.findViewById(R.id.recycler);
        View more = screen.findViewById(R.id.load_more_btn);
        // For 10 and then 20 shown items, wait for that adapter count, check that load more is
        // visible, and tap it; the adapter count does not depend on which rows are attached.
        for (int shown : new int[]{10, 20}) {
            waitUntil(() -> loaded(screen) && holdings.getAdapter().getItemCount() == shown);
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();
        }
        waitUntil(() -> loaded(screen) && holdings.getAdapter().getItemCount() == 25);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void holdingsAreCompletedAndRevertedOutOfTheList() throws Exception {
        long product = StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Bolt");
        long customer = StockServer.update("INSERT INTO `customers` (`name`, `mobile`) VALUES (?, ?)", "Abe Holder", "");
        // Two 'out' transactions of 3 and 4, each with a holding linked to it through tr_id.
        String insertOut = "INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`warehouse_id`) VALUES (?,'out',?,'01/01/2024',1)";
        String insertHold = "INSERT INTO `holdings` (`customer_id`,`product_id`,`qnt`,`warehouse_id`,`remark`,`date`,`tr_id`) VALUES (?,?,?,1,?,'01/01/2024',?)";
        long tr1 = StockServer.update(insertOut, product, 3);
        long first = StockServer.update(insertHold, customer, product, 3, "first hold", tr1);
        long tr2 = StockServer.update(insertOut, product, 4);
        long second = StockServer.update(insertHold, customer, product, 4, "second hold", tr2);

        ActivityController<Customers> list = customersFromMenu(signedInAdmin());
        waitUntil(() -> loaded(list.get()) && row(list.get(), "Abe Holder") != null);
        // The list row shows the customer's held total, 3 + 4 = 7.
        assertEquals(List.of("Abe Holder", "7"), texts(row(list.get(), "Abe Holder")));
        tap(list.get(), "Abe Holder");
        ActivityController<FullCustomerHoldings> holdings = open(list.get(), FullCustomerHoldings.class, list);
        FullCustomerHoldings screen = holdings.get();
        assertEquals("Abe Holder", text(screen, R.id.title_head_txt));
        waitUntil(() -> loaded(screen) && rowsOf(screen).size() == 2);
        // The holding inserted later is listed first, and quantities show with two decimals.
        assertTrue(rowsOf(screen).get(0).containsAll(List.of("Bolt", "Pcs", "second hold", "4.00")));
        assertTrue(rowsOf(screen).get(1).containsAll(List.of("Bolt", "Pcs", "first hold", "3.00")));

        tap(screen, "second hold");
        // Marking as completed deletes the holding but keeps its transaction tr2.
        pick("Mark as completed");
        waitUntil(() -> rowsOf(screen).size() == 1);
        assertTrue(rows("SELECT * FROM `holdings` WHERE `id` = ?", second).isEmpty());
        assertEquals(1, rows("SELECT * FROM `Transactions` WHERE `id` = ?", tr2).size());

        tap(screen, "first hold");
        // Reverting deletes both the holding and its linked transaction tr1.
        pick("Revert Changes (Inward)");
        waitUntil(() -> rowsOf(screen).isEmpty());
        assertTrue(rows("SELECT * FROM `holdings` WHERE `id` = ?", first).isEmpty());
        assertTrue(rows("SELECT * FROM `Transactions` WHERE `id` = ?", tr1).isEmpty());

        // back on the customers list, the flagged refresh drops the held count
        screen.findViewById(R.id.go_back_img).performClick();
        back(holdings, list);
        // Once the held count is back to zero, the row's visible texts are the name alone, because
        // a zero count stays hidden.
        waitUntil(() -> loaded(list.get()) && row(list.get(), "Abe Holder") != null && List.of("Abe Holder").equals(texts(row(list.get(), "Abe Holder"))));
    }
}
