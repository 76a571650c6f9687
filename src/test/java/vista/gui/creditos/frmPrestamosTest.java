/*
 * Checks the loan dialog reached from the credits screen: a loan of 150 on a fresh credit is paid
 * out from the cash box and added as a new instalment. After the save, the credit found by its
 * series and number must have four instalments and an amount of 450. One outgoing cash movement of
 * 150 must also carry the loan's gloss. A second test builds the dialog alone and compares the
 * shown rate with the latest default buying rate.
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

/** A loan to a customer is paid out and becomes a new instalment of his credit. */
class frmPrestamosTest {

    @Test
    void unPrestamoAgregaUnaCuotaAlCredito() {
        Sesion.abrir();
        String doc = frmGestionCtasxCobrarTest.credito();
        // The new screen is stored in the static field of frmGestionCtasxCobrarTest before the
        // two-argument marcar is called.
        Ui.onEdt(() -> frmGestionCtasxCobrarTest.screen = new frmGestionCtasxCobrar());
        frmGestionCtasxCobrar screen = frmGestionCtasxCobrarTest.screen;
        frmGestionCtasxCobrarTest.marcar(doc, 0);
        Ui.later(() -> Ui.<JButton>field(screen, "btnPrestamo").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmPrestamos.class) != null, 10000));
        frmPrestamos dlg = Ui.window(frmPrestamos.class);
        // The combo field is null until loading ends, so its presence signals the dialog is ready.
        assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboTarjeta") != null, 10000), "the combos load");
        assertEquals("CLIENTE DE CREDITO DEMO", Ui.<JTextField>field(dlg, "txtCliente").getText());
        Ui.onEdt(() -> {
            // The concept id is set directly on the dialog's Id_Concepto field, with the concept
            // text set to match.
            Sesion.poner(dlg, "Id_Concepto", "4");
            Ui.<JTextField>field(dlg, "txtConcepto").setText("GASTOS GENERALES");
            Ui.<JTextField>field(dlg, "txtGlosa").setText("PRESTAMO " + doc);
            Ui.<JTextField>field(dlg, "txtImporteCobrar").setText("150.00");
            JTextField r = Ui.field(dlg, "txtImporteRecibido");
            r.setText("150.00");
            Ui.call(dlg, "txtImporteRecibidoKeyPressed", new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 5000), String.valueOf(Ui.messages));
        // The credit is matched by series and number joined with a dash, the form doc has.
        assertEquals(4, Db.count("select count(*) from cuota c join credito cr on cr.id_credito = c.id_credito where cr.serie || '-' || cr.numero = ? and cr.imp_credito = 450", doc));
        // signo -1 selects the movement as money going out, and the gloss ties it to this loan.
        assertEquals(1, Db.count("select count(*) from movimiento_caja where glosa = ? and signo = -1 and imp_movimiento = 150",
                "PRESTAMO " + doc));
    }

    @Test
    void muestraElTipoDeCambioDelDia() {
        Sesion.abrir();
        frmPrestamos[] d = new frmPrestamos[1];
        Ui.onEdt(() -> d[0] = new frmPrestamos(null, true, false));
        assertTrue(Ui.waitFor(() -> Ui.field(d[0], "cboTarjeta") != null, 10000), "the combos load");
        java.math.BigDecimal compra = (java.math.BigDecimal) Db.value("select compra from V_TIPOCAMBIO where id_estado = 1 and predeterminado"
                + " order by fecha desc, id_tipocambio desc limit 1");
        // This dialog shows the buying rate, whereas the discount dialog shows the selling rate.
        assertEquals(compra.setScale(2).toPlainString(), Ui.<javax.swing.JLabel>field(d[0], "txtTipoCambio").getText(),
                "the rate that converts the dollar lines");
        Ui.onEdt(() -> d[0].dispose());
    }
}
