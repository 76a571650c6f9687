package Contabilidad;

public class EInterfaces__Contables {

    private String cuenta_Debe;
    private String cuenta_haber;
    private Object formula;
    private Object id_auxillar;
    private Object id_comprobante;
    private Object id_cuenta_debe;
    private Object id_cuentahaber;
    private int id_estado;
    private Object impuesto;
    private String ndebe;
    private Object nhaber;

    public String getCuenta_Debe() {
        return cuenta_Debe;
    }

    public String getCuenta_haber() {
        return cuenta_haber;
    }

    public Object getFormula() {
        return formula;
    }

    public Object getId_auxillar() {
        return id_auxillar;
    }

    public Object getId_comprobante() {
        return id_comprobante;
    }

    public Object getId_cuenta_debe() {
        return id_cuenta_debe;
    }

    public Object getId_cuentahaber() {
        return id_cuentahaber;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Object getImpuesto() {
        return impuesto;
    }

    public String getNdebe() {
        return ndebe;
    }

    public Object getNhaber() {
        return nhaber;
    }
}
