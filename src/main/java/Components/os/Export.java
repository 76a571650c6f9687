package Components.os;

import config.SConfig;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Fills a report template and shows it. The template comes by the path that the screen names;
 * a fixed Windows path is looked up by its part below the templates folder in the folder that
 * the settings name (plantillas), and a .jrxml source is compiled when no .jasper stands there.
 */
public class Export {

    private Connection connection;
    private String input;
    /**
     * Raw map handed as is to JasperFillManager; setParameters turns null into an empty map.
     */
    private Map parameters = new HashMap();
    private ResultSet result;
    private TableModel modeldata;
    private String title = "Vista previa";
    private JasperPrint jasperPrint;

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setParameters(Map parameters) {
        this.parameters = parameters == null ? new HashMap() : parameters;
    }

    public void setResult(ResultSet result) {
        this.result = result;
    }

    public void setModeldata(TableModel modeldata) {
        this.modeldata = modeldata;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JasperPrint getJasperPrint() {
        return jasperPrint;
    }

    /** The template file that a path names, on this machine. */
    public static File resolve(String path) {
        if (path == null) {
            return null;
        }
        // A path that names an existing file is used unchanged.
        File f = new File(path);
        if (f.isFile()) {
            return f;
        }
        String p = path.replace('\\', '/');
        String lower = p.toLowerCase();
        // Both spellings of the folder are looked for, and the later one in the path wins.
        int i = Math.max(lower.lastIndexOf("/plantillas/"), lower.lastIndexOf("/platillas/"));
        // Example: "C:\Sistema\Plantillas\ventas\boleta.jasper" gives rel "ventas/boleta.jasper";
        // a path with neither folder keeps only its file name, "boleta.jasper".
        String rel = i >= 0 ? p.substring(p.indexOf('/', i + 1) + 1) : p.substring(p.lastIndexOf('/') + 1);
        File base = new File(SConfig.getInstance().getPlantillas());
        // With no settings folder, /reportes on the classpath becomes the base, but only when it
        // is a plain folder, not inside a jar.
        if (!base.isDirectory()) {
            URL url = Export.class.getResource("/reportes");
            if (url != null && "file".equals(url.getProtocol())) {
                base = new File(url.getPath());
            }
        }
        File g = new File(base, rel);
        // Kept with its subfolder when the file, or its .jrxml source beside it, is there.
        if (g.isFile() || new File(g.getParentFile(), g.getName().replaceAll("\\.jasper$", "") + ".jrxml").isFile()) {
            return g;
        }
        // Otherwise the file name straight under the base, which may not exist either; the result
        // is null only for a null path.
        return new File(base, rel.substring(rel.lastIndexOf('/') + 1));
    }

    /** The template that a path names, compiled from its .jrxml when no .jasper stands there. */
    public static JasperReport plantilla(String path) throws JRException {
        Export e = new Export();
        e.setInput(path);
        return e.template();
    }

    private JasperReport template() throws JRException {
        File f = resolve(input);
        if (f != null && f.isFile()) {
            // A file found is loaded as a compiled .jasper.
            return (JasperReport) JRLoader.loadObject(f);
        }
        // Next, the .jrxml of the same name, with the extension matched in any case.
        File beside = input == null ? null : resolve(input.replaceAll("(?i)\\.jasper$", ".jrxml"));
        if (beside != null && beside.isFile()) {
            return JasperCompileManager.compileReport(beside.getPath());
        }
        // Here only a lower-case ".jasper" is stripped.
        String name = f == null ? "" : f.getName().replaceAll("\\.jasper$", "");
        File src = f == null ? null : new File(f.getParentFile(), name + ".jrxml");
        if (src != null && src.isFile()) {
            return JasperCompileManager.compileReport(src.getPath());
        }
        // Last, a source bundled under /reportes on the classpath, found by file name alone.
        try (InputStream in = Export.class.getResourceAsStream("/reportes/" + name + ".jrxml")) {
            if (in != null) {
                return JasperCompileManager.compileReport(in);
            }
        } catch (java.io.IOException e) {
            throw new JRException(e);
        }
        // Nothing found: the error names the path as the screen gave it.
        throw new JRException("No se encontró la plantilla " + input);
    }

    /** Fills the template with the result set, the grid's model, or the connection, in that order. */
    public void loadReport() {
        try {
            JasperReport report = template();
            // Only the first data source that is set is used; with none, JREmptyDataSource gives
            // the report one empty record.
            if (result != null) {
                jasperPrint = JasperFillManager.fillReport(report, parameters, new JRResultSetDataSource(result));
            } else if (modeldata != null) {
                jasperPrint = JasperFillManager.fillReport(report, parameters, new JRTableModelDataSource(modeldata));
            } else if (connection != null) {
                jasperPrint = JasperFillManager.fillReport(report, parameters, connection);
            } else {
                jasperPrint = JasperFillManager.fillReport(report, parameters, new JREmptyDataSource());
            }
        } catch (JRException e) {
            // A failure leaves jasperPrint null, so getReporView then shows a message instead of a
            // window.
            jasperPrint = null;
            System.err.println("Export.loadReport: " + e.getMessage());
        }
    }

    /** Shows the filled report in a preview window over the parent. */
    public JDialog getReporView(Component parent, boolean modal) {
        if (jasperPrint == null) {
            JOptionPane.showMessageDialog(parent, "No se pudo generar el reporte: " + input, "Aviso", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // With no parent the dialog has no owner.
        JDialog d = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title,
                modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        d.getContentPane().add(new JRViewer(jasperPrint), BorderLayout.CENTER);
        d.setSize(900, 700);
        d.setLocationRelativeTo(parent);
        // A modal dialog blocks here until it is closed, so the dialog returned is then already
        // closed.
        d.setVisible(true);
        return d;
    }

    public JDialog getReporView(Component parent) {
        return getReporView(parent, false);
    }

    /** The report of the grid's model (setModeldata), shown like getReporView. */
    public JDialog getReporViewModel(Component parent, boolean modal) {
        return getReporView(parent, modal);
    }

    public JDialog getReporViewModel(Component parent) {
        return getReporView(parent, false);
    }

    /** Shows the filled report inside the panel instead of a window. */
    public JPanel getReporViewPreview(JPanel panel) {
        // The panel is cleared even when no report was filled, and then stays empty.
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        if (jasperPrint != null) {
            panel.add(new JRViewer(jasperPrint), BorderLayout.CENTER);
        }
        panel.revalidate();
        panel.repaint();
        return panel;
    }

    /** The compiled template that a path names (see resolve), for callers that fill it themselves. */
    public static JasperReport load(String path) throws JRException {
        // The same lookup as plantilla.
        Export e = new Export();
        e.setInput(path);
        return e.template();
    }
}
