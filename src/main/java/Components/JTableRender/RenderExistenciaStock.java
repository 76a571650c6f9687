/*
 * Keeps RenderTelefono's row colouring, then turns the row's text red when its stock column, read
 * from the model, holds a number of zero or less.
 */
package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;

/** The product search grids: a row whose stock column is 0 or less is shown in red. */
public class RenderExistenciaStock extends RenderTelefono {

    private int columnaStock = -1;

    public RenderExistenciaStock() {
    }

    public RenderExistenciaStock(int columnaStock) {
        this.columnaStock = columnaStock;
    }

    /**
     * Commas are removed before parsing, so "1,250.00" reads as 1250; null or non-numeric text
     * counts as in stock.
     */
    static boolean sinStock(Object stock) {
        if (stock == null) {
            return false;
        }
        try {
            return Double.parseDouble(stock.toString().replace(",", "").trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // With the default column of -1, modelValue returns null and no row turns red; selected
        // rows keep the selection colours.
        if (!isSelected && sinStock(modelValue(table, row, columnaStock))) {
            setForeground(ANULADO);
        }
        return this;
    }
}
