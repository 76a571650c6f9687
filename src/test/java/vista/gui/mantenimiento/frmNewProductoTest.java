/*
 * Drives the product dialog in two tests. The first creates a product with a family, a brand and a
 * unit row priced through column 13 of the unit model. It then reopens the product by id, with 2
 * as the third constructor argument, and renames it. The second opens product 000001 the same way
 * and checks that adding a unit again and saving a blank name are both refused without changing
 * stored data. The unit tab is loaded by selecting tab 1 and calling its mouse-pressed handler
 * with a null event.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** Register a product with its family, brand, unit, prices by list, and edit it. */
class frmNewProductoTest {

    @Test
    void registraYEditaProducto() {
        Ui.answerDialogs();
        // A suffix from the clock, e.g. 1700000012345 % 100000 gives " 12345", keeps each run's
        // name distinct for the id lookup.
        String k = " " + System.currentTimeMillis() % 100000;
        frmNewProducto[] f = new frmNewProducto[1];
        Ui.onEdt(() -> f[0] = new frmNewProducto(null, false));
        JComboBox familia = Ui.field(f[0], "cmbFamilia");
        JComboBox marca = Ui.field(f[0], "cmbMarca");
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtNombre")).setText("Agua mineral 625 ml" + k);
            // Items are chosen by display text, so Bebidas and Genérica must exist in the
            // database.
            familia.setSelectedItem("Bebidas");
            marca.setSelectedItem("Genérica");
            ((JTabbedPane) Ui.field(f[0], "jTabbedPane1")).setSelectedIndex(1);
            // Selecting the tab in code fires no mouse press, so the handler is called directly
            // with a null event.
            Ui.call(f[0], "jTabbedPane1MousePressed", new Object[]{null});
        });
        JComboBox unidad = Ui.field(f[0], "cmUnidad");
        // Both the unit combo and the price-list combo must be filled before a unit row can be
        // added.
        assertTrue(Ui.waitFor(() -> unidad.getItemCount() > 0 && ((JComboBox) Ui.field(f[0], "cmbLista")).getItemCount() > 0, 5000));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtCosto")).setText("2.50");
            ((JCheckBox) Ui.field(f[0], "chkPred")).setSelected(true);
            ((JCheckBox) Ui.field(f[0], "chkUndInvn")).setSelected(true);
            ((JButton) Ui.field(f[0], "jButton1")).doClick();
            ((ModelClass) Ui.field(f[0], "Model")).setValueAt("3.50", 0, 13);
        });
        // Queued with Ui.later so the test thread can wait for the result message.
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Operacion efectuada con exito", 5000), String.valueOf(Ui.messages));
        String id = (String) Db.value("select id_producto from producto where nombre_largo = ?", "Agua mineral 625 ml" + k);
        // The text 3.50 entered in the grid is stored as the number 3.5.
        assertEquals(3.5, ((Number) Db.value("select precio1 from producto_unidad where id_producto = ?", id)).doubleValue());

        // edit: the form loads it by id and saves the new name over the same product
        Ui.messages.clear();
        frmNewProducto[] e = new frmNewProducto[1];
        Ui.onEdt(() -> e[0] = new frmNewProducto(null, false, new ArrayList<>(Arrays.asList(id)), 2));
        JTextField nombre = Ui.field(e[0], "txtNombre");
        // Waits for both the name and the single unit row to load before changing the name.
        assertTrue(Ui.waitFor(() -> nombre.getText().startsWith("Agua")
                && ((ModelClass) Ui.field(e[0], "Model")).getRowCount() == 1, 5000));
        Ui.onEdt(() -> nombre.setText("Agua mineral sin gas 625 ml" + k));
        Ui.later(() -> ((JButton) Ui.field(e[0], "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Operacion efectuada con exito", 5000), String.valueOf(Ui.messages));
        assertEquals("Agua mineral sin gas 625 ml" + k, Db.value("select nombre_largo from producto where id_producto = ?", id));
        // Still one unit row: the edit did not duplicate it.
        assertEquals(1, Db.count("select count(*) from producto_unidad where id_producto = ?", id));
    }

    @Test
    void rechazaUnidadRepetidaYNombreVacio() {
        Ui.answerDialogs();
        frmNewProducto[] e = new frmNewProducto[1];
        Ui.onEdt(() -> e[0] = new frmNewProducto(null, false, new ArrayList<>(Arrays.asList("000001")), 2));
        // Product 000001 starts with two unit rows.
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(e[0], "Model")).getRowCount() == 2, 5000));
        Ui.onEdt(() -> {
            ((JTabbedPane) Ui.field(e[0], "jTabbedPane1")).setSelectedIndex(1);
            Ui.call(e[0], "jTabbedPane1MousePressed", new Object[]{null});
        });
        // Waits until the tab load has installed the ComboBoxModel on cmUnidad before clicking
        // add.
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(e[0], "cmUnidad")).getModel() instanceof Components.ComboBox.ComboBoxModel, 5000));
        Ui.later(() -> ((JButton) Ui.field(e[0], "jButton1")).doClick());
        // With the combo as loaded, its selected unit is already in Model, so the add is refused.
        assertTrue(Ui.waitMessage("La unidad ya esta agregada", 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> ((JTextField) Ui.field(e[0], "txtNombre")).setText(""));
        Ui.later(() -> ((JButton) Ui.field(e[0], "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("campos obligatorios", 5000), String.valueOf(Ui.messages));
        // Neither refusal changed the two rows or the stored name.
        assertEquals(2, ((ModelClass) Ui.field(e[0], "Model")).getRowCount());
        assertEquals("Leche evaporada Gloria 400 g", Db.value("select nombre_largo from producto where id_producto = '000001'"));
    }
}
