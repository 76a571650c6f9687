/*
 * Plain holder for a transaction: its text id, its long description and the module it belongs to.
 * ESeries refers to the same kind of id through its own id_tranzaccion text.
 */
package Common;

public class ETranzaccion {

    private String id_tranzaccion;
    private String descripcion_larga;
    private String modulo;

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public String getDescripcion_larga() {
        return descripcion_larga;
    }

    public void setDescripcion_larga(String descripcion_larga) {
        this.descripcion_larga = descripcion_larga;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }
}
