/*
 * Tests frmCalculararea, the dialog that prices a sale line by area, against the point of sale's
 * measures model. The first test computes one measure and accepts it. It then completes a sale and
 * checks that facturacion_medida gained a row with the same measure text. The second test fills
 * two lines and removes one line's measure. Both read the static frmNewVentaDirecta.ModelMedidas,
 * so their row counts depend on what that shared model holds.
 */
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

/** A line sold by area takes its measures, quantity and amount from frmCalculararea, and the sale keeps them. */
class CalcularAreaTest {

    @BeforeAll
    static void login() throws Exception {
        // Reuses the session login of FacturacionDirectaTest.
        FacturacionDirectaTest.login();
    }

    @Test
    void medidasEnCentimetrosDanMetrosCuadrados() {
        // The point of sale owns the measures model that the dialog fills (op_form 1).
        frmNewVentaDirectaRapida[] pos = new frmNewVentaDirectaRapida[1];
        Ui.onEdt(() -> pos[0] = new frmNewVentaDirectaRapida());
        // Fixed pauses give the screens time to finish loading before their fields are used.
        Ui.sleep(1000);
        // As the point of sale opens it: product, list, price, unit, description, item, list price,
        // calling form, unit factor, warehouse.
        ArrayList data = new ArrayList(Arrays.asList("000001", "1", "25.00", "1", "VIDRIO 4MM", "1", "1", "1", "1", "1"));
        frmCalculararea[] f = new frmCalculararea[1];
        Ui.onEdt(() -> f[0] = new frmCalculararea(null, false, data));
        Ui.sleep(800);
        // The selected cmbTrans entry decides how 120 and 80 are read. The test name and the
        // numbers below take them as centimetres.
        Ui.onEdt(() -> {
            ((javax.swing.JComboBox) Ui.field(f[0], "cmbTrans")).setSelectedIndex(0);
            ((JTextField) Ui.field(f[0], "txtAncho")).setText("120");
            ((JTextField) Ui.field(f[0], "txtLargo")).setText("80");
            ((JTextField) Ui.field(f[0], "txtCantidad")).setText("2");
            ((JButton) Ui.field(f[0], "btnCalcular")).doClick();
        });
        assertEquals(1, frmNewVentaDirecta.ModelMedidas.getRowCount());
        // The measure text keeps both inputs with two decimals, in width X length order.
        assertEquals("120.00 X 80.00", frmNewVentaDirecta.ModelMedidas.getValueAt(0, 0));
        Ui.onEdt(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertEquals(1, f[0].acepta);
        // Thousands commas are stripped before parsing. Worked through: 1.20 m × 0.80 m = 0.96 m²
        // per piece, × 2 pieces = 1.92, × 25.00 = 48.00.
        assertEquals(1.92, Double.parseDouble(f[0].CANTIDAD.replace(",", "")), 0.0001);
        assertEquals(48.0, Double.parseDouble(f[0].IMP_TOTAL.replace(",", "")), 0.0001);
        // The sale of the line keeps its measures.
        int antes = testutil.Db.count("select count(*) from facturacion_medida");
        JTextField txtProducto = Ui.field(pos[0], "txtProducto");
        Ui.onEdt(() -> {
            txtProducto.setText("000001");
            FacturacionDirectaTest.enter(txtProducto);
        });
        assertTrue(Ui.waitFor(() -> ((javax.swing.JTable) Ui.field(pos[0], "tblGridDetalle")).getRowCount() == 1, 5000));
        // The sale button is queued with Ui.later, and the payment window is then found by
        // polling.
        Ui.later(() -> ((JButton) Ui.field(pos[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorFacMultiples.class) != null, 5000), String.valueOf(Ui.messages));
        frmVisorFacMultiples pago = Ui.window(frmVisorFacMultiples.class);
        Ui.onEdt(() -> ((JButton) Ui.field(pago, "btnAceptar")).doClick());
        assertTrue(Ui.waitFor(() -> testutil.Db.count("select count(*) from facturacion_medida") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The newest item by id_facturacion must carry the measure text computed in the dialog.
        assertEquals("120.00 X 80.00", testutil.Db.value("select medida from v_items order by id_facturacion desc limit 1"));
    }

    @Test
    void quitarUnaMedidaDejaLaDeOtraLinea() {
        Ui.onEdt(() -> new frmNewVentaDirectaRapida());
        Ui.sleep(1000);
        // Line 2 (product 000002) and line 1 (000001) of the sale each take one measure.
        ArrayList[] lineas = {new ArrayList(Arrays.asList("000002", "1", "10.00", "1", "VIDRIO 6MM", "2", "1", "1", "1", "1")),
            new ArrayList(Arrays.asList("000001", "1", "25.00", "1", "VIDRIO 4MM", "1", "1", "1", "1", "1"))};
        // Both dialogs are built in one event-thread call and both write into the same shared
        // model.
        frmCalculararea[] f = new frmCalculararea[2];
        Ui.onEdt(() -> {
            f[0] = new frmCalculararea(null, false, lineas[0]);
            f[1] = new frmCalculararea(null, false, lineas[1]);
        });
        Ui.sleep(800);
        for (frmCalculararea d : f) {
            Ui.onEdt(() -> {
                ((JTextField) Ui.field(d, "txtAncho")).setText("120");
                ((JTextField) Ui.field(d, "txtLargo")).setText("80");
                ((JTextField) Ui.field(d, "txtCantidad")).setText("2");
                ((JButton) Ui.field(d, "btnCalcular")).doClick();
            });
        }
        // Line 1's only measure is removed from its grid.
        Ui.onEdt(() -> ((javax.swing.JTable) Ui.field(f[1], "tblGrid")).setRowSelectionInterval(0, 0));
        Ui.later(() -> ((JButton) Ui.field(f[1], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> frmNewVentaDirecta.ModelMedidas.getRowCount() == 1, 5000), String.valueOf(Ui.messages));
        assertEquals("000002", frmNewVentaDirecta.ModelMedidas.getValueAt(0, 8), "line 2 keeps its measure");
    }
}
