package vista.gui.ventas.consultas;

import javax.swing.JDialog;

public class frmRalacionDocumentos extends JDialog {

    public frmRalacionDocumentos() {
    }

    public frmRalacionDocumentos(String p0, Object p1) {
    }
}
