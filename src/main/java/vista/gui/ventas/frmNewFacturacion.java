package vista.gui.ventas;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Map;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmNewFacturacion extends JDialog {

    public static ModelClass ModelMedidas;
    public int acepta = 0;

    public frmNewFacturacion() {
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList p2) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ListTableModel p2, int p3) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList p2, int p3) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList p2, Map<String,Object> p3, int p4) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList p2, ListTableModel p3, int p4, int p5, int p6) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList p2, int p3, int p4) {
        super(p0, p1);
    }

    public frmNewFacturacion(Frame p0, boolean p1, ArrayList<Object> p2, int p3, ListTableModel p4) {
        super(p0, p1);
    }
}
