package vista.gui.listados;

import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmListconceptos extends JDialog {

    public List data;

    public frmListconceptos() {
    }

    public frmListconceptos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
