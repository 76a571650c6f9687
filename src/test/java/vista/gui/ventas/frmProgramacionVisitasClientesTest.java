/*
 * Checks that frmProgramacionVisitasClientes preselects today's weekday in its cmbDias combo,
 * using the dia_semana description the database gives for the current date.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The visit schedule opens on today's weekday, the day whose customers it lists. */
class frmProgramacionVisitasClientesTest {

    @Test
    void abreEnElDiaDeHoy() throws Exception {
        frmListCotizacionTest.login();
        frmProgramacionVisitasClientes[] f = new frmProgramacionVisitasClientes[1];
        // The frame is built on the event thread, and the one-element array carries it out of the
        // lambda.
        Ui.onEdt(() -> f[0] = new frmProgramacionVisitasClientes());
        // PostgreSQL's dow runs from 0 on Sunday to 6, and adding 1 maps it onto id_diasemana. For
        // example, a Monday gives 1 + 1 = 2.
        Object hoy = Db.value("select descripcion from dia_semana where id_diasemana = extract(dow from current_date) + 1");
        assertEquals(hoy, String.valueOf(((javax.swing.JComboBox) Ui.field(f[0], "cmbDias")).getSelectedItem()));
        Ui.onEdt(f[0]::dispose);
    }
}
