/*
 * Exercises the pump meter reading screens and the island shift programming, logging in once as
 * admin and closing every screen after each test. The first test clears today's readings, opens
 * the new-reading dialog from the list, picks a fuel with F1 and saves readings, checking the
 * computed gallons and amount. It then checks the refusal of a repeated side and of a final
 * reading below the initial one, an edit from the list, and that leaving an edit with Salir keeps
 * the next new reading an insert. The second test programs a worker on an island for today and
 * checks that the fuel search filters the product list.
 */
package vista.gui.grifo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.awt.event.KeyEvent;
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
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListproductosgrifo;

/** Pump meter readings per shift, their list, the island's shift programming and the fuel search. */
class frmListlecturacontometroTest {

    @BeforeAll
    static void sesion() {
        // Every test needs a logged-in session, and a failed login stops the class here.
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        // Closing all screens after each test keeps one test's windows from being found by
        // Ui.window in the next.
        Pantalla.cerrarTodo();
    }

    @Test
    void lecturasDelTurno() {
        Ui.answerDialogs();
        // Today's readings are removed first so the counts of 1, 2 and 3 below hold on a rerun.
        Db.query("delete from leccontometro where fecha = current_date returning 1");
        frmListlecturacontometro lista = new frmListlecturacontometro();
        frmNewleccontometro nueva = Pantalla.abrir(lista, "btnNuevo2", frmNewleccontometro.class, "cboLado");
        JTextField id = Ui.field(nueva, "txtIdProducto");
        // F1 is dispatched as a real key event, so the field's own listener opens the product
        // list.
        Ui.later(() -> id.dispatchEvent(new KeyEvent(id, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoProductos.class) != null, 10000));
        frmListadoProductos picker = Ui.window(frmListadoProductos.class);
        Ui.onEdt(() -> ((JTextField) Ui.field(picker, "txtFiltro")).setText("GASOHOL"));
        Ui.onEdt(() -> Ui.call(picker, "Seleccionar"));
        // Filtering by GASOHOL and selecting fills the product id with G090.
        assertTrue(Ui.waitFor(() -> "G090".equals(id.getText()), 10000));
        Pantalla.textos(nueva, "txtLecInial", "1000", "txtLecFinal", "1050");
        // Gallons are final minus initial, 1050 - 1000 = 50.0, computed as the readings are typed.
        assertEquals("50.0", ((JTextField) Ui.field(nueva, "txtCantGalones")).getText());
        Pantalla.pulsar(nueva, "btnAceptar");
        assertTrue(Ui.waitMessage("Lectura Registrada", 10000));
        // The amount 775 is 50 gallons at 15.5, the price typed for the next reading; island and
        // side are 1.
        assertEquals(1, Db.count("select count(*) from leccontometro where fecha = current_date and id_producto = 'G090' and galones = 50"
                + " and importe = 775 and id_isla = 1 and id_lado = 1"));

        // the same side again, and a final reading below the initial one, are refused
        // the form is cleared after a save; its date stays for the next reading
        Ui.onEdt(() -> id.setText("G090"));
        // The second reading starts where the first ended, at 1050, on the same side, so the save
        // must be refused.
        Pantalla.textos(nueva, "txtPrecio", "15.5", "txtLecInial", "1050", "txtLecFinal", "1080");
        Pantalla.pulsar(nueva, "btnAceptar");
        assertTrue(Ui.waitMessage("ya tiene lectura", 10000));
        // Side index 1 is free; a final reading of 900 below the initial 1050 is then refused, and
        // 1080 is saved as the second reading.
        Ui.onEdt(() -> ((JComboBox) Ui.field(nueva, "cmbLado")).setSelectedIndex(1));
        Pantalla.textos(nueva, "txtLecFinal", "900");
        Pantalla.pulsar(nueva, "btnAceptar");
        assertTrue(Ui.waitMessage("no puede ser menor", 10000));
        Pantalla.textos(nueva, "txtLecFinal", "1080");
        Pantalla.pulsar(nueva, "btnAceptar");
        // This save is checked by counting rows in the database rather than by a message.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from leccontometro where fecha = current_date") == 2, 10000));
        Ui.onEdt(nueva::dispose);

        // listed for shift 1 and island 1, then one is edited
        Pantalla.pulsar(lista, "jButton2");
        JTable grid = Ui.field(lista, "tblGrid");
        // The list is searched for the row with 1080.000 in column 3, the second reading, which
        // btnEditar2 then opens.
        assertTrue(Pantalla.elegir(grid, 3, "1080.000"));
        frmNewleccontometro edit = Pantalla.abrir(lista, "btnEditar2", frmNewleccontometro.class, "cboLado");
        JTextField fin = Ui.field(edit, "txtLecFinal");
        // Waiting for the loaded final value shows that the edit dialog read the selected row.
        assertTrue(Ui.waitFor(() -> "1080.000".equals(fin.getText()), 10000));
        Pantalla.textos(edit, "txtLecFinal", "1100");
        Pantalla.pulsar(edit, "btnAceptar");
        // Gallons are recomputed from the stored initial reading, 1100 - 1050 = 50, and there are
        // still two rows, so the edit updated rather than inserted.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from leccontometro where fecha = current_date and lec_final = 1100"
                + " and galones = 50") == 1, 10000));
        assertEquals(2, Db.count("select count(*) from leccontometro where fecha = current_date"));

        // an edit left by Salir does not turn the next new reading into an update
        Ui.onEdt(edit::dispose);
        // An edit dialog is opened and left with btnSalir without saving.
        Pantalla.pulsar(Pantalla.abrir(lista, "btnEditar2", frmNewleccontometro.class, "cboLado"), "btnSalir");
        frmNewleccontometro otra = Pantalla.abrir(lista, "btnNuevo2", frmNewleccontometro.class, "cboLado");
        JTextField id2 = Ui.field(otra, "txtIdProducto");
        Ui.later(() -> id2.dispatchEvent(new KeyEvent(id2, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoProductos.class) != null, 10000));
        frmListadoProductos picker2 = Ui.window(frmListadoProductos.class);
        Ui.onEdt(() -> ((JTextField) Ui.field(picker2, "txtFiltro")).setText("GASOHOL"));
        Ui.onEdt(() -> Ui.call(picker2, "Seleccionar"));
        assertTrue(Ui.waitFor(() -> "G090".equals(id2.getText()), 10000));
        // Side index 2 is free, so a reading of 2000 to 2010 must insert a third row rather than
        // overwrite the edited one.
        Ui.onEdt(() -> ((JComboBox) Ui.field(otra, "cmbLado")).setSelectedIndex(2));
        Pantalla.textos(otra, "txtLecInial", "2000", "txtLecFinal", "2010");
        Pantalla.pulsar(otra, "btnAceptar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from leccontometro where fecha = current_date") == 3, 10000));
    }

    @Test
    void programacionDeIslaYBusquedaDeCombustible() {
        Ui.answerDialogs();
        // Today's programming for worker 00000005 is removed so exactly one row is expected after
        // the save.
        Db.query("delete from turno_colaborador where fecha = current_date and id_colaborador = '00000005' returning 1");
        frmNewProgrmacionTurno prog = new frmNewProgrmacionTurno(null, false);
        JTextField nombre = Ui.field(prog, "txtNompersonal");
        // The worker's name field fills once the dialog has loaded its data.
        assertTrue(Ui.waitFor(() -> !nombre.getText().isEmpty(), 10000));
        Ui.onEdt(() -> {
            ((JComboBox) Ui.field(prog, "cmbIsla")).setSelectedIndex(1);
            ((JDateChooser) Ui.field(prog, "txtFecMovimiento")).setDate(new java.util.Date());
        });
        Pantalla.pulsar(prog, "jButton1");
        assertTrue(Ui.waitMessage("exito", 10000));
        // Island index 1 is stored as id_isla 2.
        assertEquals(1, Db.count("select count(*) from turno_colaborador where fecha = current_date and id_colaborador = '00000005' and id_isla = 2"));

        frmListproductosgrifo busca = new frmListproductosgrifo(null, false);
        JTable prod = Ui.field(busca, "tblProductos");
        // the search typed once the opening list (all products) is in, as a user does
        assertTrue(Ui.waitFor(() -> prod.getRowCount() > 1, 10000));
        Pantalla.textos(busca, "txtFiltrar", "DIESEL");
        assertTrue(Pantalla.elegir(prod, 0, "DB5"));
        // DIESEL narrows the list to the single product DB5.
        assertTrue(Ui.waitFor(() -> prod.getRowCount() == 1, 10000));
    }
}
