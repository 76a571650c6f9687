package Contabilidad;

public class EAuxiliar__Comprobante {

    private Object descripcion;
    private Object id_auxiliar;
    private Object id_operacion;

    public Object getDescripcion() {
        return descripcion;
    }

    public Object getId_auxiliar() {
        return id_auxiliar;
    }

    public Object getId_operacion() {
        return id_operacion;
    }
}
