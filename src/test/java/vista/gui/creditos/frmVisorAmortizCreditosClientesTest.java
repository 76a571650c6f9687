/*
 * Pays two instalments of a fresh credit in cash through the amortisation dialog. The credits
 * screen marks rows 0 and 1, and its datos and ecuotas methods, called on those rows, give the two
 * arguments the dialog is built with. A payment of 200 is entered and added to the payment grid,
 * then saved. After that, both instalments of the credit must show a zero balance.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** Two instalments of a credit are collected with the data that the credits screen hands over. */
class frmVisorAmortizCreditosClientesTest {

    @Test
    void cobraLasCuotasQueRecibe() {
        Sesion.abrir();
        String doc = frmGestionCtasxCobrarTest.credito();
        frmGestionCtasxCobrar[] g = new frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new frmGestionCtasxCobrar());
        // marcar with 2 marks two instalments of doc on this screen, matching the rows 0 and 1
        // passed below.
        frmGestionCtasxCobrarTest.marcar(g[0], doc, 2);
        List<Integer> filas = Arrays.asList(0, 1);
        frmVisorAmortizCreditosClientes[] d = new frmVisorAmortizCreditosClientes[1];
        Ui.onEdt(() -> d[0] = new frmVisorAmortizCreditosClientes(null, true, (ArrayList) Ui.call(g[0], "datos", filas),
                (List<Creditos.Ecuota>) Ui.call(g[0], "ecuotas", filas)));
        frmVisorAmortizCreditosClientes dlg = d[0];
        // The currency combo fills after construction, so its item count signals the dialog is
        // ready.
        assertTrue(Ui.waitFor(() -> Ui.<javax.swing.JComboBox>field(dlg, "cmbMoneda").getItemCount() > 0, 10000), "the combos load");
        Ui.messages.clear();
        Ui.onEdt(() -> {
            Ui.<JTextField>field(dlg, "txtIdPersonal").setText("00000005");
            Ui.<JTextField>field(dlg, "txtSerie").setText("0001");
            Ui.<JTextField>field(dlg, "txtNumero").setText("0000601");
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText("200.00");
            JTextField r = Ui.field(dlg, "txtImporteRecibido");
            r.setText("200.00");
            // Calling the Enter handler adds the payment line; the grid then holds one row and the
            // total reads 200.00.
            Ui.call(dlg, "txtImporteRecibidoKeyPressed", new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(1, Ui.<sistema.ModelClass>field(dlg, "Model").getRowCount(), "the payment is added: " + Ui.messages);
        assertEquals("200.00", Ui.<JTextField>field(dlg, "txtTotImporte").getText());
        // paid in cash, which takes no bank account
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        assertEquals(2, Db.count("select count(*) from v_cuotas_x_cobrar c join credito cr using (id_credito)"
                + " where cr.serie || '-' || cr.numero = ? and c.saldo = 0", doc), "both instalments are paid");
        Ui.onEdt(() -> dlg.dispose());
    }
}
