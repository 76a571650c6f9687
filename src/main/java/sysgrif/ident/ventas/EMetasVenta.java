package sysgrif.ident.ventas;

import sistema.ModelClass;

public class EMetasVenta {

    private String condicion;
    private boolean familia;
    private Object fecha;
    private long idMeta;
    private Integer id_Año;
    private Integer id_mes;
    private Object id_usuario;
    private boolean item;
    private ModelClass modelFamilia;
    private ModelClass modelVendedor;
    private int op;
    private boolean proveedor;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setFamilia(boolean p0) {
        this.familia = p0;
    }

    public void setFecha(Object p0) {
        this.fecha = p0;
    }

    public void setIdMeta(long p0) {
        this.idMeta = p0;
    }

    public void setId_Año(Integer p0) {
        this.id_Año = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setItem(boolean p0) {
        this.item = p0;
    }

    public void setModelFamilia(ModelClass p0) {
        this.modelFamilia = p0;
    }

    public void setModelVendedor(ModelClass p0) {
        this.modelVendedor = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setProveedor(boolean p0) {
        this.proveedor = p0;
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
