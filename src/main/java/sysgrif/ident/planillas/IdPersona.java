package sysgrif.ident.planillas;

public class IdPersona {

    private String codigo;
    private String condicion;
    private String direccion;
    private int idEstado;
    private String id_persona;
    private Integer id_sector;
    private long iddireccion;
    private int op;
    private String referencia;

    public String getCondicion() {
        return condicion;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_persona(String p0) {
        this.id_persona = p0;
    }

    public void setId_sector(Integer p0) {
        this.id_sector = p0;
    }

    public void setIddireccion(long p0) {
        this.iddireccion = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setReferencia(String p0) {
        this.referencia = p0;
    }
}
