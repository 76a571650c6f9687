/*
 * Checks that a new comanda screen shows in txtNumero the number after the last one stored in
 * v_configseries for its selected series and comprobante.
 */
package vista.gui.restaurant.Operaciones;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** The comanda screen opens on the next number of its series. */
class frmNewComandaTest {

    @BeforeAll
    static void login() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
    }

    @Test
    void abreConElNumeroSiguienteDeSuSerie() {
        // A one-element array lets the lambda hand the screen built on the event thread back to
        // the test.
        frmNewComanda[] s = new frmNewComanda[1];
        Ui.onEdt(() -> s[0] = new frmNewComanda());
        JTextField numero = Ui.field(s[0], "txtNumero");
        String serie = String.valueOf(Ui.<javax.swing.JComboBox>field(s[0], "cmbSerie").getSelectedItem());
        Object comprobante = Ui.<Components.ComboBox.ComboBoxModel>field(s[0], "cboComprobante").getSelectedValue();
        Object correl = Db.value("select numero from v_configseries where id_tranzaccion = '20' and id_comprobante = ? and serie = ?"
                + " and id_estado = 1 and id_empresa = 1", comprobante, serie);
        // The stored correlative plus one, zero-padded to seven digits: 41 gives "0000042".
        String esperado = String.format("%07d", Integer.parseInt(correl.toString()) + 1);
        assertTrue(Ui.waitFor(() -> esperado.equals(numero.getText()), 10000), "'" + numero.getText() + "' for " + serie);
    }
}
