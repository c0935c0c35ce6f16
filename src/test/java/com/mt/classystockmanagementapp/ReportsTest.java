/*
 * Tests the reports screen by seeding Products, Transactions, Logins and Warehouses rows through
 * StockServer SQL, signing in, and clicking through the UI. Repository caches and
 * StockReportHelper fields outlive a test, so each test reloads the cache it changed the source of
 * before relying on it. Export tests run a UI step inside export. That method finds the new .xls
 * in the app's file folder, checks the "File saved" toast and the ACTION_VIEW intent, and reads
 * the sheet back with Apache POI as strings for row-by-row comparison. reportsFor sets a 1-based
 * month and a year through the zero-based pickers.
 */
package com.mt.classystockmanagementapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mt.classystockmanagementapp.AllActitvites.GodownReport;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.WarehouseSelection;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import app.fragments.DashboardFragment;
import app.fragments.ProductsFragment;
import app.fragments.ReportsFragment;
import app.fragments.StaffListFragment;
import app.repository.EmailLoginItemsRepository;
import app.repository.LoginLogRepository;
import app.repository.ProductByIdRepository;
import app.repository.ProductCountRepository;
import app.repository.WarehousesRepository;
import app.stock.StockReportHelper;
import app.util.FilePathUtils;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 reports screen, J22-J25 .xls reports, J26 warehouse report; the empty, admin and access rules. */
public class ReportsTest extends AppTest {
    /**
     * Header row shared by the inward and outward sheets; its six columns match the column count
     * pickAndExport passes to export.
     */
    private static final List<String> IN_OUT_HEAD = Arrays.asList("Product", "Type", "Quantity", "Remark", "Added By", "Date");

    @Test
    public void reportsScreenKeepsPickedMonthAndYear() {
        // The picked month and year are static StockReportHelper fields that survive between
        // tests. Blanking them makes the screen fall back to the current date, which the next
        // assertions expect.
        StockReportHelper.reportMonth = "";
        StockReportHelper.reportYear = "";
        signedIn(ADMIN);
        View reports = openReports();
        LocalDate now = LocalDate.now();
        // On first open the month is zero-padded (March shows "03"), unlike the unpadded value
        // written after a pick further down.
        assertEquals(String.format("%02d", now.getMonthValue()), text(reports, R.id.month_txt));
        assertEquals("" + now.getYear(), text(reports, R.id.yearTxt));

        // The month picker holds zero-based indexes 0..11; setting 2 and confirming writes "3", so
        // the text is index + 1.
        NumberPicker month = picker(reports, R.id.month_txt);
        assertEquals(0, month.getMinValue());
        assertEquals(11, month.getMaxValue());
        month.setValue(2);
        confirm();
        // The year range runs from 2019 to the current year, so 2021 is a valid pick.
        NumberPicker year = picker(reports, R.id.yearTxt);
        assertEquals(2019, year.getMinValue());
        assertEquals(now.getYear(), year.getMaxValue());
        year.setValue(2021);
        confirm();
        assertEquals("3", text(reports, R.id.month_txt));
        assertEquals("2021", text(reports, R.id.yearTxt));

        // Leaving to the dashboard and reopening gives a new ReportsFragment view that still shows
        // 3 and 2021, so the pick is kept outside the fragment.
        reports.findViewById(R.id.go_back_img).performClick();
        idle();
        assertTrue(current() instanceof DashboardFragment);
        reports = openReports();
        assertEquals("3", text(reports, R.id.month_txt));
        assertEquals("2021", text(reports, R.id.yearTxt));
        // Sets the kept year back to the current one, so tests that open the screen without
        // picking do not inherit 2021.
        picker(reports, R.id.yearTxt).setValue(now.getYear());
        confirm();
        assertEquals("" + now.getYear(), text(reports, R.id.yearTxt));
    }

    @Test
    public void productsReportCoversEveryProductInPagesOf30() throws Exception {
        // 31 products guarantee at least two pages of 30. Only the last one, rpItem130, gets
        // transactions, so its row has known totals.
        long last = 0;
        for (int i = 0; i < 31; i++) last = product("rpItem" + (100 + i));
        entry(last, "in", "12", "02/03/2021", "", null);
        entry(last, "out", "2.5", "03/03/2021", "", null);
        // The product count is cached for the process, so it is reloaded after the inserts;
        // otherwise the page dialog would offer too few pages.
        reloadCounts();
        signedIn(ADMIN);
        View reports = openReports();
        Set<String> all = new HashSet<>();
        // The expected id set is read straight from the database, so products left by other tests
        // are counted too.
        for (Map<String, String> r : rows("SELECT `id` FROM `Products`")) all.add(r.get("id"));
        // Ceiling division by the page size of 30: 61 ids give (61 + 29) / 30 = 3 pages, and 60
        // ids give 2.
        int pages = (all.size() + 29) / 30;

        List<String> offered = new ArrayList<>();
        // Pages are labelled from 0, so three pages are offered as Page : 0, Page : 1 and Page :
        // 2.
        for (int page = 0; page < pages; page++) offered.add("Page : " + page);
        Set<String> seen = new HashSet<>();
        for (int page = 0; page < pages; page++) {
            // The page dialog is reopened for each page because choosing an item closes it and
            // starts that page's export.
            reports.findViewById(R.id.products_card).performClick();
            idle();
            assertEquals(offered, listOf(dialog()));
            String item = "Page : " + page;
            List<List<String>> sheet = export("Products_report_", 8, () -> choose(item));
            assertEquals(Arrays.asList("Id", "Title", "Type", "Stock", "Total Transactions", "Total In", "Total Out", "Stock Level"), sheet.get(0));
            // A page sheet holds the header plus at most 30 product rows.
            assertTrue(sheet.size() - 1 <= 30);
            for (List<String> row : sheet.subList(1, sheet.size())) {
                seen.add(row.get(0));
                // Expected totals for rpItem130: an inward of 12 and an outward of 2.5 give stock
                // 9.50 over 2.00 transactions, with Stock Level read as 0.0.
                if (row.get(0).equals("" + last)) assertEquals(Arrays.asList("" + last, "rpItem130", "Pcs", "9.50", "2.00", "12.00", "2.50", "0.0"), row);
            }
        }
        // Equal id sets show that the pages together cover every product in the table.
        assertEquals(all, seen);
    }

    @Test
    public void inwardReportListsTheProductsInwardsOfTheMonth() throws Exception {
        // Only the two March inwards belong in the sheet. The 21/03 entry is an outward, and the
        // 05/04 inward falls in another month.
        long p = product("aaInwardItem");
        entry(p, "in", "7", "05/03/2021", "first+lot", null);
        entry(p, "in", "3", "20/03/2021", "", null);
        entry(p, "out", "1", "21/03/2021", "", null);
        entry(p, "in", "9", "05/04/2021", "", null);
        signedIn(ADMIN);
        List<List<String>> sheet = inOutReport(R.id.inward_card, "Inwards_report_", "aaInwardItem");
        assertEquals(IN_OUT_HEAD, sheet.get(0));
        // The remark is written as stored, plus sign included. Added By shows the admin's email
        // because entry fills a null login with the admin's id.
        assertEquals(Arrays.asList("aaInwardItem", "in", "7", "first+lot", ADMIN, "05/03/2021"), sheet.get(1));
        assertEquals(Arrays.asList("aaInwardItem", "in", "3", "", ADMIN, "20/03/2021"), sheet.get(2));
        // Header plus exactly two rows proves the excluded entries are left out.
        assertEquals(3, sheet.size());
    }

    @Test
    public void outwardReportListsTheProductsOutwardsOfTheMonth() throws Exception {
        // Of three entries only the March outward belongs in the sheet: one is an inward and the
        // other outward falls in February.
        long p = product("aaOutwardItem");
        entry(p, "out", "4", "06/03/2021", "sold", null);
        entry(p, "in", "10", "01/03/2021", "", null);
        entry(p, "out", "2", "06/02/2021", "", null);
        signedIn(ADMIN);
        List<List<String>> sheet = inOutReport(R.id.outward_card, "Outwards_report_", "aaOutwardItem");
        assertEquals(IN_OUT_HEAD, sheet.get(0));
        assertEquals(Arrays.asList("aaOutwardItem", "out", "4", "sold", ADMIN, "06/03/2021"), sheet.get(1));
        assertEquals(2, sheet.size());
    }

    @Test
    public void inwardReportAfterAProductsReportListsProductsOnly() throws Exception {
        // Runs a products export first on the same screen; the inward sheet that follows must
        // still hold this product's March inward.
        long p = product("aaAfterProducts");
        entry(p, "in", "5", "07/03/2021", "", null);
        reloadCounts();
        signedIn(ADMIN);
        View reports = reportsFor(3, 2021);
        reports.findViewById(R.id.products_card).performClick();
        idle();
        // Page 0 is exported only as the preceding step; its content is not checked here.
        export("Products_report_", 8, () -> choose("Page : 0"));
        List<List<String>> sheet = pickAndExport(reports, R.id.inward_card, "Inwards_report_", "aaAfterProducts");
        assertEquals(Arrays.asList("aaAfterProducts", "in", "5", "", ADMIN, "07/03/2021"), sheet.get(1));
    }

    @Test
    public void staffReportListsTheStaffEntriesOfTheMonth() throws Exception {
        // The clerk is created with logins_b on and is the login behind three of the four entries
        // below.
        long clerk = login("rpclerk@example.com", "1");
        long p = product("rpStaffItem");
        // Only the clerk's two March entries belong in the staff sheet. The admin's 11/03 inward
        // (null login) and the clerk's April inward are left out, giving header plus two rows.
        entry(p, "in", "4", "11/03/2021", "restock", clerk);
        entry(p, "out", "1.5", "12/03/2021", "", clerk);
        entry(p, "in", "8", "11/03/2021", "", null);
        entry(p, "in", "6", "11/04/2021", "", clerk);
        signedIn(ADMIN);
        View reports = reportsFor(3, 2021);
        // The staff list is built from the cached login logs, so they are refreshed until the new
        // clerk appears, before the card is tapped.
        reloadStaff("rpclerk@example.com");
        reports.findViewById(R.id.staff_card).performClick();
        idle();
        assertTrue(current() instanceof StaffListFragment);
        // The export is triggered by tapping the clerk's row in the StaffListFragment that the
        // staff card opened.
        List<List<String>> sheet = export("Staffs_report_", 6, () -> tapRow(current().getView(), "rpclerk@example.com"));
        assertEquals(Arrays.asList("Email", "Product", "Type", "Quantity", "Remark", "Date"), sheet.get(0));
        assertEquals(Arrays.asList("rpclerk@example.com", "rpStaffItem", "in", "4", "restock", "11/03/2021"), sheet.get(1));
        assertEquals(Arrays.asList("rpclerk@example.com", "rpStaffItem", "out", "1.5", "", "12/03/2021"), sheet.get(2));
        assertEquals(3, sheet.size());
    }

    @Test
    public void warehouseReportShowsTotalsRowsSearchAndMore() throws Exception {
        // StockServer.update returns the new row's id, which is used below as the warehouse id of
        // each transaction.
        long depot = StockServer.update("INSERT INTO `Warehouses` (`title`) VALUES (?)", "rpDepot");
        long other = StockServer.update("INSERT INTO `Warehouses` (`title`) VALUES (?)", "rpYard");
        long bolt = product("rpWhBolt"), nut = product("rpWhNut");
        // For rpDepot in March, 15 bolt inwards of 2 give in 30 and 6 nut outwards of 1.5 give out
        // 9, or 21 transactions. The rpYard inward and the April inward fall outside the report.
        for (int i = 0; i < 15; i++) entry(bolt, "in", "2", "10/03/2021", "", null, depot);
        entry(bolt, "in", "5", "10/03/2021", "", null, other);
        entry(bolt, "in", "5", "10/04/2021", "", null, depot);
        for (int i = 0; i < 5; i++) entry(nut, "out", "1.5", "14/03/2021", "packed", null, depot);
        entry(nut, "out", "1.5", "15/03/2021", "", null, depot);
        signedIn(ADMIN);
        View reports = reportsFor(3, 2021);
        reports.findViewById(R.id.warehouse_card).performClick();
        // Started intents are popped until one with a component appears; that one is used to build
        // the GodownReport activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GodownReport> c = Robolectric.buildActivity(GodownReport.class, next).setup();
        launched.add(c);
        GodownReport report = c.get();
        View root = report.getWindow().getDecorView();
        RecyclerView list = report.findViewById(R.id.recycler);
        assertTrue(texts(root).contains("Warehouse Transactions"));
        // Before a warehouse is chosen, the empty-state view is shown and the list has no rows.
        assertEquals(View.VISIBLE, report.findViewById(R.id.noter_reler).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // The warehouse picker reads the cached warehouse list, so it is reloaded until rpDepot is
        // in it.
        WarehousesRepository.loadWarehouses();
        waitUntil(() -> WarehousesRepository.warehouses.getValue() != null && WarehousesRepository.warehouses.getValue().stream().anyMatch(w -> "rpDepot".equals(w.getTitle())));
        report.findViewById(R.id.warehouse_txt).performClick();
        // The report is paused and stopped while WarehouseSelection runs. Restart and resume bring
        // it back, and the chosen warehouse is expected to show from then on.
        c.pause().stop();
        WarehouseSelection picker = start(WarehouseSelection.class, shadowOf(report).getNextStartedActivity());
        tapRow(picker.getWindow().getDecorView(), "rpDepot");
        // Tapping a warehouse finishes the picker.
        assertTrue(picker.isFinishing());
        c.restart().resume();
        // The first load shows 20 rows, one page, although rpDepot has 21 March transactions.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("rpDepot", text(root, R.id.warehouse_txt));
        // Totals cover all 21 transactions, not just the 20 loaded rows.
        assertEquals("21", text(root, R.id.total_transactions_txt));
        assertEquals("30", text(root, R.id.total_in_txt));
        assertEquals("9", text(root, R.id.total_out_txt));
        assertEquals(View.GONE, report.findViewById(R.id.noter_reler).getVisibility());
        // Rows come newest date first, so the 15/03 nut outward precedes the 14/03 ones. A row
        // without a remark shows four texts, and one with "packed" shows five.
        assertEquals(Arrays.asList("rpWhNut", "by - Admin", "15/03/2021", "1.5"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("rpWhNut", "packed", "by - Admin", "14/03/2021", "1.5"), texts(list.getChildAt(1)));

        list.getChildAt(0).performClick();
        idle();
        List<String> sheet = texts(dialog().getWindow().getDecorView());
        // The detail sheet of the 15/03 outward lists the product, date, the adder's name and
        // email, the warehouse, "Outward", the quantity and NA.
        assertTrue(sheet.containsAll(Arrays.asList("rpWhNut", "15/03/2021", "Admin", ADMIN, "rpDepot", "Outward", "1.5", "NA")));
        // The sheet's menu icon is visible for this admin; it is used further down to delete a
        // row.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.menu_img).getVisibility());
        dialog().findViewById(R.id.close_img).performClick();
        idle();

        // Scrolling to the last loaded row (index 19) loads the next page, which brings in the
        // 21st row.
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 21);

        EditText search = report.findViewById(R.id.searchEdt);
        report.findViewById(R.id.searchImg).performClick();
        // An empty search only sets an error on the field.
        assertEquals("Please type something", "" + search.getError());
        search.setText("rpWhNut");
        report.findViewById(R.id.searchImg).performClick();
        // Searching by title leaves the six nut outwards, and the totals follow the filter: 6
        // transactions and 0 in.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("6", text(root, R.id.total_transactions_txt));
        assertEquals("0", text(root, R.id.total_in_txt));

        // J16 from the report: the admin deletes a row through its sheet's menu
        list.getChildAt(0).performClick();
        idle();
        // Choosing Delete Transaction from the sheet's menu should drop the filtered list, the
        // total and the table each from 6 to 5.
        dialog().findViewById(R.id.menu_img).performClick();
        idle();
        choose("Delete Transaction");
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("transaction deleted successfully", toast());
        assertEquals("5", text(root, R.id.total_transactions_txt));
        // The database check shows the row was removed on the server, not only from the list.
        assertEquals(5, rows("SELECT `id` FROM `Transactions` WHERE `product_id` = ?", nut).size());
    }

    @Test
    public void emptyReportsSayNoDataToExport() throws Exception {
        long p = product("aaQuietItem");
        // aaQuietItem's only transaction is in May, so its March inward report is empty.
        entry(p, "in", "1", "01/05/2021", "", null);
        // rpidle has no transactions at all, so its staff report is empty.
        login("rpidle@example.com", "1");
        List<Long> gone = new ArrayList<>();
        // 30 throwaway products are counted into the cache and then deleted, so the cached count
        // offers exactly one page more than the table fills. For example, 45 real products give 3
        // offered pages but only 2 with data.
        for (int i = 0; i < 30; i++) gone.add(product("zzGone" + i));
        reloadCounts();
        for (long id : gone) StockServer.update("DELETE FROM `Products` WHERE `id` = ?", id);
        signedIn(ADMIN);
        View reports = reportsFor(3, 2021);

        reports.findViewById(R.id.products_card).performClick();
        idle();
        List<String> pages = listOf(dialog());
        // The last offered page lies past the remaining products, so its export has nothing to
        // write.
        choose(pages.get(pages.size() - 1));
        waitUntil(() -> "No data to export".equals(toast()));

        reloadProducts("aaQuietItem");
        reports.findViewById(R.id.inward_card).performClick();
        idle();
        tapRow(current().getView(), "aaQuietItem");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The three empty cases expect differently worded toasts: "No data to export", "no data to
        // export" and "No data".
        waitUntil(() -> "no data to export".equals(toast()));
        // After the empty inward report the app is back on the reports screen.
        assertTrue(current() instanceof ReportsFragment);

        reloadStaff("rpidle@example.com");
        current().getView().findViewById(R.id.staff_card).performClick();
        idle();
        tapRow(current().getView(), "rpidle@example.com");
        waitUntil(() -> "No data".equals(toast()));
        // Re-reads the count after the deletions so the cache no longer includes the 30 removed
        // products.
        reloadCounts();
    }

    @Test
    public void reportsNeedTheLoginsFlag() throws Exception {
        // logins_b is 0 for this account, which is the flag the reports card checks.
        login("rpnoreports@example.com", "0");
        MainActivity activity = signedIn("rpnoreports@example.com");
        activity.findViewById(R.id.reports_card).performClick();
        idle();
        assertEquals("No access", toast());
        assertTrue(current() instanceof DashboardFragment);
    }

    @Test
    public void staffReportIsForAdminsOnly() throws Exception {
        // A staff account with logins_b 1 can open the reports screen, but the staff card refuses
        // it for its non-admin role.
        login("rpviewer@example.com", "1");
        signedIn("rpviewer@example.com");
        View reports = openReports();
        reports.findViewById(R.id.staff_card).performClick();
        idle();
        assertEquals("only ADMIN can generate this report", toast());
        assertTrue(current() instanceof ReportsFragment);
    }

    // --- set-up data ---

    private static long product(String title) throws Exception {
        // Only the title is set; update returns the new row's id.
        return StockServer.update("INSERT INTO `Products` (`title`) VALUES (?)", title);
    }

    private static void entry(long product, String type, String qnt, String date, String remark, Long login) throws Exception {
        entry(product, type, qnt, date, remark, login, null);
    }

    private static void entry(long product, String type, String qnt, String date, String remark, Long login, Long warehouse) throws Exception {
        // A null login falls back to the admin account's id, so such entries show the admin as the
        // adder.
        Object by = login != null ? login : rows("SELECT `id` FROM `Logins` WHERE `email` = ?", ADMIN).get(0).get("id");
        // warehouse_id is inserted as given, which is null for the six-argument overload.
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`remark`,`login_id`,`warehouse_id`) VALUES (?,?,?,?,?,?,?)",
                product, type, qnt, date, remark, by, warehouse);
    }

    /** A staff account with all flags on except logins_b as given. */
    private static long login(String email, String loginsFlag) throws Exception {
        // The code RP1 and name Rp are the same for every account made here; only the email and
        // logins_b vary.
        return StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,?,?,?,?,?,?,?)",
                email, "RP1", "staff", "1", "1", "1", loginsFlag, "Rp");
    }

    /** The app caches the product count for the process; fetched again after the test changed the products. */
    private static void reloadCounts() throws Exception {
        // COUNT(*) is read as a string and compared with the cached count string, so the wait ends
        // only when the reload matches the current table.
        String count = rows("SELECT COUNT(*) n FROM `Products`").get(0).get("n");
        ProductCountRepository.loadProductCounts();
        waitUntil(() -> ProductCountRepository.productCounts.getValue() != null && count.equals(ProductCountRepository.productCounts.getValue().get(0).getProductCount()));
    }

    /** The products list (page 0) is cached for the process too. */
    private static void reloadProducts(String title) {
        // Loads page 0 and waits until it contains the title, so pickers built from the cache
        // include the new product.
        ProductByIdRepository.loadProductPage(0);
        waitUntil(() -> ProductByIdRepository.products.getValue() != null
                && ProductByIdRepository.products.getValue().stream().anyMatch(p -> title.equals(p.getTitle())));
    }

    private static void reloadStaff(String email) {
        // Reloads the login logs and waits until the given email is among them, so the staff list
        // can show it.
        LoginLogRepository.loadLoginLogs();
        waitUntil(() -> LoginLogRepository.loginLogs.getValue() != null && LoginLogRepository.loginLogs.getValue().stream().anyMatch(l -> email.equals(l.getEmail())));
    }

    // --- steps ---

    /** Signs in with a fresh account sync, so the role and flags are this account's. */
    private static MainActivity signedIn(String email) {
        // Clearing the cached login items first keeps the wait below from passing on a previous
        // account's value.
        EmailLoginItemsRepository.loginItems.setValue(null);
        MainActivity activity = launch();
        signIn(activity, email);
        // Waits for both the dashboard and a synced login item for this email.
        waitUntil(() -> current() instanceof DashboardFragment && EmailLoginItemsRepository.loginItems.getValue() != null
                && email.equals(EmailLoginItemsRepository.loginItems.getValue().get(0).getEmail()));
        return activity;
    }

    private static View openReports() {
        current().getView().findViewById(R.id.reports_card).performClick();
        idle();
        assertTrue(current() instanceof ReportsFragment);
        return current().getView();
    }

    private static View reportsFor(int month, int year) {
        View reports = openReports();
        // The picker is zero-based, so month 3 (March) is set as index 2.
        picker(reports, R.id.month_txt).setValue(month - 1);
        confirm();
        picker(reports, R.id.yearTxt).setValue(year);
        confirm();
        return reports;
    }

    /** The March 2021 inward or outward report of the product, picked from a fresh page 0 of products. */
    private static List<List<String>> inOutReport(int card, String prefix, String title) throws Exception {
        View reports = reportsFor(3, 2021);
        // Reloading after the pick makes sure the products list the card opens includes the title.
        reloadProducts(title);
        return pickAndExport(reports, card, prefix, title);
    }

    /** Inward or outward card, tap the product in the picking list (the cached products), read the written report. */
    private static List<List<String>> pickAndExport(View reports, int card, String prefix, String title) throws Exception {
        reports.findViewById(card).performClick();
        idle();
        assertTrue(current() instanceof ProductsFragment);
        // Six columns match IN_OUT_HEAD. The tap is followed by 600 ms of main-looper time inside
        // the step, so that time passes before export starts polling for the file.
        return export(prefix, 6, () -> {
            tapRow(current().getView(), title);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        });
    }

    /** The visible picker of the month/year dialog the text opens. */
    private static NumberPicker picker(View reports, int textId) {
        reports.findViewById(textId).performClick();
        idle();
        // find skips views that are not VISIBLE, so a hidden picker in the dialog is never
        // returned.
        return find(dialog().getWindow().getDecorView(), NumberPicker.class);
    }

    /**
     * The positive button applies the picked value; the cast requires the month/year dialog to be
     * a platform AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> listOf(android.app.Dialog d) {
        // The page dialog must be an AndroidX AlertDialog, unlike the platform one confirm
        // expects. Items are read from the adapter, so entries not yet drawn are included.
        ListView list = ((androidx.appcompat.app.AlertDialog) d).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add("" + list.getAdapter().getItem(i));
        return items;
    }

    private static void tapRow(View root, String text) {
        RecyclerView list = root.findViewById(R.id.recycler);
        // RecyclerView only holds children for the visible part, so each position is scrolled into
        // view and the on-screen children are searched for the text.
        Supplier<View> row = () -> {
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                idle();
                for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            return null;
        };
        // Retried until the row exists because the list may still be loading; the search then runs
        // again to get the view to click.
        waitUntil(() -> row.get() != null);
        // The click goes to the row's R.id.liner child rather than to the row view itself.
        row.get().findViewById(R.id.liner).performClick();
        idle();
    }

    /** Runs the step and reads back the .xls it writes to FilePathUtils' folder (first columns of each row). */
    private static List<List<String>> export(String prefix, int columns, Runnable step) throws Exception {
        // The folder is taken as the parent of the path FilePathUtils returns for the name "x".
        File dir = new File(FilePathUtils.getFilePath(RuntimeEnvironment.getApplication(), "x")).getParentFile();
        // Names present before the step are excluded, so an earlier export with the same prefix is
        // not mistaken for the new file.
        Set<String> before = new HashSet<>(Arrays.asList(dir.list()));
        step.run();
        Supplier<File> written = () -> {
            for (String name : dir.list()) if (name.startsWith(prefix) && name.endsWith(".xls") && !before.contains(name)) return new File(dir, name);
            return null;
        };
        // Waits for both the new file and the "File saved" toast.
        waitUntil(() -> written.get() != null && "File saved".equals(toast()));
        // Saving must open the file with an ACTION_VIEW intent of the Excel MIME type whose data
        // ends in the file's name.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertTrue(view.getDataString().endsWith("/" + written.get().getName()));
        List<List<String>> out = new ArrayList<>();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(written.get()))) {
            Sheet sheet = book.getSheetAt(0);
            DataFormatter format = new DataFormatter();
            // Only rows that exist in the sheet are iterated. DataFormatter turns each cell into
            // its displayed text, and a missing cell in the first columns becomes an empty string.
            for (Row r : sheet) {
                List<String> cells = new ArrayList<>();
                for (int j = 0; j < columns; j++) cells.add(format.formatCellValue(r.getCell(j)));
                out.add(cells);
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first visible view of the type; an invisible view hides
     * its whole subtree.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
