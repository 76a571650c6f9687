package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.util.Calendar;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.listados.frmListNotaCreditoTest;

/** Sales quotas are proposed from this month's sales and saved; a seller's weekly visits are listed, planned and printed. */
class frmGenerarmetasVentasTest {

    @Test
    void metasYVisitasDelVendedor() throws Exception {
        frmListCotizacionTest.login();
        frmListNotaCreditoTest.factura(); // a sale of seller 00000005 this month
        // Calendar.MONTH counts from 0, so +1 gives 1 to 12.
        int mes = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The target month wraps: December (12) aims at January (1), May (5) at June (6).
        int objetivo = mes == 12 ? 1 : mes + 1;
        frmGenerarmetasVentas m = new frmGenerarmetasVentas();
        ModelClass grid = Ui.field(m, "Model");
        // the period opens on the current year, not on a year to come
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), String.valueOf(((ComboBoxModel) Ui.field(m, "cboPeriodo")).getSelectedValue()));
        // nothing consulted: nothing to save
        Ui.later(() -> ((JButton) Ui.field(m, "jButton2")).doClick());
        assertTrue(Ui.waitMessage("Consulte las metas", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            ((ComboBoxModel) Ui.field(m, "cboMesIni")).setSelectedValue(mes);
            ((ComboBoxModel) Ui.field(m, "cboMesFin")).setSelectedValue(mes);
            ((ComboBoxModel) Ui.field(m, "cboMesObj")).setSelectedValue(objetivo);
            ((JTextField) Ui.field(m, "txtIncremento")).setText("10");
            ((JButton) Ui.field(m, "jButton1")).doClick();
        });
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000));
        // getAsInt throws if seller 00000005 has no row, which means the month's sale was not
        // counted.
        int r = java.util.stream.IntStream.range(0, grid.getRowCount()).filter(i -> "00000005".equals(grid.getValueAt(i, 0))).findFirst().getAsInt();
        double total = ((Number) grid.getValueAt(r, 2)).doubleValue();
        // With a 10 % increment, column 4 is column 2 × 1.1, e.g. 200.00 gives 220.00. The 0.02
        // margin allows rounding to cents.
        assertEquals(total * 1.1, ((Number) grid.getValueAt(r, 4)).doubleValue(), 0.02);
        Ui.later(() -> ((JButton) Ui.field(m, "jButton2")).doClick());
        assertTrue(Ui.waitMessage("Metas Generadas", 10000), String.valueOf(Ui.messages));
        // The quota is saved for the target month, not for the month consulted.
        assertEquals(1, Db.count("select count(*) from meta_venta where id_mes = ? and id_vendedor = '00000005' and cuota > 0", objetivo));

        // visits: seller 00000005 on Mondays (day 2)
        frmProgramacionVisitasClientes v = new frmProgramacionVisitasClientes();
        ModelClass visitas = Ui.field(v, "Model");
        Ui.onEdt(() -> {
            ((ComboBoxModel) Ui.field(v, "cboVendedor")).setSelectedValue("00000005");
            ((ComboBoxModel) Ui.field(v, "cboDias")).setSelectedValue(2);
            ((JButton) Ui.field(v, "jButton1")).doClick();
        });
        assertTrue(Ui.waitFor(() -> visitas.getRowCount() == 2, 10000));
        // The count taken before BtnNuevo shows that exactly one schedule is added.
        int antes = Db.count("select count(*) from programacion_visita");
        Ui.later(() -> ((JButton) Ui.field(v, "BtnNuevo")).doClick());
        assertTrue(Ui.waitMessage("Ok", 10000), String.valueOf(Ui.messages));
        assertEquals(antes + 1, Db.count("select count(*) from programacion_visita"));
        assertEquals(2, Db.count("select count(*) from det_programacion_visita d join programacion_visita p using (id_programacion) "
                + "where p.id_programacion = (select max(id_programacion) from programacion_visita) and p.id_vendedor = '00000005'"));
        Ui.onEdt(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        // Printing is shown as a JDialog holding a JRViewer. The 20 s wait allows for filling the
        // report.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, x -> true) != null), 20000));
    }
}
