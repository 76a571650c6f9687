/*
 * Drives the fee-receipt list: two receipts are saved through the receipt dialog opened from the
 * list and counted in v_rbohonorarios. The second is reopened and its gloss changed without
 * doubling its line, and the first is annulled. A receipt with no supplier must be refused. abrir
 * waits for the receipt window, grabar saves and disposes it, and fila finds a row by the end of
 * column 1.
 */
package vista.gui.caja.listado;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;
import vista.gui.caja.frmNewEgreso;
import vista.gui.caja.frmNewReciboHonorarios;

/** Fee receipts are registered from their list, listed, edited and annulled. */
class frmListReciboPorHonorariosTest {

    static frmListReciboPorHonorarios screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmListReciboPorHonorarios());
    }

    static frmNewEgreso abrir(String boton) {
        // Only opens and waits for the window; callers fill the fields.
        Ui.later(() -> Ui.<JButton>field(screen, boton).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewReciboHonorarios.class) != null, 10000));
        return Ui.window(frmNewReciboHonorarios.class);
    }

    static void grabar(frmNewEgreso dlg, String mensaje) {
        // Cleared so only this save's message can satisfy the wait.
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage(mensaje, 5000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> dlg.dispose());
    }

    @Test
    void registraListaEditaYAnulaRecibos() {
        String n = String.format("%07d", System.nanoTime() % 10000000);
        // Second number: first digit dropped and 2 appended, e.g. "6789012" and "7890122".
        String[] numeros = {n, n.substring(1) + "2"};
        for (String numero : numeros) {
            frmNewEgreso dlg = abrir("btnNuevo1");
            Ui.onEdt(() -> {
                Sesion.poner(dlg, "Id_proveedor", "P1201");
                Ui.<JTextField>field(dlg, "txtNombre").setText("SERVICIOS GENERALES EL ALBA S.A.C.");
                Ui.call(dlg, "CargarDireccion", "P1201");
                Ui.<com.toedter.calendar.JDateChooser>field(dlg, "txtFechaCompra").setDate(new java.util.Date());
                Ui.<ComboBoxModel>field(dlg, "cboComprobante").setSelectedValue(44);
                Ui.<JTextField>field(dlg, "txtSerie").setText("E001");
                Ui.<JTextField>field(dlg, "txtNumero").setText(numero);
                Ui.<ComboBoxModel>field(dlg, "cboOperacion").setSelectedValue(2);
                // Adds the fee line; its amount 1500.00 and quantity 1 give the 1500 total checked
                // below.
                Ui.call(dlg, "AgregandoLineas", 2, new String[]{"4", "HONORARIOS PROFESIONALES"});
                ModelClass m = Ui.field(dlg, "ModelCab");
                m.setValueAt("1500.00", 0, frmNewEgreso.COLUM_IMPORTE);
                Sesion.poner(dlg, "op_det", 1);
                m.setValueAt("1", 0, frmNewEgreso.COLUM_CANTIDAD);
            });
            // Waits for the supplier's addresses requested by CargarDireccion before saving.
            assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboDireccion") != null && Ui.<JComboBox>field(dlg, "cmbDireccion").getItemCount() > 0, 5000));
            // Makes the typed total equal the computed one so the save is not refused.
            Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtTotalCompra").setText(Ui.<JTextField>field(dlg, "txtTotal").getText()));
            grabar(dlg, "procesada exitosamente");
        }
        // The cast passes the two numbers as the query's two parameters.
        assertEquals(2, Db.count("select count(*) from v_rbohonorarios where nro_doc_compra in (?, ?) and imp_total = 1500", (Object[]) numeros));

        JTable grid = Ui.field(screen, "tblGrid");
        Ui.onEdt(() -> Ui.call(screen, "listar", ""));
        // Polled because listar may return before the grid is filled.
        assertTrue(Ui.waitFor(() -> fila(grid, numeros[1]) >= 0, 5000), "listed");
        Ui.sleep(1000);

        // edit the second: its gloss
        Ui.onEdt(() -> grid.changeSelection(fila(grid, numeros[1]), 1, false, false));
        frmNewEgreso dlg = abrir("btnEditar1");
        // Waits for the single saved line to load into ModelCab, so the save writes back the line
        // and not an empty detail.
        assertTrue(Ui.waitFor(() -> Ui.<ModelClass>field(dlg, "ModelCab").getRowCount() == 1, 10000), "its line is loaded");
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtGlosa").setText("HONORARIOS DICIEMBRE"));
        grabar(dlg, "procesada exitosamente");
        assertEquals("HONORARIOS DICIEMBRE", Db.value("select glosa from compra where egreso and nro_doc_compra = ?", numeros[1]));
        // Exactly one detail line remains, so the edit did not add a second.
        assertEquals(1, Db.count("select count(*) from det_egreso d join compra c using (id__compra) where c.nro_doc_compra = ?", numeros[1]));

        // annul the first
        Ui.onEdt(() -> Ui.call(screen, "listar", ""));
        // The grid is reloaded before selecting, so fila sees the current rows.
        Ui.sleep(1000);
        Ui.onEdt(() -> grid.changeSelection(fila(grid, numeros[0]), 1, false, false));
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(screen, "btnAnular").doClick());
        assertTrue(Ui.waitMessage("ha sido anulado", 5000), String.valueOf(Ui.messages));
        // An annulled receipt is left with id_estado 3.
        assertEquals(3, Db.value("select id_estado from compra where egreso and nro_doc_compra = ?", numeros[0]));
    }

    @Test
    void unReciboSinProveedorNoSeGraba() {
        frmNewEgreso dlg = abrir("btnNuevo1");
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtNumero").setText("9999999"));
        // Only a number is typed, so the save stops at the required-fields check.
        grabar(dlg, "campos obligatorios");
        // The refused receipt must not reach compra.
        assertEquals(0, Db.count("select count(*) from compra where nro_doc_compra = '9999999'"));
    }

    static int fila(JTable grid, String numero) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            if (String.valueOf(grid.getValueAt(i, 1)).endsWith(numero)) {
                return i;
            }
        }
        return -1;
    }
}
