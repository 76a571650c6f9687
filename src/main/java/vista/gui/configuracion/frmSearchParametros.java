package vista.gui.configuracion;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchParametros extends JDialog {

    public int id = 0;
    public String nombre;
    public int op = 0;

    public frmSearchParametros() {
    }

    public frmSearchParametros(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
