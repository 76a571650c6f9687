/*
 * Registers two zones of ubigeo 150131, each with sectors EL OLIVAR and ORRANTIA, through
 * frmNewZonas, then filters the zone list, reopens one zone, tries to rename it to the other's
 * name and finally gives it a new one. Each pass loads the ubigeo with CargaUbigeo and waits for
 * the district name before typing, and a successful save empties txtDescZona. v_listarzona_sector
 * gives one row per zone and sector pair.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewZonas;

/** Sales zones are registered with their sectors, listed and renamed. */
class frmListZonasTest {

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraListaYModificaZonas() {
        Ui.answerDialogs();
        String n = String.valueOf(System.nanoTime() % 100000);
        frmListZonas[] screen = new frmListZonas[1];
        Ui.onEdt(() -> screen[0] = new frmListZonas());
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewZonas.class) != null, 10000));
        frmNewZonas dlg = Ui.window(frmNewZonas.class);
        // An empty save is refused with the required-fields message.
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Ingrese datos en los campos obligatorios", 8000));
        for (String zona : new String[]{"SAN ISIDRO NORTE " + n, "SAN ISIDRO SUR " + n}) {
            text(dlg, "txtIdUbigeo", "150131");
            // The ubigeo is loaded by calling CargaUbigeo directly; the wait checks the district
            // text ends with SAN ISIDRO.
            Ui.onEdt(() -> Ui.call(dlg, "CargaUbigeo", "150131"));
            assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtUbigeo").getText().endsWith("SAN ISIDRO"), 8000));
            text(dlg, "txtDescZona", zona);
            for (String sector : new String[]{"EL OLIVAR", "ORRANTIA"}) {
                text(dlg, "txtDescSector", sector);
                // Each Agregar adds the typed sector to the zone before it is saved.
                Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnAgregar").doClick());
            }
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
            assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtDescZona").getText().isEmpty(), 8000));
        }
        Ui.onEdt(() -> dlg.dispose());
        // Two zones with two sectors each give 4 rows, matched by 'SAN ISIDRO %' followed by n.
        assertEquals(4, Db.count("select count(*) from v_listarzona_sector where zona like 'SAN ISIDRO %' || ?", n));

        Ui.onEdt(() -> Ui.<JTextField>field(screen[0], "txtFiltrar").setText("SAN ISIDRO SUR " + n));
        JTable grid = Ui.field(screen[0], "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewZonas.class) != null, 10000));
        frmNewZonas edit = Ui.window(frmNewZonas.class);
        // The edit dialog lists both sectors of the zone before it is renamed.
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(edit, "tblGridSector").getRowCount() == 2, 8000));
        text(edit, "txtDescZona", "SAN ISIDRO NORTE " + n);
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        // SAN ISIDRO NORTE with this n already exists in the district, so the rename is refused
        // and the dialog stays open.
        assertTrue(Ui.waitMessage("La Zona ya ha sido registrada en el DISTRITO", 8000));
        text(edit, "txtDescZona", "SAN ISIDRO CENTRO " + n);
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewZonas.class) == null, 8000));
        // The renamed zone keeps both sectors: 2 rows.
        assertEquals(2, Db.count("select count(*) from v_listarzona_sector where zona = ?", "SAN ISIDRO CENTRO " + n));
    }
}
