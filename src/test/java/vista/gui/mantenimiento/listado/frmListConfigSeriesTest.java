/*
 * Drives the voucher, series and catalogue maintenance screens end to end against the database,
 * logging in once as admin and closing every screen after each test. The long test creates a
 * voucher type, then a series for it, checks that a duplicate series is refused, and edits the
 * series number. It also edits a series inserted by SQL and saves a concept, an operation, a sale
 * type and a state, confirming each by query. The second test presses Grabar on the series screen
 * before its state combo is loaded and expects a required-fields warning with nothing saved.
 */
package vista.gui.mantenimiento.listado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.ESeries;
import Common.LComprobantes;
import Common.LSeries;
import Components.ComboBox.ComboBoxModel;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Pantalla;
import testutil.Sesion;
import testutil.Ui;
import util.Gutil;
import vista.gui.mantenimiento.frmNewComprobante;
import vista.gui.mantenimiento.frmNewConcepto;
import vista.gui.mantenimiento.frmNewConfigSeries;
import vista.gui.mantenimiento.frmNewEstado;
import vista.gui.mantenimiento.frmNewOperacion;
import vista.gui.mantenimiento.frmNewTipoVenta;

/** Voucher types, document series, concepts, operations, sale types and states are kept. */
class frmListConfigSeriesTest {

    @BeforeAll
    static void sesion() {
        assertTrue(Sesion.ingresar("admin", "admin"));
    }

    @AfterEach
    void cerrar() {
        Pantalla.cerrarTodo();
    }

    @Test
    void comprobantesSeriesYCatalogos() {
        Ui.answerDialogs();
        // The last three digits of the nanosecond clock make descriptions differ between runs,
        // e.g. 123456789 gives "789".
        String n = String.valueOf(System.nanoTime() % 1000);
        frmNewComprobante comp = new frmNewComprobante(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(comp, "cboEstado") != null, 10000));
        Pantalla.textos(comp, "txtDescCompleta", "Liquidacion de compra " + n, "txtDescCorta", "L" + n, "txtCodigoSunat", "04", "txtPrefix", "E");
        Pantalla.pulsar(comp, "btnGrabar");
        // The save is observed through LComprobantes.Documentos(), matching the short description
        // "L" plus the suffix.
        assertTrue(Ui.waitFor(() -> LComprobantes.Documentos().stream().anyMatch(d -> ("L" + n).equals(d.getDescripcionCorta())), 10000));
        // The new voucher's id is read back so the series combo can be set by value and the
        // config_series rows filtered by it.
        int idComp = ((Number) Db.value("select id_comprobante from comprobante where descripcion_corta = ?", "L" + n)).intValue();

        frmListConfigSeries lista = new frmListConfigSeries();
        JTable grid = Ui.field(lista, "tblGrid");
        frmNewConfigSeries serie = Pantalla.abrir(lista, "btnNuevo1", frmNewConfigSeries.class, "cboTrans");
        assertTrue(Ui.waitFor(() -> Ui.field(serie, "cboComprobante") != null && Ui.field(serie, "cboSucursal") != null
                && Ui.field(serie, "cboEstado") != null, 10000));
        // The combo is set by id through setSelectedValue on its ComboBoxModel, not by visible
        // text.
        Ui.onEdt(() -> ((ComboBoxModel) Ui.field(serie, "cboComprobante")).setSelectedValue(idComp));
        Pantalla.textos(serie, "txtSerie", "E001", "txtNumero", "0", "txtNumeroIni", "1", "txtNumeroFin", "9999",
                "txtPlantilla", "D:\\Plantillas\\Ventas\\FAC.jasper", "txtSerieImpresora", "-");
        Pantalla.pulsar(serie, "btnGrabar");
        // Exactly one row for this voucher, series E001 and branch 1 shows the save reached the
        // database.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from config_series where id_comprobante = ? and serie = 'E001' and id_sucursal = 1", idComp) == 1, 10000));
        // the same series again for the voucher in the branch is refused
        Pantalla.textos(serie, "txtSerie", "E001", "txtNumero", "0", "txtNumeroIni", "1", "txtNumeroFin", "9999",
                "txtPlantilla", "D:\\Plantillas\\Ventas\\FAC.jasper", "txtSerieImpresora", "-");
        // The message count is taken before the second save, so the wait can tell a new message
        // from older ones.
        int antes = Ui.messages.size();
        Pantalla.pulsar(serie, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > antes, 10000));
        // The count for the voucher is still one, so the refused duplicate added no row.
        assertEquals(1, Db.count("select count(*) from config_series where id_comprobante = ?", idComp));
        Ui.onEdt(serie::dispose);
        // The grid shows the description upper-cased, so the match uses "LIQUIDACION DE COMPRA "
        // plus the suffix in column 1.
        assertTrue(Pantalla.elegir(grid, 1, "LIQUIDACION DE COMPRA " + n));
        // grabar reads cboEstado, the last combo that the edit screen's load chain fills
        frmNewConfigSeries edita = Pantalla.abrir(lista, "btnEditar1", frmNewConfigSeries.class, "cboTrans");
        assertTrue(Ui.waitFor(() -> Ui.field(edita, "cboEstado") != null, 10000));
        Pantalla.textos(edita, "txtNumero", "25");
        Pantalla.pulsar(edita, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from config_series where id_comprobante = ? and numero = 25", idComp) == 1, 10000));
        // LSeries is reloaded with the company id and database parameters before Series() is read,
        // so the check sees the number saved by the edit.
        LSeries.LSeries(new Gutil().getIdEmpresa(), new Gutil().paramsDatabase());
        assertTrue(LSeries.Series().stream().filter(s -> s.getId_comprobante() == idComp).map(ESeries::getNumero).anyMatch("25"::equals));
        // a series given as the seeds give theirs, without the printer's serial, edits and saves as well
        Db.query("insert into config_series (id_empresa, id_sucursal, id_comprobante, id_tranzaccion, serie, plantilla)"
                + " values (1, 1, ?, '20', ?, 'FAC.jasper') returning id_configserie", idComp, "Z" + n);
        // A fresh list is opened so its grid is loaded after the direct insert.
        frmListConfigSeries lista2 = new frmListConfigSeries();
        assertTrue(Pantalla.elegir(Ui.field(lista2, "tblGrid"), 2, "Z" + n));
        frmNewConfigSeries edita2 = Pantalla.abrir(lista2, "btnEditar1", frmNewConfigSeries.class, "cboTrans");
        assertTrue(Ui.waitFor(() -> Ui.field(edita2, "cboEstado") != null, 10000));
        Pantalla.textos(edita2, "txtNumero", "7");
        Pantalla.pulsar(edita2, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from config_series where serie = ? and numero = 7", "Z" + n) == 1, 10000));

        frmNewConcepto concepto = new frmNewConcepto(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(concepto, "cboOrigen") != null && Ui.field(concepto, "cboEstado") != null, 10000));
        Pantalla.textos(concepto, "txtDescCompleta", "Alquiler de local " + n, "txtDescCorta", "ALQ", "txtPresupuesto", "1500", "txtnroDias", "30");
        Pantalla.pulsar(concepto, "btnGrabar");
        // v_concepto is queried with the upper-cased description and the budget of 1500 typed
        // above.
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from v_concepto where descripcion_larga = ? and presupuesto = 1500", "ALQUILER DE LOCAL " + n) == 1, 10000));

        frmNewOperacion operacion = new frmNewOperacion(null, false);
        assertTrue(Ui.waitFor(() -> Ui.field(operacion, "cboEstado") != null, 10000));
        Pantalla.textos(operacion, "txtDescCompleta", "Exportacion " + n, "txtDescCorta", "EXP");
        Pantalla.pulsar(operacion, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from tipo_operacion where descripcion_larga = ?", "EXPORTACION " + n) == 1, 10000));

        frmListTipoVenta tipos = new frmListTipoVenta();
        frmNewTipoVenta tipo = Pantalla.abrir(tipos, "btnNuevo1", frmNewTipoVenta.class, "cboEstado");
        Pantalla.textos(tipo, "txtDescCompleta", "Consignacion " + n, "txtDescCorta", "CSG");
        Pantalla.pulsar(tipo, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from v_tipoventa where descripcion_larga = ?", "CONSIGNACION " + n) == 1, 10000));

        frmListEstado estados = new frmListEstado();
        JTable gridE = Ui.field(estados, "tblGrid");
        frmNewEstado estado = Pantalla.abrir(estados, "btnNuevo1", frmNewEstado.class, "txtDescCompleta");
        Pantalla.pulsar(estado, "btnGrabar");
        // Saving with the description empty must produce a message containing "obligatorios".
        assertTrue(Ui.waitMessage("obligatorios", 10000));
        Pantalla.textos(estado, "txtDescCompleta", "En revision " + n);
        Pantalla.pulsar(estado, "btnGrabar");
        assertTrue(Ui.waitFor(() -> Db.count("select count(*) from estado where descripcion = ?", "EN REVISION " + n) == 1, 10000));
        Ui.onEdt(estado::dispose);
        assertTrue(Pantalla.elegir(gridE, 1, "EN REVISION " + n));
    }

    @Test
    void grabarAntesDeCargarLosEstadosAvisa() {
        Ui.answerDialogs();
        frmNewConfigSeries[] s = new frmNewConfigSeries[1];
        // One-element arrays let the deferred runnable and the test share the screen and a flag,
        // because lambdas capture only effectively final locals.
        boolean[] pulsado = new boolean[1];
        Runnable[] espera = new Runnable[1];
        // Grabar is pressed on the event thread once the transactions are in and the states, the last load, are not
        espera[0] = () -> {
            // If the state combo has already loaded, the runnable returns without pressing,
            // pulsado stays false and the test fails.
            if (Ui.field(s[0], "cboEstado") != null) {
                return;
            }
            if (Ui.field(s[0], "cboTrans") == null) {
                // The check requeues itself on the event thread until cboTrans is set.
                javax.swing.SwingUtilities.invokeLater(espera[0]);
                return;
            }
            Pantalla.textos(s[0], "txtSerie", "Q001", "txtNumero", "0", "txtNumeroIni", "1", "txtNumeroFin", "9",
                    "txtPlantilla", "FAC.jasper", "txtSerieImpresora", "-");
            pulsado[0] = true;
            Pantalla.pulsar(s[0], "btnGrabar");
        };
        Ui.onEdt(() -> {
            // Creating the screen and queuing the first check in one event-thread task makes that
            // check run after the constructor has returned.
            s[0] = new frmNewConfigSeries(null, false);
            javax.swing.SwingUtilities.invokeLater(espera[0]);
        });
        assertTrue(Ui.waitMessage("obligatorios", 10000), String.valueOf(Ui.messages));
        // pulsado proves Grabar was really pressed in the window between the transactions loading
        // and the states loading.
        assertTrue(pulsado[0]);
        // No Q001 row shows that the early press saved nothing.
        assertEquals(0, Db.count("select count(*) from config_series where serie = 'Q001'"));
    }
}
