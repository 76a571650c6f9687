/*
 * Creates two credits for customer P1301 through fn_credito_nuevo: credit a with three
 * instalments, and credit b with no instalment list. The test then checks that the instalments
 * shown follow the last credit selected. Five times over, it selects a and then b at once, each
 * time firing the grid's key-release listeners, so the look-ups for both credits overlap. After a
 * wait it requires that modelCuotas hold one row and that column 13 of tblCuotas carry b's id,
 * meaning a's answer did not replace b's.
 */
package vista.gui.ventas.listados;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A customer's credits are listed and the selected credit shows its own instalments. */
class frmListCreditosTest {

    /**
     * The credit number is System.nanoTime() modulo 10000000, formatted as 7 digits; 123456789012
     * gives "6789012". cuotas is passed through as the instalment list and may be null.
     */
    static int credito(String cuotas) {
        return ((Number) Db.value("select fn_credito_nuevo('C', 1, 'P1301', null, 'F001', ?, now()::timestamp, 1, 300, 300, 'Credito',"
                + " 30, '00000005', '1', null, null, '', 'V', ?)", String.format("%07d", System.nanoTime() % 10000000), cuotas)).intValue();
    }

    @Test
    void cuotasDelCreditoSeleccionado() {
        int a = credito("[[1, \"\", 100, 0, 100], [2, \"\", 100, 0, 100], [3, \"\", 100, 0, 100]]");
        int b = credito(null);
        ArrayList<Object> cliente = new ArrayList<>();
        cliente.add("P1301");
        frmListCreditos[] f = new frmListCreditos[1];
        // The form is built on the event thread, and the one-element array carries it out of the
        // lambda.
        Ui.onEdt(() -> f[0] = new frmListCreditos(null, false, cliente));
        JTable creditos = Ui.field(f[0], "tblGridCreditos");
        assertTrue(Ui.waitFor(() -> creditos.getRowCount() >= 2, 10000));
        ListTableModel cred = Ui.field(f[0], "tblCred");
        int[] fila = new int[2];
        for (int i = 0; i < cred.getRowCount(); i++) {
            // Column 14 holds the credit id, which maps each created credit to its row.
            int id = Integer.parseInt(cred.getValueAt(i, 14).toString());
            if (id == a) fila[0] = i;
            if (id == b) fila[1] = i;
        }
        ModelClass cuotas = Ui.field(f[0], "modelCuotas");
        // the user goes to credit a and on at once to credit b with the arrow keys, a few times
        for (int vez = 0; vez < 5; vez++) {
            Ui.onEdt(() -> {
                for (int r : fila) {
                    // changeSelection moves the selection as the arrow keys would, and the key
                    // listeners then start the look-up for that row.
                    creditos.changeSelection(r, 0, false, false);
                    for (KeyListener k : creditos.getKeyListeners()) {
                        k.keyReleased(new KeyEvent(creditos, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
                    }
                }
            });
            Ui.sleep(1000); // both look-ups have come back
            Object[] visto = new Object[2];
            Ui.onEdt(() -> {
                // Both values are read on the event thread, so they reflect the state the form
                // shows.
                visto[0] = cuotas.getRowCount();
                visto[1] = ((ListTableModel) Ui.field(f[0], "tblCuotas")).getValueAt(0, 13);
            });
            assertEquals(1, visto[0], "credit b's one instalment");
            assertEquals(String.valueOf(b), visto[1].toString(), "Grabar takes credit b's instalment");
        }
    }
}
