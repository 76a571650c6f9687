package Common;

public class LTables {

    private static String data;

    /** The fixed catalogues (tables.json on the classpath) as one JSON object, by catalogue name. */
    public static String Data() {
        if (data == null) {
            try (java.io.InputStream in = LTables.class.getResourceAsStream("/tables.json")) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.io.IOException | NullPointerException e) {
                data = "{}";
            }
        }
        return data;
    }
}
