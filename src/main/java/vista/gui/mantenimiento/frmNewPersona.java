package vista.gui.mantenimiento;

import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.JDialog;

public class frmNewPersona extends JDialog {

    public String DOC_PERSONA;
    public boolean GESTIONA_LINEA_CREDITO;
    public int Identificacion;
    public String ID_PERSONA;
    public String RAZON_SOCIAL;
    public int result = 0;

    public frmNewPersona() {
    }

    public frmNewPersona(Frame p0, boolean p1, boolean p2, int p3) {
        super(p0, p1);
    }

    public frmNewPersona(Frame p0, boolean p1, boolean p2) {
        super(p0, p1);
    }

    public frmNewPersona(Frame p0, boolean p1, ArrayList p2, boolean p3) {
        super(p0, p1);
    }
}
