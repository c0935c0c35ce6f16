package app.ui;

import android.content.Context;

import com.mt.classystockmanagementapp.AllReqs.ProductsReqItem;

import app.net.naming.ConnectionHolder;
import app.net.naming.SpreadsheetCell;
import app.net.naming.SpreadsheetRow;
import app.net.naming.SpreadsheetSheet;
import app.stock.StockReportHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles exporting products summary report to an Excel file.
 */
public class ProductsSummaryExporter {
    private static ConnectionHolder workbook;
    private static File exportFile;

    public static void exportProductsSummary(Context context, ArrayList<ProductsReqItem> reportItems, String title) {

        workbook = new ConnectionHolder();
        // Create a spreadsheet
        SpreadsheetSheet spreadsheet = workbook.open(title);
        SpreadsheetRow row;


        ProductsReqItem inwardReportItem = new ProductsReqItem();
        inwardReportItem.setId("Id");
        inwardReportItem.setStock("Stock");
        inwardReportItem.setStockLevel("Stock Level");
        inwardReportItem.setTitle("Title");
        inwardReportItem.setTotal("Total Transactions");
        inwardReportItem.setTotal_in("Total In");
        inwardReportItem.setTotal_out("Total Out");
        inwardReportItem.setType("Type");
        reportItems.add(0, inwardReportItem);


        for (int i = 0; i < reportItems.size(); i++) {

            // Get the row for this item
            row = spreadsheet.getRow(i);

            SpreadsheetCell cell;
            for (int j = 0; j <= 2; j += 1) {
                cell = row.getCell(j);

                if (j == 0) {

                    cell.setValue("" + reportItems.get(i).getTitle());
                } else if (j == 1) {
                    cell.setValue("" + reportItems.get(i).getType());
                } else if (j == 2) {
                    if (i == 0)
                        cell.setValue("" + reportItems.get(i).getStock());
                    else
                        cell.setValue("" + String.format("%.2f", Double.parseDouble(reportItems.get(i).getStock())));

                }
            }
        }


        StockReportHelper.saveReportFile(title + ".xls", context, exportFile, workbook);
    }
}
