package util;

/** A named item with its data (a task of the main window's list: its fields in an array). */
public class NTupla {

    private Object nombre;
    private Object data;

    public NTupla() {
    }

    public NTupla(Object nombre, Object data) {
        this.nombre = nombre;
        this.data = data;
    }

    public Object getNombre() {
        return nombre;
    }

    public void setNombre(Object nombre) {
        this.nombre = nombre;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Lists and combo boxes show this text; a null name shows as empty rather than as "null".
        return nombre == null ? "" : nombre.toString();
    }
}
