package sysgrif.ident.grifo;

import java.math.BigDecimal;

public class IdContometro {

    private String accion;
    private String fecha;
    private BigDecimal gal_entrada;
    private BigDecimal gal_salida;
    private int id_estado;
    private Integer id_isla;
    private Integer id_lado;
    private Integer id_listaprecios;
    private String id_producto;
    private Integer id_sucursal;
    private Integer id_turno;
    private Integer id_unimed;
    private Object id_usuario;
    private BigDecimal imp_entrada;
    private BigDecimal imp_salida;
    private BigDecimal lecFinal;
    private BigDecimal lecInicial;
    private boolean liquidar;
    private int op;
    private BigDecimal precio_lista;
    private BigDecimal result_gal;
    private BigDecimal result_imp;
    private String tabla;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGal_entrada(BigDecimal p0) {
        this.gal_entrada = p0;
    }

    public void setGal_salida(BigDecimal p0) {
        this.gal_salida = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_isla(Integer p0) {
        this.id_isla = p0;
    }

    public void setId_lado(Integer p0) {
        this.id_lado = p0;
    }

    public void setId_listaprecios(Integer p0) {
        this.id_listaprecios = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_turno(Integer p0) {
        this.id_turno = p0;
    }

    public void setId_unimed(Integer p0) {
        this.id_unimed = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setImp_entrada(BigDecimal p0) {
        this.imp_entrada = p0;
    }

    public void setImp_salida(BigDecimal p0) {
        this.imp_salida = p0;
    }

    public void setLecFinal(BigDecimal p0) {
        this.lecFinal = p0;
    }

    public void setLecInicial(BigDecimal p0) {
        this.lecInicial = p0;
    }

    public void setLiquidar(boolean p0) {
        this.liquidar = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPrecio_lista(BigDecimal p0) {
        this.precio_lista = p0;
    }

    public void setResult_gal(BigDecimal p0) {
        this.result_gal = p0;
    }

    public void setResult_imp(BigDecimal p0) {
        this.result_imp = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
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

    public String getTabla() {
        return tabla;
    }
}
