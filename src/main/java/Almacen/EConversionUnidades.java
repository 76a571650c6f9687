package Almacen;

import java.math.BigDecimal;

public class EConversionUnidades {

    private BigDecimal cANTIDAD__A__CONVERTIR;
    private BigDecimal cANTIDAD__CONVERTIDAD;
    private BigDecimal cOSTO__BASE;
    private BigDecimal cOSTO__DESTINO;
    private String condicion;
    private String descripcion_linea;
    private String fecha;
    private Integer iD__COMPROBANTE_NI;
    private Integer iD__COMPROBANTE_NS;
    private Integer iD__UNIDAD__BASE;
    private Integer iD__UNIDAD__DESTINO;
    private long id__conversion;
    private Integer id__tipocambio;
    private Integer id_almacen;
    private String id_cliente;
    private long id_direccion;
    private Integer id_igv;
    private int id_moneda;
    private String id_producto;
    private int id_sucursal;
    private String id_tranzaccion;
    private Object id_usuario;
    private Object id_vendedor;
    private String nUMERO__NI;
    private String nUMERO__NS;
    private int op;
    private String sERIE__NI;
    private String sERIE__NS;
    private BigDecimal vAL__UNIDAD__BASE;
    private BigDecimal vAL__UNIDAD__DESTINO;

    public String getCondicion() {
        return condicion;
    }

    public void setCANTIDAD__A__CONVERTIR(BigDecimal p0) {
        this.cANTIDAD__A__CONVERTIR = p0;
    }

    public void setCANTIDAD__CONVERTIDAD(BigDecimal p0) {
        this.cANTIDAD__CONVERTIDAD = p0;
    }

    public void setCOSTO__BASE(BigDecimal p0) {
        this.cOSTO__BASE = p0;
    }

    public void setCOSTO__DESTINO(BigDecimal p0) {
        this.cOSTO__DESTINO = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDescripcion_linea(String p0) {
        this.descripcion_linea = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setID__COMPROBANTE_NI(Integer p0) {
        this.iD__COMPROBANTE_NI = p0;
    }

    public void setID__COMPROBANTE_NS(Integer p0) {
        this.iD__COMPROBANTE_NS = p0;
    }

    public void setID__UNIDAD__BASE(Integer p0) {
        this.iD__UNIDAD__BASE = p0;
    }

    public void setID__UNIDAD__DESTINO(Integer p0) {
        this.iD__UNIDAD__DESTINO = p0;
    }

    public void setId__conversion(long p0) {
        this.id__conversion = p0;
    }

    public void setId__tipocambio(Integer p0) {
        this.id__tipocambio = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_direccion(long p0) {
        this.id_direccion = p0;
    }

    public void setId_igv(Integer p0) {
        this.id_igv = p0;
    }

    public void setId_moneda(int p0) {
        this.id_moneda = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(Object p0) {
        this.id_vendedor = p0;
    }

    public void setNUMERO__NI(String p0) {
        this.nUMERO__NI = p0;
    }

    public void setNUMERO__NS(String p0) {
        this.nUMERO__NS = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setSERIE__NI(String p0) {
        this.sERIE__NI = p0;
    }

    public void setSERIE__NS(String p0) {
        this.sERIE__NS = p0;
    }

    public void setVAL__UNIDAD__BASE(BigDecimal p0) {
        this.vAL__UNIDAD__BASE = p0;
    }

    public void setVAL__UNIDAD__DESTINO(BigDecimal p0) {
        this.vAL__UNIDAD__DESTINO = p0;
    }

    public BigDecimal getCANTIDAD__A__CONVERTIR() {
        return cANTIDAD__A__CONVERTIR;
    }

    public BigDecimal getCANTIDAD__CONVERTIDAD() {
        return cANTIDAD__CONVERTIDAD;
    }

    public BigDecimal getCOSTO__BASE() {
        return cOSTO__BASE;
    }

    public BigDecimal getCOSTO__DESTINO() {
        return cOSTO__DESTINO;
    }

    public String getDescripcion_linea() {
        return descripcion_linea;
    }

    public String getFecha() {
        return fecha;
    }

    public Integer getID__COMPROBANTE_NI() {
        return iD__COMPROBANTE_NI;
    }

    public Integer getID__COMPROBANTE_NS() {
        return iD__COMPROBANTE_NS;
    }

    public Integer getID__UNIDAD__BASE() {
        return iD__UNIDAD__BASE;
    }

    public Integer getID__UNIDAD__DESTINO() {
        return iD__UNIDAD__DESTINO;
    }

    public long getId__conversion() {
        return id__conversion;
    }

    public Integer getId__tipocambio() {
        return id__tipocambio;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public long getId_direccion() {
        return id_direccion;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public String getId_producto() {
        return id_producto;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public Object getId_vendedor() {
        return id_vendedor;
    }

    public String getNUMERO__NI() {
        return nUMERO__NI;
    }

    public String getNUMERO__NS() {
        return nUMERO__NS;
    }

    public int getOp() {
        return op;
    }

    public String getSERIE__NI() {
        return sERIE__NI;
    }

    public String getSERIE__NS() {
        return sERIE__NS;
    }

    public BigDecimal getVAL__UNIDAD__BASE() {
        return vAL__UNIDAD__BASE;
    }

    public BigDecimal getVAL__UNIDAD__DESTINO() {
        return vAL__UNIDAD__DESTINO;
    }
}
