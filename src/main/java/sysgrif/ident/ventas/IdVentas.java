/*
 * Collects twelve values through setters only. The class declares no getters, so none of its own
 * methods read the fields back. Each setter just overwrites its field, with no checks.
 */
package sysgrif.ident.ventas;

public class IdVentas {

    private String accion;
    private String codigo;
    private String eje_x;
    private String eje_y;
    /**
     * horaInicio and horaFin are plain Strings; no time format and no order between them is
     * enforced.
     */
    private String horaFin;
    private String horaInicio;
    /**
     * Boxed Integer, so setIdEstado(null) is accepted, unlike the int op.
     */
    private Integer idEstado;
    private String id_usuario;
    private String nombreLargo;
    private int op;
    private Object pcnombre;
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

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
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
}
