/*
 * Turns a list of table models into an Excel workbook in one export call. The models and target
 * file come from the two-argument constructor; the empty constructor sets no file. Each model
 * becomes a sheet with its header row, then one sheet row per model row, and each cell is written
 * as a number or as text.
 */
package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import sistema.ModelClass;

/**
 * Writes grid models to an Excel (.xls) book: one sheet per model, its column names in bold on
 * the first row, then its rows; numbers (or number texts such as "1,250.00") as numbers.
 */
public class toExportXls {

    private List<? extends ModelClass> tablas = new ArrayList<ModelClass>();
    private File file;

    public toExportXls() {
    }

    public toExportXls(List<? extends ModelClass> tablas, File file) {
        this.tablas = tablas;
        this.file = file;
    }

    /** True when the book was written; false (and nothing shown) when it could not be. */
    public boolean export() {
        WritableWorkbook book = null;
        try {
            book = Workbook.createWorkbook(file);
            WritableCellFormat bold = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD));
            for (int t = 0; t < tablas.size(); t++) {
                ModelClass model = tablas.get(t);
                // Sheets are named by position, so the first model is "Hoja1" and the second
                // "Hoja2", in list order.
                WritableSheet sheet = book.createSheet("Hoja" + (t + 1), t);
                for (int c = 0; c < model.getColumnCount(); c++) {
                    sheet.addCell(new Label(c, 0, model.getColumnName(c), bold));
                }
                for (int r = 0; r < model.getRowCount(); r++) {
                    for (int c = 0; c < model.getColumnCount(); c++) {
                        Object value = model.getValueAt(r, c);
                        Double number = numero(value);
                        if (number != null) {
                            // Model row r goes to sheet row r + 1 because row 0 holds the bold
                            // column names.
                            sheet.addCell(new Number(c, r + 1, number));
                        } else {
                            sheet.addCell(new Label(c, r + 1, value == null ? "" : value.toString()));
                        }
                    }
                }
            }
            book.write();
            return true;
        } catch (Exception e) {
            System.err.println("toExportXls: " + e);
            return false;
        } finally {
            if (book != null) {
                try {
                    // Closing happens in finally so the file is released even when a cell or the
                    // write fails; a close error is only printed and does not change the returned
                    // value.
                    book.close();
                } catch (Exception e) {
                    System.err.println("toExportXls: " + e);
                }
            }
        }
    }

    private static Double numero(Object value) {
        // Any java.lang.Number, whatever its exact type, is written as its double value.
        if (value instanceof java.lang.Number) {
            return ((java.lang.Number) value).doubleValue();
        }
        if (value == null) {
            return null;
        }
        String s = value.toString().trim();
        // Only plain decimal text passes: "1,250.00" becomes 1250.0 once the commas are removed,
        // while "007", "+3", ".5" and "1e3" fail and stay text.
        if (!s.matches("-?(0|[1-9][0-9,]*)(\\.[0-9]+)?")) {
            return null;
        }
        return Double.valueOf(s.replace(",", ""));
    }
}
