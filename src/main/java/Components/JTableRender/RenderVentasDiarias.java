package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JTable;

/**
 * The daily statistics grids (one column per day of the month and a total): numbers to the right,
 * days with nothing (0) in grey, and the total column in bold on a light fill.
 */
public class RenderVentasDiarias extends RenderTelefono {

    private static final Color TOTAL = new Color(230, 240, 250);
    /**
     * -1 matches no column, so the no-argument constructor marks no total.
     */
    private int columnaTotal = -1;

    public RenderVentasDiarias() {
    }

    public RenderVentasDiarias(int columnaTotal) {
        this.columnaTotal = columnaTotal;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int modelColumn = table.convertColumnIndexToModel(column);
        // Model column 0 holds the row's label and keeps its alignment; the day and total columns
        // are right-aligned.
        if (modelColumn > 0) {
            setHorizontalAlignment(RIGHT);
        }
        // Days at zero are greyed, but the total stays as it is even at 0; selected cells keep the
        // selection colours.
        if (!isSelected && modelColumn > 0 && modelColumn != columnaTotal && RenderExistenciaStock.sinStock(value)) {
            setForeground(INACTIVO);
        }
        if (modelColumn == columnaTotal) {
            setFont(table.getFont().deriveFont(Font.BOLD));
            // No fill on selected rows, so the selection stays visible.
            if (!isSelected) {
                setBackground(TOTAL);
            }
        }
        return this;
    }
}
