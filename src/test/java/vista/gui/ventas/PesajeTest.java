/*
 * Exercises the weighing ticket dialog frmNewPesaje and its listing. abrir builds the dialog,
 * looks up a customer with Enter and fills the plate, brand, gross and tare fields. The tests
 * check four things about the dialog. A save stores the net weight, a blank gross weight is
 * refused with no row added, a customer who was never looked up is refused too, and the voucher
 * combo is empty when no user document has process id 19. The listing test saves two tickets
 * straight through GrabarPesaje and filters frmListPesaje by series plus number.
 */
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

/** A weighing ticket for a customer, with the net weight from gross less tare. */
class PesajeTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
    }

    static frmNewPesaje abrir(String doc, String bruto, String tara) {
        // A one-element array lets the constructor run inside the event-thread lambda and still
        // hand the dialog back.
        frmNewPesaje[] f = new frmNewPesaje[1];
        Ui.onEdt(() -> f[0] = new frmNewPesaje(null, false));
        Ui.sleep(1000);
        JTextField txtDoc = Ui.field(f[0], "txtDoccliente");
        Ui.onEdt(() -> {
            txtDoc.setText(doc);
            // The Enter triggers the customer lookup; callers wait for txtNombre to show the
            // customer's name before saving.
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
        // Comparing the row count before and after shows whether a save happened.
        int antes = Db.count("select count(*) from pesaje");
        frmNewPesaje f = abrir("20100047218", "15200", "6400");
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f, "txtNombre")).getText()), 5000));
        Ui.sleep(500);
        // Net entry is gross less tare: 15200 - 6400 = 8800, shown as 8800.0.
        assertEquals("8800.0", ((JTextField) Ui.field(f, "txtTotalEntrada")).getText());
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        // The count must rise by exactly one within 5 seconds.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pesaje") == antes + 1, 5000), String.valueOf(Ui.messages));
        Object[] p = Db.query("select id_cliente, serie, peso_neto, placa from pesaje order by pesaje_id desc limit 1").get(0);
        assertEquals("00000002", p[0]);
        assertEquals("T001", p[1]);
        // compareTo ignores scale, so 8800.00 from the database matches 8800.
        assertEquals(0, new BigDecimal("8800").compareTo((BigDecimal) p[2]));
    }

    @Test
    void sinPesoBrutoSeRechaza() {
        int antes = Db.count("select count(*) from pesaje");
        // Gross is left blank while tare is 6400, which the save must reject.
        frmNewPesaje f = abrir("20100047218", "", "6400");
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f, "txtNombre")).getText()), 5000));
        Ui.sleep(500);
        Ui.onEdt(() -> ((JButton) Ui.field(f, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("peso bruto", 5000), String.valueOf(Ui.messages));
        assertEquals(antes, Db.count("select count(*) from pesaje"));
    }

    @Test
    void sinComprobanteDePesajeElDialogoAbre() {
        // The test relies on Documentos returning the list the dialog reads. It removes every
        // entry with process id 19, then adds them back in finally so later tests see them. They
        // return at the end, so the list's order can change.
        java.util.List<Common.EUsuarioDocumento> docs = Common.LUsuarioDocumento.Documentos();
        java.util.List<Common.EUsuarioDocumento> pesaje = new java.util.ArrayList<>();
        for (Common.EUsuarioDocumento d : docs) {
            if (d.getId_proceso() == 19) {
                pesaje.add(d);
            }
        }
        docs.removeAll(pesaje);
        try {
            frmNewPesaje[] f = new frmNewPesaje[1];
            Ui.onEdt(() -> f[0] = new frmNewPesaje(null, false));
            // With those entries gone the constructor must still succeed and leave the voucher
            // combo empty.
            assertEquals(0, ((javax.swing.JComboBox) Ui.field(f[0], "cmbComprobante")).getItemCount());
            Ui.onEdt(f[0]::dispose);
        } finally {
            docs.addAll(pesaje);
        }
    }

    @Test
    void grabarSinBuscarElClienteLoPide() {
        int antes = Db.count("select count(*) from pesaje");
        frmNewPesaje[] f = new frmNewPesaje[1];
        Ui.onEdt(() -> f[0] = new frmNewPesaje(null, false));
        Ui.sleep(1000);
        // The tax id is typed but Enter is never pressed, so no customer is looked up and the save
        // must ask for one.
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f[0], "txtDoccliente")).setText("20100047218");
            ((JTextField) Ui.field(f[0], "txtTotalBruto")).setText("15200");
            ((JTextField) Ui.field(f[0], "txtTara")).setText("6400");
            ((JButton) Ui.field(f[0], "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Seleccione el cliente", 5000), String.valueOf(Ui.messages));
        assertEquals(antes, Db.count("select count(*) from pesaje"));
    }

    @Test
    void elListadoFiltraAlEscribir() {
        String[] numeros = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each ticket goes straight through LogFacturacion with op 1, branch 1, series T001
            // and customer 00000002, with gross 1500 less tare 500 giving net 1000.
            sysgrif.ident.ventas.EPesaje e = new sysgrif.ident.ventas.EPesaje();
            e.setOp(1);
            e.setSucursal_id(1);
            e.setId_comprobante(40);
            e.setSerie("T001");
            e.setId_cliente("00000002");
            e.setPeso_bruto(new BigDecimal("1500"));
            e.setPeso_tara(new BigDecimal("500"));
            e.setPeso_neto(new BigDecimal("1000"));
            Object[] g = new sysgrif.logic.facturacion.LogFacturacion(new util.Gutil().paramsDatabase()).GrabarPesaje(e);
            assertEquals("Ok", g[0]);
            // Element 2 of the result is kept as the ticket number used in the filter.
            numeros[i] = g[2].toString();
        }
        vista.gui.ventas.listados.frmListPesaje l = new vista.gui.ventas.listados.frmListPesaje();
        javax.swing.JTable lista = Ui.field(l, "tblGrid");
        assertTrue(Ui.waitFor(() -> lista.getRowCount() > 1, 10000));
        // The filter is the series followed directly by the number, for example T001 and 123 give
        // T001123. Only the second ticket may remain, with its number in column 1.
        Ui.onEdt(() -> ((JTextField) Ui.field(l, "txtFiltrar")).setText("T001" + numeros[1]));
        assertTrue(Ui.waitFor(() -> lista.getRowCount() == 1 && numeros[1].equals(String.valueOf(lista.getValueAt(0, 1))), 10000));
    }
}
