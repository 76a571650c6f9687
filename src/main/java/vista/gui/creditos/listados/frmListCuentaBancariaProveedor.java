package vista.gui.creditos.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListCuentaBancariaProveedor extends JDialog {

    public String cuenta;
    public Object id_cuenta;

    public frmListCuentaBancariaProveedor() {
    }

    public frmListCuentaBancariaProveedor(Frame p0, boolean p1, String p2) {
        super(p0, p1);
    }
}
