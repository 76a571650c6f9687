/*
 * Drives the carrier guide dialog along two paths. Both start from the same seven-value series row
 * passed to the constructor. The first path adds an empty line, sets its product code and waits
 * for the description and unit to load, then sets the price and types the quantity to check the
 * line total. The second path fills addressee, carrier, reason and seller through the screen's own
 * lookup methods and adds a complete line. It then presses Aceptar and counts GR rows in
 * guia_remision before and after.
 */
package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Sesion;
import testutil.Ui;

/** A new carrier guide: a line's product, price, warehouse and quantity give its total. */
class frmNewGuiaremisionTransportistaTest {

    @Test
    void cantidadDaElTotalDeLaLinea() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        // as the carrier guides' list opens it for the GRT series (V_SERIESLIST columns 1, 2, 3, 4, 8, 10)
        ArrayList data = new ArrayList(Arrays.asList("1", "GRT", "V001", "0", "20", "7", "D:\\Sistemas\\Plantillas\\Almacen\\GRT.jasper"));
        frmNewGuiaremisionTransportista[] g = new frmNewGuiaremisionTransportista[1];
        // The dialog is built on the event thread. The array slot carries it out of the lambda,
        // because a lambda can capture only effectively final locals.
        Ui.onEdt(() -> g[0] = new frmNewGuiaremisionTransportista(null, false, data));
        // The grid's model is fetched once; every later read and write goes through this same
        // ModelClass.
        ModelClass lineas = Ui.field(g[0], "ModelCab");
        Ui.onEdt(() -> {
            // AgregandoLineas adds the row that the following setValueAt calls address as row 0.
            Ui.call(g[0], "AgregandoLineas", 1, null, 0);
            // Writing the code into column 2 is what the next wait depends on: description in
            // column 4 and unit "UND" in column 5.
            lineas.setValueAt("P002", 0, 2);
        });
        // Only the start of the description is compared. If the 10 s wait runs out, the failure
        // message shows the value actually found.
        assertTrue(Ui.waitFor(() -> String.valueOf(lineas.getValueAt(0, 4)).startsWith("ACEITE VEGETAL 1L")
                && "UND".equals(lineas.getValueAt(0, 5)), 10000), String.valueOf(lineas.getValueAt(0, 4)));
        Ui.onEdt(() -> {
            // Price goes to column 8 before the quantity is typed, so the total computed from the
            // quantity already sees it.
            lineas.setValueAt("9.90", 0, 8);
            lineas.setValueAt("1", 0, 3);
            // the quantity typed in its cell
            javax.swing.JTable grid = Ui.field(g[0], "tblGridDetalle");
            // editCellAt opens the cell's editor so the quantity travels the same path as a user's
            // typing rather than a direct setValueAt.
            grid.editCellAt(0, 6);
            ((javax.swing.JTextField) grid.getEditorComponent()).setText("2");
            // stopCellEditing commits the editor's text into the model. Without it the cell would
            // stay in edit mode and column 6 would keep its old value.
            grid.getCellEditor().stopCellEditing();
        });
        // Worked total: 9.90 × 2 = 19.80, stored in column 10 as text with two decimals.
        assertTrue(Ui.waitFor(() -> "19.80".equals(String.valueOf(lineas.getValueAt(0, 10))), 10000), String.valueOf(lineas.getValueAt(0, 10)));
    }

    @Test
    void grabaUnaGuiaNueva() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        // Same series row as the first test, so both guides use the GRT series.
        ArrayList data = new ArrayList(Arrays.asList("1", "GRT", "V001", "0", "20", "7", "D:\\Sistemas\\Plantillas\\Almacen\\GRT.jasper"));
        frmNewGuiaremisionTransportista[] g = new frmNewGuiaremisionTransportista[1];
        Ui.onEdt(() -> {
            g[0] = new frmNewGuiaremisionTransportista(null, false, data);
            // addressee, carrier, reason and seller as their codes typed in the screen load them, and one line
            Ui.call(g[0], "cargarCliente", "20100000001");
            Ui.call(g[0], "ListarTransportista", "41234567");
            Ui.call(g[0], "Listarconcepto", "1");
            Ui.call(g[0], "ListarVendedor", "41234568");
            // A full 22-column line for product P002 with quantity 2 at 9.90 and total 19.80 (2 ×
            // 9.90), so the save has a detail that agrees with itself.
            Ui.<ModelClass>field(g[0], "ModelCab").addRow(new Object[]{1, "", "P002", "1", "ACEITE VEGETAL 1L", "UND", "2", "1", "9.90",
                "0.0", "19.80", "+", "1", "0", "1", "1", "", "", "", "", "0", "0"});
        });
        // Saving is attempted only once all four ids are set and the address combo has at least
        // one entry, since the lookups are polled here rather than assumed done.
        assertTrue(Ui.waitFor(() -> Ui.field(g[0], "Id_Cliente") != null && Ui.field(g[0], "Id_Transportista") != null
                && Ui.field(g[0], "Id_motivo") != null && Ui.field(g[0], "Id_vendedor") != null
                && Ui.<javax.swing.JComboBox>field(g[0], "cmbDireccion").getItemCount() > 0, 10000));
        // Counting before the click means the test needs no empty table: exactly one more GR row
        // must appear.
        int antes = testutil.Db.count("select count(*) from guia_remision where tipo = 'GR'");
        Ui.later(() -> Ui.<javax.swing.AbstractButton>field(g[0], "btnAceptar").doClick());
        // If no row is added within 10 s, the recorded dialog messages become the failure text,
        // showing why the save stopped.
        assertTrue(Ui.waitFor(() -> testutil.Db.count("select count(*) from guia_remision where tipo = 'GR'") == antes + 1, 10000),
                String.valueOf(Ui.messages));
    }
}
