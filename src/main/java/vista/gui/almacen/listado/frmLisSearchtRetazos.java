package vista.gui.almacen.listado;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmLisSearchtRetazos extends JDialog {

    public Map<String,String> data;
    public int op = 0;

    public frmLisSearchtRetazos() {
    }

    public frmLisSearchtRetazos(Frame p0, boolean p1, Map<String,String> p2) {
        super(p0, p1);
    }
}
