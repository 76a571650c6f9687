package Common;

public class ECaja {

    private Object caja;
    private int id_cajabanco;
    private int id_empresa;

    public Object getCaja() {
        return caja;
    }

    public int getId_cajabanco() {
        return id_cajabanco;
    }

    public int getId_empresa() {
        return id_empresa;
    }
}
