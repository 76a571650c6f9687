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

    public void setDes_estado(Object p0) {
        this.des_estado = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }
}
