package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** An exit note made out to a customer in frmNotaSalidaDirecta takes the stock out and keeps its own series and number. */
class NotaSalidaDirectaTest {

    @Test
    void notaSalidaDirectaDescuentaStock() throws Exception {
        vista.gui.ventas.frmListCotizacionTest.login();
        // two units come in first, so that the exit finds them
        Db.query("select * from fn_grabar_nota_almacen(null, true, 1, 1, null, '', null, null, '', '', 'INGRESO', '', '1', ?)",
                "[[\"P001\", \"ARROZ\", 1, 2, 100, \"-\"]]");
        Object antes = Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = 'P001' and id_almacen = 1");
        frmNotaSalidaDirecta f = new frmNotaSalidaDirecta();
        Ui.sleep(1000);
        ModelClass lineas = Ui.field(f, "ModelCab");
        // the product as the product search hands it over (code, name, stock control, -, list, unit id, unit, factor,
        // minimum, cost, prices 1-3, product id)
        String[] dat = {"P001", "ARROZ SUPERIOR SACO 50KG", "true", "", "1", "1", "UND", "1", "1", "100", "150", "150", "150", "P001"};
        Ui.onEdt(() -> {
            Ui.call(f, "AddNewLine", 2, dat);
            lineas.setValueAt("2", 0, 6);
        });
        String numero = ((javax.swing.JTextField) Ui.field(f, "txtNumero")).getText();
        Ui.later(() -> Ui.call(f, "OpGrabar"));
        assertTrue(Ui.waitMessage("seguro", 10000), String.valueOf(Ui.messages));
        Ui.answer = 1; // no print
        assertTrue(Ui.waitMessage("exito", 10000), String.valueOf(Ui.messages));
        Ui.answer = 0;
        Object mov = Db.value("select max(id_movimiento) from movimiento_almacen where origen = 'NOTA' and not ingreso");
        assertEquals(1, Db.count("select count(*) from movimiento_almacen where id_movimiento = ? and id_comprobante = 9 and numero = ?",
                mov, Integer.parseInt(numero)));
        assertEquals(1, Db.count("select count(*) from det_movimiento_almacen where id_movimiento = ? and id_producto = 'P001' and cantidad = 2", mov));
        assertEquals(0, new BigDecimal(antes.toString()).subtract(new BigDecimal("2")).compareTo(new BigDecimal(
                Db.value("select sum(stock) from stock_almacen where id_producto = 'P001' and id_almacen = 1").toString())));
    }
}
