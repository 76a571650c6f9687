package sysgrif.ident.ventas;

import sistema.ModelClass;

public class IdSector {

    private String accion;
    private String codigo;
    private String eje_x;
    private String eje_y;
    private String id_departamento;
    private Integer id_pais;
    private String id_usuario;
    private String iddistrito;
    private int idzona;
    private ModelClass modelo;
    private String nombreLargo;
    private int op;
    private String tabla;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setId_departamento(String p0) {
        this.id_departamento = p0;
    }

    public void setId_pais(Integer p0) {
        this.id_pais = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setIddistrito(String p0) {
        this.iddistrito = p0;
    }

    public void setIdzona(int p0) {
        this.idzona = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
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

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public String getId_departamento() {
        return id_departamento;
    }

    public Integer getId_pais() {
        return id_pais;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getIddistrito() {
        return iddistrito;
    }

    public int getIdzona() {
        return idzona;
    }

    public ModelClass getModelo() {
        return modelo;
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
