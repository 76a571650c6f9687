/*
 * Builds customer credits of 300 in three instalments of 100 directly in the database and drives
 * the receivables screen against them. The tests cover a desk collection of two instalments, the
 * touch collection dialog and an early-payment discount. Each test lists its credit by document,
 * ticks instalments and opens a payment dialog, then checks the cash movement, payments and
 * balances in tables and views. The static screen is opened once for the class and is also used by
 * frmEditarCuotaTest; the touch and discount tests open their own screen.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** A customer's instalments are listed, collected and their balance falls. */
class frmGestionCtasxCobrarTest {

    /**
     * Shared receivables screen, opened in the class setup and replaced by frmEditarCuotaTest when
     * it opens one.
     */
    static frmGestionCtasxCobrar screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmGestionCtasxCobrar());
    }

    /** A customer's credit sale of 300 in three instalments of 100. */
    static String credito() {
        // The credit number is seven digits, zero padded, from nanoTime, so each call makes a new
        // document F001-n.
        String n = String.format("%07d", System.nanoTime() % 10000000);
        Db.query("select fn_credito_nuevo('C', 1, 'P1301', null, 'F001', ?, now()::timestamp, 1, 300, 300, 'Credito', 30, '00000005', '1',"
                + " null, null, '', 'V', null)", n);
        // The function creates the credit with a single instalment; this sets that instalment of
        // the latest credit to 100.
        Db.query("update cuota set imp_cuota = 100, imp_capital = 100 where id_credito = (select max(id_credito) from credito) returning 1");
        // Adds instalments 2 and 3 to the latest credit, due 60 and 90 days from now. Grouping by
        // n gives one row per instalment, making the total 3 × 100 = 300.
        Db.query("insert into cuota (id_credito, nro_cuota, fec_vencimiento, imp_capital, imp_cuota)"
                + " select max(id_credito), n, now() + n * interval '30 days', 100, 100 from credito, generate_series(2, 3) n"
                + " group by n returning 1");
        return "F001-" + n;
    }

    /** Lists the credit and checks its first instalments. */
    static void marcar(String documento, int cuotas) {
        marcar(screen, documento, cuotas);
    }

    /**
     * Filters by the document, waits for exactly that credit to be the only row and selects it. It
     * then waits for its three instalments and ticks the first cuotas of them in column 0, so that
     * 0 just lists the credit.
     */
    static void marcar(frmGestionCtasxCobrar screen, String documento, int cuotas) {
        Ui.onEdt(() -> Ui.<JTextField>field(screen, "txtFiltrar").setText(documento));
        JTable creditos = Ui.field(screen, "tblGridCreditos");
        // the opening list may come in after the search: wait for the searched credit itself
        assertTrue(Ui.waitFor(() -> creditos.getRowCount() == 1 && java.util.stream.IntStream.range(0, creditos.getColumnCount())
                .anyMatch(c -> String.valueOf(creditos.getValueAt(0, c)).contains(documento)), 5000), "the credit is listed");
        Ui.onEdt(() -> creditos.changeSelection(0, 0, false, false));
        ModelClass m = Ui.field(screen, "modelCuotas");
        assertTrue(Ui.waitFor(() -> m.getRowCount() == 3, 5000), "its instalments");
        Ui.onEdt(() -> {
            for (int i = 0; i < cuotas; i++) {
                m.setValueAt(true, i, 0);
            }
        });
    }

    @Test
    void cobraDosCuotasDeUnCredito() {
        String doc = credito();
        marcar(doc, 2);
        Ui.later(() -> Ui.<JButton>field(screen, "btnCobrar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorAmortizCuotas.class) != null, 10000));
        frmVisorAmortizCuotas dlg = Ui.window(frmVisorAmortizCuotas.class);
        assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboTarjeta") != null, 10000), "the combos load");
        Ui.sleep(500);
        // The amount to collect is the two ticked instalments, 2 × 100 = 200.00.
        assertEquals("200.00", Ui.<JTextField>field(dlg, "txtImporteCobrar").getText());
        Ui.onEdt(() -> {
            Ui.<JTextField>field(dlg, "txtIdPersonal").setText("00000005");
            Ui.<JTextField>field(dlg, "txtSerie").setText("0001");
            Ui.<JTextField>field(dlg, "txtNumero").setText("0000501");
            JTextField r = Ui.field(dlg, "txtImporteRecibido");
            r.setText("200.00");
            // The Enter handler is called directly, so the received amount is processed as if
            // typed and confirmed.
            Ui.call(dlg, "txtImporteRecibidoKeyPressed", new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));

        // Both paid instalments end with a balance of 0 and state 5.
        assertEquals(2, Db.count("select count(*) from v_cuotas_x_cobrar c join credito cr using (id_credito)"
                + " where cr.serie || '-' || cr.numero = ? and c.saldo = 0 and c.id_estado = 5", doc));
        // The credit's remaining balance is 300 − 200 = 100.
        assertEquals(0, new java.math.BigDecimal("100").compareTo((java.math.BigDecimal) Db.value(
                "select saldo from v_creditos_x_cobrar where documento like ?", "%" + doc)));
        // A single cash movement of 200 is linked through pago_cuota to instalment 2, so one
        // receipt covers both instalments.
        assertEquals(1, Db.count("select count(*) from movimiento_caja m join pago_cuota p on p.id_movimcaja = m.id_movimcaja"
                + " join cuota c on c.id_cuota = p.id_cuota join credito cr on cr.id_credito = c.id_credito where cr.serie || '-' || cr.numero = ?"
                + " and c.nro_cuota = 2 and m.imp_movimiento = 200", doc));
    }

    @Test
    void elCobroTactilProponeSerieYNumeroDelRecibo() {
        // A one-element array lets the event-thread lambda hand the new screen back to the test
        // thread.
        frmGestionCtasxCobrar[] g = new frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new frmGestionCtasxCobrar());
        marcar(g[0], credito(), 1);
        Ui.later(() -> Ui.<JButton>field(g[0], "btnCobrarTouch").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorAmortizaCreditosPagosTouch.class) != null, 10000));
        frmNewVisorAmortizaCreditosPagosTouch dlg = Ui.window(frmNewVisorAmortizaCreditosPagosTouch.class);
        assertTrue(Ui.waitFor(() -> "0001".equals(String.valueOf(Ui.<javax.swing.JComboBox>field(dlg, "cmbSerie").getSelectedItem()))
                && !Ui.<JTextField>field(dlg, "txtNumero").getText().isEmpty(), 10000), "the receipt's series and number");
        String numero = Ui.<JTextField>field(dlg, "txtNumero").getText();
        Ui.onEdt(() -> {
            Ui.<com.toedter.calendar.JDateChooser>field(dlg, "txtFecMovimiento").setDate(new java.util.Date());
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText("15.00");
            Ui.<JTextField>field(dlg, "txtImporteRecibido").setText("20.00");
            Ui.call(dlg, "AddRowPayments");
            Ui.<JButton>field(dlg, "jButton1").doClick();
        });
        // The payment row records 15.00 collected, 20.00 received and 5.00 change.
        assertEquals("15.00 20.00 5.00", Db.value("select string_agg(p.importe || ' ' || p.imp_recibido || ' ' || p.vuelto, '; ')"
                + " from movimiento_caja_pago p join movimiento_caja m using (id_movimcaja) where m.serie = '0001' and m.numero = ?"
                + " and m.imp_movimiento = 15", numero), "15.00 collected from 20.00 received");
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void elCobroTactilSeCierraAlGrabar() {
        frmGestionCtasxCobrar[] g = new frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new frmGestionCtasxCobrar());
        marcar(g[0], credito(), 1);
        Ui.later(() -> Ui.<JButton>field(g[0], "btnCobrarTouch").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorAmortizaCreditosPagosTouch.class) != null, 10000));
        frmNewVisorAmortizaCreditosPagosTouch dlg = Ui.window(frmNewVisorAmortizaCreditosPagosTouch.class);
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtNumero").getText().isEmpty(), 10000), "the receipt's number");
        Ui.onEdt(() -> {
            Ui.<com.toedter.calendar.JDateChooser>field(dlg, "txtFecMovimiento").setDate(new java.util.Date());
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText("15.00");
            Ui.<JTextField>field(dlg, "txtImporteRecibido").setText("15.00");
            Ui.call(dlg, "AddRowPayments");
            Ui.<JButton>field(dlg, "jButton1").doClick();
        });
        // The state is read before dispose, since disposing would hide the dialog anyway; Ok == 1
        // shows the save went through.
        boolean cerrado = !dlg.isShowing() && dlg.Ok == 1;
        Ui.onEdt(() -> dlg.dispose());
        assertTrue(cerrado, "closed once saved, so the payment is not posted twice");
    }

    @Test
    void elProntoPagoProponeLaSerieYGuardaElConceptoTecleado() {
        frmGestionCtasxCobrar[] g = new frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new frmGestionCtasxCobrar());
        String doc = credito();
        marcar(g[0], doc, 1);
        Ui.later(() -> Ui.<JButton>field(g[0], "btnProntoPago").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmDsctoProntoPago.class) != null, 10000));
        frmDsctoProntoPago dlg = Ui.window(frmDsctoProntoPago.class);
        assertTrue(Ui.waitFor(() -> "0001".equals(String.valueOf(Ui.<javax.swing.JComboBox>field(dlg, "cmbSerie").getSelectedItem())), 10000),
                "the discount note's series");
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtNumero").getText().isEmpty()
                && Ui.<javax.swing.JComboBox>field(dlg, "cmbMoneda").getItemCount() > 0, 10000), "its number and currencies");
        Ui.onEdt(() -> {
            JTextField i = Ui.field(dlg, "txtImporteCobrar");
            i.setText("10.00");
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
        // The concept id is stored as the text "2" that was typed and confirmed with Enter.
        assertEquals("2", Db.value("select id_concepto from movimiento_caja where id_comprobante = 22 and serie = '0001' and numero = ?", numero),
                "the concept typed and confirmed with Enter");
        // The discount of 10 leaves instalment 1 with a balance of 100 − 10 = 90 and no payments.
        assertEquals(1, Db.count("select count(*) from v_cuotas_x_cobrar c join credito cr using (id_credito) where cr.serie || '-' || cr.numero = ?"
                + " and c.nro_cuota = 1 and c.imp_dscto = 10 and c.pagos = 0 and c.saldo = 90", doc), "the discount lowers the balance");
        assertEquals(0, Db.count("select count(*) from v_liquidacion_ventas_contado join movimiento_caja m using (id_movimcaja) where m.id_comprobante = 22 and m.serie = '0001' and m.numero = ?", numero),
                "and is no cash of the settlement");
        Ui.onEdt(() -> dlg.dispose());
    }
}
