/*
 * Adds sectors to zone 1 of ubigeo 150101 through frmNewSector, checks that a repeated name is
 * refused, then filters the sector list, reopens one sector and renames it. Each pass of the loop
 * clears the ubigeo text and zone combo, reloads them with CargaUbigeo and waits until both are
 * filled before choosing zone 1, so every save starts from the same state. Results are counted in
 * v_zona_sector and sector.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewSector;

/** Sectors are added to a zone of a district, listed and renamed; a repeated one is refused. */
class frmListSectorTest {

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraListaYModificaSectores() {
        Ui.answerDialogs();
        String n = String.valueOf(System.nanoTime() % 100000);
        frmListSector[] screen = new frmListSector[1];
        Ui.onEdt(() -> screen[0] = new frmListSector());
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewSector.class) != null, 10000));
        frmNewSector dlg = Ui.window(frmNewSector.class);
        // The third name repeats the first, so only two sectors are stored and the last save
        // raises the duplicate message.
        for (String sector : new String[]{"MONSERRATE " + n, "SANTA BEATRIZ " + n, "MONSERRATE " + n}) {
            text(dlg, "txtIdUbigeo", "150101");
            // Cleared so the wait below sees text filled by this pass's CargaUbigeo, not left from
            // the previous one.
            Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtUbigeo").setText(""));
            // An empty model for the same reason: its item count only turns positive once this
            // pass reloads the zones.
            Ui.onEdt(() -> Ui.<JComboBox>field(dlg, "cmbZona").setModel(new javax.swing.DefaultComboBoxModel()));
            Ui.onEdt(() -> Ui.call(dlg, "CargaUbigeo", "150101"));
            assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(dlg, "txtUbigeo").getText().isEmpty(), 8000));
            assertTrue(Ui.waitFor(() -> Ui.<JComboBox>field(dlg, "cmbZona").getItemCount() > 0, 8000));
            // The zone is chosen by value 1 on cboZona, the same id_zona the final counts check.
            Ui.onEdt(() -> Ui.call(Ui.field(dlg, "cboZona"), "setSelectedValue", 1));
            text(dlg, "txtDescSector", sector);
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        }
        assertTrue(Ui.waitMessage("El Sector ya ha sido agregado", 8000));
        Ui.onEdt(() -> dlg.dispose());
        // Only the two distinct names were stored under zone 1.
        assertEquals(2, Db.count("select count(*) from v_zona_sector where id_zona = 1 and sector like '% ' || ?", n));

        Ui.onEdt(() -> Ui.<JTextField>field(screen[0], "txtFiltrar").setText("SANTA BEATRIZ " + n));
        JTable grid = Ui.field(screen[0], "tblGrid");
        // The filtered row must show CENTRO DE LIMA in column 2.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && "CENTRO DE LIMA".equals(grid.getValueAt(0, 2)), 10000));
        Ui.onEdt(() -> grid.changeSelection(0, 0, false, false));
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewSector.class) != null, 10000));
        frmNewSector edit = Ui.window(frmNewSector.class);
        // The edit dialog reloads its zones; the save waits until they are present.
        assertTrue(Ui.waitFor(() -> Ui.<JComboBox>field(edit, "cmbZona").getItemCount() > 0, 8000));
        text(edit, "txtDescSector", "LINCE " + n);
        Ui.onEdt(() -> Ui.<JButton>field(edit, "btnGrabar").doClick());
        // The dialog closing after Grabar marks the rename as saved.
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewSector.class) == null, 8000));
        assertEquals(1, Db.count("select count(*) from sector where id_zona = 1 and sector = ?", "LINCE " + n));
    }
}
