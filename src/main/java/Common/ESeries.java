/*
 * Holds one row of V_CONFIGSERIES as LSeries maps it, column by column in query order. It records
 * the voucher, company, branch and transaction the series applies to, the series and its next
 * number as text, and the printer and template used to print it. The two flags choose direct
 * printing and a generic template. Instances are not updated in place: each LSeries reload builds
 * new ones and replaces the old ones in its list.
 */
package Common;

public class ESeries {

    private int id_comprobante;
    private int id_empresa;
    private int id_sucursal;
    /**
     * A text id of the same kind as ETranzaccion's id_tranzaccion.
     */
    private String id_tranzaccion;
    private String serie;
    /**
     * Kept as the text the query gives and not converted to a number here, so any arithmetic on it
     * needs a conversion first.
     */
    private String numero;
    private String impresora;
    private String plantilla;
    private boolean imp_directa;
    private boolean plantilla_generica;

    public int getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public int getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(int id_empresa) {
        this.id_empresa = id_empresa;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getImpresora() {
        return impresora;
    }

    public void setImpresora(String impresora) {
        this.impresora = impresora;
    }

    public String getPlantilla() {
        return plantilla;
    }

    public void setPlantilla(String plantilla) {
        this.plantilla = plantilla;
    }

    public boolean isImp_directa() {
        return imp_directa;
    }

    public void setImp_directa(boolean imp_directa) {
        this.imp_directa = imp_directa;
    }

    public boolean isPlantilla_generica() {
        return plantilla_generica;
    }

    public void setPlantilla_generica(boolean plantilla_generica) {
        this.plantilla_generica = plantilla_generica;
    }
}
