package vista.gui.restaurant.Operaciones;

import java.util.Map;
import javax.swing.JButton;

public class Boton extends JButton {

    private Map<String,Object> data;

    public Boton() {
    }

    public Boton(int p0, int p1, int p2, int p3) {
    }

    public Map<String,Object> getData() {
        return data;
    }

    public void setData(Map p0) {
        this.data = (Map<String,Object>) p0;
    }

}
