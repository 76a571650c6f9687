/*
 * Carries the arguments of the calls in LReportesProducto. Op, id, name, state and a ModelClass go
 * to fn_grabar_tiporeporte in that order, while fn_quitar_producto_reporte receives only the id.
 */
package Common;

import sistema.ModelClass;

public class EReporteProducto {

    /**
     * A wrapper type, so it stays null until set and is passed to the database functions as it is.
     */
    private Long id;
    private Integer idEstado;
    private ModelClass modelo;
    private String nombre;
    private int op;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public Long getId() {
        return id;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNombre() {
        return nombre;
    }

    public int getOp() {
        return op;
    }
}
