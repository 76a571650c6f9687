package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Purchase detail rows: a row whose state column is not "1" (annulled or pending) shows in red. */
public class RenderCompras extends DefaultTableCellRenderer {

    private final int columnaEstado;

    public RenderCompras(int columnaEstado) {
        this.columnaEstado = columnaEstado;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int r = table.convertRowIndexToModel(row);
        Object estado = columnaEstado < table.getModel().getColumnCount() ? table.getModel().getValueAt(r, columnaEstado) : null;
        if (!isSelected) {
            setBackground(Color.WHITE);
            setForeground(estado == null || "1".equals(String.valueOf(estado)) ? Color.BLACK : Color.RED);
        }
        return this;
    }
}
