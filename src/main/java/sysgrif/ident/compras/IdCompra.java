/*
 * Carries the values of one purchase record as a mutable bean built on IdSistema: setters put
 * their arguments into private fields and getters return them, with no cross-field rule. Three
 * setters are marked @Override, so calls made through an IdSistema reference dispatch here and
 * write this class's fields. The only setters with logic are the Integer forms of setId_mes and
 * setId_sucursal, which turn null into 0 for their int fields. Several similarly named fields are
 * separate, so setting one never updates another, and unset fields keep Java defaults.
 */
package sysgrif.ident.compras;

import java.math.BigDecimal;
import sistema.IdSistema;
import sistema.ModelClass;

public class IdCompra extends IdSistema {

    /**
     * actualizaStock and actualiza_stock are two separate booleans with separate accessors;
     * writing one leaves the other unchanged, so a reader must use the same accessor pair the
     * writer used.
     */
    private boolean actualizaStock;
    private boolean actualiza_stock;
    private boolean actualizar_precios;
    private boolean afecta_stock;
    private boolean aplicaDsctoTotal;
    private boolean destinarventaconigv;
    /**
     * An Integer that may be null, unlike most of the int fields in this class, which start at 0.
     */
    private Integer dias_credito;
    private String doc_referencia;
    private int id_orden;
    private int id_sucursalorden;
    private BigDecimal imp_Isc;
    private BigDecimal imp_factor;
    private BigDecimal imp_flete;
    private BigDecimal imp_reintegro;
    private boolean mercaderia_transito;
    private ModelClass modelSeries;
    private boolean paga_flete;
    private BigDecimal peso;
    private boolean pesovolumen;
    private BigDecimal porcent_reintegro;
    /**
     * With two leading capitals, JavaBeans introspection keeps the property name exactly as
     * REFERENCIA_NCR instead of lower-casing its first letter.
     */
    private String REFERENCIA_NCR;
    private String referenicia_guia;
    private boolean reintegro_tributario;
    private boolean sujeto_percepcion;
    private BigDecimal tasa_persepcion;
    private BigDecimal tipo_cambio;

    private String accion;
    private boolean afecto_detraccion;
    /**
     * An Integer written by two setAnio overloads, so getAnio returns null until either one runs.
     */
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
    /**
     * Typed Object, unlike the String fec_ fields, so whatever type the caller stored must be cast
     * back on reading.
     */
    private Object fecha;
    private String fecha_pago;
    private String fecha_vecimiento;
    private boolean genera_letra;
    private String glosa;
    /**
     * id__compra (long) and id_compra (int) are separate fields; a value above 2147483647 fits
     * only in id__compra, and setting one never updates the other.
     */
    private long id__compra;
    private int id_compra;
    private int id_comprobante;
    private Long id_direccion;
    /**
     * Typed Object and written by both setId_empresa overloads; a value set as Integer 3 comes
     * back from getId_empresa as an Object that needs a cast.
     */
    private Object id_empresa;
    private int id_estado;
    private Integer id_igv;
    /**
     * Primitive int written by both setId_mes forms; 0 here means either never set or set through
     * the Integer form with null.
     */
    private int id_mes;
    private int id_moneda;
    private String id_movimientoNi;
    private int id_operacion;
    private String id_proveedor;
    private String id_responsable;
    /**
     * Primitive int, so setId_sucursal(Integer) can only store a number, mapping null to 0.
     */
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

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAfecto_detraccion(boolean afecto_detraccion) {
        this.afecto_detraccion = afecto_detraccion;
    }

    /**
     * Accepts null, leaving getAnio returning null.
     */
    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    /**
     * An exact primitive match wins over boxing, so setAnio(5) lands here and boxes 5 into the
     * Integer field; a null argument can only reach the Integer form.
     */
    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCredito(boolean credito) {
        this.credito = credito;
    }

    public void setEgreso(boolean egreso) {
        this.egreso = egreso;
    }

    public void setEgresoMovilidad(boolean egresoMovilidad) {
        this.egresoMovilidad = egresoMovilidad;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setFec_compra(String fec_compra) {
        this.fec_compra = fec_compra;
    }

    public void setFec_ingalmacen(String fec_ingalmacen) {
        this.fec_ingalmacen = fec_ingalmacen;
    }

    public void setFec_ingsistema(String fec_ingsistema) {
        this.fec_ingsistema = fec_ingsistema;
    }

    public void setFecha(Object fecha) {
        this.fecha = fecha;
    }

    public void setFecha_pago(String fecha_pago) {
        this.fecha_pago = fecha_pago;
    }

    public void setFecha_vecimiento(String fecha_vecimiento) {
        this.fecha_vecimiento = fecha_vecimiento;
    }

    public void setGenera_letra(boolean genera_letra) {
        this.genera_letra = genera_letra;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId__compra(long id__compra) {
        this.id__compra = id__compra;
    }

    public void setId_compra(int id_compra) {
        this.id_compra = id_compra;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    /**
     * A call whose argument has static type Integer resolves to the more specific
     * setId_empresa(Integer) instead; both forms write this same field.
     */
    public void setId_empresa(Object id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_igv(Integer id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_mes(int id_mes) {
        this.id_mes = id_mes;
    }

    /** The Integer form too (IdSistema has one), so frmNewCompra's month lands in the field that getId_mes reads. */
    @Override
    public void setId_mes(Integer id_mes) {
        // setId_mes(null) stores 0 and setId_mes(Integer.valueOf(7)) stores 7 by unboxing; without
        // the null check the unboxing of null would throw NullPointerException.
        this.id_mes = id_mes == null ? 0 : id_mes;
    }

    public void setId_moneda(int id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_movimientoNi(String id_movimientoNi) {
        this.id_movimientoNi = id_movimientoNi;
    }

    public void setId_operacion(int id_operacion) {
        this.id_operacion = id_operacion;
    }

    public void setId_proveedor(String id_proveedor) {
        this.id_proveedor = id_proveedor;
    }

    public void setId_responsable(String id_responsable) {
        this.id_responsable = id_responsable;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /** The Integer form too (IdSistema has one), so both land in the field that getId_sucursal reads. */
    @Override
    public void setId_sucursal(Integer id_sucursal) {
        // setId_sucursal(null) leaves getId_sucursal returning 0, which cannot be told apart from
        // a real 0.
        this.id_sucursal = id_sucursal == null ? 0 : id_sucursal;
    }

    /**
     * Writes the same Object field as setId_empresa(Object) and has no null mapping, so a null
     * argument makes getId_empresa return null.
     */
    @Override
    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipocompra(int id_tipocompra) {
        this.id_tipocompra = id_tipocompra;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImp_afecto(BigDecimal imp_afecto) {
        this.imp_afecto = imp_afecto;
    }

    public void setImp_bruto(BigDecimal imp_bruto) {
        this.imp_bruto = imp_bruto;
    }

    public void setImp_detraccion(BigDecimal imp_detraccion) {
        this.imp_detraccion = imp_detraccion;
    }

    public void setImp_dscto(BigDecimal imp_dscto) {
        this.imp_dscto = imp_dscto;
    }

    public void setImp_exonerado(BigDecimal imp_exonerado) {
        this.imp_exonerado = imp_exonerado;
    }

    public void setImp_igv(BigDecimal imp_igv) {
        this.imp_igv = imp_igv;
    }

    /**
     * No relation among imp_total, imp_bruto, imp_afecto, imp_igv, imp_dscto and the other amounts
     * is computed or checked; each holds whatever the caller set.
     */
    public void setImp_total(BigDecimal imp_total) {
        this.imp_total = imp_total;
    }

    public void setModelCuotas(ModelClass modelCuotas) {
        this.modelCuotas = modelCuotas;
    }

    public void setModelDoc(ModelClass modelDoc) {
        this.modelDoc = modelDoc;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNroOperacion_detraccion(String nroOperacion_detraccion) {
        this.nroOperacion_detraccion = nroOperacion_detraccion;
    }

    public void setNro_doc_compra(String nro_doc_compra) {
        this.nro_doc_compra = nro_doc_compra;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setPorcent_dcsto(BigDecimal porcent_dcsto) {
        this.porcent_dcsto = porcent_dcsto;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSerie_facturacion(String serie_facturacion) {
        this.serie_facturacion = serie_facturacion;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setValor_venta(BigDecimal valor_venta) {
        this.valor_venta = valor_venta;
    }

    public boolean isActualizaStock() {
        return actualizaStock;
    }

    public void setActualizaStock(boolean actualizaStock) {
        this.actualizaStock = actualizaStock;
    }

    public boolean isActualiza_stock() {
        return actualiza_stock;
    }

    public void setActualiza_stock(boolean actualiza_stock) {
        this.actualiza_stock = actualiza_stock;
    }

    public boolean isActualizar_precios() {
        return actualizar_precios;
    }

    public void setActualizar_precios(boolean actualizar_precios) {
        this.actualizar_precios = actualizar_precios;
    }

    public boolean isAfecta_stock() {
        return afecta_stock;
    }

    public void setAfecta_stock(boolean afecta_stock) {
        this.afecta_stock = afecta_stock;
    }

    public boolean isAplicaDsctoTotal() {
        return aplicaDsctoTotal;
    }

    public void setAplicaDsctoTotal(boolean aplicaDsctoTotal) {
        this.aplicaDsctoTotal = aplicaDsctoTotal;
    }

    public boolean isDestinarventaconigv() {
        return destinarventaconigv;
    }

    public void setDestinarventaconigv(boolean destinarventaconigv) {
        this.destinarventaconigv = destinarventaconigv;
    }

    public Integer getDias_credito() {
        return dias_credito;
    }

    /**
     * Accepts null, which getDias_credito then returns, so callers unboxing it into an int must
     * check first.
     */
    public void setDias_credito(Integer dias_credito) {
        this.dias_credito = dias_credito;
    }

    public String getDoc_referencia() {
        return doc_referencia;
    }

    public void setDoc_referencia(String doc_referencia) {
        this.doc_referencia = doc_referencia;
    }

    public int getId_orden() {
        return id_orden;
    }

    public void setId_orden(int id_orden) {
        this.id_orden = id_orden;
    }

    public int getId_sucursalorden() {
        return id_sucursalorden;
    }

    public void setId_sucursalorden(int id_sucursalorden) {
        this.id_sucursalorden = id_sucursalorden;
    }

    public BigDecimal getImp_Isc() {
        return imp_Isc;
    }

    public void setImp_Isc(BigDecimal imp_Isc) {
        this.imp_Isc = imp_Isc;
    }

    public BigDecimal getImp_factor() {
        return imp_factor;
    }

    public void setImp_factor(BigDecimal imp_factor) {
        this.imp_factor = imp_factor;
    }

    public BigDecimal getImp_flete() {
        return imp_flete;
    }

    public void setImp_flete(BigDecimal imp_flete) {
        this.imp_flete = imp_flete;
    }

    public BigDecimal getImp_reintegro() {
        return imp_reintegro;
    }

    public void setImp_reintegro(BigDecimal imp_reintegro) {
        this.imp_reintegro = imp_reintegro;
    }

    public boolean isMercaderia_transito() {
        return mercaderia_transito;
    }

    public void setMercaderia_transito(boolean mercaderia_transito) {
        this.mercaderia_transito = mercaderia_transito;
    }

    public ModelClass getModelSeries() {
        return modelSeries;
    }

    public void setModelSeries(ModelClass modelSeries) {
        this.modelSeries = modelSeries;
    }

    public boolean isPaga_flete() {
        return paga_flete;
    }

    public void setPaga_flete(boolean paga_flete) {
        this.paga_flete = paga_flete;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public boolean isPesovolumen() {
        return pesovolumen;
    }

    public void setPesovolumen(boolean pesovolumen) {
        this.pesovolumen = pesovolumen;
    }

    public BigDecimal getPorcent_reintegro() {
        return porcent_reintegro;
    }

    public void setPorcent_reintegro(BigDecimal porcent_reintegro) {
        this.porcent_reintegro = porcent_reintegro;
    }

    public String getREFERENCIA_NCR() {
        return REFERENCIA_NCR;
    }

    public void setREFERENCIA_NCR(String REFERENCIA_NCR) {
        this.REFERENCIA_NCR = REFERENCIA_NCR;
    }

    public String getReferenicia_guia() {
        return referenicia_guia;
    }

    public void setReferenicia_guia(String referenicia_guia) {
        this.referenicia_guia = referenicia_guia;
    }

    public boolean isReintegro_tributario() {
        return reintegro_tributario;
    }

    public void setReintegro_tributario(boolean reintegro_tributario) {
        this.reintegro_tributario = reintegro_tributario;
    }

    public boolean isSujeto_percepcion() {
        return sujeto_percepcion;
    }

    public void setSujeto_percepcion(boolean sujeto_percepcion) {
        this.sujeto_percepcion = sujeto_percepcion;
    }

    public BigDecimal getTasa_persepcion() {
        return tasa_persepcion;
    }

    public void setTasa_persepcion(BigDecimal tasa_persepcion) {
        this.tasa_persepcion = tasa_persepcion;
    }

    public BigDecimal getTipo_cambio() {
        return tipo_cambio;
    }

    /**
     * Keeps the BigDecimal as given, scale included: 3.850 and 3.85 compare equal under compareTo
     * but not under equals.
     */
    public void setTipo_cambio(BigDecimal tipo_cambio) {
        this.tipo_cambio = tipo_cambio;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isAfecto_detraccion() {
        return afecto_detraccion;
    }

    public Integer getAnio() {
        return anio;
    }

    public boolean isCredito() {
        return credito;
    }

    public boolean isEgreso() {
        return egreso;
    }

    public boolean isEgresoMovilidad() {
        return egresoMovilidad;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public String getFec_compra() {
        return fec_compra;
    }

    public String getFec_ingalmacen() {
        return fec_ingalmacen;
    }

    public String getFec_ingsistema() {
        return fec_ingsistema;
    }

    public Object getFecha() {
        return fecha;
    }

    public String getFecha_pago() {
        return fecha_pago;
    }

    public String getFecha_vecimiento() {
        return fecha_vecimiento;
    }

    public boolean isGenera_letra() {
        return genera_letra;
    }

    public String getGlosa() {
        return glosa;
    }

    /**
     * Returns 0 until setId__compra runs; it does not read id_compra.
     */
    public long getId__compra() {
        return id__compra;
    }

    public int getId_compra() {
        return id_compra;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    /**
     * Returns Object whichever setId_empresa form stored the value, so callers cast it back.
     */
    public Object getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    /**
     * Never null: the int field turns a null passed to setId_mes(Integer) into 0.
     */
    public int getId_mes() {
        return id_mes;
    }

    public int getId_moneda() {
        return id_moneda;
    }

    public String getId_movimientoNi() {
        return id_movimientoNi;
    }

    public int getId_operacion() {
        return id_operacion;
    }

    public String getId_proveedor() {
        return id_proveedor;
    }

    public String getId_responsable() {
        return id_responsable;
    }

    /**
     * Returns the int field that both setId_sucursal forms write, 0 when unset or set with null.
     */
    public int getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public int getId_tipocompra() {
        return id_tipocompra;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public BigDecimal getImp_afecto() {
        return imp_afecto;
    }

    public BigDecimal getImp_bruto() {
        return imp_bruto;
    }

    public BigDecimal getImp_detraccion() {
        return imp_detraccion;
    }

    public BigDecimal getImp_dscto() {
        return imp_dscto;
    }

    public BigDecimal getImp_exonerado() {
        return imp_exonerado;
    }

    public BigDecimal getImp_igv() {
        return imp_igv;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public ModelClass getModelCuotas() {
        return modelCuotas;
    }

    public ModelClass getModelDoc() {
        return modelDoc;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNroOperacion_detraccion() {
        return nroOperacion_detraccion;
    }

    public String getNro_doc_compra() {
        return nro_doc_compra;
    }

    public int getOp() {
        return op;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public BigDecimal getPorcent_dcsto() {
        return porcent_dcsto;
    }

    public String getSchema() {
        return schema;
    }

    public String getSerie_facturacion() {
        return serie_facturacion;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }

    /**
     * A long that stays 0 until setId_compra_ref runs, kept apart from both id_compra and
     * id__compra.
     */
    private long id_compra_ref;

    /** The purchase that a supplier credit note refers to. */
    public long getId_compra_ref() {
        return id_compra_ref;
    }

    /**
     * Stores the value without checking it against id__compra, id_compra or any other field.
     */
    public void setId_compra_ref(long id_compra_ref) {
        this.id_compra_ref = id_compra_ref;
    }
}
