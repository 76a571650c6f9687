/*
 * Holds one link from a payment card to a bank account, as LTarjetaCuenta fills it from
 * v_tarjeta_cuenta: the card id, the account id and the account number.
 */
package Caja;

public class ETarjetaCuenta {

    /**
     * An int, so it is 0 until set.
     */
    private int id_tarjeta;
    private String id_cuenta;
    private String nro_cuenta;

    public int getId_tarjeta() {
        return id_tarjeta;
    }

    public void setId_tarjeta(int id_tarjeta) {
        this.id_tarjeta = id_tarjeta;
    }

    public String getId_cuenta() {
        return id_cuenta;
    }

    public void setId_cuenta(String id_cuenta) {
        this.id_cuenta = id_cuenta;
    }

    public String getNro_cuenta() {
        return nro_cuenta;
    }

    public void setNro_cuenta(String nro_cuenta) {
        this.nro_cuenta = nro_cuenta;
    }
}
