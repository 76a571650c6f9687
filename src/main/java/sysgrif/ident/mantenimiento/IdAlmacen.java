package sysgrif.ident.mantenimiento;

public class IdAlmacen {

    private String accion;
    private String codigo;
    private String direccion;
    private String eje_x;
    private String eje_y;
    private String id_distrito;
    private Integer id_sucursal;
    private String id_usuario;
    private String id_vendedor;
    private boolean isprincipal;
    private String nombreLargo;
    private int op;
    private Object pcnombre;
    private String tabla;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setId_distrito(String p0) {
        this.id_distrito = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public void setIsprincipal(boolean p0) {
        this.isprincipal = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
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
