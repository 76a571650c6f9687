/*
 * Adds a province to department 15 through its dialog, then a district whose location is picked
 * from the province search. The province id is read back by name, and the district's location id
 * must be that id followed by 01.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.listados.frmSearchProvincia;

/** A province is added to a department, then a district to it, picked from the provinces' list. */
class frmNewDistritoTest {

    /**
     * Sets a text field by its field name on the EDT.
     */
    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraProvinciaYDistrito() {
        Ui.answerDialogs();
        // A clock suffix keeps the province name unique, so the lookups by name each find one row.
        String n = String.valueOf(System.nanoTime() % 100000);
        frmNewProvincia[] prov = new frmNewProvincia[1];
        Ui.onEdt(() -> prov[0] = new frmNewProvincia(null, true));
        Ui.later(() -> prov[0].setVisible(true));
        Ui.onEdt(() -> Ui.<JComboBox>field(prov[0], "cmbPais").setSelectedIndex(0));
        // setSelectedValue is reached through Ui.call on the department field, picking department
        // 15.
        Ui.onEdt(() -> Ui.call(Ui.field(prov[0], "cboDepartamento"), "setSelectedValue", 15));
        text(prov[0], "txtDescCorta", "CANTA" + n);
        Ui.onEdt(() -> Ui.<JButton>field(prov[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Registro grabado", 8000));
        Ui.onEdt(() -> prov[0].dispose());
        String idProv = (String) Db.value("select id_provincia from provincia where nombre = ?", "CANTA" + n);
        // The province id starts with 15, its department's value.
        assertTrue(idProv.startsWith("15"));

        frmNewDistrito[] dlg = new frmNewDistrito[1];
        Ui.onEdt(() -> dlg[0] = new frmNewDistrito(null, true));
        Ui.later(() -> dlg[0].setVisible(true));
        text(dlg[0], "txtDistrito", "OBRAJILLO");
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        // The district is refused while no location is picked.
        assertTrue(Ui.waitMessage("Ingrese datos en los campos obligatorios", 8000));
        // seleccionarUbigeo opens the blocking search, so it runs through Ui.later.
        Ui.later(() -> Ui.call(dlg[0], "seleccionarUbigeo"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmSearchProvincia.class) != null, 10000));
        frmSearchProvincia pick = Ui.window(frmSearchProvincia.class);
        text(pick, "txtFiltrar", "CANTA" + n);
        // The unique name narrows the search to one row before aceptar.
        assertTrue(Ui.waitFor(() -> Ui.<javax.swing.JTable>field(pick, "tblGrid").getRowCount() == 1, 10000));
        Ui.onEdt(() -> Ui.call(pick, "aceptar"));
        assertTrue(Ui.waitFor(() -> idProv.equals(Ui.<JTextField>field(dlg[0], "txtIdUbigeo").getText()), 8000));
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Operacion procesada exitosamente", 8000));
        Ui.onEdt(() -> dlg[0].dispose());
        // The district's location id is the province id followed by 01.
        assertEquals(idProv + "01", Db.value("select id_ubigeo from v_ubigeo where distrito = 'OBRAJILLO' and provincia = ?", "CANTA" + n));
    }
}
