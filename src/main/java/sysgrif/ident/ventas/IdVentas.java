package sysgrif.ident.ventas;

public class IdVentas {

    private String accion;
    private String codigo;
    private String eje_x;
    private String eje_y;
    private String horaFin;
    private String horaInicio;
    private Integer idEstado;
    private String id_usuario;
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

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setHoraFin(String p0) {
        this.horaFin = p0;
    }

    public void setHoraInicio(String p0) {
        this.horaInicio = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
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
}
