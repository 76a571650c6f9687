/*
 * Drives the quick comanda screen end to end against the database: a product is picked through its
 * category and product buttons, a quantity is added, and the bill is charged in the touch payment
 * dialog. The tests build each screen on the Swing event thread, queue the charge click with
 * Ui.later, and then work the payment dialog that click opens through pagar, whose first attempt
 * is refused. cerrarVistaPrevia then closes the printed ticket's preview before the invoice,
 * payment and cash rows are read back. frmNewDividirCuentaTest reuses cerrarVistaPrevia.
 */
package vista.gui.restaurant.Operaciones;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** The quick comanda is charged through the touch payment dialog and its ticket printed. */
class frmComandaLiteTest {

    @BeforeAll
    static void login() {
        // Gives collaborator 00000005 a shift for today at branch 1; on conflict do nothing keeps
        // the insert repeatable across runs, and returning 1 makes it yield a row like the
        // queries.
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal) values (1, '00000005', current_date, 1) on conflict do nothing returning 1");
        assertTrue(Sesion.ingresar("admin", "admin"));
        // The tests later read dialog texts through Ui.messages and Ui.waitMessage.
        Ui.answerDialogs();
    }

    /**
     * Waits up to 10 seconds for a button whose text contains texto, then clicks it on the event
     * thread; the search is repeated there because the first one ran inside the wait.
     */
    static void pulsar(Container panel, String texto) {
        assertTrue(Ui.waitFor(() -> Ui.find(panel, Boton.class, b -> b.getText().contains(texto)) != null, 10000), texto);
        Ui.onEdt(() -> Ui.find(panel, Boton.class, b -> b.getText().contains(texto)).doClick());
    }

    /** Pays in the payment dialog that the screen opened: first too little (refused), then enough. */
    static void pagar(String recibido) {
        // The collected dialog messages are the failure text, so a charge that never opened the
        // dialog shows why.
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewVisorPagosTouch.class) != null, 10000), String.valueOf(Ui.messages));
        frmNewVisorPagosTouch f = Ui.window(frmNewVisorPagosTouch.class);
        // 1.00 is below the bill, so the first accept must be refused with the message checked
        // below.
        Ui.onEdt(() -> Ui.<JTextField>field(f, "txtRecibido").setText("1.00"));
        Ui.onEdt(() -> Ui.<JButton>field(f, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage("El importe recibido es menor al importe a cobrar", 5000));
        Ui.onEdt(() -> Ui.<JTextField>field(f, "txtRecibido").setText(recibido));
        // The second amount is added as a payment line before the accept.
        Ui.onEdt(() -> Ui.<JButton>field(f, "btnAgregar").doClick());
        Ui.onEdt(() -> Ui.<JButton>field(f, "btnAceptar").doClick());
    }

    static void cerrarVistaPrevia() {
        // Polls for up to 15 seconds for a showing dialog that holds a JasperReports viewer and
        // disposes the first one found, so a report preview does not stay open.
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && Ui.find(w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null) {
                    w.dispose();
                    return true;
                }
            }
            return false;
        }, 15000), "ticket " + Ui.messages);
    }

    @Test
    void comandaRapidaCobrada() {
        // One-slot array so the lambda run on the event thread can hand the new screen back to the
        // test.
        frmComandaLite[] s = new frmComandaLite[1];
        Ui.onEdt(() -> s[0] = new frmComandaLite());
        // Adding before a product and quantity are chosen is refused with the quantity prompt.
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnAgregar").doClick());
        assertTrue(Ui.waitMessage("Ingrese la Cantidad", 5000), String.valueOf(Ui.messages));
        int antes = Db.count("select count(*) from facturacion");
        pulsar(Ui.field(s[0], "panelCategorias"), "Platos de fondo");
        pulsar(Ui.field(s[0], "panelProductos"), "LOMO SALTADO");
        Ui.onEdt(() -> Ui.<JTextField>field(s[0], "txtCantidad").setText("2"));
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnAgregar").doClick());
        // Cleared so the success message awaited after payment cannot come from an earlier dialog.
        Ui.messages.clear();
        // Queued without waiting, because the click opens the payment dialog that pagar then has
        // to work from this thread.
        Ui.later(() -> Ui.<JButton>field(s[0], "btnCobrar").doClick());
        pagar("100");
        assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        assertEquals(antes + 1, Db.count("select count(*) from facturacion"));
        // Reads the newest invoice together with its detail and payment rows.
        Object[] f = Db.query("select f.serie, f.imp_total, d.id_producto, d.total, p.recibido, p.vuelto from facturacion f"
                + " join det_facturacion d using (id_facturacion, id_sucursal) join facturacion_pago p using (id_facturacion, id_sucursal)"
                + " order by f.id_facturacion desc limit 1").get(0);
        assertEquals("B001", f[0]);
        // compareTo ignores scale; the total is 2 x 28.00 = 56.00.
        assertEquals(0, new java.math.BigDecimal("56.00").compareTo((java.math.BigDecimal) f[1]));
        assertEquals("000901", f[2]);
        assertEquals(0, new java.math.BigDecimal("56.00").compareTo((java.math.BigDecimal) f[3]));
        // One cash payment line: form 01, 56.00 charged, 100.00 received and 44.00 change; the
        // refused 1.00 leaves no line.
        assertEquals("01 56.00 100.00 44.00", Db.value("select string_agg(p.id_formapago || ' ' || p.importe || ' ' || p.imp_recibido"
                + " || ' ' || p.vuelto, '; ') from movimiento_caja_pago p join movimiento_caja m using (id_movimcaja)"
                + " where m.id_facturacion = (select max(id_facturacion) from facturacion)"), "the cash kept, no line for the refusal");
        // The change is 100.00 - 56.00 = 44.00.
        assertEquals(0, new java.math.BigDecimal("44.00").compareTo((java.math.BigDecimal) f[5]), "1.00 refused, then 100");
    }

    @Test
    void percepcionCobradaUnaVez() {
        // Product 000902 is made subject to perception for this test only; the finally block puts
        // the flag back.
        Db.query("update producto set sujet_percepcion = true where id_producto = '000902' returning 1");
        try {
            frmComandaLite[] s = new frmComandaLite[1];
            Ui.onEdt(() -> s[0] = new frmComandaLite());
            pulsar(Ui.field(s[0], "panelCategorias"), "Platos de fondo");
            pulsar(Ui.field(s[0], "panelProductos"), "CEVICHE MIXTO");
            Ui.onEdt(() -> Ui.<JTextField>field(s[0], "txtCantidad").setText("2"));
            Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnAgregar").doClick());
            Ui.messages.clear();
            Ui.later(() -> Ui.<JButton>field(s[0], "btnCobrar").doClick());
            pagar("100");
            assertTrue(Ui.waitMessage("El proceso ha sido efectuado con exito", 8000), String.valueOf(Ui.messages));
            cerrarVistaPrevia();
            // 2 x 32.00 plus 2 percent of perception, charged once
            assertEquals("64.00 1.28 65.28", Db.value("select imp_total || ' ' || imp_percepcion || ' ' || imp_neto from facturacion"
                    + " order by id_facturacion desc limit 1"));
        } finally {
            // Restores the flag even when an assertion fails, so the other tests see the product
            // unchanged.
            Db.query("update producto set sujet_percepcion = false where id_producto = '000902' returning 1");
        }
    }
}
