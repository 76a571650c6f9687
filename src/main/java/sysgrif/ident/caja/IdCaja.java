package sysgrif.ident.caja;

import Creditos.CuotaListEntity;
import Creditos.Ecuota;
import java.math.BigDecimal;
import java.util.List;
import sistema.ModelClass;

public class IdCaja {

    private String accion;
    private boolean anticipo_base;
    private boolean cheque;
    private boolean cobranzas;
    private String codigo;
    private String condicion;
    private String correo_liq;
    private List<CuotaListEntity> cuotaEntity;
    private boolean descargo;
    private String dni_cliente;
    private String doc_referencia;
    private String eje_x;
    private String eje_y;
    private boolean endosado;
    private Object fecha;
    private Object fecha_fin;
    private Object fecha_ini;
    private String fecha_liquidacion;
    private String fecha_mov;
    private String fecha_venta;
    private boolean genMov;
    private String glosa;
    private Object id_Colaborador;
    private String id_UsuarioAutoriza;
    private Integer id_caja_destino;
    private int id_caja_origen;
    private int id_centrocostos;
    private Integer id_comprobante_caja;
    private String id_concepto;
    private Integer id_credito;
    private int id_cuentabanco;
    private String[] id_cuotas;
    private int id_estado;
    private int id_facturacion;
    private String id_liquidacion;
    private Integer id_mesfinal;
    private Integer id_mesinicial;
    private Integer id_moneda;
    private Integer id_movcaja;
    private String id_personaingdiv;
    private Integer id_sucursal;
    private Integer id_sucursal_credito;
    private int id_sucursal_mov;
    private Integer id_tipocambio;
    private int id_tipocheque;
    private String id_tranzaccion;
    private Integer id_turno;
    private String id_usuario;
    private String id_vendedor;
    private BigDecimal imp_deposito;
    private BigDecimal imp_diferencia;
    private BigDecimal imp_efectivo;
    private BigDecimal imp_egreso;
    private BigDecimal imp_mora;
    private BigDecimal imp_moviento;
    private BigDecimal imp_notaabono;
    private BigDecimal imp_recibido;
    private BigDecimal imp_saldo_final;
    private BigDecimal imp_tarjeta;
    private BigDecimal imp_vuelto;
    private BigDecimal importe_mn;
    private BigDecimal importe_tc;
    private Object liquidacionId;
    private List<Ecuota> listCuotas;
    private ModelClass modelMov;
    private String nomape_cliente;
    private String nombreLargo;
    private String numero;
    private int op;
    private int op_contado;
    private int op_cred;
    private boolean pagos;
    private Object pcnombre;
    private Integer periodo;
    private boolean pronto_pago;
    private BigDecimal puntos;
    private String serie;
    private int signo;
    private String tabla;
    private boolean venta_contado;
    private boolean venta_credito;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setAnticipo_base(boolean p0) {
        this.anticipo_base = p0;
    }

    public void setCheque(boolean p0) {
        this.cheque = p0;
    }

    public void setCobranzas(boolean p0) {
        this.cobranzas = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCorreo_liq(String p0) {
        this.correo_liq = p0;
    }

    public void setCuotaEntity(List<CuotaListEntity> p0) {
        this.cuotaEntity = p0;
    }

    public void setDescargo(boolean p0) {
        this.descargo = p0;
    }

    public void setDni_cliente(String p0) {
        this.dni_cliente = p0;
    }

    public void setDoc_referencia(String p0) {
        this.doc_referencia = p0;
    }

    public void setEje_x(String p0) {
        this.eje_x = p0;
    }

    public void setEje_y(String p0) {
        this.eje_y = p0;
    }

    public void setEndosado(boolean p0) {
        this.endosado = p0;
    }

    public void setFecha(Object p0) {
        this.fecha = p0;
    }

    public void setFecha_fin(Object p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_ini(Object p0) {
        this.fecha_ini = p0;
    }

    public void setFecha_liquidacion(String p0) {
        this.fecha_liquidacion = p0;
    }

    public void setFecha_mov(String p0) {
        this.fecha_mov = p0;
    }

    public void setFecha_venta(String p0) {
        this.fecha_venta = p0;
    }

    public void setGenMov(boolean p0) {
        this.genMov = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_Colaborador(Object p0) {
        this.id_Colaborador = p0;
    }

    public void setId_UsuarioAutoriza(String p0) {
        this.id_UsuarioAutoriza = p0;
    }

    public void setId_caja_destino(Integer p0) {
        this.id_caja_destino = p0;
    }

    public void setId_caja_destino(int p0) {
        this.id_caja_destino = (int) p0;
    }

    public void setId_caja_origen(int p0) {
        this.id_caja_origen = p0;
    }

    public void setId_centrocostos(int p0) {
        this.id_centrocostos = p0;
    }

    public void setId_comprobante_caja(Integer p0) {
        this.id_comprobante_caja = p0;
    }

    public void setId_concepto(String p0) {
        this.id_concepto = p0;
    }

    public void setId_credito(Integer p0) {
        this.id_credito = p0;
    }

    public void setId_cuentabanco(int p0) {
        this.id_cuentabanco = p0;
    }

    public void setId_cuotas(String[] p0) {
        this.id_cuotas = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_facturacion(int p0) {
        this.id_facturacion = p0;
    }

    public void setId_liquidacion(String p0) {
        this.id_liquidacion = p0;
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

    public void setId_movcaja(Integer p0) {
        this.id_movcaja = p0;
    }

    public void setId_movcaja(int p0) {
        this.id_movcaja = (int) p0;
    }

    public void setId_personaingdiv(String p0) {
        this.id_personaingdiv = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = (int) p0;
    }

    public void setId_sucursal_credito(Integer p0) {
        this.id_sucursal_credito = p0;
    }

    public void setId_sucursal_mov(int p0) {
        this.id_sucursal_mov = p0;
    }

    public void setId_tipocambio(Integer p0) {
        this.id_tipocambio = p0;
    }

    public void setId_tipocambio(int p0) {
        this.id_tipocambio = (int) p0;
    }

    public void setId_tipocheque(int p0) {
        this.id_tipocheque = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_turno(Integer p0) {
        this.id_turno = p0;
    }

    public void setId_turno(Object p0) {
        this.id_turno = (Integer) p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setId_vendedor(String p0) {
        this.id_vendedor = p0;
    }

    public void setImp_deposito(BigDecimal p0) {
        this.imp_deposito = p0;
    }

    public void setImp_diferencia(BigDecimal p0) {
        this.imp_diferencia = p0;
    }

    public void setImp_efectivo(BigDecimal p0) {
        this.imp_efectivo = p0;
    }

    public void setImp_egreso(BigDecimal p0) {
        this.imp_egreso = p0;
    }

    public void setImp_mora(BigDecimal p0) {
        this.imp_mora = p0;
    }

    public void setImp_moviento(BigDecimal p0) {
        this.imp_moviento = p0;
    }

    public void setImp_notaabono(BigDecimal p0) {
        this.imp_notaabono = p0;
    }

    public void setImp_recibido(BigDecimal p0) {
        this.imp_recibido = p0;
    }

    public void setImp_saldo_final(BigDecimal p0) {
        this.imp_saldo_final = p0;
    }

    public void setImp_tarjeta(BigDecimal p0) {
        this.imp_tarjeta = p0;
    }

    public void setImp_vuelto(BigDecimal p0) {
        this.imp_vuelto = p0;
    }

    public void setImporte_mn(BigDecimal p0) {
        this.importe_mn = p0;
    }

    public void setImporte_tc(BigDecimal p0) {
        this.importe_tc = p0;
    }

    public void setLiquidacionId(Object p0) {
        this.liquidacionId = p0;
    }

    public void setListCuotas(List<Ecuota> p0) {
        this.listCuotas = p0;
    }

    public void setModelMov(ModelClass p0) {
        this.modelMov = p0;
    }

    public void setNomape_cliente(String p0) {
        this.nomape_cliente = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOp_contado(int p0) {
        this.op_contado = p0;
    }

    public void setOp_cred(int p0) {
        this.op_cred = p0;
    }

    public void setPagos(boolean p0) {
        this.pagos = p0;
    }

    public void setPcnombre(Object p0) {
        this.pcnombre = p0;
    }

    public void setPeriodo(Integer p0) {
        this.periodo = p0;
    }

    public void setPronto_pago(boolean p0) {
        this.pronto_pago = p0;
    }

    public void setPuntos(BigDecimal p0) {
        this.puntos = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSigno(int p0) {
        this.signo = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setVenta_contado(boolean p0) {
        this.venta_contado = p0;
    }

    public void setVenta_credito(boolean p0) {
        this.venta_credito = p0;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isAnticipo_base() {
        return anticipo_base;
    }

    public boolean isCheque() {
        return cheque;
    }

    public boolean isCobranzas() {
        return cobranzas;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCorreo_liq() {
        return correo_liq;
    }

    public List<CuotaListEntity> getCuotaEntity() {
        return cuotaEntity;
    }

    public boolean isDescargo() {
        return descargo;
    }

    public String getDni_cliente() {
        return dni_cliente;
    }

    public String getDoc_referencia() {
        return doc_referencia;
    }

    public String getEje_x() {
        return eje_x;
    }

    public String getEje_y() {
        return eje_y;
    }

    public boolean isEndosado() {
        return endosado;
    }

    public Object getFecha() {
        return fecha;
    }

    public Object getFecha_fin() {
        return fecha_fin;
    }

    public Object getFecha_ini() {
        return fecha_ini;
    }

    public String getFecha_liquidacion() {
        return fecha_liquidacion;
    }

    public String getFecha_mov() {
        return fecha_mov;
    }

    public String getFecha_venta() {
        return fecha_venta;
    }

    public boolean isGenMov() {
        return genMov;
    }

    public String getGlosa() {
        return glosa;
    }

    public Object getId_Colaborador() {
        return id_Colaborador;
    }

    public String getId_UsuarioAutoriza() {
        return id_UsuarioAutoriza;
    }

    public Integer getId_caja_destino() {
        return id_caja_destino;
    }

    public int getId_caja_origen() {
        return id_caja_origen;
    }

    public int getId_centrocostos() {
        return id_centrocostos;
    }

    public Integer getId_comprobante_caja() {
        return id_comprobante_caja;
    }

    public String getId_concepto() {
        return id_concepto;
    }

    public Integer getId_credito() {
        return id_credito;
    }

    public int getId_cuentabanco() {
        return id_cuentabanco;
    }

    public String[] getId_cuotas() {
        return id_cuotas;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_facturacion() {
        return id_facturacion;
    }

    public String getId_liquidacion() {
        return id_liquidacion;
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

    public Integer getId_movcaja() {
        return id_movcaja;
    }

    public String getId_personaingdiv() {
        return id_personaingdiv;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_sucursal_credito() {
        return id_sucursal_credito;
    }

    public int getId_sucursal_mov() {
        return id_sucursal_mov;
    }

    public Integer getId_tipocambio() {
        return id_tipocambio;
    }

    public int getId_tipocheque() {
        return id_tipocheque;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public Integer getId_turno() {
        return id_turno;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public BigDecimal getImp_deposito() {
        return imp_deposito;
    }

    public BigDecimal getImp_diferencia() {
        return imp_diferencia;
    }

    public BigDecimal getImp_efectivo() {
        return imp_efectivo;
    }

    public BigDecimal getImp_egreso() {
        return imp_egreso;
    }

    public BigDecimal getImp_mora() {
        return imp_mora;
    }

    public BigDecimal getImp_moviento() {
        return imp_moviento;
    }

    public BigDecimal getImp_notaabono() {
        return imp_notaabono;
    }

    public BigDecimal getImp_recibido() {
        return imp_recibido;
    }

    public BigDecimal getImp_saldo_final() {
        return imp_saldo_final;
    }

    public BigDecimal getImp_tarjeta() {
        return imp_tarjeta;
    }

    public BigDecimal getImp_vuelto() {
        return imp_vuelto;
    }

    public BigDecimal getImporte_mn() {
        return importe_mn;
    }

    public BigDecimal getImporte_tc() {
        return importe_tc;
    }

    public Object getLiquidacionId() {
        return liquidacionId;
    }

    public List<Ecuota> getListCuotas() {
        return listCuotas;
    }

    public ModelClass getModelMov() {
        return modelMov;
    }

    public String getNomape_cliente() {
        return nomape_cliente;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public int getOp_contado() {
        return op_contado;
    }

    public int getOp_cred() {
        return op_cred;
    }

    public boolean isPagos() {
        return pagos;
    }

    public Object getPcnombre() {
        return pcnombre;
    }

    public Integer getPeriodo() {
        return periodo;
    }

    public boolean isPronto_pago() {
        return pronto_pago;
    }

    public BigDecimal getPuntos() {
        return puntos;
    }

    public String getSerie() {
        return serie;
    }

    public int getSigno() {
        return signo;
    }

    public String getTabla() {
        return tabla;
    }

    public boolean isVenta_contado() {
        return venta_contado;
    }

    public boolean isVenta_credito() {
        return venta_credito;
    }
}
