/*
 * Carries one unit conversion of a product's stock between the conversion form and
 * LConversionUnidades. It holds the branch, warehouse and product, the quantity to convert from a
 * base unit and the quantity obtained in a destination unit, their unit values and costs, and the
 * NI and NS documents, each a type id, serie and numero. It has no logic: its setters and getters
 * only copy values. Grabar reads the fields in a fixed order to call
 * fn_grabar_conversion_unidades, Anular needs only id__conversion and id_sucursal, and condicion
 * serves only the listing query.
 */
package Almacen;

import java.math.BigDecimal;

public class EConversionUnidades {

    /**
     * BigDecimal keeps the exact decimal scale of the quantities; both quantities go to the
     * database as they are, and no conversion arithmetic happens in this class.
     */
    private BigDecimal cANTIDAD__A__CONVERTIR;
    private BigDecimal cANTIDAD__CONVERTIDAD;
    /**
     * Costs of the stock in the base and destination units, sent just after the unit values.
     */
    private BigDecimal cOSTO__BASE;
    private BigDecimal cOSTO__DESTINO;
    /**
     * SQL fragment that list__unidades__convertidas appends verbatim after "select * from
     * v_conversion_unidades ", so it must begin with a where or order by clause; an empty string
     * lists every row.
     */
    private String condicion;
    private String descripcion_linea;
    /**
     * Kept as text, but Grabar turns a non-null value into a java.sql.Timestamp with
     * Timestamp.valueOf. It must therefore be in the JDBC form yyyy-mm-dd hh:mm:ss with an
     * optional fraction, or the save throws IllegalArgumentException before any database call.
     */
    private String fecha;
    /**
     * Document type ids of the NI and NS documents; they are boxed Integer, so they can stay null,
     * unlike the int fields that default to 0.
     */
    private Integer iD__COMPROBANTE_NI;
    private Integer iD__COMPROBANTE_NS;
    /**
     * Ids of the unit the stock is taken from and the unit it is converted into.
     */
    private Integer iD__UNIDAD__BASE;
    private Integer iD__UNIDAD__DESTINO;
    /**
     * Identifies the conversion: Anular sends it together with id_sucursal, and Grabar sends it
     * right after op.
     */
    private long id__conversion;
    private Integer id__tipocambio;
    /**
     * Boxed, so it can be null when no warehouse is chosen; id_sucursal is a primitive int and
     * defaults to 0.
     */
    private Integer id_almacen;
    private String id_cliente;
    private long id_direccion;
    private Integer id_igv;
    private int id_moneda;
    private String id_producto;
    private int id_sucursal;
    private String id_tranzaccion;
    /**
     * Typed Object; Grabar passes its toString(), or null when it is unset.
     */
    private Object id_usuario;
    private Object id_vendedor;
    private String nUMERO__NI;
    private String nUMERO__NS;
    /**
     * Sent as the first argument of fn_grabar_conversion_unidades; this class gives it no meaning
     * of its own.
     */
    private int op;
    private String sERIE__NI;
    private String sERIE__NS;
    /**
     * Values of the base and destination units, passed to the save function next to the two
     * quantities; nothing here checks that they agree with those quantities.
     */
    private BigDecimal vAL__UNIDAD__BASE;
    private BigDecimal vAL__UNIDAD__DESTINO;

    public String getCondicion() {
        return condicion;
    }

    public void setCANTIDAD__A__CONVERTIR(BigDecimal cANTIDAD__A__CONVERTIR) {
        this.cANTIDAD__A__CONVERTIR = cANTIDAD__A__CONVERTIR;
    }

    public void setCANTIDAD__CONVERTIDAD(BigDecimal cANTIDAD__CONVERTIDAD) {
        this.cANTIDAD__CONVERTIDAD = cANTIDAD__CONVERTIDAD;
    }

    public void setCOSTO__BASE(BigDecimal cOSTO__BASE) {
        this.cOSTO__BASE = cOSTO__BASE;
    }

    public void setCOSTO__DESTINO(BigDecimal cOSTO__DESTINO) {
        this.cOSTO__DESTINO = cOSTO__DESTINO;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setID__COMPROBANTE_NI(Integer iD__COMPROBANTE_NI) {
        this.iD__COMPROBANTE_NI = iD__COMPROBANTE_NI;
    }

    public void setID__COMPROBANTE_NS(Integer iD__COMPROBANTE_NS) {
        this.iD__COMPROBANTE_NS = iD__COMPROBANTE_NS;
    }

    public void setID__UNIDAD__BASE(Integer iD__UNIDAD__BASE) {
        this.iD__UNIDAD__BASE = iD__UNIDAD__BASE;
    }

    public void setID__UNIDAD__DESTINO(Integer iD__UNIDAD__DESTINO) {
        this.iD__UNIDAD__DESTINO = iD__UNIDAD__DESTINO;
    }

    public void setId__conversion(long id__conversion) {
        this.id__conversion = id__conversion;
    }

    public void setId__tipocambio(Integer id__tipocambio) {
        this.id__tipocambio = id__tipocambio;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_direccion(long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setId_igv(Integer id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(Object id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setNUMERO__NI(String nUMERO__NI) {
        this.nUMERO__NI = nUMERO__NI;
    }

    public void setNUMERO__NS(String nUMERO__NS) {
        this.nUMERO__NS = nUMERO__NS;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSERIE__NI(String sERIE__NI) {
        this.sERIE__NI = sERIE__NI;
    }

    public void setSERIE__NS(String sERIE__NS) {
        this.sERIE__NS = sERIE__NS;
    }

    public void setVAL__UNIDAD__BASE(BigDecimal vAL__UNIDAD__BASE) {
        this.vAL__UNIDAD__BASE = vAL__UNIDAD__BASE;
    }

    public void setVAL__UNIDAD__DESTINO(BigDecimal vAL__UNIDAD__DESTINO) {
        this.vAL__UNIDAD__DESTINO = vAL__UNIDAD__DESTINO;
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
