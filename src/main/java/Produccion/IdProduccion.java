/*
 * Carries production values for LogProduccion in two ways: as the arguments of the order functions
 * and as the condition text of the view queries. Grabar reads the order id, modelo and every field
 * from op to id_usuario; TerminarOrden reads the order id, cantidad, fecha, glosa and id_usuario;
 * AnularOP reads the order id, idEstado and modelo. The view methods read only condicion. A field
 * that a method does not read has no effect on it, and the class checks nothing.
 */
package Produccion;

import sistema.ModelClass;

public class IdProduccion {

    /**
     * The operation code for Grabar; its comment gives 1 for a new order and 2 for a change.
     */
    private int op;
    /**
     * The Integer and Long fields stay null until set and are passed on as null, while the int
     * fields op and idEstado default to zero.
     */
    private Integer id_comprobante;
    private String serie;
    private Integer id_planproduccion;
    private String id_cliente;
    private String id_producto;
    /**
     * Quantity and price are BigDecimal and go to the database unchanged; TerminarOrden reuses
     * cantidad as the quantity made.
     */
    private java.math.BigDecimal cantidad;
    private Integer id_unidadventa;
    private Integer id_lista;
    private java.math.BigDecimal precio;
    private String medida;
    private String fec_inicio;
    private String fec_fin;
    private String id_responsable;
    private Integer id_almacen;
    private String glosa;
    private Integer id_empresa;
    private Integer id_sucursal;
    /**
     * Held as Object; the LogProduccion methods send its toString text, or null when the field is
     * null.
     */
    private Object id_usuario;
    /**
     * Read only by TerminarOrden, as the day the order was finished.
     */
    private String fecha;

    /**
     * The text LogProduccion appends after a view name, for example a where or order by clause.
     * The saving functions do not use it.
     */
    private String condicion;
    /**
     * The state that AnularOP asks the function to set on the order.
     */
    private int idEstado;
    private Long id_ordeproduccion;
    /**
     * The rows that Grabar and AnularOP send as JSON through DataSet.toJson; when this is null
     * they send the empty array "[]" instead.
     */
    private ModelClass modelo;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_ordeproduccion(Long id_ordeproduccion) {
        this.id_ordeproduccion = id_ordeproduccion;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public Long getId_ordeproduccion() {
        return id_ordeproduccion;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getId_planproduccion() {
        return id_planproduccion;
    }

    public void setId_planproduccion(Integer id_planproduccion) {
        this.id_planproduccion = id_planproduccion;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public String getId_producto() {
        return id_producto;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public java.math.BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(java.math.BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getId_unidadventa() {
        return id_unidadventa;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public Integer getId_lista() {
        return id_lista;
    }

    public void setId_lista(Integer id_lista) {
        this.id_lista = id_lista;
    }

    public java.math.BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(java.math.BigDecimal precio) {
        this.precio = precio;
    }

    public String getMedida() {
        return medida;
    }

    public void setMedida(String medida) {
        this.medida = medida;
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

    public String getId_responsable() {
        return id_responsable;
    }

    public void setId_responsable(String id_responsable) {
        this.id_responsable = id_responsable;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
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

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
