package BelmeRa;

import Components.os.Export;
import Security.frmLogin;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * A credit note's electronic document. reImprimir shows its printed representation (the series'
 * template, else the generic NCR one) from v_impnotascredito; the note is named by its id and
 * branch written together, as the notes list does.
 */
public class NotaCredito {

    public void reImprimir(String filtro) {
        // Always uses the generic NCR.jasper, with no printer and no direct printing.
        reImprimir(filtro, null, null, false, true);
    }

    public void reImprimir(String filtro, String template, String impresora, boolean Imp_Directa, boolean Plantilla_Generica) {
        Gutil format = new Gutil();
        IdFacturacion IdF = new IdFacturacion();
        // Matches id and branch joined as text, e.g. note 40 in branch 2 is "402". filtro must not
        // be null.
        IdF.setCondicion(" where id_facturacion::text || id_sucursal::text = '" + filtro.replace("'", "''") + "'");
        Map parametro = new HashMap();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        // The locale is fixed to en_US so the report formats numbers and dates the same on every
        // machine.
        parametro.put("REPORT_LOCALE", new Locale("en", "US"));
        Export report = new Export();
        // The series' template is used only when it is given and the generic template is not asked
        // for.
        report.setInput(Plantilla_Generica || template == null ? "NCR.jasper" : template);
        report.setParameters(parametro);
        report.setResult(new LogFacturacion(format.paramsDatabase()).v_impnotascredito(IdF));
        report.loadReport();
        report.setTitle("Nota de Crédito");
        report.getReporView(null);
    }

    /**
     * Sends the credit note filtro (id and branch written together) to the electronic-invoicing
     * service: send 0 has it signed and printed (template on printer impresora, directly when Imp_Directa,
     * or the service's PDF when Plantilla_Generica), any other value sends it to the tax authority; see
     * Facturacion.sendNote.
     */
    public void sendCreditNote(String filtro, String template, String impresora, boolean Imp_Directa, int send, boolean Plantilla_Generica) {
        // The service paths here are creditNote for signing and sendCreditNote for sending.
        new Facturacion().sendNote(filtro, template, impresora, Imp_Directa, send, Plantilla_Generica, "creditNote", "sendCreditNote");
    }
}
