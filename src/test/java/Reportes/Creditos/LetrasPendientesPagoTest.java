/*
 * Runs the credit reports one after another in a cash session and checks that each one prints.
 * impreso clears the collected messages, starts the print through Ui.later and waits up to ten
 * seconds for frmRendicionesCajaTest.impreso. It then closes the viewers, so the next report
 * starts with none open. The pending bills are also exported and read back, and filtered by dates.
 * Finally, a collector filter with none chosen must warn and print nothing.
 */
package Reportes.Creditos;

import static org.junit.jupiter.api.Assertions.*;

import Reportes.Caja.frmRendicionesCajaTest;
import Reportes.Creditos.Proveedores.frmCuentasPorPagarAgrupado;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** The credit reports list the seeded credits and print. */
class LetrasPendientesPagoTest {

    static void impreso(Runnable imprimir) {
        Ui.messages.clear();
        Ui.later(imprimir);
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        frmRendicionesCajaTest.closeViewers();
    }

    @Test
    void listanEImprimenLosReportesDeCreditos() throws Exception {
        Sesion.abrir();
        // pending bills of the customers
        LetrasPendientesPago[] l = new LetrasPendientesPago[1];
        Ui.onEdt(() -> {
            l[0] = new LetrasPendientesPago();
            Ui.call(l[0], "CargarCreditos", "");
        });
        // The model is read after the load call and then polled, since the rows may arrive after
        // the call returns.
        ModelClass m = Ui.field(l[0], "Model");
        assertTrue(Ui.waitFor(() -> m.getRowCount() > 0, 5000), "the credits are listed");
        Ui.messages.clear();
        Ui.later(() -> Ui.call(l[0], "ValidaImprecion"));
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        assertTrue(testutil.Reporte.texto().contains("CLIENTE DE CREDITO DEMO"), "the preview holds the seeded credit");
        frmRendicionesCajaTest.closeViewers();
        java.io.File hoja = new java.io.File("c:/temp/LETRAS.xls");
        hoja.getAbsoluteFile().getParentFile().mkdirs(); // as on Windows
        // Deleting first means the cell found below comes from this export, not from a file left
        // by an earlier run.
        hoja.delete();
        Ui.onEdt(() -> Ui.<JButton>field(l[0], "btnExportar").doClick());
        // findCell returns null when no cell holds the text, which the assertion below checks.
        Object celda = jxl.Workbook.getWorkbook(hoja).getSheet(0).findCell("CLIENTE DE CREDITO DEMO");
        hoja.delete();
        assertNotNull(celda, "the export holds it");
        // by the bills' draw dates
        Ui.onEdt(() -> {
            Ui.<javax.swing.JRadioButton>field(l[0], "rdbPorFechas").setSelected(true);
            // Date 0 is the epoch, so the range begins far back.
            Ui.<com.toedter.calendar.JDateChooser>field(l[0], "txtFecDesde").setDate(new java.util.Date(0));
        });
        Ui.messages.clear();
        Ui.later(() -> Ui.call(l[0], "ValidaImprecion"));
        assertTrue(Ui.waitFor(frmRendicionesCajaTest::impreso, 10000), String.valueOf(Ui.messages));
        assertTrue(testutil.Reporte.texto().contains("CLIENTE DE CREDITO DEMO"), "the preview by dates holds it");
        frmRendicionesCajaTest.closeViewers();

        // a customer's statement
        frmEstadoCuentaXCliente[] e = new frmEstadoCuentaXCliente[1];
        Ui.onEdt(() -> {
            e[0] = new frmEstadoCuentaXCliente();
            // The customer field is set before loading, and the same code is passed to
            // CargarCreditos.
            Sesion.poner(e[0], "Id_cliente", "P1301");
            Ui.call(e[0], "CargarCreditos", "P1301");
        });
        ModelClass c = Ui.field(e[0], "modelCreditos");
        assertTrue(Ui.waitFor(() -> c.getRowCount() > 0, 5000), "his credits");
        impreso(() -> Ui.call(e[0], "ValidaImprecion"));

        // the suppliers' payables, grouped
        frmCuentasPorPagarAgrupado[] p = new frmCuentasPorPagarAgrupado[1];
        Ui.onEdt(() -> p[0] = new frmCuentasPorPagarAgrupado());
        impreso(() -> Ui.<JButton>field(p[0], "jButton2").doClick());

        // the collectors' credits
        frmCreditosPorVendedor[] v = new frmCreditosPorVendedor[1];
        Ui.onEdt(() -> v[0] = new frmCreditosPorVendedor());
        impreso(() -> Ui.<JButton>field(v[0], "jButton2").doClick());

        // by collector with none chosen: warned, and nothing is printed
        Ui.messages.clear();
        Ui.later(() -> {
            Ui.<javax.swing.JRadioButton>field(v[0], "rdbPorGestor").setSelected(true);
            Ui.<JButton>field(v[0], "jButton2").doClick();
        });
        assertTrue(Ui.waitMessage("Seleccione el vendedor", 5000), String.valueOf(Ui.messages));
        // Passes only if no print appears within the five seconds.
        assertFalse(Ui.waitFor(frmRendicionesCajaTest::impreso, 5000), "no report without a collector");
    }
}
