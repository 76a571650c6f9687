/*
 * Creates a supplier credit of 500 in two instalments of 250 directly in the database, then pays
 * its first instalment through the bank cheque dialog. F1 on the cheque's reference opens the
 * payables list. The test narrows that list to the new credit, opens its instalments, ticks the
 * first and confirms, which fills the cheque amount. After choosing series, bank, account, number,
 * cost centre and concept, it saves and checks that one instalment of that credit has balance 0
 * and the other still has 250.
 */
package vista.gui.creditos.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;
import vista.gui.caja.frmNewChequebancario;

/** A supplier's instalment is picked from the payables and paid by cheque. */
class frmListCuentasPorPagarTest {

    @Test
    void unChequePagaLaCuotaDelProveedor() {
        Sesion.abrir();
        // A 7-digit number from the clock: nanoTime 1234567890123 gives 7890123. It serves as the
        // credit's number and later as the cheque number.
        String n = String.format("%07d", System.nanoTime() % 10000000);
        // The JSON array lists the two instalments, each with amount and balance 250, which add up
        // to the credit's 500.
        Db.query("select fn_credito_nuevo('P', 1, 'P1201', null, 'E001', ?, now()::timestamp, 1, 500, 500, 'Credito', 30, null, '1',"
                + " null, null, '', 'C', ?)", n, "[[1,\"L-1\",\"\",250,0,250],[2,\"L-2\",\"\",250,0,250]]");
        Ui.later(() -> new frmNewChequebancario(null, true).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewChequebancario.class) != null, 10000));
        frmNewChequebancario dlg = Ui.window(frmNewChequebancario.class);
        // A fixed pause lets the dialog finish loading before the key is sent.
        Ui.sleep(1000);

        // F1 on the reference: the payables picker
        Ui.later(() -> {
            // F1 opens the picker, which blocks, so the handler is called through Ui.later and the
            // window is polled for.
            JTextField ref = Ui.field(dlg, "txtDocReferencia");
            Ui.call(dlg, "txtDocReferenciaKeyPressed", new KeyEvent(ref, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmListCuentasPorPagar.class) != null, 10000));
        frmListCuentasPorPagar pick = Ui.window(frmListCuentasPorPagar.class);
        Ui.onEdt(() -> {
            // Filter 03 is selected and CargarCreditos is called with the credit's number, so that
            // number selects the credit to load.
            Ui.<Components.ComboBox.ComboBoxModel>field(pick, "cboFiltro").setSelectedValue("03");
            Ui.call(pick, "CargarCreditos", n);
        });
        JTable creditos = Ui.field(pick, "tblGridCreditos");
        // Exactly one row shows that the filter and number narrowed the list to that credit.
        assertTrue(Ui.waitFor(() -> creditos.getRowCount() == 1, 5000), "the supplier's credit");
        Ui.onEdt(() -> {
            creditos.changeSelection(0, 0, false, false);
            // ViewCuotas loads the instalments of row 0 into modelCuotas.
            Ui.call(pick, "ViewCuotas", 0);
        });
        ModelClass cuotas = Ui.field(pick, "modelCuotas");
        assertTrue(Ui.waitFor(() -> cuotas.getRowCount() == 2, 5000), "its instalments");
        Ui.onEdt(() -> {
            // Column 0 holds the tick; ticking only the first instalment makes the payment 250
            // rather than 500.
            cuotas.setValueAt(true, 0, 0);
            Ui.<JTable>field(pick, "tblGridCuotas").changeSelection(0, 1, false, false);
            Ui.<JButton>field(pick, "btnNuevo").doClick();
        });
        // The amount is shown with two decimals, so the wait compares it with 250.00.
        assertTrue(Ui.waitFor(() -> "250.00".equals(Ui.<JTextField>field(dlg, "txtImporte").getText()), 5000), "the amount to pay");

        Ui.onEdt(() -> {
            // First series, bank 2 and first account; the cheque number reuses n.
            Ui.<JComboBox>field(dlg, "cmbSerie").setSelectedIndex(0);
            Ui.<Components.ComboBox.ComboBoxModel>field(dlg, "cboBanco").setSelectedValue(2);
            JComboBox cuenta = Ui.field(dlg, "cmbCuenta");
            cuenta.setSelectedIndex(0);
            Ui.<JTextField>field(dlg, "txtNumero").setText(n);
            Ui.<JTextField>field(dlg, "txtIdCentroCostos").setText("1");
            // Cost centre and concept are set both in the text fields and in the dialog's own
            // fields through Sesion.poner.
            Sesion.poner(dlg, "Id_Centrocostos", 1);
            Ui.<JTextField>field(dlg, "txtIdconcepto").setText("3");
            Sesion.poner(dlg, "Id_Concepto", "3");
        });
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        // The paid instalment of this credit is at balance 0, and the other stays at 250.
        assertEquals(1, Db.count("select count(*) from v_cuotas_x_cobrar c join credito cr on cr.id_credito = c.id_credito"
                + " where cr.numero = ? and c.saldo = 0", n));
        assertEquals(1, Db.count("select count(*) from v_cuotas_x_cobrar c join credito cr on cr.id_credito = c.id_credito"
                + " where cr.numero = ? and c.saldo = 250", n));
    }
}
