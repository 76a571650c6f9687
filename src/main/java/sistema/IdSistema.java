/*
 * General parameter carrier passed to many logic methods: listing methods append getCondicion
 * verbatim after a view name, and LogConfiguracion.ParametroSucursal names six of its fields as
 * strings to Campos.get. Fields are plain and mutable with no checks, and most have a setter but
 * no getter.
 */
package sistema;

import java.math.BigDecimal;
import java.util.ArrayList;

public class IdSistema {

    private String accion;
    private Integer anio;
    private String codigo;
    private String codigo_sunat;
    /**
     * Appended verbatim after a view name by v_parametro_sucursal, v_config_sistema, v_tipovacuna
     * and the LogInfochacra listings; null becomes the word null in the query text, so callers
     * with no filter must still set a non-null value.
     */
    private String condicion;
    private String eje_x;
    private String eje_y;
    /**
     * One of the six names given to Campos.get in ParametroSucursal, with idflagconfig,
     * id_sucursal, operacion, value and id_usuario; those strings match these field names.
     */
    private boolean estado;
    /**
     * Typed Object, like pcnombre, so a reader must cast it.
     */
    private Object fecha;
    private String fecha_fin;
    private String fecha_ini;
    /**
     * Boxed state id, separate from the boolean estado; it has a getter while estado has none.
     */
    private Integer idEstado;
    private Integer id_almacen;
    /**
     * Both long fields, id_configsucursal and orderId, read 0 until set.
     */
    private long id_configsucursal;
    private String id_distrito;
    private Integer id_empresa;
    private Integer id_mes;
    private Integer id_moneda;
    private String id_producto;
    private String id_provincia;
    /**
     * Boxed, so null until set; also one of the names given to Campos.get.
     */
    private Integer id_sucursal;
    private String id_usuario;
    /**
     * Primitive, so 0 until set; it reaches ParametroSucursal through Campos.get by name.
     */
    private int idflagconfig;
    /**
     * inc_igv, stock_cero and stock_menor_cero are booleans that read false until set.
     */
    private boolean inc_igv;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    /**
     * Boolean, false until set; like estado, it has no getter.
     */
    private boolean operacion;
    private long orderId;
    /**
     * Raw ArrayList: its elements are unchecked Objects, and setParams keeps the caller's list
     * itself, so later changes to that list show here.
     */
    private ArrayList params;
    private Object pcnombre;
    private boolean predeterminado;
    private String prefix;
    private boolean stock_cero;
    private boolean stock_menor_cero;
    private String tabla;
    /**
     * BigDecimal, null until set; passed by name to Campos.get.
     */
    private BigDecimal value;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCodigo_sunat(String codigo_sunat) {
        this.codigo_sunat = codigo_sunat;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setFecha(Object fecha) {
        this.fecha = fecha;
    }

    public void setFecha_fin(String fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_ini(String fecha_ini) {
        this.fecha_ini = fecha_ini;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_configsucursal(long id_configsucursal) {
        this.id_configsucursal = id_configsucursal;
    }

    public void setId_distrito(String id_distrito) {
        this.id_distrito = id_distrito;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_provincia(String id_provincia) {
        this.id_provincia = id_provincia;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIdflagconfig(int idflagconfig) {
        this.idflagconfig = idflagconfig;
    }

    public void setInc_igv(boolean inc_igv) {
        this.inc_igv = inc_igv;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOperacion(boolean operacion) {
        this.operacion = operacion;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * orderId is the only long field with a getter.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setParams(ArrayList params) {
        this.params = params;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setStock_cero(boolean stock_cero) {
        this.stock_cero = stock_cero;
    }

    public void setStock_menor_cero(boolean stock_menor_cero) {
        this.stock_menor_cero = stock_menor_cero;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public int getOp() {
        return op;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public Integer getIdEstado() {
        return idEstado;
    }
}
