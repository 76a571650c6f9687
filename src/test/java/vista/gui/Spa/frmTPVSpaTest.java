/*
 * Exercises table orders on frmTPVSpa: Agregar refused without a product, an order on MESA 01, one
 * more item added to the open order, the order moved to MESA 04 and joined by MESA 02, a second
 * order on MESA 03, and a decimal quantity. It also calls fn_grabar_comanda directly to check that
 * an occupied table refuses a new order. The static helpers are shared with frmTPVSpaCobroTest:
 * pulsar clicks a button by its text, agregar picks family, product and quantity, opcion runs a
 * table option dialog and cerrarVistaPrevia closes the printed ticket.
 */
package vista.gui.Spa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.restaurant.Operaciones.Boton;
import vista.gui.restaurant.Operaciones.frmCambiarMesa;
import vista.gui.restaurant.Operaciones.frmJuntarMesas;
import vista.gui.restaurant.Operaciones.pnlOpcionesTpv;

/** The comanda of a table, its items, change and join tables, the kitchen ticket. */
class frmTPVSpaTest {

    /**
     * Adds today's shift for collaborator 00000005 in branch 1 before logging in; on conflict do
     * nothing lets the insert run again without failing, and returning 1 gives the statement a
     * result.
     */
    @BeforeAll
    static void login() {
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal) values (1, '00000005', current_date, 1) on conflict do nothing returning 1");
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
    }

    /**
     * Waits up to 10 s for a Boton whose text contains the given text, because the panels may fill
     * their buttons after the screen opens. It then clicks the button that Ui.find returns, on the
     * event thread. Because the match is by containment, a text that is part of another button's
     * text could match that button too.
     */
    static void pulsar(Container panel, String texto) {
        assertTrue(Ui.waitFor(() -> Ui.find(panel, Boton.class, b -> b.getText().contains(texto)) != null, 10000), texto);
        Ui.onEdt(() -> Ui.find(panel, Boton.class, b -> b.getText().contains(texto)).doClick());
    }

    /**
     * The family is pressed before the product, whose button is then searched for in pnlProductos.
     * The quantity is typed before tbnAgregar is clicked.
     */
    static void agregar(frmTPVSpa s, String familia, String plato, String cantidad) {
        pulsar(Ui.field(s, "PnlFamilia"), familia);
        pulsar(Ui.field(s, "pnlProductos"), plato);
        Ui.onEdt(() -> Ui.<JTextField>field(s, "txtCantidad").setText(cantidad));
        Ui.onEdt(() -> Ui.<JButton>field(s, "tbnAgregar").doClick());
    }

    /**
     * Builds a fresh options panel, passes it to the screen's Operaciones method and clicks the
     * button with the given component name. In the dialog it selects the grid row whose second
     * column equals the table name; if several rows match, the last one stays selected. It then
     * accepts and waits up to 8 s for the dialog to close, which is how success is detected.
     */
    static void opcion(frmTPVSpa s, String boton, Class<? extends JDialog> tipo, String mesa) {
        pnlOpcionesTpv pnl = new pnlOpcionesTpv();
        Ui.onEdt(() -> Ui.call(s, "Operaciones", (JPanel) pnl));
        Ui.later(() -> Ui.find(pnl, AbstractButton.class, b -> boton.equals(b.getName())).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        JDialog d = Ui.window(tipo);
        JTable grid = Ui.field(d, "tblGrid");
        Ui.onEdt(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (mesa.equals(grid.getValueAt(i, 1))) {
                    grid.setRowSelectionInterval(i, i);
                }
            }
        });
        Ui.onEdt(() -> Ui.<JButton>field(d, "btnAceptar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) == null, 8000), String.valueOf(Ui.messages));
    }

    /**
     * Polls for up to 15 s for a showing JDialog that holds a JasperReports viewer, and disposes
     * the first one found. A failure means no ticket preview appeared, and the collected messages
     * are added to the report.
     */
    static void cerrarVistaPrevia() {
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
    void comandaPorMesa() {
        Db.query("update mesa_comanda set ocupado = false returning 1");
        frmTPVSpa[] s = new frmTPVSpa[1];
        Ui.onEdt(() -> s[0] = new frmTPVSpa());
        JComboBox<?> comp = Ui.field(s[0], "cmbComprobante");
        Ui.onEdt(() -> comp.setSelectedItem("CMD"));
        // Clicking Agregar before any product is chosen must give this message.
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "tbnAgregar").doClick());
        assertTrue(Ui.waitMessage("Ingrese la Descripcion del Producto", 5000));
        // The order count is taken before MESA 01 is ordered, so the later checks expect one and
        // then two new orders.
        int antes = Db.count("select count(*) from pedido");

        pulsar(Ui.field(s[0], "PnlMesas"), "MESA 01");
        agregar(s[0], "Platos de fondo", "LOMO SALTADO", "2");
        agregar(s[0], "Platos de fondo", "CEVICHE MIXTO", "1");
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnComanda").doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        assertEquals(antes + 1, Db.count("select count(*) from pedido"));
        // Takes the newest order that still occupies a table; the join through mesa_comanda and
        // mesa gives that table's name.
        Object[] p = Db.query("select p.id_pedido, p.serie, p.imp_total, m.nro_mesa from pedido p join mesa_comanda mc using (id_pedido, id_sucursal)"
                + " join mesa m using (id_mesa) where mc.ocupado order by p.id_pedido desc limit 1").get(0);
        assertEquals("C001", p[1]);
        // The saved total for two LOMO SALTADO and one CEVICHE MIXTO must be 88.00, compared
        // without regard to scale.
        assertEquals(0, new java.math.BigDecimal("88.00").compareTo((java.math.BigDecimal) p[2]));
        assertEquals("MESA 01", p[3]);

        // the occupied table opens its comanda; one more item is added to it
        pulsar(Ui.field(s[0], "PnlMesas"), "MESA 01");
        // Pressing the occupied table loads its order, and both lines must arrive before the new
        // item is added.
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(s[0], "tblGridDetalle").getRowCount() == 2, 8000));
        agregar(s[0], "Bebidas", "CHICHA MORADA", "1");
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnComanda").doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // The extra item joins the same order, giving three detail lines, and creates no new
        // pedido.
        assertEquals(3, Db.count("select count(*) from det_pedido where id_pedido = ?", p[0]));

        // the comanda moves to MESA 04, then MESA 02 joins it
        pulsar(Ui.field(s[0], "PnlMesas"), "MESA 01");
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(s[0], "tblGridDetalle").getRowCount() == 3, 8000));
        opcion(s[0], "btnCambiaMesa", frmCambiarMesa.class, "MESA 04");
        // After the move, the order's occupied row points at MESA 04.
        assertEquals("MESA 04", Db.value("select m.nro_mesa from mesa_comanda mc join mesa m using (id_mesa) where mc.ocupado and mc.id_pedido = ?", p[0]));
        opcion(s[0], "btnJuntarMesas", frmJuntarMesas.class, "MESA 02");
        // Joining adds MESA 02, so the order now occupies two tables.
        assertEquals(2, Db.count("select count(*) from mesa_comanda where ocupado and id_pedido = ?", p[0]));

        // a second comanda: an occupied table is refused a new one
        pulsar(Ui.field(s[0], "PnlMesas"), "MESA 03");
        agregar(s[0], "Platos de fondo", "CEVICHE MIXTO", "1");
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnComanda").doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // The new order on MESA 03 adds one pedido, which makes two since the start of the test.
        assertEquals(antes + 2, Db.count("select count(*) from pedido"));
        // The function is called directly with op 1 on table 3, now occupied, and must return this
        // refusal text.
        assertEquals("La mesa ya tiene una comanda abierta", Db.value("select resultado from fn_grabar_comanda(?::json)",
                "{\"op\":\"1\",\"id_mesa\":\"3\",\"id_sucursal\":\"1\"}"));

        // a decimal quantity from the keypad is added
        pulsar(Ui.field(s[0], "PnlMesas"), "MESA 01");
        agregar(s[0], "Bebidas", "CHICHA MORADA", "1.5");
        // MESA 01 no longer holds the moved order, so the 1.5 line is the only row in the grid.
        assertEquals(1, Ui.<JTable>field(s[0], "tblGridDetalle").getRowCount());
    }
}
