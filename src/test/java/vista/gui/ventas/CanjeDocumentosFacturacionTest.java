/*
 * Drives the document exchange screen from start to finish. Two fresh receipts are created,
 * filtered into the sales grid, ticked and moved into the documents grid, and the TCK series is
 * chosen before NuevoFact opens frmNewFacturacion with their lines. The saved sale is then checked
 * in the database for its proposed T001 number, for the exchange marks on both receipts and for
 * the absence of warehouse movements. Finally the sale is annulled through LogFacturacion and the
 * same frmCanjeDocumentosventa instance searches again. Its ModelVenta serves both halves, so the
 * steps only work in this order.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** Two receipts exchanged in frmCanjeDocumentosventa for one document: both are marked exchanged and no stock moves again. */
class CanjeDocumentosFacturacionTest {

    @Test
    void documentosSeCanjeanSinMoverStock() throws Exception {
        frmListCotizacionTest.login();
        Security.frmLogin.Id_Turno = "1"; // a programmed shift, which the exchange asks for
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // Each call creates one sale and returns its serie-numero text, which is matched against
        // column 1 of ModelVenta below.
        String a = frmCanjeDocumentosventaTest.venta();
        String b = frmCanjeDocumentosventaTest.venta();
        frmCanjeDocumentosventa f = new frmCanjeDocumentosventa();
        ModelClass ventas = Ui.field(f, "ModelVenta");
        // The B001- filter plus the search button loads the receipts into the sales grid and the
        // series grid.
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f, "txtFiltrar")).setText("B001-");
            ((JButton) Ui.field(f, "jButton3")).doClick();
        });
        JTable series = Ui.field(f, "tblGridSeries");
        // The grids fill after the search returns, so the test polls for up to 10 seconds for more
        // than one sale and at least one series. The short sleep lets the rows finish loading.
        assertTrue(Ui.waitFor(() -> ventas.getRowCount() > 1 && series.getRowCount() > 0, 10000));
        Ui.sleep(500);
        ModelClass docs = Ui.field(f, "ModelDocs");
        ListTableModel tblSeries = Ui.field(f, "tblSeries");
        Ui.onEdt(() -> {
            for (int i = 0; i < ventas.getRowCount(); i++) {
                // Only the two receipts made above get ticked in column 0; any other B001 sale in
                // the grid stays unticked.
                if (a.equals(ventas.getValueAt(i, 1)) || b.equals(ventas.getValueAt(i, 1))) {
                    ventas.setValueAt(true, i, 0);
                }
            }
            ((JButton) Ui.field(f, "jButton1")).doClick();
            // Every row whose column 1 is TCK resets the selection, so if several match, the last
            // one stays selected.
            for (int i = 0; i < tblSeries.getRowCount(); i++) {
                if ("TCK".equals(tblSeries.getValueAt(i, 1))) {
                    series.setRowSelectionInterval(i, i);
                }
            }
        });
        // Exactly the two ticked receipts must now be in the documents grid.
        assertEquals(2, docs.getRowCount());
        Ui.onEdt(() -> ((JTable) Ui.field(f, "tblGridDocumentos")).setRowSelectionInterval(0, 0));
        // NuevoFact is queued with Ui.later and the test then polls for the frmNewFacturacion
        // window. The captured messages serve as the failure text.
        Ui.later(() -> Ui.call(f, "NuevoFact"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewFacturacion.class) != null, 10000), String.valueOf(Ui.messages));
        frmNewFacturacion v = Ui.window(frmNewFacturacion.class);
        assertEquals(2, ((JTable) Ui.field(v, "tblGridDetalle")).getRowCount());
        assertEquals("P001", ((JTable) Ui.field(v, "tblGridDetalle")).getValueAt(0, 0), "the line's Código");
        // The proposed number is read before saving so the stored row can be compared with it.
        String propuesto = ((JTextField) Ui.field(v, "txtNumero")).getText();
        Ui.later(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        // After the save the documents grid has to empty itself.
        assertTrue(Ui.waitFor(() -> docs.getRowCount() == 0, 10000), "the exchanged documents stay listed");

        // The newest T001 sale is taken as the one just saved, and its serie-numero text becomes
        // doc.
        Object nuevo = Db.value("select max(id_facturacion) from facturacion where serie = 'T001'");
        String doc = Db.value("select serie || '-' || numero from facturacion where id_facturacion = ?", nuevo).toString();
        assertEquals("T001-" + propuesto, doc, "the number the screen proposed");
        // Both receipts must point back to the new sale, by its text number in documento_canjeado
        // and by its id in id_canje.
        assertEquals(2, Db.count("select count(*) from facturacion where serie || '-' || numero in (?, ?) and documento_canjeado = ? "
                + "and id_canje = ?", a, b, doc, nuevo));
        // The new sale must add no VENTA movement, because the exchanged receipts already moved
        // the stock.
        assertEquals(0, Db.count("select count(*) from movimiento_almacen where origen = 'VENTA' and id_origen = ?", nuevo));
        // the exchange sale annulled (Listado de ventas › Anular): the documents it exchanged list again
        sysgrif.ident.ventas.IdFacturacion anula = new sysgrif.ident.ventas.IdFacturacion();
        // The cast only holds if max(id_facturacion) comes back as an Integer.
        anula.setId_facturacion((Integer) nuevo);
        anula.setId_sucursal(1);
        // AnularVentaofic returns an array whose first element is Ok on success.
        assertEquals("Ok", new sysgrif.logic.facturacion.LogFacturacion(new util.Gutil().paramsDatabase()).AnularVentaofic(anula)[0]);
        // Searching again with the same filter must show both receipts, counted by column 1
        // matches.
        Ui.onEdt(() -> ((JButton) Ui.field(f, "jButton3")).doClick());
        assertTrue(Ui.waitFor(() -> java.util.stream.IntStream.range(0, ventas.getRowCount())
                .filter(i -> a.equals(ventas.getValueAt(i, 1)) || b.equals(ventas.getValueAt(i, 1))).count() == 2, 10000), "the exchanged sales list again");
    }
}
