package testutil;

import java.awt.Window;
import javax.swing.JDialog;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/** Test helper: reads the report shown in a preview window, as the user reads it, and closes that window. */
public final class Reporte {

    private Reporte() {
    }

    /** The texts of the first page of the previews of that title now shown, one a line; "" while none is shown. */
    public static String leer(String titulo) {
        StringBuilder t = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && titulo.equals(((JDialog) w).getTitle())) {
                Object ctl = Ui.field(Ui.find((JDialog) w, JRViewer.class, x -> true), "viewerContext");
                for (JRPrintElement e : ((JasperPrint) Ui.call(ctl, "getJasperPrint")).getPages().get(0).getElements()) {
                    if (e instanceof JRPrintText) {
                        t.append(((JRPrintText) e).getFullText()).append('\n');
                    }
                }
                w.dispose();
            }
        }
        return t.toString();
    }
}
