package vista.gui.almacen;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmNewActualizaSaldosIniciales extends JDialog {

    public frmNewActualizaSaldosIniciales() {
    }

    public frmNewActualizaSaldosIniciales(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
