/*
 * Runs one cash shift through the database and the Swing screens. A cash movement of 120 is
 * recorded, a Facturación directa cash sale is saved and then edited, and a point-of-sale card
 * sale is saved. The settlement screen must list both sales, print, and settle the shift, after
 * which a sale with no open shift must be refused without saving anything. Annulling the first
 * sale must take it out of the settlement view. Last, the cash-count screen takes a received
 * amount, shows the difference, and mails the settlement to a local SMTP process that writes what
 * it receives into a temporary directory.
 */
package vista.gui.caja;

import static org.junit.jupiter.api.Assertions.*;

import TableModel.ComboBoxDataModel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import testutil.Db;
import testutil.Ui;
import vista.gui.ventas.FacturacionDirectaTest;
import vista.gui.ventas.frmNewFacturaciondirecta;
import vista.gui.ventas.frmNewVentaDirectaRapida;
import vista.gui.ventas.frmVisorFacMultiples;

/** The shift's cash sales are settled and printed, and its cash count is saved and mailed; the
 * sales of Facturación directa and of the point of sale are among them, and an annulled one leaves them. */
class frmLiquidacionvtacontadoTest {

    @Test
    void liquidaImprimeYArqueaElTurno() throws Exception {
        // Sets the login globals and the shift only on the first call in the run.
        Sesion.abrir();
        // The address set here is the one the mail received at the end must contain.
        Db.query("update cajabanco set correo_liq = 'caja@example.com' where id_cajabanco = 1 returning 1");
        // Adds today's shift for the latest turno, unless a conflicting row exists; returning 1
        // lets Db.query run the insert as a query.
        Db.query("insert into turno_colaborador (id_turno, id_colaborador, fecha, id_sucursal)"
                + " select id_turno, '00000005', current_date, 1 from turno order by id_turno desc limit 1 on conflict do nothing returning 1");
        // nanoTime makes the gloss unique, so the look-up by glosa below finds only this run's
        // movement.
        String g = "COBRO " + System.nanoTime();
        // Records the 120 movement through the database function; the JSON holds one EFECTIVO
        // payment of 120.00, and the function must answer "Ok".
        Object[] r = new database.DataSet().Ejecutar("fn_grabar_movimiento_diverso", 1, 0, 1, "00000005", 0, 1, "0001", "0000001",
                null, 120, 0, g, 10, 1, 1, "1", "", 1, "20", 1, "1", 1,
                "[[\"EFECTIVO\",\"\",\"0\",\"\",\"S/\",\"120.00\",\"120.00\",\"120.00\",\"0.00\",1,\"01\",0,\"00000\",0,1]]",
                120, "00000005", 0, 0, 0, null);
        assertEquals("Ok", r[0]);
        // The movement's liquidacion_id names the open shift's settlement; it is used to pick that
        // settlement on the screens below.
        Object liq = Db.value("select liquidacion_id from movimiento_caja where glosa = ?", g);
        assertNotNull(liq, "the movement belongs to the open shift");
        // two cash sales: one of Facturación directa (Mov.Caja) in cash, one of the point of sale by card
        FacturacionDirectaTest.login();
        frmNewFacturaciondirecta fd = FacturacionDirectaTest.abrir();
        FacturacionDirectaTest.agregar(fd, "Leche", "2");
        // chkMovCaja is ticked before the sale is paid, so the sale is saved with that option on.
        Ui.onEdt(() -> Ui.<JCheckBox>field(fd, "chkMovCaja").setSelected(true));
        Object[] va = vender(fd, "EFECTIVO");
        FacturacionDirectaTest.cerrarVistaPrevia();
        // edited from the sales list with "Registrar pagos" unticked, its movement takes its new amount
        vista.gui.ventas.frmNewFacturacion ed = new vista.gui.ventas.frmNewFacturacion(null, false,
                Db.query("select * from v_listar_cabecera_facturacion where id_facturacion = ?", va[2]), 0);
        Ui.onEdt(() -> {
            Ui.<JTextField>field(ed, "txtProducto").setText("000001");
            // Adding product 000001 in the edit screen raises the sale's total, so a movement left
            // at the old amount would fail the check below.
            Ui.<JButton>field(ed, "btnAgregar").doClick();
        });
        Ui.later(() -> Ui.<JButton>field(ed, "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        // va[1] is replaced with the edited total, so every later check uses the new amount.
        va[1] = Db.value("select imp_total from facturacion where id_facturacion = ?", va[2]);
        // The inner query groups the sale's rows in the view; the outer one counts it only if
        // there is exactly one row, its soles sum equals the new total and its largest importe
        // equals that sum. Two rows, or one at the old amount, give 0.
        assertEquals(1, Db.count("select count(*) from (select count(*) n, sum(importe_soles) s, max(importe) i from v_liquidacion_ventas_contado"
                + " where documento = ?) v where n = 1 and s = ? and i = s", va[0], va[1]), "counted once at the new amount");
        frmNewVentaDirectaRapida[] pv = new frmNewVentaDirectaRapida[1];
        Ui.onEdt(() -> pv[0] = new frmNewVentaDirectaRapida());
        Ui.sleep(1500);
        Ui.onEdt(() -> {
            Ui.<JTextField>field(pv[0], "txtProducto").setText("000001");
            FacturacionDirectaTest.enter(Ui.field(pv[0], "txtProducto"));
        });
        // The product look-up must add exactly one line before the sale is paid.
        assertTrue(Ui.waitFor(() -> Ui.<JTable>field(pv[0], "tblGridDetalle").getRowCount() == 1, 5000));
        Object[] vb = vender(pv[0], "TARJETA");

        frmLiquidacionvtacontado[] s = new frmLiquidacionvtacontado[1];
        Ui.onEdt(() -> s[0] = new frmLiquidacionvtacontado());
        // Waits until the cash-box combo's model exists and has at least one entry.
        assertTrue(Ui.waitFor(() -> Ui.field(s[0], "cboCaja") != null && Ui.<ComboBoxDataModel>field(s[0], "cboCaja").getSize() > 0, 5000),
                "the administrator's cash box is offered");
        Ui.onEdt(() -> {
            Ui.<ComboBoxDataModel>field(s[0], "cboCaja").setSelectedValue(1);
            // The settlement is chosen by its id as text, matching how it was read from
            // movimiento_caja.
            Ui.<Components.ComboBox.ComboBoxModel>field(s[0], "cboComprobante").setSelectedItem(String.valueOf(liq));
            Ui.<JButton>field(s[0], "jButton1").doClick();
        });
        ModelClass mov = Ui.field(s[0], "ModelMov");
        // Each sale must appear with its own payment form: document in column 1, form in column 6.
        assertTrue(Ui.waitFor(() -> listada(mov, va[0], "EFECTIVO") && listada(mov, vb[0], "TARJETA"), 5000), "the shift's sales are listed");

        Ui.onEdt(() -> Ui.<JButton>field(s[0], "jButton2").doClick());
        // jButton2 must leave the screen's jasperPrint set.
        assertNotNull(Ui.field(s[0], "jasperPrint"), "printed");

        Ui.messages.clear();
        Ui.onEdt(() -> Ui.<JButton>field(s[0], "jButton4").doClick());
        assertTrue(Ui.waitMessage("Turno liquidado con exito", 5000), String.valueOf(Ui.messages));
        // At least 120 plus the cash sale must be saved as cash and at least the card sale as
        // card; the >= leaves room for other movements of the same shift.
        assertEquals(1, Db.count("select count(*) from liquidacion_caja where liquidacion_id = ? and imp_efectivo >= 120 + ?"
                + " and imp_tarjeta >= ?", liq, va[1], vb[1]));
        // the sale before Liquidar is in the settlement; one after it (no other shift open that day) is
        // refused with the screen's shift message and nothing is saved
        assertEquals(liq, Db.value("select liquidacion_id from movimiento_caja where id_facturacion = ?", va[2]));
        // Closes every still-open shift of this collaborator for today and keeps their liquidacion
        // ids, so the finally block can reopen exactly those even when an assertion fails.
        TableModel.ListTableModel otros = Db.query("update turno_colaborador set cerrado = true where id_colaborador = '00000005'"
                + " and fecha = current_date and not cerrado returning liquidacion_id");
        try {
            // Both counts are taken before the attempt, so the refused sale must leave them
            // unchanged.
            int fac = Db.count("select count(*) from facturacion"), movs = Db.count("select count(*) from movimiento_caja");
            frmNewFacturaciondirecta fd2 = FacturacionDirectaTest.abrir();
            FacturacionDirectaTest.agregar(fd2, "Leche", "1");
            Ui.onEdt(() -> Ui.<JCheckBox>field(fd2, "chkMovCaja").setSelected(true));
            Ui.messages.clear();
            Ui.later(() -> Ui.<JButton>field(fd2, "jButton2").doClick());
            assertTrue(Ui.waitMessage("Verifique su turno ha ya sido aperturado", 5000), "refused: " + Ui.messages);
            assertEquals(fac, Db.count("select count(*) from facturacion"));
            assertEquals(movs, Db.count("select count(*) from movimiento_caja"));
        } finally {
            for (int i = 0; i < otros.getRowCount(); i++) {
                Db.query("update turno_colaborador set cerrado = false where liquidacion_id = ? returning 1", otros.getValueAt(i, 0));
            }
        }
        // an annulled sale leaves the settlement
        IdFacturacion anula = new IdFacturacion();
        anula.setId_facturacion((Integer) va[2]);
        anula.setId_sucursal(1);
        // Annuls the cash sale by id and branch 1 through the logic class; it must answer "Ok".
        assertEquals("Ok", new LogFacturacion(new util.Gutil().paramsDatabase()).AnularVentaofic(anula)[0]);
        assertEquals(0, Db.count("select count(*) from v_liquidacion_ventas_contado where documento = ?", va[0]));

        // the cash count: what was received, saved and mailed
        int port;
        // Binding to port 0 lets the system choose a free port; the socket is closed at once so
        // the mail process can take that port.
        try (ServerSocket ss = new ServerSocket(0)) {
            port = ss.getLocalPort();
        }
        File box = Files.createTempDirectory("arqueo").toFile();
        // Starts the mail process with the port and the directory it writes into; stderr is merged
        // into stdout so a single stream is read.
        Process sink = new ProcessBuilder("python3", "stubs/smtp/server.py", "" + port, box.getPath()).redirectErrorStream(true).start();
        try {
            // Blocks until the process prints its first line, so nothing is mailed before it has
            // started.
            new BufferedReader(new InputStreamReader(sink.getInputStream())).readLine();
            System.setProperty("smtp.port", "" + port);
            frmListArqueoCaja[] a = new frmListArqueoCaja[1];
            // The list is put in a desktop pane inside a sized, visible frame, so its grid cells
            // get real bounds for getCellRect and the mouse click below; jButton4 loads the list.
            Ui.onEdt(() -> {
                a[0] = new frmListArqueoCaja();
                JDesktopPane desk = new JDesktopPane();
                JFrame f = new JFrame();
                f.setContentPane(desk);
                f.setSize(1200, 700);
                desk.add(a[0]);
                a[0].setBounds(0, 0, 1150, 600);
                a[0].setVisible(true);
                f.setVisible(true);
                Ui.<JButton>field(a[0], "jButton4").doClick();
            });
            JTable grid = Ui.field(a[0], "tblGrid");
            // The settlement's row is found by its id in column 2.
            assertTrue(Ui.waitFor(() -> fila(grid, liq) >= 0, 5000), "the settlement is listed");
            int row = fila(grid, liq);
            Ui.onEdt(() -> {
                grid.changeSelection(row, 12, false, false);
                // received: 100.00 plus the two sales, so 20.00 short of the final balance
                grid.setValueAt(new java.math.BigDecimal("100.00").add((java.math.BigDecimal) va[1])
                        .add((java.math.BigDecimal) vb[1]).toPlainString(), row, 12);
            });
            // Column 13 must show the received amount less the final balance.
            assertEquals("-20.00", String.valueOf(grid.getValueAt(row, 13)).trim(), "the difference to the final balance");
            Ui.messages.clear();
            Ui.onEdt(() -> {
                Rectangle c = grid.getCellRect(row, 14, true);
                // A single MOUSE_CLICKED event 2 pixels inside the column 14 cell is dispatched
                // straight to the grid, as a user's click would be.
                grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        c.x + 2, c.y + 2, 1, false));
            });
            assertTrue(Ui.waitMessage("Correo enviado", 20000), String.valueOf(Ui.messages));
            // After the mail is sent the settlement must be marked liquidado, and exactly one mail
            // file must appear holding the cash box's address and the attachment name.
            assertEquals(true, Db.value("select liquidado from liquidacion_caja where liquidacion_id = ?", liq));
            assertTrue(Ui.waitFor(() -> box.list().length == 1, 5000), "mailed");
            String mail = new String(Files.readAllBytes(box.listFiles()[0].toPath()));
            assertTrue(mail.contains("caja@example.com") && mail.contains("Liquidacion_venta.pdf"));
        } finally {
            // Stopped in finally, so the process never outlives the test, even when an assertion
            // fails.
            sink.destroy();
        }
    }

    /** Saves a sale, paid in the payment dialog in one form; returns its document, total and id. */
    static Object[] vender(Object screen, String forma) {
        // The count taken before the click lets the wait below detect this sale's new row.
        int antes = Db.count("select count(*) from facturacion");
        Ui.later(() -> Ui.<JButton>field(screen, "jButton2").doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(frmVisorFacMultiples.class) != null, 5000), String.valueOf(Ui.messages));
        frmVisorFacMultiples pago = Ui.window(frmVisorFacMultiples.class);
        Ui.onEdt(() -> {
            // The chosen form is picked in the payment dialog, added as a payment line and
            // accepted.
            Ui.<JComboBox>field(pago, "cmbFPago").setSelectedItem(forma);
            Ui.<JButton>field(pago, "btnAgregar").doClick();
            Ui.<JButton>field(pago, "btnAceptar").doClick();
        });
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from facturacion") == antes + 1, 8000), String.valueOf(Ui.messages));
        // The newest facturacion row is taken as this sale; its document is built as serie-numero,
        // followed by its total and its id.
        return Db.query("select serie || '-' || numero, imp_total, id_facturacion from facturacion order by id_facturacion desc limit 1").get(0);
    }

    static boolean listada(ModelClass m, Object doc, String forma) {
        for (int i = 0; i < m.getRowCount(); i++) {
            // Only a row with both the document in column 1 and the form in column 6 counts; with
            // no such row the result is false.
            if (doc.equals(m.getValueAt(i, 1)) && forma.equals(m.getValueAt(i, 6))) {
                return true;
            }
        }
        return false;
    }

    static int fila(JTable grid, Object liq) {
        for (int i = 0; i < grid.getRowCount(); i++) {
            // Both sides go through String.valueOf, so the id matches whatever type the grid holds
            // in column 2; -1 when no row matches.
            if (String.valueOf(liq).equals(String.valueOf(grid.getValueAt(i, 2)))) {
                return i;
            }
        }
        return -1;
    }
}
