/*
 * Exercises the product catalogue dialogs through a shared grabar helper. The helper waits for a
 * dialog's combo to get its data model, fills text fields in name and value pairs on the event
 * thread, queues a Grabar click and waits for a success message. The main test saves a group, a
 * brand, a family linked to that brand, a model, a colour, an origin and a unit, and checks them
 * by query. It then finds the family's row in the list's model and edits it through the editing
 * constructor. Two more tests expect warnings for a duplicate or blank unit and for a content
 * typed with a decimal comma.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ListTableModel;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewColor;
import vista.gui.mantenimiento.frmNewFamiliaProd;
import vista.gui.mantenimiento.frmNewGrupoProd;
import vista.gui.mantenimiento.frmNewMarcaProd;
import vista.gui.mantenimiento.frmNewModeloProducto;
import vista.gui.mantenimiento.frmNewOrigen;
import vista.gui.mantenimiento.frmNewUniMedida;

/** Keep groups, families, brands, models, colours, origins and units of measure. */
class frmListFamiliaProdTest {

    /** Fills the named text fields (name, value, ...) once the state combo is loaded, and saves. */
    static void grabar(Window d, String combo, String... campos) {
        // Text is typed only once the combo holds the data model with at least one item.
        assertTrue(cargado(Ui.field(d, combo), 1));
        Ui.onEdt(() -> {
            // campos alternates field name and value, so i steps by two; an odd count makes
            // campos[i + 1] run past the array's end.
            for (int i = 0; i < campos.length; i += 2) {
                ((javax.swing.text.JTextComponent) Ui.field(d, campos[i])).setText(campos[i + 1]);
            }
        });
        // Messages are cleared first so the wait below matches only what this save produces.
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(d, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("procesada exitosamente", 5000), String.valueOf(Ui.messages));
    }

    /** Waits until the combo holds its data model (not the designer's) with at least n items. */
    static boolean cargado(JComboBox c, int n) {
        return Ui.waitFor(() -> c.getModel() instanceof Components.ComboBox.ComboBoxModel && c.getItemCount() >= n, 5000);
    }

    /**
     * Builds the dialog inside an event-thread task and hands it out through a one-element array;
     * the cast to T is unchecked.
     */
    static <T> T abrir(Supplier<T> s) {
        Object[] w = new Object[1];
        Ui.onEdt(() -> w[0] = s.get());
        return (T) w[0];
    }

    @Test
    void mantieneCatalogo() {
        Ui.answerDialogs();
        // A space plus the millisecond clock modulo 100000 makes names unique per run, e.g.
        // 1700000012345 gives " 12345".
        String k = " " + System.currentTimeMillis() % 100000;
        grabar(abrir(() -> new frmNewGrupoProd(null, false)), "cmdEstado", "txtDescCompleta", "Bazar" + k, "txtDescCorta", "BAZ");
        frmNewMarcaProd marca = abrir(() -> new frmNewMarcaProd(null, false));
        assertTrue(cargado(Ui.field(marca, "cmbMarca"), 1));
        Ui.onEdt(() -> ((JButton) Ui.field(marca, "jButton1")).doClick());
        grabar(marca, "cmbEstado", "txtDescCompleta", "Pilsen" + k, "txtDescCorta", "PIL");
        frmNewFamiliaProd fam = abrir(() -> new frmNewFamiliaProd(null, false));
        // The family's brand combo must reach four items before the new brand is chosen by its
        // text.
        assertTrue(cargado(Ui.field(fam, "cmbMarca"), 4));
        Ui.onEdt(() -> {
            ((JComboBox) Ui.field(fam, "cmbMarca")).setSelectedItem("Pilsen" + k);
            ((JButton) Ui.field(fam, "jButton1")).doClick();
        });
        grabar(fam, "cmbGrupo", "txtDescCompleta", "Cervezas" + k, "txtDescCorta", "CERV");
        // The family id is read by its description for the brand link check and for finding the
        // family in the list.
        String idFam = (String) Db.value("select id_familia from familia where descripcion_larga = ?", "Cervezas" + k);
        // v_familiamarca must show exactly one link between the new family and the brand chosen in
        // the dialog.
        assertEquals(1, Db.count("select count(*) from v_familiamarca where id_familia = ? and marca = ?", idFam, "Pilsen" + k));
        frmNewModeloProducto modelo = abrir(() -> new frmNewModeloProducto(null, false));
        Ui.onEdt(() -> ((JComboBox) Ui.field(modelo, "cmbMarca")).setSelectedItem("Pilsen" + k));
        grabar(modelo, "cmbMarca", "txtDescCompleta", "Lata 355 ml" + k);
        grabar(abrir(() -> new frmNewColor(null, false)), "cmdEstado", "txtDescCompleta", "Rojo" + k, "txtDescCorta", "ROJ");
        grabar(abrir(() -> new frmNewOrigen(null, false)), "cmdEstado", "txtDescCompleta", "Andino" + k, "txtDescCorta", "AND" + k);
        grabar(abrir(() -> new frmNewUniMedida(null, false)), "cmdEstado", "txtDescCompleta", "Paquete" + k, "txtDescCorta", "PQT", "txtContenido", "6");
        assertEquals(1, Db.count("select count(*) from v_modelo where descripcion_larga = ? and marca = ?", "Lata 355 ml" + k, "Pilsen" + k));
        // The three subqueries add up to 3 only if the colour, the origin and the unit with
        // content 6 were each saved once.
        assertEquals(3, Db.count("select (select count(*) from color where descripcion_larga = ?)"
                + " + (select count(*) from origen where descripcion_corta = ?)"
                + " + (select count(*) from unidad where desc_larga = ? and contenido = 6)", "Rojo" + k, "AND" + k, "Paquete" + k));

        // the list shows the new family; editing it from the list's row renames it and sets it inactive
        frmListFamiliaProd lista = abrir(frmListFamiliaProd::new);
        JTable grid = Ui.field(lista, "tblGrid");
        // The list must hold at least four rows before its model is searched.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() >= 4, 5000));
        ListTableModel tblM = Ui.field(lista, "tblM");
        int row = 0;
        // Scans column 0 of the model for the family id to get the row index.
        while (!tblM.getValueAt(row, 0).equals(idFam)) {
            row++;
        }
        assertEquals("Cervezas" + k, grid.getValueAt(row, 1));
        ArrayList<Object> data = new ArrayList<>();
        // Model columns 0, 1, 2, 3 and 5, in that order, make up the data the editing constructor
        // receives; column 4 is left out.
        for (int c : new int[]{0, 1, 2, 3, 5}) {
            data.add(tblM.getValueAt(row, c));
        }
        frmNewFamiliaProd edit = abrir(() -> new frmNewFamiliaProd(null, false, 2, data));
        assertTrue(cargado(Ui.field(edit, "cmbMarca"), 1));
        Ui.onEdt(() -> ((JComboBox) Ui.field(edit, "cmbEstado")).setSelectedItem("Inactivo"));
        grabar(edit, "cmbEstado", "txtDescCompleta", "Cervezas y maltas" + k);
        // After the edit the row must hold the new name, id_estado 2 after Inactivo was chosen,
        // and group 001.
        assertEquals(Arrays.asList("Cervezas y maltas" + k, 2, "001"), Arrays.asList(Db.query(
                "select descripcion_larga, id_estado, id_grupo from familia where id_familia = ?", idFam).get(0)));
    }

    @Test
    void rechazaUnidadRepetidaYVacia() {
        Ui.answerDialogs();
        frmNewUniMedida u = abrir(() -> new frmNewUniMedida(null, false));
        assertTrue(cargado(Ui.field(u, "cmdEstado"), 1));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(u, "txtDescCompleta")).setText("caja");
            ((JTextField) Ui.field(u, "txtDescCorta")).setText("CJ");
            ((JTextField) Ui.field(u, "txtContenido")).setText("10");
        });
        Ui.later(() -> ((JButton) Ui.field(u, "btnGrabar")).doClick());
        // The first save with caja must be refused as a unit already registered.
        assertTrue(Ui.waitMessage("Unidad de Medida ya esta registrada", 5000), String.valueOf(Ui.messages));
        // Clearing the short description makes the next save fail the required-fields check.
        Ui.onEdt(() -> ((JTextField) Ui.field(u, "txtDescCorta")).setText(""));
        Ui.later(() -> ((JButton) Ui.field(u, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("campos obligatorios", 5000), String.valueOf(Ui.messages));
        // Exactly one CAJA unit, compared upper-cased, shows that neither refused save added a
        // row.
        assertEquals(1, Db.count("select count(*) from unidad where upper(desc_larga) = 'CAJA'"));
    }

    @Test
    void unidadConContenidoDeComaAvisa() {
        Ui.answerDialogs();
        frmNewUniMedida u = abrir(() -> new frmNewUniMedida(null, false));
        assertTrue(cargado(Ui.field(u, "cmdEstado"), 1));
        // the content field lets a decimal comma through
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(u, "txtDescCompleta")).setText("Media docena" + System.nanoTime() % 100000);
            ((JTextField) Ui.field(u, "txtDescCorta")).setText("MD");
            ((JTextField) Ui.field(u, "txtContenido")).setText("0,5");
        });
        Ui.later(() -> ((JButton) Ui.field(u, "btnGrabar")).doClick());
        // With content "0,5" the save must raise a message mentioning CONTENIDO.
        assertTrue(Ui.waitMessage("CONTENIDO", 5000), String.valueOf(Ui.messages));
    }
}
