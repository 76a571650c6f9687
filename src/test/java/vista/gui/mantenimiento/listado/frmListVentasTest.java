package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewfacturarPedidosPendientesTest;

/** A sale is found by its number in frmListVentas, reprinted and annulled; its pre-sale is pending again; a BOLETA DE LIQUIDACION previews. */
class frmListVentasTest {

    @Test
    void ventaSeListaImprimeYAnula() throws Exception {
        frmListCotizacionTest.login();
        int pre = frmNewfacturarPedidosPendientesTest.preventa("20100047218");
        IdCotizacion c = new IdCotizacion();
        c.setId_cotizapreventa(pre);
        c.setId_sucursal(1);
        c.setId_usuario("1");
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        assertEquals("Ok", r[0]);
        String doc = r[2].toString();

        frmListVentas l = new frmListVentas();
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(l, "cboFiltro")).setSelectedValue(3);
            ((javax.swing.JTextField) Ui.field(l, "txtFiltrar")).setText(doc);
            Ui.call(l, "ListarVentas", doc, 3);
        });
        JTable grid = Ui.field(l, "tblGrid");
        // the screen's own first load may finish after this one: wait until only this sale is shown
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && doc.equals(((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2)), 10000));
        Ui.sleep(1000);
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && doc.equals(((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2)), 10000));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(l, "listDet", 0);
        });
        assertTrue(Ui.waitFor(() -> Ui.field(l, "Plantilla") != null, 10000));
        // the customer's documents
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((javax.swing.JMenuItem) Ui.field(l, "mnuDocsEmitidos")).doClick();
        });
        vista.gui.ventas.consultas.frmRalacionDocumentos docs = Ui.window(vista.gui.ventas.consultas.frmRalacionDocumentos.class);
        assertTrue(docs != null && ((javax.swing.JTable) Ui.field(docs, "tblGrid")).getRowCount() >= 1);
        Ui.onEdt(docs::dispose);
        // reprint: the invoice template in the viewer
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "jButton9")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof java.awt.Frame
                && "VISTA PREVIA DE COMPROBANTE DE VENTA".equals(((java.awt.Frame) w).getTitle())), 20000), String.valueOf(Ui.messages));
        // annul
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnNuevo")).doClick();
        });
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        assertEquals(3, ((Number) Db.value("select id_estado from facturacion where serie || '-' || numero = ?", doc)).intValue());
        assertEquals(1, Db.count("select count(*) from pedido where id_pedido = ? and id_facturacion is null", pre));
        // an annulled sale is not annulled again
        Ui.onEdt(() -> Ui.call(l, "ListarVentas", doc, 3));
        assertTrue(Ui.waitFor(() -> "3".equals(String.valueOf(((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 8))), 10000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo")).doClick());
        assertTrue(Ui.waitMessage("ya se encuentra anulado", 10000), String.valueOf(Ui.messages));
        // a BOLETA DE LIQUIDACION (series 0001) previews on its series' template
        String bvl = "0001-" + Db.value("with f as (insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, doc_cliente,"
                + " nomape_cliente, valor_venta, imp_igv, imp_total, imp_neto) select 1, 16, '0001', fn_siguiente_numero(1, 16, '0001', 7), '000',"
                + " '00000000', 'CLIENTES VARIOS', 100, 18, 118, 118 returning id_facturacion, numero), d as (insert into det_facturacion (id_facturacion,"
                + " id_sucursal, item, id_producto, descripcion, id_almacen, cantidad, precio, subtotal, imp_igv, total) select id_facturacion, 1, 1, 'P001',"
                + " 'ARROZ', 1, 1, 118, 100, 18, 118 from f) select numero from f");
        Ui.onEdt(() -> Ui.call(l, "ListarVentas", bvl, 3));
        assertTrue(Ui.waitFor(() -> bvl.equals(((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2)), 10000));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(l, "listDet", 0);
        });
        assertTrue(Ui.waitFor(() -> !Ui.<String>field(l, "Plantilla").endsWith("FAC.jasper"), 10000));
        Ui.later(() -> ((JButton) Ui.field(l, "jButton9")).doClick());
        String[] texto = {""};
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("VISTA PREVIA DE COMPROBANTE DE VENTA")).contains("BOLETA DE LIQUIDACION")
                && texto[0].contains(bvl.substring(5)), 20000), texto[0] + Ui.messages);
    }
}
