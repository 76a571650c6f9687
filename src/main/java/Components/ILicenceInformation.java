package Components;

public interface ILicenceInformation {

    String getClave();

    String getDriver();

    String getUrl();

    String getUsuario();
}
