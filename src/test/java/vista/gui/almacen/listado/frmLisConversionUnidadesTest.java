/*
 * Checks the unit-conversion list's date filter. It records one conversion today, counts today's
 * conversions for company 1, and opens the list. After choosing the Fecha filter and typing "x",
 * the grid must show exactly that count of rows.
 */
package vista.gui.almacen.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;

/** The list of unit conversions and its filters. */
class frmLisConversionUnidadesTest {

    @Test
    void filtroFechaListaLasConversionesDelDia() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // One conversion of product 000001 is recorded so that today has at least one row; the
        // function must answer "Ok".
        assertEquals("Ok", Db.value("select mensaje from fn_grabar_conversion_unidades(1, 0, 1, 1, '000001', null, null, '0001', '0000001',"
                + " null, '0001', '0000001', 1, 2, 1, 12, 1, 12, 0, 0, null, 'admin')"));
        // The count is taken after the insert and restricted to company 1 and today's date,
        // matching what the screen lists.
        int delDia = Db.count("select count(*) from v_conversion_unidades where id_empresa = 1 and fecha::date = current_date");
        frmLisConversionUnidades[] f = new frmLisConversionUnidades[1];
        Ui.onEdt(() -> f[0] = new frmLisConversionUnidades());
        JTable grid = Ui.field(f[0], "tblGrid");
        // Fecha (with Inc.Fecha, as the screen opens) lists the day's conversions, whatever is typed
        assertTrue(Pantalla.listar(grid, () -> {
            ((javax.swing.JComboBox) Ui.field(f[0], "cmbFiltro")).setSelectedItem("Fecha");
            ((JTextField) Ui.field(f[0], "txtFiltrar")).setText("x");
        }));
        assertEquals(delDia, grid.getRowCount());
    }
}
