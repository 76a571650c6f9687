/*
 * Logs in by reflection and points the dbf.folder property at the sample folder before the screen
 * is built. The test checks that the screen's path names an existing file. jButton1 must then load
 * the file's two rows into the grid, and jButton2 must write their stock to stock_almacen of
 * warehouse 1. A second import must leave the stock unchanged.
 */
package sytaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Import of the old system's stock from its DBF file (sample file under src/test/resources/dbf). */
class frmStockTest {

    @Test
    void importaStockDesdeDbf() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        // the fixed D:\\ path is taken from the dbf.folder setting
        System.setProperty("dbf.folder", new File("src/test/resources/dbf").getAbsolutePath());
        String[] ruta = new String[1];
        frmStock[] s = new frmStock[1];
        Ui.onEdt(() -> {
            s[0] = new frmStock();
            // The screen is built and its path read on the event thread; the array carries both
            // values out of the lambda.
            ruta[0] = ((JTextField) Ui.field(s[0], "txtPath")).getText();
        });
        assertTrue(new File(ruta[0]).isFile(), ruta[0]);

        JTable grid = Ui.field(s[0], "tblGrid");
        Ui.onEdt(() -> ((AbstractButton) Ui.field(s[0], "jButton1")).doClick());
        // Ui.onEdt returns once the click has run, so the grid is checked right away: two rows,
        // with P002 second.
        assertEquals(2, grid.getRowCount());
        assertEquals("P002", grid.getValueAt(1, 0).toString().trim());

        Ui.onEdt(() -> ((AbstractButton) Ui.field(s[0], "jButton2")).doClick());
        // After the import, P002 has 40 and P001 has 25 in warehouse 1.
        assertEquals(40, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P002' and id_almacen = 1")).intValue());
        assertEquals(25, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P001' and id_almacen = 1")).intValue());
        // importing the same file again leaves the stock as it is
        Ui.onEdt(() -> ((AbstractButton) Ui.field(s[0], "jButton2")).doClick());
        assertEquals(40, ((Number) Db.value("select stock from stock_almacen where id_producto = 'P002' and id_almacen = 1")).intValue());
    }
}
