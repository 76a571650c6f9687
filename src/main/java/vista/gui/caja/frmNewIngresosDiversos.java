package vista.gui.caja;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class frmNewIngresosDiversos extends JDialog {

    public frmNewIngresosDiversos() {
    }

    public frmNewIngresosDiversos(JFrame p0, boolean p1) {
        super(p0, p1);
    }
}
