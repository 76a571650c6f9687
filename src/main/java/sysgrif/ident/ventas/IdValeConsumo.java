package sysgrif.ident.ventas;

public class IdValeConsumo {

    private String accion;
    private String condicion;
    private String eje_x;
    private String eje_y;
    private int idEstado;
    private int id_sucursal;
    private String id_usuario;
    private int id_vale;
    private Object pcnombre;
    private String id_cliente;
    private String serie;
    private String nro_vale;
    private String fec_emision;
    private String concepto;
    private int id_moneda = 1;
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

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setId_vale(int p0) {
        this.id_vale = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public String getAccion() {
        return accion;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public int getId_vale() {
        return id_vale;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public String getSerie() {
        return serie;
    }

    public String getNro_vale() {
        return nro_vale;
    }

    public String getFec_emision() {
        return fec_emision;
    }

    public String getConcepto() {
        return concepto;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public String getTabla() {
        return tabla;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setNro_vale(String nro_vale) {
        this.nro_vale = nro_vale;
    }

    public void setFec_emision(String fec_emision) {
        this.fec_emision = fec_emision;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }
}
