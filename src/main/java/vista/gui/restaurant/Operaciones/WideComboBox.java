package vista.gui.restaurant.Operaciones;

import java.awt.Dimension;
import javax.swing.JComboBox;

/** A combo whose list opens as wide as its widest item, however narrow the combo is drawn. */
public class WideComboBox extends JComboBox {

    private boolean layingOut;

    @Override
    public void doLayout() {
        try {
            // While laying out, the real width is reported so the combo's own parts keep their
            // place.
            layingOut = true;
            super.doLayout();
        } finally {
            // Reset in finally so a failing layout does not leave the size narrowed for good.
            layingOut = false;
        }
    }

    @Override
    public Dimension getSize() {
        Dimension dim = super.getSize();
        if (!layingOut) {
            // Everywhere else, including where the popup sizes its list, the width grows to the
            // preferred width.
            dim.width = Math.max(dim.width, getPreferredSize().width);
        }
        return dim;
    }
}
