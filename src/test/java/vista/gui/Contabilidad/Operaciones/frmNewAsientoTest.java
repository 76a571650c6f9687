/*
 * Enters journal entries in frmNewAsiento as a user would, with the screen built directly instead
 * of through the main window: header fields, a concept picked from its list, and lines typed
 * account by account. It checks that an entry whose debit and credit differ is refused, that a
 * balanced one is saved with only its remaining lines, that a second entry in the same screen gets
 * today's dates, and that an entry loaded back from the list is updated in place. The helpers that
 * use the static screen s must run after the test has built it.
 */
package vista.gui.Contabilidad.Operaciones;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;
import vista.gui.Contabilidad.Operaciones.Listados.frmListAsientosContables;
import vista.gui.Contabilidad.configuracion.listados.frmListRubros;

/** A journal entry is refused until it balances, saved, loaded again and edited. */
class frmNewAsientoTest {

    static frmNewAsiento s;

    static void text(String campo, String valor) {
        Ui.onEdt(() -> Ui.<JTextField>field(s, campo).setText(valor));
    }

    /** The key pressed in the field, as its listeners get it. */
    static void tecla(JTextField t, int key) {
        // The char is '\n' only for Enter; other keys such as F1 carry CHAR_UNDEFINED.
        KeyEvent e = new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, key == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED);
        // The listeners are called directly, so only the field's KeyListeners see the key, not key
        // bindings or the event queue.
        for (java.awt.event.KeyListener l : t.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    static void linea(String cuenta, String debe, String haber) {
        text("txtCuenta", cuenta);
        Ui.onEdt(() -> tecla(Ui.field(s, "txtCuenta"), KeyEvent.VK_ENTER));
        // Enter looks the account up; its name appearing in txtNomCuentaPadre shows the lookup is
        // done before the amounts are typed.
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(s, "txtNomCuentaPadre").getText().isEmpty(), 10000));
        text("txtDebe", debe);
        text("txtHaber", haber);
        Ui.onEdt(() -> Ui.<JButton>field(s, "btnAgregar").doClick());
    }

    /**
     * Clicks with later because the button opens a modal window, then waits up to 10 seconds for a
     * showing window of that class.
     */
    static <T extends JDialog> T abrir(String boton, Class<T> tipo) {
        Ui.later(() -> Ui.<JButton>field(s, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        return Ui.window(tipo);
    }

    static void cabecera(String glosa) {
        text("txtDoccliente", "12345678");
        text("txtNombre", "CLIENTE PRUEBA");
        text("txtSerie", "0001");
        text("txtNumero", "0000123");
        text("txtGlosa", glosa);
        // F1 opens the modal list of concepts, so the key is sent with later and the list is
        // awaited before its Aceptar is pressed.
        Ui.later(() -> tecla(Ui.field(s, "txtCodRubro"), KeyEvent.VK_F1));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListRubros.class) != null, 10000));
        Ui.onEdt(() -> Ui.<JButton>field(Ui.window(frmListRubros.class), "btnAceptar").doClick());
    }

    @Test
    void grabaUnAsientoQueCuadraYLoEdita() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // nanoTime modulo 10000000 gives a suffix of up to seven digits, so the gloss differs from
        // entries of earlier runs and the queries by gloss find this entry.
        String glosa = "APORTE DE CAPITAL " + System.nanoTime() % 10000000;
        Ui.onEdt(() -> {
            // The static pnlRootPane is given a frame of its own, since the main window is not
            // opened in this test.
            new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane);
            s = new frmNewAsiento();
            Ui.<JComboBox>field(s, "cmbAuxiliar").setSelectedIndex(3); // DIARIO: ASIENTOS DE DIARIO
            Ui.<ComboBoxModel>field(s, "cboComprobante").setSelectedValue(3);
        });
        cabecera(glosa);
        linea("1041", "500", "0");
        // a line taken out again leaves the totals
        linea("1041", "100", "0");
        // With debit lines of 500 and 100 the total is 600; after one line is taken out it must
        // read 500.00, which is what the wait checks.
        Ui.later(() -> Ui.<JButton>field(s, "btnQuitar").doClick());
        assertTrue(Ui.waitFor(() -> "500.00".equals(Ui.<JTextField>field(s, "txtImpDebe").getText()), 10000));
        Ui.later(() -> Ui.<JButton>field(s, "btnAceptar").doClick());
        // Debit 500 against credit 0 does not balance; the collected messages are printed if the
        // refusal never shows.
        assertTrue(Ui.waitMessage("El asiento no cuadra", 10000), String.valueOf(Ui.messages));
        linea("5011", "0", "500");
        Ui.later(() -> Ui.<JButton>field(s, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("Asiento generado", 10000), String.valueOf(Ui.messages));
        Object id = Db.value("select id_asiento from asiento_contable where glosa_asi = ?", glosa);
        // The database joins the three values with spaces, so 500.00 debit, 500.00 credit and 2
        // detail lines give "500.00 500.00 2"; the removed line is not among the details.
        assertEquals("500.00 500.00 2", Db.value("select debe_asi || ' ' || haber_asi || ' ' || (select count(*) from det_asiento d"
                + " where d.id_asiento = a.id_asiento) from asiento_contable a where id_asiento = ?", id));

        // a second entry in the same window keeps the dates that the cleared form still shows
        cabecera(glosa.replace("APORTE", "RETIRO"));
        linea("1041", "80", "0");
        linea("5011", "0", "80");
        Ui.later(() -> Ui.<JButton>field(s, "btnAceptar").doClick());
        // No message is awaited here; the saved row itself, with both dates equal to today, shows
        // that the save is done.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from asiento_contable where glosa_asi = ? and fecha_asi = current_date"
                + " and fechadoc = current_date", glosa.replace("APORTE", "RETIRO")) == 1, 10000));

        // loaded from the list of entries and edited
        frmListAsientosContables l = abrir("jButton4", frmListAsientosContables.class);
        Ui.onEdt(() -> {
            // The list's own listar fills it for the gloss of the first entry, and Aceptar loads
            // that entry back into s.
            Ui.call(l, "listar", glosa);
            Ui.<JButton>field(l, "btnAceptar").doClick();
        });
        assertTrue(Ui.waitFor(() -> glosa.equals(Ui.<JTextField>field(s, "txtGlosa").getText()), 10000));
        text("txtGlosa", glosa + " EDITADO");
        Ui.later(() -> Ui.<JButton>field(s, "btnAceptar").doClick());
        // The same id_asiento now carries the edited gloss, so the edit updated the saved entry
        // rather than adding a new one.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from asiento_contable where id_asiento = ? and glosa_asi like '%EDITADO'", id) == 1, 10000));
        // Still 2 detail lines: saving the edit did not duplicate them.
        assertEquals(2, Db.count("select count(*) from det_asiento where id_asiento = ?", id));
    }
}
