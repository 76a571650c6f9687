package vista.gui.hoteles;

import javax.swing.JPanel;

public class pnlOpciones extends JPanel {

}
