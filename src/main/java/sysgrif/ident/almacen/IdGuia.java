package sysgrif.ident.almacen;

import java.math.BigDecimal;
import sistema.ModelClass;

public class IdGuia {

    private String accion;
    private String dIRECCION_CLIENTE;
    private String dNI_CLIENTE;
    private String direc_llegada;
    private String direc_partidad;
    private String doc_referencia;
    private String fec_initraslado;
    private String fecha;
    private String glosa;
    private String hora;
    private int id_Almdestino;
    private Integer id_ModalidadTraslado;
    private Long id_MovAlmacen;
    private int id_UnidadTransporte;
    private int id_almorigen;
    private String id_clientprov;
    private Object id_comprasventa;
    private Integer id_comprobante;
    private Integer id_dirclientprov;
    private int id_estado;
    private Integer id_facturacion;
    private Integer id_guia;
    private Integer id_guiaref;
    private int id_igv;
    private Integer id_moneda;
    private Integer id_motivo;
    private String id_movimiento;
    private Integer id_operacion;
    private Integer id_sucursal;
    private Integer id_sucursalfac;
    private Integer id_sucursalref;
    private int id_tipocambio;
    private Integer id_tipoventa;
    private String id_transportista;
    private String id_tranzaccion;
    private String id_usuario;
    private String id_vendedor;
    private BigDecimal imp_bruto;
    private BigDecimal imp_dscto;
    private BigDecimal imp_igv;
    private BigDecimal imp_neto;
    private boolean ingreso;
    private ModelClass modelSeries;
    private ModelClass modelo;
    private String nOMAPE_CLIENTE;
    private String nrocostinscrip;
    private String numero;
    private int op;
    private String placatransporte;
    private boolean salida;
    private String serie;
    private String tabla;
    private BigDecimal valor_venta;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setDIRECCION_CLIENTE(String p0) {
        this.dIRECCION_CLIENTE = p0;
    }

    public void setDNI_CLIENTE(String p0) {
        this.dNI_CLIENTE = p0;
    }

    public void setDirec_llegada(String p0) {
        this.direc_llegada = p0;
    }

    public void setDirec_partidad(String p0) {
        this.direc_partidad = p0;
    }

    public void setDoc_referencia(String p0) {
        this.doc_referencia = p0;
    }

    public void setFec_initraslado(String p0) {
        this.fec_initraslado = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setHora(String p0) {
        this.hora = p0;
    }

    public void setId_Almdestino(int p0) {
        this.id_Almdestino = p0;
    }

    public void setId_ModalidadTraslado(Integer p0) {
        this.id_ModalidadTraslado = p0;
    }

    public void setId_MovAlmacen(Long p0) {
        this.id_MovAlmacen = p0;
    }

    public void setId_UnidadTransporte(int p0) {
        this.id_UnidadTransporte = p0;
    }

    public void setId_almorigen(int p0) {
        this.id_almorigen = p0;
    }

    public void setId_clientprov(String p0) {
        this.id_clientprov = p0;
    }

    public void setId_comprasventa(Object p0) {
        this.id_comprasventa = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_comprobante(int p0) {
        this.id_comprobante = (int) p0;
    }

    public void setId_dirclientprov(Integer p0) {
        this.id_dirclientprov = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_facturacion(Integer p0) {
        this.id_facturacion = p0;
    }

    public void setId_guia(Integer p0) {
        this.id_guia = p0;
    }

    public void setId_guiaref(Integer p0) {
        this.id_guiaref = p0;
    }

    public void setId_igv(int p0) {
        this.id_igv = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_motivo(Integer p0) {
        this.id_motivo = p0;
    }

    public void setId_movimiento(String p0) {
        this.id_movimiento = p0;
    }

    public void setId_operacion(Integer p0) {
        this.id_operacion = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursalfac(Integer p0) {
        this.id_sucursalfac = p0;
    }

    public void setId_sucursalref(Integer p0) {
        this.id_sucursalref = p0;
    }

    public void setId_tipocambio(int p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipoventa(Integer p0) {
        this.id_tipoventa = p0;
    }

    public void setId_transportista(String p0) {
        this.id_transportista = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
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

    public void setIngreso(boolean p0) {
        this.ingreso = p0;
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

    public void setNrocostinscrip(String p0) {
        this.nrocostinscrip = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPlacatransporte(String p0) {
        this.placatransporte = p0;
    }

    public void setSalida(boolean p0) {
        this.salida = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setValor_venta(BigDecimal p0) {
        this.valor_venta = p0;
    }

    public String getAccion() {
        return accion;
    }

    public String getDIRECCION_CLIENTE() {
        return dIRECCION_CLIENTE;
    }

    public String getDNI_CLIENTE() {
        return dNI_CLIENTE;
    }

    public String getDirec_llegada() {
        return direc_llegada;
    }

    public String getDirec_partidad() {
        return direc_partidad;
    }

    public String getDoc_referencia() {
        return doc_referencia;
    }

    public String getFec_initraslado() {
        return fec_initraslado;
    }

    public String getFecha() {
        return fecha;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getHora() {
        return hora;
    }

    public int getId_Almdestino() {
        return id_Almdestino;
    }

    public Integer getId_ModalidadTraslado() {
        return id_ModalidadTraslado;
    }

    public Long getId_MovAlmacen() {
        return id_MovAlmacen;
    }

    public int getId_UnidadTransporte() {
        return id_UnidadTransporte;
    }

    public int getId_almorigen() {
        return id_almorigen;
    }

    public String getId_clientprov() {
        return id_clientprov;
    }

    public Object getId_comprasventa() {
        return id_comprasventa;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Integer getId_dirclientprov() {
        return id_dirclientprov;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_facturacion() {
        return id_facturacion;
    }

    public Integer getId_guia() {
        return id_guia;
    }

    public Integer getId_guiaref() {
        return id_guiaref;
    }

    public int getId_igv() {
        return id_igv;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Integer getId_motivo() {
        return id_motivo;
    }

    public String getId_movimiento() {
        return id_movimiento;
    }

    public Integer getId_operacion() {
        return id_operacion;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_sucursalfac() {
        return id_sucursalfac;
    }

    public Integer getId_sucursalref() {
        return id_sucursalref;
    }

    public int getId_tipocambio() {
        return id_tipocambio;
    }

    public Integer getId_tipoventa() {
        return id_tipoventa;
    }

    public String getId_transportista() {
        return id_transportista;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getId_vendedor() {
        return id_vendedor;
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

    public boolean isIngreso() {
        return ingreso;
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

    public String getNrocostinscrip() {
        return nrocostinscrip;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public String getPlacatransporte() {
        return placatransporte;
    }

    public boolean isSalida() {
        return salida;
    }

    public String getSerie() {
        return serie;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getValor_venta() {
        return valor_venta;
    }
}
