package vista.gui.listados;

import java.awt.Frame;
import javax.swing.JDialog;

public class frmListColaboradores extends JDialog {

    public String ApeNombres;
    public String Id_Colaborador;
    public String NroDocumento;
    public int op = 0;

    public frmListColaboradores() {
    }

    public frmListColaboradores(Frame p0, boolean p1) {
        super(p0, p1);
    }
}
