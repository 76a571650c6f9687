package config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's settings: the properties file sysgrif.properties, read from the folder named by
 * the system property sysgrif.config, else from the working folder, else the copy in the
 * class path. Every value has a default that points at this machine.
 */
public class SConfig {

    private static SConfig instance;
    private final Properties props = new Properties();

    private SConfig() {
        // The class-path copy loads first and the file second. Properties.load overwrites keys
        // already present, so the file wins for every key it sets, and the copy fills in the rest.
        try (InputStream in = SConfig.class.getResourceAsStream("/sysgrif.properties")) {
            if (in != null) {
                props.load(in);
            }
        } catch (IOException e) {
            // A read error is only printed. The program goes on with whatever loaded, plus the
            // defaults.
            System.err.println("SConfig: " + e.getMessage());
        }
        String dir = System.getProperty("sysgrif.config", ".");
        File file = new File(dir, "sysgrif.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                System.err.println("SConfig: " + e.getMessage());
            }
        }
    }

    /**
     * Synchronized, so two threads asking at the same moment still read the files only once.
     */
    public static synchronized SConfig getInstance() {
        if (instance == null) {
            instance = new SConfig();
        }
        return instance;
    }

    public String get(String key, String def) {
        // Order: a -D system property, then the files, then the default.
        return System.getProperty(key, props.getProperty(key, def));
    }

    /**
     * The connection URL. The screens write dates into their SQL as dd/MM/yyyy (Utils.DateTime),
     * so every connection reads dates day first: DateStyle ISO, DMY is added unless the URL sets
     * its own options.
     */
    public String getUrl() {
        String url = get("db.url", "jdbc:postgresql://localhost:5432/sysgrif?stringtype=unspecified");
        // A URL that already has options= is left alone, so its own DateStyle (or none) applies.
        // The default URL gains &options=-c%20DateStyle=ISO,DMY, because it already has a "?".
        if (url.startsWith("jdbc:postgresql:") && !url.contains("options=")) {
            url += (url.contains("?") ? "&" : "?") + "options=-c%20DateStyle=ISO,DMY";
        }
        return url;
    }

    public String getUsuario() {
        return get("db.user", "sysgrif");
    }

    public String getClave() {
        return get("db.password", "sysgrif");
    }

    public String getDriver() {
        return get("db.driver", "org.postgresql.Driver");
    }

    public String getNombreSistema() {
        return get("sistema.nombre", "Sistema de Gestion Comercial");
    }

    public String getNombreEmpresa() {
        return get("empresa.nombre", "");
    }

    public String getDireccionEmpresa() {
        return get("empresa.direccion", "");
    }

    /** Folder of the report templates (.jasper compiled from src/main/resources/reportes). */
    public String getPlantillas() {
        return get("plantillas", "target/classes/reportes");
    }
}
