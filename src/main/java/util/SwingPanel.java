/*
 * Keeps one shared holder, created on the first getInstance call, through which any screen can
 * reach the main window and the user's favourites without passing them along.
 */
package util;

import modelo.FavoritoBean;
import vista.VentanaPrincipal;

/** Holds, for the whole program, the main window and the user's favourite screens. */
public class SwingPanel {

    private static SwingPanel instance;
    private VentanaPrincipal ventanaPrincipal;
    private FavoritoBean[] favoritos = new FavoritoBean[0];

    private SwingPanel() {
    }

    /**
     * Synchronized, so two threads asking at once cannot each create their own holder and store
     * different windows.
     */
    public static synchronized SwingPanel getInstance() {
        if (instance == null) {
            instance = new SwingPanel();
        }
        return instance;
    }

    public VentanaPrincipal getVentanaPrincipal() {
        return ventanaPrincipal;
    }

    public void setVentanaPrincipal(VentanaPrincipal ventanaPrincipal) {
        this.ventanaPrincipal = ventanaPrincipal;
    }

    public FavoritoBean[] getFavoritos() {
        return favoritos;
    }

    public void setFavoritos(FavoritoBean[] favoritos) {
        // Null is turned into an empty array, so getFavoritos never returns null and callers can
        // loop over it without a check.
        this.favoritos = favoritos == null ? new FavoritoBean[0] : favoritos;
    }
}
