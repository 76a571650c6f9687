/*
 * Exercises the pending-receipts screen end to end. Each test creates sales through Servicio,
 * opens the form on the event thread, selects a document's row and presses a button, then waits
 * for a message, a database state, a file or a mail. The enviar helper selects the row and waits
 * until Imp_Directa is filled before clicking, so the click does not run before the series
 * settings arrive. estado reads estado_sunat for a sale, matched by the sale's second value.
 */
package BelmeRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** Receipts pending sending, sent one by one, their answer, state and PDF. */
class frmComprobantesPendientesEnvioTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servicio.iniciar();
        // Puts the main window's root panel into a frame once, before any form is opened.
        Ui.onEdt(() -> new javax.swing.JFrame().getContentPane().add(vista.VentanaPrincipal.pnlRootPane));
    }

    @AfterAll
    static void terminar() {
        Servicio.terminar();
    }

    static frmComprobantesPendientesEnvio abrir() {
        frmComprobantesPendientesEnvio[] s = new frmComprobantesPendientesEnvio[1];
        Ui.onEdt(() -> s[0] = new frmComprobantesPendientesEnvio());
        return s[0];
    }

    static String estado(String[] venta) {
        // venta[1] is compared with id_facturacion and id_sucursal concatenated as text; for
        // example, sale 15 at branch 2 matches "152".
        return String.valueOf(Db.value("select estado_sunat from facturacion where id_facturacion::text || id_sucursal::text = ?", venta[1]));
    }

    /** Picks the document's row (which loads its series' print settings) and presses the button. */
    static void enviar(frmComprobantesPendientesEnvio f, String documento, String boton) {
        Servicio.pulsarFila(Ui.field(f, "tblGrid"), documento);
        assertTrue(Ui.waitFor(() -> Ui.field(f, "Imp_Directa") != null, 5000));
        Ui.onEdt(() -> ((JButton) Ui.field(f, boton)).doClick());
    }

    @Test
    void enviaLaFacturaYGuardaSuPdf() throws Exception {
        String[] factura = Servicio.venta(3, "F001", "00000002", null, null);
        String[] boleta = Servicio.venta(2, "B001", "00000001", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        JTable grid = Ui.field(f, "tblGrid");
        Servicio.pulsarFila(grid, "B001-" + boleta[0]);
        // Column 10 holds the state, and the receipt reads PENDIENTE before anything has been
        // sent.
        assertEquals("PENDIENTE", grid.getValueAt(grid.getSelectedRow(), 10));
        enviar(f, "F001-" + factura[0], "btnSendSunat");
        assertTrue(Ui.waitMessage("F001-" + factura[0] + ", ha sido aceptada", 8000), String.valueOf(Ui.messages));
        assertEquals("ACEPTADO", estado(factura));
        enviar(f, "B001-" + boleta[0], "btnSendSunat");
        assertTrue(Ui.waitFor(() -> "ACEPTADO".equals(estado(boleta)), 8000), String.valueOf(Ui.messages));
        Ui.onEdt(() -> ((JButton) Ui.field(f, "jButton2")).doClick());
        assertTrue(Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (("F001-" + factura[0]).equals(grid.getValueAt(i, 0)) && "ACEPTADO".equals(grid.getValueAt(i, 10))) {
                    return true;
                }
            }
            return false;
        }, 5000));
        Servicio.pulsarFila(grid, "F001-" + factura[0]);
        Ui.onEdt(() -> ((JButton) Ui.field(f, "jButton9")).doClick());
        // The PDF is expected in Servicio.printing as "01-F001-" plus the number plus ".pdf".
        // Reading it as ISO-8859-1 maps every byte to one char, so only the "%PDF" header is
        // checked.
        File pdf = new File(Servicio.printing, "01-F001-" + factura[0] + ".pdf");
        assertTrue(Ui.waitFor(pdf::isFile, 8000), String.valueOf(Ui.messages));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    void laPlantillaEsLaDelComprobanteSeleccionado() throws Exception {
        String[] factura = Servicio.venta(3, "F001", "00000002", null, null);
        String[] boleta = Servicio.venta(2, "B001", "00000001", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        // the user picks the invoice, whose template look-up answers late, and at once the receipt
        Db.lento("v_configseries", () -> Servicio.pulsarFila(Ui.field(f, "tblGrid"), "F001-" + factura[0]));
        Servicio.pulsarFila(Ui.field(f, "tblGrid"), "B001-" + boleta[0]);
        Ui.sleep(3000); // both look-ups have come back
        // The invoice was picked first with a slowed look-up and the receipt second, so the kept
        // template must be the receipt's, ending in BVT.jasper.
        assertTrue(Ui.<String>field(f, "Plantilla").endsWith("BVT.jasper"), "printing uses the receipt's template");
    }

    @Test
    void regenerarXmlGuardaLaFirmaAunqueElPdfNoSeAbra() {
        String[] factura = Servicio.venta(3, "F001", "00000002", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        enviar(f, "F001-" + factura[0], "btnRegeneraXml");
        assertTrue(Ui.waitFor(() -> "GENERADO".equals(estado(factura)), 8000), String.valueOf(Ui.messages));
        // A digest longer than 20 characters shows a signature was stored, even though the state
        // only reaches GENERADO.
        assertTrue(String.valueOf(Db.value("select digest_value from facturacion where id_facturacion::text || id_sucursal::text = ?", factura[1])).length() > 20);
    }

    @Test
    void imprimeLaBoletaDeLiquidacion() {
        // Type 16 on series 0001 gives the sale whose preview must read BOLETA DE LIQUIDACION.
        String[] bvl = Servicio.venta(16, "0001", "00000001", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        enviar(f, "0001-" + bvl[0], "jButton9");
        String[] texto = {""};
        // The lambda stores each read of the preview in texto, so a failure message can show the
        // last text seen.
        assertTrue(Ui.waitFor(() -> (texto[0] = testutil.Reporte.leer("Vista previa")).contains("BOLETA DE LIQUIDACION")
                && texto[0].contains(bvl[0]), 15000), texto[0] + Ui.messages);
    }

    @Test
    void enviaElCorreoConElPdf() throws Exception {
        Db.query("insert into persona (id_persona, tipo_documento, documento, nombres, direccion, es_cliente, email) values"
                + " ('CORREO1', '1', '41234599', 'CLIENTE CON CORREO', 'AV. SOL 1', true, 'cliente@example.com') on conflict do nothing returning 1");
        String[] boleta = Servicio.venta(2, "B001", "CORREO1", null, null);
        int port;
        // Opening a ServerSocket on port 0 and closing it at once yields a free local port for the
        // SMTP stub.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File box = Files.createTempDirectory("cpe-mails").toFile();
        Process sink = new ProcessBuilder("python3", "stubs/smtp/server.py", "" + port, box.getPath()).redirectErrorStream(true).start();
        try {
            // Reading one line blocks until the stub prints its first output, before the port is
            // handed to the application.
            new java.io.BufferedReader(new java.io.InputStreamReader(sink.getInputStream())).readLine();
            System.setProperty("smtp.port", "" + port);
            frmComprobantesPendientesEnvio f = abrir();
            enviar(f, "B001-" + boleta[0], "btnSendSunat");
            assertTrue(Ui.waitFor(() -> "ACEPTADO".equals(estado(boleta)), 8000), String.valueOf(Ui.messages));
            enviar(f, "B001-" + boleta[0], "jButton1");
            // The single file in box is taken as the sent mail; its text must name the customer's
            // address and the receipt's PDF file.
            assertTrue(Ui.waitFor(() -> box.list().length == 1, 15000), String.valueOf(Ui.messages));
            String mail = new String(Files.readAllBytes(box.listFiles()[0].toPath()));
            assertTrue(mail.contains("cliente@example.com") && mail.contains(boleta[0] + ".pdf"), mail.substring(0, Math.min(mail.length(), 2000)));
        } finally {
            sink.destroy();
        }
    }

    @Test
    void facturaAClienteSinRucEsRechazada() {
        // Issued to customer 00000001 rather than 00000002, as used in the other invoice tests,
        // and expected to be refused with a RUC message.
        String[] factura = Servicio.venta(3, "F001", "00000001", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        enviar(f, "F001-" + factura[0], "btnSendSunat");
        assertTrue(Ui.waitMessage("debe identificarse con RUC", 8000), String.valueOf(Ui.messages));
        assertEquals("RECHAZADO", estado(factura));
    }

    @Test
    void sinServicioNadaCambia() {
        String[] boleta = Servicio.venta(2, "B001", "00000001", null, null);
        frmComprobantesPendientesEnvio f = abrir();
        String url = System.getProperty("api.url");
        // Port 1 on localhost refuses the connection; the previous api.url is put back in finally,
        // even if the wait fails.
        System.setProperty("api.url", "http://localhost:1");
        try {
            enviar(f, "B001-" + boleta[0], "btnRegeneraXml");
            assertTrue(Ui.waitMessage("No se pudo comunicar", 8000), String.valueOf(Ui.messages));
        } finally {
            System.setProperty("api.url", url);
        }
        // After the failed regeneration the sale's state is still PENDIENTE.
        assertEquals("PENDIENTE", estado(boleta));
    }
}
