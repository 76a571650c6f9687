package Components.os;

import javax.swing.Action;
import vista.VentanaPrincipal;

public class InactivityListener {

    public InactivityListener() {
    }

    public InactivityListener(VentanaPrincipal p0, Action p1, int p2) {
    }

    public void start() {
        /*GEN*/
    }
}
