/*
 * Tests the direct warehouse exit screen against a look-up process that is started once before all
 * tests and destroyed after them. The first test types a tax id and presses Enter, then adds one
 * line and saves. It expects a confirmation followed by a second message from the database. The
 * second test records an entry and an exit note for customer 00000002. It then picks that exit
 * note as a return and checks that the screen takes the note's customer, document and address.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** An exit note to a customer found by the tax id look-up. */
class frmSalidaAlmacenDirectaTest {

    /**
     * Handle to the look-up process, shared by both tests so it can be destroyed after the last
     * one.
     */
    static Process consulta;

    @BeforeAll
    static void iniciar() throws Exception {
        consulta = testutil.Consulta.iniciar();
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
    }

    @AfterAll
    static void terminar() {
        // Ending the process in AfterAll stops it from outliving the test run.
        consulta.destroy();
    }

    @Test
    void notaConClienteDeSunat() {
        Ui.answerDialogs();
        frmSalidaAlmacenDirecta[] f = new frmSalidaAlmacenDirecta[1];
        Ui.onEdt(() -> f[0] = new frmSalidaAlmacenDirecta());
        Ui.onEdt(() -> {
            JTextField c = Ui.field(f[0], "txtCliente");
            // An 11-digit tax id that the started look-up process answers for.
            c.setText("20100070970");
            // The Enter event goes straight to every key listener of the field, so the look-up
            // runs without focus or a real keystroke.
            KeyEvent enter = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        // Checked with no wait, so the look-up must complete inside the key handler.
        assertEquals("20100070970", ((JTextField) Ui.field(f[0], "txtDoccliente")).getText());
        // A 15-value product line for P001, passed as is to AddNewLine with the first argument 2.
        String[] dat = {"P001", "ARROZ SUPERIOR SACO 50KG", "true", "", "1", "1", "UND", "1", "1", "100", "150", "150", "150", "P001", "2"};
        Ui.onEdt(() -> Ui.call(f[0], "AddNewLine", 2, dat));
        // OpGrabar is queued with Ui.later. The test then waits for its confirmation question,
        // whose text holds "seguro".
        Ui.later(() -> Ui.call(f[0], "OpGrabar"));
        assertTrue(Ui.waitMessage("seguro", 10000), String.valueOf(Ui.messages));
        // the note goes to the database, whose answer is shown (the looked-up addresses have no id)
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > 1, 10000), String.valueOf(Ui.messages));
    }

    /** A return against an exit note takes the note's customer, document, address and warehouse. */
    @Test
    void devolucionTomaElClienteDeLaNota() {
        Ui.answerDialogs();
        // Gives the main window's root panel a parent frame before any list screen is opened.
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // Enters 2 units of P002 so the exit note that follows has stock to take.
        testutil.Db.value("select mensaje from fn_grabar_nota_almacen(null, true, 1, 1, null, '', null, null, '', '', 'INGRESO', '', '1', "
                + "'[[\"P002\",\"\",1,\"2\",\"7.50\",\"-\"]]')");
        // Exit note of 1 unit of P002 for customer 00000002; its movement id is read back to find
        // its printed number.
        Object id = testutil.Db.value("select id_movimiento from fn_grabar_nota_almacen(null, false, 1, 1, null, '00000002', null, null, '', '', "
                + "'SALIDA', '', '1', '[[\"P002\",\"\",1,\"1\",\"7.50\",\"-\"]]')");
        Object nota = testutil.Db.value("select numero_doc from v_movimiento_almacen where id_movimiento = ?", id);
        frmSalidaAlmacenDirecta[] f = new frmSalidaAlmacenDirecta[1];
        Ui.onEdt(() -> f[0] = new frmSalidaAlmacenDirecta());
        // The return picker is opened through Ui.later and then found by polling for its window.
        Ui.later(() -> Ui.call(f[0], "SleccionarDevolucion"));
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.listado.frmSearchNotaSalida.class) != null, 10000));
        vista.gui.almacen.listado.frmSearchNotaSalida s = Ui.window(vista.gui.almacen.listado.frmSearchNotaSalida.class);
        // Filtering by the note's own number must narrow the grid to exactly one row.
        Ui.onEdt(() -> Ui.<JTextField>field(s, "txtFiltrar").setText(nota.toString()));
        javax.swing.JTable grid = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        // Ticking column 0 of the model marks the note; row selection is not what the picker
        // reads.
        Ui.onEdt(() -> Ui.<sistema.ModelClass>field(s, "ModelCab").setValueAt(true, 0, 0));
        testutil.Pantalla.pulsar(s, "btnAceptar");
        // OpDevolucion turning 1 shows the screen accepted the picked note as a return before its
        // fields are compared.
        assertTrue(Ui.waitFor(() -> (int) Ui.field(f[0], "OpDevolucion") == 1, 10000));
        assertEquals("00000002", Ui.field(f[0], "Id_Cliente"));
        assertEquals("20100047218", Ui.<JTextField>field(f[0], "txtDoccliente").getText());
        assertEquals("AV. ARGENTINA 1250", Ui.<javax.swing.JComboBox>field(f[0], "cmbDireccion").getSelectedItem().toString());
    }
}
