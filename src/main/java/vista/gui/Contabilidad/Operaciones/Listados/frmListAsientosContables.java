package vista.gui.Contabilidad.Operaciones.Listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListAsientosContables extends JDialog {

    public int ID_ASIENTO = 0;
    public int op = 0;

    public frmListAsientosContables() {
    }

    public frmListAsientosContables(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
