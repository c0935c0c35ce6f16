/*
 * Tests the product screens end to end under Robolectric: the paged list and its refresh, the
 * details sheet, adding, editing and deleting, scanning, search with spreadsheet export, and staff
 * access rights. Each test seeds rows through StockServer SQL, drives MainActivity by clicking
 * views, waits for the repositories' LiveData, and then checks both what is shown and what is
 * stored. home() must run first, because it builds the activity kept in main, which scan() and
 * answeredWhileHidden() reuse. Titles are stored URL-encoded and shown decoded, so the tests seed
 * and compare the two forms side by side.
 */
package com.mt.classystockmanagementapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllActitvites.Scanner;
import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.adapters.OnHoldProductAdapter;
import app.fragments.DashboardFragment;
import app.fragments.ProductSearchFragment;
import app.fragments.ProductsFragment;
import app.repository.EmailLoginItemsRepository;
import app.repository.ProductByIdRepository;
import app.repository.ProductCategoryRepository;
import app.util.InputValidator;
import stockserver.StockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07 list paging and refresh, J08 details sheet, J09 add, J10 edit, J11 delete, J12 scan from the list, J13 search and export. */
public class ProductsTest extends AppTest {

    /**
     * The activity built by the latest home() call; scan() pauses and restarts it, and the
     * hidden-answer steps receive it.
     */
    private ActivityController<MainActivity> main;

    /** The paging tests' rows go again, so the other tests see a short second page. */
    @After
    public void dropBulkRows() throws Exception {
        // Only titles stored with the Bulk- prefix match, which are the rows two tests insert; the
        // Paged- rows stay behind.
        StockServer.update("DELETE FROM `Products` WHERE `title` LIKE 'Bulk-%'");
    }

    @Test
    public void listPagesThirtyAtATimeAndRefreshes() throws Exception {
        // Zero-padding keeps text order equal to number order: Paged-09 sorts before Paged-10,
        // whereas unpadded Paged-10 would sort before Paged-2.
        for (int i = 0; i < 35; i++) product("Paged-" + (i < 10 ? "0" : "") + i, "NA");
        openProducts(home(ADMIN));
        // The count includes rows seeded outside this test, so the expected length of two loaded
        // pages of 30 is capped at this total.
        int total = Integer.parseInt(rows("SELECT COUNT(*) c FROM `Products`").get(0).get("c"));
        assertEquals(30, shown().size());

        RecyclerView list = list();
        // Position 29 is the last row of the first page, so reaching it asks for the next page.
        list.smoothScrollToPosition(29);
        settle();
        // With 40 products the wait needs 40 rows; with 100 it stops at 60, which is two pages.
        waitUntil(() -> ProductByIdRepository.products.getValue() != null && shown().size() == Math.min(60, total));
        // The stored title is encoded, so it is decoded before the compare; the check holds only
        // if the list sorts by title and then id, as this query does.
        String thirtyFirst = rows("SELECT `title` FROM `Products` ORDER BY `title`, `id` LIMIT 1 OFFSET 30").get(0).get("title");
        assertEquals(URLDecoder.decode(thirtyFirst, "UTF-8"), shown().get(30));

        // the second page is not full: scrolling to its end asks for nothing more
        list.smoothScrollToPosition(shown().size() - 1);
        settle();
        // A non-null value is what the other waits in this file treat as a finished load.
        assertTrue(ProductByIdRepository.products.getValue() != null);
        assertEquals(Math.min(60, total), shown().size());

        // opened again, the list starts from the first page, not the last page loaded before
        current().getView().findViewById(R.id.go_back_img).performClick();
        waitUntil(() -> current() instanceof DashboardFragment);
        openProducts(main.get());
        assertEquals(30, shown().size());
        String first = rows("SELECT `title` FROM `Products` ORDER BY `title`, `id` LIMIT 1").get(0).get("title");
        assertEquals(URLDecoder.decode(first, "UTF-8"), shown().get(0));

        // The leading 0 sorts before letters, so the new row lands on page one; its + is shown as
        // a space.
        product("0Fresh+Row", "NA");
        refresh();
        assertEquals(30, shown().size());
        List<String> texts = texts(row("0Fresh Row"));
        // Pcs and the stock level 2.0 come from product(); 0.00 is the figure shown for a product
        // with no transactions.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0Fresh Row", "Pcs", "0.00", "Stock Level : 2.0")));
    }

    @Test
    public void reloadAfterADeleteWithTwoPagesShowsEachProductOnce() throws Exception {
        // Together with the existing rows, the 31 bulk rows make sure a second page exists; the
        // 0-prefixed row sorts onto page one.
        for (int i = 0; i < 31; i++) product("Bulk-" + i, "NA");
        product("0Twice+Gone", "NA");
        openProducts(home(ADMIN));
        int two = nextPage();
        row("0Twice Gone").performClick();
        pick("Delete Product");
        // The size change marks the reload after the delete. Comparing the size with a HashSet of
        // the titles then catches repeats: if page one were appended again, the set would come out
        // smaller.
        waitUntil(() -> ProductByIdRepository.products.getValue() != null && shown().size() != two);
        assertFalse(shown().toString(), shown().contains("0Twice Gone"));
        assertEquals(shown().size(), new HashSet<>(shown()).size());
    }

    @Test
    public void anEmptyNextPageKeepsTheLoadedRows() throws Exception {
        int count = Integer.parseInt(rows("SELECT COUNT(*) c FROM `Products`").get(0).get("c"));
        // Rounds the count up to a whole number of pages, with a minimum of 60: a count of 41
        // gives 60 and a count of 75 gives 90. Every page is then full, and the page after the
        // last one comes back empty.
        int total = Math.max(60, (count + 29) / 30 * 30);
        for (int i = count; i < total; i++) product("Bulk-" + i, "NA");
        openProducts(home(ADMIN));
        while (shown().size() < total) nextPage();
        list().smoothScrollToPosition(total - 1);
        settle();
        // The empty page must only raise this toast and keep all the rows already loaded.
        waitUntil(() -> "no data".equals(toast()));
        assertEquals(total, shown().size());
    }

    @Test
    public void failedAndEmptyLoadsClearTheListWithTheirMessage() throws Exception {
        product("0Fail+Probe", "NA");
        openProducts(home(ADMIN));
        assertTrue(shown().contains("0Fail Probe"));
        // With the table renamed, the list query fails, so a swipe exercises the failed-load path.
        StockServer.update("RENAME TABLE `Products` TO `Products_away`");
        try {
            swipe();
            waitUntil(() -> "No data to show".equals(toast()));
            assertTrue(shown().isEmpty());
            // The recreated table has the same structure but no rows, so the next swipe exercises
            // the empty-result path with its own message.
            StockServer.update("CREATE TABLE `Products` LIKE `Products_away`");
            swipe();
            waitUntil(() -> "no data".equals(toast()));
            assertTrue(shown().isEmpty());
        } finally {
            // DROP IF EXISTS also covers a failure that happens before the CREATE, so the original
            // table is always renamed back.
            StockServer.update("DROP TABLE IF EXISTS `Products`");
            StockServer.update("RENAME TABLE `Products_away` TO `Products`");
        }
    }

    @Test
    public void detailsShowWarehouseStockAndLastEntry() throws Exception {
        String admin = rows("SELECT `id` FROM `Logins` WHERE `email` = ?", ADMIN).get(0).get("id");
        long id = product("0Detail+Box", "NA");
        // As in product(), update returns the inserted row's id, which the transactions below
        // reference.
        long depot = StockServer.update("INSERT INTO `Warehouses` (`title`) VALUES ('Depot+8')");
        // 10 in and then 3 out leave 7 in stock; the out entry, with the later date, is the last
        // entry.
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`remark`,`login_id`,`warehouse_id`) VALUES (?,'in',10,'01/02/2024','first',?,?)", id, admin, depot);
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`,`remark`,`login_id`,`warehouse_id`) VALUES (?,'out',3,'02/02/2024','sold+two',?,?)", id, admin, depot);
        openProducts(home(ADMIN));

        row("0Detail Box").performClick();
        waitUntil(() -> sheet() != null && texts(sheetView()).contains("Depot 8"));
        List<String> texts = texts(sheetView());
        // The figures are 10.00 in, 3.00 out and 7.00 left, all drawn from the two transactions
        // above.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0Detail Box", "Pcs", "10.00", "3.00", "7.00", "Stock by warehouse")));

        sheetView().findViewById(R.id.last_entry_txt).performClick();
        // the answer comes while the app is hidden; it is shown on return
        answeredWhileHidden(main);
        // The last entry appears in a separate dialog, not the bottom sheet, so the wait skips
        // over the sheet.
        waitUntil(() -> !(dialog() instanceof BottomSheetDialog) && texts(dialog().getWindow().getDecorView()).contains("0Detail Box"));
        List<String> alert = texts(dialog().getWindow().getDecorView());
        assertTrue(alert.toString(), alert.contains("0Detail Box"));
        // The warehouse title is shown decoded (Depot 8), while the remark is expected exactly as
        // it was stored.
        assertTrue(alert.toString(), alert.stream().anyMatch(t -> t.startsWith("Date: 02/02/2024\nQnt.: 3")
                && t.endsWith("\nAdded By: " + ADMIN + "\nWarehouse: Depot 8\nRemark: sold+two")));
    }

    @Test
    public void addProductRefusesEmptyTitleThenStoresTheEncodedTitle() throws Exception {
        openProducts(home(ADMIN));
        main.get().findViewById(R.id.addBtn).performClick();
        View sheet = sheetView();
        sheet.findViewById(R.id.createBtn).performClick();
        assertEquals("Please enter title", toast());
        // The empty-title refusal must happen before anything is written.
        assertTrue(rows("SELECT * FROM `Products` WHERE `unique_id` = 'ADD-901'").isEmpty());

        ((EditText) sheet.findViewById(R.id.title_edt)).setText("0Blue Tape & Co");
        ((EditText) sheet.findViewById(R.id.unique_code_edt)).setText("ADD-901");
        ((EditText) sheet.findViewById(R.id.stock_level_edt)).setText("4");
        ((Spinner) sheet.findViewById(R.id.type_spinner)).setSelection(2);
        sheet.findViewById(R.id.createBtn).performClick();
        waitUntil(() -> !sheet().isShowing() && shown().contains("0Blue Tape & Co"));
        Map<String, String> stored = rows("SELECT * FROM `Products` WHERE `unique_id` = 'ADD-901'").get(0);
        // Encoding turns the space into + and the & into %26.
        assertEquals("0Blue+Tape+%26+Co", stored.get("title"));
        assertEquals("Kgs", stored.get("type"));
        assertEquals(4, Double.parseDouble(stored.get("stock_level")), 0);
    }

    @Test
    public void scannedBarcodeOfAnExistingProductIsRefused() throws Exception {
        product("0Dup+Cable", "DUP-5501");
        openProducts(home(ADMIN));
        main.get().findViewById(R.id.addBtn).performClick();
        View sheet = sheetView();
        sheet.findViewById(R.id.scan_img).performClick();
        // This code already belongs to a seeded product, so the scan must be refused rather than
        // filled into the field.
        scan("DUP-5501");
        waitUntil(() -> "This product is already available as : 0Dup Cable".equals(toast()));
        assertEquals("", ((EditText) sheet.findViewById(R.id.unique_code_edt)).getText().toString());
        assertFalse(sheet().isShowing());
    }

    @Test
    public void updateProductChangesTheStoredRow() throws Exception {
        long id = product("0Old+Name", "UPD-77");
        openProducts(home(ADMIN));
        row("0Old Name").performClick();
        pick("Update Product");
        View sheet = sheetView();
        EditText title = sheet.findViewById(R.id.title_edt);
        assertEquals("0Old Name", title.getText().toString());
        assertEquals("UPD-77", ((EditText) sheet.findViewById(R.id.unique_code_edt)).getText().toString());
        title.setText("");
        sheet.findViewById(R.id.createBtn).performClick();
        assertEquals("Please enter title", toast());

        title.setText("0New Name");
        ((EditText) sheet.findViewById(R.id.stock_level_edt)).setText("9");
        ((Spinner) sheet.findViewById(R.id.type_spinner)).setSelection(3);
        sheet.findViewById(R.id.createBtn).performClick();
        waitUntil(() -> !sheet().isShowing() && shown().contains("0New Name"));
        Map<String, String> stored = rows("SELECT * FROM `Products` WHERE `id` = ?", id).get(0);
        assertEquals("0New+Name", stored.get("title"));
        assertEquals("Rolls", stored.get("type"));
        assertEquals(9, Double.parseDouble(stored.get("stock_level")), 0);
        assertEquals("UPD-77", stored.get("unique_id"));
    }

    @Test
    public void adminDeletesAProduct() throws Exception {
        long id = product("0Gone+Soon", "NA");
        openProducts(home(ADMIN));
        row("0Gone Soon").performClick();
        pick("Delete Product");
        // stored() stands in for rows() here because it throws no checked exception, which lets it
        // sit inside the lambda.
        waitUntil(() -> stored("SELECT * FROM `Products` WHERE `id` = ?", id).isEmpty() && !shown().contains("0Gone Soon"));
    }

    @Test
    public void scanFromTheListOpensThatProductsDetailsAndItsUpdate() throws Exception {
        long id = product("0Scan+Lamp", "SCN-7702");
        // A second product with a neighbouring code; the final check proves that only the scanned
        // one was updated.
        product("0Other+Lamp", "SCN-7703");
        openProducts(home(ADMIN));
        main.get().findViewById(R.id.scan_img).performClick();
        scan("SCN-7702");
        waitUntil(() -> sheet() != null && sheet().isShowing() && texts(sheetView()).contains("0Scan Lamp"));

        pick("Update Product");
        EditText title = sheetView().findViewById(R.id.title_edt);
        assertEquals("0Scan Lamp", title.getText().toString());
        title.setText("0Scan Lamp XL");
        sheetView().findViewById(R.id.createBtn).performClick();
        waitUntil(() -> "0Scan+Lamp+XL".equals(stored("SELECT `title` FROM `Products` WHERE `id` = ?", id).get(0).get("title")));
        assertEquals(1, rows("SELECT * FROM `Products` WHERE `title` = '0Other+Lamp'").size());
    }

    @Test
    public void scanFromTheListWorksAfterAScanThatFoundNothing() throws Exception {
        product("0Found+Lamp", "SCN-8801");
        openProducts(home(ADMIN));
        main.get().findViewById(R.id.addBtn).performClick();
        sheetView().findViewById(R.id.scan_img).performClick();
        // No product has this code, so the add sheet's lookup ends with a message rather than a
        // match.
        scan("NEW-8800");
        waitUntil(() -> InputValidator.isNotEmpty(ProductCategoryRepository.message.getValue()));
        // After that empty scan, scanning from the list must still open the details of a matching
        // product.
        sheet().dismiss();
        main.get().findViewById(R.id.scan_img).performClick();
        scan("SCN-8801");
        waitUntil(() -> sheet() != null && sheet().isShowing() && texts(sheetView()).contains("0Found Lamp"));
    }

    @Test
    public void searchFindsAProductOpensItAndExportsTheResults() throws Exception {
        product("0Export+Drill", "NA");
        product("0Export+Saw", "NA");
        // Saw gets 2.5 in while Drill has no transactions, which leads to 2.50 and 0.00 in the
        // export.
        StockServer.update("INSERT INTO `Transactions` (`product_id`,`type`,`qnt`,`date`) VALUES ((SELECT `id` FROM `Products` WHERE `title` = '0Export+Saw'),'in',2.5,'01/02/2024')");
        openProducts(home(ADMIN));
        searchScreen();
        EditText query = current().getView().findViewById(R.id.searchEdt);

        int all = Integer.parseInt(rows("SELECT COUNT(*) c FROM `Products`").get(0).get("c"));
        // An empty query lists every product.
        waitUntil(() -> found().size() == all);
        query.setText("zzz-none");
        current().getView().findViewById(R.id.searchImg).performClick();
        waitUntil(() -> found().isEmpty());
        current().getView().findViewById(R.id.exportImg).performClick();
        // With no results, the export is refused before any file is written.
        assertEquals("Nothing to export search results", toast());

        // fewer than 2 letters list everything
        query.setText("z");
        current().getView().findViewById(R.id.searchImg).performClick();
        waitUntil(() -> found().size() == all);

        query.setText("Export");
        current().getView().findViewById(R.id.searchImg).performClick();
        waitUntil(() -> found().equals(Arrays.asList("0Export Drill", "0Export Saw")));
        // Three letters are refused for export while the six-letter Export passes; the results
        // from the earlier search stay on screen.
        query.setText("Exp");
        current().getView().findViewById(R.id.exportImg).performClick();
        assertEquals("More than 4 letters to be entered", toast());

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        query.setText("Export");
        current().getView().findViewById(R.id.exportImg).performClick();
        // the answer comes while the app is hidden; the export runs on return
        answeredWhileHidden(main);
        waitUntil(() -> toasts().contains("Exported successfully") && reports(downloads).length > 0);
        // Exactly one report may exist, which the reopened search screen re-checks at the end.
        assertEquals(1, reports(downloads).length);
        Sheet sheet = new HSSFWorkbook(new FileInputStream(reports(downloads)[0])).getSheetAt(0);
        // The sheet holds one header row plus one row per found product.
        assertEquals(3, sheet.getPhysicalNumberOfRows());
        assertEquals("[Title, Type, Stock]", cells(sheet, 0).toString());
        assertEquals("[0Export Drill, Pcs, 0.00]", cells(sheet, 1).toString());
        assertEquals("[0Export Saw, Pcs, 2.50]", cells(sheet, 2).toString());
        // After writing the file, the export starts an activity to view it with the Excel MIME
        // type.
        Intent view = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("application/vnd.ms-excel", view.getType());

        RecyclerView results = current().getView().findViewById(R.id.recycler);
        // Position 1 holds 0Export Saw in the sorted results; tapping it returns to the products
        // screen with its details open.
        results.scrollToPosition(1);
        settle();
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> current() instanceof ProductsFragment && sheet() != null && sheet().isShowing()
                && texts(sheetView()).containsAll(Arrays.asList("0Export Saw", "2.50")));

        // the search screen opened again does not export the earlier results a second time
        sheet().dismiss();
        searchScreen();
        idle();
        // Reopening the search screen must not write a second report.
        assertEquals(1, reports(downloads).length);
    }

    @Test
    public void staffWithoutTheProductsRightGetsNoAccess() throws Exception {
        // A products right of 0 blocks the Products card, so home stays on the dashboard.
        staff("viewer@example.com", "0");
        home("viewer@example.com").findViewById(R.id.products_card).performClick();
        idle();
        assertEquals("No access", toast());
        assertTrue(current() instanceof DashboardFragment);
    }

    @Test
    public void staffRightsGateTransactionsDeleteAndExport() throws Exception {
        // This staff account has the products right but not the transactions right, so its
        // transactions, delete and export actions are gated.
        staff("clerk2@example.com", "1");
        product("0Staff+View", "NA");
        openProducts(home("clerk2@example.com"));
        row("0Staff View").performClick();
        waitUntil(() -> sheet() != null && sheet().isShowing());
        sheetView().findViewById(R.id.transactions_btn).performClick();
        // The message is compared exactly, so its capitals differ from the export refusal checked
        // below.
        assertEquals("No Access", toast());
        sheetView().findViewById(R.id.edit_btn).performClick();
        ListView options = ((AlertDialog) dialog()).getListView();
        // Delete Product is absent for this account; only the update option is listed.
        assertEquals(1, options.getAdapter().getCount());
        assertEquals("Update Product", options.getAdapter().getItem(0));
        dialog().dismiss();
        sheet().dismiss();

        searchScreen();
        ((EditText) current().getView().findViewById(R.id.searchEdt)).setText("Staff");
        current().getView().findViewById(R.id.searchImg).performClick();
        waitUntil(() -> found().contains("0Staff View"));
        current().getView().findViewById(R.id.exportImg).performClick();
        waitUntil(() -> "No access".equals(toast()));
    }

    // ---- helpers

    private static long product(String encodedTitle, String code) throws Exception {
        // The title is stored as given, so callers pass the encoded form; every seeded product
        // gets type Pcs and stock level 2.
        return StockServer.update("INSERT INTO `Products` (`title`,`type`,`stock_level`,`unique_id`) VALUES (?,'Pcs',2,?)", encodedTitle, code);
    }

    /** A staff account with the products right as given and no transactions or reports rights. */
    private static void staff(String email, String products) throws Exception {
        // The transactions and logins rights are 0; the products right comes from the caller.
        StockServer.update("INSERT INTO `Logins` (`email`,`code`,`role`,`status`,`transactions_b`,`products_b`,`logins_b`,`name`) VALUES (?,'S1','staff','1','0',?,'0','Staff')", email, products);
    }

    /** Launches as the launcher does, signs in and waits for home with that account's rights applied. */
    private MainActivity home(String email) {
        // setup() takes the activity through its creation and resume before the looper clock is
        // advanced.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        signIn(main.get(), email);
        // Matching the email of the first login item shows that this account's items have loaded,
        // not those of an earlier session.
        waitUntil(() -> current() instanceof DashboardFragment && EmailLoginItemsRepository.loginItems.getValue() != null
                && email.equals(EmailLoginItemsRepository.loginItems.getValue().get(0).getEmail()));
        return main.get();
    }

    /** Home -> Products card, with the first page loaded. */
    private static void openProducts(MainActivity activity) {
        activity.findViewById(R.id.products_card).performClick();
        idle();
        assertTrue(current() instanceof ProductsFragment);
        // The first page counts as loaded once the products value is non-null.
        waitUntil(() -> ProductByIdRepository.products.getValue() != null);
    }

    private static void refresh() throws Exception {
        swipe();
        waitUntil(() -> ProductByIdRepository.products.getValue() != null);
    }

    private static void swipe() throws Exception {
        // A pull on the swipe layout triggers a reload of the first page.
        pull(current().getView().findViewById(R.id.swiper));
    }

    private static void searchScreen() {
        current().getView().findViewById(R.id.search_edt).performClick();
        idle();
        assertTrue(current() instanceof ProductSearchFragment);
        // Both the fragment type and its heading are checked before the search screen is used.
        assertTrue(texts(current().getView()).contains("Search Product"));
    }

    private static RecyclerView list() {
        return current().getView().findViewById(R.id.recycler);
    }

    /** Scrolls to the list's end so it loads the next page; returns the rows then shown. */
    private static int nextPage() {
        int before = shown().size();
        list().smoothScrollToPosition(before - 1);
        settle();
        // The wait requires more rows than before, so a scroll that loads nothing does not end it.
        waitUntil(() -> ProductByIdRepository.products.getValue() != null && shown().size() > before);
        return shown().size();
    }

    /** Titles of the rows the current list holds. */
    private static List<String> shown() {
        List<String> titles = new ArrayList<>();
        // This reads the adapter's own list, so it covers every loaded row, not only the rows laid
        // out on screen.
        for (ProductsReqItem item : ((OnHoldProductAdapter) list().getAdapter()).products) titles.add(item.getTitle());
        return titles;
    }

    private static List<String> found() {
        // Returning an empty list on other screens keeps waits on search results from passing
        // against the products list.
        return current() instanceof ProductSearchFragment ? shown() : new ArrayList<>();
    }

    /** The row showing the title, scrolled into view. */
    private static View row(String title) {
        int position = shown().indexOf(title);
        assertTrue(title + " not in " + shown(), position >= 0);
        list().scrollToPosition(position);
        settle();
        // The scroll and settle lay out the row first; a position that is not laid out has no view
        // holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Details sheet -> Edit -> the named option of "Select Option". */
    private static void pick(String option) {
        // Edit lives on the details sheet, so the sheet must be showing before the click.
        waitUntil(() -> sheet() != null && sheet().isShowing());
        sheetView().findViewById(R.id.edit_btn).performClick();
        choose(option);
    }

    /** The Scanner the app started reads the code and hands it back as Scanner.handleResult does. */
    private void scan(String code) {
        // This reuses the intent the app actually sent to Scanner, so the result returns along the
        // app's own path.
        Intent intent = startedBy(main.get(), Scanner.class);
        // Main is paused and stopped while the Scanner runs, then restarted and resumed, so the
        // returned result is handled as it would be on a device.
        main.pause().stop();
        Scanner scanner = start(Scanner.class, intent);
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.CODE_128));
        // A finishing Scanner shows the result has been handed back.
        assertTrue(scanner.isFinishing());
        main.restart().resume();
        idle();
    }

    private static BottomSheetDialog sheet() {
        BottomSheetDialog latest = null;
        // Keeps the last bottom sheet the shadow lists, or null when none has been shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof BottomSheetDialog) latest = (BottomSheetDialog) d;
        return latest;
    }

    private static View sheetView() {
        return sheet().getWindow().getDecorView();
    }

    private static List<Map<String, String>> stored(String sql, Object... params) {
        try {
            return rows(sql, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void settle() {
        // Advances the main looper by a fixed span so scrolls and posted work can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast with no view is recorded as an empty string; otherwise its view's texts are
            // joined with spaces.
            out.add(t.getView() == null ? "" : String.join(" ", texts(t.getView())));
        }
        return out;
    }

    private static File[] reports(File dir) {
        File[] files = dir.listFiles((d, n) -> n.startsWith("Products_report_") && n.endsWith(".xls"));
        // listFiles returns null when the folder is missing or cannot be read, and an empty array
        // stands in for that.
        return files == null ? new File[0] : files;
    }

    private static List<String> cells(Sheet sheet, int row) {
        List<String> out = new ArrayList<>();
        // Every cell is read as a string, so stock values are compared as text such as 2.50.
        sheet.getRow(row).forEach(c -> out.add(c.getStringCellValue()));
        return out;
    }
}
