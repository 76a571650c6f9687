/*
 * Saves a pre-sale of product 000001 for document 00000000 in frmNewPreventa and invoices the
 * newest non-quotation order through LogCotizacion.FacturarPedidos. It then uses the resulting
 * invoice id, fac, in three utility forms in turn. frmCambiarItemDetalleVenta swaps product 000001
 * for 000002 in the invoice lines, frmChangeCustomer moves the invoice to the customer with
 * document 20512345678, and frmChangeStatusComprobante sets its state to 7. Each step presses a
 * button, waits up to 10000 ms for its dialog text in Ui.messages, and then checks the rows with
 * Db. A second test presses the query button with nothing filled in and expects a warning.
 */
package vista.gui.ventas.Utilidades;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;
import java.lang.reflect.Field;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewPreventa;

/** A sale's product is replaced by another in its lines; its customer and its state are changed. */
class frmCambiarItemDetalleVentaTest {

    /**
     * Sets a private field by reflection, standing in for what the form's own search would assign;
     * getDeclaredField searches only the runtime class itself, so an inherited field throws
     * NoSuchFieldException.
     */
    static void set(Object o, String campo, Object valor) throws Exception {
        Field f = o.getClass().getDeclaredField(campo);
        f.setAccessible(true);
        f.set(o, valor);
    }

    @Test
    void cambiosSobreUnaVenta() throws Exception {
        frmListCotizacionTest.login();
        // a sale of product 000001 (unit 1)
        frmNewPreventa p = new frmNewPreventa(null, false, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        // Posting the action event on the document field triggers the customer look-up before the
        // product line is added, all on the event thread.
        Ui.onEdt(() -> {
            JTextField d = Ui.field(p, "txtDoccliente");
            d.setText("00000000");
            d.postActionEvent();
            ((JTextField) Ui.field(p, "txtProducto")).setText("000001");
            ((JButton) Ui.field(p, "btnAgregar")).doClick();
        });
        // The save is queued with Ui.later so that the test thread is free to wait for the message
        // the save shows.
        Ui.later(() -> ((JButton) Ui.field(p, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        IdCotizacion c = new IdCotizacion();
        // The newest order that is not a quotation is taken to be the one just saved; this holds
        // only while nothing else saves orders at the same time.
        c.setId_cotizapreventa(((Number) Db.value("select max(id_pedido) from pedido where not cotizacion")).intValue());
        c.setId_sucursal(1);
        c.setId_usuario("1");
        // Element 1 of the returned array is read as the new invoice id; every check below is made
        // against it.
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        int fac = ((Number) r[1]).intValue();

        frmCambiarItemDetalleVenta f = new frmCambiarItemDetalleVenta();
        // Pressing btnEditar1 before any product is chosen must only prompt for the product to
        // change.
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnEditar1")).doClick());
        assertTrue(Ui.waitMessage("producto que desea cambiar", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            try {
                ((JTextField) Ui.field(f, "txtIdProducto")).setText("000001");
                ((JTextField) Ui.field(f, "txtProducto")).setText("Leche");
                set(f, "Id_Producto", "000001");
                // CargarUnidadOri reads Id_Producto, so the field must be set first; the
                // setSelectedIndex(0) that follows needs at least one unit to have been loaded.
                Ui.call(f, "CargarUnidadOri");
                ((JComboBox) Ui.field(f, "cmbUnidadOri")).setSelectedIndex(0);
                ((JTextField) Ui.field(f, "txtIdProductoDestino")).setText("000002");
                ((JTextField) Ui.field(f, "txtProductoDestino")).setText("Detergente");
                set(f, "Id_ProductoDestino", "000002");
                Ui.call(f, "CargarUnidadDest");
                ((JComboBox) Ui.field(f, "cmbUnidad")).setSelectedIndex(0);
                ((JButton) Ui.field(f, "jButton1")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The grid filling shows that jButton1 found the sales holding the origin product.
        assertTrue(Ui.waitFor(() -> ((JTable) Ui.field(f, "tblGrid")).getRowCount() > 0, 10000));
        // With rows in the grid, the second press of btnEditar1 applies the swap instead of
        // prompting.
        Ui.later(() -> ((JButton) Ui.field(f, "btnEditar1")).doClick());
        assertTrue(Ui.waitMessage("procesado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(1, Db.count("select count(*) from det_facturacion where id_facturacion = ? and id_producto = '000002'", fac));

        frmChangeCustomer cc = new frmChangeCustomer(null, false);
        cc.ID_FACTURACION = fac;
        cc.ID_SUCURSAL = 1;
        // Waiting on cmbDireccion's items ensures the customer's addresses have loaded before one
        // is chosen.
        Ui.onEdt(() -> Ui.call(cc, "cargarCliente", "20512345678"));
        assertTrue(Ui.waitFor(() -> Ui.field(cc, "cboDireccion") != null && ((JComboBox) Ui.field(cc, "cmbDireccion")).getItemCount() > 0, 10000));
        Ui.onEdt(() -> {
            ((JComboBox) Ui.field(cc, "cmbDireccion")).setSelectedIndex(0);
            ((JButton) Ui.field(cc, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitMessage("Proceso realizado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(1, Db.count("select count(*) from facturacion where id_facturacion = ? and id_cliente = '00000003' and doc_cliente = '20512345678'", fac));

        // The earlier "Proceso realizado con exito" is still in the list, so without this clear
        // the wait below would pass at once.
        Ui.messages.clear();
        frmChangeStatusComprobante s = new frmChangeStatusComprobante(null, false);
        s.ID_FACTURACION = fac;
        s.ID_SUCURSAL = 1;
        Ui.onEdt(() -> {
            ((ComboBoxModel) Ui.field(s, "cboEstado")).setSelectedValue(7);
            ((JTextField) Ui.field(s, "txtGlosa")).setText("RECHAZADO POR EL CLIENTE");
            ((JButton) Ui.field(s, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitMessage("Proceso realizado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(7, ((Number) Db.value("select id_estado from facturacion where id_facturacion = ?", fac)).intValue());
    }

    @Test
    void consultarSinProductoAvisa() throws Exception {
        frmListCotizacionTest.login();
        Ui.messages.clear();
        frmCambiarItemDetalleVenta f = new frmCambiarItemDetalleVenta();
        // Pressing jButton1 with no product set must report that the sales could not be queried.
        Ui.later(() -> ((JButton) Ui.field(f, "jButton1")).doClick());
        assertTrue(Ui.waitMessage("No se pudo consultar las ventas", 10000), String.valueOf(Ui.messages));
    }
}
