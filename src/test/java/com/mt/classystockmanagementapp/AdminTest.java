/*
 * Robolectric tests that sign in as the admin and drive the warehouse, warehouse-picker, staff and
 * low-stock screens through clicks and dialogs. Each test then checks both what the lists show and
 * the rows StockServer holds. Rows are seeded with StockServer.update, whose returned value serves
 * as the new row's id, and the cached repositories are reloaded so the screens see them. Names and
 * titles are stored URL-encoded ("Add+Depot") and shown decoded. Assertions therefore use the
 * encoded form against the database and the decoded form against views. Loads finish
 * asynchronously, so waits go through waitUntil and idle.
 */
package com.mt.classystockmanagementapp;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.NewHolding;
import com.mt.classystockmanagementapp.AllActitvites.WarehouseSelection;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.fragments.LowStockFragment;
import app.fragments.NewTransactionFragment;
import app.fragments.StaffListFragment;
import app.fragments.WarehousesFragment;
import app.repository.LoginLogRepository;
import app.repository.WarehousesRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.util.DateUtils;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 warehouses, J18 the three warehouse pickers, J19 staff logins, J20 low stock, and the gates and empty loads they rest on. */
public class AdminTest extends AppTest {

    /** Signed in as the admin, on the menu. */
    private static MainActivity menu() {
        // idle runs the main-looper work that the click queued, so the menu is ready when it is
        // returned.
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.nav_img).performClick();
        idle();
        return home;
    }

    private static View screen() {
        // This is whichever fragment is showing now, so callers read it again after each
        // navigation.
        return current().getView();
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The row showing this text, scrolled into view (null when no row shows it). */
    private static View row(RecyclerView list, String text) {
        // Starting at -1 checks the rows already attached before any scrolling. Each later pass
        // scrolls to one position and checks every attached child, because a RecyclerView keeps
        // only the visible rows as children. The first child whose texts contain the string is
        // returned.
        for (int p = -1; p < list.getAdapter().getItemCount(); p++) {
            if (p >= 0) {
                list.scrollToPosition(p);
                idle();
            }
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static void tap(RecyclerView list, String text) {
        // The click goes to the row's liner view. If the row is absent, this throws
        // NullPointerException instead of failing an assertion.
        row(list, text).findViewById(R.id.liner).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, with no key events or focus change.
     */
    private static void type(Dialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    /** Taps an entry of the "Options" list dialog. */
    private static void pick(String entry) {
        // Checks that the open dialog is the options list, so a wrong dialog fails here rather
        // than inside choose.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Options"));
        choose(entry);
    }

    /** The app keeps the warehouse list for the process; rows a test stores are fetched again. */
    private static void reloadWarehouses(String title) {
        WarehousesRepository.loadWarehouses();
        // The repository holds decoded titles, so the wait compares "Drop Store", not
        // "Drop+Store".
        waitUntil(() -> WarehousesRepository.warehouses.getValue().stream().anyMatch(w -> title.equals(w.getTitle())));
    }

    private static void reloadStaff(String email) {
        LoginLogRepository.loadLoginLogs();
        // Waits until the reloaded login list contains the given email, so a screen opened next
        // sees the seeded row.
        waitUntil(() -> LoginLogRepository.loginLogs.getValue().stream().anyMatch(l -> email.equals(l.getEmail())));
    }

    private static long warehouse(String encodedTitle, String encodedDescription) throws Exception {
        // The values go in already encoded, the way the app stores them, and the returned value is
        // used as the row id.
        return StockServer.update("INSERT INTO `Warehouses` (`title`,`description`) VALUES (?,?)", encodedTitle, encodedDescription);
    }

    private static long staff(String email, String products, String name) throws Exception {
        // Every seeded login is an active staff member with code S1; only the products flag and
        // the name vary.
        return StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,'S1','staff','1','0',?,'0',?)",
                email, products, name);
    }

    private static Map<String, String> login(long id) throws Exception {
        List<Map<String, String>> found = rows("SELECT * FROM `Logins` WHERE `id` = ?", id);
        // Returns the first matching row, or null once the login has been deleted.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void addWarehouseRefusesEmptyTitleThenStoresIt() throws Exception {
        menu().findViewById(R.id.warehouses_button).performClick();
        idle();
        assertTrue(current() instanceof WarehousesFragment);
        String count = "SELECT COUNT(*) n FROM `Warehouses`";
        // COUNT is read back as text, so the counts before and after are compared as strings.
        String before = rows(count).get(0).get("n");
        screen().findViewById(R.id.addBtn).performClick();
        Dialog form = dialog();
        // Submitting with an empty title must show a toast and write nothing.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter title", toast());
        assertEquals(before, rows(count).get(0).get("n"));

        type(form, R.id.title_edt, "Add Depot");
        type(form, R.id.desc_edt, "North side");
        form.findViewById(R.id.submit_btn).performClick();
        RecyclerView list = list(screen(), R.id.recycler);
        waitUntil(() -> row(list, "Add Depot") != null);
        // The row shows the decoded title and description in that order, while the table keeps '+'
        // for spaces.
        assertEquals(List.of("Add Depot", "North side"), texts(row(list, "Add Depot")));
        assertFalse(form.isShowing());
        List<Map<String, String>> stored = rows("SELECT * FROM `Warehouses` WHERE `title` = ?", "Add+Depot");
        assertEquals(1, stored.size());
        assertEquals("North+side", stored.get(0).get("description"));
    }

    @Test
    public void warehouseIsUpdatedAndDeletedThroughItsOptions() throws Exception {
        long kept = warehouse("Old+Store", "Back+yard");
        // An empty description is allowed for a seeded row.
        long dropped = warehouse("Drop+Store", "");
        reloadWarehouses("Drop Store");
        menu().findViewById(R.id.warehouses_button).performClick();
        idle();
        RecyclerView list = list(screen(), R.id.recycler);
        // Seeding happened before the screen opened, so the list must show these rows without a
        // refresh.
        waitUntil(() -> row(list, "Old Store") != null);

        tap(list, "Old Store");
        pick("Update Warehouse");
        Dialog form = dialog();
        // The update form is prefilled with decoded values, and its button reads Update.
        assertEquals("Old Store", text(form.getWindow().getDecorView(), R.id.title_edt));
        assertEquals("Back yard", text(form.getWindow().getDecorView(), R.id.desc_edt));
        assertEquals("Update", text(form.getWindow().getDecorView(), R.id.submit_btn));
        type(form, R.id.title_edt, "New Store");
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> row(list, "New Store") != null);
        // The edited title is stored encoded in the same row, not as a new warehouse.
        assertEquals("New+Store", rows("SELECT * FROM `Warehouses` WHERE `id` = ?", kept).get(0).get("title"));

        tap(list, "Drop Store");
        pick("Delete Warehouse"); // no confirmation
        waitUntil(() -> row(list, "Drop Store") == null);
        // Deleting removes only the chosen id; the edited warehouse stays both in the table and on
        // screen.
        assertTrue(rows("SELECT * FROM `Warehouses` WHERE `id` = ?", dropped).isEmpty());
        assertEquals(1, rows("SELECT * FROM `Warehouses` WHERE `id` = ?", kept).size());
        assertNotNull(row(list, "New Store"));
    }

    @Test
    public void emptyWarehouseLoadLeavesAnEmptyListWithoutProgress() throws Exception {
        // Emptying the table and reloading the repository first makes the screen open on an empty
        // cached list.
        StockServer.update("DELETE FROM `Warehouses`");
        WarehousesRepository.loadWarehouses();
        menu().findViewById(R.id.warehouses_button).performClick();
        idle();
        // The progress dialog must be dismissed even when the load returns no rows.
        waitUntil(() -> !ProgressDialogHelper.progressDialog.isShowing());
        assertEquals(0, list(screen(), R.id.recycler).getAdapter().getItemCount());
        assertTrue(current() instanceof WarehousesFragment);
    }

    @Test
    public void newTransactionWarehousePickerHandsBackTheChoice() throws Exception {
        long bay = warehouse("Picked+Bay", "");
        reloadWarehouses("Picked Bay");
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.add_nav).performClick();
        idle();
        assertTrue(current() instanceof NewTransactionFragment);
        // Tapping the warehouse field swaps in the warehouses list as a picker fragment, not a
        // separate activity.
        screen().findViewById(R.id.select_warehouse_txt).performClick();
        idle();
        assertTrue(current() instanceof WarehousesFragment);
        RecyclerView list = list(screen(), R.id.recycler);
        waitUntil(() -> row(list, "Picked Bay") != null);

        tap(list, "Picked Bay");
        // A pick returns to the transaction form, fills the field with the decoded title and saves
        // the id under last_warehouse_id.
        assertTrue(current() instanceof NewTransactionFragment);
        assertEquals("Picked Bay", text(screen(), R.id.select_warehouse_txt));
        assertEquals("" + bay, StockReportHelper.preferenceStore.getString("last_warehouse_id"));
    }

    @Test
    public void warehouseSelectionRefreshesThenHandsBackTheChoice() throws Exception {
        warehouse("Early+Yard", "");
        reloadWarehouses("Early Yard");
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.holding_nav).performClick();
        // NewHolding and WarehouseSelection are separate activities, each driven here by an
        // ActivityController.
        ActivityController<NewHolding> form = open(home, NewHolding.class, null);
        form.get().findViewById(R.id.select_warehouse_txt).performClick();
        ActivityController<WarehouseSelection> picker = open(form.get(), WarehouseSelection.class, form);
        RecyclerView list = picker.get().findViewById(R.id.recycler);
        waitUntil(() -> row(list, "Early Yard") != null);
        assertEquals("Warehouse", text(picker.get().getWindow().getDecorView(), R.id.title_head_txt));

        long late = warehouse("Late+Yard", "");
        idle();
        assertNull(row(list, "Late Yard")); // the list comes from the cache
        // A pull on the swipe layout forces a fresh fetch, which now includes Late Yard.
        pull(picker.get().findViewById(R.id.swiper));
        waitUntil(() -> row(list, "Late Yard") != null);
        tap(list, "Late Yard");
        // Picking a row finishes the picker and leaves the id in the static selectedWarehouseId
        // field.
        assertTrue(picker.get().isFinishing());
        assertEquals("" + late, WarehouseSelection.selectedWarehouseId);

        // The picker is torn down and the form is brought back through restart and resume, where
        // it reads the chosen warehouse into its field.
        picker.pause().stop().destroy();
        form.restart().resume();
        idle();
        assertEquals("Late Yard", text(form.get().getWindow().getDecorView(), R.id.select_warehouse_txt));
    }

    @Test
    public void transactionFilterDialogHandsBackTheWarehouse() throws Exception {
        long north = warehouse("Filter+North", "");
        long south = warehouse("Filter+South", "");
        long product = StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", "Flange");
        // Both transactions are stock-in rows by login 1 dated today; they differ only in
        // quantity, remark and warehouse.
        String insert = "INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`remark`,`login_id`,`warehouse_id`) VALUES (?,'in',?,?,?,1,?)";
        StockServer.update(insert, product, 3, DateUtils.getCurrentDate(), "north load", north);
        StockServer.update(insert, product, 4, DateUtils.getCurrentDate(), "south load", south);
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.transaction_card).performClick();
        idle();
        RecyclerView list = list(screen(), R.id.recycler);
        waitUntil(() -> row(list, "north load") != null && row(list, "south load") != null);

        screen().findViewById(R.id.filter_img).performClick();
        Dialog filter = dialog();
        // The filter dialog, headed Select Suppliers, lists the seeded warehouses as its rows.
        assertEquals("Select Suppliers", text(filter.getWindow().getDecorView(), R.id.title_head_txt));
        RecyclerView choices = filter.findViewById(R.id.recycler);
        waitUntil(() -> row(choices, "Filter North") != null && row(choices, "Filter South") != null);
        // Choosing a warehouse closes the dialog and reloads the list with only that warehouse's
        // transactions.
        tap(choices, "Filter North");
        assertFalse(filter.isShowing());
        waitUntil(() -> row(list, "south load") == null);
        // Quantity 3 is shown with two decimals, as 3.00, beside the product title.
        assertTrue(texts(row(list, "north load")).containsAll(List.of("Flange", "3.00")));
    }

    @Test
    public void staffAddRefusesInvalidEmailStoresTheLoginAndDeletesNoOther() throws Exception {
        long keep = staff("keep.staff@example.com", "0", "Keep");
        reloadStaff("keep.staff@example.com");
        menu().findViewById(R.id.staff_button).performClick();
        idle();
        assertTrue(current() instanceof StaffListFragment);
        RecyclerView list = list(screen(), R.id.recycler);
        waitUntil(() -> row(list, "keep.staff@example.com") != null);
        // a delete asked for and declined leaves its row id behind
        row(list, "keep.staff@example.com").findViewById(R.id.deleteImg).performClick();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to delete keep.staff@example.com?"));
        confirm.findViewById(R.id.no_button).performClick();
        idle();
        assertFalse(confirm.isShowing());

        screen().findViewById(R.id.addBtn).performClick();
        Dialog sheet = dialog();
        // This address has no @, so it is refused with a toast and no row is stored.
        type(sheet, R.id.remark_edt, "new.staff.example.com");
        sheet.findViewById(R.id.add_btn).performClick();
        assertEquals("Please enter valid email id", toast());
        assertTrue(rows("SELECT * FROM `Logins` WHERE `email` = ?", "new.staff.example.com").isEmpty());

        type(sheet, R.id.remark_edt, "new.staff@example.com");
        type(sheet, R.id.name_edt, "New Staff");
        // Staff role, the products flag and active status are set. The transactions box is left
        // unchecked and must be stored as 0.
        sheet.findViewById(R.id.staff_rb).performClick();
        sheet.findViewById(R.id.products_checkbox).performClick();
        sheet.findViewById(R.id.status_checkbox).performClick();
        sheet.findViewById(R.id.add_btn).performClick();
        waitUntil(() -> row(list, "new.staff@example.com") != null);
        assertFalse(sheet.isShowing());
        List<String> shown = texts(row(list, "new.staff@example.com"));
        assertTrue(shown.containsAll(List.of("Staff", "New Staff")));
        Map<String, String> stored = rows("SELECT * FROM `Logins` WHERE `email` = ?", "new.staff@example.com").get(0);
        assertEquals("staff", stored.get("role"));
        assertEquals("1", stored.get("status"));
        assertEquals("1", stored.get("products_b"));
        assertEquals("0", stored.get("transactions_b"));
        assertEquals("New+Staff", stored.get("name"));
        // The code is generated as five letters or digits and is shown on the row as "Code : "
        // followed by the code.
        assertTrue(stored.get("code").matches("[A-Za-z0-9]{5}"));
        assertTrue(shown.contains("Code : " + stored.get("code")));
        assertNotNull(login(keep)); // StaffListFragment's slip deleted it here
    }

    @Test
    public void staffIsUpdatedAndDeletedAfterConfirmationButAdminsHaveNoDelete() throws Exception {
        long edited = staff("edit.staff@example.com", "1", "Eddie");
        long dropped = staff("drop.staff@example.com", "0", "Drop");
        reloadStaff("drop.staff@example.com");
        menu().findViewById(R.id.staff_button).performClick();
        idle();
        RecyclerView list = list(screen(), R.id.recycler);
        // Waits for both the seeded staff and the admin login so their delete icons can be
        // compared.
        waitUntil(() -> row(list, "drop.staff@example.com") != null && row(list, ADMIN) != null);
        // The admin row hides its delete icon, while a staff row shows it.
        assertEquals(View.GONE, row(list, ADMIN).findViewById(R.id.deleteImg).getVisibility());
        assertEquals(View.VISIBLE, row(list, "edit.staff@example.com").findViewById(R.id.deleteImg).getVisibility());

        tap(list, "edit.staff@example.com");
        Dialog sheet = dialog();
        View form = sheet.getWindow().getDecorView();
        // Tapping a row opens the form prefilled from that login, including checkbox states that
        // mirror products_b and transactions_b.
        assertEquals("edit.staff@example.com", text(form, R.id.remark_edt));
        assertEquals("Eddie", text(form, R.id.name_edt));
        assertEquals("Update", text(form, R.id.add_btn));
        assertTrue(((CheckBox) form.findViewById(R.id.products_checkbox)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.transactions_checkbox)).isChecked());
        type(sheet, R.id.name_edt, "Eddie Edited");
        sheet.findViewById(R.id.transactions_checkbox).performClick();
        sheet.findViewById(R.id.add_btn).performClick();
        waitUntil(() -> row(list, "Eddie Edited") != null);
        Map<String, String> stored = login(edited);
        // The update writes the encoded name and the toggled flag but keeps the email, the role
        // and the untouched products flag.
        assertEquals("Eddie+Edited", stored.get("name"));
        assertEquals("1", stored.get("transactions_b"));
        assertEquals("1", stored.get("products_b"));
        assertEquals("edit.staff@example.com", stored.get("email"));
        assertEquals("staff", stored.get("role"));

        row(list, "drop.staff@example.com").findViewById(R.id.deleteImg).performClick();
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to delete drop.staff@example.com?"));
        // Only a confirmed delete removes the login; the other seeded login stays.
        confirm.findViewById(R.id.yes_button).performClick();
        waitUntil(() -> row(list, "drop.staff@example.com") == null);
        assertNull(login(dropped));
        assertNotNull(login(edited));
    }

    @Test
    public void lowStockListsOnlyProductsAtOrBelowTheirLevelFiftyAPage() throws Exception {
        // With no products, the screen must show the empty text and close its progress dialog.
        StockServer.update("DELETE FROM `Products`");
        MainActivity home = signedInAdmin();
        home.findViewById(R.id.low_stock_card).performClick();
        idle();
        assertTrue(current() instanceof LowStockFragment);
        assertEquals("Low Stock", text(screen(), R.id.title_head_txt));
        waitUntil(() -> screen().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertFalse(ProgressDialogHelper.progressDialog.isShowing());
        assertEquals("No low stock products", text(screen(), R.id.empty_view));

        // Every product has stock level 5 and unit type Pcs; only those with stock at or below 5
        // are expected in the list.
        String product = "INSERT INTO `Products` (`title`,`type`,`stock_level`) VALUES (?,'Pcs',5)";
        String stockIn = "INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`login_id`) VALUES (?,'in',?,'01/01/2024',1)";
        // %02d pads to two digits, so 7 becomes "Low 07".
        for (int i = 1; i <= 52; i++) StockServer.update(product, String.format("Low %02d", i));
        // update returns the new product's id, which the stock-in row then uses. Edge gets exactly
        // 5 and is listed; Plenty gets 6 and is not.
        StockServer.update(stockIn, StockServer.update(product, "Edge"), 5);
        StockServer.update(stockIn, StockServer.update(product, "Plenty"), 6);
        RecyclerView list = list(screen(), R.id.recycler_view);
        // These products were added after the empty load, so a pull to refresh is needed to fetch
        // them.
        pull(screen().findViewById(R.id.swipe_refresh));
        // The 52 Low products plus Edge make 53 that qualify, but the first page holds 50.
        waitUntil(() -> list.getAdapter().getItemCount() == 50 && list.getChildCount() > 0);
        assertEquals(View.GONE, screen().findViewById(R.id.empty_view).getVisibility());
        // Edge shows its stock as 5.00 and its level as 5.0. The Low rows have no transactions and
        // show 0.00.
        assertEquals(List.of("Edge", "Pcs", "Stock Level : 5.0", "5.00"), texts(list.getChildAt(0)));
        assertEquals(List.of("Low 01", "Pcs", "Stock Level : 5.0", "0.00"), texts(list.getChildAt(1)));

        list.smoothScrollToPosition(49);
        // Each poll advances the main looper by 100 ms, so the smooth scroll keeps moving and
        // reaching the end of the page starts the next load.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() > 50;
        });
        assertEquals(53, list.getAdapter().getItemCount()); // Plenty (6 > 5) is not listed
        idle();
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0); // the list stays where it was scrolled
        // Low 52, the last of the 53 rows, must be reachable once the second page is in.
        list.scrollToPosition(52);
        idle();
        assertNotNull(row(list, "Low 52"));

        // opened again, the screen starts from the first page, not the last page loaded before
        screen().findViewById(R.id.go_back_img).performClick();
        idle();
        home.findViewById(R.id.low_stock_card).performClick();
        idle();
        RecyclerView again = list(screen(), R.id.recycler_view);
        waitUntil(() -> again.getAdapter().getItemCount() == 50 && again.getChildCount() > 0);
        assertEquals("Edge", texts(again.getChildAt(0)).get(0));
    }
}
