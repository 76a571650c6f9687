/*
 * Runs the main window against a local socket.io server from stubs/socket on port 3011: genMobil
 * is switched on, the login screen is driven, and the test waits until the server reports a
 * connected client. An order posted to the server's HTTP side must become a MOVIL pedido with its
 * detail, and the stock must come back to the server's /stock list. The finally block turns
 * genMobil off, clears socket.url, disposes every frame and stops the node process, whatever the
 * outcome.
 */
package vista;

import static org.junit.jupiter.api.Assertions.*;

import Security.frmLogin;
import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** With genMobil on, the main window takes an order from the socket.io stand-in as a pre-sale and sends the stock back. */
class VentanaPrincipalSocketTest {

    /**
     * Sends one request and returns the whole response body; the \A delimiter makes next() read to
     * the end, and HttpURLConnection throws an IOException for error statuses when the body is
     * read.
     */
    static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    void pedidoMovilSeGrabaComoPreventa() throws Exception {
        File dir = new File("stubs/socket");
        // npm ci runs only when socket.io is not yet installed, and must exit with 0; its output
        // goes to target/npm-ci.log.
        if (!new File(dir, "node_modules/socket.io").isDirectory()) {
            assertEquals(0, new ProcessBuilder("npm", "ci", "--no-audit", "--no-fund").directory(dir).redirectErrorStream(true).redirectOutput(new File("target/npm-ci.log")).start().waitFor());
        }
        String port = "3011";
        // socket.url is set before login so the main window connects to this server.
        System.setProperty("socket.url", "http://localhost:" + port);
        Process node = new ProcessBuilder("node", "server.js", port).directory(dir).redirectErrorStream(true).redirectOutput(new File("target/socket-stub.log")).start();
        try {
            // Gutil.reset follows each write to parametros, here and in the finally block.
            Db.query("update parametros set valor = 'true' where nombre = 'genMobil' returning nombre");
            util.Gutil.reset();
            Ui.answerDialogs();
            Ui.onEdt(() -> {
                frmLogin login = new frmLogin();
                login.setVisible(true);
                ((JTextField) Ui.field(login, "txtUsuario")).setText("admin");
                ((JPasswordField) Ui.field(login, "txtClave")).setText("admin");
            });
            Ui.later(() -> ((JButton) Ui.field(Ui.window(frmLogin.class), "btnIngresar")).doClick());
            assertTrue(Ui.waitFor(() -> Ui.window(VentanaPrincipal.class) != null, 20000));
            // Polls the server's status until it no longer reports zero clients; a failed request
            // counts as not yet connected.
            assertTrue(Ui.waitFor(() -> {
                try {
                    return !http("GET", "http://localhost:" + port + "/", null).contains("\"clients\":0");
                } catch (Exception e) {
                    return false;
                }
            }, 20000), "the program did not connect");
            // The remainder by 10^7 is zero-padded to seven digits, e.g. 42 becomes "0000042", and
            // the order is sent as "M001-" plus that; the row is looked up by serie M001 and the
            // number alone.
            String numero = String.format("%07d", System.nanoTime() % 10000000);
            http("POST", "http://localhost:" + port + "/orders", "{\"orderNumber\":\"M001-" + numero + "\",\"data\":{\"ruccli\":\"20100047218\"}}");
            assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido where origen = 'MOVIL' and serie = 'M001' and numero = ?", numero) == 1, 20000),
                    String.valueOf(Ui.messages));
            // The detail must hold one unit of P001 for client 00000002 from the ruccli that was
            // sent.
            assertEquals(1, Db.count("select count(*) from det_pedido d join pedido p on p.id_pedido = d.id_pedido and p.id_sucursal = d.id_sucursal "
                    + "where p.numero = ? and p.origen = 'MOVIL' and d.id_producto = 'P001' and d.cantidad = 1 and p.id_cliente = '00000002'", numero));
            assertTrue(Ui.waitFor(() -> {
                try {
                    return http("GET", "http://localhost:" + port + "/stock", null).contains("\"productoId\":\"P001\"");
                } catch (Exception e) {
                    return false;
                }
            }, 20000), "no stock sent back");
            // the order is handled on the event thread: nothing of it runs while that thread is busy
            String otro = String.format("%07d", (System.nanoTime() + 1) % 10000000);
            // The 3 s sleep holds the event thread after posting, and the count of 0 is taken
            // before releasing it; the wait below then sees the row once the thread is free.
            Ui.onEdt(() -> {
                try {
                    http("POST", "http://localhost:" + port + "/orders", "{\"orderNumber\":\"M001-" + otro + "\"}");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Ui.sleep(3000);
                assertEquals(0, Db.count("select count(*) from pedido where origen = 'MOVIL' and serie = 'M001' and numero = ?", otro));
            });
            assertTrue(Ui.waitFor(() -> Db.count("select count(*) from pedido where origen = 'MOVIL' and serie = 'M001' and numero = ?", otro) == 1, 20000));
        } finally {
            // Runs even when an assertion fails, so genMobil is left off for other tests.
            Db.query("update parametros set valor = 'false' where nombre = 'genMobil' returning nombre");
            util.Gutil.reset();
            System.clearProperty("socket.url");
            Ui.onEdt(() -> {
                for (Frame f : Frame.getFrames()) {
                    f.dispose();
                }
            });
            node.destroy();
        }
    }
}
