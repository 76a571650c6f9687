package sysgrif.ident.mantenimiento;

import sistema.ModelClass;

public class IdFamilia {

    private String accion;
    private String codigo;
    private Integer idEstado;
    private String idFamilia;
    private String id_usuario;
    private ModelClass modelo;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    private String tabla;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setIdFamilia(String p0) {
        this.idFamilia = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNombreCorto(String p0) {
        this.nombreCorto = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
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
