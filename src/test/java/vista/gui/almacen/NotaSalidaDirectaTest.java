package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import Components.JTreeExtendedV2.TreeEntry;
import java.math.BigDecimal;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;
import vista.VentanaPrincipalTest;
import vista.gui.ventas.frmCalculararea;

/**
 * An exit note made out to a customer in frmNotaSalidaDirecta, opened from its menu row, takes the stock out with the
 * number that its series shows, after an exit note of Notas de Salida; a second one takes its quantity from Calcular área.
 */
class NotaSalidaDirectaTest {

    @Test
    void notaSalidaDirectaDescuentaStock() throws Exception {
        // the user logs in and opens Almacén › Nota de Salida a Cliente
        VentanaPrincipal ventana = VentanaPrincipalTest.login("admin", "admin");
        // four units come in first, so that the exits find them; one leaves on an exit note of Notas de Salida
        Db.query("select * from fn_grabar_nota_almacen(null, true, 1, 1, null, '', null, null, '', '', 'INGRESO', '', '1', ?)",
                "[[\"P001\", \"ARROZ\", 1, 4, 100, \"-\"]]");
        // This exit through Notas de Salida uses 1 of the 4 units that came in. Both screens must
        // draw their numbers from one sequence.
        Ui.later(() -> new frmNotaSalida(null, true).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmNotaSalida.class) != null, 10000));
        frmNotaSalida ns = Ui.window(frmNotaSalida.class);
        Ui.onEdt(() -> {
            Ui.<ModelClass>field(ns, "ModelDetalle").addRow(new Object[]{"P001", "", "1", "1", "100", "-"});
            ((JButton) Ui.field(ns, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        Ui.messages.clear();
        JTree tree = Ui.field(ventana, "treeMenu");
        Ui.onEdt(() -> {
            TreeEntry raiz = (TreeEntry) tree.getModel().getRoot();
            TreeEntry almacen = VentanaPrincipalTest.hijo(raiz, "Almacén");
            tree.setSelectionPath(new TreePath(new Object[]{raiz, almacen, VentanaPrincipalTest.hijo(almacen, "Nota de Salida a Cliente")}));
            Ui.call(ventana, "LlamarFormulario");
        });
        // The menu opens the screen as the first internal frame of the selected tab's desktop.
        frmNotaSalidaDirecta f = (frmNotaSalidaDirecta) ((JDesktopPane) VentanaPrincipal.tPane.getSelectedComponent()).getAllFrames()[0];
        // Taken after the first exit, so only this screen's 2 units are measured. coalesce gives 0
        // when the product has no stock rows.
        Object antes = Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1");
        Ui.sleep(1000);
        ModelClass lineas = Ui.field(f, "ModelCab");
        // the product as the product search hands it over (code, name, stock control, -, list, unit id, unit, factor,
        // minimum, cost, prices 1-3, product id, typed quantity)
        String[] dat = {"P001", "ARROZ SUPERIOR SACO 50KG", "true", "", "1", "1", "UND", "1", "1", "100", "150", "150", "150", "P001", "2"};
        // The last element of dat, "2", is the typed quantity.
        Ui.onEdt(() -> Ui.call(f, "AddNewLine", 2, dat));
        // Read before saving, because the saved note must carry the number the series showed.
        String numero = ((javax.swing.JTextField) Ui.field(f, "txtNumero")).getText();
        Ui.later(() -> Ui.call(f, "OpGrabar"));
        assertTrue(Ui.waitMessage("seguro", 10000), String.valueOf(Ui.messages));
        // Declines printing. It is reset to 0 so later dialogs get the default answer.
        Ui.answer = 1; // no print
        assertTrue(Ui.waitMessage("exito", 10000), String.valueOf(Ui.messages));
        Ui.answer = 0;
        // The newest outgoing NOTA movement is the one just saved.
        Object mov = Db.value("select max(id_movimiento) from movimiento_almacen where origen = 'NOTA' and not ingreso");
        assertEquals(1, Db.count("select count(*) from movimiento_almacen where id_movimiento = ? and id_comprobante = 9 and numero = ?",
                mov, Integer.parseInt(numero)));
        assertEquals(1, Db.count("select count(*) from det_movimiento_almacen where id_movimiento = ? and id_producto = 'P001' and cantidad = 2", mov));
        // Stock after = before − 2. compareTo ignores scale differences.
        assertEquals(0, new BigDecimal(antes.toString()).subtract(new BigDecimal("2")).compareTo(new BigDecimal(
                Db.value("select sum(stock) from stock_almacen where id_producto = 'P001' and id_almacen = 1").toString())));

        // the second note: the line's quantity from Calcular área (double click on the quantity), 2 pieces of 100 x 50 cm
        Ui.messages.clear();
        JTable grid = Ui.field(f, "tblGridDetalle");
        Ui.onEdt(() -> Ui.call(f, "AddNewLine", 2, dat));
        Ui.later(() -> {
            // The cell editor's mouse listeners are called directly with a click count of 2, which
            // acts as a double click on column 6, the quantity.
            grid.changeSelection(0, 6, false, false);
            grid.editCellAt(0, 6);
            java.awt.Component ed = grid.getEditorComponent();
            java.awt.event.MouseEvent dos = new java.awt.event.MouseEvent(ed, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 1, 1, 2, false);
            for (java.awt.event.MouseListener l : ed.getMouseListeners()) {
                l.mouseClicked(dos);
            }
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmCalculararea.class) != null, 10000), String.valueOf(Ui.messages));
        frmCalculararea c = Ui.window(frmCalculararea.class);
        assertTrue(Ui.waitFor(() -> Ui.field(c, "cboUnidad") != null, 10000));
        Ui.onEdt(() -> {
            ((javax.swing.JComboBox) Ui.field(c, "cmbTrans")).setSelectedIndex(0);
            ((JTextField) Ui.field(c, "txtAncho")).setText("100");
            ((JTextField) Ui.field(c, "txtLargo")).setText("50");
            ((JTextField) Ui.field(c, "txtCantidad")).setText("2");
            ((JButton) Ui.field(c, "btnCalcular")).doClick();
        });
        // ModelMedidas is static, so it can be read without the frame. Row 0 shows the first
        // piece's measures.
        assertEquals("100.00 X 50.00", frmNotaSalidaDirecta.ModelMedidas.getValueAt(0, 0));
        assertEquals(1, ((JTable) Ui.field(c, "tblGrid")).getRowCount());
        Ui.onEdt(() -> ((JButton) Ui.field(c, "btnAceptar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmCalculararea.class) == null, 10000));
        // Stops editing so the value returned from the dialog is committed to the model before it
        // is read.
        Ui.onEdt(() -> grid.getCellEditor().stopCellEditing());
        // 100 cm × 50 cm is 0.5 m², times 2 pieces gives 1.0. Commas are removed to strip
        // thousands separators.
        assertEquals(1.0, Double.parseDouble(lineas.getValueAt(0, 6).toString().replace(",", "")), 0.0001);
        Ui.later(() -> Ui.call(f, "OpGrabar"));
        assertTrue(Ui.waitMessage("seguro", 10000), String.valueOf(Ui.messages));
        Ui.answer = 1;
        assertTrue(Ui.waitMessage("exito", 10000), String.valueOf(Ui.messages));
        Ui.answer = 0;
        Object segunda = Db.value("select max(id_movimiento) from movimiento_almacen where origen = 'NOTA' and not ingreso");
        // The second note takes the next number in the same series.
        assertEquals(1, Db.count("select count(*) from movimiento_almacen where id_movimiento = ? and id_comprobante = 9 and numero = ?",
                segunda, Integer.parseInt(numero) + 1));
        assertEquals(1, Db.count("select count(*) from det_movimiento_almacen where id_movimiento = ? and id_producto = 'P001' and cantidad = 1", segunda));
        // the notes of both screens draw from one sequence: no two of one voucher and series share a number
        assertEquals(0, Db.count("select count(*) from (select 1 from movimiento_almacen group by id_sucursal, id_comprobante, serie, numero"
                + " having count(*) > 1) x"));
        Ui.onEdt(ventana::dispose);
    }
}
