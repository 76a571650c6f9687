package testutil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/** Test helper: the tax id and identity look-up stand-in (stubs/lookup) on a free port. */
public final class Consulta {

    private Consulta() {
    }

    /** Starts the stand-in, waits for it to answer and points lookup.url at it; the caller destroys it. */
    public static Process iniciar() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Process p = new ProcessBuilder("python3", "stubs/lookup/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        System.setProperty("lookup.url", "http://localhost:" + port);
        return p;
    }
}
