/*
 * Produces a three-column .xls sheet of title, type and stock for each product and saves it
 * through StockReportHelper.saveReportFile. It inserts a header item at index 0 of the caller's
 * list on every call, so row 0 is the header and row i is list item i.
 */
package app.ui;

import android.content.Context;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import app.stock.StockReportHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles exporting products summary report to an Excel file.
 */
public class ProductsSummaryExporter {
    private static HSSFWorkbook workbook;
    private static File exportFile;

    public static void exportProductsSummary(Context context, ArrayList<ProductsReqItem> reportItems, String title) {

        workbook = new HSSFWorkbook();
        // Create a spreadsheet
        HSSFSheet spreadsheet = workbook.createSheet(title);
        HSSFRow row;


        ProductsReqItem headerItem = new ProductsReqItem();
        headerItem.setId("Id");
        headerItem.setStock("Stock");
        headerItem.setStockLevel("Stock Level");
        headerItem.setTitle("Title");
        headerItem.setTotal("Total Transactions");
        headerItem.setTotal_in("Total In");
        headerItem.setTotal_out("Total Out");
        headerItem.setType("Type");
        reportItems.add(0, headerItem);


        for (int i = 0; i < reportItems.size(); i++) {

            // Create the row for this item
            row = spreadsheet.createRow(i);

            HSSFCell cell;
            // Only columns 0 to 2 are written, so the other header fields set above never reach
            // the sheet.
            for (int j = 0; j <= 2; j += 1) {
                cell = row.createCell(j);

                if (j == 0) {

                    cell.setCellValue("" + reportItems.get(i).getTitle());
                } else if (j == 1) {
                    cell.setCellValue("" + reportItems.get(i).getType());
                } else if (j == 2) {
                    // The header row is written as-is because its "Stock" text cannot be parsed.
                    // Data rows become two-decimal strings, so "7" becomes 7.00, and a non-numeric
                    // stock throws.
                    if (i == 0)
                        cell.setCellValue("" + reportItems.get(i).getStock());
                    else
                        cell.setCellValue("" + String.format("%.2f", Double.parseDouble(reportItems.get(i).getStock())));

                }
            }
        }


        StockReportHelper.saveReportFile(title + ".xls", context, exportFile, workbook);
    }
}
