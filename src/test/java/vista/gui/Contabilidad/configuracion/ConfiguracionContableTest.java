/*
 * Builds the accounting configuration screens directly, without the main window, and drives them
 * through their private fields. It saves an auxiliary and a cost centre after an empty save is
 * refused, sets the tax account of a sub-journal twice, saves and edits the accounts of a voucher
 * type, and saves an interface line after a line without its field is refused. Each check either
 * waits for a message box text the answerer has collected or reads the saved rows back from the
 * database. Rows for fixed keys are deleted before they are created again, and rows found by name
 * get a numeric suffix.
 */
package vista.gui.Contabilidad.configuracion;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.Contabilidad.configuracion.listados.frmSerachCampos;

/** The rest of the accounting configuration: auxiliaries, cost centres, tax accounts, vouchers' accounts and interfaces. */
class ConfiguracionContableTest {

    @BeforeAll
    static void login() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
    }

    @SuppressWarnings("unchecked")
    static <T> T abrir(Supplier<T> pantalla) {
        Object[] o = new Object[1];
        Ui.onEdt(() -> o[0] = pantalla.get());
        return (T) o[0];
    }

    static void texto(Object s, String campo, String valor) {
        Ui.onEdt(() -> Ui.<JTextField>field(s, campo).setText(valor));
    }

    static void enter(Object s, String campo, String valor, String nombre) {
        Ui.onEdt(() -> {
            JTextField t = Ui.field(s, campo);
            // The name field is cleared first, so the wait below sees the name from this lookup
            // and not one left from an earlier account.
            Ui.<JTextField>field(s, nombre).setText("");
            t.setText(valor);
            for (java.awt.event.KeyListener l : t.getKeyListeners()) {
                // Enter is fed straight to the field's KeyListeners, which are expected to look
                // the account up and fill the name field.
                l.keyPressed(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(s, nombre).getText().isEmpty(), 10000));
    }

    static void boton(Object s, String boton, String aviso) {
        // Earlier messages are dropped, so a message from a previous save cannot satisfy this
        // wait.
        Ui.messages.clear();
        // later keeps the test thread free while the modal message box opened by the click is
        // showing; the answerer closes it.
        Ui.later(() -> Ui.<JButton>field(s, boton).doClick());
        assertTrue(Ui.waitMessage(aviso, 10000), String.valueOf(Ui.messages));
    }

    @Test
    void auxiliaresYCentrosDeCostos() {
        // nanoTime modulo 1000000 gives a suffix of up to six digits, so the names saved here
        // differ from those of earlier runs and each count finds one row.
        String n = String.valueOf(System.nanoTime() % 1000000);
        frmNewAuxillar a = abrir(() -> new frmNewAuxillar(null, false));
        // The test waits until the screen's cboEstado field has been assigned before it presses
        // any button.
        assertTrue(Ui.waitFor(() -> Ui.field(a, "cboEstado") != null, 10000));
        boton(a, "btnGrabar", "Ingrese el nombre del auxillar");
        texto(a, "txtAuxillar", "HONORARIOS " + n);
        texto(a, "txtAbreviatura", "HON");
        boton(a, "btnGrabar", "Proceso efectuado con exito");
        assertEquals(1, Db.count("select count(*) from auxiliar where descripcion = ?", "HONORARIOS " + n));

        frmNewCentroCostos c = abrir(() -> new frmNewCentroCostos(null, false));
        assertTrue(Ui.waitFor(() -> Ui.field(c, "cboEstado") != null, 10000));
        // The empty save on the cost-centre screen is expected to show the same wording as on the
        // auxiliary screen.
        boton(c, "btnGrabar", "Ingrese el nombre del auxillar");
        texto(c, "txtDescripcion", "LOGISTICA " + n);
        texto(c, "txtDescripcionLarga", "LOG");
        boton(c, "btnGrabar", "Proceso efectuado con exito");
        // The row is looked up by descripcion_larga, using the text typed into txtDescripcion.
        assertEquals(1, Db.count("select count(*) from centro_costo where descripcion_larga = ?", "LOGISTICA " + n));
    }

    @Test
    void cuentasDeImpuestosYDeComprobantes() {
        // the IGV of the purchases sub-journal: a second save changes the same row
        for (String cuenta : new String[]{"4011", "40111"}) {
            // Each pass opens a fresh dialog for the same list (2, 2), so the second pass saves
            // over what the first one saved.
            frmNewImpuestoAuxilar i = abrir(() -> new frmNewImpuestoAuxilar(null, false, new ArrayList(Arrays.asList(2, 2))));
            enter(i, "txtNroCuentaDebe", cuenta, "txtNombreCuentaDebe");
            Ui.onEdt(() -> Ui.<ComboBoxModel>field(i, "cboImpuesto").setSelectedValue(1));
            boton(i, "jButton1", "Registro efecuado con exito");
        }
        // string_agg joins the debit accounts of all rows for sub-journal 2 and tax 1; two rows
        // would give "4011,40111", so "40111" alone shows one row, updated by the second save.
        assertEquals("40111", Db.value("select string_agg(p.nro_cuenta, ',') from auxiliar_impuesto a join plan_cuenta p on p.id_plancuenta = a.id_cuentadebe"
                + " where a.subdiario_id = 2 and a.id_tipoimpuesto = 1"));

        // the credit notes of the sales sub-journal: saved, then edited from the grid
        Db.value("with d as (delete from auxiliar_documento where subdiario_id = 1 and id_comprobante = 4 returning 1) select count(*) from d");
        frmNewDocumentosX__Auxiliar d = abrir(frmNewDocumentosX__Auxiliar::new);
        Ui.onEdt(() -> {
            Ui.<JComboBox>field(d, "cmbAuxiliar").setSelectedIndex(0);
            Ui.<JComboBox>field(d, "cmbSubDiario").setSelectedIndex(0);
            Ui.<ComboBoxModel>field(d, "cboComprobante").setSelectedValue(4);
        });
        Ui.onEdt(() -> Ui.<JButton>field(d, "jButton1").doClick()); // without accounts: nothing is saved
        enter(d, "txtNroCuentaDebe", "70111", "txtNombreCuentaDebe");
        enter(d, "txtNroCuentaHaber", "1212", "txtNombreCuentaHaber");
        boton(d, "jButton1", "Registro grabado");
        JTable grid = Ui.field(d, "tblGridSelects");
        // One credit-note row must exist, and the grid must show as many rows as sub-journal 1
        // has, which shows the grid was reloaded after the save.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from auxiliar_documento where subdiario_id = 1 and id_comprobante = 4") == 1
                && grid.getRowCount() == Db.count("select count(*) from auxiliar_documento where subdiario_id = 1"), 10000));
        int fila = -1;
        // Keeps the last row whose column 2 reads NOTA DE CREDITO; fila stays -1 when none does.
        for (int r = 0; r < grid.getRowCount(); r++) {
            fila = "NOTA DE CREDITO".equals(grid.getValueAt(r, 2)) ? r : fila;
        }
        // f is a final copy of fila for the lambda below; Editar loads that grid row into the
        // form.
        int f = fila;
        Ui.onEdt(() -> Ui.call(d, "Editar", f));
        enter(d, "txtNroCuentaHaber", "1011", "txtNombreCuentaHaber");
        boton(d, "jButton1", "Registro grabado");
        // Only the credit account was changed, to 1011, and the same row is read back with that
        // account.
        assertEquals("1011", Db.value("select p.nro_cuenta from auxiliar_documento a join plan_cuenta p on p.id_plancuenta = a.id_cuentahaber"
                + " where a.subdiario_id = 1 and a.id_comprobante = 4"));
    }

    @Test
    void interfacesContables() {
        // Rows of operation 5 are cleared first, so the single value read at the end comes from
        // this save.
        Db.value("with d as (delete from interface_cuenta where id_operacion = 5 returning 1) select count(*) from d");
        frmNewDefinicionInterface s = abrir(frmNewDefinicionInterface::new);
        Ui.onEdt(() -> {
            Ui.<JComboBox>field(s, "cmbAuxiliar").setSelectedIndex(1); // COMPRAS
            Ui.<JComboBox>field(s, "cmbOperacion").setSelectedIndex(1); // COMPRA CON BOLETA
        });
        Ui.later(() -> Ui.<JButton>field(s, "btnAgregar").doClick());
        // The add button opens the modal field search list, whose Aceptar adds one line to the
        // screen's Model.
        assertTrue(Ui.waitFor(() -> Ui.window(frmSerachCampos.class) != null, 10000));
        Ui.onEdt(() -> Ui.<JButton>field(Ui.window(frmSerachCampos.class), "btnAceptar").doClick());
        ModelClass m = Ui.field(s, "Model");
        assertTrue(Ui.waitFor(() -> m.getRowCount() == 1, 10000));
        Ui.onEdt(() -> {
            // Column 6 takes, as text, the account id that fn_id_cuenta returns for 6011, and
            // column 5 takes the formula IT.
            m.setValueAt(String.valueOf(Db.value("select fn_id_cuenta('6011')")), 0, 6);
            m.setValueAt("IT", 0, 5);
            m.addRow(new Object[]{"", "", "", "", "0", "", "", "", "1", "1", "0", "", "", ""}); // a line without its field
        });
        boton(s, "btnGrabar", "Seleccione el campo de la línea 2");
        // Removes row 1, counted from 0, which is the line without its field, so only the first
        // line is saved.
        Ui.onEdt(() -> m.removeRow(1));
        boton(s, "btnGrabar", "Proceso registrado");
        // The field id and the formula come back joined by a space: field 1 with formula IT.
        assertEquals("1 IT", Db.value("select id_campo || ' ' || formula from interface_cuenta where id_operacion = 5"));
    }
}
