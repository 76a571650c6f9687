package vista.gui.almacen;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewValeCarga extends JDialog {

    public frmNewValeCarga() {
    }

    public frmNewValeCarga(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
