/*
 * Tests credit requests for pre-sales from registration through to the credit sale. solicitar
 * fills and saves a request, and the test checks it is refused with no pre-sale and refused a
 * second time for the same pre-sale. Requests are approved either in frmAprobarSolicitudCredito or
 * through fn_aprobar_solicitud_credito in the database. facturar then turns an approved request
 * into a credit sale through frmVisorCredito. It checks the voucher preview and the saved sale,
 * credit and lines. The second pre-sale carries one motor-number series, which must reach
 * serie_venta, and stock must go down.
 */
package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewSolicitudCredito;
import vista.gui.ventas.frmNewfacturarPedidosPendientesTest;
import vista.gui.ventas.modales.frmAprobarSolicitudCredito;

/** A credit request for a pre-sale is registered, listed, approved and printed; a second one for it is refused. */
class frmListSolicitudCreditoTest {

    /**
     * Fills the request form for the pre-sale number given as series-number: 60 days and 2
     * instalments. The outcome is left for the caller to wait on.
     */
    static void solicitar(String preventa) {
        frmNewSolicitudCredito f = new frmNewSolicitudCredito(null, false, true, 1);
        Ui.onEdt(() -> {
            JTextField p = Ui.field(f, "txtPreventa");
            p.setText(preventa);
            // postActionEvent fires the field's action listeners as Enter would, so the form loads
            // the pre-sale before the other fields are set.
            p.postActionEvent();
            ((JTextField) Ui.field(f, "txtPlazo")).setText("60");
            ((JTextField) Ui.field(f, "txtCuotas")).setText("2");
        });
        // The save click goes through Ui.later, and the caller then waits for the resulting
        // message.
        Ui.later(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
    }

    /** FACTURAR on the approved request numero: the credit sale of pre-sale pre, in its currency, with its lines and its credit. */
    static void facturar(frmListSolicitudCredito l, String numero, int pre, int series) {
        JTable grid = Ui.field(l, "tblGrid");
        // Ui.messages is emptied first, so what it holds afterwards, and what the failure texts
        // below print, comes from this call only.
        Ui.messages.clear();
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(l, "txtFiltrar")).setText(numero);
            Ui.call(l, "Listar");
        });
        // Waits until the filter leaves exactly this request, shown as S001- plus numero, with
        // column 6 reading SI.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && ("S001-" + numero).equals(grid.getValueAt(0, 0))
                && "SI".equals(String.valueOf(grid.getValueAt(0, 6))), 10000));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            // Each mouse listener on the grid is called directly with a synthetic single click at
            // (5, 5). This loads the request's header and series into ModelCab and ModelSeries.
            for (java.awt.event.MouseListener m : grid.getMouseListeners()) {
                m.mouseClicked(new java.awt.event.MouseEvent(grid, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            }
        });
        // series is 0 for a pre-sale without serialized items and 1 after one serie_pedido row has
        // been added.
        assertTrue(Ui.waitFor(() -> ((sistema.ModelClass) Ui.field(l, "ModelCab")).getRowCount() == 1
                && ((sistema.ModelClass) Ui.field(l, "ModelSeries")).getRowCount() == series, 10000));
        Ui.later(() -> ((JButton) Ui.field(l, "btnFacturar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.frmVisorCredito.class) != null, 10000), String.valueOf(Ui.messages));
        vista.gui.ventas.frmVisorCredito v = Ui.window(vista.gui.ventas.frmVisorCredito.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(v, "txtCuotas")).setText("2");
            Ui.find(v, JButton.class, b -> "btnAceptar".equals(b.getName())).doClick();
        });
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        // the sale's own voucher is previewed: its series, number and lines
        String venta = String.valueOf(Db.value("select serie || ' ' || numero from facturacion where id_cotizapreventa = ?", pre));
        // Uses a one-element array because the lambda can't reassign a local. Each poll appends
        // newly read preview text, so text read by earlier polls still counts. venta holds serie
        // and numero joined by a space. "F001 25", for example, is split into "F001" and "25", and
        // both must appear in the text along with the product line.
        String[] texto = {""};
        assertTrue(Ui.waitFor(() -> (texto[0] += testutil.Reporte.leer("Vista previa")).contains(venta.split(" ")[1])
                && texto[0].contains(venta.split(" ")[0]) && texto[0].contains("ARROZ SUPERIOR"), 15000), texto[0] + Ui.messages);
        // The saved sale must be a type 2 sale with a 2-instalment credit in the pre-sale's
        // currency. It must have detail lines, and its positive gross amount must equal the sum of
        // the pre-sale lines for the same branch.
        assertEquals(1, Db.count("select count(*) from facturacion f join credito c on c.id_facturacion = f.id_facturacion and c.nro_cuotas = 2"
                + " join pedido p on p.id_pedido = f.id_cotizapreventa and p.id_moneda = f.id_moneda where f.id_cotizapreventa = ?"
                + " and f.id_tipoventa = 2 and exists (select 1 from det_facturacion d where d.id_facturacion = f.id_facturacion)"
                + " and f.imp_bruto > 0 and f.imp_bruto = (select sum(d.imp_bruto) from det_pedido d where d.id_pedido = p.id_pedido and d.id_sucursal = p.id_sucursal)", pre));
    }

    @Test
    void solicitudSeRegistraApruebaEImprime() throws Exception {
        frmListCotizacionTest.login();
        // A request saved without a pre-sale must be refused.
        frmNewSolicitudCredito vacia = new frmNewSolicitudCredito(null, false, true, 1);
        Ui.onEdt(() -> ((JButton) Ui.field(vacia, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Seleccione una preventa", 10000), String.valueOf(Ui.messages));
        int pre = frmNewfacturarPedidosPendientesTest.preventa("20100047218");
        String doc = Db.value("select serie || '-' || numero from pedido where id_pedido = ?", pre).toString();
        solicitar(doc);
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        // A newly saved request has state 1, with the plazo and instalments that solicitar typed.
        assertEquals(1, Db.count("select count(*) from solicitud_credito where id_pedido = ? and plazo_dias = 60 and nro_cuotas = 2 and id_estado = 1", pre));
        // A second request for the same pre-sale must be refused.
        solicitar(doc);
        assertTrue(Ui.waitMessage("ya tiene una solicitud", 10000), String.valueOf(Ui.messages));

        frmListSolicitudCredito l = new frmListSolicitudCredito();
        String numero = Db.value("select numero from solicitud_credito where id_pedido = ?", pre).toString();
        JTable grid = Ui.field(l, "tblGrid");
        assertTrue(Pantalla.listar(grid, () -> {
            ((JTextField) Ui.field(l, "txtFiltrar")).setText(numero);
            Ui.call(l, "Listar");
        }));
        assertTrue(grid.getRowCount() == 1 && ("S001-" + numero).equals(grid.getValueAt(0, 0)));
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnEditar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmAprobarSolicitudCredito.class) != null, 10000));
        frmAprobarSolicitudCredito a = Ui.window(frmAprobarSolicitudCredito.class);
        Ui.onEdt(() -> ((JButton) Ui.field(a, "btnAprobar")).doClick());
        assertTrue(Ui.waitMessage("Solicitud aprobada", 10000), String.valueOf(Ui.messages));
        // Approval moves the request from state 1 to state 2.
        assertEquals(2, ((Number) Db.value("select id_estado from solicitud_credito where id_pedido = ?", pre)).intValue());
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "jButton10")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
        // FACTURAR on the approved request saves the credit sale; so does it for a customer whose id is not a number
        String stock = "select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1";
        // Stock of P001 in warehouse 1 is read before both sales and compared after the second.
        java.math.BigDecimal antes = (java.math.BigDecimal) Db.value(stock);
        facturar(l, numero, pre, 0);
        int pre2 = frmNewfacturarPedidosPendientesTest.preventa("41234568");
        solicitar(Db.value("select serie || '-' || numero from pedido where id_pedido = ?", pre2).toString());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        // The second request is approved by the database function, not through the screen.
        Db.value("select fn_aprobar_solicitud_credito(id, id_sucursal, true, '', '1') from solicitud_credito where id_pedido = ?", pre2);
        // One motor-number series row is added to the pre-sale, so facturar expects one row in
        // ModelSeries.
        Db.value("insert into serie_pedido (id_pedido, id_sucursal, nro_motor, id_producto) values (?, 1, 'SP-1', 'P001') returning 1", pre2);
        facturar(l, Db.value("select numero from solicitud_credito where id_pedido = ?", pre2).toString(), pre2, 1);
        // Stock must be strictly lower than before both credit sales.
        assertTrue(((java.math.BigDecimal) Db.value(stock)).compareTo(antes) < 0);
        // The motor number of the pre-sale must be copied to the sale's series.
        assertEquals(1, Db.count("select count(*) from serie_venta s join facturacion f on f.id_facturacion = s.id_facturacion"
                + " where f.id_cotizapreventa = ? and s.nro_motor = 'SP-1'", pre2));
    }
}
