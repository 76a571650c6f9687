/*
 * Tests vaccine types and diagnosis types through their screens. The session opens once for the
 * class, and every screen is closed after each test. Earlier rows with the test names are deleted
 * first, so the test can run again. Names typed in mixed case are looked up in upper case. One
 * new-vaccine window is reused for several saves, and editing must update the existing row, not
 * add one. Saving a diagnosis whose name differs only by case must be refused.
 */
package vista.gui.veterinaria.Listados;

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
import vista.gui.veterinaria.Operaciones.frmNewTipoDiagnostico;
import vista.gui.veterinaria.Operaciones.frmNewTipoVacuna;

/** Vaccine types (new, list, edit) and diagnosis types. */
class frmListTipoVacunaTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        Pantalla.cerrarTodo();
    }

    @Test
    void vacunasYDiagnosticos() {
        Ui.answerDialogs();
        // Removes rows left by earlier runs; the following counts depend on none of these names
        // existing yet.
        Db.query("delete from tipo_vacuna where nombre in ('MOQUILLO', 'LEPTOSPIRA') returning 1");
        Db.query("delete from tipo_diagnostico where nombre = 'OTITIS' returning 1");
        frmListTipoVacuna lista = new frmListTipoVacuna();
        frmNewTipoVacuna nueva = Pantalla.abrir(lista, "btnNuevo1", frmNewTipoVacuna.class, "cboEstado");
        // An empty name with valid days must be refused.
        Pantalla.textos(nueva, "txtNombre", "", "txtDiasExpiracion", "30");
        Pantalla.pulsar(nueva, "btnGrabar");
        assertTrue(Ui.waitMessage("Ingrese el Nombre", 5000));
        Pantalla.textos(nueva, "txtNombre", "Moquillo", "txtApuntes", "Cachorros");
        Pantalla.pulsar(nueva, "btnGrabar");
        // The same window is reused; the second save depends on the form accepting another entry
        // after the first.
        Pantalla.textos(nueva, "txtNombre", "Leptospira", "txtDiasExpiracion", "180");
        Pantalla.pulsar(nueva, "btnGrabar");
        // Both names are stored in upper case, so the count expects 2.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tipo_vacuna where nombre in ('MOQUILLO', 'LEPTOSPIRA')") == 2, 10000));
        Ui.onEdt(nueva::dispose);

        // The filter is a partial lowercase text, and it must still narrow the grid to the single
        // MOQUILLO row.
        Pantalla.textos(lista, "txtFiltrar", "moqui");
        JTable grid = Ui.field(lista, "tblGrid");
        assertTrue(Pantalla.elegir(grid, 1, "MOQUILLO"));
        assertEquals(1, grid.getRowCount());
        frmNewTipoVacuna edit = Pantalla.abrir(lista, "btnEditar1", frmNewTipoVacuna.class, "cboEstado");
        Pantalla.textos(edit, "txtDiasExpiracion", "45");
        Pantalla.pulsar(edit, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tipo_vacuna where nombre = 'MOQUILLO' and dias_expiracion = 45") == 1, 10000));
        // Editing changed the existing row, not inserted a second MOQUILLO.
        assertEquals(1, Db.count("select count(*) from tipo_vacuna where nombre = 'MOQUILLO'"));

        frmNewTipoDiagnostico diag = new frmNewTipoDiagnostico(null, false);
        Pantalla.textos(diag, "txtNombre", "Otitis", "txtCodigoStandar", "H66.9");
        Pantalla.pulsar(diag, "btnGrabar");
        assertTrue(Ui.waitMessage("Registro procesado", 5000));
        // Only the case of the name changes, and this must be refused as a duplicate.
        Pantalla.textos(diag, "txtNombre", "otitis");
        Pantalla.pulsar(diag, "btnGrabar");
        assertTrue(Ui.waitMessage("Ya existe un diagnóstico", 5000));
        // Exactly one OTITIS row remains, holding the code from the first save.
        assertEquals(1, Db.count("select count(*) from tipo_diagnostico where nombre = 'OTITIS' and codigo_estandarint = 'H66.9'"));
    }
}
