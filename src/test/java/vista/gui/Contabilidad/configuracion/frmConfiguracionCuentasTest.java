/*
 * Sets the debit and credit accounts of concepts for the purchases sub-journal through the
 * new-concept dialog of frmConfiguracionCuentas, and checks that a concept without accounts and a
 * save without a concept are refused. It then filters the list, edits one row's debit account from
 * the grid, and reads the new account back from the table and from the database. The main screen
 * is built directly on the event thread; each dialog is opened with later and then awaited,
 * because its button opens it as a modal window.
 */
package vista.gui.Contabilidad.configuracion;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The accounts of the concepts (rubros) of a sub-journal are set, listed and edited. */
class frmConfiguracionCuentasTest {

    /**
     * Sets the field's text, then feeds the key straight to its KeyListeners on the event thread;
     * the char is CHAR_UNDEFINED even for Enter.
     */
    static void tecla(Object dlg, String campo, String texto, int key) {
        Ui.onEdt(() -> {
            JTextField t = Ui.field(dlg, campo);
            t.setText(texto);
            KeyEvent e = new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
            for (java.awt.event.KeyListener l : t.getKeyListeners()) {
                l.keyPressed(e);
            }
        });
    }

    static frmNewRubroCuentaAuxiliar dialogo(Object screen, String boton) {
        Ui.later(() -> Ui.<JButton>field(screen, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewRubroCuentaAuxiliar.class) != null, 10000));
        return Ui.window(frmNewRubroCuentaAuxiliar.class);
    }

    /**
     * The concept code is only typed, not looked up; each account is entered with Enter, and the
     * credit account is skipped when haber is empty.
     */
    static void grabar(frmNewRubroCuentaAuxiliar d, String rubro, String debe, String haber) {
        Ui.onEdt(() -> Ui.<JTextField>field(d, "txtCodRubro").setText(rubro));
        tecla(d, "txtNroCuentaDebe", debe, KeyEvent.VK_ENTER);
        if (!haber.isEmpty()) {
            tecla(d, "txtNroCuentaHaber", haber, KeyEvent.VK_ENTER);
        }
        // The test reuses the same dialog for the next grabar call, so saving is expected to leave
        // it open.
        Ui.onEdt(() -> Ui.<JButton>field(d, "btnGrabar").doClick());
    }

    @Test
    void configuraListaYEditaCuentasDeRubros() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // A one-element array, so the screen built inside the lambda can be used after it.
        frmConfiguracionCuentas[] s = new frmConfiguracionCuentas[1];
        Ui.onEdt(() -> {
            s[0] = new frmConfiguracionCuentas();
            Ui.<JComboBox>field(s[0], "cmbAuxiliar").setSelectedIndex(1); // COMPRAS: its sub-journal REGISTRO DE COMPRAS
        });
        frmNewRubroCuentaAuxiliar d = dialogo(s[0], "btnNuevo2");
        grabar(d, "3", "6011", "4212");
        grabar(d, "4", "6361", "4212");
        // a concept without accounts, and no concept, are refused
        Ui.onEdt(() -> Ui.<JTextField>field(d, "txtCodRubro").setText("5"));
        Ui.onEdt(() -> Ui.<JButton>field(d, "btnGrabar").doClick());
        grabar(d, "", "6011", "");
        assertTrue(Ui.waitMessage("Configure al menos una cuenta contable", 5000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitMessage("Seleccione el rubro", 5000), String.valueOf(Ui.messages));
        Ui.onEdt(d::dispose);
        // Only concepts 3 and 4 of sub-journal 2 are stored, so neither refused save wrote a row.
        assertEquals(2, Db.count("select count(*) from configuracion_cuenta where subdiario_id = 2 and id_concepto in ('3', '4', '5')"));

        // listed by concept; the second one edited from the grid
        Ui.onEdt(() -> Ui.<JTextField>field(s[0], "txtFiltrar").setText("GASTOS"));
        JTable grid = Ui.field(s[0], "tblGrid");
        // The filter GASTOS is expected to leave only the row of concept 4, whose debit account
        // 6361 is in column 2.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "6361".equals(grid.getValueAt(0, 2)), 10000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        // The dialog opened by btnEditar2 edits the row selected just before.
        frmNewRubroCuentaAuxiliar e = dialogo(s[0], "btnEditar2");
        tecla(e, "txtNroCuentaDebe", "6011", KeyEvent.VK_ENTER);
        Ui.onEdt(() -> Ui.<JButton>field(e, "btnGrabar").doClick());
        // The grid shows the new debit account once the save is done, before the database is
        // checked.
        assertTrue(Ui.waitFor(() -> "6011".equals(grid.getValueAt(0, 2)), 10000));
        assertEquals("6011", Db.value("select p.nro_cuenta from configuracion_cuenta c join plan_cuenta p on p.id_plancuenta = c.id_cuentadebe"
                + " where c.subdiario_id = 2 and c.id_concepto = '4'"));
    }
}
