package Common;

public class ESeries {

    private int id_comprobante;
    private Object id_empresa;
    private int id_sucursal;
    private String id_tranzaccion;
    private boolean imp_directa;
    private String impresora;
    private String numero;
    private String plantilla;
    private boolean plantilla_generica;
    private String serie;

    public int getId_comprobante() {
        return id_comprobante;
    }

    public Object getId_empresa() {
        return id_empresa;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getImpresora() {
        return impresora;
    }

    public String getNumero() {
        return numero;
    }

    public String getPlantilla() {
        return plantilla;
    }

    public String getSerie() {
        return serie;
    }

    public boolean isImp_directa() {
        return imp_directa;
    }

    public boolean isPlantilla_generica() {
        return plantilla_generica;
    }
}
