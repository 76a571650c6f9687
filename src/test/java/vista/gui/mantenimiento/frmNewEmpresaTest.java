/*
 * Drives the company, branch and warehouse dialogs end to end against the database after one
 * login. It saves a company with a fresh tax id and checks that a second save with that id adds no
 * row. It then saves a branch, after an attempt without a name is refused, and checks that the
 * branch received configuration rows. Next it saves a warehouse, sees a repeat refused, and
 * finally edits branch 1 from the branch list. Fields are set on the event thread through Ui
 * helpers, results are checked with polling queries, and all windows are disposed after the test.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TableModel.ComboBoxDataModel;
import testutil.Sesion;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.mantenimiento.listado.frmListSucursal;

/** The company, its branches and warehouses are kept through their own dialogs. */
class frmNewEmpresaTest {

    @BeforeAll
    static void sesion() {
        // Every step needs a logged-in session, so a failed login stops the class before any
        // dialog opens.
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        // Disposes every open window on the event thread so dialogs left by this test cannot
        // satisfy window lookups or waits in a later one.
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Sets a text field by its field name on the event thread; the cast throws ClassCastException
     * if the named field is not a JTextField.
     */
    private static void texto(Object screen, String campo, String valor) {
        Ui.onEdt(() -> ((JTextField) Ui.field(screen, campo)).setText(valor));
    }

    /**
     * Writes a private field by reflection where the screen would otherwise get the value from a
     * picker; only fields declared on the screen's own class are found, and any reflection failure
     * becomes an IllegalStateException so the test fails at once.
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

    /**
     * Clicks the screen's btnGrabar button on the event thread.
     */
    private static void grabar(Object screen) {
        Ui.onEdt(() -> ((JButton) Ui.field(screen, "btnGrabar")).doClick());
    }

    @Test
    void empresaSucursalYAlmacen() {
        // Called before any dialog opens so message boxes do not block the test; their texts are
        // then checked through Ui.waitMessage and Ui.messages.
        Ui.answerDialogs();
        frmNewEmpresa emp = new frmNewEmpresa(null, false);
        // Waits up to 10 s for cboEstado to exist before typing into the form.
        assertTrue(Ui.waitFor(() -> Ui.field(emp, "cboEstado") != null, 10000));
        texto(emp, "txtNombre", "Distribuidora Norte");
        // The id is "206" plus eight digits: nanoTime % 100000000 = 12345 is padded to 00012345,
        // giving 20600012345, so reruns do not collide with an earlier company.
        String ruc = String.format("206%08d", System.nanoTime() % 100000000L);
        texto(emp, "txtRuc", ruc);
        texto(emp, "txtRepLegal", "Ana Torres");
        texto(emp, "txtDireccion", "Jr. Lima 100");
        texto(emp, "txtIdRuta", "0");
        grabar(emp);
        assertTrue(Ui.waitMessage("exitosamente", 10000));
        // The query expects the name in upper case, so the save stores it upper-cased.
        assertEquals(1, Db.count("select count(*) from empresa where ruc = ? and razon_social = 'DISTRIBUIDORA NORTE'", ruc));
        // the same tax id twice is refused
        texto(emp, "txtNombre", "Otra");
        texto(emp, "txtRuc", ruc);
        texto(emp, "txtRepLegal", "X");
        texto(emp, "txtDireccion", "Y");
        texto(emp, "txtIdRuta", "0");
        // The message count is taken before saving so the wait below notices any new message,
        // whatever its text.
        int mensajes = Ui.messages.size();
        grabar(emp);
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > mensajes, 10000));
        // Still one row for the id: the repeated tax id was not stored.
        assertEquals(1, Db.count("select count(*) from empresa where ruc = ?", ruc));

        frmNewSucursal suc = new frmNewSucursal(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(suc, "cboEmpresa") != null, 10000));
        texto(suc, "txtEmail", "norte@demo.pe");
        texto(suc, "txtDireccion", "Av. Norte 5");
        grabar(suc);
        // The name is blank, so the save is refused with the required-fields message.
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        // The name carries the tax id so the id lookup below matches only this run's branch.
        String tienda = "TIENDA " + ruc;
        texto(suc, "txtNombre", tienda);
        // the customer and address that stand for the branch are the customers module's pickers
        Ui.onEdt(() -> {
            ComboBoxDataModel dir = new ComboBoxDataModel();
            dir.Add(0L, "-");
            dir.setSelectedItem("-");
            poner(suc, "cboDireccion", dir);
        });
        grabar(suc);
        assertTrue(Ui.waitMessage("exitosamente", 10000));
        int idSuc = ((Number) Db.value("select id_sucursal from sucursal where nombre = ?", tienda)).intValue();
        // a new branch gets the company's parameters
        assertTrue(Db.count("select count(*) from config_sucursal where id_sucursal = ?", idSuc) > 10);

        frmNewAlmacen alm = new frmNewAlmacen(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(alm, "cboSucursal") != null, 10000));
        // Kept as a Runnable so the same values can be typed a second time for the duplicate
        // check.
        Runnable almacen = () -> {
            texto(alm, "txtAlmacen", "Almacén " + ruc);
            texto(alm, "txtDireccion", "Av. Norte 5");
            // the place and the person in charge come from the places and staff pickers
            texto(alm, "txtIdUbigeo", "150101");
            texto(alm, "txtUbigeo", "LIMA");
            texto(alm, "txtDocEncargado", "40000001");
            texto(alm, "txtEncargado", "Administrador");
            poner(alm, "Id_Encargado", "00000005");
        };
        almacen.run();
        grabar(alm);
        // Polled because no success message is awaited; the description is stored upper-cased,
        // with the accent kept.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from almacen where descripcion = ?", "ALMACÉN " + ruc) == 1, 10000));
        // the same warehouse twice in the branch is refused
        almacen.run();
        grabar(alm);
        assertTrue(Ui.waitMessage("ya esta agregado", 10000));

        frmListSucursal lista = new frmListSucursal();
        JTable grid = Ui.field(lista, "tblGrid");
        // At least two rows are expected: the seed branch and the one just added.
        assertTrue(Ui.waitFor(() -> grid.getRowCount() >= 2, 10000));
        // the seed branch edits and saves as it stands
        assertTrue(Pantalla.elegir(grid, 0, "1"));
        frmNewSucursal edita = Pantalla.abrir(lista, "btnEditar1", frmNewSucursal.class, "cboEmpresa");
        assertTrue(Ui.waitFor(() -> Ui.field(edita, "cboDireccion") != null, 10000));
        // ruc.substring(5) keeps the last six digits, e.g. 20600012345 gives 01-012345, so each
        // run writes a new telephone that the poll can tell apart.
        texto(edita, "txtTelefono", "01-" + ruc.substring(5));
        grabar(edita);
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from sucursal where id_sucursal = 1 and telefono = ?", "01-" + ruc.substring(5)) == 1, 10000));
    }
}
