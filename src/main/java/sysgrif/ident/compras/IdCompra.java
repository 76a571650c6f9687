package sysgrif.ident.compras;

import java.math.BigDecimal;
import sistema.IdSistema;
import sistema.ModelClass;

public class IdCompra extends IdSistema {

    private String accion;
    private boolean afecto_detraccion;
    private Integer anio;
    private String condicion;
    private boolean credito;
    private boolean egreso;
    private boolean egresoMovilidad;
    private String eje_x;
    private String eje_y;
    private String fec_compra;
    private String fec_ingalmacen;
    private String fec_ingsistema;
    private Object fecha;
    private String fecha_pago;
    private String fecha_vecimiento;
    private boolean genera_letra;
    private String glosa;
    private long id__compra;
    private int id_compra;
    private int id_comprobante;
    private Long id_direccion;
    private Object id_empresa;
    private int id_estado;
    private Integer id_igv;
    private int id_mes;
    private int id_moneda;
    private String id_movimientoNi;
    private int id_operacion;
    private String id_proveedor;
    private String id_responsable;
    private int id_sucursal;
    private Integer id_tipocambio;
    private int id_tipocompra;
    private String id_tranzaccion;
    private String id_usuario;
    private BigDecimal imp_afecto;
    private BigDecimal imp_bruto;
    private BigDecimal imp_detraccion;
    private BigDecimal imp_dscto;
    private BigDecimal imp_exonerado;
    private BigDecimal imp_igv;
    private BigDecimal imp_total;
    private ModelClass modelCuotas;
    private ModelClass modelDoc;
    private ModelClass modelo;
    private String nroOperacion_detraccion;
    private String nro_doc_compra;
    private int op;
    private Object pcnombre;
    private BigDecimal porcent_dcsto;
    private String schema;
    private String serie_facturacion;
    private String tabla;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setAfecto_detraccion(boolean p0) {
        this.afecto_detraccion = p0;
    }

    public void setAnio(Integer p0) {
        this.anio = p0;
    }

    public void setAnio(int p0) {
        this.anio = (int) p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCredito(boolean p0) {
        this.credito = p0;
    }

    public void setEgreso(boolean p0) {
        this.egreso = p0;
    }

    public void setEgresoMovilidad(boolean p0) {
        this.egresoMovilidad = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setFec_compra(String p0) {
        this.fec_compra = p0;
    }

    public void setFec_ingalmacen(String p0) {
        this.fec_ingalmacen = p0;
    }

    public void setFec_ingsistema(String p0) {
        this.fec_ingsistema = p0;
    }

    public void setFecha(Object p0) {
        this.fecha = p0;
    }

    public void setFecha_pago(String p0) {
        this.fecha_pago = p0;
    }

    public void setFecha_vecimiento(String p0) {
        this.fecha_vecimiento = p0;
    }

    public void setGenera_letra(boolean p0) {
        this.genera_letra = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId__compra(long p0) {
        this.id__compra = p0;
    }

    public void setId_compra(int p0) {
        this.id_compra = p0;
    }

    public void setId_comprobante(int p0) {
        this.id_comprobante = p0;
    }

    public void setId_direccion(Long p0) {
        this.id_direccion = p0;
    }

    public void setId_empresa(Object p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_igv(Integer p0) {
        this.id_igv = p0;
    }

    public void setId_mes(int p0) {
        this.id_mes = p0;
    }

    public void setId_moneda(int p0) {
        this.id_moneda = p0;
    }

    public void setId_movimientoNi(String p0) {
        this.id_movimientoNi = p0;
    }

    public void setId_operacion(int p0) {
        this.id_operacion = p0;
    }

    public void setId_proveedor(String p0) {
        this.id_proveedor = p0;
    }

    public void setId_responsable(String p0) {
        this.id_responsable = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipocompra(int p0) {
        this.id_tipocompra = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setImp_afecto(BigDecimal p0) {
        this.imp_afecto = p0;
    }

    public void setImp_bruto(BigDecimal p0) {
        this.imp_bruto = p0;
    }

    public void setImp_detraccion(BigDecimal p0) {
        this.imp_detraccion = p0;
    }

    public void setImp_dscto(BigDecimal p0) {
        this.imp_dscto = p0;
    }

    public void setImp_exonerado(BigDecimal p0) {
        this.imp_exonerado = p0;
    }

    public void setImp_igv(BigDecimal p0) {
        this.imp_igv = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setModelCuotas(ModelClass p0) {
        this.modelCuotas = p0;
    }

    public void setModelDoc(ModelClass p0) {
        this.modelDoc = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNroOperacion_detraccion(String p0) {
        this.nroOperacion_detraccion = p0;
    }

    public void setNro_doc_compra(String p0) {
        this.nro_doc_compra = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setPorcent_dcsto(BigDecimal p0) {
        this.porcent_dcsto = p0;
    }

    public void setSchema(String p0) {
        this.schema = p0;
    }

    public void setSerie_facturacion(String p0) {
        this.serie_facturacion = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }
}
