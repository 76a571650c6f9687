package Caja;

public class ETarjetaCuenta {

    private Object id_cuenta;
    private int id_tarjeta;
    private Object nro_cuenta;

    public Object getId_cuenta() {
        return id_cuenta;
    }

    public int getId_tarjeta() {
        return id_tarjeta;
    }

    public Object getNro_cuenta() {
        return nro_cuenta;
    }
}
