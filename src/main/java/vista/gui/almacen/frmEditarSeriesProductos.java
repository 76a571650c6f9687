package vista.gui.almacen;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmEditarSeriesProductos extends JDialog {

    public frmEditarSeriesProductos() {
    }

    public frmEditarSeriesProductos(Frame p0, boolean p1, Map<String,Object> p2) {
        super(p0, p1);
    }
}
