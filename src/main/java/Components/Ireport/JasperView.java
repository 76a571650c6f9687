package Components.Ireport;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/** The preview window of a filled report, which keeps the report it shows. */
public class JasperView extends JasperViewer {

    private final JasperPrint print;

    /**
     * exitOnClose is passed to JasperViewer as given. getPrint returns this same print.
     */
    public JasperView(JasperPrint print, boolean exitOnClose) {
        super(print, exitOnClose);
        this.print = print;
    }

    public JasperPrint getPrint() {
        return print;
    }
}
