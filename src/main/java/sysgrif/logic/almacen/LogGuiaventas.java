package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.almacen.IdGuia;

public class LogGuiaventas {

    private DatabaseEntity db;

    public LogGuiaventas() {
    }

    public LogGuiaventas(DatabaseEntity db) {
        this.db = db;
    }

    /** Annuls a guide (id_guia, id_sucursal); the stock it moved comes back. */
    public Object[] Anular(IdGuia p0) {
        return new DataSet(db).Ejecutar("fn_anular_guia", p0.getId_guia(), p0.getId_sucursal());
    }

    /** Saves a guide of the kind tipo (GV sales, GT transfer, GR carrier): ("Ok", id_guia, id_sucursal). */
    private Object[] grabar(String tipo, IdGuia p0) {
        int id = 0;
        try {
            // the editors keep the saved guide's id in id_movimiento (id_MovAlmacen for the transfer)
            String m = p0.getId_MovAlmacen() != null ? String.valueOf(p0.getId_MovAlmacen()) : p0.getId_movimiento();
            id = m == null || m.trim().isEmpty() ? 0 : Integer.parseInt(m.trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        return new DataSet(db).Ejecutar("fn_grabar_guia", tipo, p0.getAccion(), id, p0.getId_sucursal(), p0.getId_comprobante(),
                p0.getSerie(), p0.getNumero(), p0.getFecha(), p0.getFec_initraslado(), p0.getId_almorigen(), p0.getId_Almdestino(),
                p0.getId_clientprov(), p0.getId_dirclientprov(), p0.getDirec_partidad(), p0.getDirec_llegada(),
                p0.getId_transportista(), p0.getId_UnidadTransporte(), p0.getPlacatransporte(), p0.getNrocostinscrip(),
                p0.getId_motivo(), p0.getId_ModalidadTraslado(), p0.getDoc_referencia(), p0.getGlosa(), p0.getId_moneda(),
                p0.getId_tipoventa(), p0.getId_operacion(), p0.getImp_bruto(), p0.getImp_dscto(), p0.getValor_venta(),
                p0.getImp_igv(), p0.getImp_neto(), p0.getId_vendedor(), p0.getId_facturacion(), p0.getId_sucursalfac(),
                p0.getId_guiaref(), p0.getId_sucursalref(), p0.getId_usuario(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()),
                p0.getModelSeries() == null ? "[]" : DataSet.toJson(p0.getModelSeries()));
    }

    public Object[] GrabarGuiaRemtransportista(IdGuia p0) {
        return grabar("GR", p0);
    }

    public Object[] Grabargt(IdGuia p0) {
        return grabar("GT", p0);
    }

    public Object[] Grabargv(IdGuia p0) {
        return grabar("GV", p0);
    }

    public ListTableModel V_DETGUIAVENTA(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_DETGUIAVENTA " + p0.getCondicion());
    }

    public ListTableModel V_DETMOVALMACEN(IdSistema p0) {
        return new DataSet(db).Listar("select * from V_DETMOVALMACEN " + p0.getCondicion());
    }

    public ListTableModel v__vales__Carga(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__vales__Carga " + p0.getCondicion());
    }

    public ListTableModel v_guiaremisionTransportista(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremisionTransportista " + p0.getCondicion());
    }

    public ListTableModel v_guiaremisionventa(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremisionventa " + p0.getCondicion());
    }

    public ResultSet v_guiaremisionventa_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_guiaremisionventa_r " + p0.getCondicion());
    }

    public ListTableModel v_guiaremtraslado(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_guiaremtraslado " + p0.getCondicion());
    }

    public ListTableModel v_serie_guia(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_serie_guia " + p0.getCondicion());
    }

    /**
     * Saves a load voucher for the carrier id_transportista with the sales guides whose ids are in
     * doc_referencia (comma separated): ("Ok", id).
     */
    public Object[] GrabarValeCarga(IdGuia p0) {
        return new DataSet(db).Ejecutar("fn_grabar_vale_carga", p0.getId_sucursal(), p0.getId_transportista(),
                p0.getPlacatransporte(), p0.getFecha(), p0.getGlosa(), p0.getId_usuario(), p0.getDoc_referencia());
    }
}
