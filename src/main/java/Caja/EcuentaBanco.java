/*
 * Holds one bank account of the company, as LCuentaBancaria fills it from v_cuenta_banco: its ids
 * and names, its bank, company and branch. Only plain getters and setters, with no checks.
 */
package Caja;

public class EcuentaBanco {

    private String id_cuenta;
    private String cuenta;
    private String nro_cuenta;
    /**
     * LCuentaBancaria fills this from the id_banco column, so it holds the bank's id.
     */
    private int id_cajabanco;
    private int id_empresa;
    /**
     * LCuentaBancaria sets this to 0 when the view row has no branch.
     */
    private int id_sucursal;

    public String getId_cuenta() {
        return id_cuenta;
    }

    public void setId_cuenta(String id_cuenta) {
        this.id_cuenta = id_cuenta;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getNro_cuenta() {
        return nro_cuenta;
    }

    public void setNro_cuenta(String nro_cuenta) {
        this.nro_cuenta = nro_cuenta;
    }

    public int getId_cajabanco() {
        return id_cajabanco;
    }

    public void setId_cajabanco(int id_cajabanco) {
        this.id_cajabanco = id_cajabanco;
    }

    public int getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(int id_empresa) {
        this.id_empresa = id_empresa;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }
}
