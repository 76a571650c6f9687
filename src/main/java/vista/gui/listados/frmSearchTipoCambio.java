package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmSearchTipoCambio extends JDialog {

    public String id_tipocambio;
    public String imp_venta;
    public int op = 0;

    public frmSearchTipoCambio() {
    }

    public frmSearchTipoCambio(Frame p0, boolean p1, Integer p2, Integer p3) {
        super(p0, p1);
    }
}
