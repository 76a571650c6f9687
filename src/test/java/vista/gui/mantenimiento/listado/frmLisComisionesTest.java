/*
 * Works the commission list and its dialog. From the list it opens the new-commission dialog,
 * checks that a nameless save is refused, and saves two commissions in the same dialog. It then
 * filters the list to one of them, edits its percentage and checks that only that record changed.
 * Each save is detected by the dialog clearing its name field, and a per-run number n ties every
 * query to this run's records.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import Security.frmLogin;
import com.toedter.calendar.JDateChooser;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewComisionventas;

/** Sales commissions are registered, listed and edited; a nameless one is refused. */
class frmLisComisionesTest {

    /**
     * Types into a JTextField by field name on the event thread; the type witness sets Ui.field's
     * generic result type.
     */
    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraListaYModificaComisiones() {
        Ui.answerDialogs();
        // Sets the static user id on the login screen, as this class does not log in through
        // testutil.Sesion.
        frmLogin.Id_Usuario = "1";
        String n = String.valueOf(System.nanoTime() % 100000);
        frmLisComisiones[] screen = new frmLisComisiones[1];
        Ui.onEdt(() -> screen[0] = new frmLisComisiones());
        // Queued because the button opens the dialog, which the test then finds by class with
        // Ui.window.
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewComisionventas.class) != null, 10000));
        frmNewComisionventas dlg = Ui.window(frmNewComisionventas.class);
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("Ingrese un nombre", 8000));
        // The dialog stays open and clears its fields after each save, so both records are entered
        // in turn.
        for (String nombre : new String[]{"META MAYORISTAS " + n, "META MINORISTAS " + n}) {
            text(dlg, "txtNombre", nombre);
            text(dlg, "txtPorcentaje", "3.5");
            text(dlg, "txtImpDesde", "0");
            text(dlg, "txtImpHasta", "5000");
            Ui.onEdt(() -> Ui.<JDateChooser>field(dlg, "txtFechaDesde").setDate(new java.util.Date()));
            Ui.onEdt(() -> Ui.<JDateChooser>field(dlg, "txtFechaHasta").setDate(new java.util.Date()));
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnAceptar").doClick());
            // An empty name field marks that the save finished and the form was reset.
            assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtNombre").getText().isEmpty(), 8000));
        }
        Ui.onEdt(() -> dlg.dispose());
        // 'META %' || ? matches both names ending in n, e.g. n = 4821 gives 'META %4821'; both
        // start today because the dates were set to now.
        assertEquals(2, Db.count("select count(*) from comision where descripcion like 'META %' || ? and porcentaje = 3.5"
                + " and imp_hasta = 5000 and fecha_inicio = current_date", n));

        JTable grid = Ui.field(screen[0], "tblGrid");
        // the list reloads once the new-commission dialog closes, so the new ones show up
        assertTrue(Ui.waitFor(() -> java.util.stream.IntStream.range(0, grid.getModel().getRowCount())
                .anyMatch(r -> ("META MINORISTAS " + n).equals(grid.getModel().getValueAt(r, 2))), 10000));
        Ui.onEdt(() -> Ui.<JTextField>field(screen[0], "txtFiltrar").setText("META MINORISTAS " + n));
        // The filter text narrows the view to this run's one record.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        // Selects view row 0, which the edit button then opens.
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewComisionventas.class) != null, 10000));
        frmNewComisionventas edit = Ui.window(frmNewComisionventas.class);
        assertEquals("META MINORISTAS " + n, Ui.<JTextField>field(edit, "txtNombre").getText());
        text(edit, "txtPorcentaje", "4.25");
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnAceptar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(edit, "txtNombre").getText().isEmpty(), 8000));
        Ui.onEdt(() -> edit.dispose());
        assertEquals("4.25", String.valueOf(Db.value("select porcentaje from comision where descripcion = ?", "META MINORISTAS " + n)));
        // The wholesale record keeps 3.5, so the edit touched only the selected row.
        assertEquals(1, Db.count("select count(*) from comision where descripcion like 'META %' || ? and porcentaje = 3.5", n));
    }
}
