package sysgrif.ident.common;

import java.math.BigDecimal;

public class IdCommon {

    private String accion;
    private boolean afecto_percepcion;
    private boolean ajustar;
    private String celular;
    private String codigo;
    private String codigo_establecimiento;
    private String comentario;
    private double compra;
    private String condicion;
    private boolean correoSSL;
    private String direccion;
    private String eje_x;
    private String eje_y;
    private String email;
    private String email_facturacion;
    private boolean emisor_electronico;
    private String endPointMobil;
    private boolean estado;
    private String fecha;
    private boolean genMobil;
    private Integer id;
    private int idEstado;
    private Integer idSucursal;
    private String idTransaccion;
    private String id_cliente;
    private Integer id_comprobante;
    private int id_configserie;
    private Long id_direccion;
    private Integer id_empresa;
    private Integer id_sector;
    private String id_ubigeo;
    private String id_usuario;
    private String idorigen;
    private boolean imp_directa;
    private String impresora;
    private String ip;
    private String mac;
    private BigDecimal mercado;
    private String nombreCorto;
    private String nombreLargo;
    private String nroResolusion;
    private Integer numero;
    private int numeroFin;
    private int numeroIni;
    private int op;
    private Object pcnombre;
    private String plantilla;
    private String plantilla_A4;
    private boolean plantilla_generica;
    private String port_facturacion;
    private boolean predeterminado;
    private BigDecimal presu_dias;
    private BigDecimal presupuesto;
    private String pwd_facturacion;
    private String pwd_services;
    private String pwd_sunat;
    private String rep_Legal;
    private String ruc;
    private String serie;
    private String serieImpres;
    private boolean serie_electronica;
    private String smtp_facturacion;
    private String tabla;
    private String telefono;
    private Object tipoTransac;
    private String uss_services;
    private String uss_sunat;
    private double venta;
    private boolean zona_exonerada;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setAfecto_percepcion(boolean p0) {
        this.afecto_percepcion = p0;
    }

    public void setAjustar(boolean p0) {
        this.ajustar = p0;
    }

    public void setCelular(String p0) {
        this.celular = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCodigo_establecimiento(String p0) {
        this.codigo_establecimiento = p0;
    }

    public void setComentario(String p0) {
        this.comentario = p0;
    }

    public void setCompra(double p0) {
        this.compra = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCorreoSSL(boolean p0) {
        this.correoSSL = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setEmail(String p0) {
        this.email = p0;
    }

    public void setEmail_facturacion(String p0) {
        this.email_facturacion = p0;
    }

    public void setEmisor_electronico(boolean p0) {
        this.emisor_electronico = p0;
    }

    public void setEndPointMobil(String p0) {
        this.endPointMobil = p0;
    }

    public void setEstado(boolean p0) {
        this.estado = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setGenMobil(boolean p0) {
        this.genMobil = p0;
    }

    public void setId(Integer p0) {
        this.id = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setIdSucursal(Integer p0) {
        this.idSucursal = p0;
    }

    public void setIdTransaccion(String p0) {
        this.idTransaccion = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_configserie(int p0) {
        this.id_configserie = p0;
    }

    public void setId_direccion(Long p0) {
        this.id_direccion = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_sector(Integer p0) {
        this.id_sector = p0;
    }

    public void setId_ubigeo(String p0) {
        this.id_ubigeo = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setIdorigen(String p0) {
        this.idorigen = p0;
    }

    public void setImp_directa(boolean p0) {
        this.imp_directa = p0;
    }

    public void setImpresora(String p0) {
        this.impresora = p0;
    }

    public void setIp(String p0) {
        this.ip = p0;
    }

    public void setMac(String p0) {
        this.mac = p0;
    }

    public void setMercado(BigDecimal p0) {
        this.mercado = p0;
    }

    public void setNombreCorto(String p0) {
        this.nombreCorto = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setNroResolusion(String p0) {
        this.nroResolusion = p0;
    }

    public void setNumero(Integer p0) {
        this.numero = p0;
    }

    public void setNumero(int p0) {
        this.numero = (int) p0;
    }

    public void setNumeroFin(int p0) {
        this.numeroFin = p0;
    }

    public void setNumeroIni(int p0) {
        this.numeroIni = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setPlantilla(String p0) {
        this.plantilla = p0;
    }

    public void setPlantilla_A4(String p0) {
        this.plantilla_A4 = p0;
    }

    public void setPlantilla_generica(boolean p0) {
        this.plantilla_generica = p0;
    }

    public void setPort_facturacion(String p0) {
        this.port_facturacion = p0;
    }

    public void setPredeterminado(boolean p0) {
        this.predeterminado = p0;
    }

    public void setPresu_dias(BigDecimal p0) {
        this.presu_dias = p0;
    }

    public void setPresupuesto(BigDecimal p0) {
        this.presupuesto = p0;
    }

    public void setPwd_facturacion(String p0) {
        this.pwd_facturacion = p0;
    }

    public void setPwd_services(String p0) {
        this.pwd_services = p0;
    }

    public void setPwd_sunat(String p0) {
        this.pwd_sunat = p0;
    }

    public void setRep_Legal(String p0) {
        this.rep_Legal = p0;
    }

    public void setRuc(String p0) {
        this.ruc = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSerieImpres(String p0) {
        this.serieImpres = p0;
    }

    public void setSerie_electronica(boolean p0) {
        this.serie_electronica = p0;
    }

    public void setSmtp_facturacion(String p0) {
        this.smtp_facturacion = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setTelefono(String p0) {
        this.telefono = p0;
    }

    public void setTipoTransac(Object p0) {
        this.tipoTransac = p0;
    }

    public void setUss_services(String p0) {
        this.uss_services = p0;
    }

    public void setUss_sunat(String p0) {
        this.uss_sunat = p0;
    }

    public void setVenta(double p0) {
        this.venta = p0;
    }

    public void setZona_exonerada(boolean p0) {
        this.zona_exonerada = p0;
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

    public int getIdEstado() {
        return idEstado;
    }

    public String getComentario() {
        return comentario;
    }
}
