/*
 * Tests frmNewFacturacionRapidaDirecta, the fast invoicing screen. It covers a receipt whose
 * customer comes from the ConsultaRenic identity look-up, a line discount saved as gross and
 * discount amounts, the screen opening with no document types, and rejection of a short DNI. A
 * helper process from testutil.Consulta runs for the whole class and is destroyed after all tests.
 * Saves are detected by polling the facturacion row count, and header figures are read from the
 * newest row.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.listados.ConsultaRenic;

/** The fast invoicing screen, with the customer taken from the identity look-up. */
class FacturacionRapidaDirectaTest {

    /**
     * The look-up helper process, kept so terminar can destroy it.
     */
    static Process consulta;

    @BeforeAll
    static void iniciar() throws Exception {
        consulta = testutil.Consulta.iniciar();
        FacturacionDirectaTest.login();
        // Places VentanaPrincipal's static root panel in a new frame before any screen is opened.
        Ui.onEdt(() -> new javax.swing.JFrame().getContentPane().add(vista.VentanaPrincipal.pnlRootPane));
        Ui.sleep(500);
    }

    @AfterAll
    static void terminar() {
        consulta.destroy();
    }

    /**
     * Opens the look-up dialog with the screen's jButton3, types the DNI and presses search. It
     * returns the dialog without waiting for the result, so callers wait for what they expect.
     */
    static ConsultaRenic consultar(frmNewFacturacionRapidaDirecta f, String dni) {
        Ui.later(() -> ((JButton) Ui.field(f, "jButton3")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(ConsultaRenic.class) != null, 5000));
        ConsultaRenic c = Ui.window(ConsultaRenic.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(c, "txtDni")).setText(dni);
            ((JButton) Ui.field(c, "btnBuscar")).doClick();
        });
        return c;
    }

    @Test
    void boletaConClienteDeReniec() {
        // Invoice count before the sale; the wait below needs exactly one more.
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturacionRapidaDirecta[] s = new frmNewFacturacionRapidaDirecta[1];
        Ui.onEdt(() -> s[0] = new frmNewFacturacionRapidaDirecta());
        Ui.sleep(1500);
        ConsultaRenic c = consultar(s[0], "45879612");
        Ui.onEdt(() -> ((JButton) Ui.field(c, "btnAceptar")).doClick());
        // Accepting the look-up must put the found name into txtCliente.
        assertTrue(Ui.waitFor(() -> "LOPEZ TORRES MARIA".equals(((JTextField) Ui.field(s[0], "txtCliente")).getText()), 5000));
        FacturacionDirectaTest.agregar(s[0], "Leche", "1");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        // Closes the preview window left by the save, using FacturacionDirectaTest's helper.
        FacturacionDirectaTest.cerrarVistaPrevia();
        Object[] cab = Db.query("select doc_cliente, nomape_cliente, imp_total from facturacion order by id_facturacion desc limit 1").get(0);
        assertEquals("45879612", cab[0]);
        assertEquals("LOPEZ TORRES MARIA", cab[1]);
    }

    @Test
    void descuentoDeLineaGrabaBrutoYDescuento() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturacionRapidaDirecta[] s = new frmNewFacturacionRapidaDirecta[1];
        Ui.onEdt(() -> s[0] = new frmNewFacturacionRapidaDirecta());
        Ui.sleep(1500);
        FacturacionDirectaTest.agregar(s[0], "Leche", "1");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        // Column indexes are read from the screen's COLUM_CANTIDAD and COLUM_PDSCTO fields rather
        // than written as numbers.
        VentaRapidaTest.celda(detalle, Ui.field(s[0], "COLUM_CANTIDAD"), "3");
        // 10 % off the line, in its discount cell
        VentaRapidaTest.celda(detalle, Ui.field(s[0], "COLUM_PDSCTO"), "10");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        FacturacionDirectaTest.cerrarVistaPrevia();
        Object[] f = Db.query("select imp_bruto, imp_dscto, imp_total from facturacion order by id_facturacion desc limit 1").get(0);
        // compareTo ignores scale, unlike BigDecimal.equals, so a stored 12.0 also matches. Worked
        // through: 3 units giving 12.00 gross means 4.00 each; 10 % of that is 1.20, leaving
        // 10.80.
        assertEquals(0, new java.math.BigDecimal("12.00").compareTo((java.math.BigDecimal) f[0]), "gross " + f[0]);
        assertEquals(0, new java.math.BigDecimal("1.20").compareTo((java.math.BigDecimal) f[1]), "discount " + f[1]);
        assertEquals(0, new java.math.BigDecimal("10.80").compareTo((java.math.BigDecimal) f[2]), "total " + f[2]);
    }

    @Test
    void sinComprobanteLaPantallaAbre() {
        // Removes the documents of process 1 from the list Documentos() returns. The zero-item
        // assertion relies on the screen reading this same list.
        java.util.List<Common.EUsuarioDocumento> docs = Common.LUsuarioDocumento.Documentos();
        java.util.List<Common.EUsuarioDocumento> facturacion = new java.util.ArrayList<>();
        for (Common.EUsuarioDocumento d : docs) {
            if (d.getId_proceso() == 1) {
                facturacion.add(d);
            }
        }
        docs.removeAll(facturacion);
        // The finally block puts the removed documents back even if the assertion fails, so later
        // tests still see them.
        try {
            frmNewFacturacionRapidaDirecta[] s = new frmNewFacturacionRapidaDirecta[1];
            Ui.onEdt(() -> s[0] = new frmNewFacturacionRapidaDirecta());
            assertEquals(0, ((javax.swing.JComboBox) Ui.field(s[0], "cmbComprobante")).getItemCount());
            Ui.onEdt(s[0]::dispose);
        } finally {
            docs.addAll(facturacion);
        }
    }

    @Test
    void dniIncompletoSeRechaza() {
        frmNewFacturacionRapidaDirecta[] s = new frmNewFacturacionRapidaDirecta[1];
        Ui.onEdt(() -> s[0] = new frmNewFacturacionRapidaDirecta());
        Ui.sleep(1000);
        // Only four digits, so the search must answer with the 8-digit DNI message.
        ConsultaRenic c = consultar(s[0], "4587");
        assertTrue(Ui.waitMessage("DNI de 8 dígitos", 5000), String.valueOf(Ui.messages));
        // Disposes the look-up dialog that consultar opened.
        Ui.onEdt(c::dispose);
    }
}
