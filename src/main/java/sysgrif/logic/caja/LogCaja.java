package sysgrif.logic.caja;

import sysgrif.logic.common.Campos;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.caja.EOperacionBancos;
import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import Creditos.CuotaListEntity;
import Creditos.Ecuota;

public class LogCaja {

    private DatabaseEntity db;

    public LogCaja() {
    }

    public LogCaja(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AdelantoCuota(IdCaja p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_anticipo", p0.getId_credito(), p0.getId_caja_destino(), p0.getId_vendedor(), p0.getId_sucursal_mov(),
                p0.getSerie(), p0.getNumero(), p0.getFecha_venta(), p0.getImp_moviento(), p0.getImp_recibido(),
                p0.getImp_vuelto(), p0.getGlosa(), p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_turno(), p0.getId_concepto(),
                p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()), p0.getId_personaingdiv());
    }

    public Object[] Adelantos(IdCaja p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_anticipo", 0, p0.getId_caja_destino(), p0.getId_vendedor(), p0.getId_sucursal_mov(),
                p0.getSerie(), p0.getNumero(), p0.getFecha_venta(), p0.getImp_moviento(), p0.getImp_recibido(),
                p0.getImp_vuelto(), p0.getGlosa(), p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_turno(), p0.getId_concepto(),
                p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()), p0.getId_personaingdiv());
    }

    public Object[] AmortizarCreditos(IdCaja p0) {
        StringBuilder lista = new StringBuilder("[");
        if (p0.getCuotaEntity() != null) {
            for (CuotaListEntity e : p0.getCuotaEntity()) {
                lista.append(lista.length() > 1 ? "," : "").append('[').append(e.getCreditoId()).append(',')
                        .append(e.getCuotaId()).append(',').append(e.getSucursalId()).append(',').append(e.getNroCuota())
                        .append(",0,0,0,0,0,0,").append(num(e.getImpMoraPendiente())).append(",0,")
                        .append(num(e.getImpSaldoPendiente())).append(']');
            }
        }
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", 1, p0.getId_caja_destino(), p0.getId_vendedor(), p0.getSerie(), p0.getNumero(),
                p0.getFecha_venta(), p0.getImp_mora(), p0.getImp_moviento(), p0.getImp_recibido(), p0.getImp_vuelto(),
                p0.getGlosa(), p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(), p0.getId_sucursal_mov(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_tranzaccion(), p0.getId_turno(), p0.getId_cuentabanco(),
                p0.getId_concepto(), p0.getId_personaingdiv(), p0.getDni_cliente(), p0.getNomape_cliente(),
                p0.getId_UsuarioAutoriza(), liquidacion(p0), p0.isPronto_pago(),
                p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()),
                p0.getId_cuotas() == null ? "" : String.join(",", p0.getId_cuotas()),
                lista.append(']').toString());
    }

    public Object[] Amortizarcuotas(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", 1, p0.getId_caja_destino(), p0.getId_vendedor(), p0.getSerie(), p0.getNumero(),
                p0.getFecha_venta(), p0.getImp_mora(), p0.getImp_moviento(), p0.getImp_recibido(), p0.getImp_vuelto(),
                p0.getGlosa(), p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(), p0.getId_sucursal_mov(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_tranzaccion(), p0.getId_turno(), p0.getId_cuentabanco(),
                p0.getId_concepto(), p0.getId_personaingdiv(), p0.getDni_cliente(), p0.getNomape_cliente(),
                p0.getId_UsuarioAutoriza(), liquidacion(p0), p0.isPronto_pago(),
                p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()),
                p0.getId_cuotas() == null ? "" : String.join(",", p0.getId_cuotas()),
                cuotas(p0.getListCuotas()), p0.getOp_cred());
    }

    public Object[] AmortizarcuotasPagos(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", -1, p0.getId_caja_destino(), p0.getId_vendedor(), p0.getSerie(), p0.getNumero(),
                p0.getFecha_venta(), p0.getImp_mora(), p0.getImp_moviento(), p0.getImp_recibido(), p0.getImp_vuelto(),
                p0.getGlosa(), p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(), p0.getId_sucursal_mov(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_tranzaccion(), p0.getId_turno(), p0.getId_cuentabanco(),
                p0.getId_concepto(), p0.getId_personaingdiv(), p0.getDni_cliente(), p0.getNomape_cliente(),
                p0.getId_UsuarioAutoriza(), liquidacion(p0), p0.isPronto_pago(),
                p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()),
                p0.getId_cuotas() == null ? "" : String.join(",", p0.getId_cuotas()),
                "[]");
    }

    public Object[] AnularReciboEgreso(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_anular_movimiento_caja", p0.getId_movcaja(), p0.getId_sucursal(),
                p0.getId_usuario(), p0.getGlosa());
    }

    public ListTableModel FUN_UTILIDADES(IdCaja p0) {
        return new DataSet(db).Listar("select * from fn_utilidades(?, ?, ?, ?)", p0.getId_sucursal(), p0.getPeriodo(),
                p0.getId_mesinicial(), p0.getId_mesfinal());
    }

    public Object[] GrabarAdelantos(IdCaja p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_movimiento_diverso", p0.getOp(), p0.getId_movcaja(),
                p0.getId_caja_destino(), p0.getId_vendedor(), p0.getId_sucursal(), p0.getId_sucursal_mov(), p0.getSerie(),
                p0.getNumero(), p0.getFecha_venta(), p0.getImp_recibido(), p0.getImp_vuelto(), p0.getGlosa(),
                p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(), p0.getId_usuario(),
                p0.getDoc_referencia(), p0.getId_estado(), p0.getId_tranzaccion(), p0.getId_turno(), p0.getId_concepto(),
                p0.getSigno(), p0.getModelMov() == null ? "[]" : DataSet.toJson(p0.getModelMov()), p0.getImp_moviento(),
                p0.getId_personaingdiv(), p1.getId_credito(), p1.getId_sucursal_credito(), p1.getNro_cuota(),
                p1.getFec_vencimiento());
    }

    public Object[] GrabarCaja(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_grabar_caja", Campos.get(p0, "op"), Campos.get(p0, "codigo"), Campos.get(p0, "nombreLargo"),
                Campos.get(p0, "venta_contado"), Campos.get(p0, "venta_credito"), Campos.get(p0, "cobranzas"), Campos.get(p0, "pagos"),
                Campos.get(p0, "id_sucursal"), Campos.get(p0, "id_estado"), Campos.get(p0, "id_moneda"), Campos.get(p0, "correo_liq"),
                Campos.get(p0, "id_usuario"));
    }

    public Object[] LiquidarCaja(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_liquidar_caja", p0.getLiquidacionId() == null ? null
                : Long.valueOf(p0.getLiquidacionId().toString()), p0.getId_turno(), p0.getId_caja_destino(),
                p0.getId_Colaborador() == null ? null : p0.getId_Colaborador().toString(), p0.getFecha_mov(),
                p0.getFecha_liquidacion(), p0.getId_estado(), p0.getId_usuario());
    }

    public Object[] LiquidarTurno(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_liquidar_turno", Long.valueOf(p0.getLiquidacionId().toString()),
                p0.getImp_deposito(), p0.getImp_tarjeta(), p0.getImp_notaabono(), p0.getImp_efectivo(), p0.getImp_egreso(),
                p0.getImp_saldo_final(), p0.getImp_recibido(), p0.getImp_diferencia());
    }

    public Object[] OperacionBancos(EOperacionBancos p0) {
        return new DataSet(db).Ejecutar("fn_operacion_bancos", p0.getOp(), p0.getIdTransaccion(), p0.getFecha(),
                p0.getId_comprobante(), p0.getSerie(), p0.getNumero(), p0.getId_persona(), p0.getTipo_operacion(),
                p0.getId_cuentabancariaOrigen(), p0.getId_cuentabancariaDestino(), p0.getConcepto_id(), p0.getId_moneda(),
                p0.getImporte(), p0.getTipoCambio(), p0.getNro_operacion(), p0.getGlosa(), p0.getId_estado(),
                p0.getUsuario_add(), p0.getId_sucursal());
    }

    public Object[] RegistrarCheque(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_registrar_cheque", p0.getOp(), p0.getId_movcaja(), p0.getId_vendedor(),
                p0.getSerie(), p0.getNumero(), p0.getFecha_venta(), p0.getImp_moviento(), p0.getGlosa(),
                p0.getId_comprobante_caja(), p0.getId_moneda(), p0.getId_tipocambio(), p0.getId_sucursal_mov(),
                p0.getId_usuario(), p0.getDoc_referencia(), p0.getId_estado(),
                p0.getId_cuotas() == null ? "" : String.join(",", p0.getId_cuotas()), p0.getId_tranzaccion(),
                p0.getId_turno(), p0.getId_cuentabanco(), p0.isEndosado(), p0.getDni_cliente(), p0.getNomape_cliente(),
                p0.getId_personaingdiv(), p0.getId_centrocostos(), p0.getId_concepto(), p0.getOp_cred());
    }

    public ListTableModel V_LIQUIDACIONES_DIARIAS(IdCaja p0) {
        return new DataSet(db).Listar("select * from V_LIQUIDACIONES_DIARIAS " + p0.getCondicion());
    }

    public ListTableModel V_OPERACIONBANCOS(IdCaja p0) {
        return new DataSet(db).Listar("select * from V_OPERACIONBANCOS " + p0.getCondicion());
    }

    public ListTableModel V_detmovpago(IdCaja p0) {
        return new DataSet(db).Listar("select * from V_detmovpago " + p0.getCondicion());
    }

    public ResultSet fn_liquidaciones_caja_diarios_r(IdCaja p0) {
        return new DataSet(db).Resultado("select * from fn_liquidaciones_caja_diarios() " + p0.getCondicion());
    }

    public ListTableModel list_arqueocaja(IdCaja p0) {
        return new DataSet(db).Listar("select * from fn_list_arqueocaja(?, ?::date)", p0.getId_caja_destino(),
                String.valueOf(p0.getFecha()));
    }

    public ResultSet list_caja_acumulada(IdCaja p0) {
        return new DataSet(db).Resultado("select * from fn_list_caja_acumulada(?::date, ?::date)",
                String.valueOf(p0.getFecha_ini()), String.valueOf(p0.getFecha_fin()));
    }

    public ResultSet v_bancos_r(IdCaja p0) {
        return new DataSet(db).Resultado("select * from v_bancos_r " + p0.getCondicion());
    }

    public ListTableModel v_cajas(IdCaja p0) {
        return new DataSet(db).Listar("select * from v_cajas " + p0.getCondicion());
    }

    public ListTableModel v_cheques(IdCaja p0) {
        return new DataSet(db).Listar("select * from v_cheques " + p0.getCondicion());
    }

    public ResultSet v_detalleventasxliquidacion(IdCaja p0) {
        return new DataSet(db).Resultado("select * from v_detalleventasxliquidacion " + p0.getCondicion());
    }

    public ListTableModel v_editamovdiversos(IdCaja p0) {
        return new DataSet(db).Listar("select * from v_editamovdiversos " + p0.getCondicion());
    }

    public ResultSet v_liquidacion_bimoneda(IdCaja p0) {
        return new DataSet(db).Resultado("select * from v_liquidacion_bimoneda " + p0.getCondicion());
    }

    public ListTableModel v_liquidacion_ventas_contado(IdCaja p0) {
        return new DataSet(db).Listar("select * from v_liquidacion_ventas_contado " + p0.getCondicion());
    }

    public ResultSet v_liquidacion_ventas_contado_r(IdCaja p0) {
        return new DataSet(db).Resultado("select * from v_liquidacion_ventas_contado_r " + p0.getCondicion());
    }

    public ResultSet v_movdiversos_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_movdiversos_r " + p0.getCondicion());
    }

    public ListTableModel v_reciboegresos_caja(IdCaja p0) {
        return new DataSet(db).Listar("select * from v_reciboegresos_caja " + p0.getCondicion());
    }

    /** The settlement of the movement's shift, when the screen knows it. */
    private static Long liquidacion(IdCaja p0) {
        Object id = p0.getLiquidacionId();
        return id == null || !id.toString().trim().matches("\\d+") ? null : Long.valueOf(id.toString().trim());
    }

    private static String num(java.math.BigDecimal v) {
        return v == null ? "0" : v.toPlainString();
    }

    /** The instalments of a collection, as fn_amortizar_cuotas reads them. */
    private static String cuotas(java.util.List<Ecuota> lista) {
        StringBuilder sb = new StringBuilder("[");
        if (lista != null) {
            for (Ecuota e : lista) {
                sb.append(sb.length() > 1 ? "," : "").append('[').append(e.getCreditoId()).append(',').append(e.getCuotaId())
                        .append(',').append(e.getSucursalId()).append(',').append(e.getNroCuota()).append(',')
                        .append(num(e.getImpCapital())).append(',').append(num(e.getImpInteres())).append(',')
                        .append(num(e.getImpCuota())).append(',').append(num(e.getImpAbono())).append(',')
                        .append(num(e.getImpDscto())).append(',').append(num(e.getImpNotaCredito())).append(',')
                        .append(num(e.getImpMora())).append(',').append(num(e.getImpTotalMora())).append(',')
                        .append(num(e.getImpSaldo())).append(']');
            }
        }
        return sb.append(']').toString();
    }
}
