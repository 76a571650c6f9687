package Caja;

public class EcuentaBanco {

    private Object cuenta;
    private int id_cajabanco;
    private Object id_cuenta;
    private Object id_empresa;
    private Object id_sucursal;
    private Object nro_cuenta;

    public Object getCuenta() {
        return cuenta;
    }

    public int getId_cajabanco() {
        return id_cajabanco;
    }

    public Object getId_cuenta() {
        return id_cuenta;
    }

    public Object getId_empresa() {
        return id_empresa;
    }

    public Object getId_sucursal() {
        return id_sucursal;
    }

    public Object getNro_cuenta() {
        return nro_cuenta;
    }
}
