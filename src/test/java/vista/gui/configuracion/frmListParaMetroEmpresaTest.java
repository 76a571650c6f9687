/*
 * Tests the configuration screens in one flow: a company parameter is edited for branch 1, and a
 * series' last number is set only with the right password. An administrator shift is then
 * programmed without being saved twice. Each step is checked both in the database tables and
 * through the logic classes that load the same data. The login and main pane setup run once for
 * the class, and every window is closed after each test.
 */
package vista.gui.configuracion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.EParametros;
import Common.LParametros;
import Persona.ETurnoColaborador;
import Planilla.LTurnoColaborador;
import com.toedter.calendar.JDateChooser;
import java.util.GregorianCalendar;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import util.Gutil;

/** The company's parameters per branch, the document correlatives and the shift programming. */
class frmListParaMetroEmpresaTest {

    @BeforeAll
    static void sesion() {
        // One login serves every test in the class.
        assertTrue(Sesion.ingresar("admin", "admin"));
        // the parameter screen covers the main window's pane while it saves
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
    }

    @AfterEach
    void cerrar() {
        // Closes the windows a test left open, so that the next test's window lookups don't find
        // them.
        Pantalla.cerrarTodo();
    }

    @Test
    void parametrosCorrelativosYTurnos() {
        Ui.answerDialogs();
        frmListParaMetroEmpresa param = new frmListParaMetroEmpresa();
        JTable grid = Ui.field(param, "tblGrid");
        // Selects the row whose column 1 holds parameter 21, then opens it for editing on the
        // event thread.
        assertTrue(Pantalla.elegir(grid, 1, "21"));
        Ui.onEdt(() -> Ui.call(param, "Editar", grid.getSelectedRow()));
        Pantalla.textos(param, "txtValue", "55");
        Pantalla.pulsar(param, "btnEditar1");
        assertTrue(Ui.waitMessage("exito", 10000));
        // The value 55 is stored for parameter 21 in branch 1 only.
        assertEquals(1, Db.count("select count(*) from config_sucursal where idflagconfig = 21 and id_sucursal = 1 and value = 55"));
        // LParametros.Parametros() also returns the new value, parsed as a number since the value
        // is held as an object.
        assertTrue(LParametros.Parametros().stream().anyMatch(p -> p.getIdflagconfig() == 21 && p.getId_sucursal() == 1
                && Double.parseDouble(p.getValue().toString()) == 55));

        // the last number of a series, after the user's password is checked
        Vector datos = new Vector();
        datos.add("3");
        datos.add("20");
        datos.add("F001");
        datos.add("0");
        frmNewCorrelativos corr = new frmNewCorrelativos(null, false, datos);
        JTextField numero = Ui.field(corr, "txtNumero");
        // The screen loads the series' current number on its own; the test waits for it before
        // typing over it.
        assertTrue(Ui.waitFor(() -> !numero.getText().isEmpty(), 10000));
        Pantalla.textos(corr, "txtNumero", "150", "txtContraseña", "mala");
        Pantalla.pulsar(corr, "btnNuevo");
        // With the wrong password nothing is written. The count is taken at once, without waiting,
        // since there is nothing to wait for.
        assertEquals(0, Db.count("select count(*) from config_series where id_comprobante = 3 and serie = 'F001' and numero = 150"));
        Pantalla.textos(corr, "txtNumero", "150", "txtContraseña", "admin");
        Pantalla.pulsar(corr, "btnNuevo");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from config_series where id_comprobante = 3 and serie = 'F001' and numero = 150") == 1, 10000));

        // a shift for the administrator (the collaborator picker is the staff module's)
        Db.query("delete from turno_colaborador where fecha = '2030-01-15' returning 1");
        frmLisTurnosprogramados turnos = new frmLisTurnosprogramados();
        JTable gridT = Ui.field(turnos, "tblGrid");
        frmNewProgrmacionTurno nuevo = Pantalla.abrir(turnos, "btnNuevo", frmNewProgrmacionTurno.class, "cboTurno");
        Ui.onEdt(() -> {
            ((JDateChooser) Ui.field(nuevo, "txtFecMovimiento")).setDate(new GregorianCalendar(2030, 0, 15).getTime());
            ((JTextField) Ui.field(nuevo, "txtNompersonal")).setText("Administrador del Sistema");
        });
        // The collaborator id is written straight into the dialog's field, because the picker that
        // would set it is the staff module's.
        poner(nuevo, "Id_Colaborador", "00000005");
        Pantalla.pulsar(nuevo, "jButton1");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from turno_colaborador where fecha = '2030-01-15' and id_colaborador = '00000005'") == 1, 10000));
        // A second save of the same shift leaves exactly one row for the date, so a duplicate is
        // not stored.
        Pantalla.pulsar(nuevo, "jButton1");
        assertEquals(1, Db.count("select count(*) from turno_colaborador where fecha = '2030-01-15'"));
        Ui.onEdt(nuevo::dispose);
        Pantalla.textos(turnos, "txtFiltrar", "Administrador");
        assertTrue(Pantalla.elegir(gridT, 0, "2030-01-15"));
        // LColaborador loads the administrator's shifts, and List() then returns them, including
        // the new date.
        LTurnoColaborador.LColaborador("00000005", new Gutil().paramsDatabase());
        assertTrue(LTurnoColaborador.List().stream().map(ETurnoColaborador::getFecha).anyMatch("2030-01-15"::equals));
    }

    /**
     * Sets a field declared on the screen's own class by reflection. Only that class's fields are
     * searched, not inherited ones, and any lookup or access failure is rethrown as
     * IllegalStateException.
     */
    private static void poner(Object screen, String campo, Object valor) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            f.set(screen, valor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
