/*
 * Registers appointments in frmRegistroCitas, moves one to another day and cancels the other. The
 * test first empties the appointment tables and resets the series of document 20, so the first
 * appointment is numbered 0000001. registrar presses NUEVO, fills the client document, plate and
 * requirement, and calls the Enter key handlers directly so the client's addresses and the
 * requirement load. fecha sets a day in March 2030. Each save is checked by polling the database,
 * and the screens are closed after each test.
 */
package vista.gui.servicios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.awt.event.KeyEvent;
import java.util.GregorianCalendar;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;

/** Appointments registered, moved to another day and cancelled. */
class frmRegistroCitasTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        Pantalla.cerrarTodo();
    }

    @Test
    void registrarMoverYAnular() throws Exception {
        Ui.answerDialogs();
        // Requirements are deleted before the appointments they join through id_cita.
        Db.query("delete from cita_requerimiento returning 1");
        Db.query("delete from cita returning 1");
        // Numbering restarts, so the saves below get 0000001 and 0000002.
        Db.query("update config_series set numero = 0 where id_comprobante = 20 returning 1");
        frmRegistroCitas citas = new frmRegistroCitas();
        // NUEVO keeps the date the form shows: one left empty is refused
        Ui.onEdt(() -> ((JDateChooser) Ui.field(citas, "txtFechaEmision")).setDate(null));
        registrar(citas, "abc-123", 10);
        Pantalla.pulsar(citas, "btnAceptar");
        assertTrue(Ui.waitMessage("Ingrese la fecha de Emisión", 5000));
        // The refused save stored nothing.
        assertEquals(0, Db.count("select count(*) from cita"));
        fecha(citas, 10);
        // Picks the second of the client's two addresses.
        Ui.onEdt(() -> ((JComboBox) Ui.field(citas, "cmbDireccion")).setSelectedIndex(1));
        Pantalla.pulsar(citas, "btnAceptar");
        // The plate typed as abc-123 is stored upper-cased; month 2 in GregorianCalendar is March,
        // hence 2030-03-10.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cita where placa = 'ABC-123' and numero = '0000001'"
                + " and fecha_emision = '2030-03-10'") == 1, 10000));
        assertEquals(1, Db.count("select count(*) from cita_requerimiento r join cita c using (id_cita) where c.placa = 'ABC-123'"
                + " and r.requerimiento = 'CAMBIO DE ACEITE'"));
        registrar(citas, "XYZ-789", 11);
        fecha(citas, 11);
        Pantalla.pulsar(citas, "btnAceptar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cita where placa = 'XYZ-789' and numero = '0000002'") == 1, 10000));

        // moved to the 15th, at the address it had
        JTable grid = Ui.field(citas, "tblGridCitas");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 2, 10000));
        // Selects the grid row whose column 3 holds the plate, then loads it into the form.
        assertTrue(Pantalla.elegir(grid, 3, "ABC-123"));
        Pantalla.pulsar(citas, "jButton3");
        assertEquals("ABC-123", ((JTextField) Ui.field(citas, "txtPlaca")).getText());
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(citas, "cmbDireccion")).getItemCount() == 2, 10000));
        fecha(citas, 15);
        Pantalla.pulsar(citas, "btnAceptar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cita where placa = 'ABC-123' and fecha_emision = '2030-03-15'"
                + " and id_direccion = 3") == 1, 10000));
        // Still two rows: the move updated the appointment instead of adding one.
        assertEquals(2, Db.count("select count(*) from cita"));

        // the other one cancelled: it leaves the list
        assertTrue(Ui.waitFor(() -> "ABC-123".equals(grid.getValueAt(0, 3)), 10000));
        assertTrue(Pantalla.elegir(grid, 3, "XYZ-789"));
        Pantalla.pulsar(citas, "jButton3");
        // the appointment's addresses load in the background, as the user sees before annulling
        assertTrue(Ui.waitFor(() -> "XYZ-789".equals(((JTextField) Ui.field(citas, "txtPlaca")).getText())
                && ((JComboBox) Ui.field(citas, "cmbDireccion")).getSelectedItem() != null, 10000));
        Pantalla.pulsar(citas, "btnEliminar");
        assertTrue(Ui.waitMessage("anular la cita", 5000));
        // The cancelled appointment stays in the table with id_estado 10 and leaves the grid.
        assertEquals(1, Db.count("select count(*) from cita where placa = 'XYZ-789' and id_estado = 10"));
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1, 10000));
    }

    private static void registrar(frmRegistroCitas citas, String placa, int dia) {
        Pantalla.pulsar(citas, "btnNuevo");
        Pantalla.textos(citas, "txtDoccliente", "20100047218", "txtPlaca", placa, "txtRequerimiento", "CAMBIO DE ACEITE");
        Ui.onEdt(() -> {
            Ui.call(citas, "txtDocclienteKeyPressed", tecla(citas, "txtDoccliente"));
            Ui.call(citas, "txtRequerimientoKeyPressed", tecla(citas, "txtRequerimiento"));
        });
        assertTrue(Ui.waitFor(() -> ((JComboBox) Ui.field(citas, "cmbDireccion")).getItemCount() == 2, 10000));
    }

    private static KeyEvent tecla(Object screen, String campo) {
        // An Enter key press with that field as its source, as the key handlers receive it.
        return new KeyEvent(Ui.field(screen, campo), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
    }

    private static void fecha(frmRegistroCitas citas, int dia) {
        // Months count from 0, so 2 is March.
        Ui.onEdt(() -> ((JDateChooser) Ui.field(citas, "txtFechaEmision")).setDate(new GregorianCalendar(2030, 2, dia).getTime()));
    }
}
