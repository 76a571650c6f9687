package Common;

public class EIgv {

    private int id_igv;
    private String descripcion;
    private double imp_igv;
    private boolean is_percepcion;

    public int getId_igv() {
        return id_igv;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getImp_igv() {
        return imp_igv;
    }

    public void setImp_igv(double imp_igv) {
        this.imp_igv = imp_igv;
    }

    public boolean getIs_percepcion() {
        return is_percepcion;
    }

    public void setIs_percepcion(boolean is_percepcion) {
        this.is_percepcion = is_percepcion;
    }
}
