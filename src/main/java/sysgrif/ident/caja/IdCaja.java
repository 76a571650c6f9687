/*
 * Carries a flat set of values as a mutable bean: each private field has a public getter or
 * is-accessor that returns it and at least one public setter that stores into it, with no
 * validation or derived value. The fields are the only state, so setters and getters may run in
 * any order. Five fields have two setters each: id_caja_destino, id_movcaja, id_sucursal and
 * id_tipocambio take an int or an Integer, and id_turno takes an Integer or an Object that it
 * casts. Primitive int and boolean fields read as 0 or false until set; every other field reads as
 * null.
 */
package sysgrif.ident.caja;

import Creditos.CuotaListEntity;
import Creditos.Ecuota;
import java.math.BigDecimal;
import java.util.List;
import sistema.ModelClass;

/**
 * No constructor is declared, so a new instance starts with every field at its Java default.
 */
public class IdCaja {

    private String accion;
    private boolean anticipo_base;
    private boolean cheque;
    private boolean cobranzas;
    private String codigo;
    private String condicion;
    private String correo_liq;
    /**
     * cuotaEntity, listCuotas and id_cuotas hold the List or array passed to their setters by
     * reference; the bean makes no copy, so later changes made through any holder of that List or
     * array are seen by every other holder.
     */
    private List<CuotaListEntity> cuotaEntity;
    private boolean descargo;
    private String dni_cliente;
    private String doc_referencia;
    private String eje_x;
    private String eje_y;
    private boolean endosado;
    /**
     * fecha, fecha_fin and fecha_ini are typed Object, while fecha_liquidacion, fecha_mov and
     * fecha_venta are Strings; nothing here converts between them, so callers of the Object
     * getters must cast.
     */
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
    /**
     * Integer, so it can be null, unlike id_caja_origen below, which is a primitive int and reads
     * 0 when unset.
     */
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
    /**
     * Written by both setId_turno overloads; the Object overload narrows its argument with a cast.
     */
    private Integer id_turno;
    private String id_usuario;
    private String id_vendedor;
    /**
     * The imp_ and importe_ amounts are independent BigDecimals with no arithmetic between them;
     * for example imp_recibido 100 and imp_efectivo 80 leave imp_vuelto null, not 20, until
     * setImp_vuelto is called.
     */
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
    /**
     * op, op_contado and op_cred are three separate ints; setting one does not touch the others,
     * and each reads 0 until set.
     */
    private int op;
    private int op_contado;
    private int op_cred;
    private boolean pagos;
    private Object pcnombre;
    private Integer periodo;
    private boolean pronto_pago;
    private BigDecimal puntos;
    private String serie;
    /**
     * Stored as a plain int; no method here multiplies an amount by it or limits it to particular
     * values.
     */
    private int signo;
    private String tabla;
    /**
     * venta_contado and venta_credito are separate flags, as are cheque, pagos and the other
     * booleans; no setter changes any flag other than its own.
     */
    private boolean venta_contado;
    private boolean venta_credito;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAnticipo_base(boolean anticipo_base) {
        this.anticipo_base = anticipo_base;
    }

    public void setCheque(boolean cheque) {
        this.cheque = cheque;
    }

    public void setCobranzas(boolean cobranzas) {
        this.cobranzas = cobranzas;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCorreo_liq(String correo_liq) {
        this.correo_liq = correo_liq;
    }

    public void setCuotaEntity(List<CuotaListEntity> cuotaEntity) {
        this.cuotaEntity = cuotaEntity;
    }

    public void setDescargo(boolean descargo) {
        this.descargo = descargo;
    }

    public void setDni_cliente(String dni_cliente) {
        this.dni_cliente = dni_cliente;
    }

    public void setDoc_referencia(String doc_referencia) {
        this.doc_referencia = doc_referencia;
    }

    public void setEje_x(String eje_x) {
        this.eje_x = eje_x;
    }

    public void setEje_y(String eje_y) {
        this.eje_y = eje_y;
    }

    public void setEndosado(boolean endosado) {
        this.endosado = endosado;
    }

    public void setFecha(Object fecha) {
        this.fecha = fecha;
    }

    public void setFecha_fin(Object fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_ini(Object fecha_ini) {
        this.fecha_ini = fecha_ini;
    }

    public void setFecha_liquidacion(String fecha_liquidacion) {
        this.fecha_liquidacion = fecha_liquidacion;
    }

    public void setFecha_mov(String fecha_mov) {
        this.fecha_mov = fecha_mov;
    }

    public void setFecha_venta(String fecha_venta) {
        this.fecha_venta = fecha_venta;
    }

    public void setGenMov(boolean genMov) {
        this.genMov = genMov;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_Colaborador(Object id_Colaborador) {
        this.id_Colaborador = id_Colaborador;
    }

    public void setId_UsuarioAutoriza(String id_UsuarioAutoriza) {
        this.id_UsuarioAutoriza = id_UsuarioAutoriza;
    }

    /**
     * Chosen when the argument's static type is Integer or the argument is a null literal; null
     * clears the field.
     */
    public void setId_caja_destino(Integer id_caja_destino) {
        this.id_caja_destino = id_caja_destino;
    }

    /**
     * Chosen for an int argument, which is boxed into the Integer field; setId_caja_destino(4) and
     * setId_caja_destino(Integer.valueOf(4)) both leave 4.
     */
    public void setId_caja_destino(int id_caja_destino) {
        this.id_caja_destino = id_caja_destino;
    }

    public void setId_caja_origen(int id_caja_origen) {
        this.id_caja_origen = id_caja_origen;
    }

    public void setId_centrocostos(int id_centrocostos) {
        this.id_centrocostos = id_centrocostos;
    }

    public void setId_comprobante_caja(Integer id_comprobante_caja) {
        this.id_comprobante_caja = id_comprobante_caja;
    }

    public void setId_concepto(String id_concepto) {
        this.id_concepto = id_concepto;
    }

    public void setId_credito(Integer id_credito) {
        this.id_credito = id_credito;
    }

    public void setId_cuentabanco(int id_cuentabanco) {
        this.id_cuentabanco = id_cuentabanco;
    }

    /**
     * Keeps the caller's array itself; a null argument stores null, and an empty array stays
     * empty.
     */
    public void setId_cuotas(String[] id_cuotas) {
        this.id_cuotas = id_cuotas;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_facturacion(int id_facturacion) {
        this.id_facturacion = id_facturacion;
    }

    public void setId_liquidacion(String id_liquidacion) {
        this.id_liquidacion = id_liquidacion;
    }

    public void setId_mesfinal(Integer id_mesfinal) {
        this.id_mesfinal = id_mesfinal;
    }

    public void setId_mesinicial(Integer id_mesinicial) {
        this.id_mesinicial = id_mesinicial;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_movcaja(Integer id_movcaja) {
        this.id_movcaja = id_movcaja;
    }

    /**
     * The int overload of the setter above; it boxes its argument, so the field cannot become null
     * through this path.
     */
    public void setId_movcaja(int id_movcaja) {
        this.id_movcaja = id_movcaja;
    }

    public void setId_personaingdiv(String id_personaingdiv) {
        this.id_personaingdiv = id_personaingdiv;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    /**
     * Same pairing as for id_caja_destino: an int argument lands here and is boxed into
     * id_sucursal.
     */
    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_sucursal_credito(Integer id_sucursal_credito) {
        this.id_sucursal_credito = id_sucursal_credito;
    }

    public void setId_sucursal_mov(int id_sucursal_mov) {
        this.id_sucursal_mov = id_sucursal_mov;
    }

    public void setId_tipocambio(Integer id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    /**
     * The int overload; after it runs, getId_tipocambio does not return null unless the Integer
     * overload later stores null.
     */
    public void setId_tipocambio(int id_tipocambio) {
        this.id_tipocambio = id_tipocambio;
    }

    public void setId_tipocheque(int id_tipocheque) {
        this.id_tipocheque = id_tipocheque;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    /**
     * Picked at compile time whenever the argument's static type is Integer, including a null
     * literal.
     */
    public void setId_turno(Integer id_turno) {
        this.id_turno = id_turno;
    }

    /**
     * Picked when the argument's static type is Object or another non-Integer type. The cast
     * succeeds only for an Integer or null: passing Integer 5 stores 5 and null stores null, while
     * a Long 5L or the String "5" throws ClassCastException and leaves id_turno unchanged.
     */
    public void setId_turno(Object id_turno) {
        this.id_turno = (Integer) id_turno;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }

    public void setImp_deposito(BigDecimal imp_deposito) {
        this.imp_deposito = imp_deposito;
    }

    public void setImp_diferencia(BigDecimal imp_diferencia) {
        this.imp_diferencia = imp_diferencia;
    }

    public void setImp_efectivo(BigDecimal imp_efectivo) {
        this.imp_efectivo = imp_efectivo;
    }

    public void setImp_egreso(BigDecimal imp_egreso) {
        this.imp_egreso = imp_egreso;
    }

    public void setImp_mora(BigDecimal imp_mora) {
        this.imp_mora = imp_mora;
    }

    public void setImp_moviento(BigDecimal imp_moviento) {
        this.imp_moviento = imp_moviento;
    }

    public void setImp_notaabono(BigDecimal imp_notaabono) {
        this.imp_notaabono = imp_notaabono;
    }

    public void setImp_recibido(BigDecimal imp_recibido) {
        this.imp_recibido = imp_recibido;
    }

    public void setImp_saldo_final(BigDecimal imp_saldo_final) {
        this.imp_saldo_final = imp_saldo_final;
    }

    public void setImp_tarjeta(BigDecimal imp_tarjeta) {
        this.imp_tarjeta = imp_tarjeta;
    }

    public void setImp_vuelto(BigDecimal imp_vuelto) {
        this.imp_vuelto = imp_vuelto;
    }

    public void setImporte_mn(BigDecimal importe_mn) {
        this.importe_mn = importe_mn;
    }

    public void setImporte_tc(BigDecimal importe_tc) {
        this.importe_tc = importe_tc;
    }

    public void setLiquidacionId(Object liquidacionId) {
        this.liquidacionId = liquidacionId;
    }

    /**
     * Stores the List reference as given, so it is shared in the same way as cuotaEntity.
     */
    public void setListCuotas(List<Ecuota> listCuotas) {
        this.listCuotas = listCuotas;
    }

    /**
     * Stores the ModelClass reference as given, not a copy.
     */
    public void setModelMov(ModelClass modelMov) {
        this.modelMov = modelMov;
    }

    public void setNomape_cliente(String nomape_cliente) {
        this.nomape_cliente = nomape_cliente;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOp_contado(int op_contado) {
        this.op_contado = op_contado;
    }

    public void setOp_cred(int op_cred) {
        this.op_cred = op_cred;
    }

    public void setPagos(boolean pagos) {
        this.pagos = pagos;
    }

    public void setPcnombre(Object pcnombre) {
        this.pcnombre = pcnombre;
    }

    public void setPeriodo(Integer periodo) {
        this.periodo = periodo;
    }

    public void setPronto_pago(boolean pronto_pago) {
        this.pronto_pago = pronto_pago;
    }

    public void setPuntos(BigDecimal puntos) {
        this.puntos = puntos;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSigno(int signo) {
        this.signo = signo;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setVenta_contado(boolean venta_contado) {
        this.venta_contado = venta_contado;
    }

    public void setVenta_credito(boolean venta_credito) {
        this.venta_credito = venta_credito;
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

    /**
     * Returns an Integer that may be null; unboxing it to int then throws NullPointerException.
     */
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

    /**
     * Returns the stored array itself, so writes into the returned array change what later calls
     * see.
     */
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

    /**
     * Returns whatever the last of the two setId_turno overloads stored, possibly null.
     */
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

    /**
     * Returns the same List reference that setListCuotas received, or null.
     */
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

    /**
     * Returns 0 when setSigno was never called.
     */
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
