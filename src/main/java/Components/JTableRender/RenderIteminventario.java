package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Inventory item rows: a row whose flag column is false (not counted / closed) shows in grey. */
public class RenderIteminventario extends DefaultTableCellRenderer {

    private int columna = -1;

    public RenderIteminventario() {
    }

    public RenderIteminventario(int columna) {
        this.columna = columna;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            Object v = columna >= 0 && columna < table.getModel().getColumnCount()
                    ? table.getModel().getValueAt(table.convertRowIndexToModel(row), columna) : null;
            boolean activo = v == null || Boolean.TRUE.equals(v) || "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
            setBackground(Color.WHITE);
            setForeground(activo ? Color.BLACK : Color.GRAY);
        }
        return this;
    }
}
