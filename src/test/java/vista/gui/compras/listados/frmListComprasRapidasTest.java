/*
 * Drives the fast-purchase list end to end against the database: a purchase is entered from the
 * list, saved only once a supplier document is given, edited from the list and annulled. The stock
 * of one product is checked after each step. The static helpers are shared by these steps: stock
 * reads the current quantity, abrir clicks a named button of the list and waits for the window
 * class it opens, and selecciona selects the grid row whose second column ends with the purchase
 * number. A second test checks that the Escape key binding closes the list.
 */
package vista.gui.compras.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.compras.frmCompras;
import vista.gui.compras.frmNewCompraRapida;

/** Fast purchases: new from the list, refused without supplier, edited from the list, annulled. */
class frmListComprasRapidasTest {

    static double stock() {
        // Coalesce turns a product with no stock rows into 0, so the before and after differences
        // still work from an empty start.
        return ((Number) Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P002' and id_almacen = 1")).doubleValue();
    }

    static java.awt.Window abrir(Object lista, String boton, Class<? extends java.awt.Window> tipo) {
        AbstractButton b = Ui.field(lista, boton);
        // The click is queued and not awaited, so the test thread stays free to poll for up to 10
        // s while the new window opens.
        Ui.later(b::doClick);
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        return Ui.window(tipo);
    }

    @Test
    void nuevaEditadaYAnulada() throws Exception {
        // Login goes through the non-public Ingresar method by reflection and must return true
        // before any screen is built.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // The main window's shared root pane is put in a throwaway frame so it has a parent
        // container during the test.
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        double antes = stock();
        // The last six digits of the nanosecond clock give a purchase number unlikely to clash
        // with earlier runs; for example, 123456789012 gives 789012.
        String numero = String.valueOf(System.nanoTime() % 1000000);
        frmListComprasRapidas lista = new frmListComprasRapidas();

        frmNewCompraRapida d = (frmNewCompraRapida) abrir(lista, "btnNuevo1", frmNewCompraRapida.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtSerie")).setText("F777");
            ((JTextField) Ui.field(d, "txtNumero")).setText(numero);
            ((ModelClass) Ui.field(d, "ModelDetalle")).addRow(new Object[]{"P002", "ACEITE", "UND", "5", "11.80", "59.00", 1});
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        // The first save has no supplier document, so the warning is the expected outcome; the
        // captured messages are shown if the wait times out.
        assertTrue(Ui.waitMessage("Ingrese el proveedor", 10000), String.valueOf(Ui.messages));
        // postActionEvent fires the action the field gets on Enter, before the save is retried.
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtDocProveedor")).setText("20100000001");
            ((JTextField) Ui.field(d, "txtDocProveedor")).postActionEvent();
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // Five units of P002 were saved, so stock rises by exactly 5, and the total is 5 × 11.80 =
        // 59.00.
        assertEquals(antes + 5, stock(), 0.001);
        assertEquals(59.0, ((Number) Db.value("select imp_total from compra where nro_doc_compra = ?", numero)).doubleValue(), 0.001);

        JTable grid = Ui.field(lista, "tblGrid");
        assertTrue(Ui.waitFor(() -> selecciona(grid, numero), 10000));
        // edit: 8 units instead of 5
        frmCompras e = (frmCompras) abrir(lista, "btnEditar1", frmCompras.class);
        // Earlier messages are dropped so the wait cannot match the first save's success.
        Ui.messages.clear();
        Ui.onEdt(() -> {
            ((ModelClass) Ui.field(e, "ModelDetalle")).setValueAt("8", 0, 3);
            ((AbstractButton) Ui.field(e, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // The edit replaces the quantity instead of adding to it, so stock ends at antes + 8 and
        // not antes + 13.
        assertEquals(antes + 8, stock(), 0.001);

        Ui.messages.clear();
        Ui.sleep(1500); // the list reloads after the dialog closes
        // The row is searched again because the reload can replace the grid's rows and selection.
        assertTrue(Ui.waitFor(() -> selecciona(grid, numero), 10000));
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "btnAnular")).doClick());
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        // Annulling takes back all 8 units, which returns stock to its starting value.
        assertEquals(antes, stock(), 0.001);
    }

    @Test
    void escapeCierraLaListaSinHaberModificado() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        // The one-element array lets the lambda run on the event thread hand the frame back to the
        // test.
        frmListComprasRapidas[] lista = new frmListComprasRapidas[1];
        Ui.onEdt(() -> {
            lista[0] = new frmListComprasRapidas();
            // The internal frame sits in a desktop pane before it is shown, and Escape goes
            // through the root pane's key binding instead of a real key press.
            new JDesktopPane().add(lista[0]);
            lista[0].setVisible(true);
            JRootPane rp = lista[0].getRootPane();
            rp.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                    .actionPerformed(new ActionEvent(rp, ActionEvent.ACTION_PERFORMED, null));
        });
        // isClosed is read after onEdt returns, so the close action has already run.
        assertTrue(lista[0].isClosed());
    }

    static boolean selecciona(JTable grid, String numero) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (String.valueOf(grid.getValueAt(i, 1)).endsWith(numero)) {
                grid.setRowSelectionInterval(i, i);
                return true;
            }
        }
        return false;
    }
}
