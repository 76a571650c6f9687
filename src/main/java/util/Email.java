/*
 * Builds and sends one SMTP message per call, with a UTF-8 text part and up to two file
 * attachments. Both public methods delegate to send, which reads the server settings on every
 * call.
 */
package util;

import config.SConfig;
import java.io.File;
import java.util.Date;
import java.util.Properties;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mail with attachments through the SMTP server of the settings: smtp.host (default
 * localhost), smtp.port (default 2525) and smtp.from (the sender when the caller gives none).
 */
public class Email {

    /** An electronic document to its customer: the PDF and the XML of the document attached. */
    public void sendMail(String para, String tipoComprobante, String comprobante, String pdf, String xml) {
        // An empty sender falls back to smtp.from, and priority 0 leaves out the X-Priority
        // header.
        send("", para, tipoComprobante + " " + comprobante,
                "Adjuntamos su " + tipoComprobante + " electrónica " + comprobante + " en PDF y XML.",
                0, pdf, xml);
    }

    /** A mail with up to two attached files; prioridad is the X-Priority header (1 high .. 5 low). */
    public void sendMail(String de, String para, String asunto, String mensaje, String adjunto, String adjunto2, int prioridad) {
        send(de, para, asunto, mensaje, prioridad, adjunto, adjunto2);
    }

    private void send(String de, String para, String asunto, String mensaje, int prioridad, String... adjuntos) {
        SConfig config = SConfig.getInstance();
        Properties props = new Properties();
        props.put("mail.smtp.host", config.get("smtp.host", "localhost"));
        props.put("mail.smtp.port", config.get("smtp.port", "2525"));
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "20000");
        // A new Session is built for each mail; no user name or password is set in these
        // properties.
        Session session = Session.getInstance(props);
        try {
            MimeMessage message = new MimeMessage(session);
            // A null or blank sender falls back to smtp.from, and to sistema@localhost when that
            // setting is absent.
            String from = de == null || de.trim().isEmpty() ? config.get("smtp.from", "sistema@localhost") : de;
            message.setFrom(new InternetAddress(from));
            // Semicolons become commas, so "a@x;b@y" parses as two recipients.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(para.replace(';', ',')));
            message.setSubject(asunto, "UTF-8");
            message.setSentDate(new Date());
            // The header is added only for values above 0; zero or a negative value omits it.
            if (prioridad > 0) {
                message.setHeader("X-Priority", String.valueOf(prioridad));
            }
            Multipart body = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(mensaje == null ? "" : mensaje, "UTF-8");
            body.addBodyPart(text);
            for (String adjunto : adjuntos) {
                // A null or blank path, or a path that is not an existing regular file, is skipped
                // without error, so the mail can still go out with text only.
                if (adjunto != null && !adjunto.trim().isEmpty() && new File(adjunto).isFile()) {
                    MimeBodyPart file = new MimeBodyPart();
                    file.attachFile(new File(adjunto));
                    body.addBodyPart(file);
                }
            }
            message.setContent(body);
            Transport.send(message);
        } catch (MessagingException | java.io.IOException e) {
            // Messaging and file errors come back as an unchecked exception whose message names
            // the recipients.
            throw new IllegalStateException("No se pudo enviar el correo a " + para + ": " + e.getMessage(), e);
        }
    }
}
