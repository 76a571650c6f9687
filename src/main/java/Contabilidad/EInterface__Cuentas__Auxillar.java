/*
 * Pairs an operation id, null until set, with a ModelClass; getModelo returns the same reference
 * that was set.
 */
package Contabilidad;

import sistema.ModelClass;

public class EInterface__Cuentas__Auxillar {

    private Integer id_operacion;
    private ModelClass modelo;

    public void setId_operacion(Integer id_operacion) {
        this.id_operacion = id_operacion;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public Integer getId_operacion() {
        return id_operacion;
    }

    public ModelClass getModelo() {
        return modelo;
    }
}
