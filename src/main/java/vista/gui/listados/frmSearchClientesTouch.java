package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchClientesTouch extends JDialog {

    public String Id_Cliente;
    public String cliente;
    public String doc_cliente;

    public frmSearchClientesTouch() {
    }

    public frmSearchClientesTouch(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
