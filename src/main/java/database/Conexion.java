package database;

import config.SConfig;

/** Connection data read from the settings, for the screens that open a connection for a report. */
public class Conexion {

    public static String DRIVER = SConfig.getInstance().getDriver();
    public static String URL = SConfig.getInstance().getUrl();
    public static String USUARIO = SConfig.getInstance().getUsuario();
    public static String PASWORD = SConfig.getInstance().getClave();
}
