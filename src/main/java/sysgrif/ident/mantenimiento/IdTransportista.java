/*
 * A mutable holder of twelve fields, each read and written through its own getter and setter that
 * store and return the value unchanged, with no checks or derived values. With only the default
 * constructor, a new instance starts with id_estado and op at 0 and every reference field at null.
 * Code that fills it must set each value it needs before anything reads it.
 */
package sysgrif.ident.mantenimiento;

public class IdTransportista {

    private String accion;
    private String condicion;
    private String id_Colaborador;
    private int id_estado;
    /**
     * Boxed Integer, unlike id_estado, so it can hold null to mean no value. A caller that unboxes
     * getId_sucursal() into an int before this is set gets a NullPointerException.
     */
    private Integer id_sucursal;
    private String id_transportista;
    private String id_unidadVehicular;
    /**
     * Typed Object, so any value is accepted and the result of getId_usuario() must be cast by the
     * reader. A wrong cast fails only at that point, with a ClassCastException.
     */
    private Object id_usuario;
    private String nro_licencia;
    private String nrocostinscrip;
    private int op;
    private String tabla;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setId_Colaborador(String id_Colaborador) {
        this.id_Colaborador = id_Colaborador;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_transportista(String id_transportista) {
        this.id_transportista = id_transportista;
    }

    public void setId_unidadVehicular(String id_unidadVehicular) {
        this.id_unidadVehicular = id_unidadVehicular;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setNro_licencia(String nro_licencia) {
        this.nro_licencia = nro_licencia;
    }

    public void setNrocostinscrip(String nrocostinscrip) {
        this.nrocostinscrip = nrocostinscrip;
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

    public String getId_Colaborador() {
        return id_Colaborador;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public String getId_transportista() {
        return id_transportista;
    }

    public String getId_unidadVehicular() {
        return id_unidadVehicular;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getNro_licencia() {
        return nro_licencia;
    }

    public String getNrocostinscrip() {
        return nrocostinscrip;
    }

    public int getOp() {
        return op;
    }

    public String getTabla() {
        return tabla;
    }
}
