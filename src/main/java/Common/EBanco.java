package Common;

public class EBanco {

    private String equipoUss;
    private Integer id_Banco;
    private Integer id_Empresa;
    private Integer id_Usuario;
    private Integer id_estado;
    private String nombreBanco;
    private String nombreCortoBanco;
    private int op;

    public void setEquipoUss(String p0) {
        this.equipoUss = p0;
    }

    public void setId_Banco(Integer p0) {
        this.id_Banco = p0;
    }

    public void setId_Empresa(Integer p0) {
        this.id_Empresa = p0;
    }

    public void setId_Usuario(Integer p0) {
        this.id_Usuario = p0;
    }

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }

    public void setNombreBanco(String p0) {
        this.nombreBanco = p0;
    }

    public void setNombreCortoBanco(String p0) {
        this.nombreCortoBanco = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }
}
