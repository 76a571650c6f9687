package vista.gui.restaurant.Operaciones;

import javax.swing.JPanel;

public class pnlOpcionesTpv extends JPanel {

}
