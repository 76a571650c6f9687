/*
 * Logs in as admin, seeds today's sales and then opens the sales report screens one by one,
 * driving them through the Ui helpers and checking what they show, print and export. The static
 * numero and base are set once in venta and read by the tests. A printed report is checked by
 * finding and closing its viewer window. An export is checked by reading the .xls file under
 * c:/temp back with jxl, so each test deletes the file before exporting. Several tests assume
 * venta's rows are dated today.
 */
package Reportes.ventas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.view.JasperViewer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;

/**
 * Today's sale (3 bags of rice sold by seller 00000004) shows in the
 * sales register, which prints and goes to Excel; the ranking goes to Excel; the price list by
 * brand prints, and is refused without a brand.
 */
class ReportesVentasTest {

    /**
     * Eight-digit receipt number of the seller 00000004 sale: nanoTime mod 100000000, zero padded,
     * so 123456789012 gives "56789012". The tests look for it in grids and exports.
     */
    static String numero;
    /** Today's sales of the administrator (seller 00000005): base + 1 milk 4, base + 2 detergent 1, base + 3 milk 6. */
    static String base;

    /**
     * Runs before every test: logs in, inserts one sale for seller 00000004 and three for seller
     * 00000005, then gives the main window's static root pane a frame on the event thread.
     */
    @BeforeAll
    static void venta() throws Exception {
        // Ingresar is reached by reflection from this package; the null target shows it is static,
        // and the assertion needs it to return true for admin/admin.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        numero = String.format("%08d", System.nanoTime() % 100000000);
        // No fecha_venta is given, so the row takes the column default; the tests treat it as
        // today's sale. The returned id_facturacion links the detail line below.
        Object id = Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, id_vendedor, valor_venta, imp_igv,"
                + " imp_total, imp_neto) values (1, 3, 'R001', ?, '00000002', '00000004', 25.42, 4.58, 30, 30) returning id_facturacion", numero);
        // Three units of P001 at 10: subtotal 25.42 plus IGV 4.58 is 30, the same figures as the
        // header.
        Db.value("insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, cantidad, precio, subtotal, imp_igv, total)"
                + " values (?, 1, 1, 'P001', 3, 10, 25.42, 4.58, 30) returning item", id);
        // Seven digits, so base plus a one-digit suffix is an eight-digit number like numero.
        base = String.format("%07d", System.nanoTime() % 10000000);
        // Each row holds the suffix, product, quantity, price and total: 4 × 4 = 16, 1 × 12 = 12,
        // 6 × 4 = 24. IGV is 0, so valor_venta, imp_total and imp_neto all equal the line total.
        for (String[] v : new String[][]{{"1", "000001", "4", "4", "16"}, {"2", "000002", "1", "12", "12"}, {"3", "000001", "6", "4", "24"}}) {
            Object f = Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, id_vendedor, valor_venta, imp_total,"
                    + " imp_neto) values (1, 3, 'R001', ?, '00000002', '00000005', ?, ?, ?) returning id_facturacion", base + v[0], v[4], v[4], v[4]);
            Db.value("insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, cantidad, precio, subtotal, imp_igv, total)"
                    + " values (?, 1, 1, ?, ?, ?, ?, 0, ?) returning item", f, v[1], v[2], v[3], v[4], v[4]);
        }
        Ui.onEdt(() -> new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane));
    }

    /**
     * Runs after all tests and removes the c: tree the exports were written into.
     */
    @AfterAll
    static void limpiar() {
        borrar(new File("c:"));
    }

    /**
     * Deletes children before their folder, because File.delete does not remove a folder that
     * still has entries; listFiles returns null for a plain file, which ends the recursion.
     */
    static void borrar(File f) {
        File[] hijos = f.listFiles();
        if (hijos != null) {
            for (File h : hijos) {
                borrar(h);
            }
        }
        f.delete();
    }

    /**
     * Builds the screen on the event thread; the one-slot array carries the result out of the
     * lambda, and the cast takes the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    static <T> T abrir(Supplier<T> pantalla) {
        Object[] o = new Object[1];
        Ui.onEdt(() -> o[0] = pantalla.get());
        return (T) o[0];
    }

    /**
     * The click is queued and not waited for, so a report window or message box it opens does not
     * hold the test; callers poll for the outcome.
     */
    static void click(Object s, String boton) {
        Ui.later(() -> Ui.<JButton>field(s, boton).doClick());
    }

    /** The text of the Excel file the screen wrote (its c:/temp path, under the working folder). */
    static String excel(String nombre) throws Exception {
        // Waits up to 10 s for the file to appear, then another 500 ms so the screen can finish
        // writing it before jxl opens it.
        File f = new File("c:/temp/" + nombre);
        assertTrue(Ui.waitFor(f::isFile, 10000), f.getAbsolutePath());
        Ui.sleep(500);
        jxl.Workbook w = jxl.Workbook.getWorkbook(f);
        StringBuilder sb = new StringBuilder();
        // Cells are joined with '|' and rows end with a newline, so a row "ARROZ", "3" becomes
        // "ARROZ|3|"; a trailing '|' in a search marks where a cell ends.
        for (jxl.Sheet h : w.getSheets()) {
            for (int r = 0; r < h.getRows(); r++) {
                for (jxl.Cell c : h.getRow(r)) {
                    sb.append(c.getContents()).append('|');
                }
                sb.append('\n');
            }
        }
        w.close();
        return sb.toString();
    }

    /**
     * Disposes the first showing window of the given type (which must also contain a JRViewer when
     * conVisor is true) and reports whether one was found; used inside waitFor, it both detects
     * the report and closes it.
     */
    static boolean ventana(Class<? extends Window> tipo, boolean conVisor) {
        for (Window w : Window.getWindows()) {
            if (tipo.isInstance(w) && w.isShowing()
                    && (!conVisor || Ui.find((java.awt.Container) w, JRViewer.class, v -> true) != null)) {
                w.dispose();
                return true;
            }
        }
        return false;
    }

    /**
     * Filters by numero, waits for the row, prints with jButton5 to a JasperViewer, then exports
     * with jButton6.
     */
    @Test
    void registroDeVentasListaImprimeYExporta() throws Exception {
        frmRegistroventas s = abrir(frmRegistroventas::new);
        Ui.onEdt(() -> {
            Ui.<JTextField>field(s, "txtFiltrar").setText(numero);
            Ui.<JButton>field(s, "jButton4").doClick();
        });
        JTable grid = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                // The search stops at the first row whose column 2 is numero; column 10 of that
                // row must read 30.00, the total that was seeded.
                if (numero.equals(grid.getValueAt(i, 2))) {
                    return "30.00".equals(grid.getValueAt(i, 10));
                }
            }
            return false;
        }, 10000));
        click(s, "jButton5");
        assertTrue(Ui.waitFor(() -> ventana(JasperViewer.class, false), 30000));
        click(s, "jButton6");
        assertTrue(excel("ventas.xls").contains(numero));
    }

    /** A listing that matches nothing brings the totals of the previous one back to zero. */
    @Test
    void registroDeVentasSinResultadosPoneTotalesEnCero() {
        frmRegistroventas s = abrir(frmRegistroventas::new);
        JTextField total = Ui.field(s, "txtTotal");
        Ui.onEdt(() -> {
            Ui.<JTextField>field(s, "txtFiltrar").setText(numero);
            Ui.<JButton>field(s, "jButton4").doClick();
        });
        // The filtered listing must first show 30.00, so the later drop to 0.00 shows a reset and
        // not just a value that was never filled.
        assertTrue(Ui.waitFor(() -> "30.00".equals(total.getText()), 10000), total.getText());
        Ui.sleep(1000); // the search the typing started has ended too
        Ui.onEdt(() -> {
            // A range of the single day 2001-01-01 matches none of the seeded sales, so the totals
            // must read 0.00.
            Ui.<javax.swing.JRadioButton>field(s, "rdbEntrefechas").setSelected(true);
            Ui.<com.toedter.calendar.JDateChooser>field(s, "txtFechaDesde").setDate(java.sql.Date.valueOf("2001-01-01"));
            Ui.<com.toedter.calendar.JDateChooser>field(s, "txtFechaHasta").setDate(java.sql.Date.valueOf("2001-01-01"));
            Ui.<JButton>field(s, "jButton4").doClick();
        });
        assertTrue(Ui.waitFor(() -> "0.00".equals(total.getText()), 10000), total.getText());
    }

    /**
     * With rdbTodos chosen, the whole-period export must still contain today's sale.
     */
    @Test
    void libroDeVentasDeTodoElPeriodo() throws Exception {
        frmRegistroventas s = abrir(frmRegistroventas::new);
        Ui.onEdt(() -> Ui.<javax.swing.JRadioButton>field(s, "rdbTodos").doClick());
        // Removing the old file makes excel wait for this export and not read a file left by an
        // earlier test.
        new File("c:/temp/ventas.xls").delete();
        click(s, "jButton6");
        assertTrue(excel("ventas.xls").contains(numero));
    }

    @Test
    void rankingDeProductosAExcel() throws Exception {
        // Both date pickers are set to today so the ranking covers only today's sales.
        frmRankingProductosVentas s = abrir(frmRankingProductosVentas::new);
        Ui.onEdt(() -> {
            Ui.<com.toedter.calendar.JDateChooser>field(s, "txtFechaDesde").setDate(new Date());
            Ui.<com.toedter.calendar.JDateChooser>field(s, "txtFechaHasta").setDate(new Date());
        });
        click(s, "btnExportar");
        String hoja = excel("ranking.xls");
        // a credit note (voucher 4) takes its lines off what was sold, as in the ranking
        BigDecimal vendido = (BigDecimal) Db.value("select sum(case f.id_comprobante when 4 then -l.total else l.total end) from det_facturacion l join facturacion f using (id_facturacion, id_sucursal)"
                + " where l.id_producto = 'P001' and f.fecha_venta::date = current_date and f.id_estado <> 3");
        assertTrue(hoja.contains("ARROZ SUPERIOR SACO 50KG|"), hoja);
        // The expected amount is read from the database because other sales of P001 today count as
        // well. Either format is accepted: 30 gives "30.00" with the pattern, or "30" from
        // stripTrailingZeros and toPlainString.
        assertTrue(hoja.contains(new java.text.DecimalFormat("#,##0.00").format(vendido)) || hoja.contains(vendido.stripTrailingZeros().toPlainString()), hoja);
    }

    @Test
    void ventasPorFamiliaConTodasLasFamiliasAExcel() throws Exception {
        ventasxfamilia s = abrir(ventasxfamilia::new);
        JTable familias = Ui.field(s, "tblGridF");
        // The family grid fills on its own after the screen opens; all rows are ticked in column 0
        // only after the first one appears.
        assertTrue(Ui.waitFor(() -> familias.getRowCount() > 0, 10000));
        Ui.onEdt(() -> {
            for (int i = 0; i < familias.getRowCount(); i++) {
                familias.setValueAt(true, i, 0);
            }
        });
        new File("c:/temp/ventas.xls").delete();
        click(s, "btnExportar");
        String hoja = excel("ventas.xls");
        assertTrue(hoja.contains("ARROZ SUPERIOR SACO 50KG"), hoja);
    }

    @Test
    void ventasDeUnClienteEntreFechasDetalladas() throws Exception {
        // Chooses by date, by client and detailed, then types a client name so that the client
        // grid is filled.
        frmVentasPorcliente s = abrir(frmVentasPorcliente::new);
        Ui.onEdt(() -> {
            Ui.<javax.swing.JRadioButton>field(s, "rdbPorFecha").doClick();
            Ui.<javax.swing.JRadioButton>field(s, "rdbPorcliente").doClick();
            Ui.<javax.swing.JRadioButton>field(s, "rdbDetallado").doClick();
            Ui.<JTextField>field(s, "txtCliente").setText("DISTRIBUIDORA NORTE");
        });
        JTable clientes = Ui.field(s, "tblGridCliente");
        // The first matching client is selected and the screen's Seleccionar method is called on
        // the event thread, as a pick in the grid would.
        assertTrue(Ui.waitFor(() -> clientes.getRowCount() > 0, 10000));
        Ui.onEdt(() -> {
            clientes.setRowSelectionInterval(0, 0);
            Ui.call(s, "Seleccionar");
        });
        click(s, "jButton8");
        // The preview must open a JDialog holding a JRViewer; the failure message lists the
        // message boxes seen, to show why it did not.
        assertTrue(Ui.waitFor(() -> ventana(javax.swing.JDialog.class, true), 30000), String.valueOf(Ui.messages));
        new File("c:/temp/ventas.xls").delete();
        // btnNuevo1 is the export button on this screen; it must include numero, the sale made
        // today.
        click(s, "btnNuevo1");
        assertTrue(excel("ventas.xls").contains(numero), "today's sale is exported");
    }

    /** With "Todas las ventas", the export also holds a sale of another day than the date pickers'. */
    @Test
    void ventasDeTodosLosClientesExportaTodasLasVentas() throws Exception {
        // Another eight-digit number, dated 2020-01-15, for one unit of P001 at 10 (8.47 plus 1.53
        // IGV).
        String viejo = String.format("%08d", (System.nanoTime() + 1) % 100000000);
        Object f = Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, id_vendedor, valor_venta, imp_igv,"
                + " imp_total, imp_neto, fecha_venta) values (1, 3, 'R001', ?, '00000002', '00000004', 8.47, 1.53, 10, 10, '2020-01-15') returning id_facturacion", viejo);
        Db.value("insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, cantidad, precio, subtotal, imp_igv, total)"
                + " values (?, 1, 1, 'P001', 1, 10, 8.47, 1.53, 10) returning item", f);
        frmVentasPorcliente s = abrir(frmVentasPorcliente::new);
        new File("c:/temp/ventas.xls").delete();
        click(s, "btnNuevo1");
        assertTrue(excel("ventas.xls").contains(viejo));
    }

    /** The previews of sales by product and by family: each product, each family one group. */
    @Test
    void ventasPorProductoYPorFamiliaUnGrupoCadaUno() {
        frmVentasXporducto p = abrir(frmVentasXporducto::new);
        ventasxfamilia f = abrir(ventasxfamilia::new);
        // Each entry holds the screen, its preview button, the two codes to tick and the line that
        // must appear exactly once in the printed text.
        for (Object[] r : new Object[][]{{p, "jButton1", "000001", "000002", "Leche evaporada Gloria 400 g"}, {f, "btnPreview", "002", "003", "Lácteos"}}) {
            sistema.ModelClass lista = Ui.field(r[0], "ModelFam");
            assertTrue(Ui.waitFor(() -> {
                int marcados = 0;
                for (int i = 0; i < lista.getRowCount(); i++) {
                    // Rows are matched on column 1 and ticked in column 0; the check repeats until
                    // both codes are found, since the list loads after the screen opens.
                    if (r[2].equals(lista.getValueAt(i, 1)) || r[3].equals(lista.getValueAt(i, 1))) {
                        lista.setValueAt(true, i, 0);
                        marcados++;
                    }
                }
                return marcados == 2;
            }, 10000));
            // Cleared so the failure message shows only this preview's message boxes.
            Ui.messages.clear();
            click(r[0], (String) r[1]);
            assertTrue(Ui.waitFor(Reportes.Caja.frmRendicionesCajaTest::impreso, 30000), String.valueOf(Ui.messages));
            String texto = testutil.Reporte.texto();
            Reportes.Caja.frmRendicionesCajaTest.closeViewers();
            // The printed text is split into lines and only lines equal to the name are counted,
            // so a name printed as two groups gives 2 and fails.
            assertEquals(1, java.util.Arrays.stream(texto.split("\n")).filter(r[4]::equals).count(), texto);
        }
    }

    /** The newest file of c:/temp whose name starts so, or null. */
    static File nuevo(String prefijo) {
        // listFiles returns null when c:/temp does not exist; otherwise the file with the latest
        // lastModified is taken.
        File[] f = new File("c:/temp").listFiles((d, n) -> n.startsWith(prefijo));
        return f == null || f.length == 0 ? null : java.util.Collections.max(java.util.Arrays.asList(f), java.util.Comparator.comparing(File::lastModified));
    }

    @Test
    void ventasDelVendedorAdministradorResumidasYExportadas() throws Exception {
        frmVentasXvendedor s = abrir(frmVentasXvendedor::new);
        sistema.ModelClass vendedores = Ui.field(s, "ModelVend");
        // Ticks the row of seller 00000005, the seller of the three base sales.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < vendedores.getRowCount(); i++) {
                if ("00000005".equals(vendedores.getValueAt(i, 1))) {
                    vendedores.setValueAt(true, i, 0);
                    return true;
                }
            }
            return false;
        }, 10000));
        Ui.onEdt(() -> Ui.<javax.swing.JRadioButton>field(s, "rdbResumido").setSelected(true));
        Ui.messages.clear();
        click(s, "btnPreview");
        assertTrue(Ui.waitFor(Reportes.Caja.frmRendicionesCajaTest::impreso, 30000), String.valueOf(Ui.messages));
        String texto = testutil.Reporte.texto();
        Reportes.Caja.frmRendicionesCajaTest.closeViewers();
        // The summary must name the product of the base + "1" and base + "3" sales.
        assertTrue(texto.contains("Leche evaporada Gloria 400 g"), texto);
        Ui.onEdt(() -> Ui.<javax.swing.JRadioButton>field(s, "rdbDetallado").setSelected(true));
        new File("c:/temp").mkdirs(); // as on Windows
        // Every earlier RegistroCompras_ file is deleted so that the file found after the export
        // is the new one.
        for (File f = nuevo("RegistroCompras_"); f != null; f = nuevo("RegistroCompras_")) {
            f.delete();
        }
        click(s, "btnExportar");
        assertTrue(Ui.waitFor(() -> nuevo("RegistroCompras_") != null, 10000));
        String hoja = excel(nuevo("RegistroCompras_").getName());
        // The detailed export must list both milk sales of the seller.
        assertTrue(hoja.contains(base + "1") && hoja.contains(base + "3"), hoja);
    }

    /** Sales by product and seller: Consultar again gives the same "Total del Día". */
    @Test
    void ventasPorProductoYVendedorTotalDelDiaAlConsultarDeNuevo() {
        Reportes.ventas.Listado.frmVentas__X__Producto__x__Vendedor s = abrir(Reportes.ventas.Listado.frmVentas__X__Producto__x__Vendedor::new);
        sistema.ModelClass grid = Ui.field(s, "ModelCab");
        // The screen's first load must have ended before filtering, so both clicks below work on a
        // loaded grid.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000));
        Ui.onEdt(() -> Ui.<JTextField>field(s, "txtFiltrar").setText(base + "1"));
        Ui.onEdt(() -> Ui.<JButton>field(s, "jButton4").doClick());
        Ui.onEdt(() -> Ui.<JButton>field(s, "jButton4").doClick());
        // After the two queries the grid must hold exactly three rows, numbered base + "1" in row
        // 0, and 16.00 (the 4 × 4 of that sale) between tags in row 1, column 10.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 3 && (base + "1").equals(grid.getValueAt(0, 2))
                && String.valueOf(grid.getValueAt(1, 10)).contains(">16.00<"), 10000), String.valueOf(grid.getDataVector()));
    }

    @Test
    void listaDePreciosPorMarca() {
        frmListaPreciosxMarca s = abrir(frmListaPreciosxMarca::new);
        // Printing before any brand is chosen must give the no-records message.
        click(s, "jButton7");
        assertTrue(Ui.waitMessage("No existe ningun registro", 10000), String.valueOf(Ui.messages));
        JTable marcas = Ui.field(s, "tblGridF");
        assertTrue(Ui.waitFor(() -> marcas.getRowCount() > 0, 10000));
        // Once the brands have loaded, jButton1 and then jButton3 are pressed; after that,
        // printing must open a dialog holding a JRViewer.
        Ui.onEdt(() -> {
            Ui.<JButton>field(s, "jButton1").doClick();
            Ui.<JButton>field(s, "jButton3").doClick();
        });
        click(s, "jButton7");
        assertTrue(Ui.waitFor(() -> ventana(javax.swing.JDialog.class, true), 30000));
    }
}
