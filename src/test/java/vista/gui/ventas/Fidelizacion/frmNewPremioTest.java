/*
 * Walks through three loyalty screens in sequence. frmNewPremio first rejects an empty save, then
 * saves a prize of product 000001 worth 150 points under a time-based name, and the prize's id is
 * read back by that name. frmNewAsignaPremio opens with a customer map holding 100 points. Giving
 * that prize is refused until the points label reads 300, after which one canje_puntos row of 150
 * points must exist. Finally, frmNewReglaCatalogo saves a discount rule with one product picked in
 * frmNewCondicionGrupo, checked by name, discount and discount type.
 */
package vista.gui.ventas.Fidelizacion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.Reglasdescuentos.frmNewCondicionGrupo;
import vista.gui.ventas.Reglasdescuentos.frmNewReglaCatalogo;
import vista.gui.ventas.frmListCotizacionTest;

/** A prize is saved and given to a customer for his points (refused without enough points); a discount rule with its product is saved. */
class frmNewPremioTest {

    @Test
    void premioCanjeYReglaDeDescuento() throws Exception {
        frmListCotizacionTest.login();
        // The nanosecond suffix, below 100000, makes a clash with an earlier run's prize unlikely,
        // so the lookup by description finds this one.
        String nombre = "PREMIO " + System.nanoTime() % 100000;
        frmNewPremio p = new frmNewPremio(null, false);
        // Saving with nothing filled must show the missing-prize message before any field is set.
        Ui.onEdt(() -> ((JButton) Ui.field(p, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("premio este seleccionado", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(p, "txtIdProducto")).setText("000001");
            ((JTextField) Ui.field(p, "txtProducto")).setText(nombre);
            // CargarUnidadBase fills the unit combo for 000001 so index 0 exists when it is
            // selected next.
            Ui.call(p, "CargarUnidadBase", "000001");
            ((JComboBox) Ui.field(p, "cmbUnidadBase")).setSelectedIndex(0);
            ((JTextField) Ui.field(p, "txtCantidad")).setText("1");
            ((JTextField) Ui.field(p, "txtPuntos")).setText("150");
        });
        Ui.later(() -> ((JButton) Ui.field(p, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Registro grabado", 10000), String.valueOf(Ui.messages));
        // If no prize has that description, the value is null and the cast fails here.
        int premio = ((Number) Db.value("select id from premio where descripcion = ?", nombre)).intValue();

        // frmNewAsignaPremio takes the customer's id, name and points as strings in this map.
        Map<String, String> cliente = new HashMap<>();
        cliente.put("clienteId", "00000002");
        cliente.put("cliente", "DISTRIBUIDORA NORTE S.A.C.");
        cliente.put("puntos", "100");
        frmNewAsignaPremio a = new frmNewAsignaPremio(null, false, cliente);
        JComboBox cmb = Ui.field(a, "cmbPremio");
        // The combo fills after the dialog opens, so the test waits. The loop keeps the last item
        // whose text equals the new prize's name, or -1 if none does.
        assertTrue(Ui.waitFor(() -> cmb.getItemCount() > 0, 10000));
        int idx = -1;
        for (int i = 0; i < cmb.getItemCount(); i++) {
            if (nombre.equals(String.valueOf(cmb.getItemAt(i)))) {
                idx = i;
            }
        }
        int sel = idx;
        Ui.onEdt(() -> cmb.setSelectedIndex(sel));
        // 100 points are not enough for 150
        Ui.later(() -> ((JButton) Ui.field(a, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("suficientes puntos", 10000), String.valueOf(Ui.messages));
        // Raising the label to 300 lets the second attempt pass. Ui.messages is cleared because it
        // still holds the earlier Registro grabado from the prize save, which would satisfy the
        // next wait at once.
        Ui.onEdt(() -> ((javax.swing.JLabel) Ui.field(a, "lblPuntos")).setText("300"));
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(a, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("Registro grabado", 10000), String.valueOf(Ui.messages));
        // The points recorded are the prize's 150, not the customer's 300.
        assertEquals(1, Db.count("select count(*) from canje_puntos where premio_id = ? and id_cliente = '00000002' and puntos = 150", premio));

        // discount rule
        String regla = "REGLA " + System.nanoTime() % 100000;
        // The rule runs from today to 30 days ahead, where 86400000 ms is one day.
        frmNewReglaCatalogo r = new frmNewReglaCatalogo(null, false);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(r, "txtNombre")).setText(regla);
            ((JTextField) Ui.field(r, "txtCantidad")).setText("10");
            ((JTextField) Ui.field(r, "txtDscto")).setText("5");
            ((com.toedter.calendar.JDateChooser) Ui.field(r, "txtFechaDesde")).setDate(new java.util.Date());
            ((com.toedter.calendar.JDateChooser) Ui.field(r, "txtFechaHasta")).setDate(new java.util.Date(System.currentTimeMillis() + 86400000L * 30));
            ((JComboBox) Ui.field(r, "cmbDivisa")).setSelectedIndex(0);
            ((JComboBox) Ui.field(r, "cmbTipoDscto")).setSelectedIndex(1);
            ((JComboBox) Ui.field(r, "cmbEstado")).setSelectedIndex(0);
        });
        // btnAgregar opens frmNewCondicionGrupo, which the test finds by polling the open windows.
        Ui.later(() -> ((JButton) Ui.field(r, "btnAgregar")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmNewCondicionGrupo.class) != null, 10000));
        frmNewCondicionGrupo g = Ui.window(frmNewCondicionGrupo.class);
        Ui.onEdt(() -> {
            JTextField b = Ui.field(g, "txtBuscar");
            b.setText("P001");
            // Searching P001 through the action event, then picking and accepting row 0, all
            // happen in one event-thread block.
            b.postActionEvent();
            ((JTable) Ui.field(g, "tblGrid")).setRowSelectionInterval(0, 0);
            ((JButton) Ui.field(g, "btnAceptar")).doClick();
        });
        // The rule's Model must hold exactly the one product row before the rule is accepted.
        assertTrue(Ui.waitFor(() -> ((javax.swing.table.TableModel) Ui.field(r, "Model")).getRowCount() == 1, 10000));
        Ui.later(() -> ((JButton) Ui.field(r, "btnAceptar")).doClick());
        assertTrue(Ui.waitMessage("procesado con exito", 10000), String.valueOf(Ui.messages));
        // Index 1 of cmbTipoDscto is expected to be stored as id_tipodscto 2.
        assertEquals(1, Db.count("select count(*) from regla_descuento where nombre = ? and descuento = 5 and id_tipodscto = 2", regla));
    }
}
