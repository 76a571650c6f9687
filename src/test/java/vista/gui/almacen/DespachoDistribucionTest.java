/*
 * Checks delivery runs from start to finish. A pre-sale is billed through
 * LogCotizacion.FacturarPedidos, a run is saved for seller 00000005 in frmNewDespacho, and
 * frmDespachoDistribucion must list it. Through addDocuments the billed sale is ticked and added
 * in frmAddFacturaDespacho; the run then counts one document and the sale is no longer offered.
 * Finally the preview of jButton3 must contain P001 after a further pre-sale.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Ui;

/** A delivery run opened from frmDespachoDistribucion takes a sale of its seller, which is then no longer offered. */
class DespachoDistribucionTest {

    @Test
    void despachoLlevaLasVentasDelVendedor() throws Exception {
        vista.gui.ventas.frmListCotizacionTest.login();
        int pre = vista.gui.ventas.frmNewfacturarPedidosPendientesTest.preventa("00000000");
        IdCotizacion c = new IdCotizacion();
        c.setId_cotizapreventa(pre);
        c.setId_sucursal(1);
        c.setId_usuario("1");
        // FacturarPedidos returns an array whose first element is "Ok" when billing succeeds.
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        assertEquals("Ok", r[0]);
        // The sale is found through the pre-sale it was billed from.
        Object venta = Db.value("select id_facturacion from facturacion where id_cotizapreventa = ?", pre);

        frmNewDespacho d = new frmNewDespacho(null, false);
        Components.ComboBox.ComboBoxModel vendedores = Ui.field(d, "cboVendedor");
        Ui.onEdt(() -> vendedores.setSelectedValue("00000005"));
        Ui.later(() -> ((JButton) Ui.field(d, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Se generó el despacho", 10000), String.valueOf(Ui.messages));
        // The highest run id for the seller is taken as the run just saved.
        Object despacho = Db.value("select max(id_despacho) from despacho where id_vendedor = '00000005'");

        frmDespachoDistribucion l = new frmDespachoDistribucion();
        Ui.onEdt(() -> ((JButton) Ui.field(l, "jButton1")).doClick());
        ModelClass grid = Ui.field(l, "Model");
        // The run id and the cell are both compared through String.valueOf, so a numeric id
        // matches whatever type the cell holds.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (String.valueOf(despacho).equals(String.valueOf(grid.getValueAt(i, 0)))) {
                    return true;
                }
            }
            return false;
        }, 10000), "the new run is not listed");
        ListTableModel data = Ui.field(l, "tblData");
        // The map passed to addDocuments takes the seller from column 5 of tblData and the run id
        // from column 0 of Model; if several rows matched, the last one would win.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (String.valueOf(despacho).equals(String.valueOf(grid.getValueAt(i, 0)))) {
                map.put("vendedorId", data.getValueAt(i, 5).toString());
                map.put("despachoId", grid.getValueAt(i, 0).toString());
            }
        }
        // Ui.later is used because addDocuments opens a window, which the test then waits for.
        Ui.later(() -> Ui.call(l, "addDocuments", map));
        assertTrue(Ui.waitFor(() -> Ui.window(frmAddFacturaDespacho.class) != null, 10000));
        frmAddFacturaDespacho a = Ui.window(frmAddFacturaDespacho.class);
        ModelClass docs = Ui.field(a, "ModelCab");
        int fila = -1;
        for (int i = 0; i < docs.getRowCount(); i++) {
            // fila keeps the last row whose column 6 holds the sale id, and stays -1 when there is
            // none.
            fila = String.valueOf(venta).equals(String.valueOf(docs.getValueAt(i, 6))) ? i : fila;
        }
        assertTrue(fila >= 0, "the seller's sale is not offered");
        int f = fila;
        // The row index is copied into f because the lambda needs an effectively final value;
        // column 0 holds the tick.
        Ui.onEdt(() -> docs.setValueAt(true, f, 0));
        Ui.later(() -> ((JButton) Ui.field(a, "btnAgregar")).doClick());
        assertTrue(Ui.waitMessage("Se agregaron 1 documentos", 10000), String.valueOf(Ui.messages));
        // Db.count here reads the view's documentos value for the run, which must be 1 after one
        // document is added.
        assertEquals(1, Db.count("select documentos from v_despacho_dsitribucion where id_despacho = ?", despacho));
        // The wait passes only once no row of the list still holds the sale id in column 6.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < docs.getRowCount(); i++) {
                if (String.valueOf(venta).equals(String.valueOf(docs.getValueAt(i, 6)))) {
                    return false;
                }
            }
            return true;
        }, 10000), "a sale already carried is offered again");
        Ui.onEdt(a::dispose);

        // Imprimir: the day's pending pre-sales, grouped by seller
        vista.gui.ventas.frmNewfacturarPedidosPendientesTest.preventa("00000000");
        Ui.later(() -> ((JButton) Ui.field(l, "jButton3")).doClick());
        String[] texto = new String[1];
        // The preview text is polled until it contains P001; the array keeps the last text read
        // for the failure message.
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("Vista previa")).contains("P001"), 15000),
                texto[0] + Ui.messages);
    }
}
