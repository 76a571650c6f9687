package vista.gui.ventas;

import javax.swing.JInternalFrame;
import sistema.ModelClass;

public class frmNewVentaDirecta extends JInternalFrame {

    public static ModelClass ModelMedidas;
    public static ModelClass ModelRetazos;
}
