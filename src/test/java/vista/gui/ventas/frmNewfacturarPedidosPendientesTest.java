/*
 * Builds pre-sales and invoices them together from frmNewfacturarPedidosPendientes, then checks
 * the resulting documents, numbering, dispatch grouping and stock movements in the database. The
 * preventa helper is reused by other tests to create an order and return its id. One pre-sale gets
 * a dispatch guide before invoicing and the other gets one after. The test then checks that
 * annulling, editing and re-invoicing each move stock only by the amounts expected. Stock totals
 * are captured as baselines before each step and compared after it.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;
import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** Pending pre-sales are invoiced together in one delivery run; an invoiced one is not invoiced twice. */
public class frmNewfacturarPedidosPendientesTest {

    /**
     * Creates one pre-sale of product P001 for the customer document doc, saves it, and returns
     * its id.
     */
    public static int preventa(String doc) throws Exception {
        frmNewPreventa f = new frmNewPreventa(null, false, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        Ui.onEdt(() -> {
            JTextField d = Ui.field(f, "txtDoccliente");
            d.setText(doc);
            // Firing the document field's action runs the customer lookup before the product line
            // is added.
            d.postActionEvent();
            ((JTextField) Ui.field(f, "txtProducto")).setText("P001");
            ((JButton) Ui.field(f, "btnAgregar")).doClick();
        });
        Ui.later(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        // Messages are cleared so the caller's next waitMessage cannot match this save's text.
        Ui.messages.clear();
        // The newest non-quotation pedido is taken as the one just saved, which holds only while
        // nothing else inserts pedidos at the same time.
        return ((Number) Db.value("select max(id_pedido) from pedido where not cotizacion")).intValue();
    }

    @Test
    void pedidosPendientesSeFacturan() throws Exception {
        frmListCotizacionTest.login();
        int a = preventa("20100047218");
        int b = preventa("00000000");
        // Stock of P001 is adjusted through the database function before the baseline is read, so
        // the later subtractions start from a known total.
        Db.value("select mensaje from fn_actualizar_stock('P001', 1, 50)");
        // coalesce turns a product with no stock rows into 0 instead of null, so the BigDecimal
        // casts below always get a value.
        String stock = "select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1";
        java.math.BigDecimal antes = (java.math.BigDecimal) Db.value(stock);
        // a's guide, made from Preventas' GRM series as in frmListPreventaTest, takes a's goods out
        frmListPreventa p = new frmListPreventa();
        JTable grid = Ui.field(p, "tblGrid"), series = Ui.field(p, "tblGridSeriesguia");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0 && series.getRowCount() > 0, 10000)); // its own first load has ended
        ListTableModel data = Ui.field(p, "tblPreventa");
        // Maps a pre-sale id to the grid row whose column 26 holds it. getAsInt throws if no row
        // matches, which fails the test.
        java.util.function.IntUnaryOperator fila = x -> java.util.stream.IntStream.range(0, data.getRowCount())
                .filter(i -> String.valueOf(x).equals(String.valueOf(data.getValueAt(i, 26)))).findFirst().getAsInt();
        // Selects the pre-sale row and the first guide series, then builds a click two pixels
        // inside cell (0, 4) and hands it straight to each mouse listener of the series table.
        java.util.function.IntConsumer abrir = r -> {
            grid.setRowSelectionInterval(r, r);
            series.setRowSelectionInterval(0, 0);
            java.awt.Rectangle c = series.getCellRect(0, 4, true);
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(series, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, c.x + 2, c.y + 2, 1, false);
            java.util.Arrays.stream(series.getMouseListeners()).forEach(ml -> ml.mouseClicked(e));
        };
        // Only a gets its guide here, before invoicing. b's guide is made after its invoice,
        // further down.
        frmListPreventaTest.guia(() -> abrir.accept(fila.applyAsInt(a)));
        frmNewfacturarPedidosPendientes l = new frmNewfacturarPedidosPendientes();
        Ui.onEdt(() -> {
            ((JRadioButton) Ui.field(l, "rdbTodosPedidos")).setSelected(true);
            // With all orders selected, CargarCliete is called with an empty string to fill
            // ModelCab.
            Ui.call(l, "CargarCliete", "");
        });
        ModelClass m = Ui.field(l, "ModelCab");
        // At least two rows are needed, because both a and b must be listed.
        assertTrue(Ui.waitFor(() -> m.getRowCount() >= 2, 10000));
        Ui.onEdt(() -> {
            // Rows whose column 11 matches a or b are selected, ticked in column 0, and given "1"
            // in column 8 before Accept is pressed.
            for (int i = 0; i < m.getRowCount(); i++) {
                String id = String.valueOf(m.getValueAt(i, 11));
                if (id.equals(String.valueOf(a)) || id.equals(String.valueOf(b))) {
                    ((javax.swing.JTable) Ui.field(l, "tblGrid")).setRowSelectionInterval(i, i);
                    m.setValueAt(true, i, 0);
                    m.setValueAt("1", i, 8);
                }
            }
            ((JButton) Ui.field(l, "btnAceptar")).doClick();
        });
        // Each pre-sale must produce exactly one facturacion row, with the id_comprobante asserted
        // for it.
        assertEquals(1, Db.count("select count(*) from facturacion where id_cotizapreventa = ? and id_comprobante = 3 and imp_total > 0", a));
        assertEquals(1, Db.count("select count(*) from facturacion where id_cotizapreventa = ? and id_comprobante = 2", b));
        // Listado de ventas shows the day's rate (TC, column 5) and the sales hold the IGV, as from the other paths
        assertEquals(2, Db.count("select count(*) from v_listar_cabecera_facturacion where id_cotizapreventa in (?, ?) and tipo_cambio = 3.75 and id_igv = 1", a, b));
        // the receipt takes the series' next number, so the invoicing screens propose the one after it
        assertEquals(1, Db.count("select count(*) from facturacion f join config_series c on c.id_sucursal = f.id_sucursal and c.id_comprobante = 2"
                + " and c.serie = f.serie and c.numero::text = f.numero::integer::text and length(f.numero) = 7 where f.id_cotizapreventa = ?", b));
        // a's invoice carries exactly one detail line, the single line of its pre-sale.
        assertEquals(1, Db.count("select count(*) from det_facturacion d join pedido p on p.id_facturacion = d.id_facturacion where p.id_pedido = ?", a));
        // Counting distinct id_despacho over both orders gives 1, which means both were grouped
        // into one dispatch.
        assertEquals(1, Db.count("select count(distinct id_despacho) from pedido where id_pedido in (?, ?)", a, b));
        // each pre-sale's lines leave stock once: b's document through a warehouse exit, a's through its guide, which now shows a's invoice
        assertEquals(0, antes.subtract((java.math.BigDecimal) Db.value("select sum(cantidad * val_unidad) from det_pedido where id_pedido in (?, ?)", a, b))
                .compareTo((java.math.BigDecimal) Db.value(stock)));
        // Only one warehouse movement with origin VENTA exists for the two invoices, so a's
        // invoice adds no second exit on top of its guide.
        assertEquals(1, Db.count("select count(*) from movimiento_almacen m join pedido p on m.origen = 'VENTA' and m.id_origen = p.id_facturacion"
                + " where p.id_pedido in (?, ?)", a, b));
        assertEquals(1, Db.count("select count(*) from guia_remision g join pedido p on g.id_facturacion = p.id_facturacion where p.id_pedido = ?", a));
        // while a stands, its guide keeps a's goods out: the guide list's Anular is refused, and the editor's save moves them by its new lines
        int ga = ((Number) Db.value("select g.id_guia from guia_remision g join pedido p on g.id_facturacion = p.id_facturacion where p.id_pedido = ?", a)).intValue();
        // Baseline after invoicing, against which the refused annul and the guide edit are
        // measured.
        java.math.BigDecimal fuera = (java.math.BigDecimal) Db.value(stock);
        vista.gui.almacen.frmListGuiaremisionventas lg = new vista.gui.almacen.frmListGuiaremisionventas();
        JTable gg = Ui.field(lg, "tblGrid");
        // a's guide by its key (a guide numbered elsewhere may bear its number), once the list's own load has shown it
        assertTrue(Ui.waitFor(() -> java.util.stream.IntStream.range(0, gg.getRowCount()).filter(i -> String.valueOf(ga).equals(String.valueOf(
                Ui.<ListTableModel>field(lg, "tblGuia").getValueAt(i, 10)))).peek(i -> gg.setRowSelectionInterval(i, i)).findFirst().isPresent(), 10000));
        assertEquals(String.valueOf(ga), String.valueOf(Ui.<ListTableModel>field(lg, "tblGuia").getValueAt(gg.getSelectedRow(), 10)));
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(lg, "btnNuevo1")).doClick());
        assertTrue(Ui.waitMessage("anule primero la venta", 10000), String.valueOf(Ui.messages));
        // The refused annul leaves stock exactly where it was.
        assertEquals(0, fuera.compareTo((java.math.BigDecimal) Db.value(stock)));
        // A one-element array lets the lambda assign the dialog that is built on the event thread.
        vista.gui.almacen.frmNewGuiaremisionventas[] ed = new vista.gui.almacen.frmNewGuiaremisionventas[1];
        // The second argument concatenates the guide id with "1". For example, guide 57 gives
        // "571".
        Ui.onEdt(() -> ed[0] = new vista.gui.almacen.frmNewGuiaremisionventas(null, false, new java.util.ArrayList<>(java.util.Arrays.asList("2", ga + "1"))));
        ModelClass lineas = Ui.field(ed[0], "ModelCab");
        assertTrue(Ui.waitFor(() -> lineas.getRowCount() == 1, 10000));
        // Column 6 of the single line is raised by one. For example, "3.00" becomes "4.00",
        // because BigDecimal.add keeps the scale.
        Ui.onEdt(() -> lineas.setValueAt(new java.math.BigDecimal(String.valueOf(lineas.getValueAt(0, 6))).add(java.math.BigDecimal.ONE).toString(), 0, 6));
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(ed[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(0, fuera.subtract(java.math.BigDecimal.ONE).compareTo((java.math.BigDecimal) Db.value(stock)), "the edited guide took one more out");
        // The guide's movement must still exist with an id_estado other than 3 after the edit.
        assertEquals(1, Db.count("select count(*) from guia_remision g join movimiento_almacen m on m.id_movimiento = g.id_movimiento where g.id_guia = ? and m.id_estado <> 3", ga));
        // invoicing again is refused row by row
        Ui.onEdt(() -> ((JButton) Ui.field(l, "btnAceptar")).doClick());
        // The second Accept must write the refusal text into column 12 of at least one row, rather
        // than create new invoices.
        assertTrue(java.util.stream.IntStream.range(0, m.getRowCount()).anyMatch(i -> "La preventa ya fue facturada".equals(m.getValueAt(i, 12))));
        // b's guide, made once b is invoiced, takes no goods; b's sale annulled frees it, and b invoiced again takes its goods out once
        java.math.BigDecimal facturado = (java.math.BigDecimal) Db.value(stock);
        Ui.messages.clear();
        frmListPreventaTest.guia(() -> abrir.accept(fila.applyAsInt(b)));
        sysgrif.ident.ventas.IdFacturacion anula = new sysgrif.ident.ventas.IdFacturacion();
        anula.setId_facturacion(((Number) Db.value("select id_facturacion from pedido where id_pedido = ?", b)).intValue());
        anula.setId_sucursal(1);
        // b's sale is annulled directly through LogFacturacion, and the first element of the
        // result must be "Ok".
        assertEquals("Ok", new sysgrif.logic.facturacion.LogFacturacion(new util.Gutil().paramsDatabase()).AnularVentaofic(anula)[0]);
        Ui.onEdt(() -> ((JButton) Ui.field(l, "btnAceptar")).doClick());
        // assertEquals compares BigDecimal with equals, so both value and scale must match the
        // baseline here, unlike the compareTo checks above.
        assertEquals(facturado, Db.value(stock), "b invoiced again took its goods out once");
        // the delivery run's load order, printed
        Ui.onEdt(() -> {
            ((com.toedter.calendar.JDateChooser) Ui.field(l, "txtFechaDesde")).setDate(new java.util.Date());
            ((com.toedter.calendar.JDateChooser) Ui.field(l, "txtFechaHasta")).setDate(new java.util.Date());
            ((JButton) Ui.field(l, "btnOrdenDespacho")).doClick();
        });
        // Success is any showing JDialog that contains a JRViewer, found within 20 seconds.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
    }
}
