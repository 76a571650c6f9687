/*
 * Opens the cash-box list and checks that saving a new box without a description is refused. It
 * then saves one with a per-run name and confirms it both in cajabanco and in the grid. Finally it
 * selects that row and renames the box through the edit dialog. Dialogs are found by class after a
 * queued button click, and the test waits for their combos before typing.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewCaja;

/** Cash boxes are listed, created and edited. */
class frmListCajasTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Clicks the given list button through Ui.later, since it opens the cash-box dialog, then
     * waits for the dialog and its three combos; because Ui.window finds the dialog by class, the
     * previous one is disposed before the next call.
     */
    private static frmNewCaja abrir(Object lista, String boton) {
        Ui.later(() -> ((JButton) Ui.field(lista, boton)).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewCaja.class) != null, 10000));
        frmNewCaja caja = Ui.window(frmNewCaja.class);
        assertTrue(Ui.waitFor(() -> Ui.field(caja, "cboSucursal") != null && Ui.field(caja, "cboMoneda") != null
                && Ui.field(caja, "cboEstado") != null, 10000));
        return caja;
    }

    @Test
    void cajas() {
        Ui.answerDialogs();
        frmListCajas lista = new frmListCajas();
        JTable grid = Ui.field(lista, "tblGrid");
        // Waits for the list to load at least one row before using its buttons.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() >= 1, 10000));

        frmNewCaja caja = abrir(lista, "btnNuevo1");
        Ui.onEdt(() -> ((JButton) Ui.field(caja, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        String nombre = "CAJA " + (System.nanoTime() % 100000);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(caja, "txtDescripcion")).setText(nombre);
            ((JButton) Ui.field(caja, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("exitosamente", 10000));
        // not caja_banco separates a cash box from the bank rows in the same table, and
        // id_sucursal = 1 shows the box went to branch 1.
        assertEquals(1, Db.count("select count(*) from cajabanco where descripcion = ? and not caja_banco and id_sucursal = 1", nombre));
        Ui.onEdt(caja::dispose);
        // After the dialog is disposed, column 1 is polled until the new name appears in the grid.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (nombre.equals(grid.getValueAt(i, 1))) {
                    return true;
                }
            }
            return false;
        }, 10000));

        // Keeps the index of the last row whose column 1 matches.
        int fila = -1;
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (nombre.equals(grid.getValueAt(i, 1))) {
                fila = i;
            }
        }
        // Copied to an effectively final local so the lambda can use it.
        int f = fila;
        Ui.onEdt(() -> grid.setRowSelectionInterval(f, f));
        frmNewCaja edita = abrir(lista, "btnEditar1");
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(edita, "txtDescripcion")).setText(nombre + " B");
            ((JButton) Ui.field(edita, "btnGrabar")).doClick();
        });
        // Polled until the renamed description is stored.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cajabanco where descripcion = ?", nombre + " B") == 1, 10000));

    }
}
