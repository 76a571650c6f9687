/*
 * Exercises the screen that exchanges a supplier's purchase on credit for bills, and the screen
 * that annuls such an exchange. The first test creates a purchase of 600 with the fn_grabar_egreso
 * call and picks it in the credit-document search dialog. It then sets two periods with no
 * interest, saves, and checks the database for two instalments of 300. Last, it finds the exchange
 * by its LT number and annuls it, which clears the purchase's link. The second test feeds a
 * document of 1000 straight into the screen and checks that an advance of 600 leaves two bills of
 * 200.
 */
package vista.gui.creditos;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Ui;
import vista.gui.caja.Sesion;
import vista.gui.compras.listados.frmSearchDoccomprascreditos;

/** A supplier's document on credit is exchanged for two bills, then the exchange is annulled. */
class frmCanjeFacturaLetrasComprasTest {

    @Test
    void canjeaUnDocumentoPorLetrasYAnulaElCanje() {
        Sesion.abrir();
        // A seven-digit clock number keeps document F001-n unique across runs; %07d pads short
        // values, so 4521 becomes 0004521.
        String n = String.format("%07d", System.nanoTime() % 10000000);
        Object[] r = new database.DataSet().Ejecutar("fn_grabar_egreso", "Insert", 0, 0, 1, "P1201", null, 3, "F001", n,
                "2026-01-10 00:00:00", null, 2026, 1, 1, null, 2, 1, null, 1, 600, 600, 600, 0, 0, 0, 0, 600, true, false,
                null, "1", "", null, false, "", 0, null, false, "[[1,\"4\",\"SERVICIO\",\"1\",\"600\",\"600\",\"+\",false,\"600\",\"0\",\"0\",\"1\",\"1\",\"0\"]]",
                "[]", null, null);
        // The stored function answers with a status first and the new purchase id second; the id
        // is kept to query the exchange link later.
        assertEquals("Ok", r[0]);
        Object idCompra = r[1];

        frmCanjeFacturaLetrasCompras[] s = new frmCanjeFacturaLetrasCompras[1];
        Ui.onEdt(() -> s[0] = new frmCanjeFacturaLetrasCompras());
        frmCanjeFacturaLetrasCompras screen = s[0];
        Ui.onEdt(() -> {
            // The screen's id_proveedor field is set directly, and the supplier's text fields are
            // filled to match.
            Sesion.poner(screen, "id_proveedor", "P1201");
            Ui.<JTextField>field(screen, "txtDocProveedor").setText("20601234561");
            Ui.<JTextField>field(screen, "txtNombre").setText("SERVICIOS GENERALES EL ALBA S.A.C.");
        });
        // the document is picked from the supplier's purchases on credit, with its currency
        frmSearchDoccomprascreditos pick = Pantalla.abrir(screen, "jButton5", frmSearchDoccomprascreditos.class, "tblGrid");
        JTable docs = Ui.field(pick, "tblGrid");
        // The row is found by the text in column 1: "FAC F001-" plus the padded number.
        assertTrue(Pantalla.elegir(docs, 1, "FAC F001-" + n), "the purchase on credit is offered");
        int fila = docs.getSelectedRow();
        assertEquals("S/", docs.getModel().getValueAt(fila, 2), "its currency");
        Ui.onEdt(() -> {
            // Ticking column 0 marks the document, and jButton1 passes the marked row to the
            // screen before the dialog is disposed.
            docs.getModel().setValueAt(true, fila, 0);
            Ui.<JButton>field(pick, "jButton1").doClick();
            pick.dispose();
        });
        // The whole 600 becomes the initial balance, shown with two decimals.
        assertTrue(Ui.waitFor(() -> "600.00".equals(Ui.<JTextField>field(screen, "txtSaldoInicial").getText()), 5000), "its balance is exchanged");
        Ui.onEdt(() -> {
            Ui.<com.toedter.calendar.JDateChooser>field(screen, "txtFecha").setDate(new java.util.Date());
            Ui.<JTextField>field(screen, "txtPeriodopagos").setText("2");
            Ui.<JTextField>field(screen, "txtTasaInteres").setText("0");
            Ui.<JTextField>field(screen, "txtintervaloDias").setText("30");
            Ui.<JTextField>field(screen, "txtAmotizacion").setText("0");
            JTextField m = Ui.field(screen, "txtMesePagoInteres");
            m.setText("0");
            // Enter is simulated by calling the key handler, which builds the schedule from the
            // values above: 600 over 2 periods at 0 % with no amortisation.
            Ui.call(screen, "txtMesePagoInteresKeyPressed", new KeyEvent(m, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(2, Ui.<sistema.ModelClass>field(screen, "modelcreditos").getRowCount(), "two bills");
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(screen, "jButton1").doClick());
        assertTrue(Ui.waitMessage("procesada exitosamente", 5000), String.valueOf(Ui.messages));
        // An exchanged purchase carries the id of the exchange credit in id_credito_canje; that id
        // keys the instalments below.
        Object letra = Db.value("select id_credito_canje from compra where id__compra = ?", idCompra);
        assertNotNull(letra, "the document is exchanged");
        // At a rate of 0, each bill is 600 / 2 = 300.
        assertEquals(2, Db.count("select count(*) from v_cuotas_x_cobrar where id_credito = ? and imp_cuota = 300", letra));

        // the exchange is annulled from its list
        String lt = "LT-" + String.format("%07d", Integer.parseInt(letra.toString()));
        frmAnularFacturaLetrasCompras[] a = new frmAnularFacturaLetrasCompras[1];
        Ui.onEdt(() -> a[0] = new frmAnularFacturaLetrasCompras());
        JTable grid = Ui.field(a[0], "tblGridCreditos");
        // the search typed once the opening list (all exchanges) is in, as a user does
        assertTrue(Ui.waitFor(() -> grid.getRowCount() >= 1, 5000));
        Ui.onEdt(() -> {
            Ui.<Components.ComboBox.ComboBoxModel>field(a[0], "cboFiltro").setSelectedValue("03");
            Ui.<JTextField>field(a[0], "txtFiltro").setText(lt);
        });
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && String.valueOf(grid.getValueAt(0, 1)).contains(lt), 5000), "the bills are listed");
        Ui.sleep(500);
        // The first and only row is selected as a user click would, before the annul button is
        // pressed.
        Ui.onEdt(() -> grid.changeSelection(0, 1, false, false));
        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(a[0], "jButton1").doClick());
        assertTrue(Ui.waitMessage("anulado satisfactoriamente", 5000), String.valueOf(Ui.messages));
        assertNull(Db.value("select id_credito_canje from compra where id__compra = ?", idCompra), "the document is free again");
    }

    @Test
    void unAdelantoMenorQueElCapitalSeDescuentaDeLasLetras() {
        Sesion.abrir();
        frmCanjeFacturaLetrasCompras[] s = new frmCanjeFacturaLetrasCompras[1];
        Ui.onEdt(() -> s[0] = new frmCanjeFacturaLetrasCompras());
        frmCanjeFacturaLetrasCompras screen = s[0];
        // a document of 1000 is picked, as the picker adds it, and 600 of it is paid in advance
        java.util.ArrayList<Object> doc = new java.util.ArrayList<>(java.util.Collections.nCopies(11, (Object) "0"));
        doc.set(1, "1000");
        doc.set(10, "FAC F001-0000001");
        Ui.messages.clear();
        Ui.onEdt(() -> {
            Ui.call(screen, "AddDocumentos", doc);
            // TotalizarDocs runs after AddDocumentos so the screen's total includes the 1000
            // before the schedule is built.
            Ui.call(screen, "TotalizarDocs");
            Ui.<com.toedter.calendar.JDateChooser>field(screen, "txtFecha").setDate(new java.util.Date());
            Ui.<JTextField>field(screen, "txtPeriodopagos").setText("2");
            Ui.<JTextField>field(screen, "txtTasaInteres").setText("0");
            Ui.<JTextField>field(screen, "txtintervaloDias").setText("30");
            // An advance of 600 on 1000 leaves 400, which two periods at 0 % split into bills of
            // 200.
            Ui.<JTextField>field(screen, "txtAmotizacion").setText("600");
            JTextField m = Ui.field(screen, "txtMesePagoInteres");
            Ui.call(screen, "txtMesePagoInteresKeyPressed", new KeyEvent(m, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        Ui.sleep(500);
        // Any message here would be a warning, since an advance below the capital must be accepted
        // quietly.
        assertEquals("[]", String.valueOf(Ui.messages), "no warning");
        sistema.ModelClass letras = Ui.field(screen, "modelcreditos");
        assertEquals(2, letras.getRowCount(), "two bills for the 400 left");
        assertEquals(200.0, Double.parseDouble(letras.getValueAt(0, 4).toString()));
        Ui.onEdt(() -> screen.dispose());
    }
}
