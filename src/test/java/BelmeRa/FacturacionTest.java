/*
 * Each test makes its own documents with clock-based numbers, so reruns against the same database
 * do not collide. Servicio starts the service and logs in once for the class, and stops it
 * afterwards. A test runs the sending call on the event thread, then polls for two things: the PDF
 * in the printing folder, named by type code, series and number, and estado_sunat reaching
 * GENERADO. After a second call it waits for the acceptance message and ACEPTADO.
 */
package BelmeRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import javax.swing.JButton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import vista.gui.almacen.frmListGuiaremisionventas;

/**
 * Credit notes, debit notes and remission guides sent as the notes' and guides'
 * lists send them (their "Regenerar XML" and "Enviar Sunat" buttons call these classes).
 */
class FacturacionTest {

    @BeforeAll
    static void iniciar() throws Exception {
        Servicio.iniciar();
    }

    @AfterAll
    static void terminar() {
        Servicio.terminar();
    }

    /**
     * The condition is raw SQL appended to the query; String.valueOf turns a null result into the
     * text "null", which fails the comparisons.
     */
    static String estado(String tabla, String clave) {
        return String.valueOf(Db.value("select estado_sunat from " + tabla + " where " + clave));
    }

    @Test
    void notaDeCreditoSeFirmaImprimeYEnvia() {
        String[] factura = Servicio.venta(3, "F001", "00000002", null, null);
        // Passing the invoice's key as ref makes the credit note refer to it.
        String[] nota = Servicio.venta(4, "FC01", "00000002", null, factura[1]);
        // Matches the key that Servicio.venta returns: the id followed by the branch, as text.
        String clave = "id_facturacion::text || id_sucursal::text = '" + nota[1] + "'";
        // With 0 in the fifth argument the call ends with the PDF and GENERADO; the later call
        // with 1 ends with the acceptance message.
        Ui.onEdt(() -> new NotaCredito().sendCreditNote(nota[1], null, null, false, 0, true));
        File pdf = new File(Servicio.printing, "07-FC01-" + nota[0] + ".pdf");
        assertTrue(Ui.waitFor(pdf::isFile, 8000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitFor(() -> "GENERADO".equals(estado("facturacion", clave)), 5000));
        // A digest value longer than 20 characters shows that the signature's digest was stored.
        assertTrue(String.valueOf(Db.value("select digest_value from facturacion where " + clave)).length() > 20);
        Ui.onEdt(() -> new NotaCredito().sendCreditNote(nota[1], null, null, false, 1, true));
        assertTrue(Ui.waitMessage("FC01-" + nota[0] + ", ha sido aceptada", 8000), String.valueOf(Ui.messages));
        assertEquals("ACEPTADO", estado("facturacion", clave));
    }

    @Test
    void notaDeDebitoSinDocumentoQueModificaEsRechazada() {
        // A null ref leaves the note without a referenced document.
        String[] nota = Servicio.venta(5, "FD01", "00000002", null, null);
        Ui.onEdt(() -> new NotaDebito().sendDebitNote(nota[1], null, null, false, 1, true));
        assertTrue(Ui.waitMessage("falta el documento que modifica", 8000), String.valueOf(Ui.messages));
        assertEquals("RECHAZADO", estado("facturacion", "id_facturacion::text || id_sucursal::text = '" + nota[1] + "'"));
    }

    @Test
    void guiaDeRemisionSeFirmaYEnviaDesdeSuLista() {
        // Seven digits from the microsecond clock: nanoTime 123456789012345 gives 123456789012,
        // and mod 10000000 gives "6789012".
        String numero = String.format("%07d", System.nanoTime() / 1000 % 10000000);
        // One statement inserts the guide header and its single detail line through data-modifying
        // CTEs and returns the new id_guia.
        Object id = Db.value("with g as (insert into guia_remision (tipo, id_sucursal, id_comprobante, serie, numero, id_clientprov,"
                + " direc_partida, direc_llegada, id_motivo, id_modalidad, id_almorigen, id_unidadtransporte) values ('GV', 1, 6, 'T001', ?,"
                + " '00000002', 'AV. PRINCIPAL 123, LIMA', 'AV. ARGENTINA 1250', 1, 2, 1, 1) returning id_guia),"
                + " d as (insert into det_guia (id_guia, item, id_producto, descripcion, cantidad) select id_guia, 1, '000001',"
                + " 'Leche evaporada Gloria 400 g', 5 from g) select id_guia from g", numero);
        // A one-element array lets the lambda that runs on the event thread store the frame.
        frmListGuiaremisionventas[] s = new frmListGuiaremisionventas[1];
        Ui.onEdt(() -> s[0] = new frmListGuiaremisionventas());
        Servicio.pulsarFila(Ui.field(s[0], "tblGrid"), "GRM T001-" + numero);
        // jButton9 leads to the PDF and GENERADO, and jButton2 to the acceptance, as the asserts
        // after each click check.
        Ui.onEdt(() -> ((JButton) Ui.field(s[0], "jButton9")).doClick());
        File pdf = new File(Servicio.printing, "09-T001-" + numero + ".pdf");
        assertTrue(Ui.waitFor(pdf::isFile, 8000), String.valueOf(Ui.messages));
        assertTrue(Ui.waitFor(() -> "GENERADO".equals(estado("guia_remision", "id_guia = " + id)), 5000));
        Ui.onEdt(() -> ((JButton) Ui.field(s[0], "jButton2")).doClick());
        assertTrue(Ui.waitMessage("T001-" + numero + ", ha sido aceptada", 8000), String.valueOf(Ui.messages));
        assertEquals("ACEPTADO", estado("guia_remision", "id_guia = " + id));
    }
}
