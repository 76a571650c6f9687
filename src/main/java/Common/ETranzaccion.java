package Common;

public class ETranzaccion {

    private Object descripcion_larga;
    private Object id_tranzaccion;
    private String modulo;

    public Object getDescripcion_larga() {
        return descripcion_larga;
    }

    public Object getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getModulo() {
        return modulo;
    }
}
