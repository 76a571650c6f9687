package vista.gui.restaurant.Operaciones;

import java.util.Map;
import javax.swing.JButton;

/**
 * A touch button of the points of sale (tables, families, products, rooms): placed at its bounds
 * in a panel without layout, it carries the values its click handler reads back (setData).
 */
public class Boton extends JButton {

    private Map<String,Object> data;

    public Boton() {
    }

    /** A button at x, y with width w and height h. */
    public Boton(int x, int y, int w, int h) {
        setBounds(x, y, w, h);
    }

    public Map<String,Object> getData() {
        return data;
    }

    /**
     * Takes a raw Map and casts it unchecked, so callers must put String keys for getData to hold.
     */
    public void setData(Map data) {
        this.data = (Map<String,Object>) data;
    }

}
