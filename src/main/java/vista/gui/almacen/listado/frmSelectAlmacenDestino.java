package vista.gui.almacen.listado;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmSelectAlmacenDestino extends JDialog {

    public Map<String,String> mapAlmacen;
    public boolean succes = false;

    public frmSelectAlmacenDestino() {
    }

    public frmSelectAlmacenDestino(Frame p0, boolean p1, Map<String,String> p2) {
        super(p0, p1);
    }
}
