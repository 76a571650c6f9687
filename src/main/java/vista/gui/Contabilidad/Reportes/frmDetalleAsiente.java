package vista.gui.Contabilidad.Reportes;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmDetalleAsiente extends JDialog {

    public frmDetalleAsiente() {
    }

    public frmDetalleAsiente(Frame p0, boolean p1, long p2, ArrayList p3) {
        super(p0, p1);
    }
}
