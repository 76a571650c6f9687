/*
 * Inserts a sales guide directly with fn_grabar_guia and finds it in Documentos del repartidor by
 * its documento. It moves that guide into the documents table with AddDocs and presses Generar
 * with no row of that table selected. frmNewFacturacion must still open, with the guide's
 * recipient as customer and the guide's key in its origin label. The login in @BeforeAll runs once
 * for the class and sets Ui to answer dialogs.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** Documentos del repartidor invoices the sales guides put in its documents table. */
class frmNewGenereDocumentoventaRepartidorTest {

    @BeforeAll
    static void login() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
    }

    @Test
    void generarSinDocumentoSeleccionado() {
        // The guide number is config_series' current T001 number plus one, padded with zeros to 7
        // digits; for example, 41 becomes "0000042".
        Object id = Db.value("select id_guia from fn_grabar_guia('GV', 'Insert', 0, 1, 6, 'T001', (select lpad((numero + 1)::text, 7, '0') "
                + "from config_series where id_sucursal = 1 and id_comprobante = 6 and serie = 'T001'), '', '', 1, 0, '00000002', 2, 'AV. X', "
                + "'AV. ARGENTINA 1250', '1', 1, '', '', 1, 1, '', '', 1, 1, 1, 0, 0, 0, 0, 0, '00000005', 5, 1, 0, 0, '1', "
                + "'[[\"1\",\"P\",\"P002\",\"1\",\"ACEITE\",\"UND\",\"2\",\"1\",\"9.9\",\"0\",\"9.9\",\"+\",\"1\",\"1\",\"1\",\"1\","
                + "\"0\",\"0\",\"1\",\"1\",\"0\",\"0\",\"1\",false]]', '[]')");
        // documento is the text that Listar filters on, and it is shown in column 1 of the guides
        // model.
        String doc = Db.value("select documento from v_guiaremisionventa where id_guia = ?", id).toString();
        frmNewGenereDocumentoventaRepartidor rep = new frmNewGenereDocumentoventaRepartidor();
        sistema.ModelClass guias = Ui.field(rep, "ModelCab");
        assertTrue(Ui.waitFor(() -> guias.getRowCount() > 0, 10000)); // its own first load, of today's guides
        Ui.onEdt(() -> Ui.call(rep, "Listar", doc, 1));
        assertTrue(Ui.waitFor(() -> guias.getRowCount() == 1 && doc.equals(guias.getValueAt(0, 1)), 10000));
        // The guide is put in the documents table, and Generar is pressed with no row of it selected.
        Ui.onEdt(() -> Ui.call(rep, "AddDocs", 0));
        Ui.later(() -> ((JButton) Ui.field(rep, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000), String.valueOf(Ui.messages));
        frmNewFacturacion v = Ui.window(frmNewFacturacion.class);
        // The invoice's customer must be the guide's recipient as shown by v_guiaremisionventa.
        assertEquals(Db.value("select distinatario from v_guiaremisionventa where id_guia = ?", id), Ui.<JTextField>field(v, "txtCliente").getText());
        // The origin label shows id_guia followed by id_sucursal as text; guide 12 in branch 1
        // gives "Guías: 121".
        assertEquals("Guías: " + Db.value("select id_guia::text || id_sucursal::text from guia_remision where id_guia = ?", id),
                Ui.<JLabel>field(v, "lblOrigen").getText());
        Ui.onEdt(v::dispose);
    }
}
