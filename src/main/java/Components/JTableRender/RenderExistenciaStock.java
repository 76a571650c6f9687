package Components.JTableRender;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Product grids: a row whose stock column holds zero or less shows in red. */
public class RenderExistenciaStock extends DefaultTableCellRenderer {

    private int columnaStock = -1;

    public RenderExistenciaStock() {
    }

    public RenderExistenciaStock(int columnaStock) {
        this.columnaStock = columnaStock;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            double stock = 1;
            int r = table.convertRowIndexToModel(row);
            if (columnaStock >= 0 && columnaStock < table.getModel().getColumnCount()) {
                try {
                    stock = Double.parseDouble(String.valueOf(table.getModel().getValueAt(r, columnaStock)).replace(",", ""));
                } catch (NumberFormatException e) {
                    stock = 1;
                }
            }
            setBackground(Color.WHITE);
            setForeground(stock <= 0 ? Color.RED : Color.BLACK);
        }
        return this;
    }
}
