package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

/** Journal entries: saving and annulling them, the books and the accounting reports. */
public class LAsiento__Contable {

    private DatabaseEntity db;

    /**
     * Leaves db null. Each method still passes db to a new DataSet.
     */
    public LAsiento__Contable() {
    }

    public LAsiento__Contable(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * A null condition becomes empty, so the SQL text never gains the word null.
     */
    private static String condicion(String c) {
        return c == null ? "" : c;
    }

    /** Saves an entry made by hand with its lines (the grid as JSON): {"Ok", id, number} or the message. */
    public Object[] Grabar(EAsiento__Contable asientoContable) {
        // The arguments must stay in the order of fn_grabar_asiento's parameters. The user id is
        // read from the login when the call is made.
        return new DataSet(db).Ejecutar("fn_grabar_asiento", asientoContable.getOp(), asientoContable.getId_asiento(), asientoContable.getId_empresa(), asientoContable.getId_sucursal(),
                asientoContable.getId_proceso(), asientoContable.getId_mes(), asientoContable.getSubddiarioId(), asientoContable.getFechadoc_das(), asientoContable.getFecha_contable(), asientoContable.getSerie(),
                asientoContable.getNumero(), asientoContable.getResponsable(), asientoContable.getId_centrocostos(), asientoContable.getId_comprobante(), asientoContable.getConcepto_das(),
                asientoContable.getId_concepto(), asientoContable.getId_tipocambio(), asientoContable.getId_moneda(), asientoContable.getTipo_cambio(), asientoContable.getNro_Operacion(),
                Security.frmLogin.Id_Usuario, DataSet.toJson(asientoContable.getModelo()));
    }

    public Object[] fn_anularAsiento(EConfiguracion_Cuenta configuracionCuenta) {
        // Uses id_asiento, which is null unless it was set.
        return new DataSet(db).Ejecutar("fn_anular_asiento", configuracionCuenta.getId_asiento(), Security.frmLogin.Id_Usuario);
    }

    /** One row: the entry with its lines as JSON text. */
    public ListTableModel fn_get_asiento_contable(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_get_asiento_contable(?)", configuracionCuenta.getId_asiento());
    }

    /** Purchase book: op 1 between fecha_ini and fecha_fin, 2 the month of the year. */
    public ListTableModel list_ConsultarLibroCompras(EConfiguracion_Cuenta configuracionCuenta) {
        // Both month and date arguments are always sent, and op picks which ones apply. The
        // appended condition must fit after the function call.
        return new DataSet(db).Listar("select * from fn_libro_compras(?, ?, ?, ?, ?, ?) " + condicion(configuracionCuenta.getCondicion()),
                configuracionCuenta.getOp(), configuracionCuenta.getAnio(), configuracionCuenta.getId_mes(), configuracionCuenta.getFecha_ini(), configuracionCuenta.getFecha_fin(), configuracionCuenta.getId_empresa());
    }

    /** Sales book: op 1 between fecha_ini and fecha_fin, 2 the month of the year. */
    public ListTableModel list_ConsultarLibroVenta(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_libro_ventas(?, ?, ?, ?, ?, ?) " + condicion(configuracionCuenta.getCondicion()),
                configuracionCuenta.getOp(), configuracionCuenta.getAnio(), configuracionCuenta.getId_mes(), configuracionCuenta.getFecha_ini(), configuracionCuenta.getFecha_fin(), configuracionCuenta.getId_empresa());
    }

    /** A section of the balance sheet (nivel 1 to 5) over the months f_inicio to f_fin. */
    public ListTableModel list__balance__general(EConfiguracion_Cuenta configuracionCuenta) {
        // The process and the month range f_inicio to f_fin select the figures.
        return new DataSet(db).Listar("select * from fn_balance_general(?, ?, ?, ?, ?)", configuracionCuenta.getId_proceso(), configuracionCuenta.getNivel(),
                configuracionCuenta.getId_empresa(), configuracionCuenta.getF_inicio(), configuracionCuenta.getF_fin());
    }

    public ListTableModel list__libromayor(EConfiguracion_Cuenta configuracionCuenta) {
        // The nivel comes first here, unlike the other reports.
        return new DataSet(db).Listar("select * from fn_libro_mayor(?, ?, ?, ?, ?)", configuracionCuenta.getNivel(), configuracionCuenta.getId_empresa(),
                configuracionCuenta.getId_proceso(), configuracionCuenta.getId_auxillar(), configuracionCuenta.getId_mes());
    }

    public ListTableModel list__ple__librodiario(EConfiguracion_Cuenta configuracionCuenta) {
        // The PLE functions take company, process and month, in that order.
        return new DataSet(db).Listar("select * from fn_ple_librodiario(?, ?, ?)", configuracionCuenta.getId_empresa(), configuracionCuenta.getId_proceso(), configuracionCuenta.getId_mes());
    }

    public ListTableModel list__ple__libromayor(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_ple_libromayor(?, ?, ?)", configuracionCuenta.getId_empresa(), configuracionCuenta.getId_proceso(), configuracionCuenta.getId_mes());
    }

    public ListTableModel list__ple__plancontable(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_ple_plancontable(?, ?, ?)", configuracionCuenta.getId_empresa(), configuracionCuenta.getId_proceso(), configuracionCuenta.getId_mes());
    }

    /** The lines of an account and its sub-accounts: op 1 by months, 2 between two dates. */
    public ListTableModel list_analisis_cuenta(EConfiguracion_Cuenta configuracionCuenta) {
        // op 1 uses id_mesinicial to id_mesfinal, op 2 uses fec_desde to fec_hasta. All eight
        // arguments are always bound.
        return new DataSet(db).Listar("select * from fn_analisis_cuenta(?, ?, ?, ?, ?, ?, ?, ?)", configuracionCuenta.getOp(), configuracionCuenta.getId_proceso(),
                configuracionCuenta.getId_empresa(), configuracionCuenta.getId_mesinicial(), configuracionCuenta.getId_mesfinal(), configuracionCuenta.getId_plancuenta(), configuracionCuenta.getFec_desde(), configuracionCuenta.getFec_hasta());
    }

    /** The entries of a period, auxiliary and voucher, of the series and number when given. */
    public ListTableModel list_asientocontable(EConfiguracion_Cuenta configuracionCuenta) {
        // Series and number are sent even when empty. The database function decides how to treat
        // them.
        return new DataSet(db).Listar("select * from fn_list_asientocontable(?, ?, ?, ?, ?) " + condicion(configuracionCuenta.getCondicion()),
                configuracionCuenta.getId_proceso(), configuracionCuenta.getId_auxillar(), configuracionCuenta.getId_comprobante(), configuracionCuenta.getSerie(), configuracionCuenta.getNumero());
    }

    /** Trial balance: tipo_das CA with the opening entries, SA without; nivel 2 or 3 digits, 1 analytic. */
    public ListTableModel list_balancecomprobancion(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_balance_comprobacion(?, ?, ?, ?, ?, ?)", configuracionCuenta.getTipo_das(), configuracionCuenta.getId_proceso(),
                configuracionCuenta.getNivel(), configuracionCuenta.getId_empresa(), configuracionCuenta.getId_mesinicial(), configuracionCuenta.getId_mesfinal());
    }

    /** The concepts' accounts of the sub-journal given as id_auxillar; the condition is the text typed. */
    public ListTableModel list_configuracioncuentas(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_list_configuracioncuentas(?, ?, ?, ?)", configuracionCuenta.getOp(), configuracionCuenta.getId_empresa(),
                configuracionCuenta.getId_auxillar(), configuracionCuenta.getCondicion());
    }

    /** The entries of a period, of one auxiliary or of all (0). */
    public ListTableModel list_consultarAsientos(EConfiguracion_Cuenta configuracionCuenta) {
        // id_auxillar is bound twice, once for the 0 test and once for the match. So 0 lists every
        // auxiliary of the process.
        return new DataSet(db).Listar("select * from v_consultar_asientos where id_proceso = ? and (? = 0 or id_auxiliar = ?)"
                + " order by mes_asi, id_asiento", configuracionCuenta.getId_proceso(), configuracionCuenta.getId_auxillar(), configuracionCuenta.getId_auxillar());
    }

    public ListTableModel list_consultarasientos_detallado(EConfiguracion_Cuenta configuracionCuenta) {
        // Here an auxiliary must be given, and 0 does not mean all.
        return new DataSet(db).Listar("select * from v_consultar_asientos_detallado where id_proceso = ? and id_auxiliar = ?"
                + " order by id_asiento, item", configuracionCuenta.getId_proceso(), configuracionCuenta.getId_auxillar());
    }

    /** The lines of the entry id_movasientos. */
    public ListTableModel list_detalle_op(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from v_consultar_asientos_detallado where id_asiento = ? order by item",
                configuracionCuenta.getId_movasientos());
    }

    /** Journal: op 1 one auxiliary, 2 all of them; nivel 2 or 3 digits, 1 analytic. */
    public ListTableModel list_diario(EConfiguracion_Cuenta configuracionCuenta) {
        return new DataSet(db).Listar("select * from fn_libro_diario(?, ?, ?, ?, ?, ?, ?)", configuracionCuenta.getOp(), configuracionCuenta.getNivel(), configuracionCuenta.getId_empresa(),
                configuracionCuenta.getId_proceso(), configuracionCuenta.getId_auxillar(), configuracionCuenta.getId_mesinicial(), configuracionCuenta.getId_mesfinal());
    }

    public ListTableModel v__diario__general(IdSistema idSistema) {
        // The condition from idSistema is added to the SQL text directly. It must be empty or a
        // full where or order clause.
        return new DataSet(db).Listar("select * from v__diario__general " + idSistema.getCondicion());
    }

    private ListTableModel ple(String vista, EConfiguracion_Cuenta configuracionCuenta) {
        // The view name is part of the SQL text, and only the three fixed names below are passed.
        // op is bound twice: 2 takes anio and mes, any other value takes the dates.
        return new DataSet(db).Listar("select linea from " + vista + " where id_empresa = ? and ((? = 2 and anio = ? and mes = ?)"
                + " or (? <> 2 and fecha between fn_fecha_texto(?) and fn_fecha_texto(?)))", configuracionCuenta.getId_empresa(), configuracionCuenta.getOp(), configuracionCuenta.getAnio(),
                configuracionCuenta.getId_mes(), configuracionCuenta.getOp(), configuracionCuenta.getFecha_ini(), configuracionCuenta.getFecha_fin());
    }

    /** The lines of the purchase book's electronic file for the period of the bean (op 2 a month, 1 dates). */
    public ListTableModel v__registrocontableCompras__ple(EConfiguracion_Cuenta configuracionCuenta) {
        return ple("v__registrocontableCompras__ple", configuracionCuenta);
    }

    public ListTableModel v__registrocontableCompras__simplificado__ple(EConfiguracion_Cuenta configuracionCuenta) {
        // The same company and period filter as the full purchase file.
        return ple("v__registrocontableCompras__simplificado__ple", configuracionCuenta);
    }

    public ListTableModel v__registrocontableventas__ple(EConfiguracion_Cuenta configuracionCuenta) {
        // The sales file, with the same filter as the purchase files.
        return ple("v__registrocontableventas__ple", configuracionCuenta);
    }
}
