package vista.gui.listados;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmListaUnidades extends JDialog {

    public boolean Selecciono = false;
    public List datos;

    public frmListaUnidades() {
    }

    public frmListaUnidades(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
