/*
 * Carries the cash-desk operations to the database. Advances, instalment payments, movement
 * cancellation, desk setup, settlements, bank operations and cheques are each one stored-function
 * call fed from an IdCaja or EOperacionBancos bean. The other methods list views or report
 * functions. Instalment data are flattened by hand into nested-array text: AmortizarCreditos
 * builds it inline and cuotas builds it for Ecuota lists, with num writing each amount. The three
 * fn_amortizar_cuotas callers share their leading arguments and differ in the first flag and the
 * instalment array they send.
 */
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

    /**
     * Connection holder passed to each new DataSet; set only by the one-argument constructor.
     */
    private DatabaseEntity db;

    public LogCaja() {
    }

    public LogCaja(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Records an advance against the credit from getId_credito; every other argument matches
     * Adelantos.
     */
    public Object[] AdelantoCuota(IdCaja idCaja, IdCreditos idCreditos) {
        return new DataSet(db).Ejecutar("fn_grabar_anticipo", idCaja.getId_credito(), idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getId_sucursal_mov(),
                idCaja.getSerie(), idCaja.getNumero(), idCaja.getFecha_venta(), idCaja.getImp_moviento(), idCaja.getImp_recibido(),
                idCaja.getImp_vuelto(), idCaja.getGlosa(), idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_turno(), idCaja.getId_concepto(),
                idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()), idCaja.getId_personaingdiv());
    }

    public Object[] Adelantos(IdCaja idCaja, IdCreditos idCreditos) {
        // Same call as AdelantoCuota, with 0 in the position where that method sends the credit
        // id.
        return new DataSet(db).Ejecutar("fn_grabar_anticipo", 0, idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getId_sucursal_mov(),
                idCaja.getSerie(), idCaja.getNumero(), idCaja.getFecha_venta(), idCaja.getImp_moviento(), idCaja.getImp_recibido(),
                idCaja.getImp_vuelto(), idCaja.getGlosa(), idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_turno(), idCaja.getId_concepto(),
                idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()), idCaja.getId_personaingdiv());
    }

    public Object[] AmortizarCreditos(IdCaja idCaja) {
        // Each entity becomes a 13-position array with the same layout as cuotas. Only the pending
        // late fee and pending balance are filled, and the other amounts are zeros. Example:
        // credit 7, instalment 3, branch 1, number 2, late fee 1.50, balance 120.00 give
        // [7,3,1,2,0,0,0,0,0,0,1.50,0,120.00].
        StringBuilder lista = new StringBuilder("[");
        if (idCaja.getCuotaEntity() != null) {
            for (CuotaListEntity e : idCaja.getCuotaEntity()) {
                // The comma is added only once the builder holds more than the opening bracket, so
                // the first element gets none. A null or empty list closes as "[]".
                lista.append(lista.length() > 1 ? "," : "").append('[').append(e.getCreditoId()).append(',')
                        .append(e.getCuotaId()).append(',').append(e.getSucursalId()).append(',').append(e.getNroCuota())
                        .append(",0,0,0,0,0,0,").append(num(e.getImpMoraPendiente())).append(",0,")
                        .append(num(e.getImpSaldoPendiente())).append(']');
            }
        }
        // Flag 1 as in Amortizarcuotas, but the last argument is the pending-amount list built
        // above and no op_cred value follows. This call therefore has one argument fewer.
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", 1, idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getSerie(), idCaja.getNumero(),
                idCaja.getFecha_venta(), idCaja.getImp_mora(), idCaja.getImp_moviento(), idCaja.getImp_recibido(), idCaja.getImp_vuelto(),
                idCaja.getGlosa(), idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(), idCaja.getId_sucursal_mov(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_tranzaccion(), idCaja.getId_turno(), idCaja.getId_cuentabanco(),
                idCaja.getId_concepto(), idCaja.getId_personaingdiv(), idCaja.getDni_cliente(), idCaja.getNomape_cliente(),
                idCaja.getId_UsuarioAutoriza(), liquidacion(idCaja), idCaja.isPronto_pago(),
                idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()),
                idCaja.getId_cuotas() == null ? "" : String.join(",", idCaja.getId_cuotas()),
                lista.append(']').toString());
    }

    public Object[] Amortizarcuotas(IdCaja idCaja) {
        // The instalments go with all their amounts as the array text from cuotas, and op_cred is
        // appended after it.
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", 1, idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getSerie(), idCaja.getNumero(),
                idCaja.getFecha_venta(), idCaja.getImp_mora(), idCaja.getImp_moviento(), idCaja.getImp_recibido(), idCaja.getImp_vuelto(),
                idCaja.getGlosa(), idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(), idCaja.getId_sucursal_mov(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_tranzaccion(), idCaja.getId_turno(), idCaja.getId_cuentabanco(),
                idCaja.getId_concepto(), idCaja.getId_personaingdiv(), idCaja.getDni_cliente(), idCaja.getNomape_cliente(),
                idCaja.getId_UsuarioAutoriza(), liquidacion(idCaja), idCaja.isPronto_pago(),
                idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()),
                idCaja.getId_cuotas() == null ? "" : String.join(",", idCaja.getId_cuotas()),
                cuotas(idCaja.getListCuotas()), idCaja.getOp_cred());
    }

    public Object[] AmortizarcuotasPagos(IdCaja idCaja) {
        // Sends -1 as the leading flag where the other two callers send 1. An empty instalment
        // array takes the place of the list.
        return new DataSet(db).Ejecutar("fn_amortizar_cuotas", -1, idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getSerie(), idCaja.getNumero(),
                idCaja.getFecha_venta(), idCaja.getImp_mora(), idCaja.getImp_moviento(), idCaja.getImp_recibido(), idCaja.getImp_vuelto(),
                idCaja.getGlosa(), idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(), idCaja.getId_sucursal_mov(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_tranzaccion(), idCaja.getId_turno(), idCaja.getId_cuentabanco(),
                idCaja.getId_concepto(), idCaja.getId_personaingdiv(), idCaja.getDni_cliente(), idCaja.getNomape_cliente(),
                idCaja.getId_UsuarioAutoriza(), liquidacion(idCaja), idCaja.isPronto_pago(),
                idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()),
                idCaja.getId_cuotas() == null ? "" : String.join(",", idCaja.getId_cuotas()),
                "[]");
    }

    public Object[] AnularReciboEgreso(IdCaja idCaja) {
        // Identifies the movement by its id and branch; the user and the glosa go along with it.
        return new DataSet(db).Ejecutar("fn_anular_movimiento_caja", idCaja.getId_movcaja(), idCaja.getId_sucursal(),
                idCaja.getId_usuario(), idCaja.getGlosa());
    }

    public ListTableModel FUN_UTILIDADES(IdCaja idCaja) {
        // Binds branch, period, first month and last month to the four placeholders in that order.
        // No condition text is appended here, unlike the view listings.
        return new DataSet(db).Listar("select * from fn_utilidades(?, ?, ?, ?)", idCaja.getId_sucursal(), idCaja.getPeriodo(),
                idCaja.getId_mesinicial(), idCaja.getId_mesfinal());
    }

    public Object[] GrabarAdelantos(IdCaja idCaja, IdCreditos idCreditos) {
        // Saves a general movement with its op code and sign. It then appends the credit, credit
        // branch, instalment number and due date from idCreditos, so a null idCreditos throws
        // NullPointerException before any call.
        return new DataSet(db).Ejecutar("fn_grabar_movimiento_diverso", idCaja.getOp(), idCaja.getId_movcaja(),
                idCaja.getId_caja_destino(), idCaja.getId_vendedor(), idCaja.getId_sucursal(), idCaja.getId_sucursal_mov(), idCaja.getSerie(),
                idCaja.getNumero(), idCaja.getFecha_venta(), idCaja.getImp_recibido(), idCaja.getImp_vuelto(), idCaja.getGlosa(),
                idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(), idCaja.getId_usuario(),
                idCaja.getDoc_referencia(), idCaja.getId_estado(), idCaja.getId_tranzaccion(), idCaja.getId_turno(), idCaja.getId_concepto(),
                idCaja.getSigno(), idCaja.getModelMov() == null ? "[]" : DataSet.toJson(idCaja.getModelMov()), idCaja.getImp_moviento(),
                idCaja.getId_personaingdiv(), idCreditos.getId_credito(), idCreditos.getId_sucursal_credito(), idCreditos.getNro_cuota(),
                idCreditos.getFec_vencimiento());
    }

    public Object[] GrabarCaja(IdCaja idCaja) {
        // Every value is read by field name through Campos. Campos searches superclasses and
        // throws IllegalArgumentException when no class in the chain has the name.
        return new DataSet(db).Ejecutar("fn_grabar_caja", Campos.get(idCaja, "op"), Campos.get(idCaja, "codigo"), Campos.get(idCaja, "nombreLargo"),
                Campos.get(idCaja, "venta_contado"), Campos.get(idCaja, "venta_credito"), Campos.get(idCaja, "cobranzas"), Campos.get(idCaja, "pagos"),
                Campos.get(idCaja, "id_sucursal"), Campos.get(idCaja, "id_estado"), Campos.get(idCaja, "id_moneda"), Campos.get(idCaja, "correo_liq"),
                Campos.get(idCaja, "id_usuario"));
    }

    public Object[] LiquidarCaja(IdCaja idCaja) {
        // A null settlement id is sent as null. Any other id is converted through its text, so a
        // non-numeric id throws NumberFormatException here, unlike the lenient liquidacion helper.
        // The collaborator id goes as text or null.
        return new DataSet(db).Ejecutar("fn_liquidar_caja", idCaja.getLiquidacionId() == null ? null
                : Long.valueOf(idCaja.getLiquidacionId().toString()), idCaja.getId_turno(), idCaja.getId_caja_destino(),
                idCaja.getId_Colaborador() == null ? null : idCaja.getId_Colaborador().toString(), idCaja.getFecha_mov(),
                idCaja.getFecha_liquidacion(), idCaja.getId_estado(), idCaja.getId_usuario());
    }

    public Object[] LiquidarTurno(IdCaja idCaja) {
        // The settlement id is required here: a null id throws NullPointerException, and
        // non-numeric text throws NumberFormatException. The nine amounts then follow in the
        // function's order.
        return new DataSet(db).Ejecutar("fn_liquidar_turno", Long.valueOf(idCaja.getLiquidacionId().toString()),
                idCaja.getImp_deposito(), idCaja.getImp_tarjeta(), idCaja.getImp_notaabono(), idCaja.getImp_efectivo(), idCaja.getImp_egreso(),
                idCaja.getImp_saldo_final(), idCaja.getImp_recibido(), idCaja.getImp_diferencia());
    }

    public Object[] OperacionBancos(EOperacionBancos eOperacionBancos) {
        // Passes the bank-operation bean's values positionally, from op and transaction id through
        // to the branch, which goes last.
        return new DataSet(db).Ejecutar("fn_operacion_bancos", eOperacionBancos.getOp(), eOperacionBancos.getIdTransaccion(), eOperacionBancos.getFecha(),
                eOperacionBancos.getId_comprobante(), eOperacionBancos.getSerie(), eOperacionBancos.getNumero(), eOperacionBancos.getId_persona(), eOperacionBancos.getTipo_operacion(),
                eOperacionBancos.getId_cuentabancariaOrigen(), eOperacionBancos.getId_cuentabancariaDestino(), eOperacionBancos.getConcepto_id(), eOperacionBancos.getId_moneda(),
                eOperacionBancos.getImporte(), eOperacionBancos.getTipoCambio(), eOperacionBancos.getNro_operacion(), eOperacionBancos.getGlosa(), eOperacionBancos.getId_estado(),
                eOperacionBancos.getUsuario_add(), eOperacionBancos.getId_sucursal());
    }

    public Object[] RegistrarCheque(IdCaja idCaja) {
        // The instalment ids are joined with commas, so ["5","9"] gives "5,9" and a null list
        // gives empty text. The endorsed flag comes from isEndosado.
        return new DataSet(db).Ejecutar("fn_registrar_cheque", idCaja.getOp(), idCaja.getId_movcaja(), idCaja.getId_vendedor(),
                idCaja.getSerie(), idCaja.getNumero(), idCaja.getFecha_venta(), idCaja.getImp_moviento(), idCaja.getGlosa(),
                idCaja.getId_comprobante_caja(), idCaja.getId_moneda(), idCaja.getId_tipocambio(), idCaja.getId_sucursal_mov(),
                idCaja.getId_usuario(), idCaja.getDoc_referencia(), idCaja.getId_estado(),
                idCaja.getId_cuotas() == null ? "" : String.join(",", idCaja.getId_cuotas()), idCaja.getId_tranzaccion(),
                idCaja.getId_turno(), idCaja.getId_cuentabanco(), idCaja.isEndosado(), idCaja.getDni_cliente(), idCaja.getNomape_cliente(),
                idCaja.getId_personaingdiv(), idCaja.getId_centrocostos(), idCaja.getId_concepto(), idCaja.getOp_cred());
    }

    public ListTableModel V_LIQUIDACIONES_DIARIAS(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from V_LIQUIDACIONES_DIARIAS " + idCaja.getCondicion());
    }

    public ListTableModel V_OPERACIONBANCOS(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from V_OPERACIONBANCOS " + idCaja.getCondicion());
    }

    public ListTableModel V_detmovpago(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from V_detmovpago " + idCaja.getCondicion());
    }

    public ResultSet fn_liquidaciones_caja_diarios_r(IdCaja idCaja) {
        // The condition text follows the function call, so it filters the function's rows.
        return new DataSet(db).Resultado("select * from fn_liquidaciones_caja_diarios() " + idCaja.getCondicion());
    }

    public ListTableModel list_arqueocaja(IdCaja idCaja) {
        // The date is sent as its String.valueOf text and turned into a date by the ::date cast in
        // the query.
        return new DataSet(db).Listar("select * from fn_list_arqueocaja(?, ?::date)", idCaja.getId_caja_destino(),
                String.valueOf(idCaja.getFecha()));
    }

    public ResultSet list_caja_acumulada(IdCaja idCaja) {
        // Both bounds go the same way, start first and end second.
        return new DataSet(db).Resultado("select * from fn_list_caja_acumulada(?::date, ?::date)",
                String.valueOf(idCaja.getFecha_ini()), String.valueOf(idCaja.getFecha_fin()));
    }

    public ResultSet v_bancos_r(IdCaja idCaja) {
        return new DataSet(db).Resultado("select * from v_bancos_r " + idCaja.getCondicion());
    }

    public ListTableModel v_cajas(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from v_cajas " + idCaja.getCondicion());
    }

    public ListTableModel v_cheques(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from v_cheques " + idCaja.getCondicion());
    }

    public ResultSet v_detalleventasxliquidacion(IdCaja idCaja) {
        return new DataSet(db).Resultado("select * from v_detalleventasxliquidacion " + idCaja.getCondicion());
    }

    public ListTableModel v_editamovdiversos(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from v_editamovdiversos " + idCaja.getCondicion());
    }

    public ResultSet v_liquidacion_bimoneda(IdCaja idCaja) {
        return new DataSet(db).Resultado("select * from v_liquidacion_bimoneda " + idCaja.getCondicion());
    }

    public ListTableModel v_liquidacion_ventas_contado(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from v_liquidacion_ventas_contado " + idCaja.getCondicion());
    }

    public ResultSet v_liquidacion_ventas_contado_r(IdCaja idCaja) {
        return new DataSet(db).Resultado("select * from v_liquidacion_ventas_contado_r " + idCaja.getCondicion());
    }

    public ResultSet v_movdiversos_r(IdSistema idSistema) {
        // The one listing in this class filtered by an IdSistema condition instead of an IdCaja
        // one.
        return new DataSet(db).Resultado("select * from v_movdiversos_r " + idSistema.getCondicion());
    }

    public ListTableModel v_reciboegresos_caja(IdCaja idCaja) {
        return new DataSet(db).Listar("select * from v_reciboegresos_caja " + idCaja.getCondicion());
    }

    /** The settlement of the movement's shift, when the screen knows it. */
    private static Long liquidacion(IdCaja idCaja) {
        // Accepts only all-digit text after trimming, so " 42 " gives 42. Empty text, "4.0" or
        // "-1" give null and the call carries no settlement. A digit run too long for a long still
        // makes Long.valueOf throw NumberFormatException.
        Object id = idCaja.getLiquidacionId();
        return id == null || !id.toString().trim().matches("\\d+") ? null : Long.valueOf(id.toString().trim());
    }

    private static String num(java.math.BigDecimal v) {
        // toPlainString keeps exponents out of the array text, so 1E+2 is written as "100". A null
        // amount is written as "0".
        return v == null ? "0" : v.toPlainString();
    }

    /** The instalments of a collection, as fn_amortizar_cuotas reads them. */
    private static String cuotas(java.util.List<Ecuota> lista) {
        // Uses the same 13 positions as the list in AmortizarCreditos. Here every amount comes
        // from the instalment: capital, interest, instalment, payment, discount, credit note, late
        // fee, total late fee and balance. A null list yields "[]".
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
