/*
 * Mutable data holder of twenty-three private fields, each paired with a setter and a getter
 * (isLiquidar for the boolean) that store and return values unchanged. No method computes
 * anything: the readings and BigDecimal figures are all supplied by callers, so this class does
 * not enforce any relationship among them.
 */
package sysgrif.ident.grifo;

import java.math.BigDecimal;

public class IdContometro {

    private String accion;
    private String fecha;
    private BigDecimal gal_entrada;
    private BigDecimal gal_salida;
    /**
     * id_estado and op are primitives that read 0 when unset, while the Integer ids below stay
     * null until set.
     */
    private int id_estado;
    private Integer id_isla;
    private Integer id_lado;
    private Integer id_listaprecios;
    /**
     * id_producto is a String while the other id fields are Integer, so its setter takes text
     * rather than a number.
     */
    private String id_producto;
    private Integer id_sucursal;
    private Integer id_turno;
    private Integer id_unimed;
    /**
     * Typed Object, so any value is accepted and getId_usuario hands it back uncast.
     */
    private Object id_usuario;
    private BigDecimal imp_entrada;
    private BigDecimal imp_salida;
    /**
     * lecFinal and lecInicial use camelCase while the other fields use underscores; under the
     * JavaBeans naming rules their properties are named lecFinal and lecInicial.
     */
    private BigDecimal lecFinal;
    private BigDecimal lecInicial;
    private boolean liquidar;
    private int op;
    private BigDecimal precio_lista;
    /**
     * Not derived here: result_gal is not computed from lecInicial and lecFinal, nor result_imp
     * from result_gal and precio_lista; both hold exactly what their setters received, or null.
     */
    private BigDecimal result_gal;
    private BigDecimal result_imp;
    private String tabla;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    /**
     * fecha is kept as a String, so no date format is checked on the way in.
     */
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGal_entrada(BigDecimal gal_entrada) {
        this.gal_entrada = gal_entrada;
    }

    public void setGal_salida(BigDecimal gal_salida) {
        this.gal_salida = gal_salida;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_isla(Integer id_isla) {
        this.id_isla = id_isla;
    }

    public void setId_lado(Integer id_lado) {
        this.id_lado = id_lado;
    }

    public void setId_listaprecios(Integer id_listaprecios) {
        this.id_listaprecios = id_listaprecios;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_turno(Integer id_turno) {
        this.id_turno = id_turno;
    }

    public void setId_unimed(Integer id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImp_entrada(BigDecimal imp_entrada) {
        this.imp_entrada = imp_entrada;
    }

    public void setImp_salida(BigDecimal imp_salida) {
        this.imp_salida = imp_salida;
    }

    /**
     * Stores the reference as passed; BigDecimal is immutable, so the caller cannot later change
     * the stored value through it.
     */
    public void setLecFinal(BigDecimal lecFinal) {
        this.lecFinal = lecFinal;
    }

    public void setLecInicial(BigDecimal lecInicial) {
        this.lecInicial = lecInicial;
    }

    /**
     * Plain flag defaulting to false, read back through isLiquidar.
     */
    public void setLiquidar(boolean liquidar) {
        this.liquidar = liquidar;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPrecio_lista(BigDecimal precio_lista) {
        this.precio_lista = precio_lista;
    }

    public void setResult_gal(BigDecimal result_gal) {
        this.result_gal = result_gal;
    }

    public void setResult_imp(BigDecimal result_imp) {
        this.result_imp = result_imp;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getAccion() {
        return accion;
    }

    public String getFecha() {
        return fecha;
    }

    public BigDecimal getGal_entrada() {
        return gal_entrada;
    }

    public BigDecimal getGal_salida() {
        return gal_salida;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_isla() {
        return id_isla;
    }

    public Integer getId_lado() {
        return id_lado;
    }

    public Integer getId_listaprecios() {
        return id_listaprecios;
    }

    public String getId_producto() {
        return id_producto;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_turno() {
        return id_turno;
    }

    public Integer getId_unimed() {
        return id_unimed;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public BigDecimal getImp_entrada() {
        return imp_entrada;
    }

    public BigDecimal getImp_salida() {
        return imp_salida;
    }

    public BigDecimal getLecFinal() {
        return lecFinal;
    }

    public BigDecimal getLecInicial() {
        return lecInicial;
    }

    public boolean isLiquidar() {
        return liquidar;
    }

    public int getOp() {
        return op;
    }

    public BigDecimal getPrecio_lista() {
        return precio_lista;
    }

    public BigDecimal getResult_gal() {
        return result_gal;
    }

    public BigDecimal getResult_imp() {
        return result_imp;
    }

    /**
     * Returns the tabla value exactly as set, or null if setTabla was never called.
     */
    public String getTabla() {
        return tabla;
    }
}
