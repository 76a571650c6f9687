package Produccion;

import sistema.ModelClass;

public class IdProduccion {

    private String condicion;
    private int idEstado;
    private Long id_ordeproduccion;
    private ModelClass modelo;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_ordeproduccion(Long p0) {
        this.id_ordeproduccion = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }
}
