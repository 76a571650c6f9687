package Components.JTableRender;

import java.awt.Component;
import java.awt.Font;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Detail grid of the fast invoicing screen: colours a line by its status column like
 * RenderVentaDirectaRapida, shows the total column in bold and right-aligns it, and marks in
 * italics the lines sold by fraction.
 */
public class RenderVentaRapidaDireccta extends RenderVentaDirectaRapida {

    private final int columTotal;
    private final int columFraccion;

    public RenderVentaRapidaDireccta(int columEstado, int columTotal, int columFraccion) {
        super(columEstado);
        this.columTotal = columTotal;
        this.columFraccion = columFraccion;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int modelCol = table.convertColumnIndexToModel(column);
        setHorizontalAlignment(modelCol == columTotal ? SwingConstants.RIGHT : SwingConstants.LEFT);
        Object fr = columFraccion < table.getModel().getColumnCount()
                ? table.getModel().getValueAt(table.convertRowIndexToModel(row), columFraccion) : null;
        int style = (modelCol == columTotal ? Font.BOLD : Font.PLAIN)
                | (fr != null && Boolean.parseBoolean(fr.toString()) ? Font.ITALIC : Font.PLAIN);
        c.setFont(c.getFont().deriveFont(style));
        return c;
    }
}
