package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListadoUbigeos extends JDialog {

    public String Ubigeo;
    public String idUbigeo;

    public frmListadoUbigeos() {
    }

    public frmListadoUbigeos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
