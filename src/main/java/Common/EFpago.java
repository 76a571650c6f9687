/*
 * Holds one payment method: its id with a long and a short description. Unlike the other records
 * here, the id is text.
 */
package Common;

public class EFpago {

    private String id_formapago;
    private String descripcion;
    private String descripcionCorta;

    public String getId_formapago() {
        return id_formapago;
    }

    public void setId_formapago(String id_formapago) {
        this.id_formapago = id_formapago;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }

    public void setDescripcionCorta(String descripcionCorta) {
        this.descripcionCorta = descripcionCorta;
    }
}
