package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** An offcut sale converts a box into units and keeps what is left of it. */
class RetazosTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    @Test
    void cajaConvertidaEnUnidadesDejaElSaldo() {
        // The point of sale owns the offcuts model that the dialog fills (op_form 1).
        Ui.onEdt(() -> new frmNewVentaDirectaRapida());
        // Pause so the point of sale is built before the offcut dialog writes into its model.
        Ui.sleep(1000);
        // As the point of sale opens it: product, list, price, unit, description, item, list price,
        // calling form, unit factor, warehouse.
        ArrayList data = new ArrayList(Arrays.asList("000001", "1", "4.00", "1", "Leche evaporada Gloria 400 g", "1", "1", "1", "1", "1"));
        frmNewIntemsRetasos[] f = new frmNewIntemsRetasos[1];
        Ui.onEdt(() -> f[0] = new frmNewIntemsRetasos(null, false, data));
        Ui.sleep(800);
        Ui.onEdt(() -> {
            ((javax.swing.JComboBox) Ui.field(f[0], "cmbUnidadBase")).setSelectedItem("CAJA");
            ((javax.swing.JCheckBox) Ui.field(f[0], "chkMetros")).setSelected(true);
            ((JTextField) Ui.field(f[0], "txtCantidad")).setText("5");
            ((JButton) Ui.field(f[0], "btnCalcular")).doClick();
        });
        // ModelRetazos is static on frmNewVentaDirecta, and row 0 is the one checked.
        sistema.ModelClass m = frmNewVentaDirecta.ModelRetazos;
        assertTrue(m.getRowCount() >= 1);
        // One box (48 units) is converted, 5 units are sold and 43 are left, from the warehouse's notes.
        assertEquals("CAJA", m.getValueAt(0, 1));
        assertEquals(48.0, Double.parseDouble(m.getValueAt(0, 3).toString()), 0.0001);
        assertEquals("5", m.getValueAt(0, 6));
        // 48 units from the box less the 5 sold leaves 43.
        assertEquals(43.0, Double.parseDouble(m.getValueAt(0, 7).toString()), 0.0001);
        assertEquals(8, ((Number) m.getValueAt(0, 9)).intValue());
        assertEquals(9, ((Number) m.getValueAt(0, 12)).intValue());
    }
}
