package vista.gui.estadisticos;

import java.awt.Frame;
import java.util.Map;
import javax.swing.JDialog;

public class frmListMetaFamiliaVendedor extends JDialog {

    public frmListMetaFamiliaVendedor() {
    }

    public frmListMetaFamiliaVendedor(Frame p0, boolean p1, Map<String,Object> p2) {
        super(p0, p1);
    }
}
