package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

public class LAsiento__Contable {

    private DatabaseEntity db;

    public LAsiento__Contable() {
    }

    public LAsiento__Contable(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] Grabar(EAsiento__Contable p0) {
        return /*GEN*/ null;
    }

    public Object[] fn_anularAsiento(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel fn_get_asiento_contable(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_ConsultarLibroCompras(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_ConsultarLibroVenta(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__balance__general(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__libromayor(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__ple__librodiario(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__ple__libromayor(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list__ple__plancontable(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_analisis_cuenta(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_asientocontable(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_balancecomprobancion(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_configuracioncuentas(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_consultarAsientos(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_consultarasientos_detallado(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_detalle_op(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel list_diario(EConfiguracion_Cuenta p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__diario__general(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__diario__general " + p0.getCondicion());
    }

    public ListTableModel v__registrocontableCompras__ple(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v__registrocontableCompras__ple " + p0.getCondicion());
    }

    public ListTableModel v__registrocontableCompras__simplificado__ple(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v__registrocontableCompras__simplificado__ple " + p0.getCondicion());
    }

    public ListTableModel v__registrocontableventas__ple(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v__registrocontableventas__ple " + p0.getCondicion());
    }
}
