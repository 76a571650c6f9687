/*
 * Sets up a product that manages serial numbers and sells one of them. The class setup inserts
 * product S00001 with its unit and price, a purchase and two serials for it, then updates the
 * stock; the fixed-key inserts skip rows already there. The test takes the lowest available serial
 * and adds the product to a direct sale. It then sets the line quantity so
 * frmSeriesProductosVentas opens, ticks that serial and saves. serie_venta must then hold the
 * serial for the new sale, and the serial must no longer be available.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.listados.frmSeriesProductosVentas;

/** A product that manages series is sold with the serial numbers picked from those bought. */
class SeriesVentaTest {

    @BeforeAll
    static void datos() throws Exception {
        FacturacionDirectaTest.login();
        // on conflict do nothing keeps a rerun from failing on the fixed product key; returning 1
        // makes each insert yield rows as a select would.
        Db.query("insert into producto (id_producto, codigo, nombre_largo, id_familia, id_marca, inventariado, gestiona_series)"
                + " values ('S00001', 'S00001', 'Casco integral', '001', '001', true, true) on conflict do nothing returning 1");
        Db.query("insert into producto_unidad (id_producto, id_lista, id_unidadventa, val_unidad, precio1, coste, predeterminado,"
                + " unidad_inventario) values ('S00001', 1, 1, 1, 250, 180, true, true) on conflict do nothing returning 1");
        // The purchase id is one more than the current maximum, or 1 when compra is empty.
        Db.query("insert into compra (id_compra, anio, id_mes, id_sucursal, id_proveedor, id_comprobante, serie, nro_doc_compra, fec_compra)"
                + " select coalesce(max(id_compra), 0) + 1, 2026, 1, 1, '00000003', 3, 'F001', '77', now() from compra returning 1");
        // Two serials are numbered from codigo_barra_seq with a MOT- prefix and tied to the
        // highest id__compra; each run adds two more.
        Db.query("insert into serie_compra (id__compra, nro_serie, id_producto, id_unimed, id_almacen) select max(id__compra), s, 'S00001', 1, 1"
                + " from compra, (values ('MOT-' || nextval('codigo_barra_seq')), ('MOT-' || nextval('codigo_barra_seq'))) v(s) group by s returning 1");
        Db.query("select * from fn_actualizar_stock('S00001', 1, 10)");
    }

    @Test
    void ventaConSerieYaNoLaOfrece() {
        // The lowest serial still available is the one the test expects to sell.
        String serie = (String) Db.value("select min(nro_serie) from v_series_disponibles where id_producto = 'S00001'");
        int antes = Db.count("select count(*) from facturacion");
        frmNewFacturaciondirecta f = FacturacionDirectaTest.abrir();
        JTextField txtProducto = Ui.field(f, "txtProducto");
        JTable grid = Ui.field(f, "tblGridProducto");
        Ui.onEdt(() -> {
            txtProducto.setText("Casco");
            FacturacionDirectaTest.enter(txtProducto);
        });
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 5000));
        Ui.onEdt(() -> {
            // Column 7 of the product grid is edited to 1 and committed with Enter, which must add
            // one detail line.
            grid.changeSelection(0, 7, false, false);
            grid.editCellAt(0, 7);
            ((JTextField) grid.getEditorComponent()).setText("1");
            FacturacionDirectaTest.enter(grid.getEditorComponent());
        });
        // The line's quantity asks for its serial number: the one bought first is ticked.
        JTable detalle = Ui.field(f, "tblGridDetalle");
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000));
        // Ui.later is used because setting the line's quantity opens the serials window. Each
        // focus listener of the editor is called by hand before the text is set, since a
        // programmatic edit produces no real focus event.
        Ui.later(() -> {
            detalle.changeSelection(0, 6, false, false);
            detalle.editCellAt(0, 6);
            JTextField ed = (JTextField) detalle.getEditorComponent();
            for (java.awt.event.FocusListener l : ed.getFocusListeners()) {
                l.focusGained(new java.awt.event.FocusEvent(ed, java.awt.event.FocusEvent.FOCUS_GAINED));
            }
            ed.setText("1");
            detalle.getCellEditor().stopCellEditing();
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmSeriesProductosVentas.class) != null, 5000), String.valueOf(Ui.messages));
        frmSeriesProductosVentas s = Ui.window(frmSeriesProductosVentas.class);
        JTable lista = Ui.field(s, "tblGrid");
        // The serial is looked up in column 1 of the list, and the tick below goes on the row
        // selected at that point.
        assertTrue(testutil.Pantalla.elegir(lista, 1, serie));
        Ui.onEdt(() -> {
            lista.setValueAt(true, lista.getSelectedRow(), 0);
            ((JButton) Ui.field(s, "btnAceptar")).doClick();
        });
        Ui.sleep(500);
        Ui.later(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        // A rise of one in the sale count shows the save; the print preview is then closed.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        FacturacionDirectaTest.cerrarVistaPrevia();
        // nro_motor in the newest sale's serie_venta row must hold the chosen serial, and the view
        // must no longer list it.
        assertEquals(serie, Db.value("select nro_motor from serie_venta where id_facturacion = (select max(id_facturacion) from facturacion)"));
        assertEquals(0, Db.count("select count(*) from v_series_disponibles where nro_serie = ?", serie));
    }
}
