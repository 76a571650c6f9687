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
        return new DataSet(db).Ejecutar("fn_actualizar_series", p0.getId_comprobante(), p0.getSerie(), p0.getNumero(),
                p0.getIdTransaccion(), p0.getIdSucursal(), p0.getId_usuario());
    }

    public Object[] GrabarComprobante(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_grabar_comprobante", v(p0, "op"), v(p0, "codigo"), v(p0, "nombreLargo"),
                v(p0, "nombreCorto"), v(p0, "idEstado"), v(p0, "codigo_sunat"), v(p0, "prefix"), v(p0, "id_usuario"));
    }

    public Object[] GrabarConcepto(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_concepto", p0.getOp(), p0.getId(), p0.getNombreLargo(), p0.getNombreCorto(),
                p0.getComentario(), p0.getIdEstado(), p0.getIdorigen(), p0.getTipoTransac() == null ? null : p0.getTipoTransac().toString(),
                p0.getPresupuesto(), p0.getPresu_dias(), p0.isAjustar(), p0.getId_empresa(), p0.getId_usuario());
    }

    public Object[] GrabarConfigSeries(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_configseries", p0.getOp(), p0.getCodigo(), p0.getId_comprobante(), p0.getSerie(),
                p0.getNumero(), p0.getIdEstado(), p0.getIdTransaccion(), p0.getImpresora(), p0.getPlantilla(), p0.getNumeroIni(),
                p0.getNumeroFin(), p0.getSerieImpres(), p0.getIdSucursal(), p0.isSerie_electronica(), p0.isImp_directa(),
                p0.isPlantilla_generica(), p0.getPlantilla_A4(), p0.getId_usuario());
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
        return new DataSet(db).Ejecutar("fn_grabar_empresa", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.getRuc(),
                p0.getRep_Legal(), p0.getDireccion(), p0.getIdEstado(), p0.getId_sector(), p0.getId_ubigeo(), p0.isAfecto_percepcion(),
                p0.getNroResolusion(), p0.isEmisor_electronico(), p0.isZona_exonerada(), p0.getUss_services(), p0.getPwd_services(),
                p0.getUss_sunat(), p0.getPwd_sunat(), p0.getEmail_facturacion(), p0.getPwd_facturacion(), p0.getSmtp_facturacion(),
                p0.getPort_facturacion(), p0.getEndPointMobil(), p0.isGenMobil(), p0.isCorreoSSL());
    }

    public Object[] GrabarEquipo(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_equipo", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.getIp(), p0.getMac(),
                p0.getImpresora(), p0.getSerie(), p0.getIdEstado(), p0.getId_usuario());
    }

    public Object[] GrabarEstado(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_estado", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.isEstado());
    }

    public Object[] GrabarMoneda(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_grabar_moneda", v(p0, "op"), v(p0, "codigo"), v(p0, "nombreLargo"), v(p0, "nombreCorto"),
                v(p0, "idEstado"), v(p0, "predeterminado"), v(p0, "id_usuario"));
    }

    public Object[] GrabarOperacion(IdSistema p0) {
        return maestro(p0);
    }

    public Object[] GrabarOrigen(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_origen", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getNombreCorto(), p0.getComentario(), p0.getIdEstado());
    }

    public Object[] GrabarSucursal(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_sucursal", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.getEmail(),
                p0.getComentario(), p0.getDireccion(), p0.getId(), p0.getIdEstado(), p0.getId_cliente(), p0.getId_direccion(),
                p0.getTelefono(), p0.getCelular(), p0.getCodigo_establecimiento(), p0.getId_ubigeo());
    }

    public Object[] GrabarTarjeta(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_tarjeta", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(), p0.getIdEstado(),
                p0.getId_usuario());
    }

    public Object[] GrabarTipoCambio(IdCommon p0) {
        return new DataSet(db).Ejecutar("fn_grabar_tipocambio", p0.getOp(), p0.getCodigo(), p0.getIdEstado(), p0.getId(), p0.getCompra(),
                p0.getVenta(), p0.getMercado(), p0.isPredeterminado(), fecha(p0.getFecha()), p0.getId_usuario());
    }

    public Object[] GrabarTipoVenta(IdSistema p0) {
        return maestro(p0);
    }

    /** A catalogue kept by code and names (operations, sale types), saved by its table name. */
    private Object[] maestro(IdSistema p0) {
        return new DataSet(db).Ejecutar("fn_grabar_maestro", v(p0, "tabla"), v(p0, "op"), v(p0, "codigo"), v(p0, "nombreLargo"),
                v(p0, "nombreCorto"), v(p0, "idEstado"), v(p0, "id_usuario"));
    }

    private static Object v(Object bean, String field) {
        return Campos.get(bean, field);
    }

    /** The date of a "yyyy-MM-dd ..." text (Timestamp.toString()), or null. */
    private static java.sql.Date fecha(String text) {
        return text == null || text.trim().length() < 10 ? null : java.sql.Date.valueOf(text.trim().substring(0, 10));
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
        return new DataSet(db).Listar("select * from lista_meses " + p0.getCondicion());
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
