/*
 * Seeds a series-managed product, a purchase and one serial for it, then runs both previews of the
 * form and waits for each to show that serial. The serial comes from a sequence, so each run looks
 * for a new text.
 */
package Reportes.Almacen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Reporte;
import testutil.Sesion;
import testutil.Ui;

/** Series por producto y almacén: a product's series and the grouped series preview on their templates. */
class frmListSeriesXproductoAlmacenTest {

    @Test
    void vistaPreviaDeSeries() {
        assertTrue(Sesion.ingresar("admin", "admin"));
        Ui.answerDialogs();
        // on conflict do nothing lets reruns keep the existing product.
        Db.query("insert into producto (id_producto, codigo, nombre_largo, id_familia, id_marca, inventariado, gestiona_series)"
                + " values ('S00024', 'S00024', 'Taladro percutor', '001', '001', true, true) on conflict do nothing returning 1");
        // The new id is the highest plus one, or 1 on an empty table.
        Db.query("insert into compra (id_compra, anio, id_mes, id_sucursal, id_proveedor, id_comprobante, serie, nro_doc_compra, fec_compra)"
                + " select coalesce(max(id_compra), 0) + 1, 2026, 1, 1, 'P0100', 3, 'F024', '24', now() from compra returning 1");
        // The serial is linked to the highest id__compra, and its returned text is what both
        // previews must contain.
        String serie = (String) Db.value("insert into serie_compra (id__compra, nro_serie, id_producto, id_unimed, id_almacen)"
                + " select max(id__compra), 'TAL-' || nextval('codigo_barra_seq'), 'S00024', 1, 1 from compra returning nro_serie");
        frmListSeriesXproductoAlmacen f = new frmListSeriesXproductoAlmacen();
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f, "txtCodigo")).setText("S00024");
            ((JTextField) Ui.field(f, "txtDescripcion")).setText("Taladro percutor");
            ((AbstractButton) Ui.field(f, "jButton9")).doClick();
        });
        String[] texto = new String[1];
        // The text read last is kept for the failure message; the wait allows 15 seconds.
        assertTrue(Ui.waitFor(() -> (texto[0] = Reporte.leer("Vista previa")).contains(serie), 15000), texto[0] + Ui.messages);
        Ui.onEdt(() -> {
            ((AbstractButton) Ui.field(f, "rdbPorProducto")).doClick();
            ((AbstractButton) Ui.field(f, "jButton6")).doClick();
        });
        assertTrue(Ui.waitFor(() -> (texto[0] = Reporte.leer("Vista previa")).contains(serie), 15000), texto[0] + Ui.messages);
    }
}
