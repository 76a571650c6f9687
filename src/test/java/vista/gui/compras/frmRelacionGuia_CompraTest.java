/*
 * Covers relating a supplier's guide to its purchase. The test logs in, saves an entry note naming
 * invoice F020 plus a nanoTime number, and saves the matching purchase directly through LogCompra.
 * It then uses the relation screen to find both, is refused while nothing is checked, and links
 * them once both are checked. The link holds when the note's id__compra equals the purchase's.
 * Last, the price validation dialog for one product must show one row.
 */
package vista.gui.compras;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import testutil.Db;
import testutil.Ui;

/** The supplier's guide (an entry note naming its invoice) related to the purchase; a product's prices checked. */
class frmRelacionGuia_CompraTest {

    @Test
    void relacionaGuiaYValidaPrecios() throws Exception {
        // Ingresar is private, so it is called by reflection; it must return true for the admin
        // login.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        assertTrue((Boolean) m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        // nanoTime mod 1000000 with no padding, so 1234567891 gives "567891" and a value like
        // 1000012345 gives the five-digit "12345".
        String numero = String.valueOf(System.nanoTime() % 1000000);
        // the goods came first with the guide: an entry note, made in Almacén › Notas de ingreso, that names invoice FAC F020-numero
        Ui.onEdt(() -> new javax.swing.JFrame().add(vista.VentanaPrincipal.pnlRootPane));
        vista.gui.almacen.listado.frmListNotaIngreso ingresos = new vista.gui.almacen.listado.frmListNotaIngreso();
        Ui.later(() -> ((AbstractButton) Ui.field(ingresos, "btnNuevo1")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.almacen.frmNewNotaIngreso.class) != null, 10000));
        vista.gui.almacen.frmNewNotaIngreso n = Ui.window(vista.gui.almacen.frmNewNotaIngreso.class);
        Ui.later(() -> ((AbstractButton) Ui.field(n, "btnBuscarPersona")).doClick());
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.listados.frmListarProveedores.class) != null, 10000));
        vista.gui.listados.frmListarProveedores p = Ui.window(vista.gui.listados.frmListarProveedores.class);
        Ui.onEdt(() -> {
            // The supplier list is filtered by document and accepted; the note then holds supplier
            // P0100, which the wait below confirms.
            Ui.call(p, "Listar", "20100000001");
            ((AbstractButton) Ui.field(p, "btnAceptar")).doClick();
        });
        assertTrue(Ui.waitFor(() -> "P0100".equals(Ui.field(n, "idClientprov")), 10000));
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(n, "cboComprobanteRef")).setSelectedValue(3);
            ((JTextField) Ui.field(n, "txtSerie")).setText("F020");
            ((JTextField) Ui.field(n, "txtNumero")).setText(numero);
            ((ModelClass) Ui.field(n, "ModelDetalle")).addRow(new Object[]{"P002", "", "1", "5", "7.5", "-"});
            ((AbstractButton) Ui.field(n, "btnGrabar")).doClick();
        });
        assertTrue(Ui.waitMessage("Operación procesada", 10000), String.valueOf(Ui.messages));
        // The note's id is kept to check later that the relation wrote the purchase into it.
        Object nota = Db.value("select id_movimiento from movimiento_almacen where serie_comprobante = 'F020' and numero_comprobante = ?", numero);
        ModelClass det = new ModelClass();
        // Columns c0 to c36, one for each of the 37 values in the row below.
        for (int c = 0; c < 37; c++) {
            det.addColumn("c" + c);
        }
        // The base 37.50 plus 18% of it, 6.75, gives 44.25, the total set on the header.
        det.addRow(new Object[]{"P002", 1, "-", "ACEITE", "UND", "0", "5", "18", "0", "44.25", "37.50", "0", "37.50", "+", "6.75",
            "7.50", "0", "7.50", "0", 1, 1, 1, 1, "0", "0", true, "1", "1", "", 1, "", "", "1", "0", "0", false, false});
        IdCompra c = new IdCompra();
        c.setAccion("Insert");
        c.setId_sucursal(1);
        c.setId_proveedor("P0100");
        c.setId_comprobante(3);
        c.setSerie_facturacion("F020");
        c.setNro_doc_compra(numero);
        c.setFec_compra("2026-02-01 00:00:00");
        c.setAnio(2026);
        c.setId_mes(2);
        c.setImp_total(new BigDecimal("44.25"));
        c.setId_usuario("1");
        c.setModelo(det);
        // Grabar returns an array whose first element is "Ok" on success; an empty IdCreditos is
        // passed with the purchase.
        assertEquals("Ok", new LogCompra(new util.Gutil().paramsDatabase()).Grabar(c, new IdCreditos())[0]);

        frmRelacionGuia_Compra f = new frmRelacionGuia_Compra();
        JTextField doc = Ui.field(f, "txtDocProveedor");
        Ui.onEdt(() -> {
            doc.setText("20100000001");
            KeyEvent enter = new KeyEvent(doc, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
            // The key press goes straight to each key listener, so the supplier search runs
            // without the field having focus.
            for (java.awt.event.KeyListener l : doc.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        assertTrue(Ui.waitFor(() -> "P0100".equals(Ui.field(f, "Id_proveedor")), 10000));
        ModelClass guias = Ui.field(f, "ModelGuia"), compras = Ui.field(f, "ModelComp");
        Ui.onEdt(() -> {
            ((Components.ComboBox.ComboBoxModel) Ui.field(f, "cboComprobante")).setSelectedValue(3);
            ((JTextField) Ui.field(f, "txtSerie")).setText("F020");
            ((JTextField) Ui.field(f, "txtNumero")).setText(numero);
            ((AbstractButton) Ui.field(f, "jButton1")).doClick();
        });
        assertTrue(Ui.waitFor(() -> compras.getRowCount() == 1 && guias.getRowCount() == 1, 10000));
        // nothing checked: refused
        Ui.later(() -> ((AbstractButton) Ui.field(f, "btnEditar1")).doClick());
        assertTrue(Ui.waitMessage("Seleccione las guías", 10000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> {
            compras.setValueAt(true, 0, 0);
            guias.setValueAt(true, 0, 0);
        });
        Ui.messages.clear();
        Ui.later(() -> ((AbstractButton) Ui.field(f, "btnEditar1")).doClick());
        // With one purchase and one guide checked, the relation succeeds.
        assertTrue(Ui.waitMessage("Ok", 10000), String.valueOf(Ui.messages));
        Object compra = Db.value("select id__compra from compra where serie = 'F020' and nro_doc_compra = ?", numero);
        assertEquals(compra, Db.value("select id__compra from movimiento_almacen where id_movimiento = ?", nota));

        // the prices of a purchased product
        frmValidatePreciosCompra v = new frmValidatePreciosCompra(null, false, new String[]{"P001"});
        assertEquals(1, ((JTable) Ui.field(v, "tblDetalle")).getRowCount());
    }
}
