/*
 * Opens the point of sale's customer dialog with the generic customer preset in its info map. It
 * types a tax id and presses Enter, then waits for the name and a real address to load. Saving
 * must return, through getDatos, customer 00000002, an address that belongs to that customer in
 * the database, voucher id 1 and series T001.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** The point of sale's customer dialog takes a customer by tax id, with address and voucher. */
class SeleccionaClienteTpvTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    @Test
    void clientePorRucConSuDireccionYComprobante() {
        // As a point of sale opens it for a new sale of the generic customer.
        Map<String, Object> info = new HashMap<>();
        info.put("documento", "00000000");
        info.put("rs", "CLIENTES VARIOS");
        info.put("IdCliente", "000");
        info.put("IdDireccion", "0");
        // The address starts as -, which the wait below uses to tell when the customer's own
        // address has been selected.
        info.put("direccion", "-");
        info.put("op", "1");
        info.put("Telefono", "");
        frmSeleccionaClienteTpv[] d = new frmSeleccionaClienteTpv[1];
        Ui.onEdt(() -> d[0] = new frmSeleccionaClienteTpv(null, false, info));
        JTextField doc = Ui.field(d[0], "txtDoccliente");
        Ui.onEdt(() -> {
            doc.setText("20100047218");
            FacturacionDirectaTest.enter(doc);
        });
        // The name fills after the lookup, so the test polls for up to 5 seconds.
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(d[0], "txtNombre")).getText()), 5000));
        javax.swing.JComboBox dir = Ui.field(d[0], "cmbDireccion");
        assertTrue(Ui.waitFor(() -> dir.getItemCount() > 0 && !"-".equals(dir.getSelectedItem()), 5000));
        Ui.onEdt(() -> ((JButton) Ui.field(d[0], "btnGrabar")).doClick());
        assertEquals(1, d[0].Ok);
        Map<String, Object> r = d[0].getDatos();
        assertEquals("00000002", r.get("IdCliente"));
        // The returned address id and text are matched together against direccion, so both must
        // belong to customer 00000002.
        assertEquals(1, testutil.Db.count("select count(*) from direccion where id_persona = '00000002' and id_direccion::text = ?"
                + " and direccion = ?", String.valueOf(r.get("IdDireccion")), String.valueOf(r.get("direccion"))));
        assertEquals(1, ((Number) r.get("IdComprobante")).intValue());
        assertEquals("T001", r.get("Serie"));
    }
}
