/*
 * Drives the consumption-voucher screens end to end against a live database. A voucher is saved
 * through frmIngVales, found by a per-run concept in frmListValesConsumo, and edited through the
 * dialog its Edit button opens. It is then checked in the detail and search screens, printed as a
 * statement, and annulled from the list. Later steps depend on the voucher id read back after the
 * first save, and on waiting for each screen's own loads to finish before filtering its grid.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.ventas.listados.frmListDetalleValeConsumo;
import vista.gui.ventas.listados.frmSearchValesConsumo;

/** A consumption voucher is registered, listed, edited, shown in detail and searched, then annulled. */
class frmListValesConsumoTest {

    @Test
    void valeSeRegistraListaEditaYAnula() throws Exception {
        // The login helper from frmListCotizacionTest runs first, because every screen opened
        // below reads the session it leaves behind.
        frmListCotizacionTest.login();
        frmIngVales v = new frmIngVales(null, false);
        Ui.onEdt(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        // Saving the empty form must be refused with the customer prompt, which shows that
        // validation runs before anything is written.
        assertTrue(Ui.waitMessage("Seleccione el cliente", 10000), String.valueOf(Ui.messages));
        // The nanoTime suffix keeps the concept unique per run, so the lookup by concepto below
        // finds this voucher. For example, a suffix of 12345 gives "COMBUSTIBLE 12345".
        String concepto = "COMBUSTIBLE " + System.nanoTime() % 100000;
        Ui.onEdt(() -> {
            JTextField d = Ui.field(v, "txtDocCliente");
            d.setText("20100047218");
            // postActionEvent fires the field's action listeners as pressing Enter would, so the
            // customer is handled before the line is added.
            d.postActionEvent();
            ((JTextField) Ui.field(v, "txtConcepto")).setText(concepto);
            ((JTextField) Ui.field(v, "txtProducto")).setText("P001");
            ((JTextField) Ui.field(v, "txtCantidad")).setText("2");
            ((JButton) Ui.field(v, "btnAgregar")).doClick();
        });
        // The save is started through Ui.later, and its outcome is read only from the message wait
        // that follows.
        Ui.later(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabado con exito", 10000), String.valueOf(Ui.messages));
        // The voucher's key is read back by its unique concept and used by every later check.
        int id = ((Number) Db.value("select id_vale from vale_consumo where concepto = ?", concepto)).intValue();

        frmListValesConsumo l = new frmListValesConsumo();
        JTable grid = Ui.field(l, "tblGrid");
        // once the first load has listed them all, this one is listed by its concept
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "listar", concepto)));
        // One row must remain, and the model behind the grid must hold this voucher's id in column
        // 0. Both sides go through String.valueOf, so a numeric id still compares equal.
        assertTrue(grid.getRowCount() == 1 && String.valueOf(id).equals(String.valueOf(Ui.<TableModel.ListTableModel>field(l, "tblVales").getValueAt(0, 0))));
        // edit: the concept changes
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnEditar2")).doClick();
        });
        // Edit opens a new frmIngVales window, which is looked up by class rather than held by
        // reference.
        assertTrue(Ui.waitFor(() -> Ui.window(frmIngVales.class) != null, 10000));
        frmIngVales e = Ui.window(frmIngVales.class);
        // The edit dialog must load the single line added at creation.
        assertEquals(1, ((ModelClass) Ui.field(e, "ModelDet")).getRowCount());
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(e, "txtConcepto")).setText(concepto + " GLP");
            ((JButton) Ui.field(e, "btnGrabar")).doClick();
        });
        // The database is polled until the row carries the new concept, because the save completes
        // asynchronously to the click.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from vale_consumo where id_vale = ? and concepto = ?", id, concepto + " GLP") == 1, 10000));
        // detail with what is left to invoice, and the search of vouchers to invoice
        Map<String, String> data = new HashMap<>();
        data.put("IdVale", String.valueOf(id));
        data.put("IdSucursal", "1");
        frmListDetalleValeConsumo det = new frmListDetalleValeConsumo(null, false, data);
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(det, "ModelCab")).getRowCount() == 1, 10000));
        // Column 5 of the header reads "2.00", which matches the quantity 2 entered when the
        // voucher was made.
        assertEquals("2.00", ((ModelClass) Ui.field(det, "ModelCab")).getValueAt(0, 5));
        frmSearchValesConsumo s = new frmSearchValesConsumo(null, false);
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(s, "ModelCab")).getRowCount() > 0, 10000));
        // Filtering the search by concept must narrow its rows to exactly this voucher.
        Ui.onEdt(() -> Ui.call(s, "listar", concepto));
        assertTrue(Ui.waitFor(() -> ((ModelClass) Ui.field(s, "ModelCab")).getRowCount() == 1, 10000));
        // the vouchers' statement, printed
        Ui.onEdt(() -> ((JButton) Ui.field(l, "jButton7")).doClick());
        // Success is a showing Frame whose title is the statement's, with 20 seconds allowed for
        // the report to render.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof java.awt.Frame && "CUENTAS POR COBRAR VALES".equals(((java.awt.Frame) w).getTitle())), 20000));
        // annul: once the edit dialog's own reload has listed every voucher (this one with its new concept), list this one again
        assertTrue(Ui.waitFor(() -> java.util.stream.IntStream.range(0, grid.getRowCount()).anyMatch(i -> (concepto + " GLP").equals(grid.getValueAt(i, 3))), 10000));
        assertTrue(Pantalla.listar(grid, () -> Ui.call(l, "listar", concepto)));
        assertTrue(grid.getRowCount() == 1 && String.valueOf(id).equals(String.valueOf(Ui.<TableModel.ListTableModel>field(l, "tblVales").getValueAt(0, 0))));
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(l, "btnNuevo1")).doClick();
        });
        assertTrue(Ui.waitMessage("procesada exitosamente", 10000), String.valueOf(Ui.messages));
        // The voucher's id_estado must be 3 after the annul button's success message.
        assertEquals(3, ((Number) Db.value("select id_estado from vale_consumo where id_vale = ?", id)).intValue());
    }
}
