/*
 * Saves one purchase on credit through LogCompra, then drives four report forms against it. The
 * later filters and searches look for the purchase's date, year and month and its clock-based
 * document number. Each form is filled and clicked on the event thread, and the test then polls
 * either the form's table model or the open windows; ventana matches a showing frame or dialog by
 * its exact title. The pending-exchange list is searched up to three times, then once more with a
 * date range.
 */
package Reportes.compras;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import testutil.Ui;

/** Purchase register preview, purchases by family preview, monthly price history. */
class ReportesComprasTest {

    /**
     * Only showing Frame and JDialog windows count, and the title must match exactly.
     */
    static boolean ventana(String titulo) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && ((w instanceof Frame && titulo.equals(((Frame) w).getTitle()))
                    || (w instanceof JDialog && titulo.equals(((JDialog) w).getTitle())))) {
                return true;
            }
        }
        return false;
    }

    @Test
    void registroFamiliasEHistorico() throws Exception {
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        // Ingresar is static and returns a Boolean; the test needs true before going on.
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // a purchase on credit of March 2025: 10 units of P001 at 110 each
        ModelClass det = new ModelClass();
        // 37 columns, c0 to c36, one for each value of the row below.
        for (int c = 0; c < 37; c++) {
            det.addColumn("c" + c);
        }
        // The row's amounts agree with the header: 10 units at 110 give 1,100.00, IGV at 18
        // percent is 198.00, and the total is 1,298.00.
        det.addRow(new Object[]{"P001", 1, "-", "ARROZ", "UND", "0", "10", "18", "0", "1,298.00", "1,100.00", "0", "1,100.00", "+",
            "198.00", "110.00", "0", "110.00", "0", 1, 1, 1, 1, "0", "0", true, "1", "1", "", 1, "", "", "1", "0", "0", false, false});
        IdCompra c = new IdCompra();
        c.setAccion("Insert");
        c.setId_sucursal(1);
        c.setId_proveedor("P0100");
        c.setId_comprobante(3);
        c.setSerie_facturacion("F030");
        // A clock-based number keeps reruns from repeating the document; the searches below look
        // for "F030-" followed by it.
        c.setNro_doc_compra(String.valueOf(System.nanoTime() % 1000000));
        c.setFec_compra("2025-03-10 00:00:00");
        c.setAnio(2025);
        c.setId_mes(3);
        c.setValor_venta(new BigDecimal("1100"));
        c.setImp_igv(new BigDecimal("198"));
        c.setImp_total(new BigDecimal("1298"));
        c.setId_usuario("1");
        c.setCredito(true);
        c.setModelo(det);
        // An empty IdCreditos goes with the purchase; the first element of the result must be
        // "Ok".
        assertEquals("Ok", new LogCompra(new util.Gutil().paramsDatabase()).Grabar(c, new IdCreditos())[0]);

        // price history of 2025: 110 in March
        frmHistorioPrecios h = new frmHistorioPrecios();
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(h, "txtAnio")).setText("2025");
            ((AbstractButton) Ui.field(h, "jButton2")).doClick();
        });
        ModelClass precios = Ui.field(h, "Model");
        // Exactly one row is expected for the typed year, with the price 110 in column 3.
        assertTrue(Ui.waitFor(() -> precios.getRowCount() == 1, 10000));
        assertEquals(110.0, ((Number) precios.getValueAt(0, 3)).doubleValue(), 0.001);

        // purchase register of March 2025
        frmRegistrocompras r = new frmRegistrocompras();
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(r, "cboMes")).setSelectedValue(3);
            ((JTextField) Ui.field(r, "txtAnio")).setText("2025");
            ((AbstractButton) Ui.field(r, "jButton1")).doClick();
        });
        // The register counts as produced once a showing window with that title appears, within 20
        // seconds.
        assertTrue(Ui.waitFor(() -> ventana("REGISTRO DE COMPRAS"), 20000), String.valueOf(Ui.messages));

        // purchases of family 001
        frmFacturasCompra f = new frmFacturasCompra();
        ModelClass familias = Ui.field(f, "ModelFam");
        // Ticking the family inside the wait marks it as soon as the loaded list holds code "001"
        // in column 1.
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < familias.getRowCount(); i++) {
                if ("001".equals(String.valueOf(familias.getValueAt(i, 1)))) {
                    familias.setValueAt(true, i, 0);
                    return true;
                }
            }
            return false;
        }, 10000));
        Ui.onEdt(() -> {
            ((JRadioButton) Ui.field(f, "rdbTodos")).setSelected(true);
            ((AbstractButton) Ui.field(f, "btnPreview")).doClick();
        });
        assertTrue(Ui.waitFor(() -> ventana("Vista previa"), 20000), String.valueOf(Ui.messages));

        // March 2025's purchases pending exchange hold it (Buscar again while the opening list may still load)
        Reportes.Creditos.Proveedores.frmListComprasPendienteCanje p = new Reportes.Creditos.Proveedores.frmListComprasPendienteCanje();
        ModelClass pendientes = Ui.field(p, "ModelCab");
        boolean listada = false;
        for (int vez = 0; vez < 3 && !listada; vez++) {
            Ui.onEdt(() -> {
                ((Components.ComboBox.ComboBoxModel) Ui.field(p, "cboProceso")).setSelectedItem("2025");
                ((Components.ComboBox.ComboBoxModel) Ui.field(p, "cboMes")).setSelectedValue(3);
                ((AbstractButton) Ui.field(p, "jButton1")).doClick();
            });
            // Each pass waits 5 seconds, and the loop ends as soon as the purchase is found.
            listada = Ui.waitFor(() -> {
                for (int i = 0; i < pendientes.getRowCount(); i++) {
                    // With number 482913, the second column must end in "F030-482913".
                    if (String.valueOf(pendientes.getValueAt(i, 1)).endsWith("F030-" + c.getNro_doc_compra())) {
                        return true;
                    }
                }
                return false;
            }, 5000);
        }
        assertTrue(listada);
        // between document dates: March 2025
        Ui.onEdt(() -> {
            ((javax.swing.JCheckBox) Ui.field(p, "chkEntreFechas")).setSelected(true);
            ((Components.ComboBox.ComboBoxModel) Ui.field(p, "cboFechas")).setSelectedValue(2);
            Ui.<com.toedter.calendar.JDateChooser>field(p, "txtFecDesde").setDate(java.sql.Date.valueOf("2025-03-01"));
            Ui.<com.toedter.calendar.JDateChooser>field(p, "txtFecHasta").setDate(java.sql.Date.valueOf("2025-03-31"));
            // Clearing the rows first means any row found afterwards comes from this filtered
            // search.
            pendientes.setRowCount(0);
            ((AbstractButton) Ui.field(p, "jButton1")).doClick();
        });
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < pendientes.getRowCount(); i++) {
                if (String.valueOf(pendientes.getValueAt(i, 1)).endsWith("F030-" + c.getNro_doc_compra())) {
                    return true;
                }
            }
            return false;
        }, 10000), String.valueOf(Ui.messages));
    }
}
