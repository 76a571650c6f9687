/*
 * Plain holder for one currency row as LMoneda reads it: id, description, symbol and the
 * predeterminado flag. LMoneda.CboMoneda shows only the id and description; the symbol and flag
 * are left for callers of Moneda().
 */
package Common;

public class EMoneda {

    private int id_moneda;
    private String descripcion;
    private String simbolo;
    /**
     * Set from the fourth column of the moneda query. Nothing in this class keeps it unique, so
     * more than one currency may carry it.
     */
    private boolean predeterminado;

    public int getId_moneda() {
        return id_moneda;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getSimbolo() {
        return simbolo;
    }

    public void setSimbolo(String simbolo) {
        this.simbolo = simbolo;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }
}
