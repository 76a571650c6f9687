package Contabilidad;

import sistema.ModelClass;

public class EInterface__Cuentas__Auxillar {

    private Integer id_operacion;
    private ModelClass modelo;

    public void setId_operacion(Integer p0) {
        this.id_operacion = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public Integer getId_operacion() {
        return id_operacion;
    }

    public ModelClass getModelo() {
        return modelo;
    }
}
