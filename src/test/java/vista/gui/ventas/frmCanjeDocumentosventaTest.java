/*
 * Tests the document-exchange form, which lists sales, lets the user pick them into a documents
 * grid and shows their lines. venta makes a real sale by creating a pre-sale and invoicing it
 * through LogCotizacion. Each test makes two sales, marks the second as exchanged by filling
 * documento_canjeado, and checks that only the first is offered. One test lists by document filter
 * and picks the sale; the other lists by customer.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Ui;

/** Sales not yet exchanged are listed in frmCanjeDocumentosventa, picked into the documents with their lines; exchanged ones are not offered. */
class frmCanjeDocumentosventaTest {

    /**
     * Checks that the first element of FacturarPedidos' result is "Ok", then returns the third as
     * the sale's document. The tests match that document against serie || '-' || numero and
     * against column 1 of the sales grid.
     */
    static String venta() throws Exception {
        int pre = frmNewfacturarPedidosPendientesTest.preventa("00000000");
        IdCotizacion c = new IdCotizacion();
        c.setId_cotizapreventa(pre);
        c.setId_sucursal(1);
        c.setId_usuario("1");
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        assertEquals("Ok", r[0]);
        return r[2].toString();
    }

    @Test
    void ventasSinCanjeSeAgreganConSuDetalle() throws Exception {
        frmListCotizacionTest.login();
        String a = venta();
        String b = venta();
        // Writing documento_canjeado marks sale b as already exchanged.
        Db.query("update facturacion set documento_canjeado = 'F001-1' where serie || '-' || numero = ? returning 1", b);
        frmCanjeDocumentosventa f = new frmCanjeDocumentosventa();
        ModelClass ventas = Ui.field(f, "ModelVenta");
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f, "txtFiltrar")).setText("B001-");
            ((JButton) Ui.field(f, "jButton3")).doClick();
        });
        assertTrue(Ui.waitFor(() -> ventas.getRowCount() > 0, 10000));
        Ui.sleep(500);
        int fila = -1;
        for (int i = 0; i < ventas.getRowCount(); i++) {
            // Every listed row is checked, so an exchanged sale anywhere in the list fails the
            // test.
            assertNotEquals(b, ventas.getValueAt(i, 1), "an exchanged sale is offered");
            if (a.equals(ventas.getValueAt(i, 1))) {
                fila = i;
            }
        }
        assertTrue(fila >= 0);
        int r = fila;
        ModelClass docs = Ui.field(f, "ModelDocs");
        Ui.onEdt(() -> {
            // Ticks the sale in column 0; jButton1 then moves ticked sales into the documents
            // grid, which must end with exactly that one.
            ventas.setValueAt(true, r, 0);
            ((JButton) Ui.field(f, "jButton1")).doClick();
        });
        assertEquals(1, docs.getRowCount());
        assertEquals(a, docs.getValueAt(0, 1));
        // Loads the detail from documents columns 6 and 7, joined as text.
        Ui.onEdt(() -> Ui.call(f, "EditarDetalle", docs.getValueAt(0, 6).toString() + docs.getValueAt(0, 7)));
        ModelClass det = Ui.field(f, "ModelDet");
        assertTrue(Ui.waitFor(() -> det.getRowCount() == 1, 10000));
        assertEquals("ARROZ SUPERIOR SACO 50KG", det.getValueAt(0, 2));
    }

    @Test
    void canjeadaNoSeOfrecePorClienteYFecha() throws Exception {
        frmListCotizacionTest.login();
        String a = venta();
        String b = venta();
        Db.query("update facturacion set documento_canjeado = 'F001-1' where serie || '-' || numero = ? returning 1", b);
        // The customer shown for sale b is used as the list filter, so both sales share it.
        Object cliente = Db.value("select cliente from v_listar_cabecera_facturacion where comprobante = ?", b);
        frmCanjeDocumentosventa f = new frmCanjeDocumentosventa();
        // The private todas_ventas flag of the form's user is set to true through reflection
        // before listing.
        java.lang.reflect.Field todas = Security.EUsuario.class.getDeclaredField("todas_ventas");
        todas.setAccessible(true);
        todas.set(Ui.field(f, "ListUsuario"), true);
        ModelClass ventas = Ui.field(f, "ModelVenta");
        assertTrue(testutil.Pantalla.listar(Ui.field(f, "tblGridVentas"), () -> {
            ((ComboBoxModel) Ui.field(f, "cboFiltro")).setSelectedValue(1); // Cliente, Dinamica, Inc.Fecha today
            ((JTextField) Ui.field(f, "txtFiltrar")).setText(cliente.toString());
        }));
        Ui.sleep(500);
        // Sale a must be among the listed rows, and sale b must be absent from all of them.
        assertTrue(java.util.stream.IntStream.range(0, ventas.getRowCount()).anyMatch(i -> a.equals(ventas.getValueAt(i, 1))));
        for (int i = 0; i < ventas.getRowCount(); i++) {
            assertNotEquals(b, ventas.getValueAt(i, 1), "an exchanged sale is offered");
        }
    }
}
