package vista.gui.ventas;

import javax.swing.JComboBox;

public class ComboCellRenderer extends JComboBox {

}
