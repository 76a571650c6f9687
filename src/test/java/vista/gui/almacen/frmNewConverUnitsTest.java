/*
 * Checks that a product picked in the unit-conversion screen through the product list shows its
 * warehouse stock. The test records 24 units of product 000001 for the warehouse the screen's
 * combo starts on. It then opens the picker, filters it to one product and selects it. Finally it
 * waits for the code and stock fields to fill.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.listados.frmListadoProductos;

/** Convert a product's units. */
class frmNewConverUnitsTest {

    @Test
    void productoElegidoConF1MuestraSuStock() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        // A one-element array lets the lambda that runs on the event thread hand the new screen
        // back, since a lambda can capture only effectively final locals.
        frmNewConverUnits[] f = new frmNewConverUnits[1];
        Ui.onEdt(() -> f[0] = new frmNewConverUnits(null, true));
        Object almacen = Ui.<Components.ComboBox.ComboBoxModel>field(f[0], "cboAlmacen").getSelectedValue();
        // The database function must answer "Ok" before the screen is used. The final assertion
        // then expects 24 in the stock field.
        assertEquals("Ok", Db.value("select mensaje from fn_actualizar_stock('000001', ?, 24)", almacen));
        // SeleccionarProducto is started through Ui.later, and the next line polls for the picker
        // window instead of assuming it is already open.
        Ui.later(() -> Ui.call(f[0], "SeleccionarProducto"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoProductos.class) != null, 5000));
        Ui.onEdt(() -> {
            frmListadoProductos l = Ui.window(frmListadoProductos.class);
            ((JTextField) Ui.field(l, "txtFiltro")).setText("Leche evaporada");
            Ui.call(l, "Seleccionar");
        });
        // The stock is compared as a number with a 0.001 tolerance, so "24", "24.0" and "24.00"
        // all pass.
        assertTrue(Ui.waitFor(() -> "000001".equals(((JTextField) Ui.field(f[0], "txtIdProducto")).getText()), 5000));
        assertEquals(24, Double.parseDouble(((JTextField) Ui.field(f[0], "txtStockBase")).getText()), 0.001);
    }
}
