package Components.JTableRender;

import javax.swing.table.DefaultTableCellRenderer;

public class RenderIteminventario extends DefaultTableCellRenderer {

    public RenderIteminventario() {
    }

    public RenderIteminventario(int p0) {
    }
}
