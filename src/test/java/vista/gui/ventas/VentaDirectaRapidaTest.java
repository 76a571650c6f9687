/*
 * Drives the fast direct-sale form through its Swing components, found by field name, and checks
 * what it writes to the database. Each test builds the form on the event thread and enters product
 * 000001 by code. It opens the payment window with jButton2, pays 20.00 in cash and waits for one
 * more facturacion row. It then reads the stored payment, stock or header totals back with SQL.
 * Login is shared with FacturacionDirectaTest and runs once before all tests.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** A sale at the fast point of sale, paid in cash with change, lands and moves stock. */
class VentaDirectaRapidaTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    /**
     * Reads the form's total as a number. Thousands commas are stripped, so "1,234.50" gives
     * 1234.5. An empty field counts as 0, so polling before the first line is priced doesn't
     * throw.
     */
    static double total(frmNewVentaDirectaRapida f) {
        String t = ((JTextField) Ui.field(f, "txtTotal")).getText().replace(",", "");
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    @Test
    void ventaEnEfectivoConVuelto() {
        int antes = Db.count("select count(*) from facturacion");
        BigDecimal stockAntes = (BigDecimal) Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        // A one-element array lets the lambda run on the event thread hand the new form back,
        // since a lambda can't assign a local variable.
        frmNewVentaDirectaRapida[] s = new frmNewVentaDirectaRapida[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaDirectaRapida());
        // Fixed wait for the form to finish loading before its fields are read.
        Ui.sleep(1500);
        JTextField txtProducto = Ui.field(s[0], "txtProducto");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        for (int i = 1; i <= 3; i++) {
            int n = i;
            Ui.onEdt(() -> {
                txtProducto.setText("000001");
                FacturacionDirectaTest.enter(txtProducto);
            });
            // Only the total has to grow with each entry; the grid just needs at least one row.
            // The check holds whether a repeated code adds a row or raises one line's quantity.
            // For n = 3 it needs at least 11.999 at 4.00 a unit; the 0.001 absorbs double
            // rounding.
            assertTrue(Ui.waitFor(() -> detalle.getRowCount() >= 1 && total(s[0]) >= 4.0 * n - 0.001, 5000), "added " + n);
        }
        // The click is queued with Ui.later and the test then polls for the payment window it
        // opens. The collected messages become the failure text.
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorFacMultiples.class) != null, 5000), String.valueOf(Ui.messages));
        frmVisorFacMultiples pago = Ui.window(frmVisorFacMultiples.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(pago, "txtRecibido")).setText("20.00");
            ((JButton) Ui.field(pago, "btnAceptar")).doClick();
        });
        // The sale counts as saved when facturacion has exactly one more row, waited for up to 8
        // s.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        // Reads the payment of the newest sale, taken as the highest id_facturacion.
        Object[] p = Db.query("select p.forma_pago, p.importe, p.recibido, p.vuelto from facturacion_pago p"
                + " where p.id_facturacion = (select max(id_facturacion) from facturacion)").get(0);
        assertEquals("EFECTIVO", p[0]);
        // BigDecimal is compared with compareTo so scale doesn't matter. 12.00 is 3 × 4.00, and
        // the 8.00 change is 20.00 received minus 12.00.
        assertEquals(0, new BigDecimal("12.00").compareTo((BigDecimal) p[1]));
        assertEquals(0, new BigDecimal("8.00").compareTo((BigDecimal) p[3]));
        BigDecimal stock = (BigDecimal) Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        // Three units must have left warehouse 1.
        assertEquals(0, stockAntes.subtract(new BigDecimal(3)).compareTo(stock));
    }

    @Test
    void descuentoDeLineaGrabaBrutoYDescuento() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewVentaDirectaRapida[] s = new frmNewVentaDirectaRapida[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaDirectaRapida());
        Ui.sleep(1500);
        JTextField txtProducto = Ui.field(s[0], "txtProducto");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        Ui.onEdt(() -> {
            txtProducto.setText("000001");
            FacturacionDirectaTest.enter(txtProducto);
        });
        // After a single entry the grid must hold exactly one line, the one whose cells are edited
        // next.
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000), "line added");
        VentaRapidaTest.celda(detalle, Ui.field(s[0], "COLUM_CANTIDAD"), "3");
        // 10 % off the line, in its discount cell
        VentaRapidaTest.celda(detalle, Ui.field(s[0], "COLUM_PDSCTO"), "10");
        // 3 × 4.00 = 12.00, less 10 % (1.20), leaves 10.80 on screen before saving.
        assertTrue(Ui.waitFor(() -> Math.abs(total(s[0]) - 10.80) < 0.001, 5000), "total " + total(s[0]));
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorFacMultiples.class) != null, 5000), String.valueOf(Ui.messages));
        frmVisorFacMultiples pago = Ui.window(frmVisorFacMultiples.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(pago, "txtRecibido")).setText("20.00");
            ((JButton) Ui.field(pago, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The stored header must keep gross and discount apart: 12.00 gross, 1.20 discount and
        // 10.80 total.
        Object[] f = Db.query("select imp_bruto, imp_dscto, imp_total from facturacion order by id_facturacion desc limit 1").get(0);
        assertEquals(0, new BigDecimal("12.00").compareTo((BigDecimal) f[0]), "gross " + f[0]);
        assertEquals(0, new BigDecimal("1.20").compareTo((BigDecimal) f[1]), "discount " + f[1]);
        assertEquals(0, new BigDecimal("10.80").compareTo((BigDecimal) f[2]), "total " + f[2]);
    }
}
