package app.ui;

import android.content.Context;

import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;

import app.net.naming.ConnectionHolder;
import app.net.naming.SpreadsheetCell;
import app.net.naming.SpreadsheetRow;
import app.net.naming.SpreadsheetSheet;
import app.stock.StockReportHelper;

import java.io.File;
import java.util.ArrayList;

public class StaffReportExporter {
    private static ConnectionHolder workbook;
    private static File exportFile;

    public static void exportStaffReport(Context context, ArrayList<StaffReoprtReqItem> reportItems, String title) {

        workbook = new ConnectionHolder();
        // Create a spreadsheet
        SpreadsheetSheet spreadsheet = workbook.open(title);
        SpreadsheetRow row;


        StaffReoprtReqItem inwardReportItem = new StaffReoprtReqItem();
        inwardReportItem.setId("Id");
        inwardReportItem.setLoginId("Login ID");
        inwardReportItem.setQnt("Quantity");
        inwardReportItem.setProductId("Product");
        inwardReportItem.setRemark("Remark");
        inwardReportItem.setType("Type");
        inwardReportItem.setDate("Date");
        inwardReportItem.setTitle("Product");
        reportItems.add(0, inwardReportItem);

        for (int i = 0; i < reportItems.size(); i++) {

            // Get the row for this item
            row = spreadsheet.getRow(i);

            SpreadsheetCell cell;
            for (int j = 0; j <= 6; j += 1) {
                cell = row.getCell(j);

                if (j == 0) {
                    if (i == 0) {
                        cell.setValue("Email");
                    } else
                        cell.setValue("" + StockReportHelper.remark);
                } else if (j == 1) {
                    cell.setValue("" + reportItems.get(i).getTitle());
                } else if (j == 2) {
                    cell.setValue("" + reportItems.get(i).getType());
                } else if (j == 3) {
                    cell.setValue("" + reportItems.get(i).getQnt());
                } else if (j == 4) {
                    cell.setValue("" + reportItems.get(i).getRemark());
                }
                else if (j == 5) {
                    cell.setValue("" + reportItems.get(i).getDate());
                }
            }
        }


        StockReportHelper.saveReportFile(title + ".xls", context, exportFile, workbook);
    }
}
