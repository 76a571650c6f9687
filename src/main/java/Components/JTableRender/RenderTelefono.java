package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The grids' row renderer: it colours each row after the state held in one column of the row
 * (estado: 1 active, 2 inactive, 3 annulled, 4 pending, 5 closed, or the state's name), puts
 * numbers to the right, and, when a second column is given, shows that column as a link (the
 * cell the grid opens a detail from on click).
 */
public class RenderTelefono extends DefaultTableCellRenderer {

    static final Color ANULADO = new Color(204, 0, 0);
    static final Color INACTIVO = new Color(128, 128, 128);
    static final Color PENDIENTE = new Color(204, 102, 0);
    static final Color CERRADO = new Color(0, 102, 153);
    static final Color ODD = new Color(248, 248, 248);

    protected int columnaEstado = -1;
    protected int columnaLink = -1;

    public RenderTelefono() {
    }

    public RenderTelefono(int columnaEstado) {
        this.columnaEstado = columnaEstado;
    }

    public RenderTelefono(int columnaEstado, int columnaLink) {
        this.columnaEstado = columnaEstado;
        this.columnaLink = columnaLink;
    }

    /** The colour of the text of a row in the given state, or null for the table's own. */
    public static Color colorEstado(Object estado) {
        if (estado == null) {
            return null;
        }
        // Matches a number or a name prefix, ignoring case, so "Anulada" and "ANULADO" both give
        // red. "1" and unknown states give null.
        String e = estado.toString().trim().toUpperCase();
        if (e.equals("3") || e.startsWith("ANULAD")) {
            return ANULADO;
        }
        if (e.equals("2") || e.startsWith("INACTIV") || e.startsWith("ELIMINAD")) {
            return INACTIVO;
        }
        if (e.equals("4") || e.startsWith("PENDIENT")) {
            return PENDIENTE;
        }
        if (e.equals("5") || e.startsWith("CERRAD")) {
            return CERRADO;
        }
        return null;
    }

    /** The value of a model column in the row shown at the view row, or null. */
    static Object modelValue(JTable table, int row, int modelColumn) {
        // A column of -1 or one out of range gives null, which colours nothing.
        if (modelColumn < 0 || modelColumn >= table.getModel().getColumnCount()) {
            return null;
        }
        // The view row is converted first, so sorting or filtering never reads another row's
        // state.
        return table.getModel().getValueAt(table.convertRowIndexToModel(row), modelColumn);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(value instanceof Number ? RIGHT : LEFT);
        setFont(table.getFont());
        // One component paints every cell, so font, cursor and colours are reset on each call.
        // Otherwise the link style of one cell would carry into the next.
        setCursor(null);
        if (!isSelected) {
            setBackground(row % 2 == 0 ? table.getBackground() : ODD);
            Color c = colorEstado(modelValue(table, row, columnaEstado));
            setForeground(c != null ? c : table.getForeground());
        }
        int modelColumn = table.convertColumnIndexToModel(column);
        // The link column is compared as a model index, so the link style follows the column when
        // the user moves it.
        if (columnaLink >= 0 && modelColumn == columnaLink) {
            // A link cell in an unselected row is blue whatever its state; in a selected row it
            // uses the selection foreground.
            setForeground(isSelected ? table.getSelectionForeground() : Color.BLUE);
            setFont(table.getFont().deriveFont(Font.BOLD));
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        return this;
    }
}
