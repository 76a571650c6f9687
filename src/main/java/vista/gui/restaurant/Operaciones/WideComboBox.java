package vista.gui.restaurant.Operaciones;

import javax.swing.JComboBox;

public class WideComboBox extends JComboBox {

}
