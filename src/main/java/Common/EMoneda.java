package Common;

public class EMoneda {

    private int id_moneda;
    private boolean predeterminado;

    public int getId_moneda() {
        return id_moneda;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }
}
