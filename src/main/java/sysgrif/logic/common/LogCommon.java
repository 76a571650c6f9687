package sysgrif.logic.common;

import Common.IdSeries;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.common.IdCommon;

public class LogCommon {

    private DatabaseEntity db;

    public LogCommon() {
    }

    public LogCommon(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] ActualizarSeries(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarComprobante(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarConcepto(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarConfigSeries(IdCommon p0) {
        return /*GEN*/ null;
    }

    /** Saves a district (frmNewDistrito): "Ok", "1" when it is already in the province, or the message. */
    public Object[] GrabarDistrito(IdSistema p0) {
        String[] c = {"op", "id_distrito", "nombreLargo", "id_provincia", "accion", "id_usuario"};
        Object[] v = new Object[c.length];
        for (int i = 0; i < c.length; i++) {
            try {
                java.lang.reflect.Field f = IdSistema.class.getDeclaredField(c[i]);
                f.setAccessible(true);
                v[i] = f.get(p0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c[i], e);
            }
        }
        return new DataSet(db).Ejecutar("fn_grabar_distrito", v);
    }

    public Object[] GrabarEmpresa(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarEquipo(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarEstado(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarMoneda(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarOperacion(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarOrigen(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_origen", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getComentario(), p0.getIdEstado());
    }

    public Object[] GrabarSucursal(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarTarjeta(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarTipoCambio(IdCommon p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarTipoVenta(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_CAJABANCO(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CAJABANCO " + p0.getCondicion());
    }

    public ListTableModel V_CONCEPTO(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_CONCEPTO " + p0.getCondicion());
    }

    public ListTableModel V_CONFIGSERIES(IdSeries p0) {
        return new DataSet(db).Listar("select * from V_CONFIGSERIES " + p0.getCondicion());
    }

    public ListTableModel V_SERIESLIST(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_SERIESLIST " + p0.getCondicion());
    }

    public ListTableModel V_TIPOCAMBIO(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_TIPOCAMBIO " + p0.getCondicion());
    }

    public ListTableModel lista_Meses(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v_ListaTipoCambio(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_ListaTipoCambio " + p0.getCondicion());
    }

    public ListTableModel v_comprobante(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_comprobante " + p0.getCondicion());
    }

    public ListTableModel v_empresa(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_empresa " + p0.getCondicion());
    }

    public ListTableModel v_formapago(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_formapago " + p0.getCondicion());
    }

    public ListTableModel v_lista_Tarjetas(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_lista_Tarjetas " + p0.getCondicion());
    }

    public ListTableModel v_lista_moneda(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_lista_moneda " + p0.getCondicion());
    }

    public ListTableModel v_lista_moneda(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_lista_moneda " + p0.getCondicion());
    }

    public ListTableModel v_listaconfigseries(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_listaconfigseries " + p0.getCondicion());
    }

    public ListTableModel v_listar_estado(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_listar_estado " + p0.getCondicion());
    }

    public ListTableModel v_listar_estado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_listar_estado " + p0.getCondicion());
    }

    public ListTableModel v_moneda(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_moneda " + p0.getCondicion());
    }

    public ListTableModel v_origen(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_origen " + p0.getCondicion());
    }

    public ListTableModel v_sucursal(IdCommon p0) {
        return new DataSet(db).Listar("select * from v_sucursal " + p0.getCondicion());
    }

    public ListTableModel v_sucursal(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_sucursal " + p0.getCondicion());
    }

    public ListTableModel v_tarjeta(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tarjeta " + p0.getCondicion());
    }

    public ListTableModel v_tipoventa(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_tipoventa " + p0.getCondicion());
    }

    public ListTableModel v_transaccion(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_transaccion " + p0.getCondicion());
    }

    public ListTableModel v_turno(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_turno " + p0.getCondicion());
    }

    public ListTableModel v_ubigeo(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_ubigeo " + p0.getCondicion());
    }
}
