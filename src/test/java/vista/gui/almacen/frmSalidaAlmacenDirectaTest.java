package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Ui;

/** An exit note to a customer found by the tax id look-up. */
class frmSalidaAlmacenDirectaTest {

    static Process consulta;

    @BeforeAll
    static void iniciar() throws Exception {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        consulta = new ProcessBuilder("python3", "stubs/lookup/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        new java.io.BufferedReader(new java.io.InputStreamReader(consulta.getInputStream())).readLine();
        System.setProperty("lookup.url", "http://localhost:" + port);
        assertTrue(testutil.Sesion.ingresar("admin", "admin"));
    }

    @AfterAll
    static void terminar() {
        consulta.destroy();
    }

    @Test
    void notaConClienteDeSunat() {
        Ui.answerDialogs();
        frmSalidaAlmacenDirecta[] f = new frmSalidaAlmacenDirecta[1];
        Ui.onEdt(() -> f[0] = new frmSalidaAlmacenDirecta());
        Ui.onEdt(() -> {
            JTextField c = Ui.field(f[0], "txtCliente");
            c.setText("20100070970");
            KeyEvent enter = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                l.keyPressed(enter);
            }
        });
        assertEquals("20100070970", ((JTextField) Ui.field(f[0], "txtDoccliente")).getText());
        String[] dat = {"P001", "ARROZ SUPERIOR SACO 50KG", "true", "", "1", "1", "UND", "1", "1", "100", "150", "150", "150", "P001", "2"};
        Ui.onEdt(() -> Ui.call(f[0], "AddNewLine", 2, dat));
        Ui.later(() -> Ui.call(f[0], "OpGrabar"));
        assertTrue(Ui.waitMessage("seguro", 10000), String.valueOf(Ui.messages));
        // the note goes to the database, whose answer is shown (the looked-up addresses have no id)
        assertTrue(Ui.waitFor(() -> Ui.messages.size() > 1, 10000), String.valueOf(Ui.messages));
    }
}
