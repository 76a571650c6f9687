package sistema;

import java.math.BigDecimal;
import java.util.ArrayList;

public class IdSistema {

    private String accion;
    private Integer anio;
    private String codigo;
    private String codigo_sunat;
    private String condicion;
    private String eje_x;
    private String eje_y;
    private boolean estado;
    private Object fecha;
    private String fecha_fin;
    private String fecha_ini;
    private Integer idEstado;
    private Integer id_almacen;
    private long id_configsucursal;
    private String id_distrito;
    private Integer id_empresa;
    private Integer id_mes;
    private Integer id_moneda;
    private String id_producto;
    private String id_provincia;
    private Integer id_sucursal;
    private String id_usuario;
    private int idflagconfig;
    private boolean inc_igv;
    private String nombreCorto;
    private String nombreLargo;
    private int op;
    private boolean operacion;
    private long orderId;
    private ArrayList params;
    private Object pcnombre;
    private boolean predeterminado;
    private String prefix;
    private boolean stock_cero;
    private boolean stock_menor_cero;
    private String tabla;
    private BigDecimal value;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setAnio(Integer p0) {
        this.anio = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCodigo_sunat(String p0) {
        this.codigo_sunat = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setEstado(boolean p0) {
        this.estado = p0;
    }

    public void setFecha(Object p0) {
        this.fecha = p0;
    }

    public void setFecha_fin(String p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_ini(String p0) {
        this.fecha_ini = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_configsucursal(long p0) {
        this.id_configsucursal = p0;
    }

    public void setId_distrito(String p0) {
        this.id_distrito = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_provincia(String p0) {
        this.id_provincia = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setIdflagconfig(int p0) {
        this.idflagconfig = p0;
    }

    public void setInc_igv(boolean p0) {
        this.inc_igv = p0;
    }

    public void setNombreCorto(String p0) {
        this.nombreCorto = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOperacion(boolean p0) {
        this.operacion = p0;
    }

    public void setOrderId(long p0) {
        this.orderId = p0;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setParams(ArrayList p0) {
        this.params = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setPredeterminado(boolean p0) {
        this.predeterminado = p0;
    }

    public void setPrefix(String p0) {
        this.prefix = p0;
    }

    public void setStock_cero(boolean p0) {
        this.stock_cero = p0;
    }

    public void setStock_menor_cero(boolean p0) {
        this.stock_menor_cero = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setValue(BigDecimal p0) {
        this.value = p0;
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
