package vista.gui.creditos;

import javax.swing.JInternalFrame;

public class frmGestionCtasxCobrar extends JInternalFrame {

}
