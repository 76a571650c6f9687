package Common;

import sistema.ModelClass;

public class EReporteProducto {

    private Long id;
    private Integer idEstado;
    private ModelClass modelo;
    private String nombre;
    private int op;

    public void setId(Long p0) {
        this.id = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNombre(String p0) {
        this.nombre = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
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
