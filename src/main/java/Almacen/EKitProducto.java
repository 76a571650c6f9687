package Almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

public class EKitProducto {

    private BigDecimal cantidad;
    private String descripcion_linea;
    private String fecha;
    private String glosa;
    private Integer iD__COMPROBANTE__NI;
    private Integer iD__COMPROBANTE__NS;
    private Integer id__comprobante__kit;
    private long id__kit;
    private Integer id_almacen;
    private String id_concepto;
    private int id_estado;
    private int id_igv;
    private int id_moneda;
    private String id_producto;
    private Integer id_sucursal;
    private int id_tipocambio;
    private Integer id_unidadventa;
    private Object id_usuario;
    private Object id_vendedor;
    private ModelClass modelo;
    private String nUMERO__NI;
    private String nUMERO__NS;
    private String numero__kit;
    private int op;
    private BigDecimal precio;
    private String sERIE__NI;
    private String sERIE__NS;
    private String serie__kit;

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setDescripcion_linea(String p0) {
        this.descripcion_linea = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setID__COMPROBANTE__NI(Integer p0) {
        this.iD__COMPROBANTE__NI = p0;
    }

    public void setID__COMPROBANTE__NS(Integer p0) {
        this.iD__COMPROBANTE__NS = p0;
    }

    public void setId__comprobante__kit(Integer p0) {
        this.id__comprobante__kit = p0;
    }

    public void setId__kit(long p0) {
        this.id__kit = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_concepto(String p0) {
        this.id_concepto = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_igv(int p0) {
        this.id_igv = p0;
    }

    public void setId_moneda(int p0) {
        this.id_moneda = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipocambio(int p0) {
        this.id_tipocambio = p0;
    }

    public void setId_unidadventa(Integer p0) {
        this.id_unidadventa = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(Object p0) {
        this.id_vendedor = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNUMERO__NI(String p0) {
        this.nUMERO__NI = p0;
    }

    public void setNUMERO__NS(String p0) {
        this.nUMERO__NS = p0;
    }

    public void setNumero__kit(String p0) {
        this.numero__kit = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPrecio(BigDecimal p0) {
        this.precio = p0;
    }

    public void setSERIE__NI(String p0) {
        this.sERIE__NI = p0;
    }

    public void setSERIE__NS(String p0) {
        this.sERIE__NS = p0;
    }

    public void setSerie__kit(String p0) {
        this.serie__kit = p0;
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
