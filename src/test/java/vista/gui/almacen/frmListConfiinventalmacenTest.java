/*
 * Takes one inventory of warehouse 2 through its whole life. A new inventory is refused without a
 * description and then saved, a count sheet is created, counts are imported from text and one is
 * typed in, and closing sets the stock to the counts and is refused a second time. Every inventory
 * of warehouse 2 is closed first, so the new one is the only open one. selecciona selects a row by
 * its text and abre clicks a button and returns the window it opens.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** An inventory of the second warehouse: created (refused without description), a count sheet, counts imported, closed. */
class frmListConfiinventalmacenTest {

    /**
     * Selects the first row whose given column contains the text, and returns false when none
     * does, so it can be polled inside Ui.waitFor.
     */
    static boolean selecciona(JTable grid, int col, String texto) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (String.valueOf(grid.getValueAt(i, col)).contains(texto)) {
                grid.setRowSelectionInterval(i, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the named button through Ui.later, waits up to 10 s for a window of the given type
     * and returns it.
     */
    static <T extends java.awt.Window> T abre(Object screen, String boton, Class<T> tipo) {
        Ui.later(() -> ((AbstractButton) Ui.field(screen, boton)).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        return Ui.window(tipo);
    }

    @Test
    void inventarioConteoYCierre() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // The main window's shared root panel is placed in a new, never shown JFrame before the
        // screens are built.
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // The update is wrapped in a CTE so that Db.value gets a single count row; it closes every
        // inventory of warehouse 2.
        Db.value("with u as (update inventario set cerrado = true where id_almacen = 2 returning 1) select count(*) from u");
        frmListConfiinventalmacen lista = new frmListConfiinventalmacen();
        frmNewInventario n = abre(lista, "btnNuevo", frmNewInventario.class);
        Ui.onEdt(() -> ((AbstractButton) Ui.field(n, "btnGrabar")).doClick());
        // Saving with an empty description must be refused with this message.
        assertTrue(Ui.waitMessage("Ingrese la descripción", 10000), String.valueOf(Ui.messages));
        // The suffix is the nanosecond clock modulo 100000, so each run's name differs and the
        // list row can be found by containment.
        String nombre = "INVENTARIO " + System.nanoTime() % 100000;
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(n, "txtDescripcion")).setText(nombre);
            ((Components.ComboBox.ComboBoxModel) Ui.field(n, "cboAlmacen")).setSelectedValue(2);
            ((AbstractButton) Ui.field(n, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        JTable grid = Ui.field(lista, "tblGrid");
        // Waits until the list shows the new inventory and leaves its row selected.
        assertTrue(Ui.waitFor(() -> selecciona(grid, 1, nombre), 10000));

        // a count sheet
        frmNewDocinventario d = abre(lista, "jButton7", frmNewDocinventario.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtDescripcion")).setText("CONTEO 1");
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("registrada", 10000), String.valueOf(Ui.messages));

        // its counts, imported from the sheet's list
        frmTomaInventario tomas = new frmTomaInventario();
        JTable docs = Ui.field(tomas, "tblGrid");
        // The count sheet's row must show CONTEO 1 in column 3, and SECUNDARIO in column 0 of that
        // same selected row.
        assertTrue(Ui.waitFor(() -> selecciona(docs, 3, "CONTEO 1") && String.valueOf(docs.getValueAt(docs.getSelectedRow(), 0)).contains("SECUNDARIO"), 10000));
        frmNewImportarInv imp = abre(tomas, "btnEditar2", frmNewImportarInv.class);
        // Each import line is code;quantity. NOEXISTE matches no product, so only the P002 line
        // counts, giving the message with 1.
        Ui.onEdt(() -> {
            ((JTextArea) Ui.field(imp, "txtDatos")).setText("P002;7\nNOEXISTE;1\n");
            ((AbstractButton) Ui.field(imp, "btnImportar")).doClick();
        });
        assertTrue(Ui.waitMessage("1 productos importados", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(imp::dispose);
        frmNewIngItemsinventario items = abre(tomas, "btnNuevo2", frmNewIngItemsinventario.class);
        // The items window must show exactly one counted line, the imported P002.
        assertTrue(Ui.waitFor(() -> ((JTable) Ui.field(items, "tblGrid")).getRowCount() == 1, 10000));

        // a count typed in records the stock of the counted warehouse (4), not of all of them (10)
        Db.value("select mensaje from fn_actualizar_stock('P001', 1, 6)");
        Db.value("select mensaje from fn_actualizar_stock('P001', 2, 4)");
        Ui.onEdt(() -> Ui.call(items, "GetProducto", "ARROZ SUPERIOR"));
        // Both the product id and the unit list must be filled before the unit is chosen and the
        // count typed.
        assertTrue(Ui.waitFor(() -> "P001".equals(Ui.field(items, "Id_Producto"))
                && ((javax.swing.JComboBox) Ui.field(items, "cmbUnidad")).getItemCount() > 0, 10000));
        Ui.onEdt(() -> {
            ((javax.swing.JComboBox) Ui.field(items, "cmbUnidad")).setSelectedIndex(0);
            ((JTextField) Ui.field(items, "txtCantidad")).setText("5");
            ((JTextField) Ui.field(items, "txtTotal")).setText("600");
            ((AbstractButton) Ui.field(items, "btnAgregar")).doClick();
        });
        JTable conteo = Ui.field(items, "tblGrid");
        assertTrue(Ui.waitFor(() -> selecciona(conteo, 1, "P001"), 10000), String.valueOf(Ui.messages));
        // Column 3 of the counted P001 line holds the stock recorded, which must be 4.
        assertEquals(4, Double.parseDouble(conteo.getValueAt(conteo.getSelectedRow(), 3).toString()), 0.001);
        Ui.onEdt(items::dispose);

        // closing sets the stock to the count
        Ui.messages.clear();
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "jButton1")).doClick());
        // Closing reports Ok and sets P002 in warehouse 2 to the imported count of 7.
        assertTrue(Ui.waitMessage("Ok", 10000), String.valueOf(Ui.messages));
        assertEquals(7, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P002' and id_almacen = 2")).doubleValue(), 0.001);
        Ui.messages.clear();
        // A second close of the same inventory must be refused with this message.
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "jButton1")).doClick());
        assertTrue(Ui.waitMessage("ya está cerrado", 10000), String.valueOf(Ui.messages));
    }
}
