/*
 * Holds one brand row for the LMArca cache. LMArca fills idMarca and descripcionLarga from columns
 * 0 and 1 as raw Objects, and id_familia from column 3 turned into text.
 */
package Almacen;

/** A brand offered by a family (v_marca_familia), as the brand combos filter them. */
public class EMarca {

    private Object descripcionLarga;
    private Object idMarca;
    private String id_familia;

    public Object getDescripcionLarga() {
        return descripcionLarga;
    }

    public Object getIdMarca() {
        return idMarca;
    }

    public String getId_familia() {
        return id_familia;
    }

    public void setDescripcionLarga(Object descripcionLarga) {
        this.descripcionLarga = descripcionLarga;
    }

    public void setIdMarca(Object idMarca) {
        this.idMarca = idMarca;
    }

    public void setId_familia(String id_familia) {
        this.id_familia = id_familia;
    }
}
