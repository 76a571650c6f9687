package DevpSoftNet.Structs;

import java.util.List;

public class DSNStructInfoRuc {

    private String departamento;
    private String direccion;
    private String distrito;
    private Object errorDescription;
    private Object errorNumber;
    private List locales;
    private String nombreComercial;
    private String numeroRuc;
    private String provincia;
    private String razonSocial;

    public String getDepartamento() {
        return departamento;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDistrito() {
        return distrito;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    public Object getErrorNumber() {
        return errorNumber;
    }

    public List getLocales() {
        return locales;
    }

    public String getNombreComercial() {
        return nombreComercial;
    }

    public String getNumeroRuc() {
        return numeroRuc;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getRazonSocial() {
        return razonSocial;
    }
}
