package Contabilidad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;

/** Journal entries: saving and annulling them, the books and the accounting reports. */
public class LAsiento__Contable {

    private DatabaseEntity db;

    public LAsiento__Contable() {
    }

    public LAsiento__Contable(DatabaseEntity db) {
        this.db = db;
    }

    private static String condicion(String c) {
        return c == null ? "" : c;
    }

    /** Saves an entry made by hand with its lines (the grid as JSON): {"Ok", id, number} or the message. */
    public Object[] Grabar(EAsiento__Contable p0) {
        return new DataSet(db).Ejecutar("fn_grabar_asiento", p0.getOp(), p0.getId_asiento(), p0.getId_empresa(), p0.getId_sucursal(),
                p0.getId_proceso(), p0.getId_mes(), p0.getSubddiarioId(), p0.getFechadoc_das(), p0.getFecha_contable(), p0.getSerie(),
                p0.getNumero(), p0.getResponsable(), p0.getId_centrocostos(), p0.getId_comprobante(), p0.getConcepto_das(),
                p0.getId_concepto(), p0.getId_tipocambio(), p0.getId_moneda(), p0.getTipo_cambio(), p0.getNro_Operacion(),
                Security.frmLogin.Id_Usuario, DataSet.toJson(p0.getModelo()));
    }

    public Object[] fn_anularAsiento(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Ejecutar("fn_anular_asiento", p0.getId_asiento(), Security.frmLogin.Id_Usuario);
    }

    /** One row: the entry with its lines as JSON text. */
    public ListTableModel fn_get_asiento_contable(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_get_asiento_contable(?)", p0.getId_asiento());
    }

    /** Purchase book: op 1 between fecha_ini and fecha_fin, 2 the month of the year. */
    public ListTableModel list_ConsultarLibroCompras(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_libro_compras(?, ?, ?, ?, ?, ?) " + condicion(p0.getCondicion()),
                p0.getOp(), p0.getAnio(), p0.getId_mes(), p0.getFecha_ini(), p0.getFecha_fin(), p0.getId_empresa());
    }

    /** Sales book: op 1 between fecha_ini and fecha_fin, 2 the month of the year. */
    public ListTableModel list_ConsultarLibroVenta(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_libro_ventas(?, ?, ?, ?, ?, ?) " + condicion(p0.getCondicion()),
                p0.getOp(), p0.getAnio(), p0.getId_mes(), p0.getFecha_ini(), p0.getFecha_fin(), p0.getId_empresa());
    }

    /** A section of the balance sheet (nivel 1 to 5) over the months f_inicio to f_fin. */
    public ListTableModel list__balance__general(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_balance_general(?, ?, ?, ?, ?)", p0.getId_proceso(), p0.getNivel(),
                p0.getId_empresa(), p0.getF_inicio(), p0.getF_fin());
    }

    public ListTableModel list__libromayor(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_libro_mayor(?, ?, ?, ?, ?)", p0.getNivel(), p0.getId_empresa(),
                p0.getId_proceso(), p0.getId_auxillar(), p0.getId_mes());
    }

    public ListTableModel list__ple__librodiario(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_ple_librodiario(?, ?, ?)", p0.getId_empresa(), p0.getId_proceso(), p0.getId_mes());
    }

    public ListTableModel list__ple__libromayor(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_ple_libromayor(?, ?, ?)", p0.getId_empresa(), p0.getId_proceso(), p0.getId_mes());
    }

    public ListTableModel list__ple__plancontable(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_ple_plancontable(?, ?, ?)", p0.getId_empresa(), p0.getId_proceso(), p0.getId_mes());
    }

    /** The lines of an account and its sub-accounts: op 1 by months, 2 between two dates. */
    public ListTableModel list_analisis_cuenta(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_analisis_cuenta(?, ?, ?, ?, ?, ?, ?, ?)", p0.getOp(), p0.getId_proceso(),
                p0.getId_empresa(), p0.getId_mesinicial(), p0.getId_mesfinal(), p0.getId_plancuenta(), p0.getFec_desde(), p0.getFec_hasta());
    }

    /** The entries of a period, auxiliary and voucher, of the series and number when given. */
    public ListTableModel list_asientocontable(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_list_asientocontable(?, ?, ?, ?, ?) " + condicion(p0.getCondicion()),
                p0.getId_proceso(), p0.getId_auxillar(), p0.getId_comprobante(), p0.getSerie(), p0.getNumero());
    }

    /** Trial balance: tipo_das CA with the opening entries, SA without; nivel 2 or 3 digits, 1 analytic. */
    public ListTableModel list_balancecomprobancion(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_balance_comprobacion(?, ?, ?, ?, ?, ?)", p0.getTipo_das(), p0.getId_proceso(),
                p0.getNivel(), p0.getId_empresa(), p0.getId_mesinicial(), p0.getId_mesfinal());
    }

    /** The concepts' accounts of the sub-journal given as id_auxillar; the condition is the text typed. */
    public ListTableModel list_configuracioncuentas(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_list_configuracioncuentas(?, ?, ?, ?)", p0.getOp(), p0.getId_empresa(),
                p0.getId_auxillar(), p0.getCondicion());
    }

    /** The entries of a period, of one auxiliary or of all (0). */
    public ListTableModel list_consultarAsientos(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v_consultar_asientos where id_proceso = ? and (? = 0 or id_auxiliar = ?)"
                + " order by mes_asi, id_asiento", p0.getId_proceso(), p0.getId_auxillar(), p0.getId_auxillar());
    }

    public ListTableModel list_consultarasientos_detallado(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v_consultar_asientos_detallado where id_proceso = ? and id_auxiliar = ?"
                + " order by id_asiento, item", p0.getId_proceso(), p0.getId_auxillar());
    }

    /** The lines of the entry id_movasientos. */
    public ListTableModel list_detalle_op(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from v_consultar_asientos_detallado where id_asiento = ? order by item",
                p0.getId_movasientos());
    }

    /** Journal: op 1 one auxiliary, 2 all of them; nivel 2 or 3 digits, 1 analytic. */
    public ListTableModel list_diario(EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select * from fn_libro_diario(?, ?, ?, ?, ?, ?, ?)", p0.getOp(), p0.getNivel(), p0.getId_empresa(),
                p0.getId_proceso(), p0.getId_auxillar(), p0.getId_mesinicial(), p0.getId_mesfinal());
    }

    public ListTableModel v__diario__general(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__diario__general " + p0.getCondicion());
    }

    private ListTableModel ple(String vista, EConfiguracion_Cuenta p0) {
        return new DataSet(db).Listar("select linea from " + vista + " where id_empresa = ? and ((? = 2 and anio = ? and mes = ?)"
                + " or (? <> 2 and fecha between fn_fecha_texto(?) and fn_fecha_texto(?)))", p0.getId_empresa(), p0.getOp(), p0.getAnio(),
                p0.getId_mes(), p0.getOp(), p0.getFecha_ini(), p0.getFecha_fin());
    }

    /** The lines of the purchase book's electronic file for the period of the bean (op 2 a month, 1 dates). */
    public ListTableModel v__registrocontableCompras__ple(EConfiguracion_Cuenta p0) {
        return ple("v__registrocontableCompras__ple", p0);
    }

    public ListTableModel v__registrocontableCompras__simplificado__ple(EConfiguracion_Cuenta p0) {
        return ple("v__registrocontableCompras__simplificado__ple", p0);
    }

    public ListTableModel v__registrocontableventas__ple(EConfiguracion_Cuenta p0) {
        return ple("v__registrocontableventas__ple", p0);
    }
}
