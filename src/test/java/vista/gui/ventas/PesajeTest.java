package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Issue 6, job 3: a weighing ticket for a customer, with the net weight from gross less tare. */
class PesajeTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    static frmNewPesaje abrir(String doc, String bruto, String tara) {
        frmNewPesaje[] f = new frmNewPesaje[1];
        Ui.onEdt(() -> f[0] = new frmNewPesaje(null, false));
        Ui.sleep(1000);
        JTextField txtDoc = Ui.field(f[0], "txtDoccliente");
        Ui.onEdt(() -> {
            txtDoc.setText(doc);
            FacturacionDirectaTest.enter(txtDoc);
            ((JTextField) Ui.field(f[0], "txtPlaca")).setText("ABC-123");
            ((JTextField) Ui.field(f[0], "txtMarca")).setText("VOLVO");
            ((JTextField) Ui.field(f[0], "txtTotalBruto")).setText(bruto);
            ((JTextField) Ui.field(f[0], "txtTara")).setText(tara);
        });
        return f[0];
    }

    @Test
    void ticketDePesajeGrabaElPesoNeto() {
        int antes = Db.count("select count(*) from pesaje");
        frmNewPesaje f = abrir("20100047218", "15200", "6400");
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f, "txtNombre")).getText()), 5000));
        Ui.sleep(500);
        assertEquals("8800.0", ((JTextField) Ui.field(f, "txtTotalEntrada")).getText());
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pesaje") == antes + 1, 5000), String.valueOf(Ui.messages));
        Object[] p = Db.query("select id_cliente, serie, peso_neto, placa from pesaje order by pesaje_id desc limit 1").get(0);
        assertEquals("00000002", p[0]);
        assertEquals("T001", p[1]);
        assertEquals(0, new BigDecimal("8800").compareTo((BigDecimal) p[2]));
    }

    @Test
    void sinPesoBrutoSeRechaza() {
        int antes = Db.count("select count(*) from pesaje");
        frmNewPesaje f = abrir("20100047218", "", "6400");
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f, "txtNombre")).getText()), 5000));
        Ui.sleep(500);
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("peso bruto", 5000), String.valueOf(Ui.messages));
        assertEquals(antes, Db.count("select count(*) from pesaje"));
    }
}
