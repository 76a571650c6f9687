/*
 * Holds one cash box: its numeric id, its name and the owning company's id. Plain getters and
 * setters, with no checks.
 */
package Common;

public class ECaja {

    private int id_cajabanco;
    private String caja;
    private int id_empresa;

    public int getId_cajabanco() {
        return id_cajabanco;
    }

    public void setId_cajabanco(int id_cajabanco) {
        this.id_cajabanco = id_cajabanco;
    }

    public String getCaja() {
        return caja;
    }

    public void setCaja(String caja) {
        this.caja = caja;
    }

    public int getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(int id_empresa) {
        this.id_empresa = id_empresa;
    }
}
