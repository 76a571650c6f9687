package Security;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmOpciones extends JDialog {

    public frmOpciones() {
    }

    public frmOpciones(Frame p0, boolean p1) {
        super(p0, p1);
    }

    public frmOpciones(Frame p0, boolean p1, Object p2, ArrayList p3) {
        super(p0, p1);
    }
}
