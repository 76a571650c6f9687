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
}
