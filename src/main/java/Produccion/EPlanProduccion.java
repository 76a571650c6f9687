/*
 * Carries a production plan's values to LogProduccion.GrabarPlan, which passes them in a fixed
 * order to the database function that saves the plan. The dates are kept as strings and sent
 * without parsing, so this class does not check their format.
 */
package Produccion;

/** A production plan: what is to be made for a customer between two dates, and who sells it. */
public class EPlanProduccion {

    /**
     * The operation code; GrabarPlan's comment gives 1 for a new plan and 2 for a change.
     */
    private int op;
    /**
     * The plan's id, an int that stays zero until it is set.
     */
    private int id_planproduccion;
    private String descripcion;
    private String id_cliente;
    private String fec_inicio;
    private String fec_fin;
    private String id_vendedor;
    private String glosa;
    /**
     * Company and branch are Integer, so they can be left null, and they are passed on as they
     * are.
     */
    private Integer id_empresa;
    private Integer id_sucursal;
    /**
     * Held as Object; GrabarPlan sends its toString text, or null when the field is null.
     */
    private Object id_usuario;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getId_planproduccion() {
        return id_planproduccion;
    }

    public void setId_planproduccion(int id_planproduccion) {
        this.id_planproduccion = id_planproduccion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public String getFec_inicio() {
        return fec_inicio;
    }

    public void setFec_inicio(String fec_inicio) {
        this.fec_inicio = fec_inicio;
    }

    public String getFec_fin() {
        return fec_fin;
    }

    public void setFec_fin(String fec_fin) {
        this.fec_fin = fec_fin;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }
}
