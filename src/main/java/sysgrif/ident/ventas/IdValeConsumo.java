/*
 * Holds sixteen values, each stored and returned unchanged by a plain setter and getter with no
 * checks. Every field starts with its Java default except id_moneda, which starts at 1. A new
 * object therefore reports id_moneda 1 until setId_moneda runs.
 */
package sysgrif.ident.ventas;

public class IdValeConsumo {

    private String accion;
    private String condicion;
    private String eje_x;
    private String eje_y;
    /**
     * idEstado, id_sucursal and id_vale are primitive ints, so an unset one reads 0, not null.
     */
    private int idEstado;
    private int id_sucursal;
    private String id_usuario;
    private int id_vale;
    /**
     * Typed Object: any value is stored, and getPcnombre returns it as Object, so the caller must
     * cast it back to what was put in.
     */
    private Object pcnombre;
    private String id_cliente;
    private String serie;
    private String nro_vale;
    /**
     * Kept as a String, so no date format is checked or parsed here.
     */
    private String fec_emision;
    private String concepto;
    /**
     * The initializer runs at construction, so 1 is what getId_moneda returns if setId_moneda is
     * never called; calling it with 0 stores 0.
     */
    private int id_moneda = 1;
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

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vale(int id_vale) {
        this.id_vale = id_vale;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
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
