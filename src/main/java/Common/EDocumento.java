/*
 * Holds one voucher type: its numeric id with a long and a short description. The id is an int, so
 * it reads 0 until set.
 */
package Common;

public class EDocumento {

    private int idComprobante;
    private String descripcion;
    private String descripcionCorta;

    public int getIdComprobante() {
        return idComprobante;
    }

    public void setIdComprobante(int idComprobante) {
        this.idComprobante = idComprobante;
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
