/*
 * Drives a sale through its perception receipt from start to finish. It gives the sale from
 * frmListNotaCreditoTest.factura a perception amount and finds it in frmListImprimirPerceciones.
 * The test opens frmNewPercepcion from that list, saves the receipt and checks it in the database.
 * A window with no sale must be refused. The receipt is then found in frmListPercepciones, printed
 * and annulled. fac[0] is the sale id used in every query, and fac[1] is its series-number as the
 * grids show it.
 */
package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;
import vista.gui.ventas.frmNewPercepcion;

/** A sale that charged a perception gets its receipt from frmListImprimirPerceciones; frmListPercepciones lists, prints and annuls it. */
class frmListPercepcionesTest {

    @Test
    void percepcionSeEmiteListaImprimeYAnula() throws Exception {
        frmListCotizacionTest.login();
        String[] fac = frmListNotaCreditoTest.factura();
        // the sale charged 2% of perception (as the sales screens save it)
        Db.query("update facturacion set imp_percepcion = round(imp_total * 0.02, 2) where id_facturacion = ? returning 1", Integer.valueOf(fac[0]));
        frmListImprimirPerceciones l = new frmListImprimirPerceciones();
        JTable grid = Ui.field(l, "tblGrid");
        // The dash is removed from the series-number passed as the filter, but row 0, column 0 is
        // compared against the dashed form.
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "Listar", fac[1].replace("-", ""), 1)));
        assertTrue(grid.getRowCount() == 1 && fac[1].equals(grid.getValueAt(0, 0)));
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnNuevo2")).doClick();
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPercepcion.class) != null, 10000));
        frmNewPercepcion n = Ui.window(frmNewPercepcion.class);
        // Only the sale selected in the list should be carried into the new receipt, so its
        // document model must hold exactly one row.
        assertEquals(1, ((sistema.ModelClass) Ui.field(n, "ModelDoc")).getRowCount());
        Ui.onEdt(() -> ((JButton) Ui.field(n, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("emitida con exito", 10000), String.valueOf(Ui.messages));
        // The receipt's number is found through det_percepcion, the link from the receipt to this
        // sale, not from the screen.
        String doc = Db.value("select serie || '-' || numero from percepcion p join det_percepcion d using (id_percepcion, id_sucursal) where d.id_facturacion = ?",
                Integer.valueOf(fac[0])).toString();
        // The saved receipt must have a positive perception and an amount to collect greater than
        // the sales amount.
        assertEquals(1, Db.count("select count(*) from percepcion where serie || '-' || numero = ? and imp_percepcion > 0 and imp_cobrar > imp_ventas", doc));
        // the sale is no longer pending; an empty receipt is refused
        assertEquals(0, Db.count("select count(*) from V__PERCEPCION__X__VENTA where id_facturacion = ?", Integer.valueOf(fac[0])));
        // A fresh window with no sale selected is used to check the refusal.
        frmNewPercepcion vacio = new frmNewPercepcion(null, false);
        Ui.onEdt(() -> ((JButton) Ui.field(vacio, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Seleccione los documentos de venta", 10000));

        frmListPercepciones p = new frmListPercepciones();
        JTable gp = Ui.field(p, "tblGrid");
        assertTrue(Pantalla.listar(gp, () -> Ui.call(p, "Listar", doc, 1)));
        assertTrue(gp.getRowCount() == 1 && doc.equals(gp.getValueAt(0, 0)));
        // The row is selected and getPlantillas is called in the same EDT task, just before the
        // print button jButton9 is clicked.
        Ui.onEdt(() -> {
            gp.setRowSelectionInterval(0, 0);
            Ui.call(p, "getPlantillas");
            ((JButton) Ui.field(p, "jButton9")).doClick();
        });
        // Printing has succeeded once a showing dialog holds a JRViewer; the wait allows up to 20
        // seconds.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getContentPane().getComponentCount() > 0
                && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
        Ui.later(() -> {
            gp.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(p, "btnNuevo")).doClick();
        });
        assertTrue(Ui.waitMessage("percepción ha sido anulado", 10000), String.valueOf(Ui.messages));
        // After annulling, the sale is pending again, so the view counts it once more.
        assertEquals(1, Db.count("select count(*) from V__PERCEPCION__X__VENTA where id_facturacion = ?", Integer.valueOf(fac[0])));
    }
}
