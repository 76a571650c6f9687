/*
 * Edits the second instalment of a fresh credit from the receivables screen and checks the stored
 * amount, the letter number and the credit's new total. A second edit with an amount of 0 must be
 * refused. The credit and the screen come from frmGestionCtasxCobrarTest's helpers, which share
 * that class's static screen.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** An instalment is changed from the credits screen; an amount of 0 is refused. */
class frmEditarCuotaTest {

    /**
     * A new receivables screen is stored in frmGestionCtasxCobrarTest.screen because the
     * one-argument marcar works on that static field. Passing 0 lists the credit without ticking
     * any instalment, and row 1 selects instalment 2.
     */
    static frmEditarCuota abrir(String doc) {
        Ui.onEdt(() -> frmGestionCtasxCobrarTest.screen = new frmGestionCtasxCobrar());
        frmGestionCtasxCobrar screen = frmGestionCtasxCobrarTest.screen;
        frmGestionCtasxCobrarTest.marcar(doc, 0);
        Ui.onEdt(() -> Ui.<JTable>field(screen, "tblGridCuotas").changeSelection(1, 1, false, false));
        Ui.later(() -> Ui.<JButton>field(screen, "btnEditarCuota").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmEditarCuota.class) != null, 10000));
        return Ui.window(frmEditarCuota.class);
    }

    /**
     * Sets the capital and the letter number, clears old messages and saves. It waits up to 5
     * seconds for the expected message and disposes the dialog, so each edit opens a fresh one.
     */
    static void grabar(frmEditarCuota dlg, String capital, String mensaje) {
        Ui.onEdt(() -> {
            Ui.<JTextField>field(dlg, "txtImpCapital").setText(capital);
            Ui.<JTextField>field(dlg, "txtNroLetra").setText("LT-0002");
        });
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnAceptar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void cambiaElImporteDeUnaCuota() {
        Sesion.abrir();
        String doc = frmGestionCtasxCobrarTest.credito();
        grabar(abrir(doc), "120.00", "Registro Actualizado");
        assertEquals(1, Db.count("select count(*) from cuota c join credito cr on cr.id_credito = c.id_credito"
                + " where cr.serie || '-' || cr.numero = ? and c.nro_cuota = 2 and c.imp_cuota = 120 and c.nro_letra = 'LT-0002'", doc));
        // The credit's total becomes 100 + 120 + 100 = 320, so changing one instalment's amount
        // also updates the credit.
        assertEquals(1, Db.count("select count(*) from credito where serie || '-' || numero = ? and imp_credito = 320", doc));
        // An amount of 0.00 is refused with a message instead of being saved.
        grabar(abrir(doc), "0.00", "Ingrese el importe de la cuota");
    }
}
