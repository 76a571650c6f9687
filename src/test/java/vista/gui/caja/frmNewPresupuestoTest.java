/*
 * Exercises the budget dialog without a list screen. Two budgets for the same person in charge are
 * saved through one dialog. The second is then read back from the v_presupuesto view and passed to
 * the edit constructor, and its amount is raised. A save without a person in charge must be
 * refused. grabar clicks Grabar and waits for the message but leaves the dialog open, so the loop
 * can reuse it.
 */
package vista.gui.caja;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Budgets are given to a person in charge, and edited. */
class frmNewPresupuestoTest {

    @BeforeAll
    static void open() {
        Sesion.abrir();
    }

    static void grabar(frmNewPresupuesto dlg, String mensaje) {
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
    }

    @Test
    void registraYEditaPresupuestos() {
        String obs = "PRESUPUESTO " + System.nanoTime();
        // A one-element array lets the lambdas, which can only capture effectively final locals,
        // assign the dialog built on the event thread.
        frmNewPresupuesto[] dlg = new frmNewPresupuesto[1];
        Ui.onEdt(() -> dlg[0] = new frmNewPresupuesto(null, true));
        // Waits until the branch combo exists, so the form is built before it is filled.
        assertTrue(Ui.waitFor(() -> Ui.field(dlg[0], "cboSucursal") != null, 5000));
        for (String importe : new String[]{"1500.00", "2500.00"}) {
            Ui.onEdt(() -> {
                Ui.<JTextField>field(dlg[0], "txtIdResponsable").setText("00000005");
                Ui.<JTextField>field(dlg[0], "txtImpAsignado").setText(importe);
                // Each budget's observation ends with its own amount, which is how the edit below
                // finds the 2500.00 one.
                Ui.<JTextArea>field(dlg[0], "txtObservaciones").setText(obs + " " + importe);
            });
            grabar(dlg[0], "efecutado con exito");
        }
        assertEquals(2, Db.count("select count(*) from presupuesto where observaciones like ? and id_vendedor = '00000005'", obs + "%"));

        // edit the second from its row of v_presupuesto
        ListTableModel data = Db.query("select * from v_presupuesto where observaciones = ?", obs + " 2500.00");
        // Row 0 of the query result is the row the edit constructor loads.
        Ui.onEdt(() -> dlg[0] = new frmNewPresupuesto(null, true, 0, data));
        // Waits for the loaded amount before overwriting it, so the load cannot overwrite the new
        // value.
        assertTrue(Ui.waitFor(() -> "2500.00".equals(Ui.<JTextField>field(dlg[0], "txtImpAsignado").getText()), 5000));
        Ui.onEdt(() -> Ui.<JTextField>field(dlg[0], "txtImpAsignado").setText("2800.00"));
        grabar(dlg[0], "efecutado con exito");
        // The edited budget keeps its observation and now totals 2800.
        assertEquals(1, Db.count("select count(*) from presupuesto where observaciones = ? and imp_total = 2800", obs + " 2500.00"));
    }

    @Test
    void sinResponsableNoSeGraba() {
        frmNewPresupuesto[] dlg = new frmNewPresupuesto[1];
        Ui.onEdt(() -> dlg[0] = new frmNewPresupuesto(null, true));
        Ui.onEdt(() -> Ui.<JTextField>field(dlg[0], "txtImpAsignado").setText("100.00"));
        grabar(dlg[0], "Seleccione el responsable");
    }
}
