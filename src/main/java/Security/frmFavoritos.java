package Security;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmFavoritos extends JDialog {

    public frmFavoritos() {
    }

    public frmFavoritos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
