/*
 * Opens the prompt-payment discount dialog from the credits screen for one marked instalment of a
 * fresh credit. It checks that the shown rate is the latest default selling rate, then fills
 * amount, staff and concept, and saves. The saved cash movement is found by the dialog's number
 * and must carry the session user's id as the authoriser. Beforehand, the instalment's interest is
 * set to 12.50 so that a wrong source for that column would show.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** A prompt-payment discount on an instalment shows the day's rate and records who authorised it. */
class frmDsctoProntoPagoTest {

    @Test
    void elDescuentoGuardaAlUsuarioQueLoAutoriza() {
        Sesion.abrir();
        String doc = frmGestionCtasxCobrarTest.credito();
        // The update targets instalment 1 of the credit with the highest id; "returning 1" lets it
        // run through Db.query.
        Db.query("update cuota set imp_interes = 12.50 where id_credito = (select max(id_credito) from credito) and nro_cuota = 1 returning 1");
        frmGestionCtasxCobrar[] g = new frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new frmGestionCtasxCobrar());
        frmGestionCtasxCobrarTest.marcar(g[0], doc, 1);
        Ui.later(() -> Ui.<JButton>field(g[0], "btnProntoPago").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmDsctoProntoPago.class) != null, 10000));
        frmDsctoProntoPago dlg = Ui.window(frmDsctoProntoPago.class);
        // The dialog fills its number and currency list after opening, so both are polled for
        // before they are read.
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtNumero").getText().isEmpty()
                && Ui.<javax.swing.JComboBox>field(dlg, "cmbMoneda").getItemCount() > 0, 10000), "its number and currencies");
        java.math.BigDecimal venta = (java.math.BigDecimal) Db.value("select venta from V_TIPOCAMBIO where id_estado = 1 and predeterminado"
                + " order by fecha desc, id_tipocambio desc limit 1");
        // setScale(2) expects the stored rate to have at most two decimals; for example, 3.7
        // becomes 3.70 to match the label text.
        assertEquals(venta.setScale(2).toPlainString(), Ui.<javax.swing.JLabel>field(dlg, "txtTipoCambio").getText(),
                "the day's rate, which converts the dollar lines");
        Ui.onEdt(() -> {
            JTextField i = Ui.field(dlg, "txtImporteCobrar");
            i.setText("10.00");
            // Enter is simulated by calling the key handler directly, here and for the concept id
            // below.
            Ui.call(dlg, "txtImporteCobrarKeyPressed", new KeyEvent(i, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            Ui.<JTextField>field(dlg, "txtIdPersonal").setText("00000005");
            JTextField c = Ui.field(dlg, "txtIdconcepto");
            c.setText("2");
            Ui.call(dlg, "txtIdconceptoKeyPressed", new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtConcepto").getText().isEmpty(), 10000), "the concept is looked up");
        String numero = Ui.<JTextField>field(dlg, "txtNumero").getText();
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        // The movement is looked up by id_comprobante 22, series 0001 and the number the dialog
        // proposed.
        assertEquals("1", Db.value("select id_usuario_autoriza from movimiento_caja where id_comprobante = 22 and serie = '0001' and numero = ?", numero),
                "the user of the session, not the instalments' interest");
        Ui.onEdt(() -> dlg.dispose());
    }
}
