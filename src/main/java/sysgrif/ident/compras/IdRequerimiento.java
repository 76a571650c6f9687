/*
 * Mutable data holder of fourteen private fields, each exposed through a plain getter and setter
 * pair that stores and returns the value unchanged. The fields mix primitives and wrappers, so
 * some read 0 when never set while others read null, and a caller that unboxes a wrapper must
 * handle that null.
 */
package sysgrif.ident.compras;

public class IdRequerimiento {

    private int op;
    /**
     * Integer, Long and the other wrapper fields below stay null until set; assigning such a
     * getter result to an int or long then throws NullPointerException.
     */
    private Integer id_comprobante;
    private String serie;
    private String id_solicitante;
    private String area;
    /**
     * The setter takes Long, so an int argument such as setId_ordeproduccion(42) does not compile;
     * pass a long such as 42L.
     */
    private Long id_ordeproduccion;
    private Integer id_empresa;
    private Integer id_sucursal;
    private sistema.ModelClass modelo;

    private String condicion;
    private String glosa;
    private int id_estado;
    /**
     * Primitive long: setId_requecompra also accepts an int by widening, so 42 becomes 42L, and
     * the field reads 0 when unset.
     */
    private long id_requecompra;
    /**
     * Typed Object, so any value is accepted and getId_usuario returns it untyped; the caller must
     * cast it to the type it expects.
     */
    private Object id_usuario;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_requecompra(long id_requecompra) {
        this.id_requecompra = id_requecompra;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getGlosa() {
        return glosa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public long getId_requecompra() {
        return id_requecompra;
    }

    public Object getId_usuario() {
        return id_usuario;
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

    public String getId_solicitante() {
        return id_solicitante;
    }

    public void setId_solicitante(String id_solicitante) {
        this.id_solicitante = id_solicitante;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Long getId_ordeproduccion() {
        return id_ordeproduccion;
    }

    public void setId_ordeproduccion(Long id_ordeproduccion) {
        this.id_ordeproduccion = id_ordeproduccion;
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

    public sistema.ModelClass getModelo() {
        return modelo;
    }

    public void setModelo(sistema.ModelClass modelo) {
        this.modelo = modelo;
    }
}
