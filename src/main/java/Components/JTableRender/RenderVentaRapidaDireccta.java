package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JTable;

/**
 * The invoicing detail grid: rows coloured after their state column (see RenderTelefono), the
 * total column in bold, and the quantity of a row sold by fraction (its fraction column holds a
 * value other than 0/false/empty) marked in green.
 */
public class RenderVentaRapidaDireccta extends RenderTelefono {

    private static final Color FRACCION = new Color(0, 128, 0);
    /**
     * -1 matches no column, so the no-argument constructor makes no column bold.
     */
    private int columnaTotal = -1;
    private int columnaFraccion = -1;

    public RenderVentaRapidaDireccta() {
    }

    public RenderVentaRapidaDireccta(int columnaEstado, int columnaTotal, int columnaFraccion) {
        super(columnaEstado);
        this.columnaTotal = columnaTotal;
        this.columnaFraccion = columnaFraccion;
    }

    /**
     * Null, blank, "0", "0.0" and "false" in any case mean no fraction; any other text, such as
     * "1" or "true", means one.
     */
    static boolean esFraccion(Object value) {
        if (value == null) {
            return false;
        }
        String v = value.toString().trim();
        return !(v.isEmpty() || v.equals("0") || v.equalsIgnoreCase("false") || v.equals("0.0"));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Columns are compared as model indexes, so the styling follows a column the user has
        // moved.
        int modelColumn = table.convertColumnIndexToModel(column);
        if (modelColumn == columnaTotal) {
            setFont(table.getFont().deriveFont(Font.BOLD));
            setHorizontalAlignment(RIGHT);
        }
        // Green only on unselected cells outside the total column, and only when the state gives
        // no colour, so a state colour always wins.
        if (!isSelected && modelColumn != columnaTotal && esFraccion(modelValue(table, row, columnaFraccion))
                && colorEstado(modelValue(table, row, columnaEstado)) == null) {
            setForeground(FRACCION);
        }
        return this;
    }
}
