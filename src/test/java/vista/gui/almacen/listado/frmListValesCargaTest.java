/*
 * Saves two sales guides straight through the database function, then uses the load-voucher list
 * to open a new voucher, ticks exactly those two guides and saves. The first save, without a
 * carrier, must be refused. After the carrier look-up the save must succeed, both guides must
 * point to the same voucher, and the voucher's detail must add up to 2 + 3 = 5 units. A second
 * list must then show the voucher with its carrier.
 */
package vista.gui.almacen.listado;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.almacen.frmNewValeCarga;

/** A load voucher groups two sales guides for a carrier; without carrier it is refused. */
class frmListValesCargaTest {

    /**
     * Each call saves a new guide through fn_grabar_guia with a fixed header and a JSON detail of
     * one P002 line whose quantity is cantidad, and returns its id_guia.
     */
    static Object guia(String cantidad) {
        return Db.value("select id_guia from fn_grabar_guia('GV', 'Insert', 0, 1, 6, 'T001', '', '', '', 1, 0, '00000002', 2, 'AV. X', "
                + "'AV. ARGENTINA 1250', '1', 1, '', '', 1, 1, '', '', 1, 1, 1, 0, 0, 0, 0, 0, '00000005', 5, 1, 0, 0, '1', "
                + "'[[\"1\",\"P\",\"P002\",\"1\",\"ACEITE\",\"UND\",\"" + cantidad + "\",\"1\",\"9.9\",\"0\",\"9.9\",\"+\",\"1\",\"1\",\"1\",\"1\","
                + "\"0\",\"0\",\"1\",\"1\",\"0\",\"0\",\"1\",false]]', '[]')");
    }

    @Test
    void valeDeCarga() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // two guides of invoiced sales (they move no stock)
        Object g1 = guia("2"), g2 = guia("3");
        frmListValesCarga lista = new frmListValesCarga();
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "btnNuevo")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewValeCarga.class) != null, 10000));
        frmNewValeCarga d = Ui.window(frmNewValeCarga.class);
        ModelClass guias = Ui.field(d, "ModelGuias");
        TableModel.ListTableModel filas = Ui.field(d, "tblGuia");
        Ui.onEdt(() -> {
            // Every row is set, so only the two guides end up ticked; equals compares the column
            // 10 value with ids from Db.value, which needs both to be of the same Java type.
            for (int i = 0; i < guias.getRowCount(); i++) {
                Object id = filas.getValueAt(i, 10);
                guias.setValueAt(id.equals(g1) || id.equals(g2), i, 0);
            }
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Seleccione el transportista", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(d, "txtDoctransportista")).setText("41234567");
            ((JTextField) Ui.field(d, "txtDoctransportista")).postActionEvent();
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // Both guides must carry the same id_valecarga, and that id is then used to read det_guia,
        // where the voucher's lines must total 5 units.
        Object vale = Db.value("select id_valecarga from guia_remision where id_guia = ?", g1);
        assertEquals(vale, Db.value("select id_valecarga from guia_remision where id_guia = ?", g2));
        assertEquals(5, ((Number) Db.value("select sum(cantidad) from det_guia where id_guia = ?", vale)).doubleValue(), 0.001);
        // the list shows it
        frmListValesCarga otra = new frmListValesCarga();
        ModelClass vales = Ui.field(otra, "ModelGuia");
        // A new list instance loads on its own; its first row's column 3 must name the carrier
        // picked above.
        assertTrue(Ui.waitFor(() -> vales.getRowCount() > 0 && String.valueOf(vales.getValueAt(0, 3)).contains("QUISPE"), 10000));
    }
}
