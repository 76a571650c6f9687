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

    public void setId_moneda(int p0) {
        this.id_moneda = p0;
    }

    public void setPredeterminado(boolean p0) {
        this.predeterminado = p0;
    }
}
