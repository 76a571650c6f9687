/*
 * Previews four restaurant reports of the day and checks the report functions behind them. venta
 * saves a comanda on table 3 and then a touch sale linked to it through id_cotizapreventa, so
 * today's data holds at least one sale of 68. The test selects each report's radio button, presses
 * the print button, and waits for a preview dialog that holds a JasperReports viewer, which it
 * closes. It then queries the functions with today's date as dd/MM/yyyy.
 */
package vista.gui.restaurant.listado;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import net.sf.jasperreports.swing.JRViewer;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** The restaurant reports of the day (products, sellers, documents, tables) are previewed. */
class frmReportesTest {

    /** A comanda on MESA 03 charged as one ticket, as the table point of sale does it. */
    static Object venta() {
        // Frees every table so the comanda can be placed on table 3.
        Db.query("update mesa_comanda set ocupado = false returning 1");
        String lineas = "[{\"cant.\":\"2\",\"id_producto\":\"000901\",\"descripción del artículo\":\"LOMO SALTADO\",\"precio\":\"28.00\",\"total\":\"56.00\"},"
                + "{\"cant.\":\"1\",\"id_producto\":\"000903\",\"descripción del artículo\":\"CHICHA MORADA JARRA\",\"precio\":\"12.00\",\"total\":\"12.00\"}]";
        Object[] c = Db.query("select * from fn_grabar_comanda(?::json)", "{\"op\":\"1\",\"id_mesa\":\"3\",\"id_sucursal\":\"1\",\"id_comprobante\":\"60\","
                + "\"serie\":\"C001\",\"id_cliente\":\"000\",\"id_vendedor\":\"00000005\",\"imp_total\":\"68\",\"modelo\":" + lineas + "}").get(0);
        // Charges the comanda as one ticket of 2 x 28.00 + 12.00 = 68, passing the comanda id from
        // c[1] as id_cotizapreventa.
        Object[] v = Db.query("select * from fn_grabar_venta_touch(?::json, '{}', '{}')", "{\"op\":\"1\",\"id_sucursal\":\"1\",\"id_comprobante\":\"1\","
                + "\"serie_facturacion\":\"T001\",\"id_cliente\":\"000\",\"id_vendedor\":\"00000005\",\"imp_total\":\"68\",\"imp_neto\":\"68\","
                + "\"id_cotizapreventa\":\"" + c[1] + "\",\"id_sucursalpreventa\":\"1\",\"modelo\":" + lineas + "}").get(0);
        assertEquals("Ok", v[0]);
        return v[1];
    }

    @Test
    void reportesDelDia() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        venta();
        frmReportes[] r = new frmReportes[1];
        Ui.onEdt(() -> r[0] = new frmReportes(null, true));
        // Each report is chosen and printed in turn; a preview must appear within 15 seconds, or
        // the failure names the option.
        for (String opcion : new String[]{"rdbRanking", "rdbItemsVendedor", "rdbDocumentos", "rdbMesas"}) {
            Ui.onEdt(() -> Ui.<JRadioButton>field(r[0], opcion).setSelected(true));
            Ui.onEdt(() -> Ui.<JButton>field(r[0], "jButton1").doClick());
            assertTrue(Ui.waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && Ui.find(w, JRViewer.class, v -> true) != null) {
                        w.dispose();
                        return true;
                    }
                }
                return false;
            }, 15000), opcion + " " + Ui.messages);
        }
        // No report may have reported a failure to generate.
        assertFalse(String.valueOf(Ui.messages).contains("No se pudo generar"), String.valueOf(Ui.messages));
        String hoy = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
        // At least 68, since other sales of the day on the same table add to its total.
        assertTrue(Db.count("select count(*) from fn_liquidacion_x_mesa(?, ?) where mesa = 'MESA 03' and importe >= 68", hoy, hoy) == 1);
        // The two LOMO SALTADO are 2 x 28.00 = 56.
        assertEquals(1, Db.count("select count(*) from fn_ranking_producto(?, ?) where id_producto = '000901' and importe >= 56", hoy, hoy));
        assertTrue(Db.count("select count(*) from fn_documentos_por_vendedor(?, ?, '00000005')", hoy, hoy) >= 1);
    }
}
