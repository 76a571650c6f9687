package Utils;

public class Gdinero {

    private double cantida;
    private Object descuento;
    private double porcent_Percepcion;
    private Double porcent_igv;
    private double porcentdscto;
    private double precio;
    private String resImporteBruto;
    private String resTotal;
    private String valIgv;
    private String valorVenta;
    private double valtotal;

    public Object PreSinPercep() {
        return /*GEN*/ null;
    }

    public Object ResTotSinPercep() {
        return /*GEN*/ null;
    }

    public Object getDescuento() {
        return descuento;
    }

    public String getResImporteBruto() {
        return resImporteBruto;
    }

    public String getResTotal() {
        return resTotal;
    }

    public String getValIgv() {
        return valIgv;
    }

    public String getValorVenta() {
        return valorVenta;
    }

    public double redondear(double p0, int p1) {
        return /*GEN*/ 0d;
    }

    public String resSubTotal() {
        return /*GEN*/ null;
    }

    public String resValIgv() {
        return /*GEN*/ null;
    }

    public Object resValPercepcion() {
        return /*GEN*/ null;
    }

    public String resValPrecio() {
        return /*GEN*/ null;
    }

    public Object resValcantidad() {
        return /*GEN*/ null;
    }

    public void setCantida(double p0) {
        this.cantida = p0;
    }

    public void setPorcent_Percepcion(double p0) {
        this.porcent_Percepcion = p0;
    }

    public void setPorcent_igv(Double p0) {
        this.porcent_igv = p0;
    }

    public void setPorcent_igv(double p0) {
        this.porcent_igv = (double) p0;
    }

    public void setPorcentdscto(double p0) {
        this.porcentdscto = p0;
    }

    public void setPrecio(double p0) {
        this.precio = p0;
    }

    public void setValtotal(double p0) {
        this.valtotal = p0;
    }
}
