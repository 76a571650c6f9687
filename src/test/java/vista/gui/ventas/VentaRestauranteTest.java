/*
 * Tests the restaurant sale form, whose save asks for a supervisor's login in frmLoginConfirm
 * before a pedido is written. Before all tests, a config_sucursal flag row of branch 1 is switched
 * on and the parameters are reloaded. After all tests the flag is switched off and the parameters
 * reloaded again, so later test classes don't inherit it. pedir builds a form, adds a line, saves
 * and answers the login dialog. The tests then wait on the pedido count or a message and read the
 * saved row.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Security.frmLoginConfirm;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** An order at the restaurant point of sale, confirmed by a supervisor's login. */
class VentaRestauranteTest {

    @BeforeAll
    static void login() throws Exception {
        // returning 1 gives the update a result row, so it can be sent through Db.query.
        Db.query("update config_sucursal set operacion = true where idflagconfig = 26 and id_sucursal = 1 returning 1");
        FacturacionDirectaTest.login();
        // Parameters are reloaded after the flag change so forms built afterwards read the new
        // value.
        Common.LParametros.LParametros(new util.Gutil().paramsDatabase());
        Ui.onEdt(() -> new javax.swing.JFrame().getContentPane().add(vista.VentanaPrincipal.pnlRootPane));
    }

    @org.junit.jupiter.api.AfterAll
    static void restaurar() {
        Db.query("update config_sucursal set operacion = false where idflagconfig = 26 and id_sucursal = 1 returning 1");
        Common.LParametros.LParametros(new util.Gutil().paramsDatabase());
    }

    /**
     * Returns as soon as the login answer is queued, without waiting for the save. Callers wait on
     * the pedido count or a message themselves.
     */
    static frmNewVentaDirectarestaurante pedir(String clave) {
        frmNewVentaDirectarestaurante[] s = new frmNewVentaDirectarestaurante[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaDirectarestaurante());
        Ui.sleep(1500);
        FacturacionDirectaTest.agregar(s[0], "Ariel", "2");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmLoginConfirm.class) != null, 5000), String.valueOf(Ui.messages));
        frmLoginConfirm c = Ui.window(frmLoginConfirm.class);
        Ui.later(() -> {
            ((JTextField) Ui.field(c, "txtUsuario")).setText("admin");
            ((JTextField) Ui.field(c, "txtClave")).setText(clave);
            ((JButton) Ui.field(c, "btnAceptar")).doClick();
        });
        return s[0];
    }

    @Test
    void pedidoConfirmadoPorSupervisor() {
        int antes = Db.count("select count(*) from pedido");
        pedir("admin");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        Object[] p = Db.query("select p.serie, p.imp_total, p.id_vendedor, d.id_producto, d.cantidad from pedido p"
                + " join det_pedido d using (id_pedido, id_sucursal) order by p.id_pedido desc limit 1").get(0);
        assertEquals("0001", p[0]);
        // The saved order totals 33.80, and its seller and product must be exactly the codes
        // checked below.
        assertEquals(0, new java.math.BigDecimal("33.80").compareTo((java.math.BigDecimal) p[1]));
        assertEquals("00000005", p[2]);
        assertEquals("000002", p[3]);
        // A non-null result from cerrarVistaPrevia is taken as proof that the ticket was printed.
        assertTrue(FacturacionDirectaTest.cerrarVistaPrevia() != null, "ticket printed");
    }

    @Test
    void descuentoDeLineaGrabaBrutoYDescuento() {
        int antes = Db.count("select count(*) from pedido");
        frmNewVentaDirectarestaurante[] s = new frmNewVentaDirectarestaurante[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaDirectarestaurante());
        Ui.sleep(1500);
        FacturacionDirectaTest.agregar(s[0], "Ariel", "2");
        // 10 % off the line, in its discount cell
        VentaRapidaTest.celda(Ui.field(s[0], "tblGridDetalle"), Ui.field(s[0], "COLUM_PDSCTO"), "10");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmLoginConfirm.class) != null, 5000), String.valueOf(Ui.messages));
        frmLoginConfirm c = Ui.window(frmLoginConfirm.class);
        Ui.later(() -> {
            ((JTextField) Ui.field(c, "txtUsuario")).setText("admin");
            ((JTextField) Ui.field(c, "txtClave")).setText("admin");
            ((JButton) Ui.field(c, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The preview opened by this save is closed before reading the row.
        FacturacionDirectaTest.cerrarVistaPrevia();
        Object[] p = Db.query("select imp_bruto, imp_dscto, imp_total from pedido order by id_pedido desc limit 1").get(0);
        // 10 % of 33.80 is 3.38, leaving 30.42.
        assertEquals(0, new java.math.BigDecimal("33.80").compareTo((java.math.BigDecimal) p[0]), "gross " + p[0]);
        assertEquals(0, new java.math.BigDecimal("3.38").compareTo((java.math.BigDecimal) p[1]), "discount " + p[1]);
        assertEquals(0, new java.math.BigDecimal("30.42").compareTo((java.math.BigDecimal) p[2]), "total " + p[2]);
    }

    @Test
    void pedidoGrabadoSeAbreParaEditar() {
        int antes = Db.count("select count(*) from pedido");
        frmNewVentaDirectarestaurante s = pedir("admin");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The ticket preview is closed before the edit search is opened.
        FacturacionDirectaTest.cerrarVistaPrevia();
        Object[] p = Db.query("select numero, id_cliente from pedido order by id_pedido desc limit 1").get(0);
        VentaRapidaTest.editarPedido(s, String.valueOf(p[0]));
        assertTrue(Ui.waitFor(() -> ((javax.swing.JTable) Ui.field(s, "tblGridDetalle")).getRowCount() == 1, 5000), "line loaded");
        // Once reopened, the header must show the saved customer and 33.80 as both total and
        // amount to pay.
        assertEquals(p[1] + "|33.80|33.80", Ui.field(s, "Id_Cliente") + "|" + ((JTextField) Ui.field(s, "txtTotal")).getText()
                + "|" + ((JTextField) Ui.field(s, "txtImpPagar")).getText());
    }

    @Test
    void claveDeSupervisorErradaSeRechaza() {
        int antes = Db.count("select count(*) from pedido");
        // 9999 is a wrong password for admin, so the save must be refused with an error message.
        pedir("9999");
        assertTrue(Ui.waitMessage("contraseña incorrectos", 5000), String.valueOf(Ui.messages));
        // The confirm dialog is closed here, because the rejected login leaves it open.
        Ui.onEdt(() -> Ui.window(frmLoginConfirm.class).dispose());
        // The refusal must leave the pedido count unchanged.
        assertEquals(antes, Db.count("select count(*) from pedido"));
    }
}
