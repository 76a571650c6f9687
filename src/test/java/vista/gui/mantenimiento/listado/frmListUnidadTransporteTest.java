/*
 * Registers transport units through frmNewUnidadTransporte from the unit list, finds them in
 * tblGridUnidad by plate, edits one and checks that a further entry in the same dialog creates a
 * new unit without overwriting the edited one. A second test drives frmNewUnidadVehicular
 * directly: a missing plate is refused, an existing plate adds no second row, and a fresh plate is
 * saved. A successful save empties txtPlaca, which most of the waits look for.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewUnidadTransporte;
import vista.gui.mantenimiento.frmNewUnidadVehicular;

/** Transport units and vehicles are registered, listed and edited. */
class frmListUnidadTransporteTest {

    @BeforeAll
    static void setUp() {
        Ui.answerDialogs();
    }

    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    /**
     * Row whose column 2 equals placa, compared as text; -1 while the plate is not listed, so
     * callers poll until it turns non-negative.
     */
    static int fila(Object screen, String placa) {
        JTable grid = Ui.field(screen, "tblGridUnidad");
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (placa.equals(String.valueOf(grid.getValueAt(i, 2)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void registraListaYModificaUnidades() {
        frmListUnidadTransporte[] screen = new frmListUnidadTransporte[1];
        Ui.onEdt(() -> screen[0] = new frmListUnidadTransporte());
        // Three-digit suffix: a remainder of 42 gives "042" and the plates "T1X-042" and
        // "T2X-042".
        String n = String.format("%03d", System.nanoTime() % 1000);
        for (String placa : new String[]{"T1X-" + n, "T2X-" + n}) {
            Ui.later(() -> Ui.<JButton>field(screen[0], "btnNuevo1").doClick());
            assertTrue(Ui.waitFor(() -> Ui.window(frmNewUnidadTransporte.class) != null, 10000));
            frmNewUnidadTransporte dlg = Ui.window(frmNewUnidadTransporte.class);
            text(dlg, "txtModelo", "FORWARD");
            text(dlg, "txtMarca", "ISUZU");
            text(dlg, "txtColor", "ROJO");
            text(dlg, "txtPlaca", placa);
            text(dlg, "txtCapacidad", "8000");
            text(dlg, "txtRuc", "20100070970");
            text(dlg, "txtRs", "Comercial Demo S.A.C.");
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
            // An emptied plate field shows the save went through while the dialog stays open.
            assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtPlaca").getText().isEmpty(), 8000));
            // The wait for the window to vanish after jButton3 keeps the next Nuevo from fetching
            // the old dialog.
            Ui.onEdt(() -> Ui.<JButton>field(dlg, "jButton3").doClick());
            assertTrue(Ui.waitFor(() -> Ui.window(frmNewUnidadTransporte.class) == null, 8000));
        }
        assertTrue(Ui.waitFor(() -> fila(screen[0], "T1X-" + n) >= 0 && fila(screen[0], "T2X-" + n) >= 0, 10000));

        // fila runs inside the same event-thread task that selects the row.
        Ui.onEdt(() -> Ui.<JTable>field(screen[0], "tblGridUnidad").changeSelection(fila(screen[0], "T2X-" + n), 0, false, false));
        Ui.later(() -> Ui.<JButton>field(screen[0], "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewUnidadTransporte.class) != null, 10000));
        frmNewUnidadTransporte dlg = Ui.window(frmNewUnidadTransporte.class);
        // Editing loads the saved RUC into the dialog.
        assertEquals("20100070970", Ui.<JTextField>field(dlg, "txtRuc").getText());
        text(dlg, "txtCapacidad", "9500");
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        // After the edit is saved the dialog stays open with its fields cleared, ready for another
        // entry.
        assertTrue(Ui.waitFor(() -> Ui.<JTextField>field(dlg, "txtPlaca").getText().isEmpty(), 8000));
        // a unit entered next in the same dialog is a new one; the edited unit stays
        for (String[] c : new String[][]{{"txtModelo", "NPR"}, {"txtMarca", "ISUZU"}, {"txtColor", "AZUL"}, {"txtPlaca", "T3X-" + n},
                {"txtCapacidad", "7000"}, {"txtRuc", "20100070970"}, {"txtRs", "Comercial Demo S.A.C."}}) {
            text(dlg, c[0], c[1]);
        }
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        // T3X is stored as its own row.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from unidad_transporte where placa = ?", "T3X-" + n) == 1, 8000));
        // T2X still has one row, so the edit did not carry over into the next entry.
        assertEquals(1, Db.count("select count(*) from unidad_transporte where placa = ?", "T2X-" + n));
        Ui.onEdt(() -> dlg.dispose());
        // Capacity 9500 reads back as "9500.00", the form the column returns.
        assertEquals("9500.00", String.valueOf(Db.value("select capacidad from unidad_transporte where placa = ?", "T2X-" + n)));
    }

    @Test
    void rechazaPlacaRepetidaYVacia() {
        frmNewUnidadVehicular[] dlg = new frmNewUnidadVehicular[1];
        // Built with no owner and modal true; setVisible is queued with Ui.later because a modal
        // dialog's setVisible(true) does not return until it closes.
        Ui.onEdt(() -> dlg[0] = new frmNewUnidadVehicular(null, true));
        Ui.later(() -> dlg[0].setVisible(true));
        text(dlg[0], "txtModelo", "HILUX");
        text(dlg[0], "txtMarca", "TOYOTA");
        text(dlg[0], "txtColor", "GRIS");
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        // A missing plate is refused even with model, brand and colour filled.
        assertTrue(Ui.waitMessage("Ingrese la palca", 8000));
        text(dlg[0], "txtPlaca", "A1B-725");
        // Messages counted first; any new message raised by the repeated plate is accepted, only
        // its arrival is awaited.
        int antes = Ui.messages.size();
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > antes, 8000));
        // The plate stays in the field and A1B-725 still has one row, so the repeated plate was
        // not saved again.
        assertEquals("A1B-725", Ui.<JTextField>field(dlg[0], "txtPlaca").getText());
        assertEquals(1, Db.count("select count(*) from unidad_transporte where placa = 'A1B-725'"));
        // A fresh plate lets the same dialog save, keeping the model typed at the start.
        String placa = "V9Z-" + String.format("%03d", System.nanoTime() % 1000);
        text(dlg[0], "txtPlaca", placa);
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 8000));
        assertEquals("HILUX", Db.value("select modelo from unidad_transporte where placa = ?", placa));
        Ui.onEdt(() -> dlg[0].dispose());
    }
}
