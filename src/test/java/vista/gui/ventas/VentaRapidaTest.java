/*
 * Tests the fast sale form, which saves a pedido instead of a facturacion row, and reopening a
 * saved one for editing. Each test enters product 000001, sets cells of the detail grid through
 * the real cell editor so the form's own pricing runs, clicks jButton2 and waits for one more
 * pedido row before reading it back. celda and editarPedido are static so the other sale tests in
 * this package reuse them. Each grid edit is followed by a short pause for the form to react.
 */
package vista.gui.ventas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** A fast sale is taken as an order with its number from the user's order series. */
class VentaRapidaTest {

    @BeforeAll
    static void login() throws Exception {
        FacturacionDirectaTest.login();
        // Places the main window's shared root pane in a new frame before any form is built, so it
        // sits inside a window during these tests.
        Ui.onEdt(() -> new javax.swing.JFrame().getContentPane().add(vista.VentanaPrincipal.pnlRootPane));
    }

    @Test
    void ventaRapidaGrabaElPedido() {
        int antes = Db.count("select count(*) from pedido");
        frmNewVentaRapida[] s = new frmNewVentaRapida[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaRapida());
        Ui.sleep(1500);
        javax.swing.JTextField txtCantidad = Ui.field(s[0], "txtCantidad");
        javax.swing.JTextField txtProducto = Ui.field(s[0], "txtProducto");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        Ui.onEdt(() -> {
            txtCantidad.setText("3");
            txtProducto.setText("000001");
            FacturacionDirectaTest.enter(txtProducto);
        });
        // The grid must hold exactly one line before its quantity cell is edited.
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000), "line added");
        // The quantity is confirmed in its cell, which prices the line.
        int colCantidad = Ui.field(s[0], "COLUM_CANTIDAD");
        Ui.onEdt(() -> {
            // Selects the cell as a click would, then starts its editor on row 0 of that column.
            detalle.changeSelection(0, colCantidad, false, false);
            detalle.editCellAt(0, colCantidad);
            javax.swing.JTextField ed = (javax.swing.JTextField) detalle.getEditorComponent();
            // No real focus change happens here. The editor's focus listeners are fired by hand so
            // whatever the form does on entering the cell still runs.
            for (java.awt.event.FocusListener l : ed.getFocusListeners()) {
                l.focusGained(new java.awt.event.FocusEvent(ed, java.awt.event.FocusEvent.FOCUS_GAINED));
            }
            ed.setText("3");
            // stopCellEditing commits the typed text to the model, which is what the form reacts
            // to; without it the value would stay in the editor only.
            detalle.getCellEditor().stopCellEditing();
        });
        // Gives the form time to reprice the line before the save click.
        Ui.sleep(500);
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        Object[] p = Db.query("select p.serie, p.imp_total, d.cantidad from pedido p join det_pedido d using (id_pedido, id_sucursal)"
                + " order by p.id_pedido desc limit 1").get(0);
        // The order is stored in series 0001 with a total of 3 × 4.00 = 12.00.
        assertEquals("0001", p[0]);
        assertEquals(0, new java.math.BigDecimal("12.00").compareTo((java.math.BigDecimal) p[1]));
    }

    /** Types a value in a cell of the detail grid's first line through its editor, as the user does. */
    static void celda(javax.swing.JTable detalle, int col, String valor) {
        Ui.onEdt(() -> {
            detalle.changeSelection(0, col, false, false);
            detalle.editCellAt(0, col);
            // The cast requires the column's editor to be a JTextField; any other editor component
            // fails here with ClassCastException.
            javax.swing.JTextField ed = (javax.swing.JTextField) detalle.getEditorComponent();
            for (java.awt.event.FocusListener l : ed.getFocusListeners()) {
                l.focusGained(new java.awt.event.FocusEvent(ed, java.awt.event.FocusEvent.FOCUS_GAINED));
            }
            ed.setText(valor);
            detalle.getCellEditor().stopCellEditing();
        });
        // The pause lets the form finish reacting to the committed value before the caller edits
        // another cell or saves.
        Ui.sleep(500);
    }

    @Test
    void descuentoDeLineaGrabaBrutoYDescuento() {
        int antes = Db.count("select count(*) from pedido");
        frmNewVentaRapida[] s = new frmNewVentaRapida[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaRapida());
        Ui.sleep(1500);
        javax.swing.JTextField txtProducto = Ui.field(s[0], "txtProducto");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        Ui.onEdt(() -> {
            txtProducto.setText("000001");
            FacturacionDirectaTest.enter(txtProducto);
        });
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000), "line added");
        celda(detalle, Ui.field(s[0], "COLUM_CANTIDAD"), "3");
        // 10 % off the line, in its discount cell
        celda(detalle, Ui.field(s[0], "COLUM_PDSCTO"), "10");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        // Reads the newest pedido: gross 12.00, a 10 % discount of 1.20, and 10.80 total.
        Object[] p = Db.query("select imp_bruto, imp_dscto, imp_total from pedido order by id_pedido desc limit 1").get(0);
        assertEquals(0, new java.math.BigDecimal("12.00").compareTo((java.math.BigDecimal) p[0]), "gross " + p[0]);
        assertEquals(0, new java.math.BigDecimal("1.20").compareTo((java.math.BigDecimal) p[1]), "discount " + p[1]);
        assertEquals(0, new java.math.BigDecimal("10.80").compareTo((java.math.BigDecimal) p[2]), "total " + p[2]);
    }

    /** Editar pedido, the pre-sale of that number picked in the search dialog and Aceptar, as the user does. */
    static void editarPedido(Object pantalla, String numero) {
        // jButton4 opens the pre-sale search. The click is queued with Ui.later, and the dialog is
        // then polled for.
        Ui.later(() -> ((JButton) Ui.field(pantalla, "jButton4")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmSearchPreventa.class) != null, 5000), "search dialog");
        vista.gui.listados.frmSearchPreventa b = Ui.window(vista.gui.listados.frmSearchPreventa.class);
        Ui.onEdt(() -> {
            javax.swing.JTable g = Ui.field(b, "tblGrid");
            // Every row whose first column reads as numero is selected. setRowSelectionInterval
            // replaces the selection, so with duplicates the last match wins. With no match,
            // nothing is selected when Aceptar is clicked.
            for (int i = 0; i < g.getRowCount(); i++) {
                if (numero.equals(String.valueOf(g.getValueAt(i, 0)))) {
                    g.setRowSelectionInterval(i, i);
                }
            }
        });
        // The accept button is looked up by component name inside the dialog, not by field.
        Ui.later(() -> Ui.find(b, JButton.class, x -> "btnAceptar".equals(x.getName())).doClick());
    }

    @Test
    void preventaGrabadaSeCargaParaEditarConSusColumnas() {
        int antes = Db.count("select count(*) from pedido");
        frmNewVentaRapida[] s = new frmNewVentaRapida[1];
        Ui.onEdt(() -> s[0] = new frmNewVentaRapida());
        Ui.sleep(1500);
        javax.swing.JTextField txtProducto = Ui.field(s[0], "txtProducto");
        javax.swing.JTable detalle = Ui.field(s[0], "tblGridDetalle");
        Ui.onEdt(() -> {
            txtProducto.setText("000001");
            FacturacionDirectaTest.enter(txtProducto);
        });
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000), "line added");
        celda(detalle, Ui.field(s[0], "COLUM_CANTIDAD"), "3");
        Ui.later(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The saved number is read back so the search dialog's row can be matched on it.
        String numero = String.valueOf(Db.value("select numero from pedido order by id_pedido desc limit 1"));
        Ui.sleep(1500);
        editarPedido(s[0], numero);
        // Loading the pre-sale fills the grid again, so again exactly one line is expected.
        assertTrue(Ui.waitFor(() -> detalle.getRowCount() == 1, 5000), "line loaded");
        Ui.sleep(300);
        // The four cells are joined into one string so a failure shows them all: unit UND,
        // quantity 3.00, price 4.00 and line total 12.00.
        assertEquals("UND|3.00|4.00|12.00", detalle.getModel().getValueAt(0, Ui.field(s[0], "COLUM_UND")) + "|"
                + detalle.getModel().getValueAt(0, Ui.field(s[0], "COLUM_CANTIDAD")) + "|"
                + detalle.getModel().getValueAt(0, Ui.field(s[0], "COLUM_PRECIO")) + "|"
                + detalle.getModel().getValueAt(0, Ui.field(s[0], "COLUM_TOTAL")));
        // The header: the pre-sale's customer and its totals.
        assertEquals(Db.value("select id_cliente from pedido order by id_pedido desc limit 1") + "|12.00|12.00|12.00",
                Ui.field(s[0], "Id_Cliente") + "|" + ((javax.swing.JTextField) Ui.field(s[0], "txtImporteBruto")).getText() + "|"
                + ((javax.swing.JTextField) Ui.field(s[0], "txtTotal")).getText() + "|"
                + ((javax.swing.JTextField) Ui.field(s[0], "txtImpPagar")).getText());
        // Changing the loaded line's quantity to 4 must reprice it to 4 × 4.00 = 16.00, so the
        // reloaded line still drives the totals.
        celda(detalle, Ui.field(s[0], "COLUM_CANTIDAD"), "4");
        assertEquals("16.00", ((javax.swing.JTextField) Ui.field(s[0], "txtTotal")).getText());
    }
}
