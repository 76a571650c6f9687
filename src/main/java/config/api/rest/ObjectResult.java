package config.api.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import config.api.rest.domain.Params;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import util.Gutil;

/**
 * Calls the electronic-invoicing service: posts the document (Params as JSON) to a path of the
 * service, whose address is the setting api.url (Gutil.Template() "api"), and gives back its JSON
 * answer as a map (status, statusBody with code and message, PdfBase64, NamePdf, DigestValue,
 * SignatureValue, Ticket). When the service can't be reached the answer is status "ERROR" with the
 * reason in statusBody.
 */
public class ObjectResult {

    /**
     * An ObjectMapper is thread-safe once configured, so one instance serves every call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public Map<String, Object> create(Params params, String path) {
        try {
            String base = String.valueOf(new Gutil().Template().get("api"));
            // A path starting with http is taken as the whole address. Otherwise the slashes where
            // base and path meet are trimmed, so exactly one joins them. A null path becomes the
            // text "null".
            String url = path != null && path.startsWith("http") ? path
                    : base.replaceAll("/+$", "") + "/" + String.valueOf(path).replaceAll("^/+", "");
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            // Up to 10 s to connect and 60 s for the answer. A timeout ends as the ERROR map.
            con.setConnectTimeout(10000);
            con.setReadTimeout(60000);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            con.setRequestProperty("Accept", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(MAPPER.writeValueAsBytes(params));
            }
            int code = con.getResponseCode();
            // From 400 up the body is in the error stream, and a JSON error body from the service
            // is handed back as it came.
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            String body = read(in);
            // Only a JSON object is parsed. Anything else (an HTML page, an empty body) becomes
            // ERROR with the HTTP code. Malformed JSON throws here and ends as code -1.
            if (body.trim().startsWith("{")) {
                return MAPPER.readValue(body, HashMap.class);
            }
            return error(String.valueOf(code), "HTTP " + code + " " + body);
        } catch (IOException | RuntimeException e) {
            return error("-1", "No se pudo comunicar con el servicio de facturación electrónica: " + e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = is.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            // Decoded as UTF-8, whatever charset the answer declares.
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("message", message);
        Map<String, Object> m = new HashMap<>();
        m.put("status", "ERROR");
        m.put("statusBody", body);
        return m;
    }
}
