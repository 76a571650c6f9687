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
        sistema.ModelClass m = frmNewVentaDirecta.ModelRetazos;
        assertTrue(m.getRowCount() >= 1);
        // One box (48 units) is converted, 5 units are sold and 43 are left, from the warehouse's notes.
        assertEquals("CAJA", m.getValueAt(0, 1));
        assertEquals(48.0, Double.parseDouble(m.getValueAt(0, 3).toString()), 0.0001);
        assertEquals("5", m.getValueAt(0, 6));
        assertEquals(43.0, Double.parseDouble(m.getValueAt(0, 7).toString()), 0.0001);
        assertEquals(8, ((Number) m.getValueAt(0, 9)).intValue());
        assertEquals(9, ((Number) m.getValueAt(0, 12)).intValue());
    }

    @Test
    void quitarUnaFilaDejaLaDeOtraLinea() {
        Ui.onEdt(() -> new frmNewVentaDirectaRapida());
        Ui.sleep(1000);
        // Lines 2 and 1 of the sale, both of this product, each take one offcut row.
        frmNewIntemsRetasos[] f = new frmNewIntemsRetasos[2];
        for (int k = 0; k < 2; k++) {
            int i = k;
            ArrayList data = new ArrayList(Arrays.asList("000001", "1", "4.00", "1", "Leche evaporada Gloria 400 g", String.valueOf(2 - k), "1", "1", "1", "1"));
            Ui.onEdt(() -> f[i] = new frmNewIntemsRetasos(null, false, data));
            Ui.sleep(800);
            Ui.onEdt(() -> {
                ((javax.swing.JComboBox) Ui.field(f[i], "cmbUnidadBase")).setSelectedItem("CAJA");
                ((JTextField) Ui.field(f[i], "txtCantidad")).setText(String.valueOf(5 + i));
                ((JButton) Ui.field(f[i], "btnCalcular")).doClick();
            });
        }
        // Line 1's only row is removed from its grid.
        sistema.ModelClass m = frmNewVentaDirecta.ModelRetazos;
        java.util.function.Supplier<String> filas = () -> java.util.stream.IntStream.range(0, m.getRowCount())
                .filter(r -> !"".equals(m.getValueAt(r, 1))).mapToObj(r -> m.getValueAt(r, 24) + ":" + m.getValueAt(r, 6))
                .collect(java.util.stream.Collectors.joining(" "));
        assertEquals("2:5 1:6", filas.get());
        Ui.onEdt(() -> ((javax.swing.JTable) Ui.field(f[1], "tblGrid")).setRowSelectionInterval(0, 0));
        Ui.later(() -> ((JButton) Ui.field(f[1], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> ((javax.swing.JTable) Ui.field(f[1], "tblGrid")).getRowCount() == 0, 5000), String.valueOf(Ui.messages));
        assertEquals("2:5", filas.get(), "line 2 keeps its row");
    }
}
