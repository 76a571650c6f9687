package Components;

import config.SConfig;

/**
 * Gives the screens that open their own report connection the connection data of the settings
 * (config.SConfig): url, user, password and driver. It reads no licence key.
 */
public class LicenceManager {

    public static ILicenceInformation GetLicence() {
        // The getters ask SConfig on each call, so they return the settings as they are then, not
        // as when GetLicence ran.
        final SConfig config = SConfig.getInstance();
        return new ILicenceInformation() {
            @Override
            public String getClave() {
                // getClave is the password.
                return config.getClave();
            }

            @Override
            public String getDriver() {
                return config.getDriver();
            }

            @Override
            public String getUrl() {
                return config.getUrl();
            }

            @Override
            public String getUsuario() {
                return config.getUsuario();
            }
        };
    }
}
