/*
 * Drives the hotel planning screen through its private members. Rooms appear as buttons, and the
 * check-in dialog opens from a room's options panel. The test books room 101 for a new guest
 * created from the check-in dialog and room 102 for an existing document, then checks that both
 * rooms are occupied and checks the total for 101. It reopens 101 to add a night, lists the stays,
 * prints one to a report viewer and annuls it with a button. Last, it annuls the other stay by
 * double-clicking its column 11 in the grid, and checks that each room is freed.
 */
package vista.gui.hoteles;

import static org.junit.jupiter.api.Assertions.*;

import com.toedter.calendar.JDateChooser;
import java.awt.Window;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.restaurant.Operaciones.Boton;

/** Guests check in to rooms of the planning; a stay is listed, edited, printed and annulled. */
class frmPlanningTest {

    @BeforeAll
    static void login() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
    }

    /**
     * Sets a text field by its field name on the EDT.
     */
    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    static frmNewChecking checkIn(frmPlanning s, String numero) {
        JPanel mesas = Ui.field(s, "PnlMesas");
        // The number is matched between > and < in the button text, so 101 does not also match a
        // room such as 1101.
        assertTrue(Ui.waitFor(() -> Ui.find(mesas, Boton.class, b -> b.getText().contains(">" + numero + "<")) != null, 10000));
        Boton b = Ui.find(mesas, Boton.class, x -> x.getText().contains(">" + numero + "<"));
        pnlOpciones pnl = new pnlOpciones();
        // Operaciones fills a fresh options panel for that room button; its btnCheckIn is clicked
        // through Ui.later because the check-in dialog blocks.
        Ui.onEdt(() -> Ui.call(s, "Operaciones", (JPanel) pnl, b));
        Ui.later(() -> Ui.find(pnl, AbstractButton.class, x -> "btnCheckIn".equals(x.getName())).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewChecking.class) != null, 10000));
        return Ui.window(frmNewChecking.class);
    }

    /**
     * Saves with the named button and waits up to 8 s for the message, printing all captured
     * messages on failure.
     */
    static void grabar(JDialog d, String boton, String mensaje) {
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(d, boton).doClick());
        assertTrue(Ui.waitMessage(mensaje, 8000), String.valueOf(Ui.messages));
    }

    @Test
    void estadiasDeHuespedes() {
        // Every order tied to a check-in is set to state 3, which the later queries exclude, so
        // stays from earlier runs do not count.
        Db.query("update pedido set id_estado = 3 where id_pedido in (select id_pedido from checkin) returning 1");
        // An 8-digit document from 40000000 to 49999998 that changes on each run, so the new guest
        // is not a duplicate.
        String dni = String.valueOf(40000000 + System.nanoTime() % 9999999);
        // A one-element array lets the lambda hand back the screen built on the EDT.
        frmPlanning[] s = new frmPlanning[1];
        Ui.onEdt(() -> s[0] = new frmPlanning());

        frmNewChecking ck = checkIn(s[0], "101");
        // Saving with no guest must be refused before anything else is filled.
        grabar(ck, "btnGrabar", "Ingrese el huésped");
        Ui.later(() -> Ui.<JButton>field(ck, "btnNuevoHuesped").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewHuesped.class) != null, 10000));
        frmNewHuesped h = Ui.window(frmNewHuesped.class);
        // The empty guest form is refused first; then document and names are filled and saved.
        grabar(h, "btnGrabar", "Ingrese el documento y el nombre");
        text(h, "txtNroDoc", dni);
        text(h, "txtApePaterno", "QUISPE");
        text(h, "txtNombres", "ROSA");
        grabar(h, "btnGrabar", "Registro procesado con exito");
        Ui.onEdt(() -> Ui.<JButton>field(h, "jButton3").doClick());
        text(ck, "txtDocHuesped", dni);
        // BuscarHuesped looks the guest up by document, and the name shows as surname then given
        // name.
        Ui.onEdt(() -> Ui.call(ck, "BuscarHuesped"));
        assertEquals("QUISPE ROSA", Ui.<JTextField>field(ck, "txtHuesped").getText());
        grabar(ck, "btnGrabar", "Registro procesado con exito");
        // A successful save closes the check-in dialog.
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewChecking.class) == null, 5000));

        frmNewChecking ck2 = checkIn(s[0], "102");
        // Room 102 uses document 00000000, which must already exist as a guest.
        text(ck2, "txtDocHuesped", "00000000");
        Ui.onEdt(() -> Ui.call(ck2, "BuscarHuesped"));
        grabar(ck2, "btnGrabar", "Registro procesado con exito");
        assertEquals(2, Db.count("select count(*) from v_habitacion where ocupado and numero in ('101', '102')"));
        // compareTo is used so that 80.00 matches whatever scale the stored decimal has.
        assertEquals(0, new java.math.BigDecimal("80.00").compareTo((java.math.BigDecimal) Db.value(
                "select imp_total from v_cabcheckin where habitacion = '101' and id_estado <> 3")));

        // the taken room opens its stay: one night more
        frmNewChecking ed = checkIn(s[0], "101");
        // Opening an occupied room loads its stay, shown here by the guest's name.
        assertEquals("QUISPE ROSA", Ui.<JTextField>field(ed, "txtHuesped").getText());
        Ui.onEdt(() -> {
            JDateChooser sal = Ui.field(ed, "txtFecSalida");
            // The checkout date moves forward by 24 h = 86,400,000 ms, one night.
            sal.setDate(new java.util.Date(sal.getDate().getTime() + 24L * 3600 * 1000));
        });
        grabar(ed, "btnGrabar", "Registro procesado con exito");
        // The stay in 101 now counts 2 nights.
        assertEquals(2, Db.count("select noches from v_cabcheckin where habitacion = '101' and id_estado <> 3"));

        // listed, printed and annulled
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "jButton2").doClick());
        JTable grid = Ui.field(s[0], "tblGrid");
        // Polls for the guest's row that is not Anulado in column 7, and selects it once found.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (String.valueOf(grid.getValueAt(i, 3)).equals("QUISPE ROSA") && !"Anulado".equals(grid.getValueAt(i, 7))) {
                    grid.setRowSelectionInterval(i, i);
                    return true;
                }
            }
            return false;
        }, 10000));
        // A synthetic click at x 5 and y = row × row height + 2 lands inside the selected row, so
        // the handler loads its detail.
        Ui.onEdt(() -> Ui.call(s[0], "tblGridMouseClicked", new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, 5,
                grid.getSelectedRow() * grid.getRowHeight() + 2, 1, false)));
        assertTrue(Ui.waitFor(() -> Ui.<ModelClass>field(s[0], "ModelDet").getRowCount() == 1, 8000));
        // jButton8 prints; the report opens in a dialog holding a JRViewer, which the wait finds
        // and disposes.
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "jButton8").doClick());
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && Ui.find(w, net.sf.jasperreports.swing.JRViewer.class, v -> true) != null) {
                    w.dispose();
                    return true;
                }
            }
            return false;
        }, 15000), "print " + Ui.messages);
        Ui.messages.clear();
        // btnNuevo annuls the selected stay, freeing room 101.
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "btnNuevo").doClick());
        assertTrue(Ui.waitMessage("La preventa seleccionada ha sido anulada", 8000), String.valueOf(Ui.messages));
        assertEquals(0, Db.count("select count(*) from v_habitacion where ocupado and numero = '101'"));

        // the other stay is annulled from its column of the grid
        assertTrue(Pantalla.listar(grid, () -> Ui.<JButton>field(s[0], "jButton2").doClick()));
        Ui.onEdt(() -> {
            // Walking from the last row up, the last selection made wins, so the topmost stay not
            // yet annulled ends up selected.
            for (int i = grid.getRowCount() - 1; i >= 0; i--) {
                if (!"Anulado".equals(grid.getValueAt(i, 7))) {
                    grid.setRowSelectionInterval(i, i);
                }
            }
        });
        Ui.onEdt(() -> Ui.call(s[0], "tblGridMouseClicked", new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, 5,
                grid.getSelectedRow() * grid.getRowHeight() + 2, 1, false)));
        assertTrue(Ui.waitFor(() -> Ui.<ModelClass>field(s[0], "ModelDet").getRowCount() == 1, 8000));
        Ui.messages.clear();
        // This is the cell of column 11 in the selected row; a click count of 2 there annuls that
        // stay.
        java.awt.Rectangle celda = grid.getCellRect(grid.getSelectedRow(), 11, true);
        Ui.onEdt(() -> Ui.call(s[0], "tblGridMouseClicked", new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0,
                celda.x + celda.width / 2, celda.y + 2, 2, false)));
        assertTrue(Ui.waitMessage("La preventa seleccionada ha sido anulada", 8000), String.valueOf(Ui.messages));
        // Room 102 is free afterwards.
        assertEquals(0, Db.count("select count(*) from v_habitacion where ocupado and numero = '102'"));
    }
}
