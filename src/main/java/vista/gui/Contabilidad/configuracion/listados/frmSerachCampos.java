package vista.gui.Contabilidad.configuracion.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSerachCampos extends JDialog {

    public String Campo;
    public String IdCampo;
    public int op = 0;

    public frmSerachCampos() {
    }

    public frmSerachCampos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
