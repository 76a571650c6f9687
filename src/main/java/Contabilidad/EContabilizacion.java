package Contabilidad;

public class EContabilizacion {

    private Integer anio;
    private Integer id_auxillar;
    private Object id_empresa;
    private Integer id_mes;
    private Integer id_proceso;
    private Object id_sucursal;
    private int op;
    private int subddiarioId;

    public void setAnio(Integer p0) {
        this.anio = p0;
    }

    public void setId_auxillar(Integer p0) {
        this.id_auxillar = p0;
    }

    public void setId_empresa(Object p0) {
        this.id_empresa = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_proceso(Integer p0) {
        this.id_proceso = p0;
    }

    public void setId_sucursal(Object p0) {
        this.id_sucursal = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setSubddiarioId(int p0) {
        this.subddiarioId = p0;
    }

    public Integer getAnio() {
        return anio;
    }

    public Integer getId_auxillar() {
        return id_auxillar;
    }

    public Object getId_empresa() {
        return id_empresa;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public Integer getId_proceso() {
        return id_proceso;
    }

    public Object getId_sucursal() {
        return id_sucursal;
    }

    public int getOp() {
        return op;
    }

    public int getSubddiarioId() {
        return subddiarioId;
    }
}
