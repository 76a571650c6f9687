package testutil;

import java.awt.Frame;
import java.awt.Window;
import javax.swing.JDialog;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/** Test helper: reads the report shown in a preview window, as the user reads it. */
public final class Reporte {

    private Reporte() {
    }

    /** The texts of the previews (dialogs or viewer frames) of that title now shown, one a line, and closes them; "" while none is shown. */
    public static String leer(String titulo) {
        StringBuilder t = new StringBuilder();
        // Reads and disposes on the calling thread. texto() runs on the event thread instead.
        for (Window w : Window.getWindows()) {
            // Only Frame and JDialog titles are read. Any other window gives null and never
            // matches.
            if (w.isShowing() && titulo.equals(w instanceof Frame ? ((Frame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : null)) {
                t.append(texto(w));
                w.dispose();
            }
        }
        return t.toString();
    }

    /** The text of the reports in every showing preview, all their pages. */
    public static String texto() {
        StringBuilder t = new StringBuilder();
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Only dialogs are read here. A preview shown in a frame is found only by leer.
                if (w.isShowing() && w instanceof JDialog) {
                    t.append(texto((JDialog) w));
                }
            }
        });
        return t.toString();
    }

    private static String texto(Window w) {
        StringBuilder t = new StringBuilder();
        // The first JRViewer in the window. A window without one adds nothing.
        JRViewer v = Ui.find(w, JRViewer.class, x -> true);
        if (v != null) {
            // The JasperPrint sits in JRViewer's private viewerContext field and is reached by
            // reflection.
            for (JRPrintPage page : ((JasperPrint) Ui.call(Ui.field(v, "viewerContext"), "getJasperPrint")).getPages()) {
                for (JRPrintElement e : page.getElements()) {
                    if (e instanceof JRPrintText) {
                        // Text elements only, one a line, page by page.
                        t.append(((JRPrintText) e).getFullText()).append('\n');
                    }
                }
            }
        }
        return t.toString();
    }
}
