package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListarProveedores extends JDialog {

    public String Id_Proveedor;
    public String Proveedor;
    public String doc_proveedor;

    public frmListarProveedores() {
    }

    public frmListarProveedores(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
