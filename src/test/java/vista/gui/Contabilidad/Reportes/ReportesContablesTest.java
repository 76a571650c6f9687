/*
 * Resets the 2021 accounting year to two known entries, then opens each report screen on the Swing
 * event thread. For each screen it sets the year, months and options through private fields,
 * clicks the query button and reads the grid's model. The helpers work in order: abrir builds a
 * screen, periodo sets the range, consultar waits out the background load, clicks and polls until
 * a given text shows in a column, and fila finds that row. Two tests point db.url at a database
 * that does not exist to check failure messages. Two others store an entry in the current period
 * for the general journal.
 */
package vista.gui.Contabilidad.Reportes;

import static org.junit.jupiter.api.Assertions.*;

import Components.ComboBox.ComboBoxModel;
import Contabilidad.EAsiento__Contable;
import Contabilidad.LAsiento__Contable;
import Reportes.Contabilidad.frmDiarioGeneral;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import testutil.Db;
import testutil.Ui;
import vista.VentanaPrincipal;

/**
 * The accounting reports read the entries of a period. 2021 holds only this test's entries:
 * an opening one (month 0: 1041 debit 200, 5011 credit 200) and one of March (3351 debit 1000,
 * 4511 credit 1000).
 */
class ReportesContablesTest {

    /**
     * Saves a two-line entry of the given amount, debit on the first account and credit on the
     * second, after turning each account code into its id with fn_id_cuenta. Month 0 takes
     * subdiario 6 and any other month takes 5. The date uses Math.max, so month 0 gets
     * "15/01/2021" while month 3 gets "15/03/2021". The Grabar result is returned so callers can
     * check for "Ok".
     */
    static Object[] asiento(int anio, int mes, String numero, String debe, String haber, String importe) {
        ModelClass det = new ModelClass();
        for (int c = 0; c < 24; c++) {
            det.addColumn("c" + c);
        }
        det.addRow(new Object[]{"", "", 3, "", "", "", importe, "0", "", "+", Db.value("select fn_id_cuenta(?)", debe), "0", "", "0", "0", "1"});
        det.addRow(new Object[]{"", "", 3, "", "", "", "0", importe, "", "+", Db.value("select fn_id_cuenta(?)", haber), "0", "", "0", "0", "1"});
        EAsiento__Contable a = new EAsiento__Contable();
        a.setOp(1);
        a.setId_empresa(1);
        a.setId_sucursal(1);
        a.setId_proceso(anio);
        a.setId_mes(mes);
        a.setSubddiarioId(mes == 0 ? 6 : 5);
        a.setId_comprobante(3);
        a.setSerie("0009");
        a.setNumero(numero);
        a.setFecha_contable(String.format("15/%02d/%d", Math.max(mes, 1), anio));
        a.setConcepto_das("PRUEBA DE REPORTES");
        a.setTipo_cambio(BigDecimal.ZERO);
        a.setModelo(det);
        return new LAsiento__Contable(new util.Gutil().paramsDatabase()).Grabar(a);
    }

    @BeforeAll
    static void datos() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // Removes every 2021 entry so the report sums below depend only on the two entries stored
        // next. The delete is wrapped in a select so the call returns a count.
        Db.value("with d as (delete from asiento_contable where id_proceso = 2021 returning 1) select count(*) from d");
        assertEquals("Ok", asiento(2021, 0, "0000001", "1041", "5011", "200.00")[0]);
        assertEquals("Ok", asiento(2021, 3, "0000002", "3351", "4511", "1000.00")[0]);
        // Gives the shared main panel a frame, done once for all tests of the class.
        Ui.onEdt(() -> new javax.swing.JFrame().add(VentanaPrincipal.pnlRootPane));
    }

    @SuppressWarnings("unchecked")
    static <T> T abrir(java.util.function.Supplier<T> pantalla) {
        Object[] o = new Object[1];
        Ui.onEdt(() -> o[0] = pantalla.get());
        return (T) o[0];
    }

    /**
     * Sets year 2021 and the month range on the screen's combos; every caller runs it on the event
     * thread.
     */
    static void periodo(Object s, int mesIni, int mesFin) {
        Ui.<ComboBoxModel>field(s, "cboProceso").setSelectedValue(2021);
        Ui.<ComboBoxModel>field(s, "cboMesIni").setSelectedValue(mesIni);
        Ui.<ComboBoxModel>field(s, "cboMesFin").setSelectedValue(mesFin);
    }

    /** The first grid row whose cell in the column equals the text (trimmed), or -1. */
    static int fila(JTable t, int col, String texto) {
        // Searches the model, not the view, so the index returned is a model row. Callers read it
        // back with getModel().getValueAt to stay consistent.
        for (int i = 0; i < t.getModel().getRowCount(); i++) {
            if (texto.equals(String.valueOf(t.getModel().getValueAt(i, col)).trim())) {
                return i;
            }
        }
        return -1;
    }

    static JTable consultar(Object s, String boton, int col, String texto) {
        Ui.sleep(1000); // what a screen lists when it opens is read in the background
        Ui.onEdt(() -> Ui.<JButton>field(s, boton).doClick());
        JTable t = Ui.field(s, "tblGrid");
        // Polls the model for the text in the given column instead of waiting a fixed time for the
        // query. On timeout the failure message names the screen's class.
        assertTrue(Ui.waitFor(() -> fila(t, col, texto) >= 0, 10000), s.getClass().getSimpleName());
        return t;
    }

    @Test
    void balancesLibrosYConsultas() {
        // trial balance at two digits, with the opening entries: sums and the inventory split
        frmBalanceComprobacion bc = abrir(frmBalanceComprobacion::new);
        Ui.onEdt(() -> {
            periodo(bc, 1, 12);
            // Rb2 and rdbApertura are set before the query, and the sums checked below include the
            // month 0 opening entry on 1041 and 5011.
            Ui.<JRadioButton>field(bc, "Rb2").setSelected(true);
            Ui.<JRadioButton>field(bc, "rdbApertura").setSelected(true);
        });
        JTable t = consultar(bc, "jButton6", 0, "33");
        // At two digits, 1041 rolls up into row "10" and 4511 into row "45". The trial balance
        // gives formatted text, so 1000 reads "1,000.00".
        int r = fila(t, 0, "10");
        assertEquals("200.00", t.getModel().getValueAt(r, 2));
        assertEquals("200.00", t.getModel().getValueAt(r, 6));
        assertEquals("1,000.00", t.getModel().getValueAt(fila(t, 0, "45"), 7));

        // balance sheet: fixed assets 1000 against debt 1000; cash 200 against capital 200
        frmBalanceGeneral bg = abrir(frmBalanceGeneral::new);
        Ui.onEdt(() -> periodo(bg, 1, 12));
        // The balance sheet holds two sides per row. One side is matched in column 1 with its
        // amount in column 3, the other in column 5 with its amount in column 7. Here the amounts
        // are Double values rather than text.
        t = consultar(bg, "jButton2", 1, "33");
        assertEquals(1000.0, t.getModel().getValueAt(fila(t, 1, "33"), 3));
        assertEquals(200.0, t.getModel().getValueAt(fila(t, 1, "10"), 3));
        assertEquals(1000.0, t.getModel().getValueAt(fila(t, 5, "45"), 7));

        // journal of all auxiliaries and ledger of March with the balance before it
        frmLibroDiario ld = abrir(frmLibroDiario::new);
        Ui.onEdt(() -> {
            periodo(ld, 3, 3);
            Ui.<JRadioButton>field(ld, "rdbTodos").setSelected(true);
        });
        // Only March is asked for, so the March entry's 3351 shows and the opening entry's 1041,
        // stored under month 0, does not.
        t = consultar(ld, "jButton3", 8, "3351");
        assertEquals(-1, fila(t, 8, "1041"));
        frmLibroMayor lm = abrir(frmLibroMayor::new);
        Ui.onEdt(() -> {
            Ui.<ComboBoxModel>field(lm, "cboProceso").setSelectedValue(2021);
            Ui.<ComboBoxModel>field(lm, "cboMes").setSelectedValue(3);
        });
        t = consultar(lm, "jButton3", 1, "3351");
        // The ledger for March must carry a "Saldo Anterior" row in column 3.
        assertTrue(fila(t, 3, "Saldo Anterior") >= 0);

        // analysis of account 33 by months
        frmAnalsisPorCuentaContable ac = abrir(frmAnalsisPorCuentaContable::new);
        Ui.onEdt(() -> {
            periodo(ac, 1, 12);
            Ui.<JRadioButton>field(ac, "rdbMes").setSelected(true);
            JTextField c = Ui.field(ac, "txtNroCuenta");
            c.setText("33");
            // The Enter press is handed straight to each key listener of the account box. The name
            // box filling shows the look-up has finished before the query runs.
            for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        assertTrue(Ui.waitFor(() -> !Ui.<JTextField>field(ac, "txtNombreCuenta").getText().isEmpty(), 10000));
        t = consultar(ac, "jButton6", 1, "3351");
        // Only the March entry touches an account under 33, so the analysis by months has exactly
        // one row.
        assertEquals(1, t.getRowCount());

        // entries of the DIARIO auxiliary, and the detail of one
        frmConsultarAsientosContables ca = abrir(frmConsultarAsientosContables::new);
        Ui.onEdt(() -> {
            Ui.<ComboBoxModel>field(ca, "cboProceso").setSelectedValue(2021);
            Ui.<ComboBoxModel>field(ca, "cboAuxiliar").setSelectedValue(4);
        });
        JTable g = consultar(ca, "jButton2", 7, "PRUEBA DE REPORTES");
        // Both 2021 entries carry the concept "PRUEBA DE REPORTES", so the auxiliary lists exactly
        // two.
        assertEquals(2, g.getRowCount());
        // Queued with Ui.later. The click on column 15 of the second row goes to each mouse
        // listener of the grid and should open the detail window, which the test thread then polls
        // for with Ui.window.
        Ui.later(() -> {
            g.setRowSelectionInterval(1, 1);
            Rectangle c = g.getCellRect(1, 15, true);
            for (java.awt.event.MouseListener l : g.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(g, MouseEvent.MOUSE_CLICKED, 0, 0, c.x + 2, c.y + 2, 1, false));
            }
        });
        assertTrue(Ui.waitFor(() -> Ui.window(frmDetalleAsiente.class) != null, 10000));
        frmDetalleAsiente d = Ui.window(frmDetalleAsiente.class);
        // Each entry stored by asiento has two lines, so the detail grid has two rows.
        assertEquals(2, Ui.<JTable>field(d, "tblGrid").getRowCount());
        Ui.onEdt(d::dispose);
    }

    @Test
    void balanceDeComprobacionSinPeriodoAvisa() {
        Ui.answerDialogs();
        // a database that can't be reached: no period is listed and Consultar fails in the background
        System.setProperty("db.url", "jdbc:postgresql://localhost:5432/no_existe");
        try {
            frmBalanceComprobacion bc = abrir(frmBalanceComprobacion::new);
            Ui.onEdt(() -> Ui.<JButton>field(bc, "jButton6").doClick());
            assertTrue(Ui.waitMessage("No se pudo consultar el balance de comprobación", 10000), String.valueOf(Ui.messages));
        } finally {
            // Cleared in finally so the remaining tests reach the usual database even when the
            // assertion above fails.
            System.clearProperty("db.url");
        }
    }

    @Test
    void balanceGeneralSinPeriodoAvisa() {
        Ui.answerDialogs();
        // a database that can't be reached: no period is listed and Consultar fails in the background
        System.setProperty("db.url", "jdbc:postgresql://localhost:5432/no_existe");
        try {
            frmBalanceGeneral bg = abrir(frmBalanceGeneral::new);
            Ui.onEdt(() -> Ui.<JButton>field(bg, "jButton2").doClick());
            assertTrue(Ui.waitMessage("No se pudo consultar el balance general", 10000), String.valueOf(Ui.messages));
        } finally {
            System.clearProperty("db.url");
        }
    }

    @Test
    void diarioGeneralDelPeriodoActual() {
        String numero = String.format("%07d", System.nanoTime() % 10000000);
        // No period is set on the screen, so the test expects it to list the current year and
        // month, where this entry is stored.
        assertEquals("Ok", asiento(LocalDate.now().getYear(), LocalDate.now().getMonthValue(), numero, "6361", "1041", "35.00")[0]);
        frmDiarioGeneral dg = abrir(frmDiarioGeneral::new);
        Ui.onEdt(() -> Ui.<JRadioButton>field(dg, "rdbTodos").setSelected(true));
        // The journal shows series and number joined as "0009-" plus the number, such as
        // "0009-0000042", in column 4. The first row of that voucher must show account 6361 in
        // column 5.
        JTable t = consultar(dg, "jButton1", 4, "0009-" + numero);
        assertEquals("6361", t.getModel().getValueAt(fila(t, 4, "0009-" + numero), 5));
    }

    @Test
    void diarioGeneralMesActivoSinMesEsElMesActual() {
        String numero = String.format("%07d", System.nanoTime() % 10000000);
        // The year is the first process returned by Proceso(), not the calendar year, while the
        // month is the current one. No month is chosen on the screen, and consultar alone checks
        // that the entry appears.
        int proceso = Integer.parseInt(Contabilidad.LProceso__Contable.Proceso().iterator().next().getId_proceso().toString());
        assertEquals("Ok", asiento(proceso, LocalDate.now().getMonthValue(), numero, "6361", "1041", "35.00")[0]);
        frmDiarioGeneral dg = abrir(frmDiarioGeneral::new);
        consultar(dg, "jButton1", 4, "0009-" + numero);
    }
}
