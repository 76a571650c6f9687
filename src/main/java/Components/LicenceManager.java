package Components;

public class LicenceManager {

    public static ILicenceInformation GetLicence() {
        return /*GEN*/ null;
    }
}
