/*
 * Covers the staff settings screens in one test. A position from the positions list is refused
 * while its short description is missing, then saved, selected in the grid and renamed. A
 * workplace, a shift and an equipment record are then saved from dialogs built directly. Each
 * dialog is used only after its cboEstado combo exists, and each save is confirmed by polling a
 * count, with names stored in upper case and made unique by n.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewCargo;
import vista.gui.mantenimiento.frmNewEquipo;
import vista.gui.mantenimiento.frmNewLugarTrabajo;
import vista.gui.mantenimiento.frmNewTurno;

/** Positions (list, new, edit), workplaces, shifts and equipment are kept. */
class frmListCargosTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        // Closes every window after the test so none is left for the next class.
        Pantalla.cerrarTodo();
    }

    @Test
    void ajustesDelPersonal() {
        Ui.answerDialogs();
        // n from nanoTime, e.g. 123456789012 % 100000 = 89012, keeps names unique across runs.
        String n = String.valueOf(System.nanoTime() % 100000);
        frmListCargos lista = new frmListCargos();
        JTable grid = Ui.field(lista, "tblGrid");
        frmNewCargo cargo = Pantalla.abrir(lista, "btnNuevo1", frmNewCargo.class, "cboEstado");
        Pantalla.textos(cargo, "txtDescCompleta", "Supervisor " + n);
        Pantalla.pulsar(cargo, "btnGrabar");
        // Only the long description is filled, so the save asks for the required fields.
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        Pantalla.textos(cargo, "txtDescCompleta", "Supervisor " + n, "txtDescCorta", "SUP");
        Pantalla.pulsar(cargo, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cargo where descripcion_larga = ?", "SUPERVISOR " + n) == 1, 10000));
        Ui.onEdt(cargo::dispose);
        // Selects the new position by its column 1 text before opening the editor.
        assertTrue(Pantalla.elegir(grid, 1, "SUPERVISOR " + n));
        frmNewCargo edita = Pantalla.abrir(lista, "btnEditar1", frmNewCargo.class, "cboEstado");
        Pantalla.textos(edita, "txtDescCompleta", "Jefe " + n);
        Pantalla.pulsar(edita, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cargo where descripcion_larga = ?", "JEFE " + n) == 1, 10000));

        // Built directly rather than from a list, so the test waits for its combo itself.
        frmNewLugarTrabajo lugar = new frmNewLugarTrabajo(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(lugar, "cboEstado") != null, 10000));
        Pantalla.textos(lugar, "txtDescCompleta", "Almacen central " + n, "txtDescCorta", "ALC");
        Pantalla.pulsar(lugar, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from lugar_trabajo where descripcion_larga = ?", "ALMACEN CENTRAL " + n) == 1, 10000));

        frmNewTurno turno = new frmNewTurno(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(turno, "cboEstado") != null, 10000));
        // A shift whose end, 07:00, is earlier than its start, 23:00, still saves; the query
        // checks the start time.
        Pantalla.textos(turno, "txtDescripcion", "Noche " + n, "txthoraInicio", "23:00", "txthoraFin", "07:00");
        Pantalla.pulsar(turno, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from turno where turno = ? and hora_inicio = '23:00'", "NOCHE " + n) == 1, 10000));

        frmNewEquipo equipo = new frmNewEquipo(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(equipo, "cboEstado") != null, 10000));
        // Name, IP, MAC, printer and serial are all typed, but only the upper-cased name is
        // checked.
        Pantalla.textos(equipo, "txtNombre", "Caja 2 " + n, "txtIp", "127.0.0.1", "txtMac", "00:11:22:33:44:55",
                "txtImpresora", "TICKETERA", "txtSerie", "S-" + n);
        Pantalla.pulsar(equipo, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from equipo where nombre = ?", "CAJA 2 " + n) == 1, 10000));
        // The v_cargos view also shows the renamed position.
        assertEquals(1, Db.count("select count(*) from v_cargos where descripcion_larga = ?", "JEFE " + n));
    }
}
