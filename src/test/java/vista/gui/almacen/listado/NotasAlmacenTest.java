/*
 * Covers warehouse entry and exit notes end to end against stock in warehouse 1, using P002 at
 * 7.50. One test saves an entry of 10 and prints it, then saves an exit of 4 and checks that every
 * stored note number stays within its series. It also reads the exit note's printed total, sees an
 * over-stock and an empty exit refused, and annuls the exit so its 4 units return. Two further
 * tests check that the note pickers take nothing when nothing is ticked, and take a ticked note
 * even with no highlighted row. Login happens once for the class.
 */
package vista.gui.almacen.listado;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.almacen.anulaciones.frmAnularNotaIngreso;
import vista.gui.almacen.frmNewNotaIngreso;
import vista.gui.almacen.frmNotaSalida;

/** Warehouse entry and exit notes: register, list, annul, and the refusals. */
class NotasAlmacenTest {

    /**
     * Runs once for the class: log in through the private Ingresar method, answer dialogs
     * automatically, and give the main panel a parent frame.
     */
    @BeforeAll
    static void login() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // the list screens hang their glass pane on the main window's panel
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
    }

    /**
     * Warehouse 1 stock of a product, 0 when no stock row exists.
     */
    static double stock(String producto) {
        Object v = Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = ? and id_almacen = 1", producto);
        return ((Number) v).doubleValue();
    }

    /** Opens the note dialog from the list's button, fills one line and saves it. */
    static void nota(Object lista, String boton, Class<? extends java.awt.Window> dialogo, String cantidad, String mensaje) {
        // Clicks the list's button, waits for the note dialog, optionally adds one P002 line and
        // presses Grabar. It then waits for the given message and disposes the dialog. A null
        // quantity adds no line, which is how the empty-detail refusal is produced.
        AbstractButton b = Ui.field(lista, boton);
        Ui.later(b::doClick);
        assertTrue(Ui.waitFor(() -> Ui.window(dialogo) != null, 10000));
        java.awt.Window d = Ui.window(dialogo);
        Ui.onEdt(() -> {
            ModelClass m = Ui.field(d, "ModelDetalle");
            if (cantidad != null) {
                m.addRow(new Object[]{"P002", "", "1", cantidad, "7.50", "-"});
            }
            ((AbstractButton) Ui.field(d, "btnGrabar")).doClick();
        });
        // The failure text pairs the expected message with everything recorded, so a mismatch
        // shows what was actually answered.
        assertTrue(Ui.waitMessage(mensaje, 10000), mensaje + " in " + Ui.messages);
        // Disposing the dialog keeps it from being found by Ui.window on the next call of this
        // helper.
        Ui.onEdt(d::dispose);
    }

    @Test
    void entradaSalidaYAnulacion() {
        // Stock is taken relative to its starting value, so left-overs from other runs do not
        // matter.
        double inicial = stock("P002");
        frmListNotaIngreso ingresos = new frmListNotaIngreso();
        // The list is only used once its model field is set.
        assertTrue(Ui.waitFor(() -> Ui.field(ingresos, "tblNotaIngreso") != null, 10000)); // its own first load has read its rows
        nota(ingresos, "btnNuevo1", frmNewNotaIngreso.class, "10", "Operación procesada");
        // 0 + 10 entered gives inicial + 10.
        assertEquals(inicial + 10, stock("P002"), 0.001);
        // the list's own reload after the dialog shows the new note (its row by its number); it prints on its template (row clicked, then Vista Previa)
        JTable grid = Ui.field(ingresos, "tblGrid");
        // Finds the newest entry note's number in column 0 of the list and selects that row.
        assertTrue(Pantalla.elegir(grid, 0, Db.value("select numero_doc from v_notaingreso where id_movimiento = (select max(id_movimiento)"
                + " from movimiento_almacen where ingreso)").toString()));
        // getPlantillas loads the print templates for the selected row before jButton8 prints it.
        Ui.onEdt(() -> Ui.call(ingresos, "getPlantillas"));
        Ui.later(() -> ((AbstractButton) Ui.field(ingresos, "jButton8")).doClick());
        // Success is any showing dialog that contains a report viewer, found within 15 s.
        assertTrue(Ui.waitFor(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w.isShowing()
                && w instanceof javax.swing.JDialog
                && Ui.find((javax.swing.JDialog) w, net.sf.jasperreports.swing.JRViewer.class, x -> true) != null), 15000),
                String.valueOf(Ui.messages));

        frmListNotaSalida salidas = new frmListNotaSalida();
        nota(salidas, "btnNuevo1", frmNotaSalida.class, "4", "Operación procesada");
        // 10 entered minus 4 taken out leaves inicial + 6.
        assertEquals(inicial + 6, stock("P002"), 0.001);
        // entry and exit notes take the next number of their voucher's series, which moves on with them
        assertEquals(0, Db.count("select count(*) from movimiento_almacen m where m.numero > (select max(c.numero) from config_series c"
                + " where c.id_sucursal = m.id_sucursal and c.id_comprobante = m.id_comprobante and c.serie = m.serie)"));
        // the exit note prints its total as a number
        Object nro = Db.value("select max(id_movimiento) from movimiento_almacen where not ingreso");
        // FM999,990.00 drops padding and keeps two decimals with thousands separators; for example
        // 1234.5 becomes 1,234.50. This must match the printed text exactly.
        Object total = Db.value("select to_char(total, 'FM999,990.00') from v_movimiento_almacen where id_movimiento = ?", nro);
        // Closes any earlier "Guia de Remisión" window so the window read at the end is the one
        // opened by this print.
        Ui.onEdt(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .filter(w -> w instanceof javax.swing.JDialog && "Guia de Remisión".equals(((javax.swing.JDialog) w).getTitle())).forEach(java.awt.Window::dispose));
        // A fresh list is opened so it includes the exit note just saved.
        frmListNotaSalida lista = new frmListNotaSalida();
        JTable gridS = Ui.field(lista, "tblGrid");
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < gridS.getRowCount(); i++) {
                // Column 9 of the list's model holds the movement id. The matching row is selected
                // and its templates loaded inside the same wait, so the print below acts on it.
                if (nro.toString().equals(String.valueOf(Ui.<TableModel.ListTableModel>field(lista, "tblNotaIngreso").getValueAt(i, 9)))) {
                    gridS.setRowSelectionInterval(i, i);
                    Ui.call(lista, "getPlantillas");
                    return true;
                }
            }
            return false;
        }, 10000));
        Ui.later(() -> ((AbstractButton) Ui.field(lista, "jButton8")).doClick());
        String[] texto = new String[1];
        // The report text is read repeatedly until it contains TOTAL, and the last text read is
        // kept for the check that follows.
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("Guia de Remisión")).contains("TOTAL"), 15000), String.valueOf(Ui.messages));
        // The total must stand alone on the line after TOTAL, in the same number format the query
        // produced.
        assertTrue(texto[0].contains("TOTAL\n" + total + "\n"), texto[0]);
        // more than the stock is refused, an empty detail is refused
        nota(salidas, "btnNuevo1", frmNotaSalida.class, "1000", "Stock insuficiente");
        nota(salidas, "btnNuevo1", frmNotaSalida.class, null, "campos obligatorios");
        // Both refusals left stock at inicial + 6.
        assertEquals(inicial + 6, stock("P002"), 0.001);

        // annul the exit note: its 4 units come back
        Object id = Db.value("select max(id_movimiento) from movimiento_almacen where not ingreso and id_estado = 1");
        // The annul dialog receives the note as a row read from V_NOTASALIDA.
        TableModel.ListTableModel t = Db.query("select * from V_NOTASALIDA where id_movimiento = ?", id);
        Ui.later(() -> new frmAnularNotaIngreso(null, true, 0, t).setVisible(true));
        assertTrue(Ui.waitFor(() -> Ui.window(frmAnularNotaIngreso.class) != null, 10000));
        frmAnularNotaIngreso a = Ui.window(frmAnularNotaIngreso.class);
        Ui.onEdt(() -> {
            ((javax.swing.JTextField) Ui.field(a, "txtMotivo")).setText("ERROR DE DIGITACION");
            ((AbstractButton) Ui.field(a, "btnAnular")).doClick();
        });
        assertTrue(Ui.waitMessage("anulada", 10000));
        // Annulling returns the 4 units: inicial + 6 + 4 = inicial + 10, and the note's state
        // becomes 3.
        assertEquals(inicial + 10, stock("P002"), 0.001);
        assertEquals(3, ((Number) Db.value("select id_estado from movimiento_almacen where id_movimiento = ?", id)).intValue());
    }

    @Test
    void aceptarSinMarcarNinguna() {
        // One entry of 4 and one exit of 1 ensure both pickers open with at least one row.
        Db.value("select mensaje from fn_grabar_nota_almacen(null, true, 1, 1, null, '', null, null, '', '', 'INGRESO', '', '1', "
                + "'[[\"P002\",\"\",1,\"4\",\"7.50\",\"-\"]]')");
        Db.value("select mensaje from fn_grabar_nota_almacen(null, false, 1, 1, null, '', null, null, '', '', 'SALIDA', '', '1', "
                + "'[[\"P002\",\"\",1,\"1\",\"7.50\",\"-\"]]')");
        frmSearchNotaSalida s = new frmSearchNotaSalida(null, true);
        frmSearchNotaIngreso i = new frmSearchNotaIngreso(null, true);
        // The same checks run on both the exit-note and entry-note pickers.
        for (java.awt.Window d : new java.awt.Window[]{s, i}) {
            JTable grid = Ui.field(d, "tblGrid");
            assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000));
            Pantalla.pulsar(d, "btnAceptar");
            // With no row ticked, Aceptar leaves op at 0.
            assertEquals(0, (int) Ui.field(d, "op"), "nothing chosen, nothing taken");
            // A filter that matches nothing empties the grid, and Aceptar must still leave op at
            // 0.
            Ui.onEdt(() -> ((javax.swing.JTextField) Ui.field(d, "txtFiltrar")).setText("sin coincidencias"));
            assertTrue(Ui.waitFor(() -> grid.getRowCount() == 0, 10000));
            Pantalla.pulsar(d, "btnAceptar");
            assertEquals(0, (int) Ui.field(d, "op"), "an empty list gives nothing to take");
        }
    }

    @Test
    void aceptarConUnaMarcadaYNingunaResaltada() {
        // Seeds one exit note so the picker has a row to tick.
        Db.value("select mensaje from fn_grabar_nota_almacen(null, false, 1, 1, null, '', null, null, '', '', 'SALIDA', '', '1', "
                + "'[[\"P002\",\"\",1,\"1\",\"7.50\",\"-\"]]')");
        frmSearchNotaSalida s = new frmSearchNotaSalida(null, true);
        JTable grid = Ui.field(s, "tblGrid");
        assertTrue(Ui.waitFor(() -> grid.getRowCount() > 0, 10000));
        Ui.onEdt(() -> {
            // The row is ticked in column 0 while the grid's selection is cleared, so only the
            // tick can mark it.
            Ui.<ModelClass>field(s, "ModelCab").setValueAt(true, 0, 0);
            grid.clearSelection();
        });
        Pantalla.pulsar(s, "btnAceptar");
        assertEquals(1, s.op, "the ticked note is taken");
        // The customer id taken must be the one in the picker's select map for the ticked note.
        assertEquals(s.select.get("Id_cliente"), s.id_cliente);
    }
}
