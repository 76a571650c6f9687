/*
 * Holds thirteen values as private fields, each with one setter and one getter that store and
 * return it unchanged. No method checks or links fields, so they can be set in any order. An unset
 * field reads back as null, or as 0 for the int fields idzona and op.
 */
package sysgrif.ident.ventas;

import sistema.ModelClass;

public class IdSector {

    private String accion;
    private String codigo;
    /**
     * eje_x and eje_y are kept as String, not as numbers, so any text is accepted and nothing is
     * parsed here.
     */
    private String eje_x;
    private String eje_y;
    private String id_departamento;
    /**
     * The only boxed number here: it can hold null, and unboxing the result of getId_pais into an
     * int then throws NullPointerException.
     */
    private Integer id_pais;
    private String id_usuario;
    private String iddistrito;
    private int idzona;
    private ModelClass modelo;
    private String nombreLargo;
    private int op;
    private String tabla;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setId_departamento(String id_departamento) {
        this.id_departamento = id_departamento;
    }

    public void setId_pais(Integer id_pais) {
        this.id_pais = id_pais;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIddistrito(String iddistrito) {
        this.iddistrito = iddistrito;
    }

    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    /**
     * Keeps the caller's ModelClass reference; getModelo returns that same object, not a copy.
     */
    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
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
