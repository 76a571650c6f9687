package Components.JTableRender;

import javax.swing.table.DefaultTableCellRenderer;

public class RenderVentasDiarias extends DefaultTableCellRenderer {

    public RenderVentasDiarias() {
    }

    public RenderVentasDiarias(int p0) {
    }
}
