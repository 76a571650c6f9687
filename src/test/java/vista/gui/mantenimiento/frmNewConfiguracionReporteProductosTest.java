/*
 * Checks the report-type and product-report configuration screens, saving through their buttons
 * and reading the results with SQL. The first test saves a report type and then a report with a
 * product picked by F1 from the product list. It finds both in the list screen by a shared suffix,
 * opens the report for editing and removes its product by clicking its row. The second test
 * expects a report type with no name to show a message and add no row.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.listados.frmListadoProductos;
import vista.gui.mantenimiento.listado.frmListConfiguracionReporteProductos;

/** Configure product reports and report types. */
class frmNewConfiguracionReporteProductosTest {

    @Test
    void configuraReporteDeProductos() {
        Ui.answerDialogs();
        // A suffix such as " 12345", the clock modulo 100000, keeps this run's names apart; the
        // list filter uses it trimmed.
        String k = " " + System.currentTimeMillis() % 100000;
        frmNewTipoReporte[] t = new frmNewTipoReporte[1];
        Ui.onEdt(() -> t[0] = new frmNewTipoReporte(null, false));
        // The state combo's model becomes a ComboBoxModel once the dialog's data has loaded, and
        // the test waits for that.
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(t[0], "cmdEstado")).getModel() instanceof Components.ComboBox.ComboBoxModel, 5000));
        Ui.onEdt(() -> ((JTextField) Ui.field(t[0], "txtDescCompleta")).setText("Ofertas" + k));
        // The save runs through Ui.later so a blocking message dialog does not stall the test
        // thread.
        Ui.later(() -> ((JButton) Ui.field(t[0], "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("procesada exitosamente", 5000), String.valueOf(Ui.messages));

        // a report with a product picked with F1 from the product list
        frmNewConfiguracionReporteProductos[] c = new frmNewConfiguracionReporteProductos[1];
        Ui.onEdt(() -> c[0] = new frmNewConfiguracionReporteProductos(null, false));
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(c[0], "cmbEstado")).getModel() instanceof Components.ComboBox.ComboBoxModel, 5000));
        JTextField txtId = Ui.field(c[0], "txtidProducto");
        // F1 on the product id opens the product list.
        Ui.later(() -> Ui.call(c[0], "txtidProductoKeyPressed",
                new KeyEvent(txtId, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoProductos.class) != null, 5000));
        Ui.onEdt(() -> {
            frmListadoProductos l = Ui.window(frmListadoProductos.class);
            ((JTextField) Ui.field(l, "txtFiltro")).setText("Ariel");
            Ui.call(l, "Seleccionar");
        });
        // Filtering by Ariel and selecting fills the id with 000002.
        assertTrue(Ui.waitFor(() -> "000002".equals(txtId.getText()), 5000));
        // The product is later expected in tipo_reporte_producto, so jButton1 is pressed before
        // the name is typed and the report saved.
        Ui.onEdt(() -> {
            ((JButton) Ui.field(c[0], "jButton1")).doClick();
            ((JTextField) Ui.field(c[0], "txtDescCompleta")).setText("Limpieza" + k);
        });
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(c[0], "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("procesada exitosamente", 5000), String.valueOf(Ui.messages));
        // The report's id is looked up by its unique name and used for the checks and the edit
        // below.
        Object id = Db.value("select id from tipo_reporte where nombre = ?", "Limpieza" + k);
        assertEquals("000002", Db.value("select id_producto from tipo_reporte_producto where id_tiporeporte = ?", id));

        // the list shows both; the report opens with its product, which is then removed
        frmListConfiguracionReporteProductos[] l = new frmListConfiguracionReporteProductos[1];
        Ui.onEdt(() -> l[0] = new frmListConfiguracionReporteProductos());
        JTable grid = Ui.field(l[0], "tblGrid");
        // the search typed once the opening list is in, as a user does
        assertTrue(Ui.waitFor(() -> grid.getRowCount() >= 2, 5000));
        Ui.onEdt(() -> ((JTextField) Ui.field(l[0], "txtFiltrar")).setText(k.trim()));
        // The suffix matches exactly this run's two names, Ofertas and Limpieza.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 2, 5000));
        frmNewConfiguracionReporteProductos[] e = new frmNewConfiguracionReporteProductos[1];
        // The dialog is opened with mode 2 and a row holding the report's id, its name and 1.
        Ui.onEdt(() -> e[0] = new frmNewConfiguracionReporteProductos(null, false, 2, new ArrayList<>(Arrays.asList(id, "Limpieza" + k, 1))));
        JTable productos = Ui.field(e[0], "tblGridProductos");
        // The one product saved above is loaded.
        assertTrue(Ui.waitFor(() -> productos.getRowCount() == 1, 5000));
        Ui.messages.clear();
        Ui.later(() -> {
            productos.setRowSelectionInterval(0, 0);
            Rectangle r = productos.getCellRect(0, 3, true);
            // A click on column 3 of the first row removes that product, which a message confirms.
            productos.dispatchEvent(new MouseEvent(productos, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
        });
        assertTrue(Ui.waitMessage("Registro eliminado", 5000), String.valueOf(Ui.messages));
        assertEquals(0, Db.count("select count(*) from tipo_reporte_producto where id_tiporeporte = ?", id));
    }

    @Test
    void rechazaReporteSinNombre() {
        Ui.answerDialogs();
        // The row count before the save is kept to show that nothing was added.
        int antes = Db.count("select count(*) from tipo_reporte");
        frmNewTipoReporte[] t = new frmNewTipoReporte[1];
        Ui.onEdt(() -> t[0] = new frmNewTipoReporte(null, false));
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(t[0], "cmdEstado")).getModel() instanceof Components.ComboBox.ComboBoxModel, 5000));
        Ui.later(() -> ((JButton) Ui.field(t[0], "btnGrabar")).doClick());
        // Any message counts as the refusal, and the count must stay unchanged.
        assertTrue(Ui.waitFor(() -> !Ui.messages.isEmpty(), 5000));
        assertEquals(antes, Db.count("select count(*) from tipo_reporte"));
    }
}
