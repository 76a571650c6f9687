package vista.gui.estadisticos;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmListMetasVentas extends JDialog {

    public List datos;
    public boolean op = false;

    public frmListMetasVentas() {
    }

    public frmListMetasVentas(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
