/*
 * Drives the spa point of sale through two charges: an order saved on cabin MESA 02 and charged
 * afterwards, and a direct sale on MESA 03. A third case checks that an unregistered customer
 * document stops the charge. Login and the helpers for pressing buttons, adding items and closing
 * the ticket preview come from frmTPVSpaTest, and cobrar runs the payment window. Each test first
 * marks every row of mesa_comanda free, so no cabin starts occupied.
 */
package vista.gui.Spa;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.restaurant.Operaciones.frmNewVisorPagosTouch;

/** The spa point of sale charges a cabin's order and a direct one, with their tickets. */
class frmTPVSpaCobroTest {

    /**
     * Runs once before both tests and reuses the shift insert and login of frmTPVSpaTest.
     */
    @BeforeAll
    static void login() {
        frmTPVSpaTest.login();
    }

    /**
     * Clicks Cobrar and waits up to 10 s for the payment window. It reads the number the window
     * shows before accepting, then requires the success message and that the newest facturacion
     * row carries that same number. The messages are cleared first so an earlier success cannot
     * satisfy the wait, and the method ends by closing the ticket preview.
     */
    static void cobrar(frmTPVSpa s) {
        Ui.messages.clear();
        Ui.later(() -> Ui.<JButton>field(s, "btnCobrar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorPagosTouch.class) != null, 10000), String.valueOf(Ui.messages));
        String numero = Ui.<javax.swing.JTextField>field(Ui.window(frmNewVisorPagosTouch.class), "txtNumero").getText();
        Ui.onEdt(() -> Ui.<JButton>field(Ui.window(frmNewVisorPagosTouch.class), "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        assertEquals(numero, Db.value("select numero from facturacion order by id_facturacion desc limit 1"), "the number shown is the one saved");
        frmTPVSpaTest.cerrarVistaPrevia();
    }

    @Test
    void cobraCabinaYVentaDirecta() {
        // The returning clause makes the update yield rows, and it frees every table, not only the
        // ones used here.
        Db.query("update mesa_comanda set ocupado = false returning 1");
        frmTPVSpa[] s = new frmTPVSpa[1];
        Ui.onEdt(() -> s[0] = new frmTPVSpa());
        JComboBox<?> comp = Ui.field(s[0], "cmbComprobante");
        Ui.onEdt(() -> comp.setSelectedItem("CMD"));
        frmTPVSpaTest.agregar(s[0], "Spa", "MASAJE RELAJANTE", "1");
        // With CMD selected and no cabin chosen, adding an item must be refused with this message.
        assertTrue(Ui.waitMessage("Seleccione una Mesa", 5000), String.valueOf(Ui.messages));
        // The count is taken after the refused add, so the last check expects exactly this test's
        // two charges.
        int antes = Db.count("select count(*) from facturacion");

        frmTPVSpaTest.pulsar(Ui.field(s[0], "PnlMesas"), "MESA 02");
        frmTPVSpaTest.agregar(s[0], "Spa", "MASAJE RELAJANTE", "1");
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnComanda").doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 8000), String.valueOf(Ui.messages));
        frmTPVSpaTest.cerrarVistaPrevia();
        // The order id is read while MESA 02 is still occupied, so it can be checked again after
        // charging frees the cabin.
        Object pedido = Db.value("select id_pedido from mesa_comanda where ocupado and id_mesa = 2");
        frmTPVSpaTest.pulsar(Ui.field(s[0], "PnlMesas"), "MESA 02");
        // Reopening the cabin loads its order, whose single line must be in the grid before
        // Cobrar.
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(s[0], "tblGridDetalle").getRowCount() == 1, 8000));
        cobrar(s[0]);
        assertEquals(0, Db.count("select count(*) from mesa_comanda where ocupado and id_mesa = 2"), "the cabin is free");
        // Charging links the cabin's order to the new sale through pedido.id_facturacion.
        assertNotNull(Db.value("select id_facturacion from pedido where id_pedido = ?", pedido));

        frmTPVSpaTest.pulsar(Ui.field(s[0], "PnlMesas"), "MESA 03");
        frmTPVSpaTest.agregar(s[0], "Spa", "MASAJE RELAJANTE", "2");
        cobrar(s[0]);
        assertEquals(antes + 2, Db.count("select count(*) from facturacion"));
        // With limit 1 the join keeps one detail row of the newest sale; the direct sale has a
        // single line, so that row is its line.
        Object[] f = Db.query("select f.serie, f.imp_total, d.id_producto, d.cantidad from facturacion f join det_facturacion d"
                + " using (id_facturacion, id_sucursal) order by f.id_facturacion desc limit 1").get(0);
        assertEquals("T001", f[0]);
        // compareTo ignores scale, so 160.00 and 160.0 both pass, whereas equals would fail on
        // them.
        assertEquals(0, new java.math.BigDecimal("160.00").compareTo((java.math.BigDecimal) f[1]));
        assertEquals("000904", f[2]);
    }

    @Test
    void documentoNoRegistradoNoSeCobraAlClienteAnterior() {
        Db.query("update mesa_comanda set ocupado = false returning 1");
        frmTPVSpa[] s = new frmTPVSpa[1];
        Ui.onEdt(() -> s[0] = new frmTPVSpa());
        frmTPVSpaTest.pulsar(Ui.field(s[0], "PnlMesas"), "MESA 03");
        frmTPVSpaTest.agregar(s[0], "Spa", "MASAJE RELAJANTE", "1");
        int antes = Db.count("select count(*) from facturacion");
        Ui.later(() -> Ui.<JButton>field(s[0], "btnCobrar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorPagosTouch.class) != null, 10000), String.valueOf(Ui.messages));
        frmNewVisorPagosTouch v = Ui.window(frmNewVisorPagosTouch.class);
        javax.swing.JTextField doc = Ui.field(v, "txtDocCliente");
        Ui.onEdt(() -> {
            doc.setText("41234567");
            vista.gui.ventas.FacturacionDirectaTest.enter(doc);
        });
        assertTrue(Ui.<javax.swing.JTextField>field(v, "txtCliente").getText().startsWith("QUISPE MAMANI"));
        // another document, not registered, typed without Enter
        Ui.messages.clear();
        Ui.onEdt(() -> doc.setText("99999999"));
        Ui.later(() -> Ui.<JButton>field(v, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("no está registrado", 5000), String.valueOf(Ui.messages));
        // The one-second pause leaves time for a late save to show up before the counts are
        // compared.
        Ui.sleep(1000);
        assertEquals(antes, Db.count("select count(*) from facturacion"));
        // Accepting failed and left the payment window open, so it is disposed here.
        Ui.onEdt(v::dispose);
    }
}
