/*
 * Saves a direct sale of 2 Ariel items through FacturacionDirectaTest's helpers, which also log in
 * once for the class. It then reads the JasperPrint behind the preview viewer. The text of each
 * text element on the first page is joined and searched for the document title, the saved number,
 * the product name and 33.8. The same sale is then opened in frmDetVenta, whose detail grid must
 * show one line.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JTable;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The saved sale prints on its template, and its detail shows. */
class ImprimirVentaTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    @Test
    void imprimeElTicketYMuestraElDetalle() throws Exception {
        frmNewFacturaciondirecta f = FacturacionDirectaTest.abrir();
        FacturacionDirectaTest.agregar(f, "Ariel", "2");
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        net.sf.jasperreports.swing.JRViewer v = FacturacionDirectaTest.cerrarVistaPrevia();
        assertNotNull(v, String.valueOf(Ui.messages));
        // The newest facturacion row is taken as the sale just printed; its number, column 3, must
        // appear on the page.
        Object[] cab = Db.query("select id_facturacion, id_sucursal, serie, numero from facturacion order by id_facturacion desc limit 1").get(0);
        Object ctl = Ui.field(v, "viewerContext");
        // The viewer's context is read by field name and getJasperPrint is invoked reflectively,
        // so both names must exist in the JRViewer class in use.
        JasperPrint print = (JasperPrint) ctl.getClass().getMethod("getJasperPrint").invoke(ctl);
        StringBuilder texto = new StringBuilder();
        // Only page 0 is searched, so all the checked text must fit on the first page.
        for (JRPrintElement e : print.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                texto.append(((JRPrintText) e).getFullText()).append('\n');
            }
        }
        assertTrue(texto.toString().contains("BOLETA DE VENTA"), texto.toString());
        assertTrue(texto.toString().contains((String) cab[3]), texto.toString());
        assertTrue(texto.toString().contains("Detergente Ariel 1 kg"), texto.toString());
        assertTrue(texto.toString().contains("33.8"), texto.toString());

        ArrayList data = new ArrayList();
        // frmDetVenta receives the sale id and branch id joined with no separator, for example 57
        // and 1 give 571.
        data.add(cab[0] + "" + cab[1]);
        frmDetVenta[] d = new frmDetVenta[1];
        Ui.onEdt(() -> d[0] = new frmDetVenta(null, false, data));
        JTable grid = Ui.field(d[0], "tblGridDetalle");
        // The grid fills after construction, so the test polls for up to 5 seconds.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 5000));
        assertEquals("Detergente Ariel 1 kg", grid.getValueAt(0, 2));
    }
}
