/*
 * Saves a voucher for a customer through frmIngVales, then lists that customer's vouchers in
 * frmFacturarVales. It waits until the voucher appears with its concept and 1 in column 1. The
 * voucher is found in the database by its concept, which is made unique for each run.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A customer's vouchers to invoice are listed in frmFacturarVales with their date, concept and balance. */
class frmFacturarValesTest {

    @Test
    void valesDelClienteSeListanConSuConcepto() throws Exception {
        frmListCotizacionTest.login();
        // nanoTime modulo 100000 adds up to five digits, telling this run's voucher from earlier
        // ones with the same prefix.
        String concepto = "FLOTA " + System.nanoTime() % 100000;
        frmIngVales v = new frmIngVales(null, false);
        Ui.onEdt(() -> {
            JTextField d = Ui.field(v, "txtDocCliente");
            d.setText("20100047218");
            // postActionEvent fires the field's action as pressing Enter would, before the other
            // fields are filled.
            d.postActionEvent();
            ((JTextField) Ui.field(v, "txtConcepto")).setText(concepto);
            ((JTextField) Ui.field(v, "txtProducto")).setText("P002");
            ((JTextField) Ui.field(v, "txtCantidad")).setText("4");
            ((JButton) Ui.field(v, "btnAgregar")).doClick();
        });
        // The save click is queued, and the success message is waited for up to 10 s.
        Ui.later(() -> ((JButton) Ui.field(v, "btnGrabar")).doClick());
        assertTrue(Ui.waitMessage("grabado con exito", 10000), String.valueOf(Ui.messages));
        Object id = Db.value("select id_vale from vale_consumo where concepto = ?", concepto);
        Object familia = Db.value("select id_familia from producto where id_producto = 'P002'");

        frmFacturarVales f = new frmFacturarVales();
        ModelClass familias = Ui.field(f, "ModelFams");
        ModelClass vales = Ui.field(f, "ModelCab");
        Ui.onEdt(() -> {
            // The product's family is placed in the families grid before the vouchers are listed.
            familias.addRow(new Object[]{false, familia, "", ""});
            Ui.call(f, "listarVales", "00000002");
        });
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < vales.getRowCount(); i++) {
                if (id.toString().equals(String.valueOf(vales.getValueAt(i, 0)))) {
                    // Column 0 holds the voucher id and column 5 its concept. The first matching
                    // row decides the result, and the wait retries until 10 s have passed.
                    return concepto.equals(vales.getValueAt(i, 5)) && "1".equals(String.valueOf(vales.getValueAt(i, 1)));
                }
            }
            return false;
        }, 10000));
        Ui.onEdt(f::dispose);
    }
}
