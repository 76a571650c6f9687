package Common;

public class EEstado {

    private Object des_estado;
    private int id_estado;

    public Object getDes_estado() {
        return des_estado;
    }

    public int getId_estado() {
        return id_estado;
    }
}
