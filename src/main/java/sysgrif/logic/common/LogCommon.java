/*
 * Maintains shared catalogues and lists them from views. The catalogues are series, vouchers,
 * concepts, companies, devices, states, currencies, origins, branches, cards, exchange rates,
 * districts and code-and-name masters. Values come from IdCommon getters or, for IdSistema, by
 * field name through Campos (wrapped by v). GrabarDistrito instead uses reflection on IdSistema's
 * own declared fields. Each save is one positional stored-function call. GrabarOperacion and
 * GrabarTipoVenta share maestro, where the bean's tabla value picks the catalogue.
 */
package sysgrif.logic.common;

import Common.IdSeries;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.common.IdCommon;

public class LogCommon {

    /**
     * Connection holder for every DataSet built here; only the one-argument constructor sets it.
     */
    private DatabaseEntity db;

    public LogCommon() {
    }

    public LogCommon(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] ActualizarSeries(IdCommon idCommon) {
        // Sends voucher, series and number, then transaction, branch and user, in that order.
        return new DataSet(db).Ejecutar("fn_actualizar_series", idCommon.getId_comprobante(), idCommon.getSerie(), idCommon.getNumero(),
                idCommon.getIdTransaccion(), idCommon.getIdSucursal(), idCommon.getId_usuario());
    }

    public Object[] GrabarComprobante(IdSistema idSistema) {
        // Each v call reads the named field from the bean or its superclasses and throws
        // IllegalArgumentException when none declares it.
        return new DataSet(db).Ejecutar("fn_grabar_comprobante", v(idSistema, "op"), v(idSistema, "codigo"), v(idSistema, "nombreLargo"),
                v(idSistema, "nombreCorto"), v(idSistema, "idEstado"), v(idSistema, "codigo_sunat"), v(idSistema, "prefix"), v(idSistema, "id_usuario"));
    }

    public Object[] GrabarConcepto(IdCommon idCommon) {
        // The transaction type goes as its text form or null; every other value is passed as the
        // getter returns it.
        return new DataSet(db).Ejecutar("fn_grabar_concepto", idCommon.getOp(), idCommon.getId(), idCommon.getNombreLargo(), idCommon.getNombreCorto(),
                idCommon.getComentario(), idCommon.getIdEstado(), idCommon.getIdorigen(), idCommon.getTipoTransac() == null ? null : idCommon.getTipoTransac().toString(),
                idCommon.getPresupuesto(), idCommon.getPresu_dias(), idCommon.isAjustar(), idCommon.getId_empresa(), idCommon.getId_usuario());
    }

    public Object[] GrabarConfigSeries(IdCommon idCommon) {
        // Carries the number range from NumeroIni to NumeroFin and the printing flags and
        // templates along with the series itself.
        return new DataSet(db).Ejecutar("fn_grabar_configseries", idCommon.getOp(), idCommon.getCodigo(), idCommon.getId_comprobante(), idCommon.getSerie(),
                idCommon.getNumero(), idCommon.getIdEstado(), idCommon.getIdTransaccion(), idCommon.getImpresora(), idCommon.getPlantilla(), idCommon.getNumeroIni(),
                idCommon.getNumeroFin(), idCommon.getSerieImpres(), idCommon.getIdSucursal(), idCommon.isSerie_electronica(), idCommon.isImp_directa(),
                idCommon.isPlantilla_generica(), idCommon.getPlantilla_A4(), idCommon.getId_usuario());
    }

    /** Saves a district (frmNewDistrito): "Ok", "1" when it is already in the province, or the message. */
    public Object[] GrabarDistrito(IdSistema idSistema) {
        // Field names listed in the order the function expects its arguments; the values array is
        // filled in that same order.
        String[] c = {"op", "id_distrito", "nombreLargo", "id_provincia", "accion", "id_usuario"};
        Object[] v = new Object[c.length];
        for (int i = 0; i < c.length; i++) {
            try {
                // Looks only at fields declared on IdSistema itself, not its superclasses, unlike
                // Campos.get. A missing field or failed access becomes an IllegalArgumentException
                // carrying the field name.
                java.lang.reflect.Field f = IdSistema.class.getDeclaredField(c[i]);
                f.setAccessible(true);
                v[i] = f.get(idSistema);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c[i], e);
            }
        }
        return new DataSet(db).Ejecutar("fn_grabar_distrito", v);
    }

    public Object[] GrabarEmpresa(IdCommon idCommon) {
        // Company settings, including the electronic-billing and mail credentials, travel as plain
        // positional arguments.
        return new DataSet(db).Ejecutar("fn_grabar_empresa", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(), idCommon.getRuc(),
                idCommon.getRep_Legal(), idCommon.getDireccion(), idCommon.getIdEstado(), idCommon.getId_sector(), idCommon.getId_ubigeo(), idCommon.isAfecto_percepcion(),
                idCommon.getNroResolusion(), idCommon.isEmisor_electronico(), idCommon.isZona_exonerada(), idCommon.getUss_services(), idCommon.getPwd_services(),
                idCommon.getUss_sunat(), idCommon.getPwd_sunat(), idCommon.getEmail_facturacion(), idCommon.getPwd_facturacion(), idCommon.getSmtp_facturacion(),
                idCommon.getPort_facturacion(), idCommon.getEndPointMobil(), idCommon.isGenMobil(), idCommon.isCorreoSSL());
    }

    public Object[] GrabarEquipo(IdCommon idCommon) {
        return new DataSet(db).Ejecutar("fn_grabar_equipo", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(), idCommon.getIp(), idCommon.getMac(),
                idCommon.getImpresora(), idCommon.getSerie(), idCommon.getIdEstado(), idCommon.getId_usuario());
    }

    public Object[] GrabarEstado(IdCommon idCommon) {
        // The state flag comes from isEstado rather than from an id.
        return new DataSet(db).Ejecutar("fn_grabar_estado", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(), idCommon.isEstado());
    }

    public Object[] GrabarMoneda(IdSistema idSistema) {
        // Reads seven IdSistema fields by name, ending with the default flag and the user.
        return new DataSet(db).Ejecutar("fn_grabar_moneda", v(idSistema, "op"), v(idSistema, "codigo"), v(idSistema, "nombreLargo"), v(idSistema, "nombreCorto"),
                v(idSistema, "idEstado"), v(idSistema, "predeterminado"), v(idSistema, "id_usuario"));
    }

    public Object[] GrabarOperacion(IdSistema idSistema) {
        // Goes through maestro; only the tabla value set on the bean decides which catalogue is
        // written.
        return maestro(idSistema);
    }

    public Object[] GrabarOrigen(IdCommon idCommon) {
        return new DataSet(db).Ejecutar("fn_grabar_origen", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(),
                idCommon.getNombreCorto(), idCommon.getComentario(), idCommon.getIdEstado());
    }

    public Object[] GrabarSucursal(IdCommon idCommon) {
        return new DataSet(db).Ejecutar("fn_grabar_sucursal", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(), idCommon.getEmail(),
                idCommon.getComentario(), idCommon.getDireccion(), idCommon.getId(), idCommon.getIdEstado(), idCommon.getId_cliente(), idCommon.getId_direccion(),
                idCommon.getTelefono(), idCommon.getCelular(), idCommon.getCodigo_establecimiento(), idCommon.getId_ubigeo());
    }

    public Object[] GrabarTarjeta(IdCommon idCommon) {
        return new DataSet(db).Ejecutar("fn_grabar_tarjeta", idCommon.getOp(), idCommon.getCodigo(), idCommon.getNombreLargo(), idCommon.getIdEstado(),
                idCommon.getId_usuario());
    }

    public Object[] GrabarTipoCambio(IdCommon idCommon) {
        // The date text passes through fecha, so only its first ten characters are converted.
        return new DataSet(db).Ejecutar("fn_grabar_tipocambio", idCommon.getOp(), idCommon.getCodigo(), idCommon.getIdEstado(), idCommon.getId(), idCommon.getCompra(),
                idCommon.getVenta(), idCommon.getMercado(), idCommon.isPredeterminado(), fecha(idCommon.getFecha()), idCommon.getId_usuario());
    }

    public Object[] GrabarTipoVenta(IdSistema idSistema) {
        // Same path as GrabarOperacion; the two differ only in the bean's tabla value.
        return maestro(idSistema);
    }

    /** A catalogue kept by code and names (operations, sale types), saved by its table name. */
    private Object[] maestro(IdSistema idSistema) {
        // tabla leads the arguments, followed by op, code, long and short names, state and user.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", v(idSistema, "tabla"), v(idSistema, "op"), v(idSistema, "codigo"), v(idSistema, "nombreLargo"),
                v(idSistema, "nombreCorto"), v(idSistema, "idEstado"), v(idSistema, "id_usuario"));
    }

    private static Object v(Object bean, String field) {
        // Short form of Campos.get for the IdSistema readers in this class.
        return Campos.get(bean, field);
    }

    /** The date of a "yyyy-MM-dd ..." text (Timestamp.toString()), or null. */
    private static java.sql.Date fecha(String text) {
        // Trimmed text under ten characters gives null. Longer text keeps only its yyyy-MM-dd
        // head. Ten leading characters that are not a valid date make Date.valueOf throw
        // IllegalArgumentException.
        return text == null || text.trim().length() < 10 ? null : java.sql.Date.valueOf(text.trim().substring(0, 10));
    }

    public ListTableModel V_CAJABANCO(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CAJABANCO " + idSistema.getCondicion());
    }

    public ListTableModel V_CONCEPTO(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_CONCEPTO " + idSistema.getCondicion());
    }

    public ListTableModel V_CONFIGSERIES(IdSeries idSeries) {
        // The only listing here filtered by an IdSeries condition.
        return new DataSet(db).Listar("select * from V_CONFIGSERIES " + idSeries.getCondicion());
    }

    public ListTableModel V_SERIESLIST(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_SERIESLIST " + idSistema.getCondicion());
    }

    public ListTableModel V_TIPOCAMBIO(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from V_TIPOCAMBIO " + idSistema.getCondicion());
    }

    public ListTableModel lista_Meses(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from lista_meses " + idSistema.getCondicion());
    }

    public ListTableModel v_ListaTipoCambio(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_ListaTipoCambio " + idSistema.getCondicion());
    }

    public ListTableModel v_comprobante(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_comprobante " + idSistema.getCondicion());
    }

    public ListTableModel v_empresa(IdCommon idCommon) {
        return new DataSet(db).Listar("select * from v_empresa " + idCommon.getCondicion());
    }

    public ListTableModel v_formapago(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_formapago " + idSistema.getCondicion());
    }

    public ListTableModel v_lista_Tarjetas(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_lista_Tarjetas " + idSistema.getCondicion());
    }

    public ListTableModel v_lista_moneda(IdCommon idCommon) {
        // This overload and the next select the same view and differ only in which bean supplies
        // the condition text.
        return new DataSet(db).Listar("select * from v_lista_moneda " + idCommon.getCondicion());
    }

    public ListTableModel v_lista_moneda(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_lista_moneda " + idSistema.getCondicion());
    }

    public ListTableModel v_listaconfigseries(IdCommon idCommon) {
        return new DataSet(db).Listar("select * from v_listaconfigseries " + idCommon.getCondicion());
    }

    public ListTableModel v_listar_estado(IdCommon idCommon) {
        // Paired with the IdSistema overload below; both read v_listar_estado.
        return new DataSet(db).Listar("select * from v_listar_estado " + idCommon.getCondicion());
    }

    public ListTableModel v_listar_estado(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_listar_estado " + idSistema.getCondicion());
    }

    public ListTableModel v_moneda(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_moneda " + idSistema.getCondicion());
    }

    public ListTableModel v_origen(IdCommon idCommon) {
        return new DataSet(db).Listar("select * from v_origen " + idCommon.getCondicion());
    }

    public ListTableModel v_sucursal(IdCommon idCommon) {
        // Same view as the IdSistema overload that follows, with the condition taken from an
        // IdCommon.
        return new DataSet(db).Listar("select * from v_sucursal " + idCommon.getCondicion());
    }

    public ListTableModel v_sucursal(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_sucursal " + idSistema.getCondicion());
    }

    public ListTableModel v_tarjeta(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_tarjeta " + idSistema.getCondicion());
    }

    public ListTableModel v_tipoventa(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_tipoventa " + idSistema.getCondicion());
    }

    public ListTableModel v_transaccion(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_transaccion " + idSistema.getCondicion());
    }

    public ListTableModel v_turno(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_turno " + idSistema.getCondicion());
    }

    public ListTableModel v_ubigeo(IdSistema idSistema) {
        // As in every listing, an empty condition returns all rows of the view.
        return new DataSet(db).Listar("select * from v_ubigeo " + idSistema.getCondicion());
    }
}
