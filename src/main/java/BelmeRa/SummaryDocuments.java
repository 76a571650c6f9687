/*
 * Builds summaries of sales receipts from database view rows, sends them to an electronic billing
 * REST service and records the service's answer. Each public method starts a SwingWorker:
 * doInBackground loads rows through LogFacturacion into a ListTableModel, and done() on the Swing
 * event thread maps those rows into SummaryInvoiceLine objects. done() then wraps the lines with
 * service credentials in Params, reads the endpoint key from a per-RUC .ini file and posts it
 * through ObjectResult. The first sendSummary builds a summary from a date and voucher id, the
 * second rebuilds a stored summary from its resumen_id, and sendSummaryStatus sends only the
 * stored header and ticket to the "summaryTicket" endpoint. Results are written back with
 * UpdateStatusResumenBoletas and shown in dialogs.
 */
package BelmeRa;

import TableModel.ListTableModel;

import config.api.rest.ObjectResult;
import config.api.rest.domain.Credential;
import config.api.rest.domain.DocumentType;
import config.api.rest.domain.Params;
import config.api.rest.domain.SummaryInvoice;
import config.api.rest.domain.SummaryInvoiceLine;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

/**
 * Holds no per-call state besides the shared format helper, so one instance can start several
 * workers; each worker keeps its own query result and DAO objects.
 */
public class SummaryDocuments {

    /**
     * Shared by every worker for database parameters, company id, service user and password, and
     * the RUC that selects the .ini file.
     */
    Gutil format = new Gutil();

    // Solo se aceptan ids numericos dentro de la condicion SQL
    private static String safeId(String id) {
        // The pattern admits an optional minus sign followed by digits only, so "42" passes
        // unchanged while "42 or 1=1", an empty string or null all become the literal null, giving
        // the condition "where resumen_id=null", which in SQL matches no row.
        return id != null && id.matches("-?\\d+") ? id : "null";
    }

    /**
     * Runs asynchronously and returns at once; the query result is only handled later in done(),
     * so callers get no return value or exception from the send.
     */
    public void sendSummary(final String fecha, final int IdComprobante) {

        // Creamos un SwingWorker para no bloquear la interfaz mientras se envian los datos
        SwingWorker worker = new SwingWorker() {

            // These are worker fields rather than locals so doInBackground can fill them and
            // done() can read them afterwards on the event thread.
            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblData;
            // y and resumenId are fields because the anonymous initializer blocks below cannot
            // read the loop variable i, which changes on each pass; each block reads them at
            // construction time.
            int y, resumenId;

            // Proceso en segundo plano
            @Override
            protected Object doInBackground() throws java.lang.Exception {
                IdFac = new IdFacturacion();
                // Runs off the event thread, so the database query does not freeze the window.
                LogFac = new LogFacturacion(format.paramsDatabase());

                // Enviamos el id
                IdFac.setFecha(fecha);
                // getIdEmpresa is parsed here; a non-numeric value throws NumberFormatException
                // inside doInBackground, which SwingWorker stores, so tblData stays null.
                IdFac.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdFac.setId_comprobante(IdComprobante);

                // Recibimos todos los datos 
                tblData = LogFac.v_resumenboletasv21(IdFac);

                // done() reads the tblData field directly and never calls get(), so this return
                // value is not used there.
                return tblData;
            }

            // Proceso que se ejecuta finalizado el proceso en segundo plano
            @Override
            protected void done() {
                try {
                    // The inherited done() does nothing; all handling follows. A failed
                    // doInBackground leaves tblData null, and the resulting NullPointerException
                    // falls into the generic catch below.
                    super.done();

                    // One line per returned row; j always moves in step with i, so the array fills
                    // exactly.
                    SummaryInvoiceLine line[] = new SummaryInvoiceLine[tblData.getRowCount()];
                    int j = 0;
                    resumenId = 1;

                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        // y must be set before each anonymous line is created, because its
                        // initializer reads y at that moment; reordering these two steps would
                        // copy the previous row.
                        y = i;
                        line[j] = new SummaryInvoiceLine() {
                            {
                                // Row numbers come from the running counter; with three rows,
                                // lines get 1, 2 and 3. Short.valueOf throws NumberFormatException
                                // once the counter exceeds 32767.
                                setNumeroFila(Short.valueOf(resumenId + ""));
                                setDocumentoId(new DocumentType() {
                                    {
                                        // Columns 26, 27 and 1 of this view give series, number
                                        // and document type.
                                        setSerie(tblData.getValueAt(y, 26).toString());
                                        setNumero(tblData.getValueAt(y, 27).toString());
                                        setTipoDocumento(tblData.getValueAt(y, 1).toString());
                                    }
                                });
                                // Each column is read with toString(), so a null cell throws
                                // NullPointerException and aborts the whole send.
                                setSerieNumero(tblData.getValueAt(y, 0).toString());
                                setNroDocidentidad(tblData.getValueAt(y, 2).toString());
                                setTipodocIdentidad(tblData.getValueAt(y, 3).toString());
                                setSerieNumeroRef(tblData.getValueAt(y, 4).toString());
                                setTipoDocumentoRef(tblData.getValueAt(y, 5).toString());
                                setValorVentaGrabada(new BigDecimal(tblData.getValueAt(y, 12).toString()));
                                setValorVentaExonerada(new BigDecimal(tblData.getValueAt(y, 13).toString()));
                                // Unaffected sales, other taxes, ISC and other charges are always
                                // sent as zero on this path, while the next method reads them from
                                // the view.
                                setValorVentaInafecta(BigDecimal.ZERO);
                                setImpTotalVentas(new BigDecimal(tblData.getValueAt(y, 18).toString()));
                                setTotalIGV(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setTotalOtrosTributos(BigDecimal.ZERO);
                                setTotalISC(BigDecimal.ZERO);
                                setImpTotalOtrosCargos(BigDecimal.ZERO);
                                // Detail id equals the row number here, so both follow the same
                                // 1..n sequence.
                                setDetalleResumenId(resumenId);
                                setEstadoItem(tblData.getValueAt(y, 11).toString());
                            }
                        };
                        // Incremented after the line is built, since the initializer above has
                        // already read the current value.
                        resumenId++;
                        j++;
                    }

                    // Params is assembled in an initializer block; Summary below declares
                    // SQLException, which is why that checked exception can reach the catch in
                    // done().
                    Params params = new Params() {
                        {

                            setSecurity(new Credential() {
                                {

                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());

                                }
                            });
                            // Header fields come from the first row only, so all rows are expected
                            // to share date and identifier, and the query must return at least one
                            // row.
                            setSummary(Summary(tblData, line));

                        }
                    };

                    Properties prop = new Properties();

                    // The .ini file is chosen by the company RUC through Facturacion.config; a
                    // missing file throws and is logged by the generic catch.
                    InputStream is = null;
                    is = new FileInputStream(Facturacion.config(format.getRuc() + ".ini"));
                    prop.load(is);

                    /**
                     * Enviamos los datos a facturacion electronica
                     */
                    ObjectResult obj = new ObjectResult();
                    // The "summary" property names the target passed to ObjectResult.create; the
                    // returned map is read by the keys status, statusBody, Ticket and NamePdf.
                    Map<String, Object> result = obj.create(params, prop.getProperty("summary"));
                    // The full response is printed to standard error before any check, which helps
                    // when the service answers with an unexpected shape.
                    System.err.println("Result : " + result);

                    // Status is compared case-insensitively, so "ok" and "OK" both count as
                    // success; a missing status key throws NullPointerException and is only
                    // logged.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {

                        // statusBody is expected to be a HashMap carrying message and code.
                        Map<String, Object> status = (HashMap) result.get("statusBody");
                        // The summary sent is kept with its ticket (resumen_id 0: a new summary of
                        // the receipts of that date and voucher, which IdFac still names).
                        IdFac.setResumen_id(0L);
                        // String.valueOf stores the text "null" when a key is absent instead of
                        // failing, unlike the later methods, which call toString().
                        IdFac.setResumen_ticket(String.valueOf(result.get("Ticket")));
                        IdFac.setResumen_enviado_status(1);
                        IdFac.setResumen_enviado_archivo(String.valueOf(result.get("NamePdf")));
                        IdFac.setMessage(String.valueOf(status.get("message")));
                        IdFac.setCode(String.valueOf(status.get("code")));
                        // The update reuses the IdFac that still holds the date, company and
                        // voucher set in doInBackground.
                        LogFac.UpdateStatusResumenBoletas(IdFac);
                        JOptionPane.showMessageDialog(null, status.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);

                    } else {

                        // On a non-OK answer this path only shows the raw result map and writes
                        // nothing to the database.
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);

                    }

                } catch (java.sql.SQLException ex) {

                    // Errors are only logged; the user sees no dialog for a failed query, send or
                    // update.
                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                } catch (java.lang.Exception ex) {

                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                }
            }
        };

        // Ejecutamos el SwingWorker
        worker.execute();

    }

    /**
     * Rebuilds the summary for an existing resumen_id from stored rows and records the outcome on
     * both success and failure.
     */
    public void sendSummary(final String resumen_id) {

        // Creamos un SwingWorker para no bloquear la interfaz mientras se envian los datos
        SwingWorker worker = new SwingWorker() {

            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblData;
            int y, resumenId;

            // Proceso en segundo plano
            @Override
            protected Object doInBackground() throws java.lang.Exception {
                // Any non-numeric resumen_id is turned into "null" by safeId before it reaches the
                // condition string.
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());

                // Enviamos el id
                IdFac.setCondicion("where resumen_id=" + safeId(resumen_id) + "");

                // Recibimos todos los datos 
                tblData = LogFac.v_resumen_envia_sunat(IdFac);

                // As in the first method, done() ignores this return and uses the field.
                return tblData;
            }

            // Proceso que se ejecuta finalizado el proceso en segundo plano
            @Override
            protected void done() {
                try {
                    super.done();

                    // With no matching rows the array is empty, but setDataSummary still reads row
                    // 0.
                    SummaryInvoiceLine line[] = new SummaryInvoiceLine[tblData.getRowCount()];
                    int j = 0;
                    // The counter here feeds only detalleResumenId; the row number itself comes
                    // from column 5.
                    resumenId = 1;

                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        // Same ordering rule as before: y is updated before the anonymous line
                        // reads it.
                        y = i;
                        line[j] = (new SummaryInvoiceLine() {
                            {
                                // Column 5 must hold an integer text within short range, or
                                // Short.valueOf throws and the whole send is abandoned.
                                setNumeroFila(Short.valueOf(tblData.getValueAt(y, 5).toString()));
                                setDocumentoId(new DocumentType() {
                                    {
                                        setSerie(tblData.getValueAt(y, 8).toString());
                                        setNumero(tblData.getValueAt(y, 9).toString());
                                        setTipoDocumento(tblData.getValueAt(y, 7).toString());
                                    }
                                });
                                // Series and number are joined with "-"; for example series "B001"
                                // and number "15" give "B001-15".
                                setSerieNumero(tblData.getValueAt(y, 8).toString() + "-" + tblData.getValueAt(y, 9).toString());
                                setNroDocidentidad(tblData.getValueAt(y, 11).toString());
                                setTipodocIdentidad(tblData.getValueAt(y, 10).toString());
                                // The reference is built the same way from columns 22 and 23;
                                // empty cells give just "-".
                                setSerieNumeroRef(tblData.getValueAt(y, 22).toString() + "-" + tblData.getValueAt(y, 23).toString());
                                setTipoDocumentoRef(tblData.getValueAt(y, 21).toString());
                                setValorVentaGrabada(new BigDecimal(tblData.getValueAt(y, 12).toString()));
                                setValorVentaExonerada(new BigDecimal(tblData.getValueAt(y, 13).toString()));
                                setValorVentaInafecta(new BigDecimal(tblData.getValueAt(y, 14).toString()));
                                setImpTotalOtrosCargos(new BigDecimal(tblData.getValueAt(y, 15).toString()));
                                setTotalISC(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setTotalIGV(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setTotalOtrosTributos(new BigDecimal(tblData.getValueAt(y, 18).toString()));
                                setImpTotalVentas(new BigDecimal(tblData.getValueAt(y, 19).toString()));
                                setVentaGratuita(new BigDecimal(tblData.getValueAt(y, 20).toString()));
                                // Detail ids run 1..n in query order, independent of the stored
                                // row numbers.
                                setDetalleResumenId(resumenId);
                                setEstadoItem(tblData.getValueAt(y, 28).toString());
                            }
                        });
                        resumenId++;
                        j++;
                    }

                    Params params = new Params() {
                        {

                            setSecurity(new Credential() {
                                {

                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());

                                }
                            });
                            // setDataSummary takes resumen id, correlativo, identifier and dates
                            // from the first row.
                            setSummary(setDataSummary(tblData, line));

                        }
                    };

                    Properties prop = new Properties();

                    InputStream is = null;
                    is = new FileInputStream(Facturacion.config(format.getRuc() + ".ini"));
                    prop.load(is);

                    /**
                     * Enviamos los datos a facturacion electronica
                     */
                    ObjectResult obj = new ObjectResult();
                    // Uses the same "summary" property as the first method, so both build paths
                    // post to one endpoint.
                    Map<String, Object> result = obj.create(params, prop.getProperty("summary"));
                    System.err.println("Result : " + result);

                    // Unlike the first method, both branches below persist an outcome for this
                    // resumen_id.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {

                        Map<String, Object> status = (HashMap) result.get("statusBody");
                        System.err.println("NamePdf: " + result.get("NamePdf"));

                        // A fresh IdFacturacion replaces the query object so the update carries
                        // only the summary id and the response fields.
                        IdFac = new IdFacturacion();
                        // Long.valueOf throws NumberFormatException for a non-numeric resumen_id;
                        // the generic catch then logs it with nothing saved.
                        IdFac.setResumen_id(Long.valueOf(resumen_id));
                        IdFac.setResumen_ticket(result.get("Ticket").toString());
                        IdFac.setResumen_enviado_status(1);
                        IdFac.setResumen_enviado_archivo(result.get("NamePdf").toString());
                        IdFac.setMessage(status.get("message").toString());
                        IdFac.setCode(status.get("code").toString());

                        // A new LogFacturacion is opened for the update rather than reusing the
                        // one from doInBackground.
                        LogFac = new LogFacturacion(format.paramsDatabase());
                        LogFac.UpdateStatusResumenBoletas(IdFac);

                        JOptionPane.showMessageDialog(null, status.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);

                    } else {

                        // The failure branch still reads statusBody, Ticket, message and code with
                        // toString(), so an error answer missing any of them throws and nothing is
                        // recorded.
                        Map<String, Object> status = (HashMap) result.get("statusBody");
                        IdFac = new IdFacturacion();
                        IdFac.setResumen_id(Long.valueOf(resumen_id));
                        IdFac.setResumen_ticket(result.get("Ticket").toString());
                        // The failure path writes sent status 5 with an empty file name, while
                        // success writes 1 with NamePdf.
                        IdFac.setResumen_enviado_status(5);
                        IdFac.setResumen_enviado_archivo("");
                        IdFac.setMessage(status.get("message").toString());
                        IdFac.setCode(status.get("code").toString());

                        LogFac = new LogFacturacion(format.paramsDatabase());
                        LogFac.UpdateStatusResumenBoletas(IdFac);
                        // The dialog shows the whole result map, not just the message.
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);

                    }

                } catch (java.sql.SQLException ex) {

                    // SQL and other errors are logged at SEVERE with no message text, only the
                    // exception.
                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                } catch (java.lang.Exception ex) {

                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                }
            }
        };

        // Ejecutamos el SwingWorker
        worker.execute();

    }

    /**
     * Follows the same flow as the resumen_id send, but posts only the summary header with its
     * stored ticket, using the "summaryTicket" property.
     */
    public void sendSummaryStatus(final String resumen_id) {

        // Creamos un SwingWorker para no bloquear la interfaz mientras se envian los datos
        SwingWorker worker = new SwingWorker() {

            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblData;
            int y, resumenId;

            // Proceso en segundo plano
            @Override
            protected Object doInBackground() throws java.lang.Exception {
                // The row source here is v_resumen_consulta_stutus, so columns differ from the
                // other two views.
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());

                // Enviamos el id
                IdFac.setCondicion("where resumen_id=" + safeId(resumen_id) + "");

                // Recibimos todos los datos 
                tblData = LogFac.v_resumen_consulta_stutus(IdFac);

                return tblData;
            }

            // Proceso que se ejecuta finalizado el proceso en segundo plano
            @Override
            protected void done() {
                try {
                    super.done();

                    // The array is built with the row count but never filled, and setSummaryTicket
                    // does not attach it.
                    SummaryInvoiceLine line[] = new SummaryInvoiceLine[tblData.getRowCount()];
                    int j = 0;
                    // Only credentials and the header go out; no summary lines are built on this
                    // path.
                    Params params = new Params() {
                        {

                            setSecurity(new Credential() {
                                {

                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());

                                }
                            });
                            // setSummaryTicket reads row 0, so an empty result fails before any
                            // request is made.
                            setSummary(setSummaryTicket(tblData, line));

                        }
                    };

                    Properties prop = new Properties();

                    InputStream is = null;
                    is = new FileInputStream(Facturacion.config(format.getRuc() + ".ini"));
                    prop.load(is);

                    /**
                     * Enviamos los datos a facturacion electronica
                     */
                    ObjectResult obj = new ObjectResult();
                    // The request targets the "summaryTicket" property rather than "summary".
                    Map<String, Object> result = obj.create(params, prop.getProperty("summaryTicket"));
                    System.err.println("Result : " + result);

                    if (result.get("status").toString().equalsIgnoreCase("OK")) {

                        Map<String, Object> status = (HashMap) result.get("statusBody");
                        System.err.println("NamePdf: " + result.get("NamePdf"));

                        // Success is recorded exactly as in the resend path, with status 1 and the
                        // returned NamePdf.
                        IdFac = new IdFacturacion();
                        IdFac.setResumen_id(Long.valueOf(resumen_id));
                        IdFac.setResumen_ticket(result.get("Ticket").toString());
                        IdFac.setResumen_enviado_status(1);
                        IdFac.setResumen_enviado_archivo(result.get("NamePdf").toString());
                        IdFac.setMessage(status.get("message").toString());
                        IdFac.setCode(status.get("code").toString());

                        LogFac = new LogFacturacion(format.paramsDatabase());
                        LogFac.UpdateStatusResumenBoletas(IdFac);

                        JOptionPane.showMessageDialog(null, status.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);

                    } else {

                        // The error path rewrites the ticket from the response, so an answer
                        // lacking Ticket throws before the update.
                        Map<String, Object> status = (HashMap) result.get("statusBody");
                        IdFac = new IdFacturacion();
                        IdFac.setResumen_id(Long.valueOf(resumen_id));
                        IdFac.setResumen_ticket(result.get("Ticket").toString());
                        // Same failure code as the resend path: status 5 and an empty file name.
                        IdFac.setResumen_enviado_status(5);
                        IdFac.setResumen_enviado_archivo("");
                        IdFac.setMessage(status.get("message").toString());
                        IdFac.setCode(status.get("code").toString());

                        LogFac = new LogFacturacion(format.paramsDatabase());
                        LogFac.UpdateStatusResumenBoletas(IdFac);
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);

                    }

                } catch (java.sql.SQLException ex) {

                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                } catch (java.lang.Exception ex) {

                    Logger.getLogger(SummaryDocuments.class.getName()).log(Level.SEVERE, null, ex);

                }
            }
        };

        // Ejecutamos el SwingWorker
        worker.execute();

    }

//// Metodos para enviar data a API
    SummaryInvoice Summary(ListTableModel tblData, SummaryInvoiceLine[] line) throws SQLException {

        // Header for the date-based send; tblData must have at least one row since only row 0 is
        // read.
        SummaryInvoice bodyDocuments = new SummaryInvoice() {
            {

                // Columns 24, 23 and 22 of the first row hold issue date, generation date and
                // identifier.
                setFechaEmisionDocumentos(tblData.getValueAt(0, 24).toString());
                setFechaGenerarResumen(tblData.getValueAt(0, 23).toString());
                setIdentificador(tblData.getValueAt(0, 22).toString());
                // Resumen id and correlativo are always 1 here, whatever the stored data.
                setResumenId(1L);
                setCorrelativo(1);
                setSummaryInvoiceLines(line);

            }
        };

        return bodyDocuments;
    }

    /**
     * Header for resending a stored summary; every field comes from row 0 of
     * v_resumen_envia_sunat.
     */
    SummaryInvoice setDataSummary(ListTableModel tblData, SummaryInvoiceLine[] line) throws SQLException {

        SummaryInvoice bodyDocuments = new SummaryInvoice() {
            {

                setFechaEmisionDocumentos(tblData.getValueAt(0, 6).toString());
                setFechaGenerarResumen(tblData.getValueAt(0, 2).toString());
                setIdentificador(tblData.getValueAt(0, 3).toString());
                // Columns 0 and 1 are parsed as integers; non-numeric text throws
                // NumberFormatException out of the Params initializer into done()'s generic catch.
                setResumenId(Integer.valueOf(tblData.getValueAt(0, 0).toString()));
                setCorrelativo(Integer.valueOf(tblData.getValueAt(0, 1).toString()));
                setTicket(tblData.getValueAt(0, 1).toString());
                setSummaryInvoiceLines(line);

            }
        };

        return bodyDocuments;
    }

    /**
     * Builds a header-only summary for the ticket query; the line parameter is accepted but not
     * attached.
     */
    SummaryInvoice setSummaryTicket(ListTableModel tblData, SummaryInvoiceLine[] line) throws SQLException {

        SummaryInvoice bodyDocuments = new SummaryInvoice() {
            {

                setFechaEmisionDocumentos(tblData.getValueAt(0, 5).toString());
                setFechaGenerarResumen(tblData.getValueAt(0, 2).toString());
                setIdentificador(tblData.getValueAt(0, 3).toString());
                setResumenId(Integer.valueOf(tblData.getValueAt(0, 0).toString()));
                setCorrelativo(Integer.valueOf(tblData.getValueAt(0, 1).toString()));
                // The ticket comes from column 6 of the status view, the value the service uses to
                // look up the earlier send.
                setTicket(tblData.getValueAt(0, 6).toString());

            }
        };

        return bodyDocuments;
    }

}
