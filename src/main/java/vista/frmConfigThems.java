package vista;

import javax.swing.JInternalFrame;

public class frmConfigThems extends JInternalFrame {

}
