/*
 * Logs in as admin through the login screen's private static Ingresar method and inserts sales
 * rows straight into facturacion. It then drives frmLibroVentas on the Swing event thread, setting
 * its private fields by name. The first test picks the current year and month, runs the query and
 * waits for both inserted rows in the grid. It then checks the total label against a database sum
 * that counts only id_estado 1, prints, and waits for a report viewer window. The second test
 * builds the model twice and expects the same row count both times.
 */
package vista.gui.Contabilidad.LibrosAuxiliares;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.awt.Window;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import net.sf.jasperreports.swing.JRViewer;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;

/** The month's sales documents show in the sales book, annulled ones out of the total, and it prints. */
class frmLibroVentasTest {

    /**
     * Stores a sale whose total is split into a base of total / 1.18, rounded half up to two
     * places, and the remainder as imp_igv, so the two parts always add back to the total. For
     * "236.00" the split is 200.00 and 36.00, for "118.00" it is 100.00 and 18.00, and for "59.00"
     * it is 50.00 and 9.00.
     */
    static void venta(String numero, String total, int estado) {
        Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, doc_cliente, nomape_cliente, valor_venta,"
                + " imp_igv, imp_total, imp_neto, id_estado) values (1, 3, 'L001', ?, '00000005', '20100000001', 'CLIENTE LIBRO', ?, ?, ?, ?, ?)"
                + " returning id_facturacion", numero, new BigDecimal(total).divide(new BigDecimal("1.18"), 2, BigDecimal.ROUND_HALF_UP),
                new BigDecimal(total).subtract(new BigDecimal(total).divide(new BigDecimal("1.18"), 2, BigDecimal.ROUND_HALF_UP)),
                new BigDecimal(total), new BigDecimal(total), estado);
    }

    @Test
    void listaElLibroDelMesEImprime() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // The suffix comes from the clock so reruns don't clash with earlier rows. Each numero is
        // n plus one digit: n "4821" gives "48211" and "48212". The grid check below matches rows
        // by this shared prefix.
        String n = String.valueOf(System.nanoTime() % 1000000);
        venta(n + "1", "236.00", 1);
        venta(n + "2", "118.00", 3);
        // Read after both inserts, so it includes the 236.00 sale and leaves out the 118.00 one,
        // whose id_estado is 3. This sum is the value the screen's total label must show.
        double antes = ((Number) Db.value("select coalesce(sum(imp_total), 0) from facturacion f join comprobante c using (id_comprobante)"
                + " where c.descripcion_corta in ('FAC', 'BVT', 'TCK', 'NDB') and f.id_estado = 1 and date_trunc('month', fecha_venta) = date_trunc('month', now())")).doubleValue();
        frmLibroVentas[] s = new frmLibroVentas[1];
        Ui.onEdt(() -> {
            // Places the shared main panel in a frame so it has a root pane before the screen is
            // built.
            new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane);
            s[0] = new frmLibroVentas();
            Ui.<JRadioButton>field(s[0], "rbdPorMes").setSelected(true);
            Ui.<ComboBoxModel>field(s[0], "cboProceso").setSelectedValue(java.time.LocalDate.now().getYear());
            Ui.<ComboBoxModel>field(s[0], "cboMes").setSelectedValue(java.time.LocalDate.now().getMonthValue());
            Ui.<JButton>field(s[0], "jButton2").doClick();
        });
        JTable grid = Ui.field(s[0], "tblGrid");
        // Polls up to 10 seconds until exactly two grid rows have a column 3 that starts with this
        // run's prefix.
        assertTrue(Ui.waitFor(() -> {
            int hallados = 0;
            for (int i = 0; i < grid.getRowCount(); i++) {
                hallados += String.valueOf(grid.getValueAt(i, 3)).startsWith(n) ? 1 : 0;
            }
            return hallados == 2;
        }, 10000));
        // The label shows four decimals with grouping, so a sum of 1234.5 must read "1,234.5000".
        assertEquals(new java.text.DecimalFormat("#,##0.0000").format(antes), Ui.<JLabel>field(s[0], "lblSumaCV").getText());

        // The print click is queued with Ui.later rather than run through Ui.onEdt. The test
        // thread then polls up to 30 seconds for any showing dialog that holds a JRViewer, and
        // disposes it once found.
        Ui.later(() -> Ui.<JButton>field(s[0], "jButton4").doClick());
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && Ui.find((JDialog) w, JRViewer.class, v -> true) != null) {
                    w.dispose();
                    return true;
                }
            }
            return false;
        }, 30000));
    }

    @Test
    void elReporteDosVecesTieneLasMismasFilas() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        venta(String.valueOf(System.nanoTime() % 1000000) + "3", "59.00", 1);
        int[] filas = new int[2];
        Ui.onEdt(() -> {
            new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane);
            frmLibroVentas s = new frmLibroVentas();
            Ui.<JRadioButton>field(s, "rbdPorMes").setSelected(true);
            Ui.<ComboBoxModel>field(s, "cboProceso").setSelectedValue(java.time.LocalDate.now().getYear());
            Ui.<ComboBoxModel>field(s, "cboMes").setSelectedValue(java.time.LocalDate.now().getMonthValue());
            // getModel is called twice on the same screen, and equal counts show the second build
            // does not add to the rows of the first. The count must also be above zero, since the
            // sale just stored falls in this month.
            filas[0] = ((ModelClass) Ui.call(s, "getModel")).getRowCount();
            filas[1] = ((ModelClass) Ui.call(s, "getModel")).getRowCount();
        });
        assertTrue(filas[0] > 0);
        assertEquals(filas[0], filas[1]);
    }
}
