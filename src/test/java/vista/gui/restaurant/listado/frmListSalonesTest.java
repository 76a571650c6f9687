/*
 * Registers, lists and edits dining rooms and tables. The list screens open their modal edit
 * dialogs through abrir, which queues the button click and waits for the dialog, and grabar
 * presses accept and waits for the resulting message. One dialog instance is reused across several
 * saves, and btnNuevo switches it from editing back to adding. The tests check rows through the
 * v_salon and v_mesa views and the salon and mesa tables. Rooms and tables carry the number n in
 * their ids and names, so each run's rows can be told apart.
 */
package vista.gui.restaurant.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.restaurant.Operaciones.frmNewMesa;
import vista.gui.restaurant.Operaciones.frmNewSalon;

/** Dining rooms and their tables are registered, listed and edited. */
class frmListSalonesTest {

    @BeforeAll
    static void ventana() {
        Ui.answerDialogs();
        // Places the shared root panel of VentanaPrincipal in a new frame before any screen is
        // built.
        Ui.onEdt(() -> new javax.swing.JFrame().getContentPane().add(vista.VentanaPrincipal.pnlRootPane));
    }

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    static <T extends JDialog> T abrir(Object screen, String boton, Class<T> tipo) {
        // Queued because the click opens a modal dialog; the test waits for that window instead.
        Ui.later(() -> Ui.<JButton>field(screen, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        return Ui.window(tipo);
    }

    static void grabar(Object dlg, String mensaje) {
        // Cleared so the awaited message must come from this save.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 8000), String.valueOf(Ui.messages));
    }

    @Test
    void salonesYMesas() {
        // n, n + 1 and n + 2 serve as room ids and as suffixes of room and table names.
        int n = (int) (System.nanoTime() % 9000) + 100;
        frmListSalones[] s = new frmListSalones[1];
        Ui.onEdt(() -> s[0] = new frmListSalones());
        frmNewSalon dlg = abrir(s[0], "btnNuevo1", frmNewSalon.class);
        // Saving the empty form is refused with the message shown.
        grabar(dlg, "Ingrese la dirección del cliente");
        for (int i = 0; i < 2; i++) {
            text(dlg, "txtId", String.valueOf(n + i));
            text(dlg, "txtNombre", "SALON " + (n + i));
            text(dlg, "txtIdSucursal", "1");
            grabar(dlg, "Registro procesado con exito");
        }
        // The fields still hold id n + 1, so this save is refused as a duplicate.
        grabar(dlg, "El Id del salón ya está registrado");
        Ui.onEdt(dlg::dispose);
        assertEquals(2, Db.count("select count(*) from v_salon where nombre like 'SALON %' and id_salon in (?, ?)", n, n + 1));

        // Filtering by name leaves one row to select before editing.
        Ui.onEdt(() -> Ui.<JTextField>field(s[0], "txtFiltrar").setText("SALON " + (n + 1)));
        JTable grid = Ui.field(s[0], "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        frmNewSalon edit = abrir(s[0], "btnEditar1", frmNewSalon.class);
        assertEquals("SALON " + (n + 1), Ui.<JTextField>field(edit, "txtNombre").getText());
        text(edit, "txtNombre", "TERRAZA " + n);
        grabar(edit, "Registro procesado con exito");
        // Nuevo starts a new room: the next save adds it
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnNuevo").doClick());
        text(edit, "txtId", String.valueOf(n + 2));
        text(edit, "txtNombre", "SALON " + (n + 2));
        text(edit, "txtIdSucursal", "1");
        grabar(edit, "Registro procesado con exito");
        Ui.onEdt(edit::dispose);
        assertEquals("TERRAZA " + n, Db.value("select nombre from salon where id_salon = ?", n + 1));
        assertEquals("SALON " + (n + 2), Db.value("select nombre from salon where id_salon = ?", n + 2));

        frmListMesas[] m = new frmListMesas[1];
        Ui.onEdt(() -> m[0] = new frmListMesas());
        frmNewMesa mesa = abrir(m[0], "btnNuevo1", frmNewMesa.class);
        grabar(mesa, "Ingrese el Nro de mesa");
        // Two tables, MnA and MnB, placed in the renamed room; the room is picked in the combo by
        // its displayed name.
        for (String nro : new String[]{"M" + n + "A", "M" + n + "B"}) {
            text(mesa, "txtNroMesa", nro);
            text(mesa, "txtNroSillas", "4");
            text(mesa, "txtUbicacion", "1");
            Ui.onEdt(() -> {
                JComboBox<?> c = Ui.field(mesa, "cmbSalon");
                for (int i = 0; i < c.getItemCount(); i++) {
                    if (String.valueOf(c.getItemAt(i)).equals("TERRAZA " + n)) {
                        c.setSelectedIndex(i);
                    }
                }
            });
            grabar(mesa, "Registro procesado con exito");
        }
        Ui.onEdt(mesa::dispose);
        assertEquals(2, Db.count("select count(*) from v_mesa where salon = ?", "TERRAZA " + n));

        Ui.onEdt(() -> Ui.<JTextField>field(m[0], "txtFiltrar").setText("M" + n + "B"));
        JTable mesas = Ui.field(m[0], "tblGrid");
        assertTrue(Ui.waitFor(() -> mesas.getRowCount() == 1, 10000));
        Ui.onEdt(() -> mesas.changeSelection(0, 0, false, false));
        frmNewMesa edita = abrir(m[0], "btnEditar1", frmNewMesa.class);
        text(edita, "txtNroSillas", "8");
        grabar(edita, "Registro procesado con exito");
        // Nuevo starts a new table: the next save adds it and leaves the edited one as it is
        Ui.onEdt(() -> Ui.<JButton>field(edita, "btnNuevo").doClick());
        text(edita, "txtNroMesa", "M" + n + "C");
        text(edita, "txtNroSillas", "2");
        text(edita, "txtUbicacion", "3");
        grabar(edita, "Registro procesado con exito");
        // A, B and the new C in the same room.
        assertEquals(3, Db.count("select count(*) from v_mesa where salon = ?", "TERRAZA " + n));
        Ui.onEdt(edita::dispose);
        // Db.count reads the nro_sillas value itself here, not a row count: the edited table now
        // has 8 chairs.
        assertEquals(8, Db.count("select nro_sillas from mesa where nro_mesa = ?", "M" + n + "B"));
    }
}
