/*
 * Posts a JSON array to the address from the socket setting, with the given path appended. op, id
 * and version travel as the X-Operation, X-Id and X-Version headers. run works on the calling
 * thread and can wait up to the connect and read timeouts.
 */
package Services;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONArray;
import util.Gutil;

/**
 * Sends a customer's data to the mobile app's server (the address of the setting socket.url):
 * POST of the JSON array to the path given, e.g. "common/add/customer". A failure is only
 * logged.
 */
public class SynckCustomers {

    private int op;
    private String id;
    private long version;
    private JSONArray data;
    private String path;

    public SynckCustomers() {
    }

    public SynckCustomers(int op, String id, long version, JSONArray data, String path) {
        this.op = op;
        this.id = id;
        this.version = version;
        this.data = data;
        this.path = path;
    }

    public void run() {
        try {
            String base = String.valueOf(new Gutil().Template().get("socket"));
            // Trailing slashes are stripped from the base, so exactly one slash separates it from
            // path.
            URL url = new URL(base.replaceAll("/+$", "") + "/" + path);
            HttpURLConnection cn = (HttpURLConnection) url.openConnection();
            cn.setRequestMethod("POST");
            cn.setDoOutput(true);
            cn.setConnectTimeout(5000);
            // The connection is given 5 seconds to open and 10 seconds for each read.
            cn.setReadTimeout(10000);
            cn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            cn.setRequestProperty("X-Operation", String.valueOf(op));
            cn.setRequestProperty("X-Id", id);
            cn.setRequestProperty("X-Version", String.valueOf(version));
            try (OutputStream out = cn.getOutputStream()) {
                // A null data array is sent as "[]".
                out.write((data == null ? "[]" : data.toString()).getBytes(StandardCharsets.UTF_8));
            }
            int code = cn.getResponseCode();
            // getResponseCode waits for the answer. Codes of 300 and above are only logged as
            // warnings.
            if (code >= 300) {
                Logger.getLogger(SynckCustomers.class.getName()).log(Level.WARNING, "{0} answered {1}", new Object[]{url, code});
            }
            cn.disconnect();
        } catch (Exception ex) {
            // Any failure, a malformed URL included, is logged with the path, and nothing reaches
            // the caller.
            Logger.getLogger(SynckCustomers.class.getName()).log(Level.WARNING, "sync " + path, ex);
        }
    }
}
