package Contabilidad;

public class EProceso__Contable {

    private Object id_proceso;

    public Object getId_proceso() {
        return id_proceso;
    }
}
