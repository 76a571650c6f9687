/*
 * Tests quotes end to end. frmNewCotizacion saves a quote with its line and materials, and
 * frmListCotizacion finds, edits, prints and annuls it; two further tests check the form's product
 * picker and line discount. login is public and static because other test classes in the package
 * call it. The main test is one ordered sequence in which each step relies on the quote saved
 * before it: refused save, save, edit, print, pre-sale, refused annulment, annulment.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;
import TableModel.ListTableModel;
import java.lang.reflect.Method;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A quote made in frmNewCotizacion is listed by frmListCotizacion, which annuls it. */
public class frmListCotizacionTest {

    public static void login() throws Exception {
        // Ingresar is private and static, so it is found with getDeclaredMethod, opened with
        // setAccessible and invoked with a null target. It must return true for admin/admin before
        // dialogs are auto-answered.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
    }

    @Test
    void cotizacionSeGrabaListaYAnula() throws Exception {
        login();
        int antes = Db.count("select count(*) from pedido where cotizacion");
        frmNewCotizacion[] f = new frmNewCotizacion[1];
        Ui.onEdt(() -> f[0] = new frmNewCotizacion(null, false, TipoOperacion.Cotizacion, TipoDocumentos.Ventas));
        // no customer: refused
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        // The save is refused with a message while no customer is loaded.
        assertTrue(Ui.waitMessage("Ingrese datos del cliente", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> Ui.call(f[0], "cargarCliente", "20100047218"));
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f[0], "txtNombre")).getText()), 10000));
        ModelClass det = Ui.field(f[0], "ModelCab");
        // The row is sized to the model's own column count. Copying min(28, columns) values drops
        // any extras and leaves any further columns null.
        Object[] fila = new Object[det.getColumnCount()];
        // The values agree with each other: 2 × 100.00 = 200.00, and 169.49 plus 18 % (30.51) also
        // comes to 200.00.
        Object[] v = {1, "Regular", "P001", "ARROZ SUPERIOR SACO 50KG", "UND", "2", "", "100.00", "0", "200.00", false, 1, 1,
            "169.49", "18", "200.00", true, true, "80", "1", "1", "0", "30.51", "0", 1, 0, 1, "1"};
        System.arraycopy(v, 0, fila, 0, Math.min(v.length, fila.length));
        Ui.onEdt(() -> det.addRow(fila));
        // the line's materials
        Ui.later(() -> {
            ((javax.swing.JTable) Ui.field(f[0], "tblGridDetalle")).setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(f[0], "jButton1")).doClick();
        });
        // jButton1 on the selected line opens the materials dialog, where P002 is added under
        // P001.
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewItemCotizacion.class) != null, 10000));
        frmNewItemCotizacion it = Ui.window(frmNewItemCotizacion.class);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(it, "txtProducto")).setText("P002");
            ((JButton) Ui.field(it, "btnAgregar")).doClick();
            ((JButton) Ui.field(it, "btnAceptar")).doClick();
        });
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 10000), String.valueOf(Ui.messages));
        // One more quote exists; its line and its material are then checked by id in det_pedido
        // and det_pedido_composicion.
        assertEquals(antes + 1, Db.count("select count(*) from pedido where cotizacion"));
        ListTableModel q = Db.query("select id_pedido, imp_total from pedido where cotizacion order by id_pedido desc limit 1");
        int id = ((Number) q.getValueAt(0, 0)).intValue();
        assertEquals(1, Db.count("select count(*) from det_pedido where id_pedido = ? and id_producto = 'P001' and cantidad = 2", id));
        assertEquals(1, Db.count("select count(*) from det_pedido_composicion where id_pedido = ? and id_producto_cp = 'P001' and id_producto = 'P002'", id));

        frmListCotizacion l = new frmListCotizacion();
        assertTrue(Ui.waitFor(() -> ((javax.swing.JTable) Ui.field(l, "tblGrid")).getRowCount() > 0, 10000)); // its own first load has ended
        int row = -1;
        ListTableModel data = Ui.field(l, "tblCotizacion");
        for (int i = 0; i < data.getRowCount(); i++) {
            // Column 29 of the list's model holds the pedido id.
            if (String.valueOf(id).equals(String.valueOf(data.getValueAt(i, 29)))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        int r = row;
        // The model row found above is selected in the view by the same index, and the next
        // assertion proves the two agree.
        Ui.onEdt(() -> ((javax.swing.JTable) Ui.field(l, "tblGrid")).setRowSelectionInterval(r, r));
        assertEquals(String.valueOf(id), String.valueOf(data.getValueAt(((javax.swing.JTable) Ui.field(l, "tblGrid")).getSelectedRow(), 29)));
        // edit: the quote opens with its line, a note is added and saved
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(l, "btnEditar2")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewCotizacion.class) != null, 10000));
        frmNewCotizacion e = Ui.window(frmNewCotizacion.class);
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(e, "ModelCab")).getRowCount() == 1, 10000));
        Ui.onEdt(() -> ((javax.swing.JTextField) Ui.field(e, "txtGlosa")).setText("ENTREGA EN ALMACEN"));
        Ui.later(() -> ((JButton) Ui.field(e, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 10000), String.valueOf(Ui.messages));
        // Saving the edit stores the note and keeps the total at 200.
        assertEquals(1, Db.count("select count(*) from pedido where id_pedido = ? and glosa = 'ENTREGA EN ALMACEN' and imp_total = 200", id));
        Ui.onEdt(() -> e.dispose());
        // print: the quote's template (CTV) in the report viewer
        Ui.onEdt(() -> Ui.call(l, "listDet", r));
        Ui.sleep(1500);
        Ui.onEdt(() -> Ui.call(l, "getPlantilla"));
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof javax.swing.JDialog && "Orden de Compra".equals(((javax.swing.JDialog) w).getTitle())), 20000));
        // a pre-sale generated from the quote keeps its lines and link; the quote can't be annulled then
        Ui.later(() -> ((javax.swing.JMenuItem) Ui.field(l, "mnuGenerarpreventa")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewPreventa.class) != null, 10000));
        frmNewPreventa p = Ui.window(frmNewPreventa.class);
        // The generated pre-sale carries the quote's single line.
        assertEquals(1, ((sistema.ModelClass) Ui.field(p, "ModelCab")).getRowCount());
        Ui.onEdt(() -> ((JButton) Ui.field(p, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Preventa", 10000), String.valueOf(Ui.messages));
        // The pre-sale is stored as a non-quote pedido that points back through id_cotizacion,
        // with the same 200 total.
        assertEquals(1, Db.count("select count(*) from pedido where not cotizacion and id_cotizacion = ? and imp_total = 200", id));
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo3")).doClick());
        // Annulment is refused while the quote has pre-sales.
        assertTrue(Ui.waitMessage("tiene preventas generadas", 10000), String.valueOf(Ui.messages));
        // The linked pre-sales are set to state 3 directly. Annulling the quote then succeeds and
        // leaves it in that same state.
        Db.query("update pedido set id_estado = 3 where id_cotizacion = ? returning id_pedido", id);
        Ui.later(() -> ((JButton) Ui.field(l, "btnNuevo3")).doClick());
        assertTrue(Ui.waitMessage("ha sido anulada", 10000), String.valueOf(Ui.messages));
        assertEquals(3, ((Number) Db.value("select id_estado from pedido where id_pedido = ?", id)).intValue());
    }

    @Test
    void productoDelListadoLlegaConSuUnidadYSuIgv() throws Exception {
        login();
        frmNewCotizacion[] f = new frmNewCotizacion[1];
        Ui.onEdt(() -> f[0] = new frmNewCotizacion(null, false, TipoOperacion.Cotizacion, TipoDocumentos.Ventas));
        // btnAgregar opens the product list; Seleccionar then takes the product matching the typed
        // filter into the quote.
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAgregar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmListadoProductos.class) != null, 10000));
        vista.gui.listados.frmListadoProductos lista = Ui.window(vista.gui.listados.frmListadoProductos.class);
        Ui.onEdt(() -> ((JTextField) Ui.field(lista, "txtFiltro")).setText("ARROZ SUPERIOR"));
        Ui.onEdt(() -> Ui.call(lista, "Seleccionar"));
        ModelClass det = Ui.field(f[0], "ModelCab");
        assertTrue(Ui.waitFor(() -> det.getRowCount() == 1, 10000));
        assertEquals("UND", det.getValueAt(0, 4));
        // Column 14 is compared as a number through its text, so 18, 18.0 or "18.00" all pass.
        assertEquals(0, new java.math.BigDecimal("18").compareTo(new java.math.BigDecimal(det.getValueAt(0, 14).toString())));
        Ui.onEdt(() -> f[0].dispose());
    }

    @Test
    void descuentoDeLineaGrabaSuImporte() throws Exception {
        login();
        frmNewCotizacion[] f = new frmNewCotizacion[1];
        Ui.onEdt(() -> f[0] = new frmNewCotizacion(null, false, TipoOperacion.Cotizacion, TipoDocumentos.Ventas));
        Ui.onEdt(() -> Ui.call(f[0], "cargarCliente", "20100047218"));
        assertTrue(Ui.waitFor(() -> "DISTRIBUIDORA NORTE S.A.C.".equals(((JTextField) Ui.field(f[0], "txtNombre")).getText()), 10000));
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAgregar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmListadoProductos.class) != null, 10000));
        vista.gui.listados.frmListadoProductos lista = Ui.window(vista.gui.listados.frmListadoProductos.class);
        Ui.onEdt(() -> ((JTextField) Ui.field(lista, "txtFiltro")).setText("ARROZ SUPERIOR"));
        Ui.onEdt(() -> Ui.call(lista, "Seleccionar"));
        javax.swing.JTable detalle = Ui.field(f[0], "tblGridDetalle");
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 10000));
        // 10 % off the line, then its quantity, which prices it
        VentaRapidaTest.celda(detalle, Ui.field(f[0], "COLUM_DSCTO"), "10");
        VentaRapidaTest.celda(detalle, Ui.field(f[0], "COLUM_CANTIDAD"), "2");
        // Cleared so only this save's message counts.
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(f[0], "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("Operacion efectuado con exito", 10000), String.valueOf(Ui.messages));
        Object[] p = Db.query("select imp_bruto, imp_dscto, imp_total from pedido where cotizacion order by id_pedido desc limit 1").get(0);
        java.math.BigDecimal bruto = (java.math.BigDecimal) p[0];
        assertTrue(bruto.signum() > 0, "gross " + bruto);
        // The checks are relative to the stored gross. A gross of 200.00 would need a discount of
        // 200.00 × 0.10 = 20.0000, equal to 20.00 under compareTo, and a total of 180.00.
        assertEquals(0, bruto.multiply(new java.math.BigDecimal("0.10")).compareTo((java.math.BigDecimal) p[1]), "discount " + p[1] + " of " + bruto);
        assertEquals(0, bruto.subtract((java.math.BigDecimal) p[1]).compareTo((java.math.BigDecimal) p[2]), "total " + p[2]);
    }
}
