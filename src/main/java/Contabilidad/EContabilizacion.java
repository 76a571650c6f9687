/*
 * Mutable holder for year, month, process, auxiliary, company, branch, op and sub-journal id
 * values, with unchecked setters and plain getters.
 */
package Contabilidad;

public class EContabilizacion {

    private Integer anio;
    private Integer id_auxillar;
    /**
     * id_empresa and id_sucursal are Object, so they take any value, null included, and their
     * getters return it uncast.
     */
    private Object id_empresa;
    private Integer id_mes;
    private Integer id_proceso;
    private Object id_sucursal;
    private int op;
    /**
     * subddiarioId is a primitive int here and reads 0 when unset, unlike the nullable Integer
     * field of the same name in EAsiento__Contable.
     */
    private int subddiarioId;

    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    public void setId_auxillar(Integer id_auxillar) {
        this.id_auxillar = id_auxillar;
    }

    public void setId_empresa(Object id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_proceso(Integer id_proceso) {
        this.id_proceso = id_proceso;
    }

    public void setId_sucursal(Object id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSubddiarioId(int subddiarioId) {
        this.subddiarioId = subddiarioId;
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
