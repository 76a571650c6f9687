/*
 * Drives the pre-sale list frmListPreventa against a live database. The main test saves a pre-sale
 * of 3 of P001 and finds it by the id in column 26. It opens the detail, prints it, searches for
 * it, makes its T001 remission guide from the GRM series grid, and then invoices and annuls it
 * through the series grid, direct logic calls and Documentos del repartidor. After every step it
 * checks that the stock of P001 still equals guiada, the value read after the first guide. The
 * test ends by annulling the pre-sale, which sets its state to 3. Ui.messages collects dialog
 * texts across steps, so it is cleared before any wait whose text has already appeared. guia saves
 * a guide from any Runnable that opens it.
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
import testutil.Pantalla;
import testutil.Ui;

/** A pre-sale made in frmNewPreventa is listed, shown in detail, printed and annulled from frmListPreventa. */
class frmListPreventaTest {

    @Test
    void preventaSeListaDetallaImprimeYAnula() throws Exception {
        frmListCotizacionTest.login();
        frmNewPreventa f = new frmNewPreventa(null, false, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        // A save with no customer must be refused before anything is filled in.
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Ingrese datos del cliente", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            JTextField doc = Ui.field(f, "txtDoccliente");
            doc.setText("20100047218");
            // The action event on the document field runs the customer look-up, which must happen
            // before the product line is added.
            doc.postActionEvent();
            ((JTextField) Ui.field(f, "txtProducto")).setText("P001");
            ((JTextField) Ui.field(f, "txtCantidad")).setText("3");
            ((JButton) Ui.field(f, "btnAgregar")).doClick();
        });
        Ui.later(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        // The newest non-quotation order is taken to be this pre-sale; the det_pedido check then
        // confirms that the quantity 3 was stored.
        int id = ((Number) Db.value("select max(id_pedido) from pedido where not cotizacion")).intValue();
        assertEquals(1, Db.count("select count(*) from det_pedido where id_pedido = ? and cantidad = 3", id));

        frmListPreventa l = new frmListPreventa();
        JTable grid = Ui.field(l, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000)); // its own first load (after the series') has ended
        ListTableModel data = Ui.field(l, "tblPreventa");
        // Every row is scanned and the last match wins; row stays -1 when the id is not listed,
        // which the next assertion reports.
        int row = -1;
        for (int i = 0; i < data.getRowCount(); i++) {
            if (String.valueOf(id).equals(String.valueOf(data.getValueAt(i, 26)))) {
                row = i;
            }
        }
        assertTrue(row >= 0, "pre-sale not listed");
        int r = row;
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r, r);
            // The lines and print templates for row r are loaded by calling listDet and
            // getPlantillas directly rather than by a click.
            Ui.call(l, "listDet", r);
            Ui.call(l, "getPlantillas");
        });
        // detail
        frmDetallepreventa d = new frmDetallepreventa(null, false, r, data);
        // The detail form is built from the same row index and model as the list, and it must show
        // exactly one header row.
        assertTrue(Ui.waitFor(() -> ((javax.swing.table.TableModel) Ui.field(d, "ModelCab")).getRowCount() == 1, 10000));
        // print
        Ui.onEdt(() -> ((JButton) Ui.field(l, "jButton8")).doClick());
        // The print counts as done once a showing JDialog titled "Guia de Remisión" exists; it
        // gets 20000 ms, twice the other waits.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof javax.swing.JDialog && "Guia de Remisión".equals(((javax.swing.JDialog) w).getTitle())), 20000));
        // the pre-sales search finds it by its number
        String doc = Db.value("select serie || '-' || numero from pedido where id_pedido = ?", id).toString();
        // Listar with the pre-sale's serie-numero must return exactly one row, carrying the same
        // id in column 26.
        vista.gui.listados.frmSearchPreventas s = new vista.gui.listados.frmSearchPreventas(null, false);
        assertTrue(Pantalla.listar(Ui.field(s, "tblGrid"), () -> Ui.call(s, "Listar", doc, 1)));
        ListTableModel hallada = Ui.field(s, "tblPreventa");
        assertTrue(hallada.getRowCount() == 1 && String.valueOf(id).equals(String.valueOf(hallada.getValueAt(0, 26))));
        // its guide, from the GRM series' link: the pre-sale's customer and line, refused without carrier, saved as the next T001 guide
        Db.value("select mensaje from fn_actualizar_stock('P001', 1, 50)");
        JTable series = Ui.field(l, "tblGridSeriesguia");
        assertTrue(Ui.waitFor(() -> series.getRowCount() > 0, 10000));
        // The opener selects the pre-sale's row by its number and row 0 of the series grid. It
        // then sends a synthetic click 2 px inside cell (0, 4) straight to the table's mouse
        // listeners, so listeners that map the point to a cell resolve row 0, column 4.
        Runnable guia = () -> {
            Pantalla.elegir(grid, 0, doc); // the pre-sale's row (the list's order moves as pre-sales change)
            series.setRowSelectionInterval(0, 0);
            java.awt.Rectangle b = series.getCellRect(0, 4, true);
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(series, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, b.x + 2, b.y + 2, 1, false);
            java.util.Arrays.stream(series.getMouseListeners()).forEach(m -> m.mouseClicked(e));
        };
        // Queued with Ui.later because the opener shows a dialog, which would otherwise hold the
        // test thread.
        Ui.later(guia);
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class) != null, 10000));
        vista.gui.almacen.frmNewGuiaremisionventas g = Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class);
        // The guide is ready once it has the pre-sale's header row and at least one delivery
        // address.
        assertTrue(Ui.waitFor(() -> ((javax.swing.table.TableModel) Ui.field(g, "ModelCab")).getRowCount() == 1
                && ((javax.swing.JComboBox) Ui.field(g, "cmbDireccion")).getItemCount() > 0, 10000), String.valueOf(Ui.messages));
        assertEquals("20100047218", ((JTextField) Ui.field(g, "txtDoccliente")).getText());
        // The guide number is read before saving because it is the key used in every later guide
        // query.
        String numero = ((JTextField) Ui.field(g, "txtNumero")).getText();
        // A first save without a carrier must be refused with the carrier prompt.
        Ui.later(() -> ((javax.swing.AbstractButton) Ui.field(g, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Seleccione el transportista", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            JTextField t = Ui.field(g, "txtDoctransportista");
            t.setText("41234567");
            FacturacionDirectaTest.enter(t);
        });
        // Id_Transportista is non-null only after the carrier look-up for 41234567 has succeeded,
        // so saving before this would be refused again.
        assertTrue(Ui.waitFor(() -> Ui.field(g, "Id_Transportista") != null, 10000));
        Ui.later(() -> ((javax.swing.AbstractButton) Ui.field(g, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        // Exactly one T001 guide with this number must exist for customer 00000002, with
        // id_facturacion 0 and a single line of 3 of P001.
        assertEquals(1, Db.count("select count(*) from guia_remision g join det_guia d on d.id_guia = g.id_guia where g.serie = 'T001' and g.numero = ?"
                + " and g.id_clientprov = '00000002' and g.id_facturacion = 0 and d.id_producto = 'P001' and d.cantidad = 3", numero));
        assertEquals(1, Db.count("select count(*) from pedido where id_pedido = ? and id_facturacion is null", id));
        // column 31 is what is left to invoice: the pending pre-sale is invoiced on FAC, then refused;
        // invoiced, it takes no more goods out and its guide shows the invoice; annulling the sale frees the guide
        String stock = "select sum(stock) from stock_almacen where id_producto = 'P001'", guiada = Db.value(stock).toString();
        JTable fac = Ui.field(l, "tblGridSeries");
        ListTableModel ser = Ui.field(l, "tblSeries");
        // fs is the first series row whose column 1 is "FAC"; getAsInt throws
        // NoSuchElementException when there is none.
        int fs = java.util.stream.IntStream.range(0, ser.getRowCount()).filter(i -> "FAC".equals(ser.getValueAt(i, 1))).findFirst().getAsInt();
        Ui.onEdt(() -> fac.setRowSelectionInterval(fs, fs));
        // ValidFacturacion is queued because it opens frmNewFacturacion, which the next wait looks
        // for.
        Ui.later(() -> Ui.call(l, "ValidFacturacion"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000), String.valueOf(Ui.messages));
        Ui.later(() -> ((JButton) Ui.field(Ui.window(frmNewFacturacion.class), "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(guiada, Db.value(stock).toString(), "the guide already took the goods out");
        // The guide's doc_facturado must equal the invoice's serie-numero as reached through the
        // pre-sale.
        String guiaDe = "select doc_facturado from v_guiaremisionventa where serie = 'T001' and numero = ?";
        assertEquals(Db.value("select f.serie || '-' || f.numero from facturacion f join pedido p on p.id_facturacion = f.id_facturacion"
                + " where p.id_pedido = ?", id), Db.value(guiaDe, numero));
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "Listar", "", 1)) && Pantalla.elegir(grid, 0, doc)); // its row, by its number
        Ui.later(() -> Ui.call(l, "ValidFacturacion"));
        // A pre-sale that is already fully invoiced must be refused at a second try.
        assertTrue(Ui.waitMessage("La preventa ya ha sedo facturada en su totalidad", 10000), String.valueOf(Ui.messages));
        sysgrif.ident.ventas.IdFacturacion anula = new sysgrif.ident.ventas.IdFacturacion();
        // The invoice is annulled through LogFacturacion, whose first result element must be "Ok";
        // after that the guide's doc_facturado is the empty string.
        anula.setId_facturacion(((Number) Db.value("select id_facturacion from pedido where id_pedido = ?", id)).intValue());
        anula.setId_sucursal(1);
        assertEquals("Ok", new sysgrif.logic.facturacion.LogFacturacion(new util.Gutil().paramsDatabase()).AnularVentaofic(anula)[0]);
        assertEquals("", Db.value(guiaDe, numero));
        assertEquals(guiada, Db.value(stock).toString(), "the guide still holds the goods out");
        // its guide annulled, the pre-sale invoiced again takes the goods out; a guide made for it now takes none and holds the sale
        Db.value("select mensaje from fn_anular_guia((select id_guia from guia_remision where serie = 'T001' and numero = ?), 1)", numero);
        // facturar reloads the list and re-selects the pre-sale by its number, because the list
        // order shifts as pre-sales change. It also clears the messages, so the earlier success
        // text cannot satisfy the wait.
        Runnable facturar = () -> {
            assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "Listar", "", 1)) && Pantalla.elegir(grid, 0, doc));
            Ui.messages.clear();
            Ui.onEdt(() -> fac.setRowSelectionInterval(fs, fs));
            Ui.later(() -> Ui.call(l, "ValidFacturacion"));
            assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000), String.valueOf(Ui.messages));
            Ui.later(() -> ((JButton) Ui.field(Ui.window(frmNewFacturacion.class), "btnGrabar")).doClick());
            assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        };
        facturar.run();
        assertEquals(guiada, Db.value(stock).toString(), "the sale took the goods out once");
        // The same opener is reused, so the second guide is made for the same pre-sale row and
        // series.
        String numero2 = guia(guia);
        assertEquals(guiada, Db.value(stock).toString(), "the guide of the invoiced pre-sale took the goods out again");
        // The new guide must carry the invoice id now held by the pre-sale.
        assertEquals(Db.value("select id_facturacion from pedido where id_pedido = ?", id),
                Db.value("select id_facturacion from guia_remision where serie = 'T001' and numero = ?", numero2));
        // The pre-sale's id_facturacion is re-read on every run because facturar is run again
        // between annulments.
        Runnable anular = () -> {
            anula.setId_facturacion(((Number) Db.value("select id_facturacion from pedido where id_pedido = ?", id)).intValue());
            assertEquals("Ok", new sysgrif.logic.facturacion.LogFacturacion(new util.Gutil().paramsDatabase()).AnularVentaofic(anula)[0]);
        };
        anular.run();
        // that sale annulled, its guide (which took no goods) is free again: invoiced again, the pre-sale takes the goods out once
        facturar.run();
        assertEquals(guiada, Db.value(stock).toString(), "the pre-sale invoiced again took the goods out once");
        anular.run();
        // guided again (goods out), its guide invoiced in Documentos del repartidor invoices the pre-sale: Preventas and
        // Facturar pedidos pendientes refuse it; that sale annulled, it is pending again
        String guiaDoc = Db.value("select documento from v_guiaremisionventa where serie = 'T001' and numero = ?", guia(guia)).toString();
        frmNewGenereDocumentoventaRepartidor rep = new frmNewGenereDocumentoventaRepartidor();
        sistema.ModelClass guiasRep = Ui.field(rep, "ModelCab");
        // Choosing FAC loads the guides, and the rows must arrive before Listar narrows them to
        // guiaDoc in column 1.
        Ui.onEdt(() -> ((javax.swing.JComboBox) Ui.field(rep, "cmbComprobante")).setSelectedItem("FAC"));
        assertTrue(Ui.waitFor(() -> guiasRep.getRowCount() > 0, 10000));
        Ui.onEdt(() -> Ui.call(rep, "Listar", guiaDoc, 1));
        assertTrue(Ui.waitFor(() -> guiasRep.getRowCount() == 1 && guiaDoc.equals(guiasRep.getValueAt(0, 1)), 10000));
        Ui.onEdt(() -> {
            // AddDocs(0) moves the listed guide into the documents table, whose row 0 is selected
            // before jButton2 opens frmNewFacturacion.
            Ui.call(rep, "AddDocs", 0);
            ((JTable) Ui.field(rep, "tblGridDocumento")).setRowSelectionInterval(0, 0);
        });
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(rep, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000));
        Ui.later(() -> ((JButton) Ui.field(Ui.window(frmNewFacturacion.class), "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(Db.value("select id_facturacion from v_guiaremisionventa where documento = ?", guiaDoc),
                Db.value("select id_facturacion from pedido where id_pedido = ?", id), "the guide's sale invoices its pre-sale");
        // The join also matches the billing branch, so the serie-numero belongs to this sale only.
        Object venta = Db.value("select f.serie || '-' || f.numero from facturacion f join pedido p on p.id_facturacion = f.id_facturacion"
                + " and p.id_sucursalfacturacion = f.id_sucursal where p.id_pedido = ?", id);
        // id + "1" is string concatenation; for id 57 the key passed is "571".
        frmDocsxpreventa dp = new frmDocsxpreventa(null, true, id + "1");
        sistema.ModelClass docs = Ui.field(dp, "ModelCab");
        assertTrue(Ui.waitFor(() -> java.util.stream.IntStream.range(0, docs.getRowCount())
                .anyMatch(i -> venta.equals(docs.getValueAt(i, 0))), 10000), "Preventas › Documentos lists the guide's sale");
        // its Vista previa heads the sale with the company and its RUC
        JTable dg = Ui.field(dp, "tblGrid");
        Ui.onEdt(() -> {
            // The row showing the sale is found and clicked at column 3 with a synthetic event,
            // the same way as the guide's series cell.
            int i = java.util.stream.IntStream.range(0, docs.getRowCount()).filter(k -> venta.equals(docs.getValueAt(k, 0))).findFirst().getAsInt();
            dg.setRowSelectionInterval(i, i);
            java.awt.Rectangle c = dg.getCellRect(i, 3, true);
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(dg, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, c.x + 2, c.y + 2, 1, false);
            java.util.Arrays.stream(dg.getMouseListeners()).forEach(m -> m.mouseClicked(e));
        });
        assertTrue(Ui.waitFor(() -> Ui.field(dp, "jasperPrint") != null, 20000));
        // The check relies on the first element of page 0 being the report's text heading.
        assertEquals("Comercial Demo S.A.C. - RUC 20100070970", ((net.sf.jasperreports.engine.JRPrintText) ((net.sf.jasperreports.engine.JasperPrint)
                Ui.field(dp, "jasperPrint")).getPages().get(0).getElements().get(0)).getFullText());
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "Listar", "", 1)) && Pantalla.elegir(grid, 0, doc)); // its row, by its number
        Ui.later(() -> Ui.call(l, "ValidFacturacion"));
        assertTrue(Ui.waitMessage("La preventa ya ha sedo facturada en su totalidad", 10000), String.valueOf(Ui.messages));
        // fn_facturar_pedido called directly refuses the invoiced pre-sale just as the form does.
        assertEquals("La preventa ya fue facturada", Db.value("select resultado from fn_facturar_pedido(?, 1, null, null, null, 'admin')", id));
        anular.run();
        // Once the guide's sale is annulled, id_facturacion is null again, which marks the
        // pre-sale as pending.
        assertEquals(1, Db.count("select count(*) from pedido where id_pedido = ? and id_facturacion is null", id));
        // annul
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo")).doClick());
        // The annulled pre-sale must have state 3.
        assertTrue(Ui.waitMessage("ha sido anulada", 10000), String.valueOf(Ui.messages));
        assertEquals(3, ((Number) Db.value("select id_estado from pedido where id_pedido = ?", id)).intValue());
    }

    /** A pre-sale reached with the arrow keys, never clicked, is annulled with its lines. */
    @Test
    void preventaElegidaConTecladoSeAnula() throws Exception {
        frmListCotizacionTest.login();
        // The pre-sale is created by the helper of the pending-orders test, which returns its id.
        int id = frmNewfacturarPedidosPendientesTest.preventa("20100047218");
        frmListPreventa l = new frmListPreventa();
        JTable grid = Ui.field(l, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000)); // its own first load (after the series') has ended
        ListTableModel data = Ui.field(l, "tblPreventa");
        int r = java.util.stream.IntStream.range(0, data.getRowCount())
                .filter(i -> String.valueOf(id).equals(String.valueOf(data.getValueAt(i, 26)))).findFirst().getAsInt();
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r, r);
            // A synthetic KEY_RELEASED of VK_DOWN is sent straight to the grid's key listeners
            // after selecting row r, with no mouse event at all.
            java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(grid, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                    java.awt.event.KeyEvent.VK_DOWN, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            java.util.Arrays.stream(grid.getKeyListeners()).forEach(k -> k.keyReleased(e));
        });
        // The single line in ModelDet shows that the key path loaded the selected pre-sale's
        // lines.
        assertTrue(Ui.waitFor(() -> ((javax.swing.table.TableModel) Ui.field(l, "ModelDet")).getRowCount() == 1, 10000), "its lines");
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo")).doClick());
        assertTrue(Ui.waitMessage("ha sido anulada", 10000), String.valueOf(Ui.messages));
        assertEquals(3, ((Number) Db.value("select id_estado from pedido where id_pedido = ?", id)).intValue());
    }

    /** Ver detalle with no pre-sale selected shows an error instead of failing on row -1 on the event thread. */
    @Test
    void verDetalleSinFilaAvisa() throws Exception {
        frmListCotizacionTest.login();
        frmListPreventa l = new frmListPreventa();
        // Waiting on tblPreventa ensures the list has loaded while no row is selected.
        assertTrue(Ui.waitFor(() -> Ui.field(l, "tblPreventa") != null, 10000)); // listed, nothing selected
        Ui.later(() -> ((javax.swing.JMenuItem) Ui.field(l, "mnuDetalle")).doClick());
        assertTrue(Ui.waitMessage("No se pudo cargar el detalle de la preventa", 10000), String.valueOf(Ui.messages));
        // The detail window is opened even though it reports an error, so it is disposed here;
        // Ui.window returning null would end the test with an exception.
        Ui.onEdt(() -> Ui.window(frmDetallepreventa.class).dispose());
    }

    /** Opens a pre-sale's guide from Preventas' GRM series (abrir), gives it a carrier and saves it; returns its number. */
    static String guia(Runnable abrir) {
        // Queued because the opener shows the guide dialog.
        Ui.later(abrir);
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class) != null, 10000));
        vista.gui.almacen.frmNewGuiaremisionventas g = Ui.window(vista.gui.almacen.frmNewGuiaremisionventas.class);
        assertTrue(Ui.waitFor(() -> ((javax.swing.table.TableModel) Ui.field(g, "ModelCab")).getRowCount() == 1
                && ((javax.swing.JComboBox) Ui.field(g, "cmbDireccion")).getItemCount() > 0, 10000), String.valueOf(Ui.messages));
        // Read before saving, since this is the number the method returns.
        String numero = ((JTextField) Ui.field(g, "txtNumero")).getText();
        Ui.onEdt(() -> {
            JTextField t = Ui.field(g, "txtDoctransportista");
            t.setText("41234567");
            FacturacionDirectaTest.enter(t);
        });
        assertTrue(Ui.waitFor(() -> Ui.field(g, "Id_Transportista") != null, 10000));
        Ui.later(() -> ((javax.swing.AbstractButton) Ui.field(g, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        return numero;
    }
}
