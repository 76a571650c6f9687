package util;

public class NTupla {

    private Object data;
    private Object nombre;

    public Object getData() {
        return data;
    }

    public Object getNombre() {
        return nombre;
    }
}
