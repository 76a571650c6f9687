package sytaFen;

import config.SConfig;
import java.io.File;

/**
 * Where the old system's DBF files are: the screens name them by their fixed D:\ path; the
 * setting dbf.folder (default: the folder of that path) gives the folder that holds them here.
 */
final class Dbf {

    private Dbf() {
    }

    static String ruta(String fija) {
        // Example: "D:\datos\cli.dbf" becomes "D:/datos/cli.dbf". Its folder is "D:/datos" unless
        // dbf.folder says otherwise, and "cli.dbf" is joined to it. A name with no separator gives
        // i = -1, so the folder is "." and the name is whole.
        String limpia = fija.replaceAll("\\\\+", "/");
        int i = limpia.lastIndexOf('/');
        String carpeta = SConfig.getInstance().get("dbf.folder", i < 0 ? "." : limpia.substring(0, i));
        return new File(carpeta, limpia.substring(i + 1)).getPath();
    }
}
