package Produccion;

/** A production plan: what is to be made for a customer between two dates, and who sells it. */
public class EPlanProduccion {

    private int op;
    private int id_planproduccion;
    private String descripcion;
    private String id_cliente;
    private String fec_inicio;
    private String fec_fin;
    private String id_vendedor;
    private String glosa;
    private Integer id_empresa;
    private Integer id_sucursal;
    private Object id_usuario;

    public int getOp() {
        return op;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public int getId_planproduccion() {
        return id_planproduccion;
    }

    public void setId_planproduccion(int p0) {
        this.id_planproduccion = p0;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String p0) {
        this.descripcion = p0;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public String getFec_inicio() {
        return fec_inicio;
    }

    public void setFec_inicio(String p0) {
        this.fec_inicio = p0;
    }

    public String getFec_fin() {
        return fec_fin;
    }

    public void setFec_fin(String p0) {
        this.fec_fin = p0;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }
}
