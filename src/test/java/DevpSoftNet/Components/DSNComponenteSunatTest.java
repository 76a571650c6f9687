/*
 * Checks the tax-id, exchange-rate, identity and document-validation look-ups against a local
 * lookup server that Consulta starts once for the class and that is destroyed after the last test.
 * Each test builds the component or screen directly, drives it as a user would and asserts on the
 * values it exposes.
 */
package DevpSoftNet.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DevpSoftNet.Structs.DSNStructInfoRuc;
import com.toedter.calendar.JDateChooser;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;
import vista.gui.mantenimiento.frmNewTipoCambio;
import vista.gui.ventas.listados.ApiSunat;
import vista.gui.ventas.listados.ConsultaRenic;

/** The look-ups against the stand-in of stubs/lookup, started here. */
class DSNComponenteSunatTest {

    private static Process server;

    @BeforeAll
    static void start() throws Exception {
        // iniciar returns only after the server's first output line and sets lookup.url, so every
        // test here reads from that server.
        server = testutil.Consulta.iniciar();
    }

    @AfterAll
    static void stop() {
        server.destroy();
    }

    @Test
    void taxIdGivesCompanyAndPremises() {
        DSNComponenteSunat com = new DSNComponenteSunat();
        com.SetParamsSearch(false, false, false);
        DSNStructInfoRuc info = com.GetInfo("20100070970");
        assertTrue(com.isExisteRuc());
        assertEquals("SUPERMERCADOS PERUANOS SOCIEDAD ANONIMA", info.getRazonSocial());
        assertEquals(2, info.getLocales().size());
        // The same component is reused, so isExisteRuc reports on the latest GetInfo: true for the
        // known id, false once the unknown id answers with error number 404.
        info = com.GetInfo("20999999999");
        assertFalse(com.isExisteRuc());
        assertEquals("404", info.getErrorNumber());
    }

    @Test
    void exchangeRateScreenLoadsTheDayOfTheMonth() {
        frmNewTipoCambio f = new frmNewTipoCambio(null, false);
        // GregorianCalendar months count from zero, so the month argument 2 selects the third
        // month; the click on jButton1 then fills the buy and sell fields read below.
        Ui.onEdt(() -> {
            ((JDateChooser) Ui.field(f, "txtFecha")).setDate(new GregorianCalendar(2024, 2, 25).getTime());
            ((JButton) Ui.field(f, "jButton1")).doClick();
        });
        assertEquals("3.702", ((JTextField) Ui.field(f, "txtCompra")).getText());
        assertEquals("3.711", ((JTextField) Ui.field(f, "txtVenta")).getText());
    }

    @Test
    void identityCardDialogHandsBackTheName() {
        // answerDialogs is set before the dialog is built so the message boxes raised by the
        // search and accept clicks do not stop the test.
        Ui.answerDialogs();
        ConsultaRenic f = new ConsultaRenic(null, false);
        Ui.onEdt(() -> {
            ((JTextField) Ui.field(f, "txtDni")).setText("45678901");
            ((JButton) Ui.field(f, "btnBuscar")).doClick();
            ((JButton) Ui.field(f, "btnAceptar")).doClick();
        });
        // After accept, op is 1 and the name and document are left on public fields for the caller
        // to read.
        assertEquals(1, f.op);
        assertEquals("QUISPE MAMANI JUAN CARLOS", f.nombres);
        assertEquals("45678901", f.dni);
    }

    @Test
    void documentValidation() {
        ApiSunat api = new ApiSunat();
        Map<String, Object> token = api.AutJWT();
        Map<String, Object> doc = new HashMap<>();
        doc.put("numRuc", "20100070970");
        doc.put("numeroSerie", "F001");
        doc.put("numero", "00000123");
        // The token map from AutJWT is passed unchanged with the document's tax id, series and
        // number; the answer carries success and a data map holding estadoCp.
        Map<String, Object> r = api.sendValidateDocuments(token, doc);
        assertEquals(true, r.get("success"));
        assertEquals("1", ((Map<?, ?>) r.get("data")).get("estadoCp"));
    }
}
