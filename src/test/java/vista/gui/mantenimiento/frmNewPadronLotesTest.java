/*
 * Exercises the product-lot dialog in two tests. The first picks a product through the product
 * list and saves a lot with stock, purchase and expiry dates. It then finds the lot in the lots
 * list and edits its stock in a second dialog built from that list's table model and selected row.
 * The second test loads a product's units directly and checks that a lot without a number is
 * refused. Calls that open windows or show messages are queued with Ui.later so the test thread
 * stays free to wait for them.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.listados.frmListadoProductos;
import vista.gui.mantenimiento.listado.frmListLotesProductos;

/** Keep product lots. */
class frmNewPadronLotesTest {

    @BeforeAll
    static void sesion() {
        // Logs in once for both tests.
        testutil.Sesion.ingresar("admin", "admin");
    }

    @Test
    void registraListaYEditaLote() {
        Ui.answerDialogs();
        // The lot number takes the last six digits of the clock, e.g. 1700000123456 % 1000000
        // gives L-123456.
        String lote = "L-" + System.currentTimeMillis() % 1000000;
        frmNewPadronLotes[] f = new frmNewPadronLotes[1];
        Ui.onEdt(() -> f[0] = new frmNewPadronLotes(null, false));
        // F1 on the product code opens the product list; the product is picked there
        Ui.later(() -> Ui.call(f[0], "SeleccionarProducto"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoProductos.class) != null, 5000));
        Ui.onEdt(() -> {
            frmListadoProductos l = Ui.window(frmListadoProductos.class);
            ((JTextField) Ui.field(l, "txtFiltro")).setText("Leche evaporada");
            // Seleccionar sends the filtered product back to the lot dialog, which then loads its
            // units.
            Ui.call(l, "Seleccionar");
        });
        // Two items in cmbUnidad show that the chosen product's units were loaded.
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(f[0], "cmbUnidad")).getItemCount() == 2, 5000));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtNroLote")).setText(lote);
            ((JTextField) Ui.field(f[0], "txtStock")).setText("120");
            ((JDateChooser) Ui.field(f[0], "txtFechaCompra")).setDate(new Date());
            ((JDateChooser) Ui.field(f[0], "txtFechaVencimiento")).setDate(new Date(System.currentTimeMillis() + 90L * 86400000));
            ((JButton) Ui.field(f[0], "btnGrabar")).doClick();
        });
        // Checked without polling, right after the onEdt block that clicked save; the filtered
        // product has id 000001.
        assertEquals("000001", Db.value("select id_producto from lote where nro_lote = ?", lote));

        // the list shows it; editing the row changes its stock
        frmListLotesProductos[] lista = new frmListLotesProductos[1];
        Ui.onEdt(() -> lista[0] = new frmListLotesProductos());
        JTable grid = Ui.field(lista[0], "tblGrid");
        // Polls until the list has loaded the new lot, selecting its row as soon as column 0
        // matches.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (lote.equals(grid.getValueAt(i, 0))) {
                    grid.setRowSelectionInterval(i, i);
                    return true;
                }
            }
            return false;
        }, 5000));
        frmNewPadronLotes[] e = new frmNewPadronLotes[1];
        // The edit constructor gets the list's table model and the selected row, and the test
        // expects it to load that lot.
        Ui.onEdt(() -> e[0] = new frmNewPadronLotes(null, false, (ListTableModel) Ui.field(lista[0], "tblLotes"), grid.getSelectedRow()));
        Ui.onEdt(() -> {
            assertEquals("Leche evaporada Gloria 400 g", ((JTextField) Ui.field(e[0], "txtProducto")).getText());
            ((JTextField) Ui.field(e[0], "txtStock")).setText("95");
            ((JButton) Ui.field(e[0], "btnGrabar")).doClick();
        });
        assertEquals(95, ((Number) Db.value("select stock from lote where nro_lote = ?", lote)).intValue());
        // Still one row: the edit updated the lot in place.
        assertEquals(1, Db.count("select count(*) from lote where nro_lote = ?", lote));
    }

    @Test
    void rechazaLoteSinNumero() {
        Ui.answerDialogs();
        frmNewPadronLotes[] f = new frmNewPadronLotes[1];
        Ui.onEdt(() -> {
            f[0] = new frmNewPadronLotes(null, false);
            ((JTextField) Ui.field(f[0], "txtIdProducto")).setText("000002");
            // Loads the units of product 000002 directly, skipping the product list.
            Ui.call(f[0], "CargarUnidad");
        });
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnGrabar")).doClick());
        // The recorded messages are printed on failure to show what appeared instead.
        assertTrue(Ui.waitMessage("Ingrese el Nro de Lotes", 5000), String.valueOf(Ui.messages));
    }
}
