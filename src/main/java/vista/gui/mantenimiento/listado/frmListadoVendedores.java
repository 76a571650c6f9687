package vista.gui.mantenimiento.listado;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListadoVendedores extends JDialog {

    public String doc_personal;
    public String idcopersonal;
    public String nom_personal;

    public frmListadoVendedores() {
    }

    public frmListadoVendedores(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
