/*
 * Checks the cash reports against movements this class records: @BeforeAll opens the cash session
 * and saves two movements tagged with G, and the tests then build each form on the event thread,
 * click its list or print button and check the table model or the report viewer. impreso and
 * closeViewers are public static so other report tests reuse them to detect a shown report and to
 * dispose every showing dialog afterwards.
 */
package Reportes.Caja;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** The cash reports (expenses rendered, profit by month, collections check) list and print. */
public class frmRendicionesCajaTest {

    /**
     * nanoTime makes the text unique to this run, so report text can be searched for exactly the
     * movements saved here.
     */
    static final String G = "REPORTE " + System.nanoTime();

    @BeforeAll
    static void datos() {
        Sesion.abrir();
        // Both saves carry 75 and differ only in the signo argument; the profit check below
        // expects at least 75 in this month's sales and in its expenses.
        for (int signo : new int[]{1, -1}) {
            Object[] r = new database.DataSet().Ejecutar("fn_grabar_movimiento_diverso", 1, 0, 1, "00000005", 0, 1, "0001", "0000009",
                    null, 75, 0, G, 10, 1, 1, "1", "", 1, "20", 1, "4", signo,
                    "[[\"EFECTIVO\",\"\",\"0\",\"\",\"S/\",\"75.00\",\"75.00\",\"75.00\",\"0.00\",1,\"01\",0,\"00000\",0,1]]",
                    75, "00000005", 0, 0, 0, null);
            // The function answers "Ok" in its first column when the movement was saved.
            assertEquals("Ok", r[0]);
        }
    }

    /** A report window was shown, and no "could not build" message. */
    public static boolean impreso() {
        // Only the first showing dialog that contains a JRViewer is looked at; the result is then
        // false if any message collected so far says the report could not be built.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && Ui.find((JDialog) w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null) {
                return !String.valueOf(Ui.messages).contains("No se pudo generar");
            }
        }
        return false;
    }

    @Test
    void listanEImprimenLosReportesDeCaja() {
        // expenses rendered by a cash box in the month
        frmRendicionesCaja[] r = new frmRendicionesCaja[1];
        // One-element arrays let the lambdas given to onEdt store the form built on the event
        // thread.
        Ui.onEdt(() -> r[0] = new frmRendicionesCaja());
        // Messages are cleared first so impreso only sees what this print produced.
        Ui.messages.clear();
        Ui.onEdt(() -> {
            Ui.<JCheckBox>field(r[0], "chkEgresos").setSelected(true);
            Ui.<JButton>field(r[0], "jButton5").doClick();
        });
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        // Spaces on both sides make the date match only as a whole field, and the report must not
        // show a calendar object's toString text.
        String hoy = " " + new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()) + " ";
        assertTrue(testutil.Reporte.texto().contains(hoy) && !testutil.Reporte.texto().contains("GregorianCalendar"), testutil.Reporte.texto());
        closeViewers();

        // profit by month: this month's sales and expenses
        frmReporteUtilidades[] u = new frmReporteUtilidades[1];
        Ui.onEdt(() -> u[0] = new frmReporteUtilidades());
        int mes = java.time.LocalDate.now().getMonthValue();
        Ui.onEdt(() -> {
            Ui.<Components.ComboBox.ComboBoxModel>field(u[0], "cboPeriodo").setSelectedItem(String.valueOf(java.time.Year.now().getValue()));
            Ui.<Components.ComboBox.ComboBoxModel>field(u[0], "cboMesIni").setSelectedValue(1);
            Ui.<Components.ComboBox.ComboBoxModel>field(u[0], "cboMesFin").setSelectedValue(12);
            Ui.<JButton>field(u[0], "jButton1").doClick();
        });
        ModelClass m = Ui.field(u[0], "Model");
        // Months 1 to 12 of this year give one row per month; row mes - 1 is the current month, so
        // month 3 is row 2.
        assertTrue(Ui.waitFor(() -> m.getRowCount() == 12, 5000));
        // Values are formatted with thousands separators, removed before parsing.
        assertTrue(Double.parseDouble(String.valueOf(m.getValueAt(mes - 1, 3)).replace(",", "")) >= 75, "sales of the month");
        assertTrue(Double.parseDouble(String.valueOf(m.getValueAt(mes - 1, 5)).replace(",", "")) >= 75, "expenses of the month");

        // the collections check lists the income and prints it
        frmVereficacionCobranzas[] v = new frmVereficacionCobranzas[1];
        Ui.onEdt(() -> v[0] = new frmVereficacionCobranzas());
        Ui.onEdt(() -> {
            Ui.<JCheckBox>field(v[0], "chkTodLets").setSelected(true);
            Ui.<JButton>field(v[0], "btnOperaciones").doClick();
        });
        ModelClass c = Ui.field(v[0], "Model");
        assertTrue(Ui.waitFor(() -> c.getRowCount() > 0, 5000), "listed");
        // Cleared again so the print check ignores messages left by the listing.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(v[0], "btnEjecutar").doClick());
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        closeViewers();
    }

    @Test
    void elReportePorMesEsDelAnioElegido() {
        // This movement is dated one year back and tagged with its own unique text.
        String anterior = "ANTERIOR " + System.nanoTime();
        Object[] r = new database.DataSet().Ejecutar("fn_grabar_movimiento_diverso", 1, 0, 1, "00000005", 0, 1, "0001", "0000010",
                java.time.LocalDate.now().minusYears(1).toString(), 75, 0, anterior, 10, 1, 1, "1", "", 1, "20", 1, "4", -1,
                "[[\"EFECTIVO\",\"\",\"0\",\"\",\"S/\",\"75.00\",\"75.00\",\"75.00\",\"0.00\",1,\"01\",0,\"00000\",0,1]]",
                75, "00000005", 0, 0, 0, null);
        assertEquals("Ok", r[0]);
        frmRendicionesCaja[] f = new frmRendicionesCaja[1];
        Ui.onEdt(() -> f[0] = new frmRendicionesCaja());
        Ui.messages.clear();
        Ui.onEdt(() -> {
            Ui.<JCheckBox>field(f[0], "chkEgresos").setSelected(true);
            Ui.<JButton>field(f[0], "jButton5").doClick();
        });
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        // The text is read before closeViewers disposes the dialog; the report must include this
        // run's G movement and exclude the year-old one.
        String texto = testutil.Reporte.texto();
        closeViewers();
        assertTrue(texto.contains(G) && !texto.contains(anterior), texto);
    }

    @Test
    void utilidadesSinPeriodoAvisa() {
        frmReporteUtilidades[] u = new frmReporteUtilidades[1];
        Ui.onEdt(() -> u[0] = new frmReporteUtilidades());
        Ui.messages.clear();
        // no period listed, as when the list could not be loaded
        Ui.onEdt(() -> Ui.<javax.swing.JComboBox>field(u[0], "cmbPeriodo").removeAllItems());
        Ui.later(() -> Ui.<JButton>field(u[0], "jButton1").doClick());
        assertTrue(Ui.waitMessage("No se pudo consultar las utilidades", 10000), String.valueOf(Ui.messages));
    }

    /**
     * Disposes every showing JDialog, not just report viewers, on the event thread.
     */
    public static void closeViewers() {
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }
        });
    }
}
