/*
 * Exercises three warehouse screens in turn. First a kit is assembled: saved without a product it
 * is refused, then saved with one, after which component stock falls and kit stock rises. Next,
 * offcuts are registered and found again by the offcut picker for the same warehouse and product,
 * and bar code labels are sent to a preview window. A second test saves an offcut in warehouse 2
 * and checks that the stored row keeps that warehouse. Stock is read straight from stock_almacen
 * for warehouse 1.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A kit assembled from its components (refused without product), offcuts registered and found, bar code labels printed. */
class frmNewKitProductosTest {

    /**
     * Sums every stock row for the product in warehouse 1; coalesce turns "no rows" into 0 so the
     * cast to Number never meets null.
     */
    static double stock(String p) {
        return ((Number) Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = ? and id_almacen = 1", p)).doubleValue();
    }

    @Test
    void kitRetazosYCodigos() throws Exception {
        // Logs in by calling the private static Ingresar on the login form through reflection;
        // setAccessible is needed because the method is not public.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // Gives component P002 stock in warehouse 1 so the kit's 4 units can be taken from it; the
        // assertion after the save expects 46.
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 50)");
        // Kit stock is read before the save because earlier runs may have left some; only the +2
        // change is asserted.
        double kits = stock("P001");
        frmNewKitProductos k = new frmNewKitProductos();
        // One component line: 4 units of P002 at 7.50, total 30.00 (4 × 7.50).
        Ui.onEdt(() -> ((ModelClass) Ui.field(k, "Model")).addRow(new Object[]{1, "P002", "ACEITE", "0.00", "UND", "4", "7.50", "30.00",
            "+", "P002", "1", "0", "1", "1"}));
        Ui.later(() -> ((AbstractButton) Ui.field(k, "btnAceptar")).doClick());
        // The first save has no kit product set and must be refused with this message.
        assertTrue(Ui.waitMessage("Seleccione correctamente el producto", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(k, "txtIdProducto")).setText("P001");
            // CargarUnidadBase is called after the code is set, so it reads P001 from the field.
            Ui.call(k, "CargarUnidadBase");
            ((JTextField) Ui.field(k, "txtCantidad")).setText("2");
            ((JTextField) Ui.field(k, "txtCosto")).setText("20");
            JTextField c = Ui.field(k, "txtIdconcepto");
            c.setText("1");
            // The Enter key is delivered by calling each key listener directly, which runs the
            // concept lookup without needing keyboard focus.
            KeyEvent enter = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        // Waiting for the concept name shows the lookup accepted id 1 before the kit is saved.
        assertTrue(Ui.waitFor(() -> ((JTextField) Ui.field(k, "txtConcepto")).getText().length() > 0, 10000));
        // Clearing the recorded messages keeps the earlier refusal out of the list, so only the
        // second save's answer can satisfy the next wait.
        Ui.messages.clear();
        Ui.later(() -> ((AbstractButton) Ui.field(k, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Registro procesado", 10000), String.valueOf(Ui.messages));
        // 50 units put in, minus 4 used by the kit, leaves 46 of P002.
        assertEquals(46, stock("P002"), 0.001);
        assertEquals(kits + 2, stock("P001"), 0.001);
        assertEquals("1", Db.value("select id_concepto from kit_producto order by id_kit desc limit 1"), "the concept typed and confirmed with Enter");

        // offcuts of P001 in warehouse 1, then found by the sales' picker
        frmNewIngRetazos r = new frmNewIngRetazos();
        // The offcut row measures 1.20 × 0.80 = 0.96 in area; at 10 per unit of area that gives
        // 9.60.
        Ui.onEdt(() -> {
            ((ModelClass) Ui.field(r, "ModelCab")).addRow(new Object[]{"ARROZ", "1.20 X 0.80", "2", "1.20", "0.80", "0.96", "10", "9.60",
                1, "P001", "PUBLICO", 1, "1", "1", "0", 1});
            ((AbstractButton) Ui.field(r, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 10000), String.valueOf(Ui.messages));
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("id_almacen", "1");
        map.put("id_producto", "P001");
        // The picker receives the warehouse and product as string values in a map. It is checked
        // right after construction with no wait, so its rows must already be loaded when the
        // constructor returns.
        vista.gui.almacen.listado.frmLisSearchtRetazos s = new vista.gui.almacen.listado.frmLisSearchtRetazos(null, false, map);
        assertTrue(((JTable) Ui.field(s, "tblGrid")).getRowCount() > 0);

        // bar code labels
        frmNewGenerateBarCode b = new frmNewGenerateBarCode();
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(b, "txtCodigo")).setText("P001");
            ((JTextField) Ui.field(b, "txtProducto")).setText("ARROZ");
            ((JTextField) Ui.field(b, "txtPrecio")).setText("150.00");
            ((JTextField) Ui.field(b, "txtBarcode")).setText("7750000000017");
            ((JTextField) Ui.field(b, "txtCantidad")).setText("3");
        });
        // Pressing jButton2 must end in a showing dialog titled "Vista previa"; 20 s are allowed
        // for the report to fill.
        Ui.later(() -> ((AbstractButton) Ui.field(b, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Vista previa".equals(((JDialog) w).getTitle())) {
                    return true;
                }
            }
            return false;
        }, 20000), String.valueOf(Ui.messages));
    }

    @Test
    void retazosEnElAlmacenElegido() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        frmNewIngRetazos r = new frmNewIngRetazos();
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) ((javax.swing.JComboBox) Ui.field(r, "cmbAlmacen")).getModel()).setSelectedValue(2);
            ((ModelClass) Ui.field(r, "ModelCab")).addRow(new Object[]{"ARROZ", "1.20 X 0.80", "2", "1.20", "0.80", "0.96", "10", "9.60",
                1, "P001", "PUBLICO", 1, "1", "1", "0", 1});
            ((AbstractButton) Ui.field(r, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 10000), String.valueOf(Ui.messages));
        // Db.count reads the first column of the single row returned, here the latest offcut's
        // warehouse id, which must be 2.
        assertEquals(2, Db.count("select id_almacen from retazo order by id_retazo desc limit 1"));
    }
}
