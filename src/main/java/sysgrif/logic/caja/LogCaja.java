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

public class LogCaja {

    private DatabaseEntity db;

    public LogCaja() {
    }

    public LogCaja(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] AdelantoCuota(IdCaja p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public Object[] Adelantos(IdCaja p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public Object[] AmortizarCreditos(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] Amortizarcuotas(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] AmortizarcuotasPagos(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] AnularReciboEgreso(IdCaja p0) {
        return /*GEN*/ null;
    }

    public ListTableModel FUN_UTILIDADES(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarAdelantos(IdCaja p0, IdCreditos p1) {
        return /*GEN*/ null;
    }

    public Object[] GrabarCaja(IdCaja p0) {
        return new DataSet(db).Ejecutar("fn_grabar_caja", Campos.get(p0, "op"), Campos.get(p0, "codigo"), Campos.get(p0, "nombreLargo"),
                Campos.get(p0, "venta_contado"), Campos.get(p0, "venta_credito"), Campos.get(p0, "cobranzas"), Campos.get(p0, "pagos"),
                Campos.get(p0, "id_sucursal"), Campos.get(p0, "id_estado"), Campos.get(p0, "id_moneda"), Campos.get(p0, "correo_liq"),
                Campos.get(p0, "id_usuario"));
    }

    public Object[] LiquidarCaja(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] LiquidarTurno(IdCaja p0) {
        return /*GEN*/ null;
    }

    public Object[] OperacionBancos(EOperacionBancos p0) {
        return /*GEN*/ null;
    }

    public Object[] RegistrarCheque(IdCaja p0) {
        return /*GEN*/ null;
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
        return /*GEN*/ null;
    }

    public ListTableModel list_arqueocaja(IdCaja p0) {
        return /*GEN*/ null;
    }

    public ResultSet list_caja_acumulada(IdCaja p0) {
        return /*GEN*/ null;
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
}
