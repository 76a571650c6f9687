/*
 * Drives frmListaPrecios through its private fields to add a price list, load it back from the
 * grid's edit cell, and save a change. It then checks lista_precio for the new description, a
 * single row for the name, and no new row when the name is blank. A second test expects a failure
 * message and no stored row when the precision box is empty. The session is opened once for the
 * class through testutil.Sesion.
 */
package vista.gui.ReglasGestionMateriales.GestionMateriales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Keep the price lists. */
class frmListaPreciosTest {

    @BeforeAll
    static void sesion() {
        testutil.Sesion.ingresar("admin", "admin");
    }

    /**
     * Matches by equals on the view's column 4 with no trimming, so the cell must hold the exact
     * name. Returns -1 when no row matches.
     */
    static int fila(JTable grid, String nombre) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (nombre.equals(grid.getValueAt(i, 4))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void registraListaYEditaListaDePrecios() {
        Ui.answerDialogs();
        // The clock suffix keeps names apart across runs, as in "OFERTA 12345", so the name checks
        // below only see this run's list.
        String nombre = "OFERTA " + System.currentTimeMillis() % 100000;
        frmListaPrecios[] f = new frmListaPrecios[1];
        Ui.onEdt(() -> f[0] = new frmListaPrecios());
        JTable grid = Ui.field(f[0], "tblGrid");
        // Waits until the grid lists PUBLICO, so the grid is filled before the form is touched.
        assertTrue(Ui.waitFor(() -> fila(grid, "PUBLICO") > -1, 5000));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtNombre")).setText(nombre);
            ((JTextField) Ui.field(f[0], "txtDescripcion")).setText("Precios de campaña");
            ((JTextField) Ui.field(f[0], "txtPrecicionPrecio")).setText("2");
            ((JCheckBox) Ui.field(f[0], "chkListaPrecios")).setSelected(true);
        });
        // Saved through Ui.later so the test thread is free to wait for the message the save
        // raises.
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Proceso Efectuado con exito", 5000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitFor(() -> fila(grid, nombre) > -1, 5000));

        // a click on its "Editar" cell loads it into the form; the saved change lands on the same list
        Ui.later(() -> {
            int row = fila(grid, nombre);
            grid.setRowSelectionInterval(row, row);
            Rectangle r = grid.getCellRect(row, 0, true);
            // The click is dispatched to the grid two pixels inside the column 0 cell of the
            // selected row, so the grid's own mouse handling loads that list into the form.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, false));
        });
        JTextField txtNombre = Ui.field(f[0], "txtNombre");
        assertTrue(Ui.waitFor(() -> nombre.equals(txtNombre.getText()), 5000));
        Ui.onEdt(() -> ((JTextField) Ui.field(f[0], "txtDescripcion")).setText("Campaña escolar"));
        // Cleared so the wait below cannot be satisfied by the message from the first save.
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Proceso Efectuado con exito", 5000), String.valueOf(Ui.messages));
        assertEquals("Campaña escolar", Db.value("select descripcion from lista_precio where nombre = ?", nombre));
        // Exactly one row with the name shows the second save changed the existing list rather
        // than adding another.
        assertEquals(1, Db.count("select count(*) from lista_precio where nombre = ?", nombre));

        // an empty name is refused (the box shows the function's message) and nothing is saved
        int listas = Db.count("select count(*) from lista_precio");
        Ui.messages.clear();
        Ui.onEdt(() -> txtNombre.setText(""));
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        // Any message counts here, since the refusal text comes from the database function. The
        // total row count taken before the click must not change.
        assertTrue(Ui.waitFor(() -> !Ui.messages.isEmpty(), 5000));
        assertEquals(listas, Db.count("select count(*) from lista_precio"));
    }

    @Test
    void precisionVaciaAvisa() {
        Ui.answerDialogs();
        String nombre = "SIN PRECISION " + System.currentTimeMillis() % 100000;
        frmListaPrecios[] f = new frmListaPrecios[1];
        Ui.onEdt(() -> {
            f[0] = new frmListaPrecios();
            ((JTextField) Ui.field(f[0], "txtNombre")).setText(nombre);
            ((JTextField) Ui.field(f[0], "txtPrecicionPrecio")).setText("");
        });
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("No se pudo grabar la lista de precios", 5000), String.valueOf(Ui.messages));
        // The name is unique to this run, so zero rows means the refused save stored nothing.
        assertEquals(0, Db.count("select count(*) from lista_precio where nombre = ?", nombre));
    }
}
