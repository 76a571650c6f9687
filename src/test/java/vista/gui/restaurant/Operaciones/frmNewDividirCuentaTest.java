/*
 * Splits a table's bill in frmNewDividirCuenta and charges each part. Each test saves a comanda on
 * table 3 through fn_grabar_comanda and opens the dialog with a parameter map built from the
 * returned pedido and branch ids. It then presses btnContManual and moves lines into the partial
 * account with mover. cobrar queues the charge and accepts the touch payment dialog as it opens.
 * The checks cover an over-large quantity, an empty partial account, the tax split at 10%, the
 * gross before a discount, and that the table stays taken until the whole bill is charged.
 */
package vista.gui.restaurant.Operaciones;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** A table's bill is split in two and each part charged; the table is freed at the end. */
class frmNewDividirCuentaTest {

    @BeforeAll
    static void login() {
        // Same shift row for collaborator 00000005 as in frmComandaLiteTest, safe to repeat
        // through on conflict do nothing.
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal) values (1, '00000005', current_date, 1) on conflict do nothing returning 1");
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
    }

    /**
     * Everything runs as one event-thread task: select the row, load it, set the quantity, press
     * the move button.
     */
    static void mover(frmNewDividirCuenta d, String plato, String cantidad) {
        JTable grid = Ui.field(d, "tblGridDetalle");
        Ui.onEdt(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                // Column 3 holds the item description; when several rows match, the last one stays
                // selected because each match resets the selection.
                if (String.valueOf(grid.getModel().getValueAt(i, 3)).contains(plato)) {
                    grid.setRowSelectionInterval(i, i);
                }
            }
            // The click handler is called directly with a null event, which works only while the
            // handler does not read its argument.
            Ui.call(d, "tblGridDetalleMouseClicked", (java.awt.event.MouseEvent) null);
            Ui.<JTextField>field(d, "txtCantidad").setText(cantidad);
            Ui.<JButton>field(d, "jButton2").doClick();
        });
    }

    static void cobrar(frmNewDividirCuenta d) {
        Ui.messages.clear();
        // Queued because the click opens the payment dialog; the dialog is then accepted with the
        // amount it was opened with.
        Ui.later(() -> Ui.<JButton>field(d, "jButton4").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorPagosTouch.class) != null, 10000));
        Ui.onEdt(() -> Ui.<JButton>field(Ui.window(frmNewVisorPagosTouch.class), "btnAceptar").doClick());
    }

    @Test
    void cantidadMayorAlPendienteYTasaDelTicket() {
        // Starts with every table free, and the test frees them again at its end.
        Db.query("update mesa_comanda set ocupado = false returning 1");
        String lineas = "[{\"cant.\":\"2\",\"id_producto\":\"000901\",\"descripción del artículo\":\"LOMO SALTADO\",\"precio\":\"28.00\",\"total\":\"56.00\",\"id_unidad\":\"1\",\"id_lista\":\"1\"}]";
        // The function returns a row whose first value is "Ok", then the pedido id (used as
        // IdPreventa and id_pedido) and the branch id.
        Object[] c = Db.query("select * from fn_grabar_comanda(?::json)", "{\"op\":\"1\",\"id_mesa\":\"3\",\"id_sucursal\":\"1\",\"id_comprobante\":\"60\",\"serie\":\"C001\","
                + "\"id_cliente\":\"000\",\"id_vendedor\":\"00000005\",\"id_mesero\":\"00000005\",\"imp_total\":\"56\",\"modelo\":" + lineas + "}").get(0);
        assertEquals("Ok", c[0]);
        // Keys the dialog is opened with; PorcenIgv is 10 here, the rate under test.
        HashMap<String, String> m = new HashMap<>();
        m.put("IdPreventa", c[1].toString());
        m.put("IdSucursal", c[2].toString());
        m.put("IdTipocambio", "1");
        m.put("IdIgv", "1");
        m.put("IdVendedor", "00000005");
        m.put("Fecha", new java.sql.Timestamp(System.currentTimeMillis()).toString());
        m.put("IdMesaComanda", "0");
        m.put("Consumo", "false");
        m.put("PorcenIgv", "10");
        frmNewDividirCuenta[] d = new frmNewDividirCuenta[1];
        Ui.onEdt(() -> d[0] = new frmNewDividirCuenta(null, true, m));
        // The grid loads in the background, so the test waits for the one saved line.
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(d[0], "tblGridDetalle").getRowCount() == 1, 8000));
        Ui.onEdt(() -> Ui.<JButton>field(d[0], "btnContManual").doClick());
        // 3 of the 2 pending are refused and nothing moves to the partial account
        mover(d[0], "LOMO", "3");
        assertTrue(Ui.waitMessage("mayor al saldo pendiente", 5000), String.valueOf(Ui.messages));
        // The partial account grid stays empty after the refusal.
        assertEquals(0, Ui.<JTable>field(d[0], "tblGridDet").getRowCount());
        // a ticket at 10%: the sale value and IGV are split at that rate
        mover(d[0], "LOMO", "1");
        cobrar(d[0]);
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        frmComandaLiteTest.cerrarVistaPrevia();
        // At 10%, 28 / 1.10 = 25.4545 gives a sale value of 25.45, and an IGV of 2.55 brings it
        // back to 28.
        assertEquals(1, Db.count("select count(*) from facturacion where id_cotizapreventa = ? and imp_total = 28"
                + " and valor_venta = 25.45 and imp_igv = 2.55", c[1]));
        Db.query("update mesa_comanda set ocupado = false returning 1");
    }

    @Test
    void brutoConDescuento() {
        Db.query("update mesa_comanda set ocupado = false returning 1");
        // One dish at 28.00 with a 10% discount: 28.00 - 2.80 = 25.20.
        String lineas = "[{\"cant.\":\"1\",\"id_producto\":\"000901\",\"descripción del artículo\":\"LOMO SALTADO\",\"precio\":\"28.00\",\"%dscto\":\"10\",\"total\":\"25.20\",\"id_unidad\":\"1\",\"id_lista\":\"1\"}]";
        Object[] c = Db.query("select * from fn_grabar_comanda(?::json)", "{\"op\":\"1\",\"id_mesa\":\"3\",\"id_sucursal\":\"1\",\"id_comprobante\":\"60\",\"serie\":\"C001\","
                + "\"id_cliente\":\"000\",\"id_vendedor\":\"00000005\",\"id_mesero\":\"00000005\",\"imp_total\":\"25.20\",\"modelo\":" + lineas + "}").get(0);
        assertEquals("Ok", c[0]);
        HashMap<String, String> m = new HashMap<>();
        m.put("IdPreventa", c[1].toString());
        m.put("IdSucursal", c[2].toString());
        m.put("IdTipocambio", "1");
        m.put("IdIgv", "1");
        m.put("IdVendedor", "00000005");
        m.put("Fecha", new java.sql.Timestamp(System.currentTimeMillis()).toString());
        m.put("IdMesaComanda", "0");
        m.put("Consumo", "false");
        m.put("PorcenIgv", "18");
        frmNewDividirCuenta[] d = new frmNewDividirCuenta[1];
        Ui.onEdt(() -> d[0] = new frmNewDividirCuenta(null, true, m));
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(d[0], "tblGridDetalle").getRowCount() == 1, 8000));
        Ui.onEdt(() -> Ui.<JButton>field(d[0], "btnContManual").doClick());
        mover(d[0], "LOMO", "1");
        cobrar(d[0]);
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        frmComandaLiteTest.cerrarVistaPrevia();
        // the gross is the 28.00 before the 10 percent discount, not the 25.20 charged
        assertEquals("28.00 25.20", Db.value("select imp_bruto || ' ' || imp_total from facturacion where id_cotizapreventa = ?", c[1]));
        Db.query("update mesa_comanda set ocupado = false returning 1");
    }

    @Test
    void divideYCobra() {
        Db.query("update mesa_comanda set ocupado = false returning 1");
        // Two lines: 2 x 28.00 = 56.00 plus 32.00, a bill of 88.
        String lineas = "[{\"cant.\":\"2\",\"id_producto\":\"000901\",\"descripción del artículo\":\"LOMO SALTADO\",\"precio\":\"28.00\",\"total\":\"56.00\",\"id_unidad\":\"1\",\"id_lista\":\"1\"},"
                + "{\"cant.\":\"1\",\"id_producto\":\"000902\",\"descripción del artículo\":\"CEVICHE MIXTO\",\"precio\":\"32.00\",\"total\":\"32.00\",\"id_unidad\":\"1\",\"id_lista\":\"1\"}]";
        Object[] c = Db.query("select * from fn_grabar_comanda(?::json)", "{\"op\":\"1\",\"id_mesa\":\"3\",\"id_sucursal\":\"1\",\"id_comprobante\":\"60\",\"serie\":\"C001\","
                + "\"id_cliente\":\"000\",\"id_vendedor\":\"00000005\",\"id_mesero\":\"00000005\",\"imp_total\":\"88\",\"modelo\":" + lineas + "}").get(0);
        assertEquals("Ok", c[0]);
        HashMap<String, String> m = new HashMap<>();
        m.put("IdPreventa", c[1].toString());
        m.put("IdSucursal", c[2].toString());
        m.put("IdTipocambio", "1");
        m.put("IdIgv", "1");
        m.put("IdVendedor", "00000005");
        m.put("Fecha", new java.sql.Timestamp(System.currentTimeMillis()).toString());
        m.put("IdMesaComanda", "0");
        m.put("Consumo", "false");
        m.put("PorcenIgv", "18");
        frmNewDividirCuenta[] d = new frmNewDividirCuenta[1];
        Ui.onEdt(() -> d[0] = new frmNewDividirCuenta(null, true, m));
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(d[0], "tblGridDetalle").getRowCount() == 2, 8000));
        Ui.onEdt(() -> Ui.<JButton>field(d[0], "btnContManual").doClick());
        // Charging with nothing in the partial account is refused and creates no invoice.
        cobrar(d[0]);
        assertTrue(Ui.waitMessage("Ingrese al menos un producto", 8000), String.valueOf(Ui.messages));
        // Counted after the refusal, so only the two real charges should add to it.
        int antes = Db.count("select count(*) from facturacion");

        // Half the LOMO line, one dish at 28.00.
        mover(d[0], "LOMO", "1");
        cobrar(d[0]);
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        frmComandaLiteTest.cerrarVistaPrevia();
        assertEquals(0, new java.math.BigDecimal("28.00").compareTo((java.math.BigDecimal) Db.value(
                "select imp_total from facturacion where id_cotizapreventa = ? order by id_facturacion desc limit 1", c[1])));
        // One LOMO and the CEVICHE are still pending, so the table stays occupied.
        assertEquals(1, Db.count("select count(*) from mesa_comanda where ocupado and id_pedido = ?", c[1]), "the table stays taken");

        // The rest of the bill: 28.00 + 32.00 = 60.00.
        mover(d[0], "LOMO", "1");
        mover(d[0], "CEVICHE", "1");
        cobrar(d[0]);
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        frmComandaLiteTest.cerrarVistaPrevia();
        // Two charges, two invoices.
        assertEquals(antes + 2, Db.count("select count(*) from facturacion"));
        assertEquals(0, new java.math.BigDecimal("60.00").compareTo((java.math.BigDecimal) Db.value(
                "select imp_total from facturacion where id_cotizapreventa = ? order by id_facturacion desc limit 1", c[1])));
        // With nothing left pending the table is freed and the pedido is linked to an invoice.
        assertEquals(0, Db.count("select count(*) from mesa_comanda where ocupado and id_pedido = ?", c[1]), "the table is free");
        assertNotNull(Db.value("select id_facturacion from pedido where id_pedido = ?", c[1]));
    }
}
