package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Detail grid of the quick sale: a line whose status column is not "1" (no stock, edited or
 * pending) is painted in red; the others alternate white and light stripes.
 */
public class RenderVentaDirectaRapida extends DefaultTableCellRenderer {

    protected final int columEstado;

    public RenderVentaDirectaRapida(int columEstado) {
        this.columEstado = columEstado;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            Object estado = columEstado < table.getModel().getColumnCount()
                    ? table.getModel().getValueAt(table.convertRowIndexToModel(row), columEstado) : null;
            boolean alerta = estado != null && !estado.toString().isEmpty() && !"1".equals(estado.toString());
            c.setBackground(row % 2 == 0 ? Color.WHITE : new Color(240, 240, 250));
            c.setForeground(alerta ? Color.RED : table.getForeground());
        }
        return c;
    }
}
