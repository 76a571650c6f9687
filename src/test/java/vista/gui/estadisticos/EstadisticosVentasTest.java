/*
 * Checks the sales statistics screens against a sale inserted once before all tests: an invoice of
 * 40 for four units of P001 by seller 00000004. The daily tests open a screen with abrir, choose
 * the current month, and either list or export it, then look for the seller or the product.
 * exportar reads back the first column of the exported workbook. The goals test walks
 * frmMetasVentas through its save warnings, adds a seller and a family with goals, and reloads and
 * edits the saved goal. It then splits that goal by family, checking each step in the metaventa
 * tables and in fn_report_metas_ventas.
 */
package vista.gui.estadisticos;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.listados.frmListVentasFamilia;
import vista.gui.listados.frmListVentasVendedor;

/** Today's sale shows in the daily statistics of its seller; the month's goals are set, loaded, edited and split by family. */
class EstadisticosVentasTest {

    static final LocalDate HOY = LocalDate.now();
    /**
     * The seller row is matched on this name in the grids and the report, so it must be the name
     * of seller 00000004 used in the sale.
     */
    static final String VENDEDOR = "QUISPE MAMANI, JUAN CARLOS";

    @BeforeAll
    static void venta() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // An eight-digit clock number keeps the invoice unique; the amounts are 33.90 net plus
        // 6.10 tax, which makes 40.
        Object id = Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, id_vendedor, valor_venta, imp_igv,"
                + " imp_total, imp_neto) values (1, 3, 'E001', ?, '00000002', '00000004', 33.90, 6.10, 40, 40) returning id_facturacion",
                String.format("%08d", System.nanoTime() % 100000000));
        // The detail line carries the same 40, so per-product and per-seller figures both see the
        // sale; "returning item" lets Db.value run the insert.
        Db.value("insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, cantidad, precio, subtotal, imp_igv, total)"
                + " values (?, 1, 1, 'P001', 4, 10, 33.90, 6.10, 40) returning item", id);
    }

    @SuppressWarnings("unchecked")
    static <T> T abrir(Supplier<T> pantalla) {
        Object[] o = new Object[1];
        Ui.onEdt(() -> o[0] = pantalla.get());
        return (T) o[0];
    }

    static <T extends JDialog> T dialogo(Runnable accion, Class<T> tipo) {
        // The action is queued without waiting, so the test thread stays free to poll up to 10 s
        // for the dialog it opens.
        Ui.later(accion);
        assertTrue(Ui.waitFor(() -> Ui.window(tipo) != null, 10000));
        return Ui.window(tipo);
    }

    static void grabar(Object s, String aviso) {
        // Clearing first means only a message raised by this click can satisfy the wait.
        Ui.messages.clear();
        Ui.later(() -> Ui.<JButton>field(s, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage(aviso, 10000), String.valueOf(Ui.messages));
    }

    /**
     * Returns the index of the first row whose column 0 equals nombre, or -1, which the callers
     * treat as not listed yet.
     */
    static int fila(JTable t, String nombre) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (nombre.equals(String.valueOf(t.getValueAt(i, 0)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void ventasDiariasPorVendedor() {
        VentasPorVendedorDiario s = abrir(VentasPorVendedorDiario::new);
        assertTrue(Ui.waitFor(() -> Ui.field(s, "cboMeses") != null, 10000));
        Ui.onEdt(() -> {
            Ui.<ComboBoxModel>field(s, "cboProceso").setSelectedValue(HOY.getYear());
            Ui.<TableModel.ComboBoxDataModel>field(s, "cboMeses").setSelectedValue(HOY.getMonthValue());
            Ui.<JButton>field(s, "jButton4").doClick();
        });
        JTable t = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> fila(t, VENDEDOR) >= 0, 10000));
        int r = fila(t, VENDEDOR);
        // Today's column is its day number, so on the 15th column 15 is read; it must hold at
        // least the 40 sold, and column 32 must hold the same value.
        assertTrue(Double.parseDouble(t.getValueAt(r, HOY.getDayOfMonth()).toString()) >= 40);
        assertEquals(t.getValueAt(r, HOY.getDayOfMonth()), t.getValueAt(r, 32));
    }

    /** Exportar on a daily statistics screen: the book written holds the month just listed, not the grid before it. */
    static String exportar(Object s) throws Exception {
        // The export goes to a fixed file, which is deleted first so a leftover book cannot pass,
        // and deleted again after reading.
        java.io.File hoja = new java.io.File("D:\\DATOS_EXPORTADOS.xls");
        hoja.delete();
        assertTrue(Ui.waitFor(() -> Ui.field(s, "cboMeses") != null, 10000));
        Ui.messages.clear();
        Ui.onEdt(() -> {
            Ui.<TableModel.ComboBoxDataModel>field(s, "cboMeses").setSelectedValue(HOY.getMonthValue());
            Ui.<JButton>field(s, "jButton3").doClick();
        });
        assertTrue(Ui.waitMessage("DATOS EXPORTADOS CON EXITO", 10000), String.valueOf(Ui.messages));
        jxl.Workbook w = jxl.Workbook.getWorkbook(hoja);
        // Column 0 of the first sheet is joined with "|" so callers can search it with contains.
        String texto = java.util.Arrays.stream(w.getSheet(0).getColumn(0)).map(jxl.Cell::getContents).collect(java.util.stream.Collectors.joining("|"));
        w.close();
        hoja.delete();
        return texto;
    }

    @Test
    void cantidadDeVentasDiariasExportaElMesListado() throws Exception {
        assertTrue(exportar(abrir(Cantidad__Ventas__Diarias__Vendedor::new)).contains(VENDEDOR));
    }

    @Test
    void importeDiarioPorProductoExportaElMesListado() throws Exception {
        // The product's name is read from v_venta_linea, so the check follows whatever description
        // P001 has.
        String producto = (String) Db.value("select producto from v_venta_linea where id_producto = 'P001' limit 1");
        assertTrue(exportar(abrir(Improte__Vendido__Diario__Productos____Vendedor::new)).contains(producto));
    }

    @Test
    void metasDeVentasDelMes() {
        // The month's goals are deleted first, so the later counts see only the goal made here;
        // the CTE with count lets a delete run through Db.value.
        Db.value("with d as (delete from metaventa where anio = ? and id_mes = ? returning 1) select count(*) from d", HOY.getYear(), HOY.getMonthValue());
        frmMetasVentas s = abrir(frmMetasVentas::new);
        // An empty goal is refused until a seller or family is added.
        grabar(s, "Agregue los vendedores o las familias de la meta");

        frmListVentasVendedor v = dialogo(() -> Ui.<JButton>field(s, "jButton1").doClick(), frmListVentasVendedor.class);
        Ui.onEdt(() -> {
            // listar filters the seller list by the given text, and btnAceptar adds the result,
            // which must be one row.
            Ui.call(v, "listar", "QUISPE");
            Ui.<JButton>field(v, "btnAceptar").doClick();
        });
        JTable vend = Ui.field(s, "tblVendedores");
        assertTrue(Ui.waitFor(() -> vend.getRowCount() == 1, 10000));
        // A seller with no goal amount blocks the save; column 3 then takes 1000.
        grabar(s, "Ingrese la meta de " + VENDEDOR);
        Ui.onEdt(() -> vend.getModel().setValueAt("1000", 0, 3));

        frmListVentasFamilia f = dialogo(() -> {
            JTextField t = Ui.field(s, "txtIdFamilia");
            // F1 is delivered to each key listener of the family field, which opens the family
            // search.
            for (java.awt.event.KeyListener l : t.getKeyListeners()) {
                l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
            }
        }, frmListVentasFamilia.class);
        String familia = (String) Db.value("select descripcion_larga from familia where id_familia = (select id_familia from producto where id_producto = 'P001')");
        Ui.onEdt(() -> {
            Ui.call(f, "listar", familia);
            Ui.<JButton>field(f, "btnAceptar").doClick();
        });
        // The choice is done when the family's long description appears in txtFamilia.
        assertTrue(Ui.waitFor(() -> familia.equals(Ui.<JTextField>field(s, "txtFamilia").getText()), 10000));
        Ui.onEdt(() -> {
            Ui.<JButton>field(s, "btnAgregar").doClick();
            // btnAgregar adds the family row first, and then its goal of 500 goes into column 3.
            Ui.<JTable>field(s, "tblGridObjetivos").getModel().setValueAt("500", 0, 3);
        });
        grabar(s, "Registro procesado");
        // Exactly one month header must join both a seller goal of 1000 and a family goal of 500.
        assertEquals(1, Db.count("select count(*) from metaventa m join metaventa_vendedor v using (id_metaventa) join metaventa_familia f"
                + " using (id_metaventa) where m.anio = ? and m.id_mes = ? and v.meta = 1000 and f.meta = 500", HOY.getYear(), HOY.getMonthValue()));

        // the goal is loaded again from the list of goals and edited
        frmListMetasVentas l = dialogo(() -> Ui.<JButton>field(s, "jButton2").doClick(), frmListMetasVentas.class);
        Ui.onEdt(() -> Ui.<JButton>field(l, "btnAceptar").doClick());
        // The reload is done when the single seller row's column 8 reads "2".
        assertTrue(Ui.waitFor(() -> vend.getRowCount() == 1 && "2".equals(String.valueOf(vend.getModel().getValueAt(0, 8))), 10000));
        Ui.onEdt(() -> vend.getModel().setValueAt("1200", 0, 3));
        grabar(s, "Registro procesado");
        assertEquals(1, Db.count("select count(*) from metaventa m join metaventa_vendedor v using (id_metaventa) where m.anio = ? and m.id_mes = ?"
                + " and v.meta = 1200", HOY.getYear(), HOY.getMonthValue()));

        // the seller's goal split by family, and its progress against the month's sales
        frmListMetaFamiliaVendedor d = dialogo(() -> {
            vend.setRowSelectionInterval(0, 0);
            // Column 7's cell is clicked by calling each mouse listener with a point 2 px inside
            // it, which opens the per-family split.
            Rectangle c = vend.getCellRect(0, 7, true);
            for (java.awt.event.MouseListener ml : vend.getMouseListeners()) {
                ml.mouseClicked(new MouseEvent(vend, MouseEvent.MOUSE_CLICKED, 0, 0, c.x + 2, c.y + 2, 1, false));
            }
        }, frmListMetaFamiliaVendedor.class);
        JTable split = Ui.field(d, "tblGrid");
        assertEquals(familia, split.getValueAt(0, 1));
        Ui.messages.clear();
        // The family's share goes into column 2 of the split as 300.
        Ui.onEdt(() -> split.getModel().setValueAt("300", 0, 2));
        Ui.later(() -> Ui.<JButton>field(d, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Registro procesado", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(d::dispose);
        TableModel.ListTableModel t = Db.query("select cuota_mes, venta from fn_report_metas_ventas(?, ?, null) where vendedor = ?", HOY.getYear(),
                HOY.getMonthValue(), VENDEDOR);
        assertEquals(1, t.getRowCount());
        // compareTo ignores scale, so 300.00 from the report equals 300; the sales column must
        // include at least the 40 inserted.
        assertEquals(0, new java.math.BigDecimal("300").compareTo((java.math.BigDecimal) t.getValueAt(0, 0)));
        assertTrue(((java.math.BigDecimal) t.getValueAt(0, 1)).doubleValue() >= 40);
    }
}
