/*
 * Registers, lists, edits and annuls other cash-box expenses, and saves an income, through the
 * list screen and its movement dialogs. The list screen is built once before all tests and shared
 * by them. The expense and income dialogs are both handled through their frmPrestamos type: abrir
 * opens one from a list button, llenar fills it, and grabar saves it after clearing old messages.
 * Each test marks its rows with a gloss made unique by nanoTime and checks the database by that
 * gloss.
 */
package vista.gui.caja;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.creditos.frmPrestamos;

/** Other income and expenses of the cash box are registered, listed, edited and annulled. */
class frmLisEgresosDiversosTest {

    /**
     * Shared by every test, built once in open.
     */
    static frmLisEgresosDiversos screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmLisEgresosDiversos());
    }

    /** Fills the movement dialog: who, concept, gloss and one cash payment of the amount. */
    static void llenar(frmPrestamos dlg, String concepto, String glosa, String importe) {
        // A non-null cboTarjeta is taken as the sign that the dialog's combos have loaded; the
        // other fields are set only after it.
        assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboTarjeta") != null, 10000), "the combos load");
        // who receives or hands over the money is typed and picked from the person search
        JTextField cli = Ui.field(dlg, "txtCliente");
        assertTrue(cli.isEditable(), "the person can be typed");
        Ui.onEdt(() -> cli.setText("Administrador"));
        JTable per = Ui.field(dlg, "tblGridCliente");
        // Waits for the search to list the typed person; the first row is then selected and
        // Seleccionar picks it.
        assertTrue(Ui.waitFor(() -> per.getRowCount() > 0, 10000), "the person search answers");
        Ui.onEdt(() -> {
            per.changeSelection(0, 0, false, false);
            Ui.call(dlg, "Seleccionar");
            // The concept id is set by reflection; an empty concepto also leaves the concept text
            // empty, which the save must refuse.
            Sesion.poner(dlg, "Id_Concepto", concepto);
            Ui.<JTextField>field(dlg, "txtConcepto").setText(concepto.isEmpty() ? "" : "GASTOS GENERALES");
            Ui.<JTextField>field(dlg, "txtGlosa").setText(glosa);
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText(importe);
            Ui.<JTextField>field(dlg, "txtImporteRecibido").setText(importe);
            JTextField r = Ui.field(dlg, "txtImporteRecibido");
            // The dialog's own Enter handler on the received amount is called directly, so the
            // payment is registered as when the user presses Enter.
            Ui.call(dlg, "txtImporteRecibidoKeyPressed", new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    static void grabar(frmPrestamos dlg) {
        // Cleared first, so a later waitMessage sees only this save's answer.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
    }

    static frmPrestamos abrir(String boton) {
        // Queued rather than awaited, so the test thread can poll for the dialog the button opens
        // and return it.
        Ui.later(() -> Ui.<JButton>field(screen, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewEgresosDiversos.class) != null, 10000));
        return Ui.window(frmNewEgresosDiversos.class);
    }

    @Test
    void registraListaEditaYAnulaEgresos() {
        String g = "EGRESO " + System.nanoTime();
        for (String glosa : new String[]{g + " A", g + " B"}) {
            frmPrestamos dlg = abrir("btnNuevo1");
            llenar(dlg, "4", glosa, "50.00");
            grabar(dlg);
            assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
            Ui.onEdt(() -> dlg.dispose());
        }
        // Both expenses must be saved as outgoing movements (signo -1) of 50.
        assertEquals(2, Db.count("select count(*) from movimiento_caja where glosa like ? and signo = -1 and imp_movimiento = 50", g + "%"));
        JTable grid = Ui.field(screen, "tblGrid");
        assertTrue(Ui.waitFor(() -> fila(grid, g + " B") >= 0, 5000), "listed");

        // edit the second one: the dialog loads it and saves the new gloss on the same movement
        Ui.onEdt(() -> grid.changeSelection(fila(grid, g + " B"), 1, false, false));
        frmPrestamos dlg = abrir("btnEditar1");
        // Waits until the dialog has loaded the selected movement's gloss and its payment total of
        // 50.00.
        assertTrue(Ui.waitFor(() -> (g + " B").equals(Ui.<JTextField>field(dlg, "txtGlosa").getText())
                && "50.00".equals(Ui.<JTextField>field(dlg, "txtTotImporte").getText()), 10000), "loaded with its payment");
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtGlosa").setText(g + " C"));
        grabar(dlg);
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
        // The join with the payments table must give exactly one row for the new gloss, so the
        // edit kept a single movement with one payment.
        assertEquals(1, Db.count("select count(*) from movimiento_caja m join movimiento_caja_pago p using (id_movimcaja)"
                + " where glosa = ? and signo = -1", g + " C"));

        // annul the first one
        Ui.onEdt(() -> Ui.<JButton>field(screen, "jButton1").doClick());
        // Row A is looked up again after jButton1, since rows may have moved.
        assertTrue(Ui.waitFor(() -> fila(grid, g + " A") >= 0, 5000));
        Ui.onEdt(() -> grid.changeSelection(fila(grid, g + " A"), 1, false, false));
        Ui.messages.clear();
        // btnNuevo2 acts on the selected row; afterwards movement A must hold id_estado 3.
        Ui.onEdt(() -> Ui.<JButton>field(screen, "btnNuevo2").doClick());
        assertTrue(Ui.waitMessage("Registro Anulado", 5000));
        assertEquals(3, Db.value("select id_estado from movimiento_caja where glosa = ?", g + " A"));
    }

    @Test
    void unMovimientoSinConceptoNoSeGraba() {
        String g = "SIN CONCEPTO " + System.nanoTime();
        frmPrestamos dlg = abrir("btnNuevo1");
        // An empty concepto must give the concept message and leave no movement with this gloss.
        llenar(dlg, "", g, "20.00");
        grabar(dlg);
        assertTrue(Ui.waitMessage("Seleccione el motivo/concepto", 5000));
        Ui.onEdt(() -> dlg.dispose());
        assertEquals(0, Db.count("select count(*) from movimiento_caja where glosa = ?", g));
    }

    @Test
    void otroIngresoSeGrabaConSignoPositivo() {
        String g = "INGRESO " + System.nanoTime();
        // The dialog is built modal, and setVisible on a modal dialog blocks until it closes, so
        // it is queued with later and the test finds it by class.
        Ui.later(() -> new frmNewIngresosDiversos(null, true).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewIngresosDiversos.class) != null, 10000));
        frmPrestamos dlg = Ui.window(frmNewIngresosDiversos.class);
        llenar(dlg, "4", g, "80.00");
        grabar(dlg);
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
        // An income must be saved with signo 1, unlike the expenses above.
        assertEquals(1, Db.count("select count(*) from movimiento_caja where glosa = ? and signo = 1", g));
    }

    static int fila(JTable grid, String motivo) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            // Matches column 3 exactly against the gloss; -1 when no row matches.
            if (motivo.equals(grid.getValueAt(i, 3))) {
                return i;
            }
        }
        return -1;
    }
}
