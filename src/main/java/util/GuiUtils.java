package util;

import javax.swing.JTable;

/** Small helpers for the screens' grids. */
public class GuiUtils {

    /** Selects the row and scrolls the grid so that it is in sight (a row just added, say). */
    public static void mostrarFilaTabla(JTable table, int row) {
        // Out-of-range rows, such as -1, are ignored instead of throwing.
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
}
