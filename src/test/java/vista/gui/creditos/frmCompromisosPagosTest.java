/*
 * Saves a follow-up note on a quote through frmCompromisosPagos and checks that it lands in
 * seguimiento_cotizacion under the quote's id and branch 1. The quote is inserted directly as a
 * pedido row flagged cotizacion. Its V_CABCOTIZACION row is then passed to the dialog as its data.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ListTableModel;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.caja.Sesion;

/** A payment commitment is noted on a quote, opened from its row of V_CABCOTIZACION. */
class frmCompromisosPagosTest {

    @Test
    void anotaElCompromisoEnLaCotizacionDeSuSucursal() {
        Sesion.abrir();
        // a sequence number is spent first, so the quote's id is not its branch's 1
        Db.value("select nextval('pedido_id_pedido_seq')");
        // The returned id_pedido is used both to read the view row and to check the saved note.
        Object id = Db.value("insert into pedido (id_sucursal, id_comprobante, serie, numero, id_cliente, cotizacion)"
                + " values (1, 1, '0001', ?, '00000002', true) returning id_pedido", String.format("%07d", System.nanoTime() % 10000000));
        ListTableModel data = Db.query("select * from V_CABCOTIZACION where id_cotizapreventa = ?", id);
        frmCompromisosPagos[] d = new frmCompromisosPagos[1];
        Ui.onEdt(() -> d[0] = new frmCompromisosPagos(null, true, 0, data));
        Ui.onEdt(() -> {
            Ui.<JTextField>field(d[0], "txtTema").setText("PAGO DE LA PRIMERA CUOTA");
            Ui.<javax.swing.JTextArea>field(d[0], "txtContenido").setText("El cliente paga el viernes");
        });
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(d[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 5000), String.valueOf(Ui.messages));
        // Exactly one row with the typed topic must exist for this quote and branch.
        assertEquals(1, Db.count("select count(*) from seguimiento_cotizacion where id_pedido = ? and id_sucursal = 1"
                + " and tema = 'PAGO DE LA PRIMERA CUOTA'", id));
        Ui.onEdt(() -> d[0].dispose());
    }
}
