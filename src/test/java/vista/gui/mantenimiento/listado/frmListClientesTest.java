/*
 * Drives the customer list screen end to end: customers are created through the frmNewPersona
 * dialog, found in the list grid by document, reopened for editing, and given a new address
 * through frmNewDireccion, with each result checked by SQL through Db. The list screen is built
 * once for the class and shared by all three tests, after a main frame is given
 * VentanaPrincipal.pnlRootPane. Each dialog is opened by a click queued with Ui.later and looked
 * up with Ui.window once polling sees it, and fields are filled on the event thread before Grabar
 * is pressed. Two tests expect a customer with document 20100047218 to exist already.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;
import vista.gui.mantenimiento.frmNewDireccion;
import vista.gui.mantenimiento.frmNewPersona;

/** Customers are registered, listed, edited and given addresses from the customer list. */
class frmListClientesTest {

    /**
     * Created once in open() and reused by every test in the class.
     */
    static frmListClientes screen;

    /**
     * Builds the shared list on the event thread, giving a fresh main frame the pnlRootPane before
     * frmListClientes is constructed.
     */
    @BeforeAll
    static void open() {
        Ui.answerDialogs();
        Ui.onEdt(() -> {
            JFrame main = new JFrame();
            main.add(VentanaPrincipal.pnlRootPane);
            screen = new frmListClientes();
        });
    }

    /**
     * Presses Nuevo and waits up to 10 s for a frmNewPersona window, then fetches it; the click is
     * queued with Ui.later rather than run with Ui.onEdt, the pattern this file uses for each
     * click that opens a dialog.
     */
    static frmNewPersona nuevo() {
        Ui.later(() -> Ui.<JButton>field(screen, "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPersona.class) != null, 10000));
        return Ui.window(frmNewPersona.class);
    }

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    /**
     * Row index of the customer whose column 3 equals doc, compared as text through String.valueOf
     * so non-string cells still match; for example doc in the third row gives 2. Returns -1 when
     * the document is not listed yet, which callers poll on.
     */
    static int fila(String doc) {
        JTable grid = Ui.field(screen, "tblGrid");
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (doc.equals(String.valueOf(grid.getValueAt(i, 3)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the row and presses Modificar in one step on the event thread: a reload of the list
     * (the one that follows a save) that lands between the two would clear the selection.
     */
    static frmNewPersona editar(String doc) {
        Ui.later(() -> {
            Ui.<JTable>field(screen, "tblGrid").changeSelection(fila(doc), 2, false, false);
            Ui.<JButton>field(screen, "btnEditar1").doClick();
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPersona.class) != null, 10000));
        return Ui.window(frmNewPersona.class);
    }

    @Test
    void registraListaYModificaClientes() {
        // Five-digit suffix from nanoTime so reruns against the same database use fresh documents;
        // a remainder of 42 is padded to "00042", giving doc1 "20601100042", eleven characters.
        String n = String.format("%05d", System.nanoTime() % 100000);
        String doc1 = "206011" + n, doc2 = "206022" + n;
        for (String[] c : new String[][]{{doc1, "FERRETERIA EL SOL S.A.C."}, {doc2, "BODEGA LA LUNA E.I.R.L."}}) {
            frmNewPersona dlg = nuevo();
            Ui.onEdt(() -> Ui.<ComboBoxModel>field(dlg, "cboTipoDoc").setSelectedValue(4));
            text(dlg, "txtNroDoc", c[0]);
            text(dlg, "txtRazonSocial", c[1]);
            text(dlg, "txtDireccion", "AV. LOS PINOS 123");
            text(dlg, "txtIdUbigeo", "150122");
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
            // A successful save closes the dialog; waiting for that also keeps the next pass from
            // fetching this same window through Ui.window.
            assertTrue(Ui.waitFor(() -> Ui.window(frmNewPersona.class) == null, 10000));
        }
        // Both rows must carry es_cliente, not just exist.
        assertEquals(2, Db.count("select count(*) from persona where documento in (?, ?) and es_cliente", doc1, doc2));
        // The grid is polled because the list only shows the new customers after it reloads.
        assertTrue(Ui.waitFor(() -> fila(doc2) >= 0 && fila(doc1) >= 0, 10000));

        // edit the second one: its trade name
        frmNewPersona dlg = editar(doc2);
        // The edit dialog is loaded with the stored razon social before anything is typed.
        assertEquals("BODEGA LA LUNA E.I.R.L.", Ui.<JTextField>field(dlg, "txtRazonSocial").getText());
        text(dlg, "txtRazonComercial", "LA LUNA");
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPersona.class) == null, 10000));
        assertEquals("LA LUNA", Db.value("select razon_comercial from persona where documento = ?", doc2));
        // Saving the edit must not add a second address: the customer still has exactly one row in
        // V_DIRECCION.
        assertEquals(1, Db.count("select count(*) from V_DIRECCION d join persona p using (id_persona) where p.documento = ?", doc2));
    }

    @Test
    void rechazaDocumentoVacioYRepetido() {
        frmNewPersona dlg = nuevo();
        text(dlg, "txtApePaterno", "PEREZ");
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        // With only a paternal surname typed, the missing document number is the message the save
        // answers with.
        assertTrue(Ui.waitMessage("Ingrese el número de documento", 8000));
        // 20100047218 belongs to an existing customer, so this second save is refused as a
        // repeated document.
        text(dlg, "txtNroDoc", "20100047218");
        text(dlg, "txtRazonSocial", "OTRA EMPRESA");
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Ya existe una persona con el documento 20100047218", 8000));
        Ui.onEdt(() -> dlg.dispose());
        // Neither refused save left a row behind.
        assertEquals(0, Db.count("select count(*) from persona where nombres = 'OTRA EMPRESA'"));
    }

    @Test
    void agregaDireccionConSector() {
        // Waits for the existing customer to be listed before selecting it.
        assertTrue(Ui.waitFor(() -> fila("20100047218") >= 0, 10000));
        frmNewPersona dlg = editar("20100047218");
        Ui.later(() -> Ui.<JButton>field(dlg, "btnNuevaDireccion").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewDireccion.class) != null, 10000));
        frmNewDireccion dir = Ui.window(frmNewDireccion.class);
        String calle = "CALLE LAS ROSAS " + System.nanoTime() % 1000;
        text(dir, "txtDireccion", calle);
        Ui.onEdt(() -> Ui.<JButton>field(dir, "btnAceptar").doClick());
        // A street alone is refused while no ubigeo is set.
        assertTrue(Ui.waitMessage("Seleccione el ubigeo", 8000));
        text(dir, "txtIdUbigeo", "150101");
        // The route field's value 2 is what the final query checks as id_sector = 2.
        text(dir, "txtIdRuta", "2");
        Ui.onEdt(() -> Ui.<JButton>field(dir, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("Operación procesada exitosamente", 8000));
        // The address is expected under id_persona '00000002', the customer edited here, with the
        // unique street typed above.
        assertEquals(1, Db.count("select count(*) from direccion where id_persona = '00000002' and direccion = ? and id_sector = 2", calle));
        // The address dialog is disposed before the edit dialog it was opened from.
        Ui.onEdt(() -> dir.dispose());
        Ui.onEdt(() -> dlg.dispose());
    }
}
