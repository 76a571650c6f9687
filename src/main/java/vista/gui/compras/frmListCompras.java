package vista.gui.compras;

import javax.swing.JInternalFrame;

public class frmListCompras extends JInternalFrame {

}
