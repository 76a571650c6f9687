/*
 * Stores an accounting entry through LAsiento__Contable, then drives frmAnularAsientoContable by
 * its private fields. The screen finds the entry by year, auxiliary, voucher type, series and
 * number, and annuls it twice: the first try must succeed and the second must be refused. A second
 * test calls AnularAsiento with no row selected and expects a failure message, with the main
 * panel's glass pane hidden again afterwards. Both tests log in first through the private static
 * Ingresar.
 */
package vista.gui.Contabilidad.Operaciones;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import Contabilidad.EAsiento__Contable;
import Contabilidad.LAsiento__Contable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;

/** An entry is found by its voucher and annulled; annulling it again is refused. */
class frmAnularAsientoContableTest {

    @Test
    void anulaElAsientoDelComprobante() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        int anio = LocalDate.now().getYear();
        // Seven digits, zero padded, so each run looks for its own voucher: a remainder of 42
        // becomes "0000042".
        String numero = String.format("%07d", System.nanoTime() % 10000000);
        // The detail model has 24 columns, though each row fills only the first 16. Column 6 holds
        // the debit, column 7 the credit and column 10 the account id from fn_id_cuenta, so these
        // two rows balance at 80.00.
        ModelClass det = new ModelClass();
        for (int c = 0; c < 24; c++) {
            det.addColumn("c" + c);
        }
        Object[] linea = {"", "", 3, "", "", "", "80.00", "0", "", "+", Db.value("select fn_id_cuenta('6361')"), "0", "", "0", "0", "1"};
        det.addRow(linea);
        det.addRow(new Object[]{"", "", 3, "", "", "", "0", "80.00", "", "+", Db.value("select fn_id_cuenta('1041')"), "0", "", "0", "0", "1"});
        EAsiento__Contable a = new EAsiento__Contable();
        a.setOp(1);
        a.setId_empresa(1);
        a.setId_sucursal(1);
        a.setId_proceso(anio);
        a.setId_mes(LocalDate.now().getMonthValue());
        a.setSubddiarioId(5);
        a.setId_comprobante(3);
        a.setSerie("0002");
        a.setNumero(numero);
        a.setConcepto_das("PAGO DE LUZ");
        a.setTipo_cambio(BigDecimal.ZERO);
        a.setModelo(det);
        // Grabar returns an array whose first slot is "Ok" on success and whose second is the
        // entry id. That id is compared below with the grid's first column and used in the final
        // database check, and the whole array serves as the failure text.
        Object[] r = new LAsiento__Contable(new util.Gutil().paramsDatabase()).Grabar(a);
        assertEquals("Ok", r[0], java.util.Arrays.toString(r));

        frmAnularAsientoContable[] s = new frmAnularAsientoContable[1];
        Ui.onEdt(() -> {
            new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane);
            s[0] = new frmAnularAsientoContable();
        });
        JTable grid = Ui.field(s[0], "tblGrid");
        Ui.sleep(1500); // the list the screen opens with is read in the background
        Ui.onEdt(() -> {
            Ui.<ComboBoxModel>field(s[0], "cboProceso").setSelectedValue(anio);
            Ui.<ComboBoxModel>field(s[0], "cboAuxiliar").setSelectedValue(4);
            Ui.<ComboBoxModel>field(s[0], "cboComprobante").setSelectedValue(3);
            Ui.<JTextField>field(s[0], "txtSerie").setText("0002");
            Ui.<JTextField>field(s[0], "txtNumero").setText(numero);
            Ui.<JButton>field(s[0], "jButton2").doClick();
        });
        // Exactly one row must match the filters before the id in its first column is compared.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        assertEquals(String.valueOf(r[1]), String.valueOf(grid.getValueAt(0, 0)));
        // The same steps run twice. The first annul must report "Asiento Anulado", and the second
        // must be refused because the entry is already annulled. After each try the reread list
        // still shows the single row, with "3" in its model column 10.
        for (String aviso : new String[]{"Asiento Anulado", "El asiento ya está anulado"}) {
            Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
            // Queued with Ui.later so the test thread is free to wait for the message the click
            // raises.
            Ui.later(() -> Ui.<JButton>field(s[0], "jButton4").doClick());
            assertTrue(Ui.waitMessage(aviso, 10000), String.valueOf(Ui.messages));
            // the list is read again: the entry shows annulled
            assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "3".equals(String.valueOf(grid.getModel().getValueAt(0, 10))), 10000));
        }
        // The database row for the entry is checked against the same value 3 that the grid showed
        // after both tries.
        assertEquals(3, Db.count("select id_estado from asiento_contable where id_asiento = ?", r[1]));
    }

    @Test
    void anularSinFilaAvisaYLiberaLaVentana() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        frmAnularAsientoContable[] s = new frmAnularAsientoContable[1];
        Ui.onEdt(() -> {
            new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane);
            s[0] = new frmAnularAsientoContable();
            Ui.<JTable>field(s[0], "tblGrid").clearSelection();
            // Called directly on the event thread with the selection cleared, so no row supplies
            // an entry to annul.
            Ui.call(s[0], "AnularAsiento");
        });
        assertTrue(Ui.waitMessage("No se pudo anular", 10000), String.valueOf(Ui.messages));
        // The glass pane of the main panel's root pane must end hidden, so a failed annul does not
        // leave the window blocked.
        assertTrue(Ui.waitFor(() -> !javax.swing.SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane).getGlassPane().isVisible(), 10000));
    }
}
