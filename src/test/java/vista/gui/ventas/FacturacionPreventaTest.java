/*
 * Invoices a pre-sale and then tries to invoice it again. frmNewPreventa saves a pre-sale of 4
 * units of P002 for customer 20100047218, and the stock of P002 is recorded. frmListPreventa is
 * then polled until it shows that pre-sale and a FAC series. GenerarDocumento opens
 * frmNewFacturacion, whose save must link the sale and the pre-sale both ways and lower the stock
 * by 4. A second GenerarDocumento on the same rows must be refused with acepta 0 and leave a
 * single sale for the pre-sale.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;
import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** frmListPreventa invoices a pre-sale through frmNewFacturacion; the same pre-sale is refused a second time. */
class FacturacionPreventaTest {

    @Test
    void preventaSeFacturaUnaVez() throws Exception {
        frmListCotizacionTest.login();
        frmNewPreventa f = new frmNewPreventa(null, false, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        Ui.sleep(500);
        Ui.onEdt(() -> {
            JTextField doc = Ui.field(f, "txtDoccliente");
            doc.setText("20100047218");
            // postActionEvent fires the field's action listeners, as pressing Enter would, so the
            // customer is looked up before the product line is added.
            doc.postActionEvent();
            ((JTextField) Ui.field(f, "txtProducto")).setText("P002");
            ((JTextField) Ui.field(f, "txtCantidad")).setText("4");
            ((JButton) Ui.field(f, "btnAgregar")).doClick();
        });
        Ui.later(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        // The newest non-quotation pedido is taken as the pre-sale just saved.
        int id = ((Number) Db.value("select max(id_pedido) from pedido where not cotizacion")).intValue();
        // Stock before invoicing; coalesce turns the absence of stock rows into 0 so the later
        // subtraction has a number.
        Object stock = Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P002'");

        frmListPreventa l = new frmListPreventa();
        JTable grid = Ui.field(l, "tblGrid");
        JTable series = Ui.field(l, "tblGridSeries");
        // The arrays let the polling lambda store results the test reads afterwards, since locals
        // captured by a lambda must be effectively final.
        ListTableModel[] data = new ListTableModel[2];
        int[] at = {-1, -1};
        // the lists load in the background: wait until the pre-sale and the invoice series are in
        assertTrue(Ui.waitFor(() -> {
            data[0] = Ui.field(l, "tblPreventa");
            data[1] = Ui.field(l, "tblSeries");
            // The models are re-read on each poll and scanned only as far as both model and grid
            // have rows. Column 26 holds the pre-sale id, compared as text so number and string
            // values match; the last matching row wins.
            for (int i = 0; data[0] != null && i < data[0].getRowCount() && i < grid.getRowCount(); i++) {
                at[0] = String.valueOf(id).equals(String.valueOf(data[0].getValueAt(i, 26))) ? i : at[0];
            }
            for (int i = 0; data[1] != null && i < data[1].getRowCount() && i < series.getRowCount(); i++) {
                // The last series row whose column 1 is FAC is kept.
                at[1] = "FAC".equals(data[1].getValueAt(i, 1)) ? i : at[1];
            }
            return at[0] >= 0 && at[1] >= 0;
        }, 10000));
        int row = at[0], serie = at[1];
        // Effectively final copies for the event-thread lambda.
        int r = row, s = serie;
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r, r);
            series.setRowSelectionInterval(s, s);
        });
        // GenerarDocumento is called with 0 through Ui.later, and the test then polls for the
        // invoice window it opens.
        Ui.later(() -> Ui.call(l, "GenerarDocumento", 0));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000));
        frmNewFacturacion v = Ui.window(frmNewFacturacion.class);
        JTable lineas = Ui.field(v, "tblGridDetalle");
        assertEquals(1, lineas.getRowCount());
        assertEquals("20100047218", ((JTextField) Ui.field(v, "txtDoccliente")).getText());
        Ui.later(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        // acepta is 1 after this save and must be 0 after the refused one below.
        assertEquals(1, v.acepta);

        // The join through id_cotizapreventa and id_sucursalpreventa finds only the sale made from
        // this pre-sale.
        ListTableModel fac = Db.query("select f.id_facturacion, f.serie, f.id_estado, f.imp_total, p.id_facturacion from facturacion f "
                + "join pedido p on p.id_pedido = f.id_cotizapreventa and p.id_sucursal = f.id_sucursalpreventa where p.id_pedido = ?", id);
        assertEquals(1, fac.getRowCount());
        assertEquals("F001", fac.getValueAt(0, 1));
        assertEquals(fac.getValueAt(0, 0), fac.getValueAt(0, 4), "the pre-sale keeps the sale that invoiced it");
        assertEquals(1, Db.count("select count(*) from det_facturacion where id_facturacion = ? and id_producto = 'P002' and cantidad = 4",
                fac.getValueAt(0, 0)));
        // Stock before minus 4 must equal stock after; with 20 before, 16 is expected. compareTo
        // ignores scale, so 16.00 and 16 count as equal.
        assertEquals(0, new java.math.BigDecimal(stock.toString()).subtract(new java.math.BigDecimal("4")).compareTo(
                new java.math.BigDecimal(Db.value("select sum(stock) from stock_almacen where id_producto = 'P002'").toString())));

        // the same pre-sale again is refused and nothing is saved
        Ui.later(() -> Ui.call(l, "GenerarDocumento", 0));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000));
        frmNewFacturacion w = Ui.window(frmNewFacturacion.class);
        Ui.later(() -> ((JButton) Ui.field(w, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("ya fue facturada", 10000), String.valueOf(Ui.messages));
        assertEquals(0, w.acepta);
        // The refused window is closed so that it is not left open.
        Ui.onEdt(w::dispose);
        // Still one sale for the pre-sale, which shows the refused save wrote nothing.
        assertEquals(1, Db.count("select count(*) from facturacion where id_cotizapreventa = ?", id));
    }
}
