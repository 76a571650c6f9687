/*
 * Exercises the department list and its frmNewDepartamento dialog: an empty save, two departments
 * saved one after the other from the same dialog, then a filter, an edit and a rename, each
 * checked in the database. The dialog clears txtDescCorta after each successful save, which is
 * what the loop waits for before typing the next name. The list is built inside the test and held
 * in a one-element array so lambdas run on the event thread can assign it.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewDepartamento;

/** Departments are registered, listed and renamed; an empty name is refused. */
class frmListDepartamentoTest {

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    /**
     * Queues the action that opens the dialog, waits up to 10 s for the window, then returns it.
     */
    static frmNewDepartamento abrir(Runnable accion) {
        Ui.later(accion);
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewDepartamento.class) != null, 10000));
        return Ui.window(frmNewDepartamento.class);
    }

    @Test
    void registraListaYModificaDepartamentos() {
        Ui.answerDialogs();
        frmListDepartamento[] screen = new frmListDepartamento[1];
        Ui.onEdt(() -> screen[0] = new frmListDepartamento());
        String n = String.valueOf(System.nanoTime() % 100000);
        frmNewDepartamento dlg = abrir(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        // Any message is enough for the empty save; the later query proves no empty name was
        // stored.
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > 0, 8000));
        for (String nombre : new String[]{"AMAZONAS " + n, "ANCASH " + n}) {
            text(dlg, "txtDescCorta", nombre);
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
            assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtDescCorta").getText().isEmpty(), 8000));
        }
        Ui.onEdt(() -> dlg.dispose());
        // Both names end in a space and n, so "like '% ' || n" matches only these two under
        // id_pais 1; with n = 4521 it matches "AMAZONAS 4521" and "ANCASH 4521".
        assertEquals(2, Db.count("select count(*) from departamento where id_pais = 1 and nombre like '% ' || ?", n));
        assertEquals(0, Db.count("select count(*) from departamento where nombre = ''"));

        Ui.onEdt(() -> Ui.<JTextField>field(screen[0], "txtFiltrar").setText("ANCASH " + n));
        JTable grid = Ui.field(screen[0], "tblGrid");
        // The grid is polled after filtering until exactly one row shows, with PERU as its country
        // in column 1.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "PERU".equals(grid.getValueAt(0, 1)), 10000));
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        frmNewDepartamento edit = abrir(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        // The edit dialog opens with the current name.
        assertEquals("ANCASH " + n, Ui.<JTextField>field(edit, "txtDescCorta").getText());
        text(edit, "txtDescCorta", "APURIMAC " + n);
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Registro grabado", 8000));
        Ui.onEdt(() -> edit.dispose());
        // The new name is read back through the v_departamento view.
        assertEquals(1, Db.count("select count(*) from v_departamento where departamento = ?", "APURIMAC " + n));
    }
}
