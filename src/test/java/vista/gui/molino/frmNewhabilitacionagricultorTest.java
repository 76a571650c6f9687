/*
 * Drives two Swing screens end to end against the database: first a farmer's field record
 * (frmNewinfocahcra), then a financing for it (frmNewhabilitacionagricultor). Each save is checked
 * through the v_infochacra and v_habilitacion views. Field values are set by name through Pantalla
 * and Ui. pulsarTecla calls each field's key handler directly with a synthetic KeyPressed event,
 * so look-ups run as if Enter or F1 had been typed. Every check polls with Ui.waitFor because
 * names, combos and numbers fill in after a screen opens. The recorder and habilitador are always
 * document 41234567, either picked from the vendor list or typed and confirmed with Enter.
 */
package vista.gui.molino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.GregorianCalendar;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.listados.frmListCultivos;
import vista.gui.listados.frmListadoVendedores;

/** A farmer's field information, then its financing (a credit for the hectares sown). */
class frmNewhabilitacionagricultorTest {

    @BeforeAll
    static void sesion() {
        // Every test opens screens that need a logged-in session, so a failed login stops the
        // whole class here.
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        // Closes the screens a test leaves open, so a later test does not find this test's
        // windows.
        Pantalla.cerrarTodo();
    }

    @Test
    void chacraYHabilitacion() {
        Ui.answerDialogs();
        // Financings are deleted before field records because a saved financing points at one
        // through id_infochacra. Both tables then start empty, and the zero count after the
        // rejected save depends on that.
        Db.query("delete from habilitacion returning 1");
        Db.query("delete from infochacra returning 1");
        frmNewinfocahcra info = new frmNewinfocahcra(null, false);
        // cboEvisita is only looked up, not used, as a sign that the screen's components exist
        // before any text is set.
        assertTrue(Ui.waitFor(() -> Ui.field(info, "cboEvisita") != null, 10000));
        Pantalla.textos(info, "txtDocveneficiario", "45678912", "txtIdUbigeo", "150101", "txtUbicacion", "CASERIO LA PUNTA",
                "txtHassembradas", "12.5", "txtHasrendimiento", "8");
        // Enter on the document looks up the beneficiary, and Enter on the ubigeo code follows.
        // The waits below check for the beneficiary's name and for cboZona.
        tecla(info, "txtDocveneficiario", KeyEvent.VK_ENTER);
        tecla(info, "txtIdUbigeo", KeyEvent.VK_ENTER);
        assertTrue(Ui.waitFor(() -> "RAMIREZ TORRES, PEDRO".equals(texto(info, "txtBeneficiario")), 10000));
        assertTrue(Ui.waitFor(() -> Ui.field(info, "cboZona") != null, 10000));
        elegirVendedor(info, "txtDocrecorredor");
        // GregorianCalendar months are zero-based, so these put sowing in month 0, the visit in
        // month 2 and harvest in month 4 of the same year.
        Ui.onEdt(() -> {
            ((JDateChooser) Ui.field(info, "txtFecha")).setDate(new GregorianCalendar(2030, 2, 1).getTime());
            ((JDateChooser) Ui.field(info, "txtFechasiembra")).setDate(new GregorianCalendar(2030, 0, 10).getTime());
            ((JDateChooser) Ui.field(info, "txtFechacosecha")).setDate(new GregorianCalendar(2030, 4, 20).getTime());
        });
        // the hectares are required
        Pantalla.textos(info, "txtHassembradas", "");
        // With the hectares field empty, the save must stop at this message, and the count proves
        // no infochacra row was written.
        Pantalla.pulsar(info, "btnAceptar");
        assertTrue(Ui.waitMessage("Ingrese las Hectareas sembradas", 5000));
        assertEquals(0, Db.count("select count(*) from infochacra"));
        Pantalla.textos(info, "txtHassembradas", "12.5");
        Pantalla.pulsar(info, "btnAceptar");
        assertTrue(Ui.waitMessage("exito", 10000));
        // The saved row must carry the picked recorder 41234567, the typed ubigeo and hectares,
        // and the campaign it was filed under.
        assertEquals(1, Db.count("select count(*) from v_infochacra where proveedor = 'RAMIREZ TORRES, PEDRO' and num_hectarias = 12.5"
                + " and doc_recorredor = '41234567' and id_ubigeo = '150101' and campana = 'CAMPAÑA GRANDE 2030'"));

        // the financing of that field: 12.5 ha at 2000 each
        frmNewhabilitacionagricultor hab = new frmNewhabilitacionagricultor(null, false);
        // The financing number must be the first of its series. The other test restores
        // config_series for comprobante 21 after saving, so its save does not move this number.
        assertTrue(Ui.waitFor(() -> "0000001".equals(texto(hab, "txtNumero")), 10000));
        // F1 opens the crops list. It is queued with Ui.later rather than run through Ui.onEdt,
        // and the list window is then found by polling.
        Ui.later(() -> pulsarTecla(hab, "txtIdLote", KeyEvent.VK_F1));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListCultivos.class) != null, 10000));
        // Accepting the list fills the financing from the field record saved above, which is why
        // no hectares are typed on this screen.
        Ui.onEdt(() -> Ui.call(Ui.window(frmListCultivos.class), "aceptar"));
        assertTrue(Ui.waitFor(() -> "RAMIREZ TORRES, PEDRO".equals(texto(hab, "txtBeneficiario")), 10000));
        elegirVendedor(hab, "txtDochabilitador");
        Pantalla.textos(hab, "txtImpxhectarea", "2000", "txtIdconcepto", "4", "txtDetalle", "Campaña grande");
        // The amount is hectares times amount per hectare: 12.5 × 2000 = 25000, shown with two
        // decimals.
        assertEquals("25000.00", texto(hab, "txtImphabilitacion"));
        // Clears the field save's "exito", so waitMessage can only match the financing's own
        // success message.
        Ui.messages.clear();
        Pantalla.pulsar(hab, "btnAceptar");
        assertTrue(Ui.waitMessage("exito", 10000));
        // The new financing must be pending in full (imp_pendiente equals imp_credito) and linked
        // to a field record.
        assertEquals(1, Db.count("select count(*) from v_habilitacion where numero = '0000001' and serie = '0001'"
                + " and imp_credito = 25000 and imp_pendiente = 25000 and id_infochacra is not null and doc_habilitador = '41234567'"));
    }

    @Test
    void recorredorYHabilitadorPorDocumento() {
        Ui.answerDialogs();
        // Keeps the series counter for comprobante 21 so the end of the test can put it back.
        Object numero = Db.value("select numero from config_series where id_comprobante = 21");
        // the recorder typed by document and Enter is the one saved
        frmNewinfocahcra info = new frmNewinfocahcra(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(info, "cboEvisita") != null, 10000));
        Pantalla.textos(info, "txtDocveneficiario", "45678913", "txtIdUbigeo", "150101", "txtUbicacion", "SECTOR EL PALMO",
                "txtHassembradas", "3", "txtHasrendimiento", "7", "txtDocrecorredor", "41234567");
        tecla(info, "txtDocveneficiario", KeyEvent.VK_ENTER);
        tecla(info, "txtIdUbigeo", KeyEvent.VK_ENTER);
        // Enter on txtDocrecorredor must turn the typed document into the recorder's name without
        // any list.
        tecla(info, "txtDocrecorredor", KeyEvent.VK_ENTER);
        assertTrue(Ui.waitFor(() -> "SILVA CHAVEZ, ROSA".equals(texto(info, "txtBeneficiario"))
                && "QUISPE MAMANI, JUAN CARLOS".equals(texto(info, "txtRecorredor")) && Ui.field(info, "cboZona") != null, 10000));
        Ui.onEdt(() -> {
            ((JDateChooser) Ui.field(info, "txtFecha")).setDate(new GregorianCalendar(2030, 2, 1).getTime());
            ((JDateChooser) Ui.field(info, "txtFechasiembra")).setDate(new GregorianCalendar(2030, 0, 10).getTime());
            ((JDateChooser) Ui.field(info, "txtFechacosecha")).setDate(new GregorianCalendar(2030, 4, 20).getTime());
        });
        Pantalla.pulsar(info, "btnAceptar");
        // If the assertion fails, its message lists the dialog texts Ui collected.
        assertTrue(Ui.waitMessage("exito", 10000), String.valueOf(Ui.messages));
        assertEquals(1, Db.count("select count(*) from v_infochacra where proveedor = 'SILVA CHAVEZ, ROSA' and doc_recorredor = '41234567'"));

        // the habilitador typed by document and Enter is the one saved
        frmNewhabilitacionagricultor hab = new frmNewhabilitacionagricultor(null, false);
        assertTrue(Ui.waitFor(() -> !texto(hab, "txtNumero").isEmpty(), 10000));
        // Here the beneficiary, habilitador and hectares are typed rather than taken from a field
        // record: 3 ha at 1000 each.
        Pantalla.textos(hab, "txtDocveneficiario", "45678913", "txtDochabilitador", "41234567", "txtHassembradas", "3",
                "txtImpxhectarea", "1000", "txtIdconcepto", "4");
        tecla(hab, "txtDocveneficiario", KeyEvent.VK_ENTER);
        tecla(hab, "txtDochabilitador", KeyEvent.VK_ENTER);
        assertTrue(Ui.waitFor(() -> "SILVA CHAVEZ, ROSA".equals(texto(hab, "txtBeneficiario"))
                && "QUISPE MAMANI, JUAN CARLOS".equals(texto(hab, "txtHabilitador"))
                && Ui.field(hab, "cboDireccion") != null, 10000));
        Ui.onEdt(() -> ((JDateChooser) Ui.field(hab, "txtFecha")).setDate(new GregorianCalendar(2030, 2, 2).getTime()));
        // Drops the field save's message so the wait below needs a fresh "exito".
        Ui.messages.clear();
        Pantalla.pulsar(hab, "btnAceptar");
        assertTrue(Ui.waitMessage("exito", 10000), String.valueOf(Ui.messages));
        assertEquals(1, Db.count("select count(*) from v_habilitacion where proveedor = 'SILVA CHAVEZ, ROSA' and doc_habilitador = '41234567'"));
        // Removes the financing saved for provider AGR00002 and restores the series counter,
        // keeping the numbering the first test expects.
        Db.query("delete from habilitacion where id_proveedor = 'AGR00002' returning 1");
        Db.query("update config_series set numero = ? where id_comprobante = 21 returning 1", numero);
    }

    /**
     * Opens the vendor list from the given field with F1 and waits for its grid to hold more than
     * one row. It then picks the row whose column 1 is 41234567, accepts, and waits until that
     * document appears in the field.
     */
    private static void elegirVendedor(Object screen, String campo) {
        Ui.later(() -> pulsarTecla(screen, campo, KeyEvent.VK_F1));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoVendedores.class) != null
                && ((javax.swing.JTable) Ui.field(Ui.window(frmListadoVendedores.class), "tblGrid")).getRowCount() > 1, 10000));
        frmListadoVendedores v = Ui.window(frmListadoVendedores.class);
        javax.swing.JTable grid = Ui.field(v, "tblGrid");
        assertTrue(Pantalla.elegir(grid, 1, "41234567"));
        Ui.onEdt(() -> Ui.call(v, "aceptar"));
        assertTrue(Ui.waitFor(() -> "41234567".equals(texto(screen, campo)), 10000));
    }

    private static void tecla(Object screen, String campo, int key) {
        // Runs the handler on the event thread through Ui.onEdt. It is used for Enter, while F1,
        // which opens a list, goes through Ui.later instead.
        Ui.onEdt(() -> pulsarTecla(screen, campo, key));
    }

    /** The field's own key handler, as its listener calls it. */
    private static void pulsarTecla(Object screen, String campo, int key) {
        Component c = Ui.field(screen, campo);
        // The handler name is the field name plus KeyPressed, e.g. txtIdLote gives
        // txtIdLoteKeyPressed. The event carries only the key code, with no modifiers and no key
        // char.
        Ui.call(screen, campo + "KeyPressed", new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    private static String texto(Object screen, String campo) {
        // Throws ClassCastException if the named field is not a JTextField.
        return ((JTextField) Ui.field(screen, campo)).getText();
    }
}
