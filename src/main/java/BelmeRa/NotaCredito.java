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

    public void reImprimir(String p0) {
        reImprimir(p0, null, null, false, true);
    }

    public void reImprimir(String p0, String p1, String p2, boolean p3, boolean p4) {
        Gutil format = new Gutil();
        IdFacturacion IdF = new IdFacturacion();
        IdF.setCondicion(" where id_facturacion::text || id_sucursal::text = '" + p0.replace("'", "''") + "'");
        Map parametro = new HashMap();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_LOCALE", new Locale("en", "US"));
        Export report = new Export();
        report.setInput(p4 || p1 == null ? "NCR.jasper" : p1);
        report.setParameters(parametro);
        report.setResult(new LogFacturacion(format.paramsDatabase()).v_impnotascredito(IdF));
        report.loadReport();
        report.setTitle("Nota de Crédito");
        report.getReporView(null);
    }

    public void sendCreditNote(String p0, String p1, String p2, boolean p3, int p4, boolean p5) {
        /*GEN*/
    }
}
