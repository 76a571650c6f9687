/*
 * Drives the cheque list: two cheques are registered through the cheque dialog opened from the
 * list. The list is then reloaded and the second cheque is reopened and marked endorsed. Two
 * further saves, one missing the amount and one missing the cost centre, must be refused. abrir
 * opens the dialog with either button and picks series, bank and account. grabar saves, waits for
 * the message and disposes the dialog. The gloss carries a nanoTime tag, and both amounts share a
 * two-digit tail so fila can find a row by amount.
 */
package vista.gui.caja.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;
import vista.gui.caja.frmNewChequebancario;

/** Cheques drawn on a bank account are registered from their list, listed and edited. */
class frmListChequesBancariosTest {

    static frmListChequesBancarios screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmListChequesBancarios());
    }

    static frmNewChequebancario abrir(String boton) {
        // The button name is a parameter, so the same helper opens the dialog for a new cheque and
        // for the selected one.
        Ui.later(() -> Ui.<JButton>field(screen, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewChequebancario.class) != null, 10000));
        frmNewChequebancario dlg = Ui.window(frmNewChequebancario.class);
        Ui.onEdt(() -> {
            javax.swing.JComboBox serie = Ui.field(dlg, "cmbSerie");
            // Only set when nothing is selected, so a cheque opened for editing keeps its own
            // series.
            if (serie.getSelectedIndex() < 0) {
                serie.setSelectedIndex(0); // the user picks the series: he has no default one
            }
            Ui.<Components.ComboBox.ComboBoxModel>field(dlg, "cboBanco").setSelectedValue(2); // the bank, then its account
            javax.swing.JComboBox cuenta = Ui.field(dlg, "cmbCuenta");
            // Guarded by the item count because JComboBox.setSelectedIndex(0) throws on an empty
            // combo.
            if (cuenta.getSelectedIndex() < 0 && cuenta.getItemCount() > 0) {
                cuenta.setSelectedIndex(0);
            }
        });
        Ui.sleep(1000); // the look-up of its series has come back
        return dlg;
    }

    static void grabar(frmNewChequebancario dlg, String mensaje) {
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void registraListaYEditaCheques() {
        String g = "CHEQUE " + System.nanoTime();
        // Cents from the last two digits of nanoTime: a value ending in 57 gives amounts 350.57
        // and 420.57, and otro is the second.
        String c = String.format("%02d", System.nanoTime() % 100);
        String otro = "420." + c;
        for (String importe : new String[]{"350." + c, otro}) {
            frmNewChequebancario dlg = abrir("btnNuevo1");
            Ui.onEdt(() -> {
                // Each cheque gets its own seven-digit number.
                Ui.<JTextField>field(dlg, "txtNumero").setText(String.format("%07d", System.nanoTime() % 10000000));
                Sesion.poner(dlg, "ID_PROVEEDOR", "P1201");
                Ui.<JTextField>field(dlg, "txtDocProveedor").setText("20601234561");
                Ui.<JTextField>field(dlg, "txtProveedor").setText("SERVICIOS GENERALES EL ALBA S.A.C.");
                Ui.<JTextField>field(dlg, "txtImporte").setText(importe);
                Ui.<JTextField>field(dlg, "txtIdCentroCostos").setText("1");
                Sesion.poner(dlg, "Id_Centrocostos", 1);
                Ui.<JTextField>field(dlg, "txtGlosa").setText(g + " " + importe);
            });
            // the concept typed and confirmed with Enter
            JTextField concepto = Ui.field(dlg, "txtIdconcepto");
            Ui.onEdt(() -> {
                concepto.setText("3");
                // dispatchEvent hands the key press to the field's listeners, so the concept is
                // looked up as if the user had pressed Enter; the wait below confirms the
                // description was filled.
                concepto.dispatchEvent(new java.awt.event.KeyEvent(concepto, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
                        java.awt.event.KeyEvent.VK_ENTER, '\n'));
            });
            assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtConcepto").getText().isEmpty(), 5000));
            grabar(dlg, "efectuado con exito");
        }
        // Counts through v_cheques, requiring both rows to be tied to a bank account.
        assertEquals(2, Db.count("select count(*) from v_cheques where glosa like ? and id_cuentabanco is not null", g + "%"));

        JTable grid = Ui.field(screen, "tblGrid");
        // listar is invoked by reflection with an empty argument to reload the grid.
        Ui.onEdt(() -> Ui.call(screen, "listar", ""));
        assertTrue(Ui.waitFor(() -> fila(grid, otro) >= 0, 5000), "listed");
        Ui.sleep(1000);

        // edit the second: it is endorsed, its number and amount stay
        Ui.onEdt(() -> grid.changeSelection(fila(grid, otro), 1, false, false));
        frmNewChequebancario dlg = abrir("btnEditar1");
        // Confirms the edit dialog loaded the second cheque and not another row.
        assertEquals(g + " " + otro, Ui.<JTextField>field(dlg, "txtGlosa").getText());
        Ui.onEdt(() -> Ui.<javax.swing.JCheckBox>field(dlg, "chkEndosado").setSelected(true));
        grabar(dlg, "efectuado con exito");
        // The amount is sent as text and cast to numeric in the query; the endorsed flag must be
        // true and concept 3 kept.
        assertEquals(true, Db.value("select endosado from v_cheques where glosa = ? and imp_movimiento = ?::numeric and id_concepto = '3'",
                g + " " + otro, otro));
    }

    @Test
    void unChequeSinImporteNoSeGraba() {
        frmNewChequebancario dlg = abrir("btnNuevo1");
        Ui.onEdt(() -> {
            Ui.<JTextField>field(dlg, "txtNumero").setText("0000001");
            Ui.<JTextField>field(dlg, "txtDocProveedor").setText("20601234561");
        });
        // With a number and a document but no amount, the amount check is the one reported.
        grabar(dlg, "Ingrese el importe");
    }

    @Test
    void unChequeSinCentroDeCostosNoSeGraba() {
        frmNewChequebancario dlg = abrir("btnNuevo1");
        Ui.onEdt(() -> {
            Ui.<JTextField>field(dlg, "txtNumero").setText("0000001");
            Ui.<JTextField>field(dlg, "txtDocProveedor").setText("20601234561");
            Ui.<JTextField>field(dlg, "txtImporte").setText("100.00");
        });
        // With the amount filled, the save now stops at the missing cost centre.
        grabar(dlg, "Seleccione el centro de costos");
    }

    static int fila(JTable grid, String importe) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            // String.valueOf makes the comparison work whatever type the grid cell holds, so
            // "420.57" matches a numeric or text cell.
            if (importe.equals(String.valueOf(grid.getValueAt(i, 4)))) {
                return i;
            }
        }
        return -1;
    }
}
