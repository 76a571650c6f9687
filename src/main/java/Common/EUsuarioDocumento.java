/*
 * Ties a user to a voucher type for one branch and process. It holds the ids of the user, branch,
 * process and voucher, the voucher's display text, and a flag that marks the default choice.
 */
package Common;

public class EUsuarioDocumento {

    private String id_usuario;
    private int id_sucursal;
    private int id_proceso;
    private int id_comprobante;
    /**
     * Display text of the voucher, kept beside its numeric id_comprobante.
     */
    private String comprobante;
    /**
     * Default-choice flag. Nothing in this class keeps it unique among one user's rows.
     */
    private boolean predeterminado;

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public int getId_proceso() {
        return id_proceso;
    }

    public void setId_proceso(int id_proceso) {
        this.id_proceso = id_proceso;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public String getComprobante() {
        return comprobante;
    }

    public void setComprobante(String comprobante) {
        this.comprobante = comprobante;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }
}
