/*
 * Sends one mail with a PDF attachment through Email to a local SMTP sink run as a Python process,
 * then checks the one file that appears in the sink's directory for the subject, the attachment's
 * file name and the recipient.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import testutil.Ui;

class EmailTest {

    @Test
    void mailWithAttachmentReachesTheSink() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed at once so the sink can
        // bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File box = Files.createTempDirectory("mails").toFile();
        // The sink gets the port and the mail directory as arguments; its error output is merged
        // so the readLine below also sees it.
        Process sink = new ProcessBuilder("python3", "stubs/smtp/server.py", "" + port, box.getPath()).redirectErrorStream(true).start();
        try {
            // Blocks until the sink writes its first line, so the mail is not sent before the
            // process has printed anything.
            new BufferedReader(new InputStreamReader(sink.getInputStream())).readLine();
            System.setProperty("smtp.port", "" + port);
            File pdf = File.createTempFile("Liquidacion", ".pdf");
            Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
            new Email().sendMail("", "caja@example.com", "Liquidacion de caja", "Adjunto", pdf.getPath(), "", 1);
            // Waits up to 5 seconds for exactly one file in the box directory.
            assertTrue(Ui.waitFor(() -> box.list().length == 1, 5000));
            String mail = new String(Files.readAllBytes(box.listFiles()[0].toPath()));
            assertTrue(mail.contains("Subject: Liquidacion de caja") && mail.contains(pdf.getName()) && mail.contains("caja@example.com"));
        } finally {
            sink.destroy();
        }
    }
}
