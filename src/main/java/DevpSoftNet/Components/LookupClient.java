/*
 * Sends JSON requests to the look-up service whose base URL comes from SConfig and returns each
 * answer as a map. get and post both go through call, which opens one connection per request and
 * writes an optional JSON body and bearer token. It reads the body from the input stream below
 * status 400 and from the error stream otherwise.
 */
package DevpSoftNet.Components;

import com.fasterxml.jackson.databind.ObjectMapper;
import config.SConfig;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP side of the look-ups (tax id, identity card, exchange rate, document validation): JSON
 * requests to the service at the setting lookup.url (default http://localhost:8091, the stand-in
 * of stubs/lookup). An answer is its JSON object with its HTTP status under "_status".
 */
public final class LookupClient {

    /**
     * One ObjectMapper is shared by all requests; it is never reconfigured after creation.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private LookupClient() {
    }

    public static String baseUrl() {
        String url = SConfig.getInstance().get("lookup.url", "http://localhost:8091");
        // One trailing slash is dropped, because every path begins with "/" and would otherwise
        // produce "//" after the host.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String encode(String value) {
        try {
            // Null becomes an empty string and outer spaces are trimmed before form encoding, in
            // which an inner space becomes "+".
            return URLEncoder.encode(value == null ? "" : value.trim(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> get(String path) throws IOException {
        return call("GET", path, null, null);
    }

    public static Map<String, Object> post(String path, Object body, String token) throws IOException {
        return call("POST", path, body, token);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String method, String path, Object body, String token) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        con.setRequestMethod(method);
        con.setConnectTimeout(5000);
        con.setReadTimeout(15000);
        con.setRequestProperty("Accept", "application/json");
        if (token != null) {
            con.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(MAPPER.writeValueAsString(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        Map<String, Object> answer;
        // A 4xx or 5xx body is still parsed, so callers receive the service's error fields; a null
        // stream yields an empty map.
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            answer = in == null ? new HashMap<String, Object>() : MAPPER.readValue(in, HashMap.class);
        } finally {
            con.disconnect();
        }
        // The status is added last, so it overwrites any "_status" key that came in the body.
        answer.put("_status", status);
        return answer;
    }
}
