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

/** Issue 6, job 3: a line sold by area takes its measures, quantity and amount from frmCalculararea. */
class CalcularAreaTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    @Test
    void medidasEnCentimetrosDanMetrosCuadrados() {
        // The point of sale owns the measures model that the dialog fills (op_form 1).
        Ui.onEdt(() -> new frmNewVentaDirectaRapida());
        Ui.sleep(1000);
        // As the point of sale opens it: product, list, price, unit, description, item, list price,
        // calling form, unit factor, warehouse.
        ArrayList data = new ArrayList(Arrays.asList("PR0001", "1", "25.00", "1", "VIDRIO 4MM", "1", "1", "1", "1", "1"));
        frmCalculararea[] f = new frmCalculararea[1];
        Ui.onEdt(() -> f[0] = new frmCalculararea(null, false, data));
        Ui.sleep(800);
        Ui.onEdt(() -> {
            ((javax.swing.JComboBox) Ui.field(f[0], "cmbTrans")).setSelectedIndex(0);
            ((JTextField) Ui.field(f[0], "txtAncho")).setText("120");
            ((JTextField) Ui.field(f[0], "txtLargo")).setText("80");
            ((JTextField) Ui.field(f[0], "txtCantidad")).setText("2");
            ((JButton) Ui.field(f[0], "btnCalcular")).doClick();
        });
        assertEquals(1, frmNewVentaDirecta.ModelMedidas.getRowCount());
        assertEquals("120.00 X 80.00", frmNewVentaDirecta.ModelMedidas.getValueAt(0, 0));
        Ui.onEdt(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertEquals(1, f[0].acepta);
        assertEquals(1.92, Double.parseDouble(f[0].CANTIDAD.replace(",", "")), 0.0001);
        assertEquals(48.0, Double.parseDouble(f[0].IMP_TOTAL.replace(",", "")), 0.0001);
    }
}
