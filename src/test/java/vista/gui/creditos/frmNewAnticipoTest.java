/*
 * Drives the advance dialog end to end through its private members and checks the saved rows with
 * SQL. The helper abrir opens the modal dialog, waits for its combos and receipt number, then
 * fills customer, concept, description and amounts. The helper grabar clicks save, waits for the
 * expected message and disposes the dialog. One test saves an advance of 100, opens a second one,
 * picks the first advance with F1 from the advances list, and checks that its credit grows to 150.
 * The other test expects the save to be refused when there is no customer.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;
import vista.gui.creditos.listados.frmListAnticipos;

/** A customer's advance is taken, then more money is paid into it; none without customer. */
class frmNewAnticipoTest {

    static frmNewAnticipo abrir(String cliente, String glosa, String importe) {
        // The dialog is modal, so setVisible runs through Ui.later and the test polls for the
        // window instead of blocking on the call.
        Ui.later(() -> new frmNewAnticipo(null, true).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewAnticipo.class) != null, 10000));
        frmNewAnticipo dlg = Ui.window(frmNewAnticipo.class);
        assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboTarjeta") != null, 10000), "the combos load");
        // The receipt-type handler is fired by hand with a null event, and the wait below passes
        // only once txtNumero no longer holds 9999999.
        Ui.onEdt(() -> Ui.call(dlg, "cmbComprobanteActionPerformed", (Object) null)); // the receipt type is picked
        assertTrue(Ui.waitFor(() -> !"9999999".equals(Ui.<JTextField>field(dlg, "txtNumero").getText()), 5000),
                "the receipt is numbered from its series");
        Ui.onEdt(() -> {
            // Customer and concept are written straight into the dialog's fields through
            // Sesion.poner, not through the pickers; the second test passes a null customer this
            // way.
            Sesion.poner(dlg, "Id_Cliente", cliente);
            Sesion.poner(dlg, "Id_Concepto", "6");
            Ui.<JTextField>field(dlg, "txtGlosa").setText(glosa);
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText(importe);
            JTextField r = Ui.field(dlg, "txtImporteRecibido");
            r.setText(importe);
            // Enter on the received amount is sent straight to its key handler, as a user would
            // press it after typing.
            Ui.call(dlg, "txtImporteRecibidoKeyPressed", new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        return dlg;
    }

    static void grabar(frmNewAnticipo dlg, String mensaje) {
        // Messages are cleared first so waitMessage matches only what this save shows; on failure
        // the assertion prints every captured message.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "jButton1").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void registraUnAnticipoYLeAbona() {
        Sesion.abrir();
        // nanoTime makes the description unique, so the lookup by glosa finds only this run's cash
        // movement and its credit id.
        String g = "ANTICIPO " + System.nanoTime();
        grabar(abrir("P1301", g, "100.00"), "efectuado con exito");
        Object id = Db.value("select id_credito from movimiento_caja where glosa = ?", g);
        // The advance is one credit row of type Anticipo for exactly 100.
        assertEquals(1, Db.count("select count(*) from credito where id_credito = ? and tipo_venta = 'Anticipo' and imp_credito = 100", id));

        // more money into the same advance, picked with F1
        frmNewAnticipo dlg = abrir("P1301", g + " B", "50.00");
        // F1 opens the advances list, which blocks, so the key handler runs through Ui.later and
        // the list window is polled for.
        Ui.later(() -> {
            JTextField t = Ui.field(dlg, "txtAnticipo");
            Ui.call(dlg, "txtAnticipoKeyPressed", new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmListAnticipos.class) != null, 10000));
        frmListAnticipos pick = Ui.window(frmListAnticipos.class);
        Ui.onEdt(() -> {
            JTable grid = Ui.field(pick, "tblGrid");
            TableModel.ListTableModel t = Ui.field(pick, "tblCred");
            for (int i = 0; i < t.getRowCount(); i++) {
                // Column 14 of the list's model is compared with the credit id, and the matching
                // row is selected before Aceptar so that advance is returned.
                if (String.valueOf(t.getValueAt(i, 14)).equals(String.valueOf(id))) {
                    grid.changeSelection(i, 0, false, false);
                }
            }
            Ui.call(pick, "Aceptar");
        });
        // ID_CREDITOBASE is compared as a string with the credit id to show that the pick reached
        // the dialog.
        assertTrue(Ui.waitFor(() -> String.valueOf(id).equals(Ui.field(dlg, "ID_CREDITOBASE")), 5000), "the advance is picked");
        grabar(dlg, "efectuado con exito");
        // The second payment of 50 goes into the same credit: 100 + 50 = 150.
        assertEquals(1, Db.count("select count(*) from credito where id_credito = ? and imp_credito = 150", id));
    }

    @Test
    void unAnticipoSinClienteNoSeGraba() {
        Sesion.abrir();
        // With a null customer the save must stop on this message.
        grabar(abrir(null, "SIN CLIENTE", "30.00"), "Seleccione el cliente del anticipo");
    }
}
