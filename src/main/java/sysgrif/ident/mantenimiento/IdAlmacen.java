/*
 * Stores one record's text fields, identifiers and a flag as a mutable bean. Each setter assigns
 * its argument and each getter returns it, with no checks or conversions between fields.
 */
package sysgrif.ident.mantenimiento;

public class IdAlmacen {

    private String accion;
    private String codigo;
    private String direccion;
    /**
     * eje_x and eje_y are kept as Strings, so nothing here parses them as numbers or checks a
     * range. Empty or non-numeric text is accepted.
     */
    private String eje_x;
    private String eje_y;
    private String id_distrito;
    /**
     * id_sucursal is the only Integer here and may be null; the other identifiers are Strings.
     */
    private Integer id_sucursal;
    private String id_usuario;
    private String id_vendedor;
    /**
     * Because the field is named isprincipal, its accessors are isIsprincipal and setIsprincipal.
     * JavaBeans introspection therefore reports the property as isprincipal.
     */
    private boolean isprincipal;
    private String nombreLargo;
    private int op;
    /**
     * Typed Object, so any value can be stored and readers must cast what getPcnombre returns.
     */
    private Object pcnombre;
    private String tabla;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setId_distrito(String id_distrito) {
        this.id_distrito = id_distrito;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setIsprincipal(boolean isprincipal) {
        this.isprincipal = isprincipal;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setOp(int op) {
        this.op = op;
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

    public String getCodigo() {
        return codigo;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public String getId_distrito() {
        return id_distrito;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public boolean isIsprincipal() {
        return isprincipal;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public int getOp() {
        return op;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public String getTabla() {
        return tabla;
    }
}
