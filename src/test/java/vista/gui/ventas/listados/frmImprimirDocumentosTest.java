/*
 * Prints documents of an invoiced sale and of a weighing. The sale from
 * frmListNotaCreditoTest.factura is found in frmSearchVentas, then its delivery record is chosen
 * in frmImprimirDocumentos and opened in a report viewer. A weighing is saved directly through
 * LogFacturacion, found in frmListPesaje by series and number, and printed. Each print counts as
 * done once a showing dialog holds a JRViewer.
 */
package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sysgrif.ident.ventas.EPesaje;
import sysgrif.logic.facturacion.LogFacturacion;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;

/** A sale is found in frmSearchVentas and its delivery record printed from frmImprimirDocumentos; a weighing is listed and its ticket printed. */
class frmImprimirDocumentosTest {

    @Test
    void documentosYPesajesSeImprimen() throws Exception {
        frmListCotizacionTest.login();
        // Holds the invoice's id in element 0 and its printed document in element 1.
        String[] fac = frmListNotaCreditoTest.factura();
        frmSearchVentas s = new frmSearchVentas(null, false);
        assertTrue(Pantalla.listar(Ui.field(s, "tblGrid"), () -> Ui.call(s, "ListarVentas", fac[1], 1)));
        // Exactly one sale is listed, with its document in column 2 of tblFac.
        assertTrue(s.tblFac.getRowCount() == 1 && fac[1].equals(s.tblFac.getValueAt(0, 2)));

        Map<String, String> map = new HashMap<>();
        map.put("IdFacturacion", fac[0]);
        map.put("IdSucursal", "1");
        map.put("Plantilla", "D:\\Sistemas\\Plantillas\\Ventas\\FAC.jasper");
        frmImprimirDocumentos d = new frmImprimirDocumentos(null, false, map);
        JTable grid = Ui.field(d, "tblGrid");
        int row = -1;
        // The loop keeps the last model row whose column 1 reads "ACTA DE ENTREGA". -1 remains
        // when none is offered.
        for (int i = 0; i < grid.getRowCount(); i++) {
            if ("ACTA DE ENTREGA".equals(grid.getModel().getValueAt(i, 1))) {
                row = i;
            }
        }
        assertTrue(row >= 0, "the delivery record is offered");
        // A final copy of row is needed for the lambda below.
        int r = row;
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r, r);
            ((JButton) Ui.field(d, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
        Ui.onEdt(d::dispose);
        EPesaje e = new EPesaje();
        e.setOp(1);
        e.setSucursal_id(1);
        e.setId_comprobante(40);
        e.setSerie("T001");
        e.setId_cliente("00000002");
        String placa = "Q" + System.nanoTime() % 100000;
        e.setPlaca(placa);
        e.setPeso_bruto(new BigDecimal("1500"));
        e.setPeso_tara(new BigDecimal("500"));
        // Net weight is gross minus tare: 1500 - 500 = 1000.
        e.setPeso_neto(new BigDecimal("1000"));
        // The first element of the result is the status, which must be "Ok", and the third is the
        // weighing's number.
        Object[] g = new LogFacturacion(new util.Gutil().paramsDatabase()).GrabarPesaje(e);
        assertEquals("Ok", g[0]);
        String numero = g[2].toString();

        frmListPesaje l = new frmListPesaje();
        JTable lista = Ui.field(l, "tblGrid");
        assertTrue(Pantalla.listar(lista, () -> {
            ((JTextField) Ui.field(l, "txtFiltrar")).setText("T001" + numero);
            Ui.call(l, "Listar");
        }));
        assertTrue(lista.getRowCount() == 1 && numero.equals(String.valueOf(lista.getValueAt(0, 1))));
        Ui.later(() -> {
            lista.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "jButton9")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
        Ui.onEdt(() -> {
            // Every showing dialog is disposed so the report viewers do not stay open into later
            // tests.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }
}
