package Components.JTableRender;

import javax.swing.table.DefaultTableCellRenderer;

public class RenderTelefono extends DefaultTableCellRenderer {

    public RenderTelefono() {
    }

    public RenderTelefono(int p0) {
    }

    public RenderTelefono(int p0, int p1) {
    }
}
