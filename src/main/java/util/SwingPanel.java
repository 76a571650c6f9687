package util;

import modelo.FavoritoBean;
import vista.VentanaPrincipal;

public class SwingPanel {

    private static FavoritoBean[] favoritos;
    private static SwingPanel instance;
    private static VentanaPrincipal ventanaPrincipal;

    public static FavoritoBean[] getFavoritos() {
        return favoritos;
    }

    public static SwingPanel getInstance() {
        return instance;
    }

    public static void setVentanaPrincipal(VentanaPrincipal p0) {
        ventanaPrincipal = p0;
    }
}
