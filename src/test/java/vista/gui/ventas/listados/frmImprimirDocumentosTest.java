package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.Ui;
import vista.gui.ventas.frmListCotizacionTest;

/** A sale is found in frmSearchVentas and its delivery record printed from frmImprimirDocumentos. */
class frmImprimirDocumentosTest {

    @Test
    void ventaSeBuscaYSeImprimeSuActa() throws Exception {
        frmListCotizacionTest.login();
        String[] fac = frmListNotaCreditoTest.factura();
        frmSearchVentas s = new frmSearchVentas(null, false);
        Ui.onEdt(() -> Ui.call(s, "ListarVentas", fac[1], 1));
        assertTrue(Ui.waitFor(() -> s.tblFac != null && s.tblFac.getRowCount() == 1 && fac[1].equals(s.tblFac.getValueAt(0, 2)), 10000));

        Map<String, String> map = new HashMap<>();
        map.put("IdFacturacion", fac[0]);
        map.put("IdSucursal", "1");
        map.put("Plantilla", "D:\\Sistemas\\Plantillas\\Ventas\\FAC.jasper");
        frmImprimirDocumentos d = new frmImprimirDocumentos(null, false, map);
        JTable grid = Ui.field(d, "tblGrid");
        int row = -1;
        for (int i = 0; i < grid.getRowCount(); i++) {
            if ("ACTA DE ENTREGA".equals(grid.getModel().getValueAt(i, 1))) {
                row = i;
            }
        }
        assertTrue(row >= 0, "the delivery record is offered");
        int r = row;
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(r, r);
            ((JButton) Ui.field(d, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null), 20000));
    }
}
