package vista.gui.restaurant.Operaciones;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;
import sistema.ModelClass;

public class frmNewVisorPagosTouch extends JDialog {

    public int Ok = 0;
    private Map<String,Object> data;
    private ModelClass modelPayments;

    public frmNewVisorPagosTouch() {
    }

    public frmNewVisorPagosTouch(Frame p0, boolean p1, Map<String,Object> p2) {
        super(p0, p1);
    }

    public Map<String,Object> getData() {
        return data;
    }

    public ModelClass getModelPayments() {
        return modelPayments;
    }
}
