package Components.JTableRender;

import javax.swing.table.DefaultTableCellRenderer;

public class RenderExistenciaStock extends DefaultTableCellRenderer {

    public RenderExistenciaStock() {
    }

    public RenderExistenciaStock(int p0) {
    }
}
