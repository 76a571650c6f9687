/*
 * Drives the sales-guide dialog end to end against the database. The first test logs in, draws
 * stock of P002 in warehouse 1 and saves a guide of 3 units. A save without addressee must be
 * refused. A complete save must lower that stock by 3 and show the print preview, and annulling
 * the guide from the guides' list must bring the stock back. It then opens a second dialog while
 * the Swing worker threads are busy and expects its series to fill. The second test checks the
 * gross amount saved for a discounted line followed by the empty line the screen adds.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A sales guide: refused without addressee, saved (the goods leave the warehouse), printed, listed, annulled. */
class frmNewGuiaremisionventasTest {

    /**
     * Adds up every stock row of P002 in warehouse 1; coalesce turns "no row" into 0, so the cast
     * and doubleValue still get a number.
     */
    static double stock() {
        return ((Number) Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P002' and id_almacen = 1")).doubleValue();
    }

    /**
     * Sets the text, then hands a KEY_PRESSED Enter event straight to every key listener of the
     * field, skipping the event queue, so the field's own Enter handling runs at once; callers run
     * it on the EDT.
     */
    static void enter(JTextField t, String texto) {
        t.setText(texto);
        KeyEvent e = new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
        for (java.awt.event.KeyListener l : t.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    @Test
    void guiaDeVenta() throws Exception {
        // getDeclaredMethod with setAccessible reaches the method whatever its access, and invoke
        // with a null target works because Ingresar is static; it must answer true.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // Runs the stock function for P002 in warehouse 1 with 50 before antes is read, so the
        // later checks rest only on the difference from that reading.
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 50)");
        double antes = stock();
        // as the guides' list opens it for the GRM series (V_SERIESLIST columns 1, 2, 3, 4, 8, 10)
        ArrayList data = new ArrayList(Arrays.asList("1", "GRM", "T001", "0", "20", "6", "D:\\Sistemas\\Plantillas\\Almacen\\GRM.jasper"));
        // A one-element array lets the lambda run on the EDT hand the built dialog back to the
        // test thread.
        frmNewGuiaremisionventas[] g = new frmNewGuiaremisionventas[1];
        Ui.onEdt(() -> g[0] = new frmNewGuiaremisionventas(null, false, data));
        frmNewGuiaremisionventas d = g[0];
        // One detail line of 3 units at 9.90 = 29.70 is put straight into the grid's model; its
        // quantity of 3 is what the stock check below expects.
        Ui.onEdt(() -> ((ModelClass) Ui.field(d, "ModelCab")).addRow(new Object[]{"1", "P", "P002", "1", "ACEITE VEGETAL 1L", "UND", "3",
            "1", "9.90", "0.00", "29.70", "+", "1", "1", "1", "1", "0", "0", "1", "1", "0", "0", "3", false}));
        // The click is queued rather than awaited, so the test thread stays free to wait for the
        // message it raises.
        Ui.later(() -> ((AbstractButton) Ui.field(d, "btnAceptar")).doClick());
        // The addressee is still empty, so this refusal must come first; the messages seen so far
        // go into the failure text.
        assertTrue(Ui.waitMessage("Seleccione el distinatario", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            enter(Ui.field(d, "txtDoccliente"), "20100047218");
            enter(Ui.field(d, "txtDoctransportista"), "41234567");
            enter(Ui.field(d, "txtDocvendedor"), "40000001");
        });
        // The second save is made only once the three look-ups have set their ids and the address
        // combo has at least one item.
        assertTrue(Ui.waitFor(() -> Ui.field(d, "Id_Cliente") != null && Ui.field(d, "Id_Transportista") != null
                && Ui.field(d, "Id_vendedor") != null && ((javax.swing.JComboBox) Ui.field(d, "cmbDireccion")).getItemCount() > 0, 10000));
        // Emptied so that the wait below cannot match a message from the refused save.
        Ui.messages.clear();
        Ui.later(() -> ((AbstractButton) Ui.field(d, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        // The stock must be exactly 3 below antes; 0.001 absorbs floating-point error.
        assertEquals(antes - 3, stock(), 0.001);
        // Scans every window for a showing dialog with that title, allowing up to 20 seconds.
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Guia de Remisión".equals(((JDialog) w).getTitle())) {
                    return true;
                }
            }
            return false;
        }, 20000));

        // the list shows it and annuls it: the 3 units come back
        frmListGuiaremisionventas lista = new frmListGuiaremisionventas();
        JTable grid = Ui.field(lista, "tblGrid");
        // its row by its key (a guide numbered elsewhere may bear its number), once the list's own load has shown it
        String id = String.valueOf(Db.value("select max(id_guia) from guia_remision where tipo = 'GV'"));
        // Polls until the list's own load has a row whose column 10 in the tblGuia model holds
        // that id, and selects that row in the grid.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (id.equals(String.valueOf(Ui.<TableModel.ListTableModel>field(lista, "tblGuia").getValueAt(i, 10)))) {
                    grid.setRowSelectionInterval(i, i);
                    return true;
                }
            }
            return false;
        }, 10000));
        assertEquals(id, String.valueOf(Ui.<TableModel.ListTableModel>field(lista, "tblGuia").getValueAt(grid.getSelectedRow(), 10)));
        Ui.messages.clear();
        // btnNuevo1 on the list acts on the selected row; after success the stock must be back at
        // antes.
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "btnNuevo1")).doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 10000), String.valueOf(Ui.messages));
        assertEquals(antes, stock(), 0.001);

        // a second guide, opened while other screens' lists still load (the workers' threads busy), gets its series and number
        for (int i = 0; i < 10; i++) {
            // SwingWorker runs at most ten workers at once, so ten workers that each sleep 300 ms
            // fill its pool while the next dialog is built.
            new javax.swing.SwingWorker<Object, Object>() {
                @Override
                protected Object doInBackground() {
                    Ui.sleep(300);
                    return null;
                }
            }.execute();
        }
        // A fresh copy of data is passed, so the second dialog does not get the list handed to the
        // first.
        Ui.onEdt(() -> g[0] = new frmNewGuiaremisionventas(null, false, new ArrayList(data)));
        // Passes once the series field shows T001 within 10 seconds, however long the busy workers
        // delay it.
        assertTrue(Ui.waitFor(() -> "T001".equals(((JTextField) Ui.field(g[0], "txtSerie")).getText()), 10000));
    }

    @Test
    void lineaVaciaFinalYBrutoConDescuento() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 50)");
        ArrayList data = new ArrayList(Arrays.asList("1", "GRM", "T001", "0", "20", "6", "D:\\Sistemas\\Plantillas\\Almacen\\GRM.jasper"));
        frmNewGuiaremisionventas[] g = new frmNewGuiaremisionventas[1];
        Ui.onEdt(() -> g[0] = new frmNewGuiaremisionventas(null, false, data));
        frmNewGuiaremisionventas d = g[0];
        // a line of 3 x 9.90 less 2.00 of discount, then the empty line that the screen adds after it
        Ui.onEdt(() -> {
            ((ModelClass) Ui.field(d, "ModelCab")).addRow(new Object[]{"1", "P", "P002", "1", "ACEITE VEGETAL 1L", "UND", "3",
                "1", "9.90", "2.00", "27.70", "+", "1", "1", "1", "1", "0", "0", "1", "1", "0", "0", "3", false});
            // AgregandoLineas appends the trailing empty line and calcularTotales recomputes the
            // totals with it present, as the screen does.
            Ui.call(d, "AgregandoLineas", 1, null, 1);
            Ui.call(d, "calcularTotales");
            enter(Ui.field(d, "txtDoccliente"), "20100047218");
            enter(Ui.field(d, "txtDoctransportista"), "41234567");
            enter(Ui.field(d, "txtDocvendedor"), "40000001");
        });
        assertTrue(Ui.waitFor(() -> Ui.field(d, "Id_Cliente") != null && Ui.field(d, "Id_Transportista") != null
                && Ui.field(d, "Id_vendedor") != null && ((javax.swing.JComboBox) Ui.field(d, "cmbDireccion")).getItemCount() > 0, 10000));
        Ui.messages.clear();
        Ui.later(() -> ((AbstractButton) Ui.field(d, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("efectuado con exito", 10000), String.valueOf(Ui.messages));
        // The gross amount must be 3 x 9.90 = 29.70, before the 2.00 discount, and the empty line
        // must add nothing to it.
        assertEquals(29.70, ((Number) Db.value("select imp_bruto from guia_remision where id_guia = (select max(id_guia) from guia_remision where tipo = 'GV')")).doubleValue(), 0.001);
    }
}
