/*
 * Sends remission guides to the electronic-invoicing service and reprints them. Each public method
 * queries v_guiaelectronica on a background thread, then on the event thread builds Params with
 * the service credentials and posts to a path read from services.ini. Sending maps the rows into a
 * DespatchAdvice: header fields come from row 0 and one line comes from each row. The answer is
 * stored through LogFacturacion.UpdateStatusGuiaElectronica, and the PDF is printed or a message
 * is shown. Reprinting sends only the document's identity and prints the returned PDF.
 */
package BelmeRa;

import TableModel.ListTableModel;
import config.api.rest.ObjectResult;
import config.api.rest.domain.Address;
import config.api.rest.domain.Company;
import config.api.rest.domain.ConsultDocumentType;
import config.api.rest.domain.Credential;
import config.api.rest.domain.DespatchAdvice;
import config.api.rest.domain.DocumentType;
import config.api.rest.domain.InvoiceLine;
import config.api.rest.domain.Params;
import config.api.rest.domain.Ubigeo;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * A remission guide's electronic document (despatch advice), read from v_guiaelectronica. The
 * guide is named by its id and branch written together (id_documentoguia), as the guides list
 * does. Its printed representation is the service's PDF, saved in the printing folder and opened.
 */
public class GuiaRemision {

    /**
     * Supplies the database parameters and the service user and password to both workers and to
     * guia.
     */
    private final Gutil format = new Gutil();

    /**
     * Sends the guide: send 0 has the service sign it (path despatchAdvice of services.ini), stores
     * the signature and opens its PDF; any other value sends it to the tax authority
     * (sendDespatchAdvice) and stores whether it was accepted. template is the series' template,
     * which the guides list prints itself; the electronic guide prints the service's PDF.
     */
    public void sendDespatchAdvice(final String filtro, final String template, final int send) {
        // Only the query runs in doInBackground; the request, the store and the dialogs run in
        // done on the event thread.
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                tblData = guia(filtro);
                return tblData;
            }

            @Override
            protected void done() {
                try {
                    // With no rows, nothing is sent and nothing is stored.
                    if (tblData.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(null, "No se encontró la guía de remisión a enviar", "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Params params = params();
                    params.setDespatchAdvice(despatchAdvice(tblData));
                    // send picks the path key: 0 gives "despatchAdvice" and any other value gives
                    // "sendDespatchAdvice".
                    Map<String, Object> result = new ObjectResult().create(params, path(send == 0 ? "despatchAdvice" : "sendDespatchAdvice"));
                    // On a non-OK status the raw result map is shown and nothing is stored.
                    if (!result.get("status").toString().equalsIgnoreCase("OK")) {
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                    IdFacturacion IdF = new IdFacturacion();
                    // Column 0 of the first row must be numeric text, because it becomes the
                    // stored id.
                    IdF.setId_facturacion(Integer.valueOf(tblData.getValueAt(0, 0).toString()));
                    IdF.setCode(body.get("code").toString());
                    IdF.setMessage(body.get("message").toString());
                    // The stored ticket is blank when the answer has no "Ticket" entry.
                    IdF.setTiket(result.get("Ticket") == null ? "" : result.get("Ticket").toString());
                    if (send == 0) {
                        // When signing, success means code "0", and the digest and signature are
                        // kept. String.valueOf stores the text "null" when either is absent.
                        IdF.setStatus(body.get("code").toString().equals("0"));
                        IdF.setDigestValue(String.valueOf(result.get("DigestValue")));
                        IdF.setSignatureValue(String.valueOf(result.get("SignatureValue")));
                    } else {
                        // When sending to the tax authority, success is read from the message: it
                        // must contain "aceptada", lower case, and the code is ignored.
                        IdF.setStatus(body.get("message").toString().contains("aceptada"));
                    }
                    // The state is stored before anything is shown, so a later printing failure
                    // still leaves it saved.
                    new LogFacturacion(format.paramsDatabase()).UpdateStatusGuiaElectronica(IdF);
                    // Only a successful signature prints the PDF. Every other outcome shows the
                    // message, as information when the stored status is true and as an error
                    // otherwise.
                    if (send == 0 && body.get("code").toString().equals("0")) {
                        new Facturacion().printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                    } else {
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso",
                                IdF.isStatus() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
                    }
                } catch (Exception ex) {
                    // Unlike the consult screen, a failure is both logged and shown to the user.
                    Logger.getLogger(GuiaRemision.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "No se pudo enviar la guía de remisión: " + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        worker.execute();
    }

    /** Opens again the printed representation of a guide the service signed (path printerService). */
    public void reImprimir(final String filtro, final String template) {
        // Follows the same split as sending: the query runs in the background, and the request and
        // the printing run on the event thread.
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                tblData = guia(filtro);
                return tblData;
            }

            @Override
            protected void done() {
                try {
                    if (tblData.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(null, "No se encontró la guía de remisión", "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Params params = params();
                    // Only the identity of the document is sent: type, prefix, series, number,
                    // date and the issuer's id from column 9.
                    params.setDocument(new ConsultDocumentType() {
                        {
                            setTipoDocumento(tblData.getValueAt(0, 3).toString());
                            setPrefix(tblData.getValueAt(0, 4).toString());
                            setSerie(tblData.getValueAt(0, 5).toString());
                            setNumero(tblData.getValueAt(0, 6).toString());
                            setFechaEmision(tblData.getValueAt(0, 7).toString());
                            // Column 7 fills both the issue date and the consult date.
                            setFecha(tblData.getValueAt(0, 7).toString());
                            setRuc(tblData.getValueAt(0, 9).toString());
                        }
                    });
                    Map<String, Object> result = new ObjectResult().create(params, path("printerService"));
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        // printing receives the PDF's Base64 text and its name exactly as the
                        // service returns them.
                        new Facturacion().printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                    } else {
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(GuiaRemision.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "No se pudo imprimir la guía de remisión: " + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        worker.execute();
    }

    private ListTableModel guia(String filtro) {
        IdSistema IdS = new IdSistema();
        // Doubles single quotes, as the consult screen does, before matching id_documentoguia as
        // text.
        IdS.setCondicion("where id_documentoguia = '" + String.valueOf(filtro).replace("'", "''") + "'");
        return new LogFacturacion(format.paramsDatabase()).v_guiaelectronica(IdS);
    }

    /**
     * Builds new Params and a new Credential on each call, so requests don't share a body.
     */
    private Params params() {
        Params params = new Params();
        Credential security = new Credential();
        security.setUserName(format.getUserServices());
        security.setPassword(format.getPwdServices());
        params.setSecurity(security);
        return params;
    }

    /**
     * Reads services.ini on each call and returns null when the key is absent.
     */
    private static String path(String key) throws java.io.IOException {
        Properties prop = new Properties();
        try (InputStream is = new FileInputStream(Facturacion.config("services.ini"))) {
            prop.load(is);
        }
        return prop.getProperty(key);
    }

    /** The guide of v_guiaelectronica's rows (header from row 0, one line per row). */
    private static DespatchAdvice despatchAdvice(ListTableModel t) {
        DespatchAdvice g = new DespatchAdvice();
        DocumentType id = new DocumentType();
        id.setTipoDocumento(t.getValueAt(0, 3).toString());
        id.setPrefix(t.getValueAt(0, 4).toString());
        id.setSerie(t.getValueAt(0, 5).toString());
        id.setNumero(t.getValueAt(0, 6).toString());
        g.setDocumentId(id);
        g.setFechaEmision(t.getValueAt(0, 7).toString());
        g.setFechaInicioTraslado(t.getValueAt(0, 8).toString());
        // The sender and the carrier always use identity type "6". The recipient's type comes from
        // column 11.
        g.setRemitente(company("6", t.getValueAt(0, 9), t.getValueAt(0, 10)));
        g.setDestinatario(company(t.getValueAt(0, 11).toString(), t.getValueAt(0, 12), t.getValueAt(0, 13)));
        g.setTransportista(company("6", t.getValueAt(0, 21), t.getValueAt(0, 22)));
        g.setMotivoTraslado(t.getValueAt(0, 14).toString());
        g.setDescripcionMotivo(t.getValueAt(0, 15).toString());
        g.setModalidadTraslado(t.getValueAt(0, 16).toString());
        g.setPuntoPartida(address(t.getValueAt(0, 17), t.getValueAt(0, 18)));
        g.setPuntoLlegada(address(t.getValueAt(0, 19), t.getValueAt(0, 20)));
        g.setPlaca(t.getValueAt(0, 23).toString());
        // The related document carries only the series text from column 24; its type, number and
        // prefix are sent blank.
        DocumentType rel = new DocumentType();
        rel.setTipoDocumento("");
        rel.setSerie(t.getValueAt(0, 24).toString());
        rel.setNumero("");
        rel.setPrefix("");
        g.setDocumentoRelacionado(rel);
        g.setObservaciones(t.getValueAt(0, 25).toString());
        // The array has one slot per row, so an order of k rows yields k lines.
        InvoiceLine[] lines = new InvoiceLine[t.getRowCount()];
        BigDecimal peso = BigDecimal.ZERO;
        for (int i = 0; i < t.getRowCount(); i++) {
            InvoiceLine l = new InvoiceLine();
            l.setOrdenItem(Integer.valueOf(t.getValueAt(i, 26).toString()));
            l.setCodigoProducto(t.getValueAt(i, 27).toString());
            l.setDescripcionLinea(t.getValueAt(i, 28).toString());
            l.setUnidad(t.getValueAt(i, 29).toString());
            l.setCantidad(new BigDecimal(t.getValueAt(i, 30).toString()));
            // Gross weight is the sum of column 31 over all rows, for example 2.5 + 1.25 = 3.75.
            // It is exact because BigDecimal is used.
            peso = peso.add(new BigDecimal(t.getValueAt(i, 31).toString()));
            lines[i] = l;
        }
        g.setDespatchLines(lines);
        g.setPesoBruto(peso);
        return g;
    }

    /**
     * The same value fills both the legal and the trade name. A null value becomes the text
     * "null".
     */
    private static Company company(String tipo, Object documento, Object nombre) {
        Company c = new Company();
        c.setTipoDocumentoIdentidad(tipo);
        c.setNroDumentoIdentidad(String.valueOf(documento));
        c.setRazonSocial(String.valueOf(nombre));
        c.setNombreComercial(String.valueOf(nombre));
        return c;
    }

    private static Address address(Object direccion, Object ubigeo) {
        Address a = new Address();
        a.setDireccion(String.valueOf(direccion));
        Ubigeo u = new Ubigeo();
        u.setUbigeoId(String.valueOf(ubigeo));
        // The country is always fixed to "PE"; only the location code comes from the row.
        u.setPais("PE");
        a.setUbigeo(u);
        return a;
    }
}
