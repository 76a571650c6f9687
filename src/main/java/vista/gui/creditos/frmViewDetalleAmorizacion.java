package vista.gui.creditos;

import Creditos.CuotaListEntity;
import java.awt.Frame;
import java.util.List;
import javax.swing.JDialog;

public class frmViewDetalleAmorizacion extends JDialog {

    public frmViewDetalleAmorizacion() {
    }

    public frmViewDetalleAmorizacion(Frame p0, boolean p1, List<CuotaListEntity> p2) {
        super(p0, p1);
    }
}
