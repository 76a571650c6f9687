package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/** The printers of this machine, and the printing or PDF export of a filled report. */
public class Impresoras {

    /**
     * Names of every print service the platform reports, in lookup order; an empty list when there
     * is none.
     */
    public static List<String> getNombresImpresorasSistema() {
        List<String> out = new ArrayList<>();
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            out.add(s.getName());
        }
        return out;
    }

    /** Writes the report as a PDF in the temporary folder and returns the file's path. */
    public static String ExportPdf(JasperPrint print, String name) {
        try {
            // The name is used as given, with ".pdf" added, inside the temporary folder.
            File f = new File(System.getProperty("java.io.tmpdir"), name + ".pdf");
            JasperExportManager.exportReportToPdfFile(print, f.getPath());
            return f.getPath();
        } catch (JRException | RuntimeException e) {
            System.err.println("Impresoras.ExportPdf: " + e.getMessage());
            // Callers get null instead of a path when the export fails, and must check for it
            // before opening the file.
            return null;
        }
    }

    /** Prints on the named printer, or shows the print dialog when asked to or when it is not found. */
    public static void imprimir(JasperPrint print, boolean dialog, String impresora) throws JRException {
        // A null report prints nothing and raises nothing.
        if (print == null) {
            return;
        }
        PrintService service = null;
        // The match ignores case, and the last match wins when several printers share a name. A
        // null name matches none, so the dialog opens.
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (s.getName().equalsIgnoreCase(impresora)) {
                service = s;
            }
        }
        {
            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setExporterInput(new SimpleExporterInput(print));
            SimplePrintServiceExporterConfiguration conf = new SimplePrintServiceExporterConfiguration();
            if (service != null) {
                conf.setPrintService(service);
            }
            // With no printer found the dialog is forced on, so the user picks one.
            conf.setDisplayPrintDialog(dialog || service == null);
            exporter.setConfiguration(conf);
            exporter.exportReport();
        }
    }
}
