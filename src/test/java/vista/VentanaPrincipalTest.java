/*
 * Drives the main window as a user would: it logs in through the login screen, reads the menu tree
 * built for the user, filters it, opens a screen from it into a tab, marks a favourite, then logs
 * out, logs in again and changes branch. Each test starts with login, which resets the background
 * answerer of message boxes. cerrar disposes all frames afterwards, so the next test's window
 * lookups find only its own windows.
 */
package vista;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Components.JTreeExtendedV2.TreeEntry;
import Security.frmFavoritos;
import Security.frmListusuarios;
import Security.frmLogin;
import Security.frmOpciones;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** The main window's menu tree from the database, its filter, opening a screen, favourites, log out. */
public class VentanaPrincipalTest {

    /**
     * The main window of the running test; it is replaced when a test logs in again.
     */
    private VentanaPrincipal ventana;

    /** Logs in through frmLogin and returns the main window that opens. */
    public static VentanaPrincipal login(String usuario, String clave) {
        // Clears the collected messages and sets the answer back to the first button, so message
        // boxes opened during login are accepted.
        Ui.answerDialogs();
        Ui.onEdt(() -> {
            frmLogin login = new frmLogin();
            login.setVisible(true);
            ((JTextField) Ui.field(login, "txtUsuario")).setText(usuario);
            ((JPasswordField) Ui.field(login, "txtClave")).setText(clave);
        });
        // Clicked with later, not onEdt, so the test thread is not held if the click opens a modal
        // dialog; the login window is looked up when the click runs on the event thread.
        Ui.later(() -> ((JButton) Ui.field(Ui.window(frmLogin.class), "btnIngresar")).doClick());
        // Logging in may take up to 20 seconds before a VentanaPrincipal shows.
        assertTrue(Ui.waitFor(() -> Ui.window(VentanaPrincipal.class) != null, 20000));
        return Ui.window(VentanaPrincipal.class);
    }

    /**
     * The first child of padre with exactly that title, or null when none matches; a null padre
     * throws NullPointerException, as in hijo(hijo(raiz, "Seguridad"), ...) when Seguridad is
     * absent.
     */
    public static TreeEntry hijo(TreeEntry padre, String titulo) {
        return padre.getEntries().stream().filter(e -> e.getTitulo().equals(titulo)).findFirst().orElse(null);
    }

    @AfterEach
    void cerrar() {
        Ui.onEdt(() -> {
            // Frame.getFrames also returns hidden frames, so disposing all of them leaves no
            // window of a previous test showing.
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
    }

    @Test
    void menuFromDatabaseFiltersAndOpensScreen() {
        ventana = login("admin", "admin");
        JTree tree = Ui.field(ventana, "treeMenu");
        TreeEntry raiz = (TreeEntry) tree.getModel().getRoot();
        // Favoritos is expected as the first entry of the root, ahead of the menu branches read
        // from the database.
        assertEquals("Favoritos", raiz.getEntries().get(0).getTitulo());
        TreeEntry usuarios = hijo(hijo(raiz, "Seguridad"), "Usuarios");
        assertEquals("Security.frmListusuarios", usuarios.getClassInstance());
        assertTrue(usuarios.isPermiso());
        assertNotNull(hijo(hijo(raiz, "Seguridad"), "Cambiar tema"));

        Ui.onEdt(() -> ((JTextField) Ui.field(ventana, "txtFiltro")).setText("usuar"));
        // The root is read again after the filter text is set, so the count below is taken on the
        // filtered tree.
        TreeEntry filtrada = (TreeEntry) tree.getModel().getRoot();
        assertEquals(1, hijo(filtrada, "Seguridad").getEntries().size(), "the filter leaves only Usuarios");

        Ui.onEdt(() -> {
            TreeEntry r = (TreeEntry) tree.getModel().getRoot();
            TreeEntry seg = hijo(r, "Seguridad");
            // The path runs from the root to Seguridad to its first child, which after the filter
            // is Usuarios; LlamarFormulario then opens the selected entry.
            tree.setSelectionPath(new TreePath(new Object[]{r, seg, seg.getEntries().get(0)}));
            Ui.call(ventana, "LlamarFormulario");
        });
        // The opened screen is in a JDesktopPane on the selected tab of the static tPane, and that
        // tab is titled with the menu entry.
        JDesktopPane tab = (JDesktopPane) VentanaPrincipal.tPane.getSelectedComponent();
        assertEquals("Usuarios", VentanaPrincipal.tPane.getTitleAt(VentanaPrincipal.tPane.getSelectedIndex()));
        frmListusuarios lista = (frmListusuarios) tab.getAllFrames()[0];
        // The list loads its rows after opening, so the test waits up to 5 seconds for at least
        // one.
        assertTrue(Ui.waitFor(() -> ((JTable) Ui.field(lista, "tblGridVentas")).getRowCount() > 0, 5000));
    }

    @Test
    void favouritesAndLogOutAndInAgain() {
        ventana = login("admin", "admin");
        Ui.later(() -> ((JButton) Ui.field(ventana, "jButton7")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmFavoritos.class) != null, 5000));
        frmFavoritos fav = Ui.window(frmFavoritos.class);
        Ui.onEdt(() -> {
            JTable grid = Ui.field(fav, "tblGrid");
            for (int i = 0; i < grid.getRowCount(); i++) {
                // Column 0 becomes true only on the row whose column 1 is Usuarios and false on
                // every other row, so one favourite remains after accepting.
                grid.setValueAt("Usuarios".equals(grid.getValueAt(i, 1)), i, 0);
            }
            ((JButton) Ui.field(fav, "btnAceptar")).doClick();
        });
        JTree tree = Ui.field(ventana, "treeMenu");
        // The first entry under the root is Favoritos, as the first test checks.
        TreeEntry favoritos = ((TreeEntry) tree.getModel().getRoot()).getEntries().get(0);
        assertEquals(1, favoritos.getEntries().size());
        assertEquals("Security.frmListusuarios", favoritos.getEntries().get(0).getClassInstance());

        Ui.later(() -> ((JButton) Ui.field(ventana, "jButton5")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmOpciones.class) != null, 5000));
        // Any message box opened while logging out is answered with its first button by the
        // answerer.
        Ui.later(() -> ((JButton) Ui.field(Ui.window(frmOpciones.class), "btnCerrarSesion")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmLogin.class) != null, 5000));
        assertFalse(ventana.isDisplayable(), "the main window closes with the session");
        // Disposing this login window lets login build a new one, so Ui.window finds that one and
        // not this one.
        Ui.onEdt(() -> Ui.window(frmLogin.class).dispose());
        ventana = login("admin", "admin");
        assertEquals("admin", frmLogin.USUARIO);
        // pnlRootPane is static and shared by the main windows, so a single component means the
        // previous session left nothing in it.
        assertEquals(1, VentanaPrincipal.pnlRootPane.getComponentCount(), "only the new session shows");
        // a branch change opens the main window again: only the new one shows
        Ui.later(() -> ((JButton) Ui.field(ventana, "jButton5")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmOpciones.class) != null, 5000));
        Ui.later(() -> ((JButton) Ui.field(Ui.window(frmOpciones.class), "btnCambiar")).doClick());
        // ventana still points at the window of the second login; the wait holds once that window
        // is disposed and another VentanaPrincipal shows.
        assertTrue(Ui.waitFor(() -> !ventana.isDisplayable() && Ui.window(VentanaPrincipal.class) != null, 10000));
        assertEquals(1, VentanaPrincipal.pnlRootPane.getComponentCount(), "only the new window shows");
    }
}
