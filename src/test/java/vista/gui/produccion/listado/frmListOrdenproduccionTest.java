/*
 * Walks the production screens with a logged-in session: orders are created, edited, finished,
 * printed, annulled and invoiced from frmListOrdenproduccion; a second test annuls the order
 * chosen by keyboard after another was clicked; a third creates a production plan and a materials
 * requirement, approves the requirement and opens its printed form. The class starts by deleting
 * requirements, orders and plans named SILLAS and zeroing config_series for comprobantes 19 and
 * 45, which the tests rely on when they expect numbers 0001-0000001 and 0001-0000002. Stock for
 * almacen 1 is read before and after each movement. enter, material and fechas hold the key
 * events, material rows and fixed dates shared by the order, plan and requirement dialogs.
 */
package vista.gui.produccion.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import javax.swing.JTable;
import javax.swing.JTextField;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import vista.gui.produccion.frmNewOrdenProduccion;
import vista.gui.produccion.frmNewPlanProduccion;
import vista.gui.produccion.frmNewRequerimientoproduccion;
import vista.gui.produccion.frmTerminarOrden;

/** Production plans, requirements and orders; an order finished, printed, annulled and listed to invoice. */
class frmListOrdenproduccionTest {

    @BeforeAll
    static void sesion() {
        // The login must succeed before any screen is opened.
        assertTrue(Sesion.ingresar("admin", "admin"));
        Db.query("delete from requerimiento_produccion returning 1");
        Db.query("delete from orden_produccion returning 1");
        Db.query("delete from plan_produccion where descripcion like 'SILLAS%' returning 1");
        // Series counters reset so each run issues the document numbers the tests assert.
        Db.query("update config_series set numero = 0 where id_comprobante in (19, 45) returning 1");
    }

    @AfterEach
    void cerrar() {
        // Pantalla.cerrarTodo runs after every test, pass or fail.
        Pantalla.cerrarTodo();
    }

    @Test
    void ordenesTerminarImprimirAnular() {
        Ui.answerDialogs();
        frmListOrdenproduccion lista = new frmListOrdenproduccion();
        frmNewOrdenProduccion orden = Pantalla.abrir(lista, "btnNuevo2", frmNewOrdenProduccion.class, "cboResponsable");
        Pantalla.textos(orden, "txtDocCliente", "20100047218", "txtIdProducto", "PT001", "txtCantidad", "10", "txtMedida", "1.20 X 0.80");
        // Enter on each field runs its key listeners, so what they load from the typed customer
        // and product is in place before saving.
        enter(orden, "txtDocCliente");
        enter(orden, "txtIdProducto");
        fechas(orden);
        // Two materials, 5 of MP001 and 80 of MP002; finishing the order later removes the MP001
        // quantity entered here.
        material(orden, "MP001", "5");
        material(orden, "MP002", "80");
        Pantalla.pulsar(orden, "btnGrabar");
        assertTrue(Ui.waitMessage("0001-0000001 ha sido registrada", 5000));
        // The saved order carries cantidad 10, precio 350, the customer's document and id_estado
        // 18.
        assertEquals(1, Db.count("select count(*) from v_ordenproduccion where documento = '0001-0000001' and cantidad = 10"
                + " and precio = 350 and doc_cliente = '20100047218' and id_estado = 18"));
        // One detail row per material added.
        assertEquals(2, Db.count("select count(*) from v_detproduccion where documento = '0001-0000001'"));
        // the product is required
        Pantalla.textos(orden, "txtIdProducto", "", "txtCantidad", "2");
        fechas(orden);
        Pantalla.pulsar(orden, "btnGrabar");
        assertTrue(Ui.waitMessage("Seleccione el producto a fabricar", 5000));
        // The product is restored and Enter pressed again, and the same dialog then saves a second
        // order, 0001-0000002.
        Pantalla.textos(orden, "txtIdProducto", "PT001");
        enter(orden, "txtIdProducto");
        Pantalla.pulsar(orden, "btnGrabar");
        assertTrue(Ui.waitMessage("0001-0000002 ha sido registrada", 5000));
        Ui.onEdt(orden::dispose);

        // listed; the first one changed to 12 and finished: the product enters, its materials leave
        Pantalla.pulsar(lista, "jButton1");
        JTable grid = Ui.field(lista, "tblGrid");
        assertTrue(Pantalla.elegir(grid, 0, "0001-0000001"));
        frmNewOrdenProduccion edit = Pantalla.abrir(lista, "btnEditar2", frmNewOrdenProduccion.class, "cboResponsable");
        assertEquals(2, ((JTable) Ui.field(edit, "tblDetalle")).getRowCount());
        Pantalla.textos(edit, "txtCantidad", "12");
        Pantalla.pulsar(edit, "btnGrabar");
        // Polled because the edit dialog stays open after saving.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from orden_produccion where numero = '0000001' and cantidad = 12") == 1, 5000));
        Ui.onEdt(edit::dispose);
        Pantalla.pulsar(lista, "jButton1");
        // After the edit, the selected order shows 12.0000 in column 3.
        assertTrue(Pantalla.elegir(grid, 3, "12.0000"));
        // Stock before finishing: if PT001 holds 100 and MP001 holds 40, finishing must leave 112
        // and 35, the material falling by the 5 entered rather than by the 12 made.
        double producto = stock("PT001");
        double material = stock("MP001");
        frmTerminarOrden fin = Pantalla.abrir(lista, "jButton3", frmTerminarOrden.class, "txtCantidad");
        Pantalla.pulsar(fin, "btnGrabar");
        assertTrue(Ui.waitMessage("ha sido terminada", 5000));
        assertEquals(producto + 12, stock("PT001"));
        assertEquals(material - 5, stock("MP001"));

        // its printed form
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 2 && "Terminada".equals(grid.getValueAt(1, 9)), 5000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(1, 1));
        Pantalla.pulsar(lista, "jButton9");
        // jButton9 leaves the rendered report in the screen's jasperPrint field; it must have one
        // page.
        JasperPrint print = Ui.field(lista, "jasperPrint");
        assertNotNull(print);
        assertEquals(1, print.getPages().size());

        // the second one annulled; the finished one stays to be invoiced, with its customer
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(0, 0);
            Ui.call(lista, "tblGridMouseClicked", new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        String segunda = String.valueOf(Db.value("select id_ordeproduccion from orden_produccion where numero = '0000002'"));
        assertTrue(Ui.waitFor(() -> segunda.equals(Ui.field(lista, "ID_ORDENPRODUCCION")), 5000));
        // btnNuevo annuls the order the click chose.
        Pantalla.pulsar(lista, "btnNuevo");
        assertTrue(Ui.waitMessage("ha sido anulado", 5000));
        // The annulled order ends with id_estado 7.
        assertEquals(1, Db.count("select count(*) from orden_produccion where numero = '0000002' and id_estado = 7"));
        // The invoicing list shows the finished order with its customer in column 2.
        frmFacturarOrdenProduccion facturar = new frmFacturarOrdenProduccion();
        JTable gridF = Ui.field(facturar, "tblGrid");
        assertTrue(Pantalla.elegir(gridF, 2, "DISTRIBUIDORA NORTE S.A.C."));

        // invoiced on F001: the 12 made leave the stock with the sale's movement
        Security.frmLogin.Id_Turno = "1"; // a programmed shift, which invoicing asks for
        // Both the order and series F001 must be selected before Nuevo.
        assertTrue(Pantalla.elegir(gridF, 0, "0001-0000001") && Pantalla.elegir(Ui.field(facturar, "tblGridSeries"), 1, "F001"));
        double vendido = stock("PT001");
        // Nuevo is queued because it opens frmNewFacturacion; Grabar in that dialog is queued too.
        Ui.later(() -> Ui.call(facturar, "Nuevo"));
        assertTrue(Ui.waitFor(() -> Ui.window(vista.gui.ventas.frmNewFacturacion.class) != null, 10000));
        Ui.later(() -> Pantalla.pulsar(Ui.window(vista.gui.ventas.frmNewFacturacion.class), "btnGrabar"));
        // The collected messages become the failure text, so an unexpected reply is shown.
        assertTrue(Ui.waitMessage("ha sido grabado con exito", 10000), String.valueOf(Ui.messages));
        // Invoicing removes the 12 made: 112 before the sale leaves 100.
        assertEquals(vendido - 12, stock("PT001"));
        // One VENTA movement is tied to the latest F001 invoice.
        assertEquals(1, Db.count("select count(*) from movimiento_almacen where origen = 'VENTA' and id_origen = "
                + "(select max(id_facturacion) from facturacion where serie = 'F001')"));
    }

    @Test
    void anulaLaOrdenElegidaConElTeclado() {
        Ui.answerDialogs();
        // Two T009 orders inserted straight into the table; the finally block deletes them
        // whatever the outcome.
        Db.query("insert into orden_produccion (serie, numero, id_producto, cantidad, fec_inicio, fec_fin) values"
                + " ('T009', '0000001', 'PT001', 1, current_date, current_date), ('T009', '0000002', 'PT001', 1, current_date, current_date) returning 1");
        try {
            frmListOrdenproduccion lista = new frmListOrdenproduccion();
            JTable grid = Ui.field(lista, "tblGrid");
            // the first one clicked, then the second chosen with the keyboard: the second is annulled
            assertTrue(Pantalla.elegir(grid, 0, "T009-0000001"));
            Ui.onEdt(() -> Ui.call(lista, "tblGridMouseClicked", new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
            assertTrue(Pantalla.elegir(grid, 0, "T009-0000002"));
            Pantalla.pulsar(lista, "btnNuevo");
            assertTrue(Ui.waitMessage("ha sido anulado", 5000), String.valueOf(Ui.messages));
            // string_agg joins the numbers of every annulled T009 order, so it is "0000002" only
            // when the second alone was annulled; had the clicked first order been annulled too,
            // both numbers would appear.
            assertEquals("0000002", Db.value("select string_agg(numero, ',') from orden_produccion where serie = 'T009' and id_estado = 7"));
        } finally {
            // Runs even when an assertion fails, so the T009 rows never reach later runs.
            Db.query("delete from orden_produccion where serie = 'T009' returning 1");
        }
    }

    @Test
    void planesYRequerimientos() {
        Ui.answerDialogs();
        frmListPlanproduccion planes = new frmListPlanproduccion();
        frmNewPlanProduccion plan = Pantalla.abrir(planes, "btnNuevo2", frmNewPlanProduccion.class, "cboVendedor");
        Pantalla.pulsar(plan, "btnGrabar");
        // An empty plan is refused for its missing description.
        assertTrue(Ui.waitMessage("Ingrese la descripción del plan", 5000));
        Pantalla.textos(plan, "txtDescripcion", "Sillas para auditorio", "txtDocCliente", "20100047218");
        enter(plan, "txtDocCliente");
        fechas(plan);
        Pantalla.pulsar(plan, "btnGrabar");
        assertTrue(Ui.waitMessage("ha sido registrado", 5000));
        Ui.onEdt(plan::dispose);
        JTable grid = Ui.field(planes, "tblGrid");
        // The plan is found by the customer's name and listed in column 2 in upper case.
        Pantalla.textos(planes, "txtFiltrar", "DISTRIBUIDORA");
        assertTrue(Pantalla.elegir(grid, 2, "SILLAS PARA AUDITORIO"));
        frmNewPlanProduccion edit = Pantalla.abrir(planes, "btnEditar2", frmNewPlanProduccion.class, "cboVendedor");
        Pantalla.textos(edit, "txtDescripcion", "Sillas para auditorio central");
        Pantalla.pulsar(edit, "btnGrabar");
        // Polled because the edit dialog stays open; fec_inicio '2030-04-01' is the start date set
        // by fechas.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from v_planproducciom where descripcion = 'SILLAS PARA AUDITORIO CENTRAL'"
                + " and doc_cliente = '20100047218' and fec_inicio = '2030-04-01'") == 1, 5000));
        Ui.onEdt(edit::dispose);

        // a requirement needs its materials; then it is saved, approved and printed
        frmLisRequerimientoproduccion reqs = new frmLisRequerimientoproduccion();
        frmNewRequerimientoproduccion req = Pantalla.abrir(reqs, "btnNuevo1", frmNewRequerimientoproduccion.class, "cboOrden");
        // Picks the second entry of the requester combo.
        Ui.onEdt(() -> ((javax.swing.JComboBox) Ui.field(req, "cmbSolicitante")).setSelectedIndex(1));
        Pantalla.textos(req, "txtArea", "Carpinteria");
        Pantalla.pulsar(req, "btnGrabar");
        // A requirement with no materials is refused.
        assertTrue(Ui.waitMessage("Agregue los materiales requeridos", 5000));
        material(req, "MP001", "3");
        Pantalla.pulsar(req, "btnGrabar");
        assertTrue(Ui.waitMessage("0001-0000001 ha sido registrado", 5000));
        Ui.onEdt(req::dispose);
        Pantalla.textos(reqs, "txtFiltrar", "CARPINTERIA");
        JTable gridR = Ui.field(reqs, "tblGrid");
        assertTrue(Pantalla.elegir(gridR, 0, "0001-0000001"));
        // Aprobar is called directly with "Conforme" on the selected requirement.
        Ui.onEdt(() -> Ui.call(reqs, "Aprobar", "Conforme"));
        assertTrue(Ui.waitMessage("ha sido aprobado", 5000));
        // Column 4 of the single filtered row must read APROBADO.
        assertTrue(Ui.waitFor(() -> gridR.getRowCount() == 1 && "APROBADO".equals(gridR.getValueAt(0, 4)), 5000));
        Ui.onEdt(() -> {
            gridR.setRowSelectionInterval(0, 0);
            // getPlantillas runs with the row selected, before jBut8 is pressed to print.
            Ui.call(reqs, "getPlantillas");
        });
        Pantalla.pulsar(reqs, "jButton8");
        // Printing succeeds when any showing JDialog contains a JRViewer.
        assertTrue(Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog && Ui.find((javax.swing.JDialog) w, JRViewer.class, v -> true) != null) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    /**
     * Total stock of the product in almacen 1, 0 through coalesce when no row exists; any Number
     * the query returns is converted to double.
     */
    private static double stock(String producto) {
        Object v = Db.value("select coalesce(sum(stock), 0) from stock_almacen where id_producto = ? and id_almacen = 1", producto);
        return ((Number) v).doubleValue();
    }

    /**
     * Builds a KEY_PRESSED Enter event and hands it to each key listener of the field on the event
     * thread, bypassing focus and the event queue; only keyPressed handlers see it.
     */
    private static void enter(Object screen, String campo) {
        JTextField t = Ui.field(screen, campo);
        KeyEvent e = new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        Ui.onEdt(() -> {
            for (KeyListener l : t.getKeyListeners()) {
                l.keyPressed(e);
            }
        });
    }

    /**
     * Types the material code, presses Enter, types the quantity, then Agregar, the order a user
     * would follow.
     */
    private static void material(Object screen, String codigo, String cantidad) {
        Pantalla.textos(screen, "txtCodMaterial", codigo);
        enter(screen, "txtCodMaterial");
        Pantalla.textos(screen, "txtCantMaterial", cantidad);
        Pantalla.pulsar(screen, "btnAgregar");
    }

    /**
     * Fixed dates of 1 and 20 April 2030; GregorianCalendar months start at 0, so 3 is April,
     * stored as '2030-04-01' for the start.
     */
    private static void fechas(Object screen) {
        Ui.onEdt(() -> {
            ((JDateChooser) Ui.field(screen, "txtFecInicio")).setDate(new GregorianCalendar(2030, 3, 1).getTime());
            ((JDateChooser) Ui.field(screen, "txtFecFin")).setDate(new GregorianCalendar(2030, 3, 20).getTime());
        });
    }
}
