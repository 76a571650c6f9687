/*
 * Issues, lists, prints and annuls sales-correction notes, and checks their stock and kardex
 * effects in the database. The factura helper invoices a fresh pre-sale through LogCotizacion and
 * is shared with other tests. The first test follows one credit note from issue to annulment, then
 * issues a discount note and two debit notes. The second test makes two notes and checks that
 * annulling acts on the note whose lines were last loaded by keyboard navigation. Stock is
 * measured against a baseline taken before each movement.
 */
package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;
import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.listados.frmVentasSinNotaredito;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewPreventa;
import vista.gui.ventas.frmNewNotaDebito;
import vista.gui.ventas.frmNewNotacredito;
import vista.gui.ventas.frmNewfacturarPedidosPendientesTest;

/** A credit note issued against an invoice is listed, printed and annulled; a debit note is listed too. */
public class frmListNotaCreditoTest {

    /** An invoice (from a pre-sale of the customer with a tax id); returns {id, document}. */
    public static String[] factura() throws Exception {
        // Invoices a new pre-sale directly through FacturarPedidos. Elements 1 and 2 of the result
        // become the returned id and document.
        int pre = frmNewfacturarPedidosPendientesTest.preventa("20100047218");
        IdCotizacion c = new IdCotizacion();
        c.setId_cotizapreventa(pre);
        c.setId_sucursal(1);
        c.setId_usuario("1");
        Object[] r = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        assertEquals("Ok", r[0]);
        return new String[]{r[1].toString(), r[2].toString()};
    }

    @Test
    void notaCreditoSeEmiteListaImprimeYAnula() throws Exception {
        frmListCotizacionTest.login();
        String[] fac = factura();
        frmNewNotacredito n = new frmNewNotacredito(null, false);
        Ui.onEdt(() -> ((JButton) Ui.field(n, "btnGrabar")).doClick());
        // Saving with no sale chosen must be refused before anything is written.
        assertTrue(Ui.waitMessage("Seleccione el documento de venta", 10000), String.valueOf(Ui.messages));
        // the sale is picked in frmVentasSinNotaredito
        Ui.later(() -> ((JButton) Ui.field(n, "btnBuscar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVentasSinNotaredito.class) != null, 10000));
        frmVentasSinNotaredito s = Ui.window(frmVentasSinNotaredito.class);
        Ui.onEdt(() -> ((JTextField) Ui.field(s, "txtFiltrar")).setText(fac[1]));
        // The wait requires the sale table to exist, hold one row, and show the invoice document
        // in column 10, because filtering runs as the text is set.
        assertTrue(Ui.waitFor(() -> s.tblFac != null && s.tblFac.getRowCount() == 1 && fac[1].equals(s.tblFac.getValueAt(0, 10)), 10000));
        Ui.onEdt(() -> {
            ((JTable) Ui.field(s, "tblGridfac")).setRowSelectionInterval(0, 0);
            Ui.call(s, "Seleccionar");
        });
        // Selecting the sale must load its one line into the note.
        assertTrue(Ui.waitFor(() -> ((sistema.ModelClass) Ui.field(n, "ModelDet")).getRowCount() == 1, 10000));
        String stock = "select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1";
        double antes = ((Number) Db.value(stock)).doubleValue();
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(n, "cboMotivo")).setSelectedValue("01");
            ((JTextField) Ui.field(n, "txtGlosa")).setText("DEVOLUCION DE MERCADERIA");
            ((JButton) Ui.field(n, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("emitida con exito", 10000), String.valueOf(Ui.messages));
        // The note is found as the row that references the invoice, read as series-number and
        // total.
        ListTableModel nota = Db.query("select serie || '-' || numero, imp_total from facturacion where id_comprobante = 4 and id_facturacion_ref = ?", Integer.valueOf(fac[0]));
        assertEquals(1, nota.getRowCount());
        // motive 01 brings the goods back into their warehouse, with an entry the kardex shows
        String kardex = "select count(*) from v_kardex k join movimiento_almacen m on m.id_movimiento = k.id_movimiento"
                + " where k.tipo = 'INGRESO' and k.id_producto = 'P001' and m.serie_comprobante || '-' || m.numero_comprobante = ?";
        // The note's line returns one unit to warehouse 1, within a 0.001 tolerance because stock
        // is compared as double.
        assertEquals(antes + 1, ((Number) Db.value(stock)).doubleValue(), 0.001);
        // The kardex must show one entry joined through the movement whose document matches the
        // note's series-number.
        assertEquals(1, Db.count(kardex, nota.getValueAt(0, 0)));
        // The invoice's nota_credito flag becomes true once a note exists.
        assertEquals(1, Db.count("select count(*) from facturacion where id_facturacion = ? and nota_credito", Integer.valueOf(fac[0])));
        // a second note for the whole amount exceeds what is left of the sale
        frmNewNotacredito n2 = new frmNewNotacredito(null, false);
        Ui.onEdt(() -> {
            // CargarDetalle loads the sale by id without the search dialog. The full amount is
            // then requested again over the first note.
            Ui.call(n2, "CargarDetalle", Integer.valueOf(fac[0]), 1, true);
            ((JTextField) Ui.field(n2, "txtGlosa")).setText("OTRA");
            ((JButton) Ui.field(n2, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("excede el saldo", 10000), String.valueOf(Ui.messages));

        frmListNotaCredito l = new frmListNotaCredito();
        String doc = nota.getValueAt(0, 0).toString();
        JTable grid = Ui.field(l, "tblGrid");
        // The list is filtered by the note's document, and exactly that row must come back.
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "ListarVentas", doc, 1)));
        assertTrue(grid.getRowCount() == 1 && doc.equals(grid.getValueAt(0, 0)));
        // Doc/Origen shows the sale the note corrects, Motivo the motive's description
        assertEquals(fac[1], grid.getValueAt(0, 9));
        assertEquals("ANULACION DE LA OPERACION", grid.getValueAt(0, 10));
        // the note still opens from the list with its sale, motive and text
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            // Modificar opens a dialog, so it is started through Ui.later and the window is then
            // awaited by class.
            Ui.call(l, "Modificar");
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewNotacredito.class) != null, 10000));
        frmNewNotacredito v = Ui.window(frmNewNotacredito.class);
        // The document field joins the note's and the sale's documents with " / ".
        assertEquals(doc + " / " + fac[1], ((JTextField) Ui.field(v, "txtDocumento")).getText());
        assertEquals("DEVOLUCION DE MERCADERIA", ((JTextField) Ui.field(v, "txtGlosa")).getText());
        assertEquals("01", ((Components.ComboBox.ComboBoxModel) Ui.field(v, "cboMotivo")).getSelectedValue());
        Ui.onEdt(v::dispose);
        // jButton9 must open a dialog titled "Nota de Crédito".
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "jButton9")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && "Nota de Crédito".equals(((javax.swing.JDialog) w).getTitle())), 20000));
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnNuevo")).doClick();
        });
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        // Annulling the only note clears the invoice's nota_credito flag.
        assertEquals(0, Db.count("select count(*) from facturacion where id_facturacion = ? and nota_credito", Integer.valueOf(fac[0])));
        // annulling the note takes the goods out again; a discount note (04) moves none
        assertEquals(antes, ((Number) Db.value(stock)).doubleValue(), 0.001);
        // No kardex entry remains for the annulled note's document.
        assertEquals(0, Db.count(kardex, doc));
        // Old messages are cleared so the wait below matches this note's success and not the first
        // one's.
        Ui.messages.clear();
        frmNewNotacredito n3 = new frmNewNotacredito(null, false);
        Ui.onEdt(() -> {
            Ui.call(n3, "CargarDetalle", Integer.valueOf(fac[0]), 1, true);
            ((Components.ComboBox.ComboBoxModel) Ui.field(n3, "cboMotivo")).setSelectedValue("04");
            ((JTextField) Ui.field(n3, "txtGlosa")).setText("DESCUENTO");
            ((JButton) Ui.field(n3, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("emitida con exito", 10000), String.valueOf(Ui.messages));
        // Stock stays at the baseline after the motive 04 note.
        assertEquals(antes, ((Number) Db.value(stock)).doubleValue(), 0.001);

        // debit note
        frmNewNotaDebito d = new frmNewNotaDebito(null, false);
        Ui.onEdt(() -> {
            Ui.call(d, "CargarDetalle", Integer.valueOf(fac[0]), 1, true);
            ((JTextField) Ui.field(d, "txtGlosa")).setText("INTERESES");
            ((JButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Nota de débito", 10000), String.valueOf(Ui.messages));
        frmListNotaDebito ld = new frmListNotaDebito();
        JTable gd = Ui.field(ld, "tblGrid");
        // Waiting for the first load keeps it from overwriting the filtered list below.
        assertTrue(Ui.waitFor(() -> gd.getRowCount() > 0, 10000)); // the screen's own first load has ended
        // a debit note on a receipt (series BD01) previews its printed representation
        IdCotizacion c = new IdCotizacion();
        // A pre-sale for document "00000000" is invoiced. Its result gives the id in element 1 and
        // the document in element 2.
        c.setId_cotizapreventa(frmNewfacturarPedidosPendientesTest.preventa("00000000"));
        c.setId_sucursal(1);
        c.setId_usuario("1");
        Object[] bol = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c);
        frmNewNotaDebito db = new frmNewNotaDebito(null, false);
        Ui.onEdt(() -> {
            Ui.call(db, "CargarDetalle", Integer.valueOf(bol[1].toString()), 1, true);
            ((JTextField) Ui.field(db, "txtGlosa")).setText("INTERESES");
            ((JButton) Ui.field(db, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Nota de débito", 10000), String.valueOf(Ui.messages));
        // The debit note is read back as the id_comprobante 5 row that references that sale.
        String bd = (String) Db.value("select serie || '-' || numero from facturacion where id_comprobante = 5 and id_facturacion_ref = ?", Integer.valueOf(bol[1].toString()));
        assertTrue(bd.startsWith("BD01-"), bd);
        assertTrue(Pantalla.listar(gd, () -> Ui.call(ld, "ListarVentas", bd, 1)));
        assertTrue(gd.getRowCount() == 1 && bd.equals(gd.getValueAt(0, 0)));
        // Column 9 of the listed row must equal the corrected sale's document.
        assertEquals(bol[2], gd.getValueAt(0, 9)); // Doc/Origen: the receipt the note corrects
        Ui.messages.clear();
        Ui.onEdt(() -> {
            gd.setRowSelectionInterval(0, 0);
            // getPlantillas runs before printing, and the dialog expected next is titled "Guia de
            // Remisión".
            Ui.call(ld, "getPlantillas");
            ((JButton) Ui.field(ld, "jButton9")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && "Guia de Remisión".equals(((javax.swing.JDialog) w).getTitle())), 20000), String.valueOf(Ui.messages));
    }

    /** Two notes listed: one clicked, the other reached with the arrow keys; voiding sends the lines of the one selected. */
    @Test
    void anularTrasMoverConTecladoEnviaLasLineasDeLaNotaElegida() throws Exception {
        frmListCotizacionTest.login();
        // Invoice a uses product P001. The pre-sale below uses P002, so the two notes' lines can
        // be told apart.
        String[] a = factura();
        frmNewPreventa p = new frmNewPreventa(null, false, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        Ui.onEdt(() -> {
            JTextField d = Ui.field(p, "txtDoccliente");
            d.setText("20100047218");
            d.postActionEvent();
            ((JTextField) Ui.field(p, "txtProducto")).setText("P002");
            ((JButton) Ui.field(p, "btnAgregar")).doClick();
        });
        Ui.later(() -> ((JButton) Ui.field(p, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabada con exito", 10000), String.valueOf(Ui.messages));
        IdCotizacion c = new IdCotizacion();
        // The newest non-quotation pedido is taken as the pre-sale just saved.
        c.setId_cotizapreventa(((Number) Db.value("select max(id_pedido) from pedido where not cotizacion")).intValue());
        c.setId_sucursal(1);
        c.setId_usuario("1");
        String b = new LogCotizacion(new util.Gutil().paramsDatabase()).FacturarPedidos(c)[1].toString();
        String[] notas = new String[2];
        // Two notes with motive 04 are made, one against each invoice. notas keeps their documents
        // in that order.
        for (int k = 0; k < 2; k++) {
            int id = Integer.parseInt(k == 0 ? a[0] : b);
            frmNewNotacredito n = new frmNewNotacredito(null, false);
            // Clearing per pass stops the second wait from matching the first note's message.
            Ui.messages.clear();
            Ui.onEdt(() -> {
                Ui.call(n, "CargarDetalle", id, 1, true);
                ((Components.ComboBox.ComboBoxModel) Ui.field(n, "cboMotivo")).setSelectedValue("04");
                ((JTextField) Ui.field(n, "txtGlosa")).setText("DESCUENTO");
                ((JButton) Ui.field(n, "btnGrabar")).doClick();
            });
            assertTrue(Ui.waitMessage("emitida con exito", 10000), String.valueOf(Ui.messages));
            notas[k] = Db.value("select serie || '-' || numero from facturacion where id_comprobante = 4 and id_facturacion_ref = ?", id).toString();
        }
        frmListNotaCredito l = new frmListNotaCredito();
        JTable grid = Ui.field(l, "tblGrid");
        // Listing by the customer's document brings up both notes.
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "ListarVentas", "20100047218", 1)));
        int[] r = new int[2];
        for (int k = 0; k < 2; k++) {
            String nota = notas[k];
            // Finds each note's grid row by column 0. getAsInt fails the test if either note is
            // missing.
            r[k] = java.util.stream.IntStream.range(0, grid.getRowCount()).filter(i -> nota.equals(grid.getValueAt(i, 0))).findFirst().getAsInt();
        }
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r[0], r[0]);
            // A synthetic click at (5, 5) is passed to each mouse listener, which loads the first
            // note's lines into ModelDet.
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(grid, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
            java.util.Arrays.stream(grid.getMouseListeners()).forEach(m -> m.mouseClicked(e));
        });
        assertTrue(Ui.waitFor(() -> ((sistema.ModelClass) Ui.field(l, "ModelDet")).getRowCount() == 1, 10000));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r[1], r[1]);
            // Key direction follows the row order. For example, r[0] = 2 and r[1] = 3 send
            // VK_DOWN, and the reverse order sends VK_UP.
            java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(grid, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                    r[1] > r[0] ? java.awt.event.KeyEvent.VK_DOWN : java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            java.util.Arrays.stream(grid.getKeyListeners()).forEach(k -> k.keyReleased(e));
        });
        // Only P002 in the single detail line shows that the second note's lines replaced the
        // first's.
        assertTrue(Ui.waitFor(() -> {
            sistema.ModelClass det = Ui.field(l, "ModelDet");
            return det.getRowCount() == 1 && "P002".equals(String.valueOf(det.getValueAt(0, 1)));
        }, 10000), "the lines of the note reached with the keyboard");
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo")).doClick());
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        // The second note, the one reached by keyboard, must end with id_estado 3.
        assertEquals(1, Db.count("select count(*) from facturacion where serie || '-' || numero = ? and id_comprobante = 4 and id_estado = 3", notas[1]));
    }
}
