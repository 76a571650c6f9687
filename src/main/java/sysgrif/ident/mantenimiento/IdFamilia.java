/*
 * Holds one record's codes, names, state and a sistema.ModelClass reference as a mutable bean.
 * Setters store arguments unchanged and getters return them, with no checks.
 */
package sysgrif.ident.mantenimiento;

import sistema.ModelClass;

public class IdFamilia {

    private String accion;
    private String codigo;
    /**
     * An Integer that is null until set, so callers unboxing getIdEstado must handle null.
     */
    private Integer idEstado;
    /**
     * Kept as a String, so the value is stored and compared as text and no numeric range applies.
     */
    private String idFamilia;
    private String id_usuario;
    /**
     * No copy is made: the same ModelClass object passed to setModelo is the one getModelo later
     * returns.
     */
    private ModelClass modelo;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    private String tabla;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getAccion() {
        return accion;
    }

    public String getCodigo() {
        return codigo;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public String getIdFamilia() {
        return idFamilia;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public int getOp() {
        return op;
    }

    public String getTabla() {
        return tabla;
    }
}
