/*
 * Turns a collaborator into a carrier: a persona row flagged es_colaborador is inserted directly,
 * found in frmNewTransportista by DNI, linked to plate C4D-318 and saved; then the carrier list is
 * filtered, the record is edited, and the transportista table is checked for a single row. The
 * dialog's lookups ListarColaborador and ListarUnidadTransporte are invoked through Ui.call and
 * awaited by the text they put in txtColaborador and txtUnidad. A unit with plate C4D-318 and
 * brand ISUZU must already exist.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewTransportista;

/** A collaborator becomes a carrier with its transport unit; the list shows and edits it. */
class frmListTransportistaTest {

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraYModificaTransportista() {
        Ui.answerDialogs();
        // DNI between 42000000 and 42999999 from nanoTime; a remainder of 123456 gives 42123456,
        // and the inserted id_persona is 'T' followed by that DNI.
        String dni = String.valueOf(42000000 + System.nanoTime() % 1000000);
        // Inserted with es_colaborador true so the dialog can find the person by DNI as a
        // collaborator.
        Db.query("insert into persona (id_persona, documento, nombres, ape_paterno, ape_materno, pnombres, es_colaborador)"
                + " values ('T' || ?, ?, 'LOPEZ RIOS, PEDRO', 'LOPEZ', 'RIOS', 'PEDRO', true) returning id_persona", dni, dni);
        frmListTransportista[] screen = new frmListTransportista[1];
        Ui.onEdt(() -> screen[0] = new frmListTransportista());
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewTransportista.class) != null, 10000));
        frmNewTransportista dlg = Ui.window(frmNewTransportista.class);
        text(dlg, "txtDni", dni);
        // The lookup is called directly with the DNI; the wait checks the name it writes into
        // txtColaborador.
        Ui.onEdt(() -> Ui.call(dlg, "ListarColaborador", dni));
        assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtColaborador").getText().startsWith("LOPEZ RIOS"), 10000));
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        // Saving before a licence number is typed is refused with the licence message.
        assertTrue(Ui.waitMessage("Ingrese el numero de licencia de conducir", 8000));
        text(dlg, "txtNroLicencia", "L" + dni);
        text(dlg, "txtPlaca", "C4D-318");
        Ui.onEdt(() -> Ui.call(dlg, "ListarUnidadTransporte", "C4D-318"));
        // ISUZU in txtUnidad shows the unit was found by its plate.
        assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtUnidad").getText().contains("ISUZU"), 10000));
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 8000));
        Ui.onEdt(() -> dlg.dispose());
        // One carrier is recorded for this DNI with the plate C4D-318.
        assertEquals(1, Db.count("select count(*) from v__transportista where dni = ? and placa = 'C4D-318'", dni));

        Ui.onEdt(() -> Ui.<JTextField>field(screen[0], "txtFiltrar").setText(dni));
        JTable grid = Ui.field(screen[0], "tblGridUnidad");
        // Column 6 of the unit grid holds the brand.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "ISUZU".equals(grid.getValueAt(0, 6)), 10000));
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewTransportista.class) != null, 10000));
        frmNewTransportista edit = Ui.window(frmNewTransportista.class);
        // The edit dialog is loaded with the saved licence.
        assertEquals("L" + dni, Ui.<JTextField>field(edit, "txtNroLicencia").getText());
        text(edit, "txtNroConstancia", "CI-" + dni);
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        // Polled because the edit dialog stays open after saving; nrocostinscrip receives the
        // constancia typed.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from transportista where nrocostinscrip = ?", "CI-" + dni) == 1, 8000));
        // The edit updated the carrier instead of adding a second one.
        assertEquals(1, Db.count("select count(*) from transportista t join persona p using (id_persona) where p.documento = ?", dni));
        Ui.onEdt(() -> edit.dispose());
    }
}
