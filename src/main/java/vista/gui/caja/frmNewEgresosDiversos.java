package vista.gui.caja;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmNewEgresosDiversos extends JDialog {

    public frmNewEgresosDiversos() {
    }

    public frmNewEgresosDiversos(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmNewEgresosDiversos(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
