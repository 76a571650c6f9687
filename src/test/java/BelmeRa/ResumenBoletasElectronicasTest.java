/*
 * Drives the daily receipt-summary screen through its Swing fields. Each test opens the form on
 * the event thread with a chosen start date, clicks its buttons, then checks dialog messages,
 * database rows and the grid. Servicio starts the shared test environment once before all tests
 * and stops it after them.
 */
package BelmeRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The daily summary of receipts, built, sent and listed. */
class ResumenBoletasElectronicasTest {

    /** A past day of its own, so that the day's receipts are the test's. */
    static final LocalDate DIA = LocalDate.of(2020, 1, 1).plusDays(System.nanoTime() / 1000 % 1500);

    @BeforeAll
    static void iniciar() throws Exception {
        Servicio.iniciar();
    }

    @AfterAll
    static void terminar() {
        Servicio.terminar();
    }

    static ResumenBoletasElectronicas abrir(LocalDate dia) {
        // A one-element array lets the lambda, run on the event thread, hand the new form back to
        // the caller.
        ResumenBoletasElectronicas[] s = new ResumenBoletasElectronicas[1];
        Ui.onEdt(() -> {
            s[0] = new ResumenBoletasElectronicas();
            ((JDateChooser) Ui.field(s[0], "txtFecDesde")).setDate(Date.valueOf(dia));
        });
        return s[0];
    }

    @Test
    void enviaElResumenDelDiaYLoLista() {
        // Both sales are type 2 on series B001 for the same customer, at two times of DIA, so the
        // summary for DIA should hold exactly two receipts.
        String[] b1 = Servicio.venta(2, "B001", "00000001", DIA + " 10:00", null);
        String[] b2 = Servicio.venta(2, "B001", "00000001", DIA + " 11:00", null);
        ResumenBoletasElectronicas f = abrir(DIA);
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnNuevo2")).doClick());
        // The expected id is "RC-", then DIA with its dashes removed, then "-1"; a DIA of
        // yyyy-mm-dd gives RC-yyyymmdd-1.
        String id = "RC-" + DIA.toString().replace("-", "") + "-1";
        assertTrue(Ui.waitMessage(id + " con 2 comprobantes, ha sido aceptado", 8000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from resumen_boletas where identificador = ?", id) == 1, 5000));
        assertTrue(String.valueOf(Db.value("select ticket from resumen_boletas where identificador = ?", id)).matches("\\d+"));
        assertEquals(2, Db.count("select count(*) from facturacion f join resumen_boletas r on r.resumen_id = f.id_resumen"
                + " where r.identificador = ? and f.estado_sunat = 'ENVIADO EN RESUMEN'", id));
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnConsultar")).doClick());
        JTable grid = Ui.field(f, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 5000));
        // The grid's third column must show whichever of the two receipt numbers sorts first as a
        // string.
        assertEquals(b1[0].compareTo(b2[0]) < 0 ? b1[0] : b2[0], grid.getValueAt(0, 2));
        assertEquals(new BigDecimal("236.00"), grid.getValueAt(0, 7));
    }

    @Test
    void sinBoletasPendientesNoSeEnviaResumen() {
        LocalDate otro = DIA.plusDays(1);
        ResumenBoletasElectronicas f = abrir(otro);
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnNuevo2")).doClick());
        // No message is awaited in this case, so a fixed pause gives the click time to act before
        // the count is taken.
        Ui.sleep(1500);
        assertEquals(0, Db.count("select count(*) from resumen_boletas where fecha_emision = ?::date", otro.toString()));
    }

    @Test
    void sinTipoDeComprobanteAvisa() {
        ResumenBoletasElectronicas f = abrir(DIA);
        Ui.messages.clear();
        // no voucher type listed, as when the list could not be loaded
        Ui.onEdt(() -> ((JComboBox) Ui.field(f, "cmbComprobante")).removeAllItems());
        Ui.later(() -> ((JButton) Ui.field(f, "btnConsultar")).doClick());
        assertTrue(Ui.waitMessage("No se pudo consultar el resumen", 10000), String.valueOf(Ui.messages));
    }
}
