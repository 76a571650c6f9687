/*
 * Holds one model row for the LModeloProducto cache: the id from column 0 as an int, and the long
 * description and brand id from columns 1 and 5, both turned into text.
 */
package Almacen;

/** A product model of a brand (v_modelo). */
public class EModeloProducto {

    private int id_modelo;
    private String id_marca;
    private String descripcion_larga;

    public int getId_modelo() {
        return id_modelo;
    }

    public void setId_modelo(int id_modelo) {
        this.id_modelo = id_modelo;
    }

    public String getId_marca() {
        return id_marca;
    }

    public void setId_marca(String id_marca) {
        this.id_marca = id_marca;
    }

    public String getDescripcion_larga() {
        return descripcion_larga;
    }

    public void setDescripcion_larga(String descripcion_larga) {
        this.descripcion_larga = descripcion_larga;
    }
}
