package vista.gui.ventas;

import org.junit.jupiter.api.Test;
import testutil.Ui;

class ProbeTest {
    @Test
    void probe() throws Exception {
        java.lang.reflect.Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        System.err.println("login " + m.invoke(null, "admin", "admin"));
        Ui.answerDialogs();
        String cls = System.getProperty("probe.class", "vista.gui.ventas.frmNewFacturaciondirecta");
        Ui.onEdt(() -> {
            try {
                Object o = Class.forName(cls).getConstructor().newInstance();
                System.err.println("OPENED " + o);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
        Ui.sleep(3000);
        System.err.println("MESSAGES " + Ui.messages);
    }
}
