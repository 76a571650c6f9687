package vista.gui.ventas;

/** One instalment of a customer's credit, as the credit balance list hands it over in JSON. */
public class Cuota {

    private long cuota_id;
    /**
     * saldo_debito is held as a double, so sums of several carry binary rounding.
     */
    private double saldo_debito;

    public long getCuota_id() {
        return cuota_id;
    }

    public void setCuota_id(long cuota_id) {
        this.cuota_id = cuota_id;
    }

    public double getSaldo_debito() {
        return saldo_debito;
    }

    public void setSaldo_debito(double saldo_debito) {
        this.saldo_debito = saldo_debito;
    }
}
