/*
 * Looks up the stored electronic document on a background thread, then, on the Swing event thread,
 * builds a request with the service credentials and the document from Facturacion.consult and
 * posts it to the "consult" path. When the service answers OK, it stores the returned state
 * through Facturacion.ActualizarStatus and shows the service's message. Otherwise it shows the
 * whole result map as an error.
 */
package BelmeRa;

import TableModel.ListTableModel;
import config.api.rest.ObjectResult;
import config.api.rest.domain.Credential;
import config.api.rest.domain.Params;
import java.io.FileInputStream;
import java.io.InputStream;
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
 * Asks the electronic-invoicing service the state of a document sent (the path "consult" of
 * services.ini), stores whether it was accepted and shows the service's message. The document is
 * named by its id and branch written together, as the sending screen does.
 */
public class ConsultarDocomento {

    /**
     * Supplies the database parameters and the service user and password.
     */
    private final Gutil format = new Gutil();

    public void sendConsult(final String filtro) {
        // doInBackground runs off the event thread and only queries; done runs on the event
        // thread, so every dialog is shown there.
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception {
                IdFacturacion IdF = new IdFacturacion();
                // Single quotes are doubled before quoting, so "12'3" becomes '12''3'. For id 125
                // and branch 3, filtro must be "1253".
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + String.valueOf(filtro).replace("'", "''") + "'");
                tblData = new LogFacturacion(format.paramsDatabase()).v_imprimircomprobantes(IdF);
                return tblData;
            }

            @Override
            protected void done() {
                try {
                    // An empty result stops here, before services.ini is read or the service is
                    // called.
                    if (tblData.getRowCount() == 0) {
                        JOptionPane.showMessageDialog(null, "No se encontró el documento a verificar", "Aviso", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    final Facturacion fac = new Facturacion();
                    Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            // The request body is whatever Facturacion.consult builds from the
                            // rows.
                            setDocument(fac.consult(tblData));
                        }
                    };
                    Properties prop = new Properties();
                    // services.ini is read again on each call, so edits to it take effect without
                    // a restart.
                    try (InputStream is = new FileInputStream(Facturacion.config("services.ini"))) {
                        prop.load(is);
                    }
                    Map<String, Object> result = new ObjectResult().create(params, prop.getProperty("consult"));
                    // The status check ignores case. A map without "status" throws, and the catch
                    // below only logs it.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        // Columns 22 and 5 of the first row are parsed as integers, so non-numeric
                        // text there throws before the message is shown.
                        fac.ActualizarStatus(result, Integer.valueOf(tblData.getValueAt(0, 22).toString()),
                                Integer.valueOf(tblData.getValueAt(0, 5).toString()));
                        // statusBody must be a HashMap, or the cast throws.
                        Map<String, Object> body = (HashMap<String, Object>) result.get("statusBody");
                        JOptionPane.showMessageDialog(null, body.get("message"), "Aviso", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                } catch (Exception ex) {
                    // A failure here, including a background query that threw and left tblData
                    // null, is only logged, with no dialog.
                    Logger.getLogger(ConsultarDocomento.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
}
