/*
 * Holds a small record as a mutable bean, with each getter followed directly by its setter. Values
 * are stored and returned without validation; unset String fields stay null and the int fields
 * stay 0.
 */
package sysgrif.ident.mantenimiento;

public class EModeloProducto {

    private String condicion;
    private int op;
    private int id_modelo;
    /**
     * id_marca is a String while id_modelo and id_estado are ints. Of the three ids, only id_marca
     * can be null, and it is the only one compared as text.
     */
    private String id_marca;
    private String descripcion_larga;
    private String descripcion_corta;
    private int id_estado;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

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

    public String getDescripcion_corta() {
        return descripcion_corta;
    }

    public void setDescripcion_corta(String descripcion_corta) {
        this.descripcion_corta = descripcion_corta;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }
}
