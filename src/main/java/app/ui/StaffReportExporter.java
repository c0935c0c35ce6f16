/*
 * Exports one staff member's transaction rows to a single-sheet .xls workbook through Apache POI
 * and StockReportHelper.saveReportFile. A header item is inserted at index 0 of the caller's list
 * on every call, and row i of the sheet mirrors list item i.
 */
package app.ui;

import android.content.Context;

import com.mt.classystockmanagementapp.AllReqs.StaffReoprtReqItem;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import app.stock.StockReportHelper;

import java.io.File;
import java.util.ArrayList;

public class StaffReportExporter {
    private static HSSFWorkbook workbook;
    private static File exportFile;

    public static void exportStaffReport(Context context, ArrayList<StaffReoprtReqItem> reportItems, String title) {

        workbook = new HSSFWorkbook();
        // Create a spreadsheet
        HSSFSheet spreadsheet = workbook.createSheet(title);
        HSSFRow row;


        StaffReoprtReqItem headerItem = new StaffReoprtReqItem();
        headerItem.setId("Id");
        headerItem.setLoginId("Login ID");
        headerItem.setQnt("Quantity");
        headerItem.setProductId("Product");
        headerItem.setRemark("Remark");
        headerItem.setType("Type");
        headerItem.setDate("Date");
        headerItem.setTitle("Product");
        reportItems.add(0, headerItem);

        for (int i = 0; i < reportItems.size(); i++) {

            // Create the row for this item
            row = spreadsheet.createRow(i);

            HSSFCell cell;
            // Seven cells are created per row. Columns 0 to 5 hold email, product title, type,
            // quantity, remark and date, and column 6 is left empty.
            for (int j = 0; j <= 6; j += 1) {
                cell = row.createCell(j);

                if (j == 0) {
                    // The email column is not read from the item. Every data row repeats the
                    // shared selectedStaffEmail, and the header row uses the literal Email.
                    if (i == 0) {
                        cell.setCellValue("Email");
                    } else
                        cell.setCellValue("" + StockReportHelper.selectedStaffEmail);
                } else if (j == 1) {
                    // The header item's title was set to Product, so that text heads this column.
                    // Its id, login id and product id fields are never written.
                    cell.setCellValue("" + reportItems.get(i).getTitle());
                } else if (j == 2) {
                    cell.setCellValue("" + reportItems.get(i).getType());
                } else if (j == 3) {
                    cell.setCellValue("" + reportItems.get(i).getQnt());
                } else if (j == 4) {
                    cell.setCellValue("" + reportItems.get(i).getRemark());
                }
                else if (j == 5) {
                    cell.setCellValue("" + reportItems.get(i).getDate());
                }
            }
        }


        StockReportHelper.saveReportFile(title + ".xls", context, exportFile, workbook);
    }
}
