/*
 * Checks that posting the sales sub-journal for the current month creates a balanced ledger entry
 * for a sale whose voucher has accounts, skips a sale whose voucher has none, and that the
 * screen's reset removes the entry again. The helper venta writes the sales straight into
 * facturacion. The test then logs in, builds the screen on the event thread and picks the
 * sub-journal, year and month. It clicks the first row's fourth cell and reads the posted entry
 * back from the database.
 */
package vista.gui.Contabilidad.configuracion;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.time.LocalDate;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** The month's sales documents of the sales sub-journal are posted to the ledger, and reset. */
class frmContabilizarAuxiliaresTest {

    /**
     * Inserts a sale in branch 1, series T001, for a fixed customer, and returns the id given by
     * the returning clause. The value is total minus IGV and the net equals the total: total
     * 118.00 with IGV 18.00 stores value 100.00, IGV 18.00, and total and net 118.00. A malformed
     * amount string makes the BigDecimal constructor throw before anything is inserted.
     */
    static Object venta(int comprobante, String numero, String total, String igv) {
        return Db.value("insert into facturacion (id_sucursal, id_comprobante, serie, numero, id_cliente, doc_cliente, nomape_cliente,"
                + " valor_venta, imp_igv, imp_total, imp_neto) values (1, ?, 'T001', ?, '00000005', '12345678', 'CLIENTE PRUEBA', ?, ?, ?, ?)"
                + " returning id_facturacion", comprobante, numero, new java.math.BigDecimal(total).subtract(new java.math.BigDecimal(igv)),
                new java.math.BigDecimal(igv), new java.math.BigDecimal(total), new java.math.BigDecimal(total));
    }

    @Test
    void contabilizaLasVentasDelMesYLasResetea() throws Exception {
        // Ingresar is static and non-public, hence the reflection and the null target; it must
        // return true before any screen is used.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // The nanosecond clock modulo 10000000 gives a number of at most seven digits that changes
        // between runs; both sales share it, so the voucher-32 sale can later be found by number.
        String n = String.valueOf(System.nanoTime() % 10000000);
        Object factura = venta(3, n, "118.00", "18.00");
        venta(32, n, "50.00", "0.00"); // a voucher without accounts in the sub-journal
        LocalDate hoy = LocalDate.now();

        // The one-element array lets the lambda that runs on the event thread hand the built
        // screen back to the test.
        frmContabilizarAuxiliares[] s = new frmContabilizarAuxiliares[1];
        Ui.onEdt(() -> {
            s[0] = new frmContabilizarAuxiliares();
            Ui.<JComboBox>field(s[0], "cmbAuxiliar").setSelectedIndex(0); // VENTAS: its sub-journals
            Ui.<JComboBox>field(s[0], "cmbAnio").setSelectedItem(String.valueOf(hoy.getYear()));
            Ui.<ComboBoxModel>field(s[0], "cboMes").setSelectedValue(hoy.getMonthValue());
        });
        JTable grid = Ui.field(s[0], "tblTable");
        // Once sub-journal, year and month are set, the first row must be the sales register,
        // because the click below acts on row 0.
        assertEquals("REGISTRO DE VENTAS", grid.getValueAt(0, 1));
        Ui.later(() -> {
            grid.setRowSelectionInterval(0, 0);
            // The click lands two pixels inside the cell at row 0, column 3, so the grid resolves
            // it to that cell; a single click is enough to start posting.
            Rectangle r = grid.getCellRect(0, 3, true);
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
        });
        assertTrue(Ui.waitMessage("Documentos contabilizados", 10000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitMessage("Documentos sin configuración contable: ", 1000));
        // The entry's origin key is V:, the sale id and :1, the same pattern the voucher-32 query
        // builds in SQL.
        String origen = "V:" + factura + ":1";
        assertEquals(1, Db.count("select count(*) from asiento_contable where origen = 'A' and id_origen = ?", origen));
        // total to 12, IGV to 40, the value to 70: the entry balances
        assertEquals("1212 118.00 0.00|40111 0.00 18.00|70111 0.00 100.00", Db.value("select string_agg(p.nro_cuenta || ' ' || d.debe_das"
                + " || ' ' || d.haber_das, '|' order by d.item) from asiento_contable a join det_asiento d on d.id_asiento = a.id_asiento"
                + " join plan_cuenta p on p.id_plancuenta = d.id_plancuenta where a.id_origen = ?", origen));
        // The voucher-32 sale carrying this run's number must have no entry under that key, which
        // matches the warning about documents without accounting setup.
        assertEquals(0, Db.count("select count(*) from asiento_contable a join facturacion f on a.id_origen = 'V:' || f.id_facturacion || ':1'"
                + " where f.id_comprobante = 32 and f.numero = ?", n));

        Ui.later(() -> Ui.<JButton>field(s[0], "jButton1").doClick());
        assertTrue(Ui.waitMessage("Reseteo efectuado con exito", 10000), String.valueOf(Ui.messages));
        // After the reset no entry with the key remains at all, whatever its origen value.
        assertEquals(0, Db.count("select count(*) from asiento_contable where id_origen = ?", origen));
    }
}
