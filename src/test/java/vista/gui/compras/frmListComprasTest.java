/*
 * Tests purchases from the data layer and from the screens. The grabar helper builds a 37-column
 * detail like frmNewCompra's grid and saves the purchase through LogCompra; stock, duplicate and
 * empty-detail answers are checked, then the list finds and annuls it. Other tests add a product
 * to a new purchase and check its last cost, save from the screen and check the stored month, and
 * fill a purchase from an entry note chosen in the note picker. Each test logs in through the
 * private Ingresar method, and document numbers come from the clock so runs do not collide.
 */
package vista.gui.compras;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import testutil.Db;
import testutil.Ui;

/** A purchase saved as frmNewCompra saves it moves stock; the purchases list shows and annuls it. */
class frmListComprasTest {

    /**
     * Builds and saves a purchase of supplier P0100, series F001, with the given number and a
     * number of identical P001 lines, returning LogCompra's result with the message first.
     */
    static Object[] grabar(String numero, int lineas) {
        ModelClass det = new ModelClass();
        // The model needs all 37 columns before rows are added, because each row fills every
        // column by position.
        for (int c = 0; c < 37; c++) {
            det.addColumn("c" + c);
        }
        for (int i = 0; i < lineas; i++) {
            // the 37 columns of frmNewCompra's detail grid (COLUMNA_* constants)
            det.addRow(new Object[]{"P001", 1, "-", "ARROZ", "UND", "0.00", "12.00", "18", "0.00", "1,416.00", "1,200.00", "0.00",
                "1,200.00", "+", "216.00", "100.00", "0.00", "100.00", "0.00", 1, 1, 1, i + 1, "0.00", "0.00", true, "1", "1", "", 1,
                "01/01/2001", "", "1", "0", "0", false, false});
        }
        IdCompra c = new IdCompra();
        c.setAccion("Insert");
        c.setId_sucursal(1);
        c.setId_proveedor("P0100");
        c.setId_comprobante(1);
        c.setSerie_facturacion("F001");
        c.setNro_doc_compra(numero);
        c.setFec_compra("2026-01-15 00:00:00");
        c.setFec_ingalmacen("2026-01-15 00:00:00");
        c.setAnio(2026);
        c.setId_mes(1);
        c.setId_moneda(1);
        c.setId_estado(1);
        // The header total 1416 agrees with one line's 1,416.00.
        c.setImp_total(new BigDecimal("1416"));
        // With this flag set, saving is expected to add the 12 units to warehouse 1.
        c.setActualiza_stock(true);
        c.setId_usuario("1");
        c.setModelo(det);
        return new LogCompra(new util.Gutil().paramsDatabase()).Grabar(c, new IdCreditos());
    }

    @Test
    void compraMueveStockYSeAnulaDesdeLaLista() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // Up to seven digits taken from the clock; every purchase in this test reuses it.
        String numero = String.valueOf(System.nanoTime() % 10000000);
        double antes = ((Number) Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1")).doubleValue();
        assertEquals("Ok", grabar(numero, 1)[0]);
        // One line of 12 units raises P001 stock by 12.
        assertEquals(antes + 12, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P001' and id_almacen = 1")).doubleValue(), 0.001);
        // the same supplier document again, and a purchase without lines, are refused
        assertTrue(grabar(numero, 1)[0].toString().contains("ya está registrado"));
        // Appending 9 gives a number not yet used, so the empty-detail answer is not masked by the
        // duplicate check.
        assertEquals("Agregue productos al detalle", grabar(numero + "9", 0)[0]);

        frmListCompras[] l = new frmListCompras[1];
        Ui.onEdt(() -> {
            l[0] = new frmListCompras();
            // The filter and search button are reached directly as fields of the list, from the
            // test in the same package.
            l[0].txtFiltrar.setText(numero);
            l[0].btnBuscar.doClick();
        });
        JTable grid = l[0].tblGrid;
        // Checked right after the click returns on the event thread, so the search must have
        // filled the grid by then.
        assertEquals(1, grid.getRowCount());
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        Ui.later(() -> l[0].btnAnular.doClick());
        assertTrue(Ui.waitMessage("anulado", 10000), String.valueOf(Ui.messages));
        // Annulling takes the 12 units back out, restoring the starting stock, and the purchase's
        // state becomes 3.
        assertEquals(antes, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P001' and id_almacen = 1")).doubleValue(), 0.001);
        assertEquals(3, ((Number) Db.value("select id_estado from compra where nro_doc_compra = ?", numero)).intValue());
    }

    /** A product picked with Agregar lands on a new line with its last purchase cost. */
    @Test
    void agregarProductoTraeSuUltimoCosto() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        // Saving one purchase first gives P001 a last cost of 100.00 for the new line to bring in.
        assertEquals("Ok", grabar(String.valueOf(System.nanoTime() % 10000000), 1)[0]);
        frmNewCompra[] f = new frmNewCompra[1];
        Ui.onEdt(() -> f[0] = new frmNewCompra());
        Ui.later(() -> Ui.<AbstractButton>field(f[0], "btnAgregar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmListadoProductos.class) != null, 10000));
        vista.gui.listados.frmListadoProductos lista = Ui.window(vista.gui.listados.frmListadoProductos.class);
        Ui.onEdt(() -> Ui.<javax.swing.JTextField>field(lista, "txtFiltro").setText("ARROZ SUPERIOR"));
        Ui.onEdt(() -> Ui.call(lista, "Seleccionar"));
        ModelClass det = Ui.field(f[0], "ModelDetalle");
        assertTrue(Ui.waitFor(() -> det.getRowCount() == 1, 10000));
        assertEquals("P001", det.getValueAt(0, frmNewCompra.COLUMNA_CODIGO));
        // compareTo compares by value, so 100, 100.0 and 100.00 all match.
        assertEquals(0, new BigDecimal("100").compareTo(new BigDecimal(det.getValueAt(0, frmNewCompra.COLUMNA_COSTOANTERIOR).toString())));
    }
    /** A purchase saved with Grabar keeps the month of the period combo. */
    @Test
    void grabarDesdeLaPantallaGuardaElMes() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        String numero = String.valueOf(System.nanoTime() % 10000000);
        frmNewCompra[] f = new frmNewCompra[1];
        Ui.onEdt(() -> {
            f[0] = new frmNewCompra();
            // Supplier, series and number are set first, so the header is complete when Grabar
            // runs.
            Ui.call(f[0], "listarProveedor", "20100000001");
            Ui.<javax.swing.JTextField>field(f[0], "txtSerie").setText("F001");
            Ui.<javax.swing.JTextField>field(f[0], "txtNumero").setText(numero);
        });
        Ui.later(() -> Ui.<AbstractButton>field(f[0], "btnAgregar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmListadoProductos.class) != null, 10000));
        vista.gui.listados.frmListadoProductos lista = Ui.window(vista.gui.listados.frmListadoProductos.class);
        Ui.onEdt(() -> Ui.<javax.swing.JTextField>field(lista, "txtFiltro").setText("ACEITE VEGETAL"));
        Ui.onEdt(() -> Ui.call(lista, "Seleccionar"));
        ModelClass det = Ui.field(f[0], "ModelDetalle");
        // the line's unit comes in from its default price, as the user sees it before typing
        assertTrue(Ui.waitFor(() -> det.getRowCount() == 1 && !"Unid/Med".equals(det.getValueAt(0, 4)), 10000));
        Ui.onEdt(() -> {
            JTable grid = Ui.field(f[0], "tblGridDetalle");
            grid.setRowSelectionInterval(0, 0);
            // Quantity 10 and total with tax 1180 are typed into their columns in turn, each
            // committed with stopCellEditing.
            for (int[] c : new int[][]{{frmNewCompra.COLUMNA_CANTIDAD, 10}, {frmNewCompra.COLUMNA_INCLUIDO, 1180}}) {
                grid.editCellAt(0, c[0]);   // typed into the cell's editor, as the user does
                ((javax.swing.JTextField) grid.getEditorComponent()).setText(String.valueOf(c[1]));
                grid.getCellEditor().stopCellEditing();
            }
            // The typed document total is copied from the screen's computed total, so both agree
            // when the purchase is saved.
            Ui.<javax.swing.JTextField>field(f[0], "txtTotalCompra").setText(Ui.<javax.swing.JTextField>field(f[0], "txtTotal").getText());
        });
        Ui.later(() -> Ui.<AbstractButton>field(f[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("exitosamente", 10000), String.valueOf(Ui.messages));
        // The stored month must be the current month, from the period combo's starting value.
        assertEquals(java.time.LocalDate.now().getMonthValue(),
                ((Number) Db.value("select id_mes from compra where nro_doc_compra = ?", numero)).intValue());
    }

    /** An entry note brought in from the note picker gives the purchase its supplier, address, voucher and lines. */
    @Test
    void compraDesdeNotaDeIngreso() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        String numero = String.valueOf(System.nanoTime() % 10000000);
        // Entry note of 10 units of P001 at 100 for supplier 00000003 with series F001 and this
        // run's number, so the purchase can be checked against those values.
        Object id = Db.value("select id_movimiento from fn_grabar_nota_almacen(null, true, 1, 1, null, '00000003', null, null, 'F001', ?, "
                + "'INGRESO', '', '1', '[[\"P001\",\"\",1,\"10\",\"100\",\"-\"]]')", numero);
        Object nota = Db.value("select numero_doc from v_movimiento_almacen where id_movimiento = ?", id);
        frmNewCompra[] f = new frmNewCompra[1];
        Ui.onEdt(() -> f[0] = new frmNewCompra());
        // Enter on the note field is queued with Ui.later, and the picker it opens is found by
        // polling.
        Ui.later(() -> {
            javax.swing.JTextField t = Ui.field(f[0], "txtNotaIngreso");
            t.setText(nota.toString());
            for (java.awt.event.KeyListener l : t.getKeyListeners()) {
                l.keyPressed(new java.awt.event.KeyEvent(t, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
            }
        });
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.listado.frmSearchNotaIngreso.class) != null, 10000));
        vista.gui.almacen.listado.frmSearchNotaIngreso s = Ui.window(vista.gui.almacen.listado.frmSearchNotaIngreso.class);
        Ui.onEdt(() -> Ui.<javax.swing.JTextField>field(s, "txtFiltrar").setText(nota.toString()));
        JTable grid = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        // Ticking column 0 marks the note for Aceptar to take.
        Ui.onEdt(() -> Ui.<ModelClass>field(s, "ModelCab").setValueAt(true, 0, 0));
        testutil.Pantalla.pulsar(s, "btnAceptar");
        ModelClass det = Ui.field(f[0], "ModelDetalle");
        // The note's one line must reach the purchase detail before the header fields are
        // compared.
        assertTrue(Ui.waitFor(() -> det.getRowCount() == 1, 10000), String.valueOf(Ui.messages));
        assertEquals("00000003", Ui.field(f[0], "Id_proveedor"));
        assertEquals("20512345678", Ui.<javax.swing.JTextField>field(f[0], "txtDocProveedor").getText());
        assertEquals("F001", Ui.<javax.swing.JTextField>field(f[0], "txtSerie").getText());
        assertEquals(numero, Ui.<javax.swing.JTextField>field(f[0], "txtNumero").getText());
        // The selected address must be the supplier's address as read from direccion for 00000003.
        assertEquals(Db.value("select id_direccion from direccion where id_persona = '00000003'"),
                Ui.<TableModel.ComboBoxDataModel>field(f[0], "cboDireccion").getSelectedValue());
    }
}
