package vista.gui.caja;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListCuentaBancaria extends JDialog {

    public String CUENTABANCO;
    public String ID_CUENTABANCO;
    public boolean select = false;

    public frmListCuentaBancaria() {
    }

    public frmListCuentaBancaria(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
