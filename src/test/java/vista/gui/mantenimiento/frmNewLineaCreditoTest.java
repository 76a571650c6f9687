/*
 * Opens the credit-line dialog for customer 00000002 and shows that a blank extension amount is
 * refused. It then saves a 1500 limit with an extension of 0, reopens the dialog, extends the line
 * by 500, and checks through V_LINEACREDITO that the balance reaches 2000.00 while only one active
 * line exists.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.*;

import Security.frmLogin;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** A customer gets a credit line, which is then widened; a blank extension is refused. */
class frmNewLineaCreditoTest {

    /**
     * Builds the modal dialog on the event thread but shows it through Ui.later, because
     * setVisible on a modal dialog blocks until it closes; the one-element array carries the
     * instance out of the lambdas.
     */
    static frmNewLineaCredito abrir() {
        frmNewLineaCredito[] dlg = new frmNewLineaCredito[1];
        Ui.onEdt(() -> dlg[0] = new frmNewLineaCredito(null, true, new ArrayList<>(Arrays.asList("00000002"))));
        Ui.later(() -> dlg[0].setVisible(true));
        assertTrue(Ui.waitFor(() -> dlg[0].isShowing(), 8000));
        return dlg[0];
    }

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void asignaYAmpliaLineaDeCredito() {
        Ui.answerDialogs();
        // Sets the static user id on the login screen, since this class does not log in through
        // testutil.Sesion.
        frmLogin.Id_Usuario = "1";
        frmNewLineaCredito dlg = abrir();
        text(dlg, "txtLimite", "1500");
        text(dlg, "txtImpAmpliacion", "");
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Ingrese el importe de la ampliacion", 8000));
        text(dlg, "txtImpAmpliacion", "0");
        Ui.onEdt(() -> Ui.<JCheckBox>field(dlg, "chkVigencia").setSelected(true));
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Linea de credito asignada", 8000));
        Ui.onEdt(() -> dlg.dispose());
        // limite_linea reads back with two decimals, so String.valueOf gives 1500.00.
        assertEquals("1500.00", String.valueOf(Db.value("select limite_linea from V_LINEACREDITO where id_cliente = '00000002' and id_estado = 1")));

        frmNewLineaCredito edit = abrir();
        // Waiting for the reopened dialog to show the stored limit confirms the line loaded before
        // the extension is typed.
        assertTrue(Ui.waitFor(() -> "1500.00".equals(Ui.<JTextField>field(edit, "txtLimite").getText()), 8000));
        text(edit, "txtImpAmpliacion", "500");
        // Cleared so the next waitMessage cannot match the message left by the first save.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Linea de credito asignada", 8000));
        Ui.onEdt(() -> edit.dispose());
        assertEquals(1, Db.count("select count(*) from linea_credito where id_cliente = '00000002' and id_estado = 1"));
        // The 1500 limit plus the 500 extension gives a 2000.00 balance.
        assertEquals("2000.00", String.valueOf(Db.value("select saldo from V_LINEACREDITO where id_cliente = '00000002' and id_estado = 1")));
    }
}
