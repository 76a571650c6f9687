package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** A receipt issued on the direct invoicing screen lands and moves stock. */
public class FacturacionDirectaTest {

    @BeforeAll
    public static void login() throws Exception {
        // Collaborator 00000005 gets a shift today. The on conflict clause lets the insert run
        // again harmlessly on a second run or a second class.
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal) values (1, '00000005', current_date, 1) on conflict do nothing returning 1");
        // Ingresar is private and static, so it is reached by reflection and invoked with a null
        // target.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        m.invoke(null, "admin", "admin");
        // Products 000001 and 000002 get a stock update once, before any sale in these tests.
        Db.query("select * from fn_actualizar_stock('000001', 1, 100)");
        Db.query("select * from fn_actualizar_stock('000002', 1, 100)");
        Ui.answerDialogs();
    }

    public static frmNewFacturaciondirecta abrir() {
        frmNewFacturaciondirecta[] s = new frmNewFacturaciondirecta[1];
        Ui.onEdt(() -> s[0] = new frmNewFacturaciondirecta());
        // The pause lets the screen finish its loading before the tests type into it.
        Ui.sleep(1500);
        return s[0];
    }

    /** Searches the product, types the quantity in the grid and presses Enter, as the user does. */
    public static void agregar(Object f, String texto, String cantidad) {
        JTextField txtProducto = Ui.field(f, "txtProducto");
        JTable grid = Ui.field(f, "tblGridProducto");
        Ui.onEdt(() -> {
            txtProducto.setText(texto);
            enter(txtProducto);
        });
        // The search fills the grid asynchronously; column 1 must contain the text searched.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0 && String.valueOf(grid.getValueAt(0, 1)).contains(texto), 5000), "product found");
        Ui.onEdt(() -> {
            // Column 7 is the quantity cell. Enter in its editor adds the line to tblGridDetalle.
            grid.changeSelection(0, 7, false, false);
            grid.editCellAt(0, 7);
            JTextField ed = (JTextField) grid.getEditorComponent();
            ed.setText(cantidad);
            enter(ed);
        });
        Ui.sleep(500);
    }

    /** Enter pressed on a field: its key listeners get the event, as from the keyboard. */
    public static void enter(java.awt.Component c) {
        // The listeners are called directly, not through the event queue, so callers run this on
        // the EDT.
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
        for (java.awt.event.KeyListener l : c.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    /** Opens the sale from the screen's Consulta and changes the quantity of its one line, as the user does. */
    public static void editar(Object f, String doc, String nueva) {
        Ui.later(() -> ((JButton) Ui.field(f, "jButton4")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.listados.frmSearchVentas.class) != null, 5000));
        vista.gui.ventas.listados.frmSearchVentas b = Ui.window(vista.gui.ventas.listados.frmSearchVentas.class);
        JTable ventas = Ui.field(b, "tblGrid");
        assertTrue(testutil.Pantalla.elegir(ventas, 0, doc));
        Ui.onEdt(() -> {
            // A click count of 2 makes the listeners treat it as a double click, which loads the
            // sale into the screen.
            java.awt.event.MouseEvent dbl = new java.awt.event.MouseEvent(ventas, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 2, false);
            for (java.awt.event.MouseListener l : ventas.getMouseListeners()) {
                l.mouseClicked(dbl);
            }
        });
        JTable detalle = Ui.field(f, "tblGridDetalle");
        // The sale counts as loaded once its single line shows 2 in column 24.
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1 && "2".equals(String.valueOf(detalle.getValueAt(0, 24))), 8000));
        Ui.onEdt(() -> {
            // In the detail grid, column 6 holds the quantity.
            detalle.changeSelection(0, 6, false, false);
            detalle.editCellAt(0, 6);
            JTextField ed = (JTextField) detalle.getEditorComponent();
            ed.setText(nueva);
            enter(ed);
        });
        Ui.sleep(500);
    }

    /** Closes the print preview (JRViewer) that the screen opens after saving, and returns it. */
    public static net.sf.jasperreports.swing.JRViewer cerrarVistaPrevia() {
        net.sf.jasperreports.swing.JRViewer[] v = new net.sf.jasperreports.swing.JRViewer[1];
        // The result of waitFor is ignored. If no preview shows within 8 s, the method returns
        // null.
        Ui.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) {
                    v[0] = Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, x -> true);
                    if (v[0] != null) {
                        // The window is disposed later, outside the poll.
                        Ui.later(w::dispose);
                        return true;
                    }
                }
            }
            return false;
        }, 8000);
        return v[0];
    }

    @Test
    void boletaConDosProductosGrabaYDescuentaStock() {
        int antes = Db.count("select count(*) from facturacion");
        // The test reads stock before the sale, so the check below allows for whatever earlier
        // tests left.
        Object stockAntes = Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        frmNewFacturaciondirecta f = abrir();
        // a seed customer, with the address row that the screen's address list reads
        Ui.onEdt(() -> Ui.<JTextField>field(f, "txtCliente").setText("QUISPE MAMANI"));
        assertTrue(testutil.Pantalla.elegir(Ui.field(f, "tblGridCliente"), 1, "41234567"), "customer found");
        Ui.onEdt(() -> Ui.call(f, "Seleccionar"));
        javax.swing.JComboBox dir = Ui.field(f, "cmbDireccion");
        assertTrue(Ui.waitFor(() -> "JR. HUALLAGA 120".equals(String.valueOf(dir.getSelectedItem())), 5000), "address listed: " + dir.getSelectedItem());
        agregar(f, "Leche", "2");
        agregar(f, "Ariel", "1");
        JTable detalle = Ui.field(f, "tblGridDetalle");
        assertEquals(2, detalle.getRowCount());
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        Object[] cab = Db.query("select serie, imp_total, id_cliente from facturacion order by id_facturacion desc limit 1").get(0);
        assertEquals("B001", cab[0]);
        // 24.90 is 2 Leche at 4.00 plus 1 Ariel at 16.90. Those prices also give 20.00 for 5 Leche
        // and 50.70 for 3 Ariel in the tests below.
        assertEquals(0, new java.math.BigDecimal("24.90").compareTo((java.math.BigDecimal) cab[1]));
        assertEquals(1, Db.count("select count(*) from facturacion f join direccion d using (id_direccion) where f.id_cliente = '00000004'"
                + " and d.direccion = 'JR. HUALLAGA 120' and f.id_facturacion = (select max(id_facturacion) from facturacion)"));
        assertEquals(2, Db.count("select count(*) from det_facturacion d join facturacion f using (id_facturacion, id_sucursal) where f.id_facturacion = (select max(id_facturacion) from facturacion)"));
        Object stock = Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        // The 2 Leche are taken from product 000001, so its stock is down by exactly 2.
        assertEquals(0, ((java.math.BigDecimal) stockAntes).subtract(new java.math.BigDecimal(2)).compareTo((java.math.BigDecimal) stock));
    }

    @Test
    void cotizacionGrabaBoletaDeLiquidacion() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturaciondirecta f = abrir();
        Ui.onEdt(() -> ((javax.swing.JCheckBox) Ui.field(f, "Cotizacion")).doClick());
        // Ticking Cotizacion switches the series to 0001, saved as id_comprobante 16.
        assertEquals("0001", String.valueOf(((javax.swing.JComboBox) Ui.field(f, "cmbSerie")).getSelectedItem()));
        agregar(f, "Leche", "1");
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        assertEquals(1, Db.count("select count(*) from facturacion where id_facturacion = (select max(id_facturacion) from facturacion)"
                + " and id_comprobante = 16 and serie = '0001'"));
    }

    @Test
    void facturaSinClienteSeRechaza() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturaciondirecta f = abrir();
        agregar(f, "Leche", "1");
        Ui.onEdt(() -> ((javax.swing.JCheckBox) Ui.field(f, "chkFactura")).doClick());
        // FACTURA proposes the user's default series of it
        assertEquals("F001", String.valueOf(((javax.swing.JComboBox) Ui.field(f, "cmbSerie")).getSelectedItem()));
        // Without a customer the factura is refused before anything is written.
        Ui.onEdt(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitMessage("Ingrese los datos del cliente", 5000), String.valueOf(Ui.messages));
        assertEquals(antes, Db.count("select count(*) from facturacion"));
    }

    @Test
    void ventaAlCreditoGeneraLasCuotas() {
        int antes = Db.count("select count(*) from facturacion");
        // a FACTURA to a company (its down payment is filed under the sale's voucher), one with no line
        // of credit, whose balance would open the balances dialog of the main window
        Db.query("with p as (insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_cliente) values"
                + " ('CREDFAC', '4', '20600000044', 'COMERCIAL CREDITO S.A.C.', 'AV. SOL 44', true) on conflict do nothing returning id_persona)"
                + " insert into direccion (id_persona, direccion, id_sector, id_ubigeo, principal) select id_persona, 'AV. SOL 44', 1, '150101', true"
                + " from p returning 1");
        // Both screens need the same customer and FACTURA set, so the steps are shared.
        java.util.function.Consumer<frmNewFacturaciondirecta> factura = s -> {
            Ui.onEdt(() -> Ui.<JTextField>field(s, "txtCliente").setText("COMERCIAL CREDITO"));
            assertTrue(testutil.Pantalla.elegir(Ui.field(s, "tblGridCliente"), 1, "20600000044"), "customer found");
            Ui.onEdt(() -> { Ui.call(s, "Seleccionar"); ((javax.swing.JCheckBox) Ui.field(s, "chkFactura")).doClick(); });
        };
        frmNewFacturaciondirecta f = abrir();
        factura.accept(f);
        // meanwhile another sale takes the number this screen proposes
        frmNewFacturaciondirecta otra = abrir();
        factura.accept(otra);
        agregar(otra, "Leche", "1");
        Ui.later(() -> ((JButton) Ui.field(otra, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // CREDITO makes the save open frmVisorCredito for the schedule.
        Ui.onEdt(() -> ((javax.swing.JComboBox) Ui.field(f, "cmbFP")).setSelectedItem("CREDITO"));
        agregar(f, "Ariel", "3");
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorCredito.class) != null, 5000), String.valueOf(Ui.messages));
        frmVisorCredito v = Ui.window(frmVisorCredito.class);
        // 3 Ariel come to 50.70. After a 10.70 down payment, 40.00 is left, split into 2
        // instalments.
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(v, "txtCuotas")).setText("2");
            ((JTextField) Ui.field(v, "txtInicial")).setText("10.70");
            Ui.find(v, JButton.class, b -> "btnAceptar".equals(b.getName())).doClick();
        });
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 2, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        Object[] c = Db.query("select f.id_tipoventa, count(c.*), sum(c.importe) from facturacion f join facturacion_cuota c"
                + " using (id_facturacion, id_sucursal) where f.id_facturacion = (select max(id_facturacion) from facturacion)"
                + " group by f.id_tipoventa").get(0);
        assertEquals(2, ((Number) c[0]).intValue());
        assertEquals(2, ((Number) c[1]).intValue());
        assertEquals(0, new java.math.BigDecimal("40.00").compareTo((java.math.BigDecimal) c[2]));
        // The down payment is cash: its movement carries the sale's voucher, and the settlement lists it once, as a factura
        // under the sale's own number.
        String doc = (String) Db.value("select serie || '-' || numero from facturacion where id_facturacion = (select max(id_facturacion) from facturacion)");
        // The six values are joined into one string, so a failure shows them all at once.
        Object[] l = Db.query("select count(*), min(v.formapago), sum(v.importe_soles), min(m.id_comprobante), min(v.comprobante), min(v.documento)"
                + " from v_liquidacion_ventas_contado v join movimiento_caja m using (id_movimcaja) where m.id_facturacion = (select max(id_facturacion) from facturacion)").get(0);
        assertEquals("1 EFECTIVO 10.70 3 FAC " + doc, l[0] + " " + l[1] + " " + l[2] + " " + l[3] + " " + l[4] + " " + l[5]);
        // It is a receivable: the receivables screen lists it with its balance, the collectors' report its instalments.
        vista.gui.creditos.frmGestionCtasxCobrar[] g = new vista.gui.creditos.frmGestionCtasxCobrar[1];
        Ui.onEdt(() -> g[0] = new vista.gui.creditos.frmGestionCtasxCobrar());
        Ui.onEdt(() -> Ui.<JTextField>field(g[0], "txtFiltrar").setText(doc));
        JTable cred = Ui.field(g[0], "tblGridCreditos");
        assertTrue(Ui.waitFor(() -> cred.getRowCount() == 1 && String.valueOf(cred.getValueAt(0, 0)).endsWith(doc)
                && "40.00".equals(String.valueOf(cred.getValueAt(0, 7))), 5000), "the credit is listed");
        // The pattern %doc matches documents that end with the sale's number.
        assertEquals(2, Db.count("select count(*) from V__CUOTAS__X__COBRAR where id_empresa = 1 and saldo_debito > 0 and documento like ?", "%" + doc));
        // Its first instalment collected, an edit of the sale is refused and its credit stays as it was.
        Db.query("with m as (insert into movimiento_caja (id_sucursal, imp_movimiento) values (1, 20) returning id_movimcaja)"
                + " insert into pago_cuota (id_cuota, id_movimcaja, importe) select c.id_cuota, m.id_movimcaja, 20 from m, cuota c"
                + " join credito cr using (id_credito) where cr.serie || '-' || cr.numero = ? and c.nro_cuota = 1 returning 1", doc);
        // The first instalment is paid directly in the database. Raising the quantity to 4 would
        // change a credit that already has a payment.
        editar(f, doc, "4");
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorCredito.class) != null, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> Ui.find(Ui.window(frmVisorCredito.class), JButton.class, b -> "btnAceptar".equals(b.getName())).doClick());
        assertTrue(Ui.waitMessage("tiene pagos registrados", 8000), String.valueOf(Ui.messages));
        // The refused edit leaves one credit that is not in state 3, and the total still at 50.70.
        assertEquals(1, Db.count("select count(*) from credito c join facturacion f using (id_facturacion) where f.serie || '-' || f.numero = ?"
                + " and c.id_estado <> 3 and f.imp_total = 50.70", doc), "one live credit, the sale unchanged");
    }
    /** The schedule generated, then the number of instalments changed: accepted, the credit carries the new schedule. */
    @Test
    void cuotasCambiadasTrasGenerarSeAceptanConSuCronograma() {
        // The schedule is for 100.00. With two instalments each is 50.00, which CabCreditos holds
        // at index 15.
        java.util.ArrayList<Object> datos = new java.util.ArrayList<>(java.util.Arrays.asList("100.00", 1));
        frmVisorCredito[] v = new frmVisorCredito[1];
        Ui.onEdt(() -> {
            // Everything runs in one EDT block, so the instalments change after Generar and before
            // Aceptar.
            v[0] = new frmVisorCredito(null, false, new java.util.Date(), datos);
            Ui.find(v[0], JButton.class, b -> "btnGenerar".equals(b.getName())).doClick();
            ((JTextField) Ui.field(v[0], "txtCuotas")).setText("2");
            Ui.find(v[0], JButton.class, b -> "btnAceptar".equals(b.getName())).doClick();
        });
        assertEquals(1, v[0].op_ok);
        assertEquals(2, v[0].ModelCreditos.getRowCount());
        assertEquals("50.00", v[0].CabCreditos.get(15));
    }

    @Test
    void editarVentaReemplazaLineasYDevuelveStock() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturaciondirecta f = abrir();
        agregar(f, "Leche", "2");
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // The sale's id is kept before the edit. The edit must replace its lines, not create
        // another sale.
        int id = (Integer) Db.value("select max(id_facturacion) from facturacion");
        Object stockAntes = Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        // The sale is searched from the screen and opened for editing; its quantity becomes 5.
        editar(f, (String) Db.value("select serie || '-' || numero from facturacion where id_facturacion = ?", id), "5");
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from det_facturacion where id_facturacion = ? and cantidad = 5", id) == 1, 8000),
                String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        assertEquals(0, new java.math.BigDecimal("20.00").compareTo((java.math.BigDecimal) Db.value("select imp_total from facturacion where id_facturacion = ?", id)));
        Object stock = Db.value("select stock from stock_almacen where id_producto = '000001' and id_almacen = 1");
        // The quantity went from 2 to 5: the 2 are returned and 5 taken, so stock is down by 3.
        assertEquals(0, ((java.math.BigDecimal) stockAntes).subtract(new java.math.BigDecimal(3)).compareTo((java.math.BigDecimal) stock));
        // id_origen is compared as a long, so the id is widened to long.
        assertEquals(1, Db.count("select count(*) from movimiento_almacen where origen = 'VENTA' and id_origen = ? and id_estado = 3", (long) id));
    }
    @Test
    void facturaQueAplicaUnAnticipo() {
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturaciondirecta f = abrir();
        agregar(f, "Ariel", "1");
        Ui.onEdt(() -> ((javax.swing.JCheckBox) Ui.field(f, "chkGenAnticipo")).doClick());
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // The advance is the latest sale flagged genera_anticipo, worth one Ariel, 16.90.
        int anticipo = (Integer) Db.value("select max(id_facturacion) from facturacion where genera_anticipo");
        // The next sale deducts it: the advance is picked (F1) from the advances left to apply.
        agregar(f, "Ariel", "2");
        Ui.onEdt(() -> ((javax.swing.JCheckBox) Ui.field(f, "chkTieneAnticipo")).doClick());
        JTextField cta = Ui.field(f, "txtIdCtacobrar");
        // F1 is queued with later because it opens frmListAnticiposFacturas.
        Ui.later(() -> {
            java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(cta, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            for (java.awt.event.KeyListener l : cta.getKeyListeners()) {
                l.keyPressed(e);
            }
        });
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.listados.frmListAnticiposFacturas.class) != null, 5000));
        vista.gui.ventas.listados.frmListAnticiposFacturas a = Ui.window(vista.gui.ventas.listados.frmListAnticiposFacturas.class);
        JTable lista = Ui.field(a, "tblGrid");
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < lista.getRowCount(); i++) {
                // Column 6 holds the advance's id. The tick is set on the EDT because the poll
                // runs outside it.
                if (String.valueOf(anticipo).equals(String.valueOf(lista.getValueAt(i, 6)))) {
                    int r = i;
                    Ui.onEdt(() -> lista.setValueAt(true, r, 0));
                    return true;
                }
            }
            return false;
        }, 5000));
        Ui.onEdt(() -> Ui.find(a, JButton.class, x -> "btnAceptar".equals(x.getName())).doClick());
        Ui.sleep(500);
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion_anticipo where id_anticipo = ?", anticipo) == 1, 8000),
                String.valueOf(Ui.messages));
        cerrarVistaPrevia();
        // Two Ariel at 16.90 make 33.80. Less the 16.90 advance, the sale's total is 16.90.
        assertEquals(0, new java.math.BigDecimal("16.90").compareTo((java.math.BigDecimal) Db.value(
                "select importe from facturacion_anticipo where id_anticipo = ?", anticipo)));
        // Once applied, the advance no longer appears among those left to apply.
        assertEquals(0, Db.count("select count(*) from v_anticiposfacturas where id_anticipo = ?", anticipo));
        assertEquals(0, new java.math.BigDecimal("16.90").compareTo((java.math.BigDecimal) Db.value(
                "select imp_total from facturacion f join facturacion_anticipo a using (id_facturacion, id_sucursal) where a.id_anticipo = ?", anticipo)));
    }
}
