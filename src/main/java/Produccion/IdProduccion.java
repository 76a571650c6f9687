package Produccion;

import sistema.ModelClass;

public class IdProduccion {

    private int op;
    private Integer id_comprobante;
    private String serie;
    private Integer id_planproduccion;
    private String id_cliente;
    private String id_producto;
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
    private Object id_usuario;
    private String fecha;

    private String condicion;
    private int idEstado;
    private Long id_ordeproduccion;
    private ModelClass modelo;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_ordeproduccion(Long p0) {
        this.id_ordeproduccion = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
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

    public void setOp(int p0) {
        this.op = p0;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public Integer getId_planproduccion() {
        return id_planproduccion;
    }

    public void setId_planproduccion(Integer p0) {
        this.id_planproduccion = p0;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public String getId_producto() {
        return id_producto;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public java.math.BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(java.math.BigDecimal p0) {
        this.cantidad = p0;
    }

    public Integer getId_unidadventa() {
        return id_unidadventa;
    }

    public void setId_unidadventa(Integer p0) {
        this.id_unidadventa = p0;
    }

    public Integer getId_lista() {
        return id_lista;
    }

    public void setId_lista(Integer p0) {
        this.id_lista = p0;
    }

    public java.math.BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(java.math.BigDecimal p0) {
        this.precio = p0;
    }

    public String getMedida() {
        return medida;
    }

    public void setMedida(String p0) {
        this.medida = p0;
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

    public String getId_responsable() {
        return id_responsable;
    }

    public void setId_responsable(String p0) {
        this.id_responsable = p0;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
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

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }
}
