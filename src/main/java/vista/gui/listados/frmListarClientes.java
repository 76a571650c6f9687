package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListarClientes extends JDialog {

    public String Id_Cliente;
    public String cliente;
    public String doc_cliente;
    public int op = 0;

    public frmListarClientes() {
    }

    public frmListarClientes(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
