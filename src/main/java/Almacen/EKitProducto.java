/*
 * Carries one kit assembly request from the kit form to LKitProducto.GrabarKit. It holds the
 * branch and warehouse, the kit product with its unit of sale, quantity and price, the concept,
 * and three documents: the kit's own document and the NI and NS notes, each as a type id, serie
 * and numero. It also holds the date, gloss, user and the component grid as a ModelClass. The
 * class is a plain holder with no logic. Its fields are set one by one, and GrabarKit reads them
 * in a fixed order to build the database call.
 */
package Almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

public class EKitProducto {

    /**
     * BigDecimal keeps the exact scale of quantity and price; both are handed to fn_grabar_kit
     * unchanged.
     */
    private BigDecimal cantidad;
    private String descripcion_linea;
    /**
     * Passed to fn_grabar_kit as the text itself. Unlike EConversionUnidades, no Timestamp parsing
     * happens on the Java side.
     */
    private String fecha;
    private String glosa;
    /**
     * Type ids of the NI and NS documents; they are boxed, so they may stay null.
     */
    private Integer iD__COMPROBANTE__NI;
    private Integer iD__COMPROBANTE__NS;
    /**
     * Type id of the kit's own document, paired with serie__kit and numero__kit in the call.
     */
    private Integer id__comprobante__kit;
    private long id__kit;
    /**
     * id_almacen and id_sucursal are boxed and may be null, while the int fields such as id_estado
     * default to 0.
     */
    private Integer id_almacen;
    /**
     * Concept id, passed as text right after precio.
     */
    private String id_concepto;
    private int id_estado;
    private int id_igv;
    private int id_moneda;
    private String id_producto;
    private Integer id_sucursal;
    private int id_tipocambio;
    private Integer id_unidadventa;
    /**
     * Any object; GrabarKit passes its toString(), or null when it is unset.
     */
    private Object id_usuario;
    private Object id_vendedor;
    /**
     * The component grid. GrabarKit serializes the whole model with DataSet.toJson and sends the
     * literal "[]" when it is null, so the function receives an empty JSON array instead of null.
     */
    private ModelClass modelo;
    private String nUMERO__NI;
    private String nUMERO__NS;
    private String numero__kit;
    private int op;
    private BigDecimal precio;
    private String sERIE__NI;
    private String sERIE__NS;
    /**
     * serie__kit and numero__kit are text, so leading zeros in the number are kept as typed.
     */
    private String serie__kit;

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setDescripcion_linea(String descripcion_linea) {
        this.descripcion_linea = descripcion_linea;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setID__COMPROBANTE__NI(Integer iD__COMPROBANTE__NI) {
        this.iD__COMPROBANTE__NI = iD__COMPROBANTE__NI;
    }

    public void setID__COMPROBANTE__NS(Integer iD__COMPROBANTE__NS) {
        this.iD__COMPROBANTE__NS = iD__COMPROBANTE__NS;
    }

    public void setId__comprobante__kit(Integer id__comprobante__kit) {
        this.id__comprobante__kit = id__comprobante__kit;
    }

    public void setId__kit(long id__kit) {
        this.id__kit = id__kit;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_concepto(String id_concepto) {
        this.id_concepto = id_concepto;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_igv(int id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tipocambio(int id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_unidadventa(Integer id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(Object id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNUMERO__NI(String nUMERO__NI) {
        this.nUMERO__NI = nUMERO__NI;
    }

    public void setNUMERO__NS(String nUMERO__NS) {
        this.nUMERO__NS = nUMERO__NS;
    }

    public void setNumero__kit(String numero__kit) {
        this.numero__kit = numero__kit;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    public void setSERIE__NI(String sERIE__NI) {
        this.sERIE__NI = sERIE__NI;
    }

    public void setSERIE__NS(String sERIE__NS) {
        this.sERIE__NS = sERIE__NS;
    }

    public void setSerie__kit(String serie__kit) {
        this.serie__kit = serie__kit;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getDescripcion_linea() {
        return descripcion_linea;
    }

    public String getFecha() {
        return fecha;
    }

    public String getGlosa() {
        return glosa;
    }

    public Integer getID__COMPROBANTE__NI() {
        return iD__COMPROBANTE__NI;
    }

    public Integer getID__COMPROBANTE__NS() {
        return iD__COMPROBANTE__NS;
    }

    public Integer getId__comprobante__kit() {
        return id__comprobante__kit;
    }

    public long getId__kit() {
        return id__kit;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public String getId_concepto() {
        return id_concepto;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_igv() {
        return id_igv;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public String getId_producto() {
        return id_producto;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_unidadventa() {
        return id_unidadventa;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public Object getId_vendedor() {
        return id_vendedor;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNUMERO__NI() {
        return nUMERO__NI;
    }

    public String getNUMERO__NS() {
        return nUMERO__NS;
    }

    public String getNumero__kit() {
        return numero__kit;
    }

    public int getOp() {
        return op;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public String getSERIE__NI() {
        return sERIE__NI;
    }

    public String getSERIE__NS() {
        return sERIE__NS;
    }

    public String getSerie__kit() {
        return serie__kit;
    }
}
