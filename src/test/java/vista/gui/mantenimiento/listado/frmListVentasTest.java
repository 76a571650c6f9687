/*
 * Runs a sale through its whole life cycle in the sales list against the database. The first test
 * invoices a pre-sale through LogCotizacion and filters the list by the resulting document. It
 * opens, reprints and guides the sale, annuls it only after its credit payment is annulled,
 * invoices the freed guide from the delivery screen, and previews a BOLETA DE LIQUIDACION and a
 * credit note. The second test moves quickly between an invoice and a receipt and checks that the
 * print template follows the last selected row. The click helper delivers a synthetic click
 * straight to a table's mouse listeners.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewfacturarPedidosPendientesTest;

/** A sale is found by its number in frmListVentas, guided, reprinted and annulled; its pre-sale is pending again; a BOLETA DE LIQUIDACION previews. */
class frmListVentasTest {

    /**
     * The MOUSE_CLICKED event is placed at the centre of the selected row's cell in the given
     * column and passed to each listener directly, with no real mouse needed.
     */
    static void click(JTable t, int column) {
        java.awt.Rectangle r = t.getCellRect(t.getSelectedRow(), column, true);
        java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false);
        for (java.awt.event.MouseListener m : t.getMouseListeners()) {
            m.mouseClicked(e);
        }
    }

    @Test
    void ventaSeListaImprimeYAnula() throws Exception {
        frmListCotizacionTest.login();
        // The pre-sale's id is kept to invoice it here and later to check it is pending again.
        int pre = frmNewfacturarPedidosPendientesTest.preventa("20100047218");
        IdCotizacion c = new IdCotizacion();
        c.setId_cotizapreventa(pre);
        c.setId_sucursal(1);
        c.setId_usuario("1");
        // The result's first element must be "Ok", and its third element is the document that the
        // filter, the guide and the annul all use.
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        assertEquals("Ok", r[0]);
        String doc = r[2].toString();

        frmListVentas l = new frmListVentas();
        JTable grid = Ui.field(l, "tblGrid");
        // once the screen's own first load has ended, the sale's number typed in the filter lists it alone
        assertTrue(Pantalla.listar(grid, () -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(l, "cboFiltro")).setSelectedValue(3);
            ((javax.swing.JTextField) Ui.field(l, "txtFiltrar")).setText(doc);
        }));
        // The model holds the document in column 2, while the grid shows it in column 1.
        assertTrue(grid.getRowCount() == 1 && doc.equals(((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2)));
        // Modificar opens the sale with its lines' product codes under Código
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        assertEquals(doc, grid.getValueAt(grid.getSelectedRow(), 1), "the selected row is the sale");
        Ui.later(() -> ((JButton) Ui.field(l, "btnEditar2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.frmNewFacturacion.class) != null, 10000), String.valueOf(Ui.messages));
        vista.gui.ventas.frmNewFacturacion edit = Ui.window(vista.gui.ventas.frmNewFacturacion.class);
        // The first detail line of the opened sale must show P001 under Código.
        assertEquals("P001", ((JTable) Ui.field(edit, "tblGridDetalle")).getValueAt(0, 0), "the line's Código");
        Ui.onEdt(edit::dispose);
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(l, "listDet", 0);
        });
        // listDet for row 0 must leave Plantilla set before the reprint.
        assertTrue(Ui.waitFor(() -> Ui.field(l, "Plantilla") != null, 10000));
        // the customer's documents
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((javax.swing.JMenuItem) Ui.field(l, "mnuDocsEmitidos")).doClick();
        });
        // mnuDocsEmitidos with the sale selected must open frmRalacionDocumentos with at least one
        // row.
        vista.gui.ventas.consultas.frmRalacionDocumentos docs = Ui.window(vista.gui.ventas.consultas.frmRalacionDocumentos.class);
        assertTrue(docs != null && ((javax.swing.JTable) Ui.field(docs, "tblGrid")).getRowCount() >= 1);
        Ui.onEdt(docs::dispose);
        // reprint: the invoice template in the viewer
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "jButton9")).doClick();
        });
        // The reprint counts only once a showing Frame carries the preview title, within 20000.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof java.awt.Frame
                && "VISTA PREVIA DE COMPROBANTE DE VENTA".equals(((java.awt.Frame) w).getTitle())), 20000), String.valueOf(Ui.messages));
        // the sale's guide, from the guide series' link: filled from the sale, saved, listed among the sale's guides
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        JTable series = Ui.field(l, "tblGridSeriesguia");
        assertTrue(Ui.waitFor(() -> series.getRowCount() > 0, 10000));
        // Selecting the sale and the first guide series and then clicking column 4 of the series
        // table opens the guide screen. It is kept as a Runnable so the refused second guide can
        // repeat it.
        Runnable guia = () -> {
            grid.setRowSelectionInterval(0, 0);
            series.setRowSelectionInterval(0, 0);
            click(series, 4);
        };
        Ui.later(guia);
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class) != null, 10000));
        vista.gui.almacen.frmNewGuiaremisionventas g = Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class);
        // ModelCab must hold exactly one row, the sale carried into the guide.
        assertTrue(Ui.waitFor(() -> ((sistema.ModelClass) Ui.field(g, "ModelCab")).getRowCount() == 1, 10000), String.valueOf(Ui.messages));
        assertEquals(doc, ((javax.swing.JTextField) Ui.field(g, "txtDocreferencia")).getText());
        assertEquals("20100047218", ((javax.swing.JTextField) Ui.field(g, "txtDoccliente")).getText());
        Ui.onEdt(() -> {
            javax.swing.JTextField t = Ui.field(g, "txtDoctransportista");
            t.setText("41234567");
            // Enter is sent straight to the field's key listeners; the wait below then requires
            // Id_Transportista to be set.
            for (java.awt.event.KeyListener k : t.getKeyListeners()) {
                k.keyPressed(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
            }
        });
        assertTrue(Ui.waitFor(() -> Ui.field(g, "Id_Transportista") != null, 10000));
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(g, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        // The guide's document is looked up through the sale it references, for the guide list and
        // the delivery screen.
        Object guiaDoc = Db.value("select documento from v_guiaremisionventa where doc_referencia = ?", doc);
        // Column 8 of the sales grid opens the list of the sale's guides, which must show this
        // guide alone.
        Ui.later(() -> click(grid, 8));
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.listados.frmListViewGuias.class) != null, 10000));
        vista.gui.ventas.listados.frmListViewGuias vg = Ui.window(vista.gui.ventas.listados.frmListViewGuias.class);
        JTable guias = Ui.field(vg, "tblGrid");
        assertTrue(Ui.waitFor(() -> guias.getRowCount() == 1 && guiaDoc.equals(guias.getValueAt(0, 0)), 10000));
        Ui.onEdt(vg::dispose);
        // all the sale is guided: a second guide is refused
        Ui.messages.clear();
        Ui.later(guia);
        // With the whole sale guided, the same link must now answer that there are no pending
        // guides.
        assertTrue(Ui.waitMessage("no tiene guias pendientes", 10000), String.valueOf(Ui.messages));
        // annul: refused while the sale's credit has a collected instalment, then (its payment annulled) done with its credit
        Object cred = Db.value("select fn_credito_nuevo('C', 1, id_cliente, id_comprobante, serie, numero, now()::timestamp, 1, 100, 100, 'Credito',"
                + " 30, null, '1', id_facturacion, null, '', 'V', null) from facturacion where serie || '-' || numero = ?", doc);
        // The CTE inserts a cash movement of 10 and pays 10 on the credit's instalment with it,
        // returning the movement id so the payment can be annulled later.
        Object pago = Db.value("with m as (insert into movimiento_caja (id_sucursal, imp_movimiento) values (1, 10) returning id_movimcaja)"
                + " insert into pago_cuota (id_cuota, id_movimcaja, importe) select c.id_cuota, m.id_movimcaja, 10 from m, cuota c"
                + " where c.id_credito = ? returning id_movimcaja", cred);
        Runnable anular = () -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnNuevo")).doClick();
        };
        assertEquals(doc, grid.getValueAt(0, 1), "the row to annul is the sale");
        Ui.later(anular);
        // The first annul must be refused with a message about registered payments.
        assertTrue(Ui.waitMessage("tiene pagos registrados", 10000), String.valueOf(Ui.messages));
        // The sale, its credit and its VENTA stock movement must all still have a state other than
        // 3, so the refused annul changed none of them.
        assertEquals(1, Db.count("select count(*) from facturacion f join credito c using (id_facturacion) where f.serie || '-' || f.numero = ?"
                + " and f.id_estado <> 3 and c.id_estado <> 3 and exists (select 1 from movimiento_almacen m where m.origen = 'VENTA'"
                + " and m.id_origen = f.id_facturacion and m.id_estado <> 3)", doc), "the sale, its stock and credit stay");
        // Setting the payment's cash movement to state 3 annuls it, and the next annul must then
        // succeed.
        Db.query("update movimiento_caja set id_estado = 3 where id_movimcaja = ? returning 1", pago);
        Ui.later(anular);
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        assertEquals(3, ((Number) Db.value("select id_estado from facturacion where serie || '-' || numero = ?", doc)).intValue());
        // The credit must be annulled together with the sale.
        assertEquals(3, Db.count("select id_estado from credito where id_credito = ?", cred), "its credit is annulled");
        // The pre-sale row must have id_facturacion null again, so it is pending.
        assertEquals(1, Db.count("select count(*) from pedido where id_pedido = ? and id_facturacion is null", pre));
        // an annulled sale is not annulled again (the list reloads itself after the annul)
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "3".equals(String.valueOf(grid.getValueAt(0, 10))), 10000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo")).doClick());
        assertTrue(Ui.waitMessage("ya se encuentra anulado", 10000), String.valueOf(Ui.messages));
        // its guide is free again: Documentos del repartidor invoices it on a FAC, shows that sale, and refuses it a second time
        vista.gui.ventas.frmNewGenereDocumentoventaRepartidor rep = new vista.gui.ventas.frmNewGenereDocumentoventaRepartidor();
        sistema.ModelClass guiasRep = Ui.field(rep, "ModelCab");
        Ui.onEdt(() -> ((javax.swing.JComboBox) Ui.field(rep, "cmbComprobante")).setSelectedItem("FAC"));
        assertTrue(Ui.waitFor(() -> guiasRep.getRowCount() > 0, 10000)); // its own first load, of today's guides
        Ui.onEdt(() -> Ui.call(rep, "Listar", guiaDoc, 1));
        assertTrue(Ui.waitFor(() -> guiasRep.getRowCount() == 1 && guiaDoc.equals(guiasRep.getValueAt(0, 1)), 10000));
        Ui.onEdt(() -> {
            Ui.call(rep, "AddDocs", 0);
            ((JTable) Ui.field(rep, "tblGridDocumento")).setRowSelectionInterval(0, 0);
        });
        // The jButton2 click must open frmNewFacturacion, whose Grabar is then clicked; the
        // Runnable lets the second, refused attempt repeat the same steps.
        Runnable facturar = () -> {
            Ui.later(() -> ((JButton) Ui.field(rep, "jButton2")).doClick());
            assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.frmNewFacturacion.class) != null, 10000));
            Ui.later(() -> ((JButton) Ui.field(Ui.window(vista.gui.ventas.frmNewFacturacion.class), "btnGrabar")).doClick());
        };
        String stock = "select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1";
        // Stock of P001 in almacen 1 is read before invoicing to measure what the sale takes out.
        double antes = ((Number) Db.value(stock)).doubleValue();
        Ui.messages.clear();
        facturar.run();
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        // the guide, made from the sale, took no goods of its own: the sale from it takes them out, once
        assertEquals(antes - ((Number) Db.value("select sum(d.cantidad * d.val_unidad) from det_guia d join v_guiaremisionventa v"
                + " on v.id_guia = d.id_guia where v.documento = ?", guiaDoc)).doubleValue(), ((Number) Db.value(stock)).doubleValue(), 0.001);
        String fac = Db.value("select f.serie || '-' || f.numero from facturacion f join v_guiaremisionventa v on v.id_facturacion = f.id_facturacion "
                + "and v.id_sucursalfac = f.id_sucursal where v.documento = ?", guiaDoc).toString();
        // FAC was chosen in the combo, so the new invoice's document must start with F.
        assertTrue(fac.startsWith("F"), fac);
        Ui.onEdt(() -> Ui.call(rep, "Listar", guiaDoc, 1));
        // Column 8 of the guide row shows the invoice between > and < characters, so the match is
        // on ">" + fac + "<".
        assertTrue(Ui.waitFor(() -> guiasRep.getRowCount() == 1 && String.valueOf(guiasRep.getValueAt(0, 8)).contains(">" + fac + "<"), 10000));
        Ui.messages.clear();
        facturar.run();
        // The guide is invoiced now, so a second attempt must be refused.
        assertTrue(Ui.waitMessage("ya fue facturada", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> Ui.window(vista.gui.ventas.frmNewFacturacion.class).dispose());
        // a BOLETA DE LIQUIDACION (series 0001) previews on its series' template
        String bvl = "0001-" + Db.value("with f as (insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, doc_cliente,"
                + " nomape_cliente, valor_venta, imp_igv, imp_total, imp_neto) select 1, 16, '0001', fn_siguiente_numero(1, 16, '0001', 7), '000',"
                + " '00000000', 'CLIENTES VARIOS', 100, 18, 118, 118 returning id_facturacion, numero), d as (insert into det_facturacion (id_facturacion,"
                + " id_sucursal, item, id_producto, descripcion, id_almacen, cantidad, precio, subtotal, imp_igv, total) select id_facturacion, 1, 1, 'P001',"
                + " p.nombre_largo, 1, 1, 118, 100, 18, 118 from f, producto p where p.id_producto = 'P001') select numero from f");
        // ListarVentas with the receipt's document and 3 must list it in the model's column 2.
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "ListarVentas", bvl, 3)));
        assertEquals(bvl, ((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(l, "listDet", 0);
        });
        // Plantilla must move off the FAC template once the receipt's details load.
        assertTrue(Ui.waitFor(() -> !Ui.<String>field(l, "Plantilla").endsWith("FAC.jasper"), 10000));
        Ui.later(() -> ((JButton) Ui.field(l, "jButton9")).doClick());
        String[] texto = {""};
        // bvl.substring(5) drops the five characters "0001-", so the preview must contain the bare
        // number next to BOLETA DE LIQUIDACION.
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("VISTA PREVIA DE COMPROBANTE DE VENTA")).contains("BOLETA DE LIQUIDACION")
                && texto[0].contains(bvl.substring(5)), 20000), texto[0] + Ui.messages);
        // a credit note previews on its series' template with the document it corrects, its motive and text
        String[] factura = vista.gui.ventas.listados.frmListNotaCreditoTest.factura();
        vista.gui.ventas.frmNewNotacredito n = new vista.gui.ventas.frmNewNotacredito(null, false);
        Ui.onEdt(() -> {
            // The note is built from the invoice id in factura[0], with the glosa typed before
            // Grabar is clicked.
            Ui.call(n, "CargarDetalle", Integer.valueOf(factura[0]), 1, true);
            ((javax.swing.JTextField) Ui.field(n, "txtGlosa")).setText("DEVOLUCION DE MERCADERIA");
            ((JButton) Ui.field(n, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("emitida con exito", 10000), String.valueOf(Ui.messages));
        // The note is found by id_comprobante 4 and its id_facturacion_ref to the invoice.
        String ncr = (String) Db.value("select serie || '-' || numero from facturacion where id_comprobante = 4 and id_facturacion_ref = ?", Integer.valueOf(factura[0]));
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "ListarVentas", ncr, 3)));
        assertEquals(ncr, ((ListTableModel) Ui.field(l, "tblFac")).getValueAt(0, 2));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(l, "listDet", 0);
        });
        // Loading the note's details must set a template ending in NCR.jasper.
        assertTrue(Ui.waitFor(() -> Ui.<String>field(l, "Plantilla").endsWith("NCR.jasper"), 10000));
        Ui.later(() -> ((JButton) Ui.field(l, "jButton9")).doClick());
        // The preview must name the corrected document factura[1], the motive text and the glosa
        // typed above.
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("VISTA PREVIA DE COMPROBANTE DE VENTA")).contains(factura[1])
                && texto[0].contains("ANULACION DE LA OPERACION") && texto[0].contains("DEVOLUCION DE MERCADERIA"), 20000), texto[0] + Ui.messages);
    }

    /**
     * Inserts a bare sale for CLIENTES VARIOS with the given voucher and series and returns
     * series, hyphen and number, e.g. F001 and 12 give "F001-12".
     */
    static String venta(int comprobante, String serie) {
        return serie + "-" + Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, doc_cliente, nomape_cliente,"
                + " valor_venta, imp_igv, imp_total, imp_neto) select 1, ?, ?, fn_siguiente_numero(1, ?, ?, 7), '000', '00000000', 'CLIENTES VARIOS',"
                + " 100, 18, 118, 118 returning numero", comprobante, serie, comprobante, serie);
    }

    @Test
    void laPlantillaEsLaDeLaVentaSeleccionada() throws Exception {
        frmListCotizacionTest.login();
        // An invoice on F001 and a receipt on B001 both list under CLIENTES VARIOS.
        String[] docs = {venta(3, "F001"), venta(2, "B001")};
        frmListVentas l = new frmListVentas();
        JTable grid = Ui.field(l, "tblGrid");
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "ListarVentas", "CLIENTES VARIOS", 3)));
        ListTableModel t = Ui.field(l, "tblFac");
        int[] fila = new int[2];
        for (int i = 0; i < t.getRowCount(); i++) {
            for (int d = 0; d < 2; d++) {
                // fila[d] keeps the model row of docs[d]; a document not found leaves its entry at
                // 0.
                if (docs[d].equals(t.getValueAt(i, 2))) fila[d] = i;
            }
        }
        // the user goes to the invoice and on at once to the receipt with the arrow keys, a few times
        for (int vez = 0; vez < 5; vez++) {
            Ui.onEdt(() -> {
                // The invoice row and then the receipt row are selected, each followed by a
                // VK_DOWN release, so the receipt is the last selection in every round.
                for (int r : fila) {
                    grid.changeSelection(r, 1, false, false);
                    for (java.awt.event.KeyListener k : grid.getKeyListeners()) {
                        k.keyReleased(new java.awt.event.KeyEvent(grid, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                                java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                    }
                }
            });
            Ui.sleep(1000); // the look-ups of both sales have come back
            // The receipt was selected last, so its BVT template must be the one left in Plantilla
            // after both look-ups return.
            assertTrue(Ui.<String>field(l, "Plantilla").endsWith("BVT.jasper"), "Imprimir uses the receipt's template");
        }
    }
}
