/*
 * Exercises the warehouse reports end to end: it logs in, writes stock and a warehouse note
 * through database functions, then opens each report form, clicks its buttons by field name and
 * checks the rows of its table model, a showing dialog titled "Vista previa", or cells of an
 * exported workbook against stock_almacen. The ventana helper scans open windows for that title,
 * and frmRendicionesCajaTest.closeViewers disposes the viewers between reports so a later check
 * cannot match an earlier preview.
 */
package Reportes.Almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** The valued kardex of a product: opening balance, its movements and the balance they leave; the valued inventory and kardex prints; the valued stock export. */
class KardexTest {

    @Test
    void kardexValorizado() throws Exception {
        // Ingresar is reached by reflection and invoked with a null target, so it must be static;
        // true means the login was accepted.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        // The stock call with 30 and the note line with quantity "4" for warehouse 1 are what the
        // later assertion expects to leave a stock of 26.
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 30)");
        Db.value("select mensaje from fn_grabar_nota_almacen(0, false, 1, 1, null, null, '', null, '', '', 'X', '', '1', "
                + "'[[\"P002\",\"\",1,\"4\",\"0\",\"-\"]]')");
        frmKardexValorizadoItem k = new frmKardexValorizadoItem(null, false,
                new ArrayList(Arrays.asList("P002", "ACEITE VEGETAL 1L", "GENERICA", "BEBIDAS", "ABARROTES")));
        ModelClass filas = Ui.field(k, "ModelCab");
        Ui.onEdt(() -> ((AbstractButton) Ui.field(k, "jButton1")).doClick());
        // The listing fills ModelCab after the click, so the test polls for at least three rows
        // for up to 10 s; the message shows the count reached.
        assertTrue(Ui.waitFor(() -> filas.getRowCount() >= 3, 10000), "rows " + filas.getRowCount());
        // a row's balance is the stock of warehouse 1
        double stock = ((Number) Db.value("select stock from stock_almacen where id_producto = 'P002' and id_almacen = 1")).doubleValue();
        assertEquals(26, stock, 0.001);
        boolean saldo = false;
        for (int i = 0; i < filas.getRowCount(); i++) {
            // Thousands separators are removed before parsing, so "1,026.00" becomes 1026.0; the
            // flag turns true if any row's column 5 is within 0.001 of the stock.
            saldo |= Math.abs(Double.parseDouble(filas.getValueAt(i, 5).toString().replace(",", "")) - stock) < 0.001;
        }
        assertTrue(saldo, "the balance " + stock + " in the kardex");

        // the valued inventory: refused without families, then printed for all of them
        frmInventarioValorizado v = new frmInventarioValorizado();
        // This first print runs before any family is chosen and must be refused with the selection
        // message.
        Ui.later(() -> ((AbstractButton) Ui.field(v, "jButton3")).doClick());
        assertTrue(Ui.waitMessage("Seleccione al menos un registro", 10000), String.valueOf(Ui.messages));
        ModelClass familias = Ui.field(v, "ModelFam");
        assertTrue(Ui.waitFor(() -> familias.getRowCount() > 0, 10000));
        // Once families are loaded, jButton4 and jButton1 are clicked before the print is asked
        // again, and this time a preview must show.
        Ui.onEdt(() -> {
            ((AbstractButton) Ui.field(v, "jButton4")).doClick();
            ((AbstractButton) Ui.field(v, "jButton1")).doClick();
        });
        Ui.later(() -> ((AbstractButton) Ui.field(v, "jButton3")).doClick());
        assertTrue(Ui.waitFor(() -> ventana("Vista previa"), 20000), String.valueOf(Ui.messages));
        Reportes.Caja.frmRendicionesCajaTest.closeViewers();

        // the valued kardex of every family previews the products' movements
        frmKardexValorizadoPorFamilia kf = new frmKardexValorizadoPorFamilia();
        ModelClass fams = Ui.field(kf, "ModelFam");
        assertTrue(Ui.waitFor(() -> fams.getRowCount() > 0, 10000));
        Ui.onEdt(() -> {
            ((AbstractButton) Ui.field(kf, "jButton4")).doClick();
            ((AbstractButton) Ui.field(kf, "jButton1")).doClick();
            ((AbstractButton) Ui.field(kf, "jButton3")).doClick();
        });
        // No wait is used here: the kardex model must hold rows as soon as the three clicks on the
        // event thread return.
        assertTrue(Ui.<ModelClass>field(kf, "modelKardex").getRowCount() > 0, String.valueOf(Ui.messages));
        Reportes.Caja.frmRendicionesCajaTest.closeViewers();

        // the kardex of the product, printed
        frmKardex f = new frmKardex();
        // Id_Producto is a private field set by reflection, so the print uses P002 without picking
        // the product on screen.
        java.lang.reflect.Field id = frmKardex.class.getDeclaredField("Id_Producto");
        id.setAccessible(true);
        id.set(f, "P002");
        Ui.later(() -> ((AbstractButton) Ui.field(f, "jButton1")).doClick());
        assertTrue(Ui.waitFor(() -> ventana("Vista previa"), 20000), String.valueOf(Ui.messages));
    }

    @Test
    void exportaStockValorizado() throws Exception {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        // two products come into each warehouse by entry notes
        for (int almacen = 1; almacen <= 2; almacen++) {
            // One entry note per warehouse 1 and 2, each with lines for P001 and P002, so the
            // export must show four matching rows.
            Db.query("select * from fn_grabar_nota_almacen(null, true, 1, ?, null, '', null, null, '', '', 'INGRESO', '', '1', ?)",
                    almacen, "[[\"P001\", \"\", 1, 3, 100, \"-\"], [\"P002\", \"\", 1, 5, 8, \"-\"]]");
        }
        frmReporteInicial f = new frmReporteInicial();
        Ui.onEdt(() -> ((AbstractButton) Ui.field(f, "jButton5")).doClick());
        // The export is read from C:\TEMP under the name the form kept in name_file, and the
        // finally block deletes it even when an assertion fails.
        java.io.File hoja = new java.io.File("C:\\TEMP\\" + Ui.field(f, "name_file") + ".xlsx");
        int filas = 0;
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook wb = new org.apache.poi.xssf.usermodel.XSSFWorkbook(hoja)) {
            for (org.apache.poi.ss.usermodel.Row r : wb.getSheetAt(0)) {
                // getRowNum counts from zero, so rows from the ninth sheet row on are checked;
                // matches needs the whole cell to be P001 or P002.
                if (r.getRowNum() >= 8 && r.getCell(5).getStringCellValue().matches("P00[12]")) {
                    filas++;
                    // Column 5 holds the product code and column 4 the warehouse description,
                    // joined against almacen to find the expected stock.
                    double stock = ((Number) Db.value("select s.stock from stock_almacen s join almacen a on a.id_almacen = s.id_almacen"
                            + " where s.id_producto = ? and a.descripcion = ?", r.getCell(5).getStringCellValue(),
                            r.getCell(4).getStringCellValue())).doubleValue();
                    assertEquals(stock, r.getCell(10).getNumericCellValue(), 0.001);
                    // Column 12 must equal the stock times column 11 within 0.01, e.g. stock 5 and
                    // 2.5 give 12.5, and must be positive.
                    assertEquals(stock * r.getCell(11).getNumericCellValue(), r.getCell(12).getNumericCellValue(), 0.01);
                    assertTrue(r.getCell(12).getNumericCellValue() > 0);
                }
            }
        } finally {
            hoja.delete();
        }
        assertEquals(4, filas, "the two products in the two warehouses");
    }

    @Test
    void ingresoDiarioConAnioNoNumerico() {
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        frmIngresoProductoDiariosMensual f = new frmIngresoProductoDiariosMensual();
        // A year that is not a number must end in the "No se pudo consultar" message instead of a
        // listing.
        testutil.Pantalla.textos(f, "txtAnio", "abc");
        testutil.Pantalla.pulsar(f, "jButton2");
        assertTrue(Ui.waitMessage("No se pudo consultar", 10000), String.valueOf(Ui.messages));
    }

    /**
     * Returns true when any showing JDialog has exactly this title; hidden or disposed dialogs are
     * ignored.
     */
    static boolean ventana(String titulo) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog) w).getTitle())) {
                return true;
            }
        }
        return false;
    }
}
