/*
 * Drives the supplier credit note screens end to end against the database, starting from a credit
 * purchase saved directly through LogCompra. The main test creates the note from the list and
 * links it to that purchase through the purchase search dialog. It pays part of the first
 * instalment from the note, edits the returned quantity and annuls the note. After each step it
 * reads stock and the instalment's amortized amount back from the database. The purchase number
 * made in each test is the thread that ties the database rows to the rows the grids select.
 */
package vista.gui.compras.listados;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import testutil.Db;
import testutil.Ui;
import vista.gui.compras.frmNewNotacreditoProveedor;

/** Supplier credit note on a credit purchase: goods go back, an instalment is paid down; edited, annulled. */
class frmLisNotaCreditoProveedoresTest {

    /**
     * Sums every stock row for product P001 in warehouse 1, and coalesce turns "no rows" into 0,
     * so the result is always a number to compare before and after.
     */
    static double stock() {
        return ((Number) Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1")).doubleValue();
    }

    /**
     * Reads the amortized amount of instalment 1 of the purchase whose document number is numero.
     * The join goes through compra, because instalments are keyed by the purchase id and not by
     * its number.
     */
    static double amortizado(String numero) {
        return ((Number) Db.value("select q.amortizado from cuota_compra q join compra c on c.id__compra = q.id__compra "
                + "where c.nro_doc_compra = ? and q.nro = 1", numero)).doubleValue();
    }

    /** A credit purchase of 12 units at 118 with two instalments of 708, as frmNewCompra saves it. */
    static void compraCredito(String numero) {
        // The detail model gets 37 generic columns and the instalment model 12, so that each row
        // below fits the positional layout the purchase logic reads. A row with fewer values than
        // columns would shift the fields.
        ModelClass det = new ModelClass(), cuotas = new ModelClass();
        for (int c = 0; c < 37; c++) {
            det.addColumn("c" + c);
        }
        for (int c = 0; c < 12; c++) {
            cuotas.addColumn("c" + c);
        }
        det.addRow(new Object[]{"P001", 1, "-", "ARROZ", "UND", "0", "12", "18", "0", "1,416.00", "1,200.00", "0", "1,200.00", "+",
            "216.00", "100.00", "0", "100.00", "0", 1, 1, 1, 1, "0", "0", true, "1", "1", "", 1, "", "", "1", "0", "0", false, false});
        cuotas.addRow(new Object[]{1, "", "01/03/2026", "708.00", "0", "708.00", "0", "708.00", 30, 1, 0, 1});
        cuotas.addRow(new Object[]{2, "", "01/04/2026", "708.00", "0", "708.00", "0", "708.00", 60, 1, 0, 1});
        IdCompra c = new IdCompra();
        c.setAccion("Insert");
        c.setId_sucursal(1);
        c.setId_proveedor("P0100");
        c.setId_comprobante(3);
        c.setSerie_facturacion("F010");
        c.setNro_doc_compra(numero);
        c.setFec_compra(new java.sql.Timestamp(System.currentTimeMillis()).toString());
        c.setAnio(2026);
        c.setId_mes(1);
        c.setId_moneda(1);
        c.setId_estado(1);
        // The total of 1416 equals the two instalments of 708 added together, and the detail row's
        // total.
        c.setImp_total(new BigDecimal("1416"));
        c.setCredito(true);
        c.setActualiza_stock(true);
        c.setId_usuario("1");
        c.setModelo(det);
        c.setModelCuotas(cuotas);
        // Grabar returns an array whose first element is "Ok" on success; any other value fails
        // the test here, before any screen is opened.
        assertEquals("Ok", new LogCompra(new util.Gutil().paramsDatabase()).Grabar(c, new IdCreditos())[0]);
    }

    /**
     * Selects the first row whose value in column col ends with numero and returns true. It
     * returns false while the grid is still empty or loading, so Ui.waitFor keeps polling.
     * Matching on the end lets the grid show a series before the number.
     */
    static boolean selecciona(JTable grid, int col, String numero) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (String.valueOf(grid.getValueAt(i, col)).endsWith(numero)) {
                grid.setRowSelectionInterval(i, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Queues the click with Ui.later instead of running it with Ui.onEdt, so the test thread does
     * not wait on the button's handler. It is used for buttons that open a window, which the test
     * then waits for.
     */
    static void click(Object screen, String boton) {
        Ui.later(() -> ((AbstractButton) Ui.field(screen, boton)).doClick());
    }

    @Test
    void notaCreditoConCuotas() throws Exception {
        // Logs in through frmLogin's private static Ingresar by reflection; invoke gets null as
        // the receiver because the method is static.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // The number is up to six digits taken from nanoTime, so each run's purchase and note are
        // told apart from those of earlier runs.
        String numero = String.valueOf(System.nanoTime() % 1000000);
        compraCredito(numero);
        // Stock is read after the purchase has added its 12 units, so every later difference comes
        // only from the credit note.
        double antes = stock();
        frmLisNotaCreditoProveedores lista = new frmLisNotaCreditoProveedores();

        click(lista, "btnNuevo2");
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewNotacreditoProveedor.class) != null, 10000));
        frmNewNotacreditoProveedor d = Ui.window(frmNewNotacreditoProveedor.class);
        click(d, "btnCompra");
        assertTrue(Ui.waitFor(() -> Ui.window(frmSearchCompras.class) != null, 10000));
        frmSearchCompras s = Ui.window(frmSearchCompras.class);
        JTable compras = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> selecciona(compras, 1, numero), 10000));
        Ui.onEdt(() -> ((AbstractButton) Ui.field(s, "jButton1")).doClick());
        // Accepting the purchase in the search dialog copies its single detail line into the note.
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(d, "ModelDetalle")).getRowCount() == 1, 10000));
        // the series is required
        Ui.onEdt(() -> ((AbstractButton) Ui.field(d, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Ingrese la serie", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtSerie")).setText("FC01");
            ((JTextField) Ui.field(d, "txtNumero")).setText(numero);
            ((JTextField) Ui.field(d, "txtMotivo")).setText("DEVOLUCION");
            ((ModelClass) Ui.field(d, "ModelDetalle")).setValueAt("2", 0, 3);
        });
        // 200 of the note's 236 pay down the first instalment
        click(d, "btnCuotas");
        assertTrue(Ui.waitFor(() -> Ui.window(frmListCuotasAfectoNC.class) != null, 10000));
        frmListCuotasAfectoNC q = Ui.window(frmListCuotasAfectoNC.class);
        ModelClass cuotas = Ui.field(q, "modelCuotas");
        // the dialog adds the current (oldest pending) instalment once the purchase's instalments are read
        assertTrue(Ui.waitFor(() -> Ui.field(q, "tblCuota") != null, 10000));
        // Within one event-thread task, the current instalment is added, 200 is set in column 1 of
        // row 0, and btnAmortizar applies it. The value must be in place before the amortize click
        // reads it.
        Ui.onEdt(() -> {
            ((AbstractButton) Ui.field(q, "jButton1")).doClick();
            cuotas.setValueAt("200", 0, 1);
            ((AbstractButton) Ui.field(q, "btnAmortizar")).doClick();
        });
        // Old messages are cleared, so that waitMessage only matches what this save shows.
        Ui.messages.clear();
        Ui.onEdt(() -> ((AbstractButton) Ui.field(d, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // The two returned units leave the warehouse.
        assertEquals(antes - 2, stock(), 0.001);
        assertEquals(200, amortizado(numero), 0.001);
        Object nota = Db.value("select id__compra from compra where nota_credito and nro_doc_compra = ?", numero);
        // The note's total is 236, that is 2 units at 118.
        assertEquals(236, ((Number) Db.value("select imp_total from compra where id__compra = ?", nota)).doubleValue(), 0.001);

        // edited: 3 units
        JTable grid = Ui.field(lista, "tblGrid");
        // jButton1 reloads the list, so that the new note can be found and selected.
        Ui.onEdt(() -> ((AbstractButton) Ui.field(lista, "jButton1")).doClick());
        assertTrue(Ui.waitFor(() -> selecciona(grid, 1, numero), 10000));
        click(lista, "btnEditar2");
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewNotacreditoProveedor.class) != null, 10000));
        frmNewNotacreditoProveedor e = Ui.window(frmNewNotacreditoProveedor.class);
        Ui.messages.clear();
        Ui.onEdt(() -> {
            ((ModelClass) Ui.field(e, "ModelDetalle")).setValueAt("3", 0, 3);
            ((AbstractButton) Ui.field(e, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // After the edit, stock is antes - 3 and not antes - 5, so editing replaces the note's
        // quantity instead of adding to it.
        assertEquals(antes - 3, stock(), 0.001);
        // The edit changes only the goods: the 200 paid down on instalment 1 stays.
        assertEquals(200, amortizado(numero), 0.001);

        // the note's discounted products
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("IdCompra", nota);
        params.put("IdSucursal", 1);
        vista.gui.compras.listados.utils.frmListProductCompraNotaCreditoDscto p =
                new vista.gui.compras.listados.utils.frmListProductCompraNotaCreditoDscto(null, false, params);
        // The discounted-products dialog, opened for the note's purchase id and branch 1, shows
        // the note's one line.
        assertTrue(Ui.waitFor(() -> ((JTable) Ui.field(p, "tblGridDetalle")).getRowCount() == 1, 10000));
        // the purchase is not annulled while the note stands; the note is
        Object compra = Db.value("select id__compra from compra where not nota_credito and nro_doc_compra = ?", numero);
        IdCompra c = new IdCompra();
        c.setId__compra(((Number) compra).longValue());
        // Annulling the purchase itself is refused, and the returned message names the credit
        // notes still in force.
        assertTrue(new LogCompra(new util.Gutil().paramsDatabase()).AnularCompra(c)[0].toString().contains("notas de crédito vigentes"));
        Ui.sleep(1000); // the list reloads after the dialog
        assertTrue(Ui.waitFor(() -> selecciona(grid, 1, numero), 10000));
        Ui.messages.clear();
        // The list's btnNuevo button is the one that annuls the selected note here, and the
        // message confirms it.
        click(lista, "btnNuevo");
        assertTrue(Ui.waitMessage("ha sido anulado", 10000), String.valueOf(Ui.messages));
        // Annulling puts the returned units back and undoes the amortization, so both values
        // return to where they were before the note.
        assertEquals(antes, stock(), 0.001);
        assertEquals(0, amortizado(numero), 0.001);
    }

    @Test
    void lasCuotasDeLaCompraSeListan() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        String numero = String.valueOf(System.nanoTime() % 1000000);
        compraCredito(numero);
        Object compra = Db.value("select id__compra from compra where not nota_credito and nro_doc_compra = ?", numero);
        java.util.ArrayList<Object> data = new java.util.ArrayList<>(java.util.Arrays.asList(compra, "", "236.00"));
        // setVisible is queued with Ui.later, so the test thread goes on to wait for the window
        // instead of blocking on it.
        Ui.later(() -> new frmListCuotasAfectoNC(null, true, data).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListCuotasAfectoNC.class) != null, 10000));
        frmListCuotasAfectoNC q = Ui.window(frmListCuotasAfectoNC.class);
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(q, "modelCuotas")).getRowCount() == 2, 10000), "the purchase's two instalments are listed");
        Ui.onEdt(() -> q.dispose());
    }
}
