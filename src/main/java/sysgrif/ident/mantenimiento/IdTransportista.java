package sysgrif.ident.mantenimiento;

public class IdTransportista {

    private String accion;
    private String condicion;
    private String id_Colaborador;
    private int id_estado;
    private Integer id_sucursal;
    private String id_transportista;
    private String id_unidadVehicular;
    private Object id_usuario;
    private String nro_licencia;
    private String nrocostinscrip;
    private int op;
    private String tabla;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setId_Colaborador(String p0) {
        this.id_Colaborador = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_transportista(String p0) {
        this.id_transportista = p0;
    }

    public void setId_unidadVehicular(String p0) {
        this.id_unidadVehicular = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setNro_licencia(String p0) {
        this.nro_licencia = p0;
    }

    public void setNrocostinscrip(String p0) {
        this.nrocostinscrip = p0;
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
