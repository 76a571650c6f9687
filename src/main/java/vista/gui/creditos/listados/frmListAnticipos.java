package vista.gui.creditos.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListAnticipos extends JDialog {

    public String CLIENTE;
    public String DNI;
    public String DOCUMENTO;
    public String IDCREDITO;
    public String ID_CLIENTE;
    public String ID_SUCCREDITO;
    public int acepta = 0;

    public frmListAnticipos() {
    }

    public frmListAnticipos(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
