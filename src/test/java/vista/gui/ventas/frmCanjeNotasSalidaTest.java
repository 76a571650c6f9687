/*
 * Records a warehouse exit note through database functions. The test then opens the exit-note
 * exchange form as a user whose todas_ventas flag is off and lists the notes. It waits until the
 * new note, matched by its id_movimiento in column 11, shows admin as its maker in column 4.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;

/** A seller who sees only his own sales finds his exit notes to invoice, with who made them. */
class frmCanjeNotasSalidaTest {

    @Test
    void notaDelVendedorSeListaConSuResponsable() throws Exception {
        frmListCotizacionTest.login();
        Db.value("select mensaje from fn_actualizar_stock('P002', 1, 10)");
        Object mov = Db.value("select id_movimiento from fn_grabar_nota_almacen(0, false, 1, 1, null, '000', '', null, '', '', 'VENTA', '', '1', "
                + "'[[\"P002\",\"\",1,\"1\",\"9.90\",\"-\"]]')");
        frmCanjeNotasSalida f = new frmCanjeNotasSalida();
        Security.EUsuario u = Ui.field(f, "ListUsuario");
        java.lang.reflect.Field todas = Security.EUsuario.class.getDeclaredField("todas_ventas");
        todas.setAccessible(true);
        // The flag is switched off through reflection, as for a seller limited to his own sales.
        todas.set(u, false);
        ModelClass notas = Ui.field(f, "ModelVenta");
        Ui.onEdt(() -> Ui.call(f, "ListarVentas", "", 3));
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < notas.getRowCount(); i++) {
                if (mov.toString().equals(String.valueOf(notas.getValueAt(i, 11)))) {
                    // Once the note's row is found, column 4 decides the result. waitFor keeps
                    // polling on false until 10 s have passed.
                    return "admin".equals(notas.getValueAt(i, 4));
                }
            }
            return false;
        }, 10000));
        Ui.onEdt(f::dispose);
    }
}
