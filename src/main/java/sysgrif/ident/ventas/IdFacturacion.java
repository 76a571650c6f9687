package sysgrif.ident.ventas;

import java.math.BigDecimal;
import java.util.ArrayList;
import sistema.ModelClass;

public class IdFacturacion {
    private int op_ordenproduccion;
    private Long id_ordenproduccion;
    private String idCanjedocumentos;
    private int op_canjedocumentos;
    private ModelClass modelMedidas;
    private String tipo_documento;
    private BigDecimal impBasePersepcion;
    private BigDecimal imp_icper;
    private String tipoFactura;
    private boolean anticipo;
    private ModelClass modelAnticipo;
    private boolean con_Anticipo;
    private ModelClass modelDatosAdicionales;
    private boolean flagNoDsctaStock;
    private boolean pendiente_despacho;
    private Integer id_facturacionref;
    private Integer id_sucursalref;
    private String ordenCompra;

    private String accion;
    private boolean actualiza_compra;
    private Integer anio;
    private boolean aprobar_lineacredito;
    private BigDecimal cantidad;
    private String code;
    private String condicion;
    private String condicion_contribuyente;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String descripcion_premio;
    private boolean descuenta_stock;
    private BigDecimal descuento;
    private String digestValue;
    private String estado_comprobante;
    private String estado_contribuyente;
    private String fec_aprobacion;
    private String fecha;
    private Object fechaDespacho;
    private String fecha_fin;
    private String fecha_ini;
    private String fecha_venta;
    private boolean genera_cupon;
    private String glosa;
    private Long id;
    private long idDespacho;
    private int idEstado;
    private long id_catalogo_dscto;
    private String id_cliente;
    private Integer id_comprobante;
    private Integer id_cotizapreventa;
    private String id_detatencion;
    private Long id_direccion;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_facturacion;
    private Integer id_igv;
    private long id_linea;
    private int id_lista_precio_dest;
    private int id_lista_precio_ori;
    private Integer id_mes;
    private long id_mesacomanda;
    private Integer id_mesfinal;
    private Integer id_mesinicial;
    private Integer id_moneda;
    private long id_objetivo;
    private int id_operacion;
    private Object id_pedido;
    private Integer id_periodo;
    private String id_producto;
    private String id_producto_dest;
    private String id_producto_ori;
    private Integer id_sucursal;
    private int id_sucursalpreventa;
    private Integer id_tipocambio;
    private Integer id_tipodscto;
    private Integer id_tipoobjetivo;
    private int id_tipoventa;
    private String id_tranzaccion;
    private Integer id_unidad_dest;
    private Integer id_unidad_ori;
    private Integer id_unidadventa;
    private Object id_usuario;
    private String id_vales;
    private String id_vendedor;
    private BigDecimal imp_ampliacion;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    private BigDecimal imp_percepcion;
    private BigDecimal imp_redondeo;
    private BigDecimal imp_total;
    private BigDecimal importe_obj;
    private BigDecimal limite_linea;
    private String message;
    private ModelClass modelSeries;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String nombre;
    private String numdoc_facturacion;
    private String numero;
    private String observaciones_sunat;
    private Object observation;
    private int op;
    private int op_vale;
    private ArrayList params;
    private boolean pendiente;
    private boolean porConsumo;
    private BigDecimal precio;
    private Long premio_id;
    private BigDecimal puntos;
    private String resumen_enviado_archivo;
    private int resumen_enviado_status;
    private Long resumen_id;
    private String resumen_ticket;
    private String serie;
    private String serie_facturacion;
    private String signatureValue;
    private boolean status;
    private String tabla;
    private BigDecimal tasa_persepcion;
    private Object tiket;
    private BigDecimal valor_venta;

    public String getCondicion() {
        return condicion;
    }

    public Object getObservation() {
        return observation;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setActualiza_compra(boolean p0) {
        this.actualiza_compra = p0;
    }

    public void setAnio(Integer p0) {
        this.anio = p0;
    }

    public void setAprobar_lineacredito(boolean p0) {
        this.aprobar_lineacredito = p0;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCode(String p0) {
        this.code = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCondicion_contribuyente(String p0) {
        this.condicion_contribuyente = p0;
    }

    public void setDIRECCION_CLIENTE(String p0) {
        this.dIRECCION_CLIENTE = p0;
    }

    public void setDNI_CLIENTE(String p0) {
        this.dNI_CLIENTE = p0;
    }

    public void setDescripcion_premio(String p0) {
        this.descripcion_premio = p0;
    }

    public void setDescuenta_stock(boolean p0) {
        this.descuenta_stock = p0;
    }

    public void setDescuento(BigDecimal p0) {
        this.descuento = p0;
    }

    public void setDigestValue(String p0) {
        this.digestValue = p0;
    }

    public void setEstado_comprobante(String p0) {
        this.estado_comprobante = p0;
    }

    public void setEstado_contribuyente(String p0) {
        this.estado_contribuyente = p0;
    }

    public void setFec_aprobacion(Object p0) {
        this.fec_aprobacion = (String) p0;
    }

    public void setFec_aprobacion(String p0) {
        this.fec_aprobacion = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFechaDespacho(Object p0) {
        this.fechaDespacho = p0;
    }

    public void setFecha_fin(String p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_ini(String p0) {
        this.fecha_ini = p0;
    }

    public void setFecha_venta(String p0) {
        this.fecha_venta = p0;
    }

    public void setGenera_cupon(boolean p0) {
        this.genera_cupon = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId(Long p0) {
        this.id = p0;
    }

    public void setId(long p0) {
        this.id = (long) p0;
    }

    public void setIdDespacho(long p0) {
        this.idDespacho = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_catalogo_dscto(long p0) {
        this.id_catalogo_dscto = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_comprobante(int p0) {
        this.id_comprobante = (int) p0;
    }

    public void setId_cotizapreventa(Integer p0) {
        this.id_cotizapreventa = p0;
    }

    public void setId_cotizapreventa(long p0) {
        this.id_cotizapreventa = (int) p0;
    }

    public void setId_detatencion(String p0) {
        this.id_detatencion = p0;
    }

    public void setId_direccion(Long p0) {
        this.id_direccion = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_facturacion(Integer p0) {
        this.id_facturacion = p0;
    }

    public void setId_facturacion(int p0) {
        this.id_facturacion = (int) p0;
    }

    public void setId_igv(Integer p0) {
        this.id_igv = p0;
    }

    public void setId_igv(int p0) {
        this.id_igv = (int) p0;
    }

    public void setId_linea(long p0) {
        this.id_linea = p0;
    }

    public void setId_lista_precio_dest(int p0) {
        this.id_lista_precio_dest = p0;
    }

    public void setId_lista_precio_ori(int p0) {
        this.id_lista_precio_ori = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_mesacomanda(long p0) {
        this.id_mesacomanda = p0;
    }

    public void setId_mesfinal(Integer p0) {
        this.id_mesfinal = p0;
    }

    public void setId_mesinicial(Integer p0) {
        this.id_mesinicial = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_moneda(int p0) {
        this.id_moneda = (int) p0;
    }

    public void setId_objetivo(long p0) {
        this.id_objetivo = p0;
    }

    public void setId_operacion(int p0) {
        this.id_operacion = p0;
    }

    public void setId_pedido(Object p0) {
        this.id_pedido = p0;
    }

    public void setId_periodo(Integer p0) {
        this.id_periodo = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_producto_dest(String p0) {
        this.id_producto_dest = p0;
    }

    public void setId_producto_ori(String p0) {
        this.id_producto_ori = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursal(Object p0) {
        this.id_sucursal = (Integer) p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = (int) p0;
    }

    public void setId_sucursalpreventa(int p0) {
        this.id_sucursalpreventa = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipocambio(int p0) {
        this.id_tipocambio = (int) p0;
    }

    public void setId_tipodscto(Integer p0) {
        this.id_tipodscto = p0;
    }

    public void setId_tipoobjetivo(Integer p0) {
        this.id_tipoobjetivo = p0;
    }

    public void setId_tipoventa(int p0) {
        this.id_tipoventa = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_unidad_dest(Integer p0) {
        this.id_unidad_dest = p0;
    }

    public void setId_unidad_ori(Integer p0) {
        this.id_unidad_ori = p0;
    }

    public void setId_unidadventa(Integer p0) {
        this.id_unidadventa = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setId_vales(String p0) {
        this.id_vales = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public void setImp_ampliacion(BigDecimal p0) {
        this.imp_ampliacion = p0;
    }

    public void setImp_bruto(BigDecimal p0) {
        this.imp_bruto = p0;
    }

    public void setImp_dscto(BigDecimal p0) {
        this.imp_dscto = p0;
    }

    public void setImp_igv(BigDecimal p0) {
        this.imp_igv = p0;
    }

    public void setImp_neto(BigDecimal p0) {
        this.imp_neto = p0;
    }

    public void setImp_percepcion(BigDecimal p0) {
        this.imp_percepcion = p0;
    }

    public void setImp_redondeo(BigDecimal p0) {
        this.imp_redondeo = p0;
    }

    public void setImp_total(BigDecimal p0) {
        this.imp_total = p0;
    }

    public void setImporte_obj(BigDecimal p0) {
        this.importe_obj = p0;
    }

    public void setLimite_linea(BigDecimal p0) {
        this.limite_linea = p0;
    }

    public void setMessage(String p0) {
        this.message = p0;
    }

    public void setModelSeries(ModelClass p0) {
        this.modelSeries = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNOMAPE_CLIENTE(String p0) {
        this.nOMAPE_CLIENTE = p0;
    }

    public void setNombre(String p0) {
        this.nombre = p0;
    }

    public void setNumdoc_facturacion(String p0) {
        this.numdoc_facturacion = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setObservaciones_sunat(String p0) {
        this.observaciones_sunat = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOp_vale(int p0) {
        this.op_vale = p0;
    }

    public void setParams(ArrayList p0) {
        this.params = p0;
    }

    public void setPendiente(boolean p0) {
        this.pendiente = p0;
    }

    public void setPorConsumo(boolean p0) {
        this.porConsumo = p0;
    }

    public void setPrecio(BigDecimal p0) {
        this.precio = p0;
    }

    public void setPremio_id(Long p0) {
        this.premio_id = p0;
    }

    public void setPuntos(BigDecimal p0) {
        this.puntos = p0;
    }

    public void setResumen_enviado_archivo(String p0) {
        this.resumen_enviado_archivo = p0;
    }

    public void setResumen_enviado_status(int p0) {
        this.resumen_enviado_status = p0;
    }

    public void setResumen_id(Long p0) {
        this.resumen_id = p0;
    }

    public void setResumen_ticket(String p0) {
        this.resumen_ticket = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSerie_facturacion(String p0) {
        this.serie_facturacion = p0;
    }

    public void setSignatureValue(String p0) {
        this.signatureValue = p0;
    }

    public void setStatus(boolean p0) {
        this.status = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setTasa_persepcion(BigDecimal p0) {
        this.tasa_persepcion = p0;
    }

    public void setTiket(Object p0) {
        this.tiket = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }

    public int getOp_ordenproduccion() {
        return op_ordenproduccion;
    }

    public void setOp_ordenproduccion(int op_ordenproduccion) {
        this.op_ordenproduccion = op_ordenproduccion;
    }

    public Long getId_ordenproduccion() {
        return id_ordenproduccion;
    }

    public void setId_ordenproduccion(Long id_ordenproduccion) {
        this.id_ordenproduccion = id_ordenproduccion;
    }

    public String getIdCanjedocumentos() {
        return idCanjedocumentos;
    }

    public void setIdCanjedocumentos(String idCanjedocumentos) {
        this.idCanjedocumentos = idCanjedocumentos;
    }

    public int getOp_canjedocumentos() {
        return op_canjedocumentos;
    }

    public void setOp_canjedocumentos(int op_canjedocumentos) {
        this.op_canjedocumentos = op_canjedocumentos;
    }

    public ModelClass getModelMedidas() {
        return modelMedidas;
    }

    public void setModelMedidas(ModelClass modelMedidas) {
        this.modelMedidas = modelMedidas;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public BigDecimal getImpBasePersepcion() {
        return impBasePersepcion;
    }

    public void setImpBasePersepcion(BigDecimal impBasePersepcion) {
        this.impBasePersepcion = impBasePersepcion;
    }

    public BigDecimal getImp_icper() {
        return imp_icper;
    }

    public void setImp_icper(BigDecimal imp_icper) {
        this.imp_icper = imp_icper;
    }

    public String getTipoFactura() {
        return tipoFactura;
    }

    public void setTipoFactura(String tipoFactura) {
        this.tipoFactura = tipoFactura;
    }

    public boolean isAnticipo() {
        return anticipo;
    }

    public void setAnticipo(boolean anticipo) {
        this.anticipo = anticipo;
    }

    public ModelClass getModelAnticipo() {
        return modelAnticipo;
    }

    public void setModelAnticipo(ModelClass modelAnticipo) {
        this.modelAnticipo = modelAnticipo;
    }

    public boolean isCon_Anticipo() {
        return con_Anticipo;
    }

    public void setCon_Anticipo(boolean con_Anticipo) {
        this.con_Anticipo = con_Anticipo;
    }

    public ModelClass getModelDatosAdicionales() {
        return modelDatosAdicionales;
    }

    public void setModelDatosAdicionales(ModelClass modelDatosAdicionales) {
        this.modelDatosAdicionales = modelDatosAdicionales;
    }

    public boolean isFlagNoDsctaStock() {
        return flagNoDsctaStock;
    }

    public void setFlagNoDsctaStock(boolean flagNoDsctaStock) {
        this.flagNoDsctaStock = flagNoDsctaStock;
    }

    public boolean isPendiente_despacho() {
        return pendiente_despacho;
    }

    public void setPendiente_despacho(boolean pendiente_despacho) {
        this.pendiente_despacho = pendiente_despacho;
    }

    public Integer getId_facturacionref() {
        return id_facturacionref;
    }

    public void setId_facturacionref(Integer id_facturacionref) {
        this.id_facturacionref = id_facturacionref;
    }

    public Integer getId_sucursalref() {
        return id_sucursalref;
    }

    public void setId_sucursalref(Integer id_sucursalref) {
        this.id_sucursalref = id_sucursalref;
    }

    public String getOrdenCompra() {
        return ordenCompra;
    }

    public void setOrdenCompra(String ordenCompra) {
        this.ordenCompra = ordenCompra;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isActualiza_compra() {
        return actualiza_compra;
    }

    public Integer getAnio() {
        return anio;
    }

    public boolean isAprobar_lineacredito() {
        return aprobar_lineacredito;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getCode() {
        return code;
    }

    public String getCondicion_contribuyente() {
        return condicion_contribuyente;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getDescripcion_premio() {
        return descripcion_premio;
    }

    public boolean isDescuenta_stock() {
        return descuenta_stock;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public String getDigestValue() {
        return digestValue;
    }

    public String getEstado_comprobante() {
        return estado_comprobante;
    }

    public String getEstado_contribuyente() {
        return estado_contribuyente;
    }

    public String getFec_aprobacion() {
        return fec_aprobacion;
    }

    public String getFecha() {
        return fecha;
    }

    public Object getFechaDespacho() {
        return fechaDespacho;
    }

    public String getFecha_fin() {
        return fecha_fin;
    }

    public String getFecha_ini() {
        return fecha_ini;
    }

    public String getFecha_venta() {
        return fecha_venta;
    }

    public boolean isGenera_cupon() {
        return genera_cupon;
    }

    public String getGlosa() {
        return glosa;
    }

    public Long getId() {
        return id;
    }

    public long getIdDespacho() {
        return idDespacho;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public long getId_catalogo_dscto() {
        return id_catalogo_dscto;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Integer getId_cotizapreventa() {
        return id_cotizapreventa;
    }

    public String getId_detatencion() {
        return id_detatencion;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_facturacion() {
        return id_facturacion;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    public long getId_linea() {
        return id_linea;
    }

    public int getId_lista_precio_dest() {
        return id_lista_precio_dest;
    }

    public int getId_lista_precio_ori() {
        return id_lista_precio_ori;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public long getId_mesacomanda() {
        return id_mesacomanda;
    }

    public Integer getId_mesfinal() {
        return id_mesfinal;
    }

    public Integer getId_mesinicial() {
        return id_mesinicial;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public long getId_objetivo() {
        return id_objetivo;
    }

    public int getId_operacion() {
        return id_operacion;
    }

    public Object getId_pedido() {
        return id_pedido;
    }

    public Integer getId_periodo() {
        return id_periodo;
    }

    public String getId_producto() {
        return id_producto;
    }

    public String getId_producto_dest() {
        return id_producto_dest;
    }

    public String getId_producto_ori() {
        return id_producto_ori;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_sucursalpreventa() {
        return id_sucursalpreventa;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_tipodscto() {
        return id_tipodscto;
    }

    public Integer getId_tipoobjetivo() {
        return id_tipoobjetivo;
    }

    public int getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Integer getId_unidad_dest() {
        return id_unidad_dest;
    }

    public Integer getId_unidad_ori() {
        return id_unidad_ori;
    }

    public Integer getId_unidadventa() {
        return id_unidadventa;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getId_vales() {
        return id_vales;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public BigDecimal getImp_ampliacion() {
        return imp_ampliacion;
    }

    public BigDecimal getImp_bruto() {
        return imp_bruto;
    }

    public BigDecimal getImp_dscto() {
        return imp_dscto;
    }

    public BigDecimal getImp_igv() {
        return imp_igv;
    }

    public BigDecimal getImp_neto() {
        return imp_neto;
    }

    public BigDecimal getImp_percepcion() {
        return imp_percepcion;
    }

    public BigDecimal getImp_redondeo() {
        return imp_redondeo;
    }

    public BigDecimal getImp_total() {
        return imp_total;
    }

    public BigDecimal getImporte_obj() {
        return importe_obj;
    }

    public BigDecimal getLimite_linea() {
        return limite_linea;
    }

    public String getMessage() {
        return message;
    }

    public ModelClass getModelSeries() {
        return modelSeries;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNOMAPE_CLIENTE() {
        return nOMAPE_CLIENTE;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNumdoc_facturacion() {
        return numdoc_facturacion;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservaciones_sunat() {
        return observaciones_sunat;
    }

    public int getOp() {
        return op;
    }

    public int getOp_vale() {
        return op_vale;
    }

    public ArrayList getParams() {
        return params;
    }

    public boolean isPendiente() {
        return pendiente;
    }

    public boolean isPorConsumo() {
        return porConsumo;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public Long getPremio_id() {
        return premio_id;
    }

    public BigDecimal getPuntos() {
        return puntos;
    }

    public String getResumen_enviado_archivo() {
        return resumen_enviado_archivo;
    }

    public int getResumen_enviado_status() {
        return resumen_enviado_status;
    }

    public Long getResumen_id() {
        return resumen_id;
    }

    public String getResumen_ticket() {
        return resumen_ticket;
    }

    public String getSerie() {
        return serie;
    }

    public String getSerie_facturacion() {
        return serie_facturacion;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public boolean isStatus() {
        return status;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getTasa_persepcion() {
        return tasa_persepcion;
    }

    public Object getTiket() {
        return tiket;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }
}
