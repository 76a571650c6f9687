/*
 * Drives the bank-operations list end to end and checks each step against the operacion_bancos
 * table. A deposit and a transfer are saved through the new-operation dialog, the list is filtered
 * by account and today's date, and both rows are reopened and saved again. One static screen,
 * built on the event thread after Sesion.abrir, is shared by every helper. nueva opens and fills a
 * dialog, grabar saves it and waits for its message, editar reopens a listed row, and fila finds a
 * row by document number. Numbers come from System.nanoTime so repeated runs do not reuse them.
 */
package vista.gui.caja;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Deposits and transfers between bank accounts are registered, listed by account and edited. */
class frmListOperacionesCajaBancosTest {

    /**
     * Built once in open, so both tests act on the same list and keep its last filter and
     * selection.
     */
    static frmListOperacionesCajaBancos screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmListOperacionesCajaBancos());
    }

    static frmNewTrasnferenciaBancaria nueva(int operacion, String persona, String numero, String importe) {
        // Queued with Ui.later instead of run through Ui.onEdt, so the test thread does not wait
        // on the click and instead polls up to 10 s for the dialog window.
        Ui.later(() -> Ui.<JButton>field(screen, "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewTrasnferenciaBancaria.class) != null, 10000));
        frmNewTrasnferenciaBancaria dlg = Ui.window(frmNewTrasnferenciaBancaria.class);
        Ui.sleep(1000); // its look-up of the series, made before anything is typed, has come back
        Ui.onEdt(() -> {
            Ui.<ComboBoxModel>field(dlg, "cboOperacion").setSelectedValue(operacion);
            Ui.<JTextField>field(dlg, "txtIdCtaOrigen").setText("1");
            // Only a transfer (operacion 2) gets destination account 2; for any other operation
            // the field is cleared.
            Ui.<JTextField>field(dlg, "txtIdCtaDestino").setText(operacion == 2 ? "2" : "");
            Sesion.poner(dlg, "Id_Concepto", "5");
            // persona may be null, which is how the negative test leaves the dialog without a
            // person.
            Sesion.poner(dlg, "Id_proveedor", persona);
            Ui.<JTextField>field(dlg, "txtSerie").setText("0001");
            Ui.<JTextField>field(dlg, "txtNumero").setText(numero);
            Ui.<JTextField>field(dlg, "txtImporte").setText(importe);
            Ui.<JTextField>field(dlg, "txtNroOperacion").setText("OP-" + numero);
        });
        return dlg;
    }

    static void grabar(frmNewTrasnferenciaBancaria dlg, String mensaje) {
        // Cleared first so the wait matches only a message shown by this save; if the wait fails,
        // the assertion prints every message collected.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void registraListaYEditaOperacionesBancarias() {
        // Last seven digits of nanoTime, zero-padded: 123456789012 % 10000000 = 6789012 gives
        // "6789012", and the transfer then uses "789012" + "3" = "7890123".
        String n = String.format("%07d", System.nanoTime() % 10000000);
        grabar(nueva(1, "00000005", n, "500.00"), "Transacción generada");
        grabar(nueva(2, "00000005", n.substring(1) + "3", "200.00"), "Transacción generada");
        assertEquals(2, Db.count("select count(*) from operacion_bancos where numero in (?, ?)", n, n.substring(1) + "3"));

        // the origin account shows the deposit coming in and the transfer going out
        Ui.onEdt(() -> {
            Ui.<JTextField>field(screen, "txtIdCta").setText("1");
            Ui.<com.toedter.calendar.JDateChooser>field(screen, "txtFecDesde").setDate(new java.util.Date());
            Ui.<com.toedter.calendar.JDateChooser>field(screen, "txtFecHasta").setDate(new java.util.Date());
            // jButton6 runs the search with the account and date filters set above.
            Ui.<JButton>field(screen, "jButton6").doClick();
        });
        JTable grid = Ui.field(screen, "tblGrid");
        // Polled because the rows can arrive after the click has returned.
        assertTrue(Ui.waitFor(() -> fila(grid, n) >= 0 && fila(grid, n.substring(1) + "3") >= 0, 5000), "listed");
        // Column 6 holds the amount and column 9 the direction, and the transfer leaves account 1,
        // so it reads "200.00 SALIDA".
        assertEquals("200.00 SALIDA", grid.getValueAt(fila(grid, n.substring(1) + "3"), 6) + " " + grid.getValueAt(fila(grid, n.substring(1) + "3"), 9));

        // edit the deposit: its amount
        frmNewTrasnferenciaBancaria dlg = editar(grid, n);
        // The dialog was loaded from the selected row, so it shows the deposit's number.
        assertEquals(n, Ui.<JTextField>field(dlg, "txtNumero").getText());
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtImporte").setText("550.00"));
        grabar(dlg, "Transacción generada");
        assertEquals(1, Db.count("select count(*) from operacion_bancos where numero = ? and importe = 550", n));

        // the transfer edited and saved as it loads keeps its amount and destination
        grabar(editar(grid, n.substring(1) + "3"), "Transacción generada");
        assertEquals(1, Db.count("select count(*) from operacion_bancos where numero = ? and importe = 200 and id_cuenta_destino = 2",
                n.substring(1) + "3"));
    }

    static frmNewTrasnferenciaBancaria editar(JTable grid, String numero) {
        // Column 1 is where fila looks for the number; the row is selected before Editar so the
        // dialog opens on it.
        Ui.onEdt(() -> grid.changeSelection(fila(grid, numero), 1, false, false));
        Ui.later(() -> Ui.<JButton>field(screen, "btnEditar1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewTrasnferenciaBancaria.class) != null, 10000));
        // Gives the dialog time to load the row before its fields are read or saved.
        Ui.sleep(1000);
        return Ui.window(frmNewTrasnferenciaBancaria.class);
    }

    @Test
    void unaOperacionSinPersonaNoSeGraba() {
        grabar(nueva(1, null, "7777777", "100.00"), "Seleccione la persona");
        // The refused save must leave no row with this fixed number.
        assertEquals(0, Db.count("select count(*) from operacion_bancos where numero = '7777777'"));
    }

    /**
     * Linear scan of column 1 with equals, so the cell must hold the number as a String; returns
     * the first matching row, or -1 when none matches.
     */
    static int fila(JTable grid, String numero) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (numero.equals(grid.getValueAt(i, 1))) {
                return i;
            }
        }
        return -1;
    }
}
