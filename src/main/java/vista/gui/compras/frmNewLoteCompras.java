package vista.gui.compras;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmNewLoteCompras extends JDialog {

    public String FECHA;
    public String ID__ESTADO;
    public String NRO__LOTE;
    public String OBS;
    public int OP = 0;

    public frmNewLoteCompras() {
    }

    public frmNewLoteCompras(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }
}
