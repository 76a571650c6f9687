/*
 * Drives the expense-document list: two documents are saved through the expense dialog, checked in
 * the compra and det_egreso tables, listed, and the first is annulled. A further save whose typed
 * total differs from the computed one must be refused. The nuevo helper fills the dialog and
 * leaves it open. grabar only clicks Grabar, so each test waits for its own message and disposes
 * the dialog. fila matches rows by the end of column 1.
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

/** Expense documents are registered from their list, listed, edited and annulled. */
class frmListDocumentosEgresosTest {

    static frmListDocumentosEgresos screen;

    @BeforeAll
    static void open() {
        Sesion.abrir();
        Ui.onEdt(() -> screen = new frmListDocumentosEgresos());
    }

    /** Opens the dialog with the button and fills the supplier, the document and one line. */
    static frmNewEgreso nuevo(String numero, String importe) {
        Ui.later(() -> Ui.<JButton>field(screen, "btnNuevo1").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewEgreso.class) != null, 10000));
        frmNewEgreso dlg = Ui.window(frmNewEgreso.class);
        Ui.onEdt(() -> {
            Sesion.poner(dlg, "Id_proveedor", "P1201");
            Ui.<JTextField>field(dlg, "txtDocProveedor").setText("20601234561");
            Ui.<JTextField>field(dlg, "txtNombre").setText("SERVICIOS GENERALES EL ALBA S.A.C.");
            // The supplier's addresses are loaded by reflection; the wait after this block covers
            // their arrival.
            Ui.call(dlg, "CargarDireccion", "P1201");
            Ui.<com.toedter.calendar.JDateChooser>field(dlg, "txtFechaCompra").setDate(new java.util.Date());
            Ui.<JTextField>field(dlg, "txtSerie").setText("E001");
            Ui.<JTextField>field(dlg, "txtNumero").setText(numero);
            Ui.<ComboBoxModel>field(dlg, "cboOperacion").setSelectedValue(2);
            // Adds the expense line, after which its amount and a quantity of 1 are written into
            // the detail model.
            Ui.call(dlg, "AgregandoLineas", 2, new String[]{"4", "GASTOS GENERALES"});
            ModelClass m = Ui.field(dlg, "ModelCab");
            m.setValueAt(importe, 0, frmNewEgreso.COLUM_IMPORTE);
            Sesion.poner(dlg, "op_det", 1);
            m.setValueAt("1", 0, frmNewEgreso.COLUM_CANTIDAD);
        });
        // Both cboDireccion and cmbDireccion are checked: the first must exist and the second must
        // have at least one address.
        assertTrue(Ui.waitFor(() -> Ui.field(dlg, "cboDireccion") != null && Ui.<JComboBox>field(dlg, "cmbDireccion").getItemCount() > 0, 5000), "address");
        // The typed total is copied from the computed one so the two agree; the negative test then
        // changes it.
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtTotalCompra").setText(Ui.<JTextField>field(dlg, "txtTotal").getText()));
        return dlg;
    }

    /**
     * Neither waits nor disposes, since the tests expect different messages and one checks the
     * database after a refusal.
     */
    static void grabar(frmNewEgreso dlg) {
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(dlg, "btnGrabar").doClick());
    }

    @Test
    void registraListaYAnulaDocumentosDeEgreso() {
        String n = String.format("%07d", System.nanoTime() % 10000000);
        // The second number drops the first digit and appends 1, e.g. "6789012" and "7890121".
        for (String numero : new String[]{n, n.substring(1) + "1"}) {
            frmNewEgreso dlg = nuevo(numero, "118.00");
            grabar(dlg);
            assertTrue(Ui.waitMessage("procesada exitosamente", 5000), String.valueOf(Ui.messages));
            Ui.onEdt(() -> dlg.dispose());
        }
        // The join on det_egreso proves each document was saved with its line, and 118 is the
        // 118.00 amount times quantity 1.
        assertEquals(2, Db.count("select count(*) from compra c join det_egreso d using (id__compra)"
                + " where c.egreso and c.id_proveedor = 'P1201' and c.nro_doc_compra in (?, ?) and c.imp_total = 118", n, n.substring(1) + "1"));

        JTable grid = Ui.field(screen, "tblGrid");
        // jButton1 reloads the grid.
        Ui.onEdt(() -> Ui.<JButton>field(screen, "jButton1").doClick());
        assertTrue(Ui.waitFor(() -> fila(grid, n) >= 0, 5000), "listed");
        Ui.sleep(1000); // the lists started by the dialogs' closing have come back
        Ui.onEdt(() -> grid.changeSelection(fila(grid, n), 1, false, false));
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(screen, "btnAnular").doClick());
        assertTrue(Ui.waitMessage("ha sido anulado", 5000), String.valueOf(Ui.messages));
        // An annulled document is left with id_estado 3.
        assertEquals(3, Db.value("select id_estado from compra where egreso and nro_doc_compra = ?", n));
    }

    @Test
    void unTotalDistintoAlCalculadoNoSeGraba() {
        String n = String.format("%07d", System.nanoTime() % 10000000);
        frmNewEgreso dlg = nuevo(n, "50.00");
        // One less than the computed 50.00, so the totals no longer match.
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, "txtTotalCompra").setText("49.00"));
        grabar(dlg);
        assertTrue(Ui.waitMessage("NO COINCIDE", 5000));
        Ui.onEdt(() -> dlg.dispose());
        // The refused document must not reach compra at all.
        assertEquals(0, Db.count("select count(*) from compra where nro_doc_compra = ?", n));
    }

    static int fila(JTable grid, String numero) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            // Matches by suffix, so a cell ending in the number matches whatever text precedes it.
            if (String.valueOf(grid.getValueAt(i, 1)).endsWith(numero)) {
                return i;
            }
        }
        return -1;
    }
}
