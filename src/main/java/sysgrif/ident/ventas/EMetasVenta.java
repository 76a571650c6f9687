/*
 * A mutable holder of twelve fields, each with one getter and one setter that store and return the
 * value unchanged, with no checks. The three booleans start false, idMeta and op start at 0, and
 * the rest stay null until set.
 */
package sysgrif.ident.ventas;

import sistema.ModelClass;

public class EMetasVenta {

    private String condicion;
    /**
     * familia, item and proveedor are separate flags. Nothing here makes them exclusive, so any
     * combination can be stored, including all three true.
     */
    private boolean familia;
    /**
     * Typed Object, so any value is accepted and readers must cast the result of getFecha().
     */
    private Object fecha;
    private long idMeta;
    /**
     * The identifier contains a non-ASCII letter, which Java allows. The source must be compiled
     * with a matching file encoding for the name to be read correctly.
     */
    private Integer id_Año;
    private Integer id_mes;
    private Object id_usuario;
    private boolean item;
    /**
     * These ModelClass fields hold references, not copies, so a change made to the object after it
     * is set is visible through the getter, and the reverse.
     */
    private ModelClass modelFamilia;
    private ModelClass modelVendedor;
    private int op;
    private boolean proveedor;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setFamilia(boolean familia) {
        this.familia = familia;
    }

    public void setFecha(Object fecha) {
        this.fecha = fecha;
    }

    public void setIdMeta(long idMeta) {
        this.idMeta = idMeta;
    }

    public void setId_Año(Integer id_Año) {
        this.id_Año = id_Año;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public void setModelFamilia(ModelClass modelFamilia) {
        this.modelFamilia = modelFamilia;
    }

    public void setModelVendedor(ModelClass modelVendedor) {
        this.modelVendedor = modelVendedor;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setProveedor(boolean proveedor) {
        this.proveedor = proveedor;
    }

    public boolean isFamilia() {
        return familia;
    }

    public Object getFecha() {
        return fecha;
    }

    public long getIdMeta() {
        return idMeta;
    }

    public Integer getId_Año() {
        return id_Año;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public boolean isItem() {
        return item;
    }

    public ModelClass getModelFamilia() {
        return modelFamilia;
    }

    public ModelClass getModelVendedor() {
        return modelVendedor;
    }

    public int getOp() {
        return op;
    }

    public boolean isProveedor() {
        return proveedor;
    }
}
