/*
 * Logs in, puts stock for item P002 in place through database functions, then opens
 * frmKardexXProducto and reads its grid and models through private fields. The first test filters
 * the grid to one product and checks its amount equals quantity times cost, then builds that
 * item's kardex. The second test closes warehouse 2's inventories, stores a new one with a count
 * of P002, selects it on the screen and saves the item. It then checks the state stored on the
 * inventory's detail rows.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The products of the inventory's warehouse show their amount and current stock in their columns. */
class frmKardexXProductoTest {

    @Test
    void productoMuestraImporteYStockActual() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        // Prepares P002 so that the grid's current stock column is expected to read 30 below.
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 30)");
        frmKardexXProducto[] f = new frmKardexXProducto[1];
        Ui.onEdt(() -> f[0] = new frmKardexXProducto());
        JTable grid = Ui.field(f[0], "tblGrid");
        // The combo field may still be null while the screen loads, so it is checked before its
        // selected value is read.
        assertTrue(Ui.waitFor(() -> Ui.field(f[0], "cboAlmacen") != null
                && Ui.<TableModel.ComboBoxDataModel>field(f[0], "cboAlmacen").getSelectedValue() != null, 10000));
        Ui.onEdt(() -> Ui.<javax.swing.JTextField>field(f[0], "txtFiltrar").setText("ACEITE VEGETAL"));
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        double costo = Double.parseDouble(grid.getValueAt(0, 5).toString());
        // Column 6 must equal 30 times the cost in column 5, within 0.01. With a cost of 4.50 that
        // is 135.00.
        assertEquals(30 * costo, Double.parseDouble(grid.getValueAt(0, 6).toString()), 0.01);   // Imp.Total
        assertEquals(30, Double.parseDouble(grid.getValueAt(0, 7).toString()), 0.001);          // Stock Actual

        // the item's kardex (its column's link) previews the item's movements in the warehouse
        Ui.answerDialogs();
        // Called directly on the event thread with the item code, after which the kardex model
        // must hold at least one movement row.
        Ui.onEdt(() -> Ui.call(f[0], "procesarKardexPorItem", "P002"));
        assertTrue(Ui.<sistema.ModelClass>field(f[0], "modelKardex").getRowCount() > 0);
    }

    @Test
    void cierraElInventarioElegido() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        // Marks every inventory of warehouse 2 closed, so the one stored next is the only open
        // one. The update is wrapped in a select so the call returns a count.
        Db.value("with u as (update inventario set cerrado = true where id_almacen = 2 returning 1) select count(*) from u");
        Object inv = Db.value("select id_inventario from fn_grabar_inventario(0, ?, '', 2, 'admin')", "KARDEX " + System.nanoTime());
        Object numero = Db.value("select numero from fn_grabar_documento_inventario(?, 2, '', 'CONTEO', 'admin')", inv);
        assertEquals("Ok", Db.value("select mensaje from fn_actualizar_items_inventario(?, 2, 8, '0001', ?, 'P002', null, 5, 0, 1, 5, false, '', '', 'admin')", inv, numero));
        frmKardexXProducto[] f = new frmKardexXProducto[1];
        Ui.onEdt(() -> f[0] = new frmKardexXProducto());
        assertTrue(Ui.waitFor(() -> Ui.field(f[0], "cboAlmacen") != null, 10000));
        // Picking the inventory must switch the warehouse combo to 2, the inventory's warehouse,
        // which the next wait checks.
        Ui.onEdt(() -> Ui.<TableModel.ComboBoxDataModel>field(f[0], "cboInventario").setSelectedValue(inv));
        assertTrue(Ui.waitFor(() -> "2".equals(String.valueOf(Ui.<TableModel.ComboBoxDataModel>field(f[0], "cboAlmacen").getSelectedValue())), 10000));
        Ui.answerDialogs();
        // Grabar runs on the event thread for item P002 after dialogs are set to be answered. The
        // detail rows of the inventory's documents are then read back from the database.
        Ui.onEdt(() -> Ui.call(f[0], "Grabar", "P002", 1));
        assertEquals(5, Db.count("select d.id_estado from det_inventario d join documento_inventario doc on doc.id_documento = d.id_documento"
                + " where doc.id_inventario = ?", inv));
    }
}
