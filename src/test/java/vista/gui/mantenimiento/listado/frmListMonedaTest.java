/*
 * Tests currency and exchange-rate maintenance, with an admin login and a process started before
 * all tests and destroyed after them. The first test creates and edits a currency. It then fetches
 * a day's rate through the look-up button, saves it, checks that a second rate for that day is
 * refused, and reads it back through LTcambio. The second test expects a warning when a rate is
 * typed with a decimal comma.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.EMoneda;
import Common.LMoneda;
import Common.LTcambio;
import com.toedter.calendar.JDateChooser;
import java.util.GregorianCalendar;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import util.Gutil;
import vista.gui.mantenimiento.frmNewMoneda;
import vista.gui.mantenimiento.frmNewTipoCambio;

/** Currencies are kept, and the day's exchange rate is looked up through the stand-in and saved. */
class frmListMonedaTest {

    /**
     * Holds the process returned by testutil.Consulta.iniciar() so that parar can destroy it.
     */
    private static Process stub;

    @BeforeAll
    static void sesion() throws Exception {
        assertTrue(Sesion.ingresar("admin", "admin"));
        stub = testutil.Consulta.iniciar();
    }

    @AfterAll
    static void parar() {
        stub.destroy();
    }

    @AfterEach
    void cerrar() {
        Pantalla.cerrarTodo();
    }

    @Test
    void monedasYTipoDeCambio() {
        Ui.answerDialogs();
        String n = String.valueOf(System.nanoTime() % 100000);
        frmListMoneda lista = new frmListMoneda();
        JTable grid = Ui.field(lista, "tblGrid");
        frmNewMoneda moneda = Pantalla.abrir(lista, "btnNuevo1", frmNewMoneda.class, "cboEstado");
        Pantalla.textos(moneda, "txtDescCompleta", "Euro " + n);
        Pantalla.pulsar(moneda, "btnGrabar");
        // Only the long description is filled, so the save must warn about required fields.
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        Pantalla.textos(moneda, "txtDescCompleta", "Euro " + n, "txtDescCorta", "EUR");
        Pantalla.pulsar(moneda, "btnGrabar");
        assertTrue(Ui.waitMessage("exitosamente", 10000));
        assertTrue(LMoneda.Moneda().stream().map(EMoneda::getDescripcion).anyMatch(("EURO " + n)::equals));
        Ui.onEdt(moneda::dispose);
        assertTrue(Pantalla.elegir(grid, 1, "EURO " + n));
        frmNewMoneda edita = Pantalla.abrir(lista, "btnEditar1", frmNewMoneda.class, "cboEstado");
        // Unchecking predeterminado keeps the edited currency from adding a default; the count
        // below requires exactly one default currency.
        Ui.onEdt(() -> ((JCheckBox) Ui.field(edita, "chkPredeterminado")).setSelected(false));
        Pantalla.textos(edita, "txtDescCorta", "€");
        Pantalla.pulsar(edita, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from moneda where descripcion = ? and simbolo = '€'", "EURO " + n) == 1, 10000));
        assertEquals(1, Db.count("select count(*) from moneda where predeterminado"));

        // the rate of a day of the month, from the tax authority's table (the stand-in)
        Db.query("delete from tipo_cambio where fecha = '2024-03-25' returning 1");
        frmListCajeros tipos = new frmListCajeros();
        JTable gridT = Ui.field(tipos, "tblGrid");
        frmNewTipoCambio tc = Pantalla.abrir(tipos, "btnNuevo1", frmNewTipoCambio.class, "cboMoneda");
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(tc, "cboMoneda")).setSelectedValue(2);
            ((JDateChooser) Ui.field(tc, "txtFecha")).setDate(new GregorianCalendar(2024, 2, 25).getTime());
            ((JCheckBox) Ui.field(tc, "chkPredeterminado")).setSelected(true);
        });
        Pantalla.pulsar(tc, "jButton1");
        // The look-up button must fill compra with 3.702.
        assertEquals("3.702", ((JTextField) Ui.field(tc, "txtCompra")).getText());
        Pantalla.textos(tc, "txtMercado", "3.706");
        Pantalla.pulsar(tc, "btnGrabar");
        // The row must hold compra 3.702 and venta 3.711; venta was never typed, so it comes from
        // the look-up.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tipo_cambio where fecha = '2024-03-25' and compra = 3.702 and venta = 3.711") == 1, 10000));
        // a second rate for the same day and currency is refused
        Pantalla.textos(tc, "txtCompra", "3.8", "txtVenta", "3.9", "txtMercado", "3.85");
        Ui.onEdt(() -> ((JDateChooser) Ui.field(tc, "txtFecha")).setDate(new GregorianCalendar(2024, 2, 25).getTime()));
        Pantalla.pulsar(tc, "btnGrabar");
        // The day still has one row, so the second save left the table as it was.
        assertEquals(1, Db.count("select count(*) from tipo_cambio where fecha = '2024-03-25'"));
        Ui.onEdt(tc::dispose);
        assertTrue(Pantalla.elegir(gridT, 1, "25/03/2024"));
        LTcambio.TipoCambio("where fecha = '2024-03-25' and predeterminado", new Gutil().paramsDatabase());
        // LTcambio returns the rate with four decimals, so 3.702 reads as 3.7020.
        assertEquals("3.7020", LTcambio.getTCambio.getValueAt(0, 1).toString());
    }

    @Test
    void tipoDeCambioConComaAvisa() {
        Ui.answerDialogs();
        int antes = Db.count("select count(*) from tipo_cambio");
        frmListCajeros tipos = new frmListCajeros();
        frmNewTipoCambio tc = Pantalla.abrir(tipos, "btnNuevo1", frmNewTipoCambio.class, "cboEstado");
        // Only compra has a comma, and that alone must make the save warn and leave the row count
        // unchanged.
        Pantalla.textos(tc, "txtCompra", "3,70", "txtVenta", "3.75", "txtMercado", "3.72");
        Pantalla.pulsar(tc, "btnGrabar");
        assertTrue(Ui.waitMessage("Ingrese números en compra, venta y mercado", 10000), String.valueOf(Ui.messages));
        assertEquals(antes, Db.count("select count(*) from tipo_cambio"));
    }
}
