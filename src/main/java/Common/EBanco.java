/*
 * Carries one bank to be saved by BancoLogic.Add, which passes every field in order to
 * fn_grabar_banco. The Integer fields stay null until set and are passed as null. op is a
 * primitive, so it is 0 unless set.
 */
package Common;

public class EBanco {

    /**
     * Picks the operation per BancoLogic: 1 creates and 2 edits.
     */
    private int op;
    /**
     * Null is passed as null, which may suit op 1.
     */
    private Integer id_Banco;
    private Integer id_Empresa;
    private String nombreBanco;
    private String nombreCortoBanco;
    private Integer id_estado;
    private Integer id_Usuario;
    /**
     * Passed as the last argument of fn_grabar_banco.
     */
    private String equipoUss;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public Integer getId_Banco() {
        return id_Banco;
    }

    public void setId_Banco(Integer id_Banco) {
        this.id_Banco = id_Banco;
    }

    public Integer getId_Empresa() {
        return id_Empresa;
    }

    public void setId_Empresa(Integer id_Empresa) {
        this.id_Empresa = id_Empresa;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public String getNombreCortoBanco() {
        return nombreCortoBanco;
    }

    public void setNombreCortoBanco(String nombreCortoBanco) {
        this.nombreCortoBanco = nombreCortoBanco;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }

    public Integer getId_Usuario() {
        return id_Usuario;
    }

    public void setId_Usuario(Integer id_Usuario) {
        this.id_Usuario = id_Usuario;
    }

    public String getEquipoUss() {
        return equipoUss;
    }

    public void setEquipoUss(String equipoUss) {
        this.equipoUss = equipoUss;
    }
}
