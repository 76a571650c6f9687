/*
 * Exercises the purchase order list and its dialogs: an order is refused until a supplier is
 * given, then saved and counted. The test reloads the list and sets the new order's state to
 * approved. It then checks that the approved order cannot be edited and that printing opens the
 * report window. The row index antes, the order count before the test, is used throughout as the
 * position of the new order in the reloaded grid.
 */
package vista.gui.compras.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.compras.frmEstadoOrdenCompra;
import vista.gui.compras.frmNewPedidoProveedores;

/** Purchase orders: new (refused without supplier), listed, state changed, print, approved one not edited. */
class frmListadoOrdenComprasTest {

    @Test
    void ordenEstadoEImpresion() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // The count before the test is the expected row index of the new order and the base for
        // the count check after saving.
        int antes = Db.count("select count(*) from orden_compra");
        frmListadoOrdenCompras lista = new frmListadoOrdenCompras();

        Ui.later(() -> ((AbstractButton) Ui.field(lista, "btnNuevo1")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPedidoProveedores.class) != null, 10000));
        frmNewPedidoProveedores d = Ui.window(frmNewPedidoProveedores.class);
        // One line of 10 units at 120.00 with no discount, giving 1,200.00; the first save is made
        // without a supplier so that it is refused.
        Ui.onEdt(() -> {
            ((ModelClass) Ui.field(d, "ModelDetalle")).addRow(new Object[]{"P001", "ARROZ", "UND", "1", "10", "120.00", "0.00", "1,200.00"});
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Seleccione el proveedor", 10000), String.valueOf(Ui.messages));
        // postActionEvent fires the document field's action as Enter would, so the supplier is
        // looked up by its document number before the second save.
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtDocProveedor")).setText("20100000001");
            ((JTextField) Ui.field(d, "txtDocProveedor")).postActionEvent();
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        assertEquals(antes + 1, Db.count("select count(*) from orden_compra"));
        Object id = Db.value("select max(id_cotizaorden) from orden_compra");
        // The order's stored amount is the line total, 10 × 120 = 1200.
        assertEquals(1200.0, ((Number) Db.value("select importe from orden_compra where id_cotizaorden = ?", id)).doubleValue(), 0.001);

        JTable grid = Ui.field(lista, "tblGrid");
        Ui.onEdt(() -> ((AbstractButton) Ui.field(lista, "jButton6")).doClick());
        // jButton6 reloads the grid; the test waits for exactly one more row, with the new order
        // expected last at index antes.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == antes + 1, 10000));
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(antes, antes);
            // After the selection, a single MOUSE_CLICKED event at (5, 5) is sent to the grid, as
            // a user's click on the row would be.
            grid.dispatchEvent(new java.awt.event.MouseEvent(grid, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        // state: approved
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "jButton1")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmEstadoOrdenCompra.class) != null, 10000));
        frmEstadoOrdenCompra e = Ui.window(frmEstadoOrdenCompra.class);
        Ui.messages.clear();
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(e, "cboEstado")).setSelectedValue(2);
            ((AbstractButton) Ui.field(e, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // Db.count here compares the id_estado value the query returns with 2.
        assertEquals(2, Db.count("select id_estado from orden_compra where id_cotizaorden = ?", id));
        // the approved order is not edited
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == antes + 1 && "APROBADO".equals(grid.getValueAt(antes, 7)), 10000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(antes, antes));
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "btnEditar1")).doClick());
        assertTrue(Ui.waitMessage("ya ha sido aprobada", 10000), String.valueOf(Ui.messages));
        // print
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "jButton8")).doClick());
        // Printing counts as done when a visible JDialog titled "Orden de Compra" appears; it is
        // given 20 seconds, twice the other waits.
        assertTrue(Ui.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Orden de Compra".equals(((JDialog) w).getTitle())) {
                    return true;
                }
            }
            return false;
        }, 20000), String.valueOf(Ui.messages));
    }
}
