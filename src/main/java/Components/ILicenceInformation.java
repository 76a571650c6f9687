package Components;

/** The connection data that LicenceManager hands to the screens. */
public interface ILicenceInformation {

    /**
     * Each getter gives one item of the connection data for the screens.
     */
    String getClave();

    String getDriver();

    String getUrl();

    String getUsuario();
}
