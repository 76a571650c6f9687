/*
 * Turns one sale into requests for the invoicing services and into local reports. The sale arrives
 * as a table in which row 0 supplies the header fields and each row supplies one item line. Each
 * worker filters the view by the text of id_facturacion followed by id_sucursal, then on the event
 * thread wraps credentials and an Invoice (from invoice and the lines) or a ConsultDocumentType
 * (from consult) in Params, and posts it with ObjectResult to a path looked up by key in
 * services.ini. Results are stored back through Actualizar or ActualizarStatus and shown, printed
 * or mailed through printing, printingXml, ValidaImprecion and Mail. The fields Model, LogF and
 * IdF are shared by every worker of one instance and reassigned by each. Model must be refilled by
 * add before a local template is rendered, because the report takes its rows from Model.
 */
package BelmeRa;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import config.SConfig;

import config.api.rest.ObjectResult;
import config.api.rest.domain.AdditionalProperty;
import config.api.rest.domain.Address;
import config.api.rest.domain.Company;
import config.api.rest.domain.ConsultDocumentType;
import config.api.rest.domain.Credential;
import config.api.rest.domain.DespatchAdvice;
import config.api.rest.domain.DocumentType;
import config.api.rest.domain.Enterprise;
import config.api.rest.domain.Invoice;
import config.api.rest.domain.InvoiceLine;
import config.api.rest.domain.Params;
import config.api.rest.domain.Ubigeo;

import database.Conexion;
import database.DataSet;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Email;
import util.Gutil;
import util.Impresoras;

/**
 * Builds electronic invoices and tickets from one sale record, sends them to the REST services
 * named in services.ini (in the folder of the setting api.config), and prints, reprints or emails the result. Every public entry
 * point runs its database read on a SwingWorker background thread. It then does the service call,
 * report and dialogs in done(), which runs on the Swing event thread.
 */
public class Facturacion {

    /**
     * Builds the empty column layout at once, so Model is never null even if a report is rendered
     * before any rows have been loaded.
     */
    public Facturacion() {
        Cabecera();
    }

    /**
     * Helper that supplies the database parameters, the service user and password, the RUC,
     * company name, printer name, resolution number and the template folders used throughout, plus
     * the money formatting applied in invoice().
     */
    Gutil format = new Gutil();

    /** A file of the folder that holds the service's paths (setting api.config). */
    static String config(String name) {
        // Resolves the name against the folder read from the setting, with target/classes/api
        // passed as the default, through File(parent, child); config("services.ini") gives that
        // folder followed by the separator and services.ini.
        return new File(SConfig.getInstance().get("api.config", "target/classes/api"), name).getPath();
    }
    /**
     * Report data source: Cabecera replaces it with an empty model of 113 named columns and add
     * copies the sale rows into it. ValidaImprecion and Mail hand it to Export, so it must hold
     * the current sale before either runs.
     */
    private ModelClass Model;
    /**
     * Reassigned by each worker and by Actualizar and ActualizarStatus; it is the object that
     * reads the sale view and writes the electronic status back.
     */
    private LogFacturacion LogF;
    /**
     * Carries either the where condition for the read or the fields of a status update; each user
     * creates a new one first, so values never leak from a previous call.
     */
    private IdFacturacion IdF;
    Logger logger = LogManager.getLogger(Facturacion.class.getName());

    /**
     * Reprints a stored document from the local Jasper template without calling any service. The
     * PDF417 text and the hash come from the digest and signature already saved in columns 87 and
     * 88, so the document must have been signed before.
     */
    public void reImprimir(final String filtro, final String template, final String impresora, final boolean Imp_Directa, boolean Plantilla_Generica) {
        // The database read runs in doInBackground; done() then builds the objects and renders the
        // report on the Swing event thread.
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            Invoice invoice;
            private ListTableModel tblData;
            // Row index for the anonymous InvoiceLine initializer below: the loop variable i is
            // not effectively final, so the current row is copied into this worker field just
            // before each line object is built.
            int y;

            @Override
            protected Object doInBackground() throws Exception {
                // Resets Model before the read, so rows from an earlier sale on this instance are
                // dropped.
                Cabecera();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // The filter matches the concatenated text of both ids: a sale with id_facturacion
                // 125 at id_sucursal 3 is selected by filtro "1253". Each quote in filtro is
                // doubled so it stays inside the SQL string literal.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                // Result table read by done(); its column positions are the ones Cabecera names,
                // and every later getValueAt index depends on that order.
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.0;
                    int index = 0;
                    // One line per row. With zero rows the array is empty, the later reads of row
                    // 0 throw, and the exception ends up in the catch at the end of done().
                    InvoiceLine[] detailInvoice = new InvoiceLine[tblData.getRowCount()];
                    String Value = "";
                    String Name = "";
                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        y = i;
                        String TipoAfectacionIgv;
                        // Affectation code from price type (column 77) and line IGV (column 78):
                        // price type 02 gives 31; otherwise an IGV that parses to zero ("0", "0.0"
                        // or "0.00") gives 20, and any other value, such as 18.00, gives 10.
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            TipoAfectacionIgv = "31";
                        } else {
                            if (Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0.00) {
                                TipoAfectacionIgv = "20";
                            } else {
                                TipoAfectacionIgv = "10";
                            }
                        }
                        // The instance initializer runs while the object is built, so it reads y
                        // for the current row before the loop moves on.
                        detailInvoice[index] = new InvoiceLine() {
                            {
                                // Item values by position: quantity 16, unit 25, line IGV 78,
                                // order 33, product code 23, description 99, price type 77, unit
                                // price 17, column 36 as the onerous price, unit sale value 75,
                                // line sale value 76, unit text 20. Each BigDecimal keeps the
                                // scale of its text, so "2.50" stays 2.50.
                                setCantidad(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setUnidad(tblData.getValueAt(y, 25).toString());
                                setIgvItem(new BigDecimal(tblData.getValueAt(y, 78).toString()));
                                setOrdenItem(Integer.valueOf(tblData.getValueAt(y, 33).toString()));
                                setCodigoProducto(tblData.getValueAt(y, 23).toString());
                                setDescripcionLinea(tblData.getValueAt(y, 99).toString());
                                setTipoPrecio(tblData.getValueAt(y, 77).toString());
                                setPrecioUnitario(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(y, 36).toString()));
                                setImpVentaUnitario(new BigDecimal(tblData.getValueAt(y, 75).toString()));
                                // ISC is always zero on every line.
                                setIscItem(new BigDecimal("0"));
                                setImpVentaItem(new BigDecimal(tblData.getValueAt(y, 76).toString()));
                                setUnidadTexto(tblData.getValueAt(y, 20).toString());
                                setAfectacionIgv(TipoAfectacionIgv + "");
                            }
                        };
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            OpGratuitas = OpGratuitas + Double.valueOf(tblData.getValueAt(i, 77).toString());
                        }
                        index = index + 1;
                    }
                    // Copies the rows into Model, which the template in ValidaImprecion renders;
                    // without this the report would show the previous sale or nothing.
                    add(tblData);

                    // Params is built only so the barcode text below can read back the serie,
                    // number, totals and buyer that invoice() derives; no service is called in
                    // this method. invoice() reads services.ini, so a missing file aborts the
                    // reprint through the catch.
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setInvoice(invoice(tblData, detailInvoice));
                        }
                    };
                    logger.debug("Hello this is an debug message");
                    logger.info("Hello this is an info message");
                    // Total of the free lines, passed to the report as ImpGratuitos.
                    BigDecimal impOpGratuitas = impOpGratuitas(tblData);
                    System.err.println("Ruc Empresa : " + format.getRuc());
                    logger.info("Ruc Empresa : " + format.getRuc());
                    // Texto del código de barras PDF417 del comprobante
                    String codeText = "";
                    // Eleven pipe-separated fields: RUC, the fixed second field, serie, number,
                    // IGV, total, issue date as dd-MM-yyyy, buyer document type and number, then
                    // the stored digest and signature. BigDecimal values print with the scale of
                    // their source text, so an IGV read as "18.00" appears as 18.00.
                    codeText = format.getRuc() + "|" + "6" + "|" + ""
                            + params.getInvoice().getDocumentId().getSerie() + "|"
                            + params.getInvoice().getDocumentId().getNumero() + "|"
                            + params.getInvoice().getImpIgv() + "|"
                            + params.getInvoice().getImpVentaTotal() + "|"
                            + params.getInvoice().getFechaEmision() + "|"
                            + params.getInvoice().getAdquiriente().getTipoDocumentoIdentidad() + "|"
                            + params.getInvoice().getAdquiriente().getNroDumentoIdentidad() + "|"
                            + tblData.getValueAt(0, 87).toString() + "|"
                            + tblData.getValueAt(0, 88).toString();
                    System.err.println("Barcode147 : " + codeText);
                    logger.info("Barcode147 : " + codeText);

                    // The stored digest from column 87 is passed as the hash parameter of the
                    // report.
                    ValidaImprecion(template, impresora, tblData.getValueAt(0, 87).toString(), impOpGratuitas, codeText, Imp_Directa);
                } catch (SQLException ex) {
                    logger.error("SQLException", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                    logger.error("SQLException", ex);
                } catch (Exception ex) {
                    logger.error("Exception", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        // Returns at once; done() runs later, so the caller cannot rely on the report having been
        // shown when this method returns.
        worker.execute();

    }

    /**
     * Mails a stored document with a locally rendered PDF: it reads the sale as reImprimir does,
     * builds the barcode text from the stored digest and signature, then hands off to xml(), which
     * starts a second worker that reads the same rows again.
     */
    public void sendMail(final String filtro, final String template, final String impresora, final boolean Imp_Directa, boolean Plantilla_Generica) {
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            Invoice invoice;
            private ListTableModel tblData;
            int y;

            @Override
            protected Object doInBackground() throws Exception {
                // Same read as in reImprimir; Cabecera clears Model first.
                Cabecera();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // Same concatenated-id filter, so filtro must be the id_facturacion text
                // immediately followed by the id_sucursal text.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.0;
                    int index = 0;
                    // Lines are built only because invoice() needs them for the header values used
                    // in the barcode text.
                    InvoiceLine[] detailInvoice = new InvoiceLine[tblData.getRowCount()];
                    String Value = "";
                    String Name = "";
                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        y = i;
                        String TipoAfectacionIgv;
                        // Same affectation rule as in lineas: 02 gives 31, zero IGV gives 20,
                        // anything else gives 10.
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            TipoAfectacionIgv = "31";
                        } else {
                            if (Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0.00) {
                                TipoAfectacionIgv = "20";
                            } else {
                                TipoAfectacionIgv = "10";
                            }
                        }
                        // Reads row y, copied from i just above, since the initializer cannot use
                        // the loop variable.
                        detailInvoice[index] = new InvoiceLine() {
                            {
                                setCantidad(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setUnidad(tblData.getValueAt(y, 25).toString());
                                setIgvItem(new BigDecimal(tblData.getValueAt(y, 78).toString()));
                                setOrdenItem(Integer.valueOf(tblData.getValueAt(y, 33).toString()));
                                setCodigoProducto(tblData.getValueAt(y, 23).toString());
                                setDescripcionLinea(tblData.getValueAt(y, 99).toString());
                                setTipoPrecio(tblData.getValueAt(y, 77).toString());
                                setPrecioUnitario(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(y, 36).toString()));
                                setImpVentaUnitario(new BigDecimal(tblData.getValueAt(y, 75).toString()));
                                setIscItem(new BigDecimal("0"));
                                setImpVentaItem(new BigDecimal(tblData.getValueAt(y, 76).toString()));
                                setUnidadTexto(tblData.getValueAt(y, 20).toString());
                                setAfectacionIgv(TipoAfectacionIgv + "");
                            }
                        };
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            OpGratuitas = OpGratuitas + Double.valueOf(tblData.getValueAt(i, 77).toString());
                        }
                        index = index + 1;
                    }
                    // Model must hold this sale before xml() leads to Mail, which renders the
                    // template from Model.
                    add(tblData);

                    // No service call here; the invoice only feeds the barcode fields.
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setInvoice(invoice(tblData, detailInvoice));
                        }
                    };
                    logger.debug("Hello this is an debug message");
                    logger.info("Hello this is an info message");
                    BigDecimal impOpGratuitas = impOpGratuitas(tblData);
                    System.err.println("Ruc Empresa : " + format.getRuc());
                    logger.info("Ruc Empresa : " + format.getRuc());
                    // Texto del código de barras PDF417 del comprobante
                    String codeText = "";
                    // Built in the same field order as reImprimir, ending with the stored digest
                    // and signature from columns 87 and 88.
                    codeText = format.getRuc() + "|" + "6" + "|" + ""
                            + params.getInvoice().getDocumentId().getSerie() + "|"
                            + params.getInvoice().getDocumentId().getNumero() + "|"
                            + params.getInvoice().getImpIgv() + "|"
                            + params.getInvoice().getImpVentaTotal() + "|"
                            + params.getInvoice().getFechaEmision() + "|"
                            + params.getInvoice().getAdquiriente().getTipoDocumentoIdentidad() + "|"
                            + params.getInvoice().getAdquiriente().getNroDumentoIdentidad() + "|"
                            + tblData.getValueAt(0, 87).toString() + "|"
                            + tblData.getValueAt(0, 88).toString();
                    System.err.println("Barcode147 : " + codeText);
                    logger.info("Barcode147 : " + codeText);

                    // Passes, from row 0, the email (column 89), the document name (column 44) and
                    // the document number (column 10) to xml(), together with the template, the
                    // stored digest as hash, the free-line total and the barcode text.
                    xml(filtro, tblData.getValueAt(0, 89).toString(), tblData.getValueAt(0, 44).toString(), tblData.getValueAt(0, 10).toString(), template, tblData.getValueAt(0, 87).toString(), impOpGratuitas, codeText, Imp_Directa);
                } catch (SQLException ex) {
                    logger.error("SQLException", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                    logger.error("SQLException", ex);
                } catch (Exception ex) {
                    logger.error("Exception", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();

    }

    /**
     * Reprint through the service: it asks the printerService path for the PDF of the document
     * identified by type, serie, number, prefix and date, and opens the returned file. Model is
     * not touched, so this overload does not depend on Cabecera.
     */
    public void reImprimir(final String filtro) {
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            DespatchAdvice invoice;
            private ListTableModel tblData;
            int y;
            private LogFacturacion LogG;
            private IdFacturacion IdG;

            @Override
            protected Object doInBackground() throws Exception {
                // No Cabecera call here, unlike the other readers; only the header columns of row
                // 0 are used.
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // Selects the sale by the concatenated id text, with quotes doubled.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.00;
                    int index = 0;

                    // Credentials plus the lookup keys from consult(); no invoice lines are sent.
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setDocument(consult(tblData));
                        }
                    };

                    Properties prop = new Properties();
                    InputStream is = null;
                    is = new FileInputStream(config("services.ini"));
                    prop.load(is);

                    ObjectResult obj = new ObjectResult();
                    // The result map is read by key: status, statusBody (a map with message and
                    // code), PdfBase64 and NamePdf; Actualizar also reads DigestValue,
                    // SignatureValue and Ticket.
                    Map<String, Object> result = obj.create(params, prop.getProperty("printerService"));
                    logger.info("Result : " + result);
                    System.err.println("Result : " + result);
                    // Only a status equal to OK, ignoring case, goes on to the message and the
                    // file; any other status shows the whole result map in an error dialog.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                        // The dialog blocks until closed, so the PDF is written and opened only
                        // after the user dismisses the service message.
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);
                        // Decodes the Base64 content and opens it with the desktop's default
                        // application.
                        printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                    } else {
                        logger.info("Result : " + result);
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (SQLException ex) {
                    logger.error(Level.SEVERE, ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    logger.error(Level.SEVERE, ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Fetches a document file from the service path keyed xml, writes it next to the printed files
     * and then mails it with a PDF rendered from the local template. All the arguments other than
     * filtro pass straight through to printingXml and Mail.
     */
    public void xml(final String filtro, final String Correo, final String TipoComprobante, final String Comprobante, final String template, final String hash, final BigDecimal _OpGratuitas, final String pdf417, final boolean Imp_Directa) {
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            DespatchAdvice invoice;
            private ListTableModel tblData;
            int y;
            private LogFacturacion LogG;
            private IdFacturacion IdG;

            @Override
            protected Object doInBackground() throws Exception {
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // Rereads the sale by the same concatenated ids; only row 0 is needed for
                // consult().
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.00;
                    int index = 0;

                    // Lookup request built from type, serie, number, prefix and date of row 0.
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setDocument(consult(tblData));
                        }
                    };

                    Properties prop = new Properties();
                    InputStream is = null;
                    is = new FileInputStream(config("services.ini"));
                    prop.load(is);

                    ObjectResult obj = new ObjectResult();
                    // The returned file content arrives Base64-encoded under the PdfBase64 key,
                    // with its file name under NamePdf, as for the printed PDF.
                    Map<String, Object> result = obj.create(params, prop.getProperty("xml"));
                    logger.info("Result : " + result);
                    System.err.println("Result : " + result);
                    // Status OK, ignoring case, continues to writing and mailing; anything else
                    // shows the raw result map and nothing is mailed.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                        // printingXml writes the file and then calls Mail, so the mail and the
                        // Correo enviado dialog follow in this same done() call.
                        printingXml(result.get("PdfBase64").toString(), result.get("NamePdf").toString(), Correo, TipoComprobante, Comprobante, template, hash, _OpGratuitas, pdf417, Imp_Directa);
                    } else {
                        logger.info("Result : " + result);
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (SQLException ex) {
                    logger.error(Level.SEVERE, ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    logger.error(Level.SEVERE, ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Lookup keys for an issued document, all from row 0: type from column 72, serie 1, number 0,
     * prefix 71, and both dates from column 9. SimpleDateFormat.format accepts a Date or a Number,
     * so column 9 must hold one of those.
     */
    ConsultDocumentType consult(ListTableModel tblData) throws SQLException {
        double ImporteOpGratuitas = 0.00;
        SimpleDateFormat Format = new SimpleDateFormat("dd-MM-yyyy");
        ConsultDocumentType invoice = new ConsultDocumentType();
        invoice = new ConsultDocumentType() {
            {
                setTipoDocumento(tblData.getValueAt(0, 72).toString());
                setSerie(tblData.getValueAt(0, 1).toString());
                setNumero(tblData.getValueAt(0, 0).toString());
                setPrefix(tblData.getValueAt(0, 71).toString());
                // Both the issue date and the lookup date are the sale date as dd-MM-yyyy.
                setFechaEmision(Format.format(tblData.getValueAt(0, 9)));
                setFecha(Format.format(tblData.getValueAt(0, 9)));
            }
        };
        return invoice;
    }

    /**
     * Issues or submits a sale document. With send 0 the document is sent for signing, the
     * returned signature is stored and the result is printed; with any other send the submission
     * result is stored as accepted or not and shown. Type 01 in column 72 uses the invoice or
     * sendInvoice path, and every other type uses ticket whatever send is.
     */
    public void sendInvoice(final String filtro, final String template, final String impresora, final boolean Imp_Directa, final int send, boolean Plantilla_Generica) {
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            Invoice invoice;
            private ListTableModel tblData;
            int y;

            @Override
            protected Object doInBackground() throws Exception {
                // Clears Model so add() below starts from an empty table.
                Cabecera();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // Same concatenated-id filter as the other readers.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.0;
                    int index = 0;
                    // Array sized by the row count; each row becomes one line in the loop below.
                    InvoiceLine[] detailInvoice = new InvoiceLine[tblData.getRowCount()];
                    String Value = "";
                    String Name = "";
                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        y = i;
                        String TipoAfectacionIgv;
                        // Price type 02 gives 31, a zero line IGV gives 20, any other gives 10;
                        // the zero case is also printed to standard error.
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            TipoAfectacionIgv = "31";
                        } else {
                            if (Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0.00) {
                                System.err.println("::: imp_detIten" + tblData.getValueAt(i, 78).toString());
                                TipoAfectacionIgv = "20";
                            } else {
                                TipoAfectacionIgv = "10";
                            }
                        }
                        // The initializer reads y, set to i at the top of this iteration.
                        detailInvoice[index] = new InvoiceLine() {
                            {
                                setCantidad(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setUnidad(tblData.getValueAt(y, 25).toString());
                                setIgvItem(new BigDecimal(tblData.getValueAt(y, 78).toString()));
                                setOrdenItem(Integer.valueOf(tblData.getValueAt(y, 33).toString()));
                                setCodigoProducto(tblData.getValueAt(y, 23).toString());
                                setDescripcionLinea(tblData.getValueAt(y, 99).toString());
                                setTipoPrecio(tblData.getValueAt(y, 77).toString());
                                setPrecioUnitario(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(y, 36).toString()));
                                setImpVentaUnitario(new BigDecimal(tblData.getValueAt(y, 75).toString()));
                                setIscItem(new BigDecimal("0"));
                                setImpVentaItem(new BigDecimal(tblData.getValueAt(y, 76).toString()));
                                setUnidadTexto(tblData.getValueAt(y, 20).toString());
                                setAfectacionIgv(TipoAfectacionIgv + "");
                            }
                        };
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            OpGratuitas = OpGratuitas + Double.valueOf(tblData.getValueAt(i, 77).toString());
                        }
                        index = index + 1;
                    }
                    // Model must hold the rows before ValidaImprecion renders the template from
                    // it.
                    add(tblData);

                    // invoice() reads row 0 for the header and takes these lines as given.
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setInvoice(invoice(tblData, detailInvoice));
                        }
                    };

                    logger.debug("Configurando envio");

                    Properties prop = new Properties();
                    InputStream is = null;
                    is = new FileInputStream(config("services.ini"));
                    prop.load(is);

                    ObjectResult obj = new ObjectResult();
                    Map<String, Object> result;
                    // The document type is read back from the built invoice, which took it from
                    // column 72.
                    if (params.getInvoice().getDocumentId().getTipoDocumento().equalsIgnoreCase("01")) {
                        logger.info("Enviando factura electronica");
                        if (send == 0) {
                            result = obj.create(params, prop.getProperty("invoice"));
                        } else {
                            result = obj.create(params, prop.getProperty("sendInvoice"));
                        }
                    } else {
                        logger.info("Enviando boleta electronica");
                        // Type other than 01 ignores send for the choice of path but not for the
                        // handling of the result below.
                        result = obj.create(params, prop.getProperty("ticket"));
                    }
                    System.err.println("Result : " + result);
                    logger.info("Resultado del envio del comprobante electronico: " + result);
                    // Only status OK, ignoring case, reaches the database update; otherwise the
                    // raw map is shown and nothing is stored.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        logger.info("Hello this is an info message");
                        if (send == 0) {
                            // Free-line total for the template's ImpGratuitos parameter.
                            BigDecimal impOpGratuitas = impOpGratuitas(tblData);
                            System.err.println("Ruc Empresa : " + format.getRuc());
                            logger.info("Ruc Empresa : " + format.getRuc());
                            // Texto del código de barras PDF417 con la firma devuelta por el servicio
                            String codeText = format.getRuc() + "|" + "6" + "|" + ""
                                    + params.getInvoice().getDocumentId().getSerie() + "|"
                                    + params.getInvoice().getDocumentId().getNumero() + "|"
                                    + params.getInvoice().getImpIgv() + "|"
                                    + params.getInvoice().getImpVentaTotal() + "|"
                                    + params.getInvoice().getFechaEmision() + "|"
                                    + params.getInvoice().getAdquiriente().getTipoDocumentoIdentidad() + "|"
                                    + params.getInvoice().getAdquiriente().getNroDumentoIdentidad() + "|"
                                    + result.get("DigestValue").toString() + "|"
                                    + result.get("SignatureValue").toString();
                            System.err.println("Barcode147 : " + codeText);
                            logger.info("Barcode147 : " + codeText);
                            logger.info("codeText : " + codeText);
                            logger.info("Nombre del pdf : " + result.get("NamePdf").toString());
                            // The update runs before printing, so a print failure that throws still
                            // leaves the signature stored. Column 22 is id_facturacion and column 5
                            // is id_sucursal, and both must parse as integers.
                            Actualizar(result, Integer.valueOf(tblData.getValueAt(0, 22).toString()), Integer.valueOf(tblData.getValueAt(0, 5).toString()));
                            // With the generic template the service's own PDF is opened; otherwise
                            // the local template is filled from Model, with the fresh digest as
                            // hash.
                            if (Plantilla_Generica) {
                                printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                            } else {
                                ValidaImprecion(template, impresora, result.get("DigestValue").toString(), impOpGratuitas, codeText, Imp_Directa);
                            }
                        } else {
                            // A submission, not a signing: only the acceptance flag and the
                            // message are stored, using the same ids as the signing branch.
                            ActualizarStatus(result, Integer.valueOf(tblData.getValueAt(0, 22).toString()), Integer.valueOf(tblData.getValueAt(0, 5).toString()));
                            Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                            // Shows the service message from statusBody once the status has been
                            // stored.
                            JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        // Any status other than OK shows the whole result map; no update is made.
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (SQLException ex) {
                    logger.error("SQLException : ", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    System.err.println("ex: " + ex.getMessage());
                    logger.error("Exception : ", ex);
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();

    }

    /**
     * Has the service itself send the document by mail: the full invoice is posted to the path
     * keyed sendMail and the service message is shown. Unlike the boolean sendMail, nothing is
     * rendered or written locally.
     */
    public void sendMail(final String filtro, final String template, final String impresora, final boolean Imp_Directa, final int send) {
        SwingWorker worker = new SwingWorker() {

            private ResultSet rs;
            Invoice invoice;
            private ListTableModel tblData;
            int y;

            @Override
            protected Object doInBackground() throws Exception {
                // Cabecera and add keep Model in step with the sale, as in the other senders.
                Cabecera();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();

                System.err.println("filtro: " + filtro);
                // Same concatenated-id filter.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();
                    double OpGratuitas = 0.0;
                    int index = 0;
                    InvoiceLine[] detailInvoice = new InvoiceLine[tblData.getRowCount()];
                    String Value = "";
                    String Name = "";
                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        y = i;
                        String TipoAfectacionIgv;
                        // Same affectation rule: 02 gives 31, zero IGV gives 20, anything else
                        // gives 10.
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            TipoAfectacionIgv = "31";
                        } else {
                            if (Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0.00) {
                                TipoAfectacionIgv = "20";
                            } else {
                                TipoAfectacionIgv = "10";
                            }
                        }
                        // Reads row y, copied from i because the initializer cannot use the loop
                        // variable.
                        detailInvoice[index] = new InvoiceLine() {
                            {
                                setCantidad(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setUnidad(tblData.getValueAt(y, 25).toString());
                                setIgvItem(new BigDecimal(tblData.getValueAt(y, 78).toString()));
                                setOrdenItem(Integer.valueOf(tblData.getValueAt(y, 33).toString()));
                                setCodigoProducto(tblData.getValueAt(y, 23).toString());
                                setDescripcionLinea(tblData.getValueAt(y, 99).toString());
                                setTipoPrecio(tblData.getValueAt(y, 77).toString());
                                setPrecioUnitario(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(y, 36).toString()));
                                setImpVentaUnitario(new BigDecimal(tblData.getValueAt(y, 75).toString()));
                                setIscItem(new BigDecimal("0"));
                                setImpVentaItem(new BigDecimal(tblData.getValueAt(y, 76).toString()));
                                setUnidadTexto(tblData.getValueAt(y, 20).toString());
                                setAfectacionIgv(TipoAfectacionIgv + "");
                            }
                        };
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            OpGratuitas = OpGratuitas + Double.valueOf(tblData.getValueAt(i, 77).toString());
                        }
                        index = index + 1;
                    }
                    add(tblData);

                    // Same credentials and invoice as sendInvoice; the service receives the email
                    // of column 89 through the buyer data built by invoice().
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setInvoice(invoice(tblData, detailInvoice));
                        }
                    };

                    Properties prop = new Properties();
                    InputStream is = null;
                    is = new FileInputStream(config("services.ini"));
                    prop.load(is);

                    ObjectResult obj = new ObjectResult();
                    // No database update follows; the result is only shown.
                    Map<String, Object> result = obj.create(params, prop.getProperty("sendMail"));

                    System.err.println("Result : " + result);
                    // The message is taken from statusBody whether the status is OK or not; only
                    // the dialog icon changes.
                    Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();

    }

    /**
     * Sends a credit or debit note (a sales document that corrects another) as sendInvoice sends an
     * invoice: send 0 has the service sign it (the path named generar in services.ini), stores the
     * signature and prints it (the service's PDF with the generic template, else the template filled
     * with Model); any other value sends it (path enviar) and stores whether it was accepted. The
     * note carries the document it corrects (columns 113 to 115) and its motive (116, 117).
     */
    void sendNote(final String filtro, final String template, final String impresora, final boolean Imp_Directa,
            final int send, final boolean Plantilla_Generica, final String generar, final String enviar) {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                // Model is cleared here and refilled by add() in done(), for the template branch.
                Cabecera();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                // Same concatenated-id filter as the other readers, with quotes doubled.
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                // Unlike the other workers it returns the table, though done() reads the field.
                return tblData;
            }

            @Override
            protected void done() {
                try {
                    // With no rows it stops with a dialog before any row 0 read, so nothing is
                    // posted or stored.
                    if (tblData.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(null, "No se encontró el documento a enviar", "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // Fills Model before any template is rendered from it.
                    add(tblData);
                    // Starts from the same invoice as sendInvoice; the fields below then replace
                    // its placeholders for the corrected document and the motive.
                    final Invoice nota = invoice(tblData, lineas(tblData));
                    nota.setDocumentoModifica(new DocumentType() {
                        {
                            setTipoDocumento(tblData.getValueAt(0, 113).toString());
                            // An empty serie or number becomes "-", the same placeholder invoice()
                            // uses when no document is corrected: column 114 holding "" sends "-".
                            setSerie(tblData.getValueAt(0, 114).toString().isEmpty() ? "-" : tblData.getValueAt(0, 114).toString());
                            setNumero(tblData.getValueAt(0, 115).toString().isEmpty() ? "-" : tblData.getValueAt(0, 115).toString());
                            // Prefix is sent empty here, where the invoice() placeholder uses "-".
                            setPrefix("");
                        }
                    });
                    // Replaces the empty ObsNota array that invoice() sets.
                    nota.setObsNota(new String[]{tblData.getValueAt(0, 116).toString(), tblData.getValueAt(0, 117).toString()});
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            setInvoice(nota);
                        }
                    };
                    Properties prop = new Properties();
                    // The try-with-resources closes the stream once the properties are loaded.
                    try (InputStream is = new FileInputStream(config("services.ini"))) {
                        prop.load(is);
                    }
                    // The key is chosen by send, then looked up: send 0 reads the property named
                    // by generar, any other value the property named by enviar. A key missing from
                    // the file gives a null path.
                    Map<String, Object> result = new ObjectResult().create(params, prop.getProperty(send == 0 ? generar : enviar));
                    logger.info("Resultado del envio de la nota electronica: " + result);
                    // Both ids are parsed before the status check, so a non-numeric column 22 or 5
                    // throws even for a rejected result and is only logged.
                    int IdFacturacion = Integer.valueOf(tblData.getValueAt(0, 22).toString());
                    int IdSucursal = Integer.valueOf(tblData.getValueAt(0, 5).toString());
                    // Status other than OK shows the raw map and stops with no database change.
                    if (!result.get("status").toString().equalsIgnoreCase("OK")) {
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                    // Signing branch: the signature is stored first, whatever the code, so the
                    // update happens even when code is not 0.
                    if (send == 0) {
                        Actualizar(result, IdFacturacion, IdSucursal);
                        // Code 0 is the value Actualizar records as success; any other code is
                        // shown as an error, and printing still follows.
                        if (!body.get("code").toString().equals("0")) {
                            JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.ERROR_MESSAGE);
                        }
                        // Unlike sendInvoice, the second field is the note's own document type.
                        // The digest and signature are concatenated as objects, so a missing one
                        // appears as the text null.
                        String codeText = format.getRuc() + "|" + nota.getDocumentId().getTipoDocumento() + "|"
                                + nota.getDocumentId().getSerie() + "|" + nota.getDocumentId().getNumero() + "|"
                                + nota.getImpIgv() + "|" + nota.getImpVentaTotal() + "|" + nota.getFechaEmision() + "|"
                                + nota.getAdquiriente().getTipoDocumentoIdentidad() + "|"
                                + nota.getAdquiriente().getNroDumentoIdentidad() + "|"
                                + result.get("DigestValue") + "|" + result.get("SignatureValue");
                        if (Plantilla_Generica) {
                            printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                        } else {
                            // The local template is filled from Model, with the fresh digest as
                            // hash and the free-line total.
                            ValidaImprecion(template, impresora, result.get("DigestValue").toString(), impOpGratuitas(tblData), codeText, Imp_Directa);
                        }
                    } else {
                        // Submission branch: only the acceptance flag and message are stored, then
                        // the message is shown.
                        ActualizarStatus(result, IdFacturacion, IdSucursal);
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);
                    }
                } catch (Exception ex) {
                    logger.error("Exception : ", ex);
                    java.util.logging.Logger.getLogger(Facturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * The lines of a document as sendInvoice builds them: price type "02" is a free line
     * (affectation 31), a line of no IGV is exonerated (20), any other is taxed (10).
     */
    InvoiceLine[] lineas(final ListTableModel tblData) {
        InvoiceLine[] detail = new InvoiceLine[tblData.getRowCount()];
        for (int i = 0; i < tblData.getRowCount(); i++) {
            // Effectively final copy of i for the anonymous initializer.
            final int row = i;
            // The nested conditional gives price type 02 code 31; otherwise a line IGV parsing to
            // zero gives 20, and any other gives 10. For example, type 01 with IGV 0.00 gives 20.
            final String TipoAfectacionIgv = tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02") ? "31"
                    : Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0.00 ? "20" : "10";
            // Each row gets its own line at the same index, so line i comes from row i.
            detail[i] = new InvoiceLine() {
                {
                    setCantidad(new BigDecimal(tblData.getValueAt(row, 16).toString()));
                    setUnidad(tblData.getValueAt(row, 25).toString());
                    setIgvItem(new BigDecimal(tblData.getValueAt(row, 78).toString()));
                    setOrdenItem(Integer.valueOf(tblData.getValueAt(row, 33).toString()));
                    setCodigoProducto(tblData.getValueAt(row, 23).toString());
                    setDescripcionLinea(tblData.getValueAt(row, 99).toString());
                    setTipoPrecio(tblData.getValueAt(row, 77).toString());
                    setPrecioUnitario(new BigDecimal(tblData.getValueAt(row, 17).toString()));
                    setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(row, 36).toString()));
                    setImpVentaUnitario(new BigDecimal(tblData.getValueAt(row, 75).toString()));
                    // ISC is fixed at zero for every line.
                    setIscItem(new BigDecimal("0"));
                    setImpVentaItem(new BigDecimal(tblData.getValueAt(row, 76).toString()));
                    setUnidadTexto(tblData.getValueAt(row, 20).toString());
                    setAfectacionIgv(TipoAfectacionIgv);
                }
            };
        }
        return detail;
    }

    /**
     * Sums column 36 over the rows whose price type (column 77) is 02, ignoring case. BigDecimal
     * addition keeps the larger scale: rows of 5.50 and 4.50 give 10.00, and a sale with no such
     * row gives 0.00.
     */
    BigDecimal impOpGratuitas(ListTableModel tblData) {
        BigDecimal imp = new BigDecimal("0.00");
        for (int i = 0; i < tblData.getRowCount(); i++) {
            if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                imp = imp.add(new BigDecimal(tblData.getValueAt(i, 36).toString()));
            }
        }
        return imp;
    }

    /**
     * Stores a signing result for one sale. statusBody must hold code and message, and the result
     * must hold DigestValue and SignatureValue; a missing one throws before the update runs. A
     * missing Ticket is stored as "".
     */
    void Actualizar(Map<String, Object> data, int IdFacturacion, int IdSucursal) {
        // Creates its own LogF and IdF, replacing the shared ones, so it can be called after a
        // worker's read has finished.
        LogF = new LogFacturacion(format.paramsDatabase());
        IdF = new IdFacturacion();
        Map<String, Object> body = (HashMap<String, Object>) data.get("statusBody");
        System.err.println("body : " + body);
        IdF.setId_facturacion(IdFacturacion);
        IdF.setId_sucursal(IdSucursal);
        // Success flag: true only when code is exactly 0 ignoring case; for example, code 0 stores
        // true and code 2033 stores false.
        IdF.setStatus(body.get("code").toString().equalsIgnoreCase("0"));
        IdF.setCode(body.get("code").toString());
        IdF.setTiket(data.get("Ticket") != null ? data.get("Ticket").toString() : "");
        IdF.setMessage(body.get("message").toString());
        IdF.getObservation();
        IdF.setDigestValue(data.get("DigestValue").toString());
        IdF.setSignatureValue(data.get("SignatureValue").toString());
        LogF.UpdateStatusFacElectronica(IdF);
    }

    /**
     * Stores a submission result: the flag is true when the service message contains the word
     * aceptada in lower case. The check is case-sensitive, so a message with only ACEPTADA stores
     * false.
     */
    void ActualizarStatus(Map<String, Object> data, int IdFacturacion, int IdSucursal) {
        LogF = new LogFacturacion(format.paramsDatabase());
        IdF = new IdFacturacion();
        Map<String, Object> body = (HashMap<String, Object>) data.get("statusBody");
        System.err.println("body : " + body);
        IdF.setId_facturacion(IdFacturacion);
        IdF.setId_sucursal(IdSucursal);
        IdF.setStatus(body.get("message").toString().contains("aceptada"));
        IdF.setMessage(body.get("message").toString());
        LogF.UpdateStatusFacElectronicaStatus(IdF);
    }

    /**
     * Assembles the document header from row 0 around the given lines. services.ini is read here
     * only for cuentas_bank, so a missing file makes every caller fail before anything is posted.
     */
    Invoice invoice(ListTableModel tblData, final InvoiceLine[] detailInvoice) throws SQLException, FileNotFoundException, IOException {
        double ImporteOpGratuitas = 0.00;
        SimpleDateFormat Format = new SimpleDateFormat("dd-MM-yyyy");
        Invoice invoice = new Invoice();
        Properties prop = new Properties();
        InputStream is = null;
        is = new FileInputStream(config("services.ini"));
        prop.load(is);
        invoice = new Invoice() {
            {
                // Sale value (column 12) goes to 1001 when IGV (column 13) is above zero and to
                // 1003 when it is zero. IGV 18.00 with value 100.00 gives 1001 = 100.00 and 1003 =
                // 0.00; IGV 0 gives the reverse. The value passes through Gutil's FormatMoney and
                // QuitarFormatNumer before parsing.
                setImpVenta1001(new BigDecimal(Double.valueOf(tblData.getValueAt(0, 13).toString()) > 0.00 ? format.QuitarFormatNumer(format.FormatMoney(tblData.getValueAt(0, 12).toString())) : "0.00"));
                setImpVenta1002(new BigDecimal("0"));
                setImpVenta1003(new BigDecimal(Double.valueOf(tblData.getValueAt(0, 13).toString()) == 0.00 ? format.QuitarFormatNumer(format.FormatMoney(tblData.getValueAt(0, 12).toString())) : "0.00"));
                // Free operations total, from the same column 36 sum that the report gets.
                setImpVenta1004(impOpGratuitas(tblData));
                // Perception from column 64 and discount from column 15, both through the same
                // Gutil formatting as the sale value.
                setImpPercepcion2001(new BigDecimal(format.QuitarFormatNumer(format.FormatMoney(tblData.getValueAt(0, 64).toString()))));
                setImpDescuento2005(new BigDecimal(format.QuitarFormatNumer(format.FormatMoney(tblData.getValueAt(0, 15).toString()))));
                // These amounts are always sent as zero.
                setImpBonificacion2004(new BigDecimal("0"));
                setImpDetraccion(new BigDecimal("0"));
                setImpDetraccion2003(new BigDecimal("0"));
                setImpOtrosCargos(new BigDecimal("0"));
                setImpIsc(new BigDecimal("0"));
                setImpFise3001(new BigDecimal("0"));
                setImpRetencion2002(new BigDecimal("0"));
                setImpTipoCambio(new BigDecimal("0"));
                setSubTotal1005(new BigDecimal("0"));
                // Fixed at 2 for every document, while SujetaDetraccion is always sent as NO.
                setPorcentDetraccion(new BigDecimal("2"));
                // The lines are used as given; no total is recomputed from them here.
                setInvoiceLines(detailInvoice);
                // Document identity: type from column 72, serie 1, number 0, and a null prefix in
                // column 71 becomes "".
                setDocumentId(new DocumentType() {
                    {
                        setTipoDocumento(tblData.getValueAt(0, 72).toString());
                        setSerie(tblData.getValueAt(0, 1).toString());
                        setNumero(tblData.getValueAt(0, 0).toString());
                        setPrefix(tblData.getValueAt(0, 71) == null ? "" : tblData.getValueAt(0, 71).toString());
                    }
                });
                // Issue date is the sale date of column 9 as dd-MM-yyyy, the same format consult()
                // uses.
                setFechaEmision(Format.format(tblData.getValueAt(0, 9)));
                // Buyer: column 7 is used both as legal and as commercial name, document type 73,
                // document number 6, email 89.
                setAdquiriente(new Company() {
                    {
                        setRazonSocial(tblData.getValueAt(0, 7).toString());
                        setNombreComercial(tblData.getValueAt(0, 7).toString());
                        setTipoDocumentoIdentidad(tblData.getValueAt(0, 73).toString());
                        setNroDumentoIdentidad(tblData.getValueAt(0, 6).toString());
                        setEmail(tblData.getValueAt(0, 89).toString());
                        // Buyer address from column 55, with ubigeo 97, department 82, province
                        // 83, district 84 and country 112; urbanization is always sent empty.
                        setDireccion(new Address() {
                            {
                                setDireccion(tblData.getValueAt(0, 55).toString());
                                setUbigeo(new Ubigeo() {
                                    {
                                        setUbigeoId(tblData.getValueAt(0, 97).toString());
                                        setDepartamento(tblData.getValueAt(0, 82).toString());
                                        setProvincia(tblData.getValueAt(0, 83).toString());
                                        setDistrito(tblData.getValueAt(0, 84).toString());
                                        setPais(tblData.getValueAt(0, 112).toString());
                                        setUrbanizacion("");
                                    }
                                });
                            }
                        });
                    }
                });
                // Other taxes take the same column 64 as the perception amount above.
                setImpOtrosTributos(new BigDecimal(tblData.getValueAt(0, 64).toString()));
                // Totals: total from column 63, net payable from 66, perception base 85 and
                // perception net 86.
                setImpVentaTotal(new BigDecimal(tblData.getValueAt(0, 63).toString()));
                setImpNetoPagar(new BigDecimal(tblData.getValueAt(0, 66).toString()));
                setImpBasePercepcion(new BigDecimal(tblData.getValueAt(0, 85).toString()));
                setImpNetoPercepcion(new BigDecimal(tblData.getValueAt(0, 86).toString()));
                // Currency (21), IGV (13), amount in words (11) and sale condition (49) are passed
                // as read, with no formatting.
                setMoneda(tblData.getValueAt(0, 21).toString());
                setImpIgv(new BigDecimal(tblData.getValueAt(0, 13).toString()));
                setImpLetras(tblData.getValueAt(0, 11).toString());
                setCondicionVenta(tblData.getValueAt(0, 49).toString());
                // Placeholder dispatch guide: serie, number and prefix are "-" and the type is
                // empty.
                setGuiaRemision(new DocumentType() {
                    {
                        setTipoDocumento("");
                        setSerie("-");
                        setNumero("-");
                        setPrefix("-");
                    }
                });
                // Placeholder corrected document; sendNote replaces it for notes.
                setDocumentoModifica(new DocumentType() {
                    {
                        setTipoDocumento("");
                        setSerie("-");
                        setNumero("-");
                        setPrefix("-");
                    }
                });
                // A single additional property, chosen by the total in column 63: above zero gives
                // id 1000 with the amount in words; zero or less gives id 1002 with the fixed
                // free-transfer text. A total of 118.00 gives 1000.
                setInformacionAdicional(new ArrayList<AdditionalProperty>() {
                    {
                        add(new AdditionalProperty() {
                            {
                                setId(new BigDecimal(tblData.getValueAt(0, 63).toString()).doubleValue() > 0.00 ? "1000" : "1002");
                                setValor(new BigDecimal(tblData.getValueAt(0, 63).toString()).doubleValue() > 0.00 ? tblData.getValueAt(0, 11).toString() : "TRANSFERENCIA GRATUITA DE UN BIEN Y/O SERVICIO PRESTADO GRATUITAMENTE");
                            }
                        });
                    }
                });
                // Issuing branch data: establishment code 91, ubigeo 92, address 94.
                setEmpresa(new Enterprise() {
                    {
                        setCodigoEstablecimiento(tblData.getValueAt(0, 91).toString());
                        setUbigeo(tblData.getValueAt(0, 92).toString());
                        setDireccion(tblData.getValueAt(0, 94).toString());
                    }
                });
                setFechaVencimiento("-");
                setVendedor(tblData.getValueAt(0, 50).toString());
                setNroResolucion("");
                // Second line is the cuentas_bank property, which is null when the key is missing.
                setObservaciones(new String[]{"Cheque cruzado  a nombre  de " + format.getEmpresa(), prop.getProperty("cuentas_bank")});
                setSujetaDetraccion("NO");
                // Fixed cancellation stamp text printed on every document.
                setObsCancelado(new String[]{"           CANCELADO", "", "Fecha____de_______del 20_____"});
                setLugar("-");
                // Empty array for ordinary documents; sendNote sets the motive here.
                setObsNota(new String[]{});
            }
        };
        return invoice;
    }

    /**
     * Decodes the Base64 text and writes the bytes under the printing folder from Gutil's Template
     * map, then opens the file with the desktop's default application. The path is a plain
     * concatenation, so the folder must end with a separator: out/ and A.pdf give out/A.pdf, out
     * gives outA.pdf.
     */
    void printing(String base, String NameFile) throws IOException {
        BufferedOutputStream writer = null;
        try {
            Base64 codec = new Base64();
            // Commons Codec's Base64 decoder turns the service text back into the file bytes.
            byte[] content = codec.decode(base);
            String basePath = format.Template().get("printing").toString();
            File file = new File(basePath + NameFile);
            writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(content);
            writer.flush();
            writer.close();
            // Opening runs only after the file has been written, flushed and closed.
            Desktop.getDesktop().open(file);
        } catch (FileNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * Full path of the last file written by printingXml on this instance; it is what the method
     * returns.
     */
    String baseXml = "";

    /**
     * Writes the decoded service file under the printing folder, as printing does, and then calls
     * Mail with that path so the file is attached next to the locally rendered PDF. The path is
     * stored in baseXml before the write starts.
     */
    String printingXml(String base, String NameFile, String Correo, String TipoComprobante, String Comprobante, final String template, final String hash, final BigDecimal OpGratuitas, final String pdf417, final boolean Imp_Directa) throws IOException {
        BufferedOutputStream writer = null;
        String path = "";
        try {
            Base64 codec = new Base64();
            byte[] content = codec.decode(base);
            String basePath = format.Template().get("printing").toString();
            baseXml = basePath + NameFile;
            File file = new File(basePath + NameFile);
            writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(content);
            writer.flush();
            writer.close();
            // Mail runs only when the write succeeds; a FileNotFoundException skips it and is only
            // logged.
            Mail(Correo, TipoComprobante, Comprobante, template, hash, OpGratuitas, pdf417, Imp_Directa, baseXml);
        } catch (FileNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return baseXml;
    }

    /**
     * Fills the Jasper template from Model and either prints it or shows it. The impresora
     * argument is replaced at the first line by Gutil's configured printer, so that printer is
     * always the one used.
     */
    private void ValidaImprecion(String template, String impresora, String hash, BigDecimal OpGratuitas, String pdf417, final boolean Imp_Directa) {
        try {
            impresora = format.getImpresora();
            System.err.println("Template: " + format.getImpresora());
            DataSet con = new DataSet();
            System.err.println("Plantilla :" + template);
            System.err.println("Nro. Resolición :" + format.getNroResolicion());
            // A connection is built from Conexion's static settings, given to the report both as
            // REPORT_CONNECTION and through setConnection, and closed right after loadReport,
            // before the report is shown or printed.
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            Map parametro = new HashMap();
            // REPORT_LOCALE is the JasperReports parameter for number and date formatting; en_US
            // formats amounts with a decimal point.
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            // Template parameters: company, RUC, hash, free-line total, resolution number,
            // logged-in user and the PDF417 text.
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("hash", hash);
            parametro.put("ImpGratuitos", OpGratuitas);
            parametro.put("NroResolucion", format.getNroResolicion());
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("pdf417", pdf417);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            report.setInput(template);
            report.setParameters(parametro);
            // The rows come from Model, so add() must have run for this sale before this call.
            report.setModeldata(Model);
            report.loadReport();
            con.CerrarConexion();
            System.err.println("Imp_Directa: " + Imp_Directa);
            // Direct printing sends the filled report to the configured printer; otherwise
            // getReporViewModel is called with true to show it.
            if (Imp_Directa) {
                System.err.println("Imprime directamente en la impresora");
                report.getReporViewModel(null, false);
                Impresoras.imprimir(report.getJasperPrint(), false, impresora);
            } else {
                report.getReporViewModel(null, true);
            }
        } catch (JRException ex) {
            java.util.logging.Logger.getLogger(Facturacion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Renders the same template from Model, exports it to a PDF named after Comprobante, and sends
     * it with the service file at xml to Correo through Email. The dialog appears once sendMail
     * returns without throwing.
     */
    private void Mail(String Correo, String TipoComprobante, String Comprobante, final String template, final String hash, final BigDecimal OpGratuitas, final String pdf417, final boolean Imp_Directa, String xml) {
        DataSet con = new DataSet();
        System.err.println("Plantilla :" + template);
        System.err.println("Nro. Resolición :" + format.getNroResolicion());
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        // Connection opened from Conexion's settings and closed after loadReport, as in
        // ValidaImprecion.
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("hash", hash);
        parametro.put("ImpGratuitos", OpGratuitas);
        parametro.put("NroResolucion", format.getNroResolicion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("pdf417", pdf417);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(template);
        report.setParameters(parametro);
        report.setModeldata(Model);
        report.loadReport();
        con.CerrarConexion();
        System.err.println("Imp_Directa: " + Imp_Directa);
        // The report is always prepared without the viewer here, since it is only exported.
        report.getReporViewModel(null, false);
        // ExportPdf returns the path of the exported PDF, which becomes the attachment.
        String file = Impresoras.ExportPdf(report.getJasperPrint(), Comprobante);
        Email email = new Email();
        email.sendMail(Correo, TipoComprobante, Comprobante, file, xml);
        JOptionPane.showMessageDialog(null, "Correo enviado", "Aviso", JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Replaces Model with a new empty one whose 113 columns, at positions 0 to 112, name the
     * positions that add copies and that the rest of the class reads: for example 22 is
     * id_facturacion, 77 tipoprecio, 87 digestvalue and 88 signaturevalue.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("numdoc_facturacion");
        Model.addColumn("serie_facturacion");
        Model.addColumn("id_comprobante");
        Model.addColumn("id_direccion");
        Model.addColumn("id_cliente");
        Model.addColumn("id_sucursal");
        Model.addColumn("documento");
        Model.addColumn("cliente");
        Model.addColumn("direccion");
        Model.addColumn("fecha_venta");
        Model.addColumn("nro_documento");
        Model.addColumn("tot_letras");
        Model.addColumn("valor_venta");
        Model.addColumn("imp_igv");
        Model.addColumn("imp_total");
        Model.addColumn("totaldscto");
        Model.addColumn("cantidad");
        Model.addColumn("precio");
        Model.addColumn("producto");
        Model.addColumn("tot_detalle");
        Model.addColumn("unidad");
        Model.addColumn("moneda");
        Model.addColumn("id_facturacion");
        Model.addColumn("id_producto");
        Model.addColumn("id_almacen");
        Model.addColumn("id_unidadventa");
        Model.addColumn("id_listaprecio");
        Model.addColumn("id_manguera");
        Model.addColumn("id_lado");
        Model.addColumn("id_isla");
        Model.addColumn("id_estado");
        Model.addColumn("imp_dscto");
        Model.addColumn("imp_igvdetalle");
        Model.addColumn("item");
        Model.addColumn("impuesto");
        Model.addColumn("servicio");
        Model.addColumn("coste");
        Model.addColumn("val_unidad");
        Model.addColumn("val_minimo_venta");
        Model.addColumn("id_caja");
        Model.addColumn("imp_recibido");
        Model.addColumn("imp_vuelto");
        Model.addColumn("id_vendedor");
        Model.addColumn("vale");
        Model.addColumn("nom_comprobante");
        Model.addColumn("mensaje");
        Model.addColumn("puntos");
        Model.addColumn("tot_puntos");
        Model.addColumn("id_turno");
        Model.addColumn("tipoventa");
        Model.addColumn("vendedor");
        Model.addColumn("ancho");
        Model.addColumn("largo");
        Model.addColumn("fec_larga");
        Model.addColumn("tienda");
        Model.addColumn("dir_cliente");
        Model.addColumn("ubigeo");
        Model.addColumn("fec_vencimiento");
        Model.addColumn("imp_percepcion");
        Model.addColumn("precio_percep_l");
        Model.addColumn("total_percep_l");
        Model.addColumn("valorventa_percep");
        Model.addColumn("impigv_percep");
        Model.addColumn("total_percep");
        Model.addColumn("impprecep_percep");
        Model.addColumn("vend_fuerzaventas");
        Model.addColumn("imp_neto");
        Model.addColumn("direccion_suc");
        Model.addColumn("telefono");
        Model.addColumn("celular");
        Model.addColumn("ruc");
        Model.addColumn("prefix");
        Model.addColumn("codigosunat");
        Model.addColumn("tipo_docliente");
        Model.addColumn("fechaemision");
        Model.addColumn("valor_unitario");
        Model.addColumn("valor_venta_item");
        Model.addColumn("tipoprecio");
        Model.addColumn("imp_detiten");
        Model.addColumn("fecha_reg");
        Model.addColumn("formapago");
        Model.addColumn("enviado");
        Model.addColumn("departamento");
        Model.addColumn("provincia");
        Model.addColumn("distrito");
        Model.addColumn("imp_basepercepcion");
        Model.addColumn("netopercepcion");
        Model.addColumn("digestvalue");
        Model.addColumn("signaturevalue");
        Model.addColumn("email");//89
        Model.addColumn("guia_ref");//90
        Model.addColumn("codigo_establecimiento");
        Model.addColumn("id_ubigeo");
        Model.addColumn("ubigeo_sucursal");
        Model.addColumn("direccion_sucursal");
        Model.addColumn("codigo");
        Model.addColumn("num_unidades");
        Model.addColumn("ubigeo_cliente");
        Model.addColumn("codigo_persona");
        Model.addColumn("producto_sunat");
        Model.addColumn("imp_retencion");
        Model.addColumn("vencimiento");
        Model.addColumn("email_sucursal");
        Model.addColumn("dir_empresa");
        Model.addColumn("glosa");
        Model.addColumn("obs_producto");
        Model.addColumn("doc_referencia");
        Model.addColumn("doccliente_responsable");
        Model.addColumn("nomcliente_responsable");
        Model.addColumn("orden_venta");
        Model.addColumn("zona");
        Model.addColumn("sector");
        Model.addColumn("pais");
    }

    /**
     * Rebuilds Model through Cabecera, then copies columns 0 to 112 of each source row in order.
     * The source must have at least those 113 columns, and the result holds only the given table's
     * rows.
     */
    private void add(ListTableModel table) {
        Cabecera();
        for (int i = 0; i < table.getRowCount(); i++) {
            Model.addRow(new Object[]{table.getValueAt(i, 0), table.getValueAt(i, 1), table.getValueAt(i, 2),
                table.getValueAt(i, 3), table.getValueAt(i, 4), table.getValueAt(i, 5),
                table.getValueAt(i, 6), table.getValueAt(i, 7), table.getValueAt(i, 8), table.getValueAt(i, 9),
                table.getValueAt(i, 10), table.getValueAt(i, 11), table.getValueAt(i, 12), table.getValueAt(i, 13),
                table.getValueAt(i, 14), table.getValueAt(i, 15), table.getValueAt(i, 16), table.getValueAt(i, 17),
                table.getValueAt(i, 18), table.getValueAt(i, 19), table.getValueAt(i, 20), table.getValueAt(i, 21),
                table.getValueAt(i, 22), table.getValueAt(i, 23), table.getValueAt(i, 24), table.getValueAt(i, 25),
                table.getValueAt(i, 26), table.getValueAt(i, 27), table.getValueAt(i, 28), table.getValueAt(i, 29),
                table.getValueAt(i, 30), table.getValueAt(i, 31), table.getValueAt(i, 32), table.getValueAt(i, 33),
                table.getValueAt(i, 34), table.getValueAt(i, 35), table.getValueAt(i, 36), table.getValueAt(i, 37),
                table.getValueAt(i, 38), table.getValueAt(i, 39), table.getValueAt(i, 40), table.getValueAt(i, 41),
                table.getValueAt(i, 42), table.getValueAt(i, 43), table.getValueAt(i, 44), table.getValueAt(i, 45),
                table.getValueAt(i, 46), table.getValueAt(i, 47), table.getValueAt(i, 48), table.getValueAt(i, 49),
                table.getValueAt(i, 50), table.getValueAt(i, 51), table.getValueAt(i, 52), table.getValueAt(i, 53),
                table.getValueAt(i, 54), table.getValueAt(i, 55), table.getValueAt(i, 56), table.getValueAt(i, 57),
                table.getValueAt(i, 58), table.getValueAt(i, 59), table.getValueAt(i, 60), table.getValueAt(i, 61),
                table.getValueAt(i, 62), table.getValueAt(i, 63), table.getValueAt(i, 64), table.getValueAt(i, 65),
                table.getValueAt(i, 66), table.getValueAt(i, 67), table.getValueAt(i, 68), table.getValueAt(i, 69),
                table.getValueAt(i, 70), table.getValueAt(i, 71), table.getValueAt(i, 72), table.getValueAt(i, 73),
                table.getValueAt(i, 74), table.getValueAt(i, 75), table.getValueAt(i, 76), table.getValueAt(i, 77),
                table.getValueAt(i, 78), table.getValueAt(i, 79), table.getValueAt(i, 80), table.getValueAt(i, 81),
                table.getValueAt(i, 82), table.getValueAt(i, 83), table.getValueAt(i, 84), table.getValueAt(i, 85),
                table.getValueAt(i, 86), table.getValueAt(i, 87), table.getValueAt(i, 88), table.getValueAt(i, 89),
                table.getValueAt(i, 90), table.getValueAt(i, 91), table.getValueAt(i, 92), table.getValueAt(i, 93),
                table.getValueAt(i, 94), table.getValueAt(i, 95), table.getValueAt(i, 96), table.getValueAt(i, 97),
                table.getValueAt(i, 98), table.getValueAt(i, 99), table.getValueAt(i, 100), table.getValueAt(i, 101),
                table.getValueAt(i, 102), table.getValueAt(i, 103), table.getValueAt(i, 104), table.getValueAt(i, 105),
                table.getValueAt(i, 106), table.getValueAt(i, 107),
                table.getValueAt(i, 108), table.getValueAt(i, 109),
                table.getValueAt(i, 110), table.getValueAt(i, 111),
                table.getValueAt(i, 112)
            });

        }
        // Row count printed to standard error, as a check that the report has data.
        System.err.println("Numero de Registros : " + Model.getRowCount());
    }

}
