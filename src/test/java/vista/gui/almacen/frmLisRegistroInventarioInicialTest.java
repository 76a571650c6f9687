package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Components.ComboBox.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The opening inventory of a warehouse, narrowed by family and brand. */
class frmLisRegistroInventarioInicialTest {

    static int fila(JTable grid, String codigo) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (codigo.equals(String.valueOf(grid.getValueAt(i, 0)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void marcaSinElegirFamiliaListaLaMarcaMostrada() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        // opening counts in the main warehouse of MP001 (family Bebidas, brand Genérica) and 000001 (brand Gloria)
        Object numero = Db.value("select numero from fn_grabar_documento_inventario(1, 1, '', 'APERTURA', 'admin')");
        assertEquals("Ok", Db.value("select mensaje from fn_actualizar_items_inventario(1, 1, 8, '0001', ?, 'MP001', null, 3, 0, 10, 30, true, '', '', 'admin')", numero));
        assertEquals("Ok", Db.value("select mensaje from fn_actualizar_items_inventario(1, 1, 8, '0001', ?, '000001', null, 2, 0, 5, 10, true, '', '', 'admin')", numero));
        frmLisRegistroInventarioInicial[] f = new frmLisRegistroInventarioInicial[1];
        Ui.onEdt(() -> {
            f[0] = new frmLisRegistroInventarioInicial();
            Ui.<ComboBoxModel>field(f[0], "cboAlmacen").setSelectedValue(1);
            // the brand filter is ticked while the first family is still the one shown
            Ui.<JCheckBox>field(f[0], "chkMarca").setSelected(true);
            Ui.<JButton>field(f[0], "jButton6").doClick();
        });
        JTable grid = Ui.field(f[0], "tblGrid");
        assertTrue(Ui.waitFor(() -> fila(grid, "MP001") >= 0, 10000));
        assertEquals(-1, fila(grid, "000001"));
    }
}
