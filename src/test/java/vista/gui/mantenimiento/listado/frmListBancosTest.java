/*
 * Works through three maintenance lists against the database. For banks, a save without a short
 * name is refused, a full save succeeds, a repeated description is refused, and the print button
 * must open a report preview. For bank accounts, one is created for that bank with a ledger
 * account set by reflection and then edited; for cards, one is created and renamed. Screens are
 * opened from each list's buttons with Pantalla.abrir, named after a combo to wait for, and
 * results are mostly checked by polling counts.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.JTable;
import net.sf.jasperreports.swing.JRViewer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewBancos;
import vista.gui.mantenimiento.frmNewCuentaBancaria;
import vista.gui.mantenimiento.frmNewTarjetas;

/** Banks (with their printed list), bank accounts and cards are kept. */
class frmListBancosTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        Pantalla.cerrarTodo();
    }

    /**
     * Polls up to 20 s for any showing dialog that contains a JRViewer, which is how the printed
     * bank list appears.
     */
    private static boolean vistaPrevia() {
        return Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && Ui.find((JDialog) w, JRViewer.class, v -> true) != null) {
                    return true;
                }
            }
            return false;
        }, 20000);
    }

    @Test
    void bancosCuentasYTarjetas() {
        Ui.answerDialogs();
        String n = String.valueOf(System.nanoTime() % 100000);
        frmListBancos bancos = new frmListBancos();
        frmNewBancos banco = Pantalla.abrir(bancos, "btnNuevo1", frmNewBancos.class, "cboEmpresa");
        Pantalla.textos(banco, "txtDescripcion", "Banco Prueba " + n);
        Pantalla.pulsar(banco, "btnGrabar");
        // Only the description is filled, so the save asks for the required fields.
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        Pantalla.textos(banco, "txtDescripcion", "Banco Prueba " + n, "txtNombreCorto", "BP" + n);
        Pantalla.pulsar(banco, "btnGrabar");
        assertTrue(Ui.waitMessage("exitosamente", 10000));
        // The bank is looked up in upper case with caja_banco true; its id is reused for the
        // account below.
        int idBanco = ((Number) Db.value("select id_cajabanco from cajabanco where caja_banco and descripcion = ?", "BANCO PRUEBA " + n)).intValue();
        // The description repeats the bank just saved, so this third save is refused as already
        // registered.
        Pantalla.textos(banco, "txtDescripcion", "Banco Prueba " + n, "txtNombreCorto", "BP");
        Pantalla.pulsar(banco, "btnGrabar");
        assertTrue(Ui.waitMessage("ya ha sido registrado", 10000));
        Ui.onEdt(banco::dispose);
        // jButton8 prints the bank list, and vistaPrevia waits for its preview.
        Pantalla.pulsar(bancos, "jButton8");
        assertTrue(vistaPrevia());

        frmListCuentaBancaria cuentas = new frmListCuentaBancaria();
        JTable grid = Ui.field(cuentas, "tblGrid");
        frmNewCuentaBancaria cuenta = Pantalla.abrir(cuentas, "btnNuevo1", frmNewCuentaBancaria.class, "cboBanco");
        // Selects the bank by id through the component's own model type, not by display text.
        Ui.onEdt(() -> ((Components.ComboBox.ComboBoxModel) Ui.field(cuenta, "cboBanco")).setSelectedValue(idBanco));
        // the accounting account comes from the chart of accounts picker (F1), which sets these three
        long plan = ((Number) Db.value("select id_plancuenta from plan_cuenta where nro_cuenta = '1041' and id_empresa = 1")).longValue();
        Ui.onEdt(() -> {
            try {
                // Looked up on frmNewCuentaBancaria itself and set on the event thread with the id
                // read above.
                java.lang.reflect.Field f = frmNewCuentaBancaria.class.getDeclaredField("ID_CUENTACONTABLE");
                f.setAccessible(true);
                f.set(cuenta, plan);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // The number and name are typed to match the chosen ledger account, as the picker would
        // fill them.
        Pantalla.textos(cuenta, "txtNrocuentabancaria", "555-" + n, "txtNroCuenta", "1041", "txtNombreCuenta", "CUENTAS CORRIENTES OPERATIVAS");
        Pantalla.pulsar(cuenta, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cuenta_bancaria where nro_cuenta = ? and id_banco = ?", "555-" + n, idBanco) == 1, 10000));
        Ui.onEdt(cuenta::dispose);
        // Selects the row whose column 2 shows the new account number before the editor opens.
        assertTrue(Pantalla.elegir(grid, 2, "555-" + n));
        // editing shows the ledger account's number and name, so the account saves as it stands
        frmNewCuentaBancaria editaCuenta = Pantalla.abrir(cuentas, "btnEditar1", frmNewCuentaBancaria.class, "cboBanco");
        Pantalla.textos(editaCuenta, "txtNrocuentabancaria", "556-" + n);
        Pantalla.pulsar(editaCuenta, "btnGrabar");
        // The edit must keep the ledger account id while changing the account number.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from cuenta_bancaria where nro_cuenta = ? and id_plancuenta = ?", "556-" + n, plan) == 1, 10000));

        frmListTarjetas tarjetas = new frmListTarjetas();
        JTable gridT = Ui.field(tarjetas, "tblGrid");
        frmNewTarjetas tarjeta = Pantalla.abrir(tarjetas, "btnNuevo1", frmNewTarjetas.class, "cboEstado");
        Pantalla.textos(tarjeta, "txtDescCompleta", "Diners " + n);
        Pantalla.pulsar(tarjeta, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tarjeta where denominacion = ?", "DINERS " + n) == 1, 10000));
        Ui.onEdt(tarjeta::dispose);
        // Card names are stored upper-cased, so the row is found as DINERS followed by n.
        assertTrue(Pantalla.elegir(gridT, 1, "DINERS " + n));
        frmNewTarjetas edita = Pantalla.abrir(tarjetas, "btnEditar1", frmNewTarjetas.class, "cboEstado");
        Pantalla.textos(edita, "txtDescCompleta", "Diners Club " + n);
        Pantalla.pulsar(edita, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tarjeta where denominacion = ?", "DINERS CLUB " + n) == 1, 10000));
        // No row keeps the old name, so the edit renamed the card rather than adding one.
        assertEquals(0, Db.count("select count(*) from tarjeta where denominacion = ?", "DINERS " + n));
    }
}
