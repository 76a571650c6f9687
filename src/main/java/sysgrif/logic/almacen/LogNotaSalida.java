package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.creditos.IdCreditos;

public class LogNotaSalida {

    private DatabaseEntity db;

    public LogNotaSalida() {
    }

    public LogNotaSalida(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Saves a warehouse note: an entry (salida false) or an exit (salida true; with a destination
     * warehouse it is a transfer). Returns {"Ok", id_movimiento, numero} or {message}.
     */
    public Object[] GrabarNotaIngreso(IdNotaSalida p0) {
        return new DataSet(db).Ejecutar("fn_grabar_nota_almacen", p0.getId_movimientoMov(), !p0.isSalida(),
                p0.getId_sucursal(), p0.getId_almacen(), p0.getId_almdestino() > 0 ? p0.getId_almdestino() : null,
                p0.getId_proveedor(), p0.getFecha(), p0.getId_comprobanteref() > 0 ? p0.getId_comprobanteref() : null,
                p0.getSerie(), p0.getNumero(), p0.getMotivo(), p0.getGlosa(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    /** Annuls a warehouse note (its stock is reversed); p0.getGlosa() is the reason. */
    public Object[] AnularNota(IdNotaSalida p0) {
        return new DataSet(db).Ejecutar("fn_anular_nota_almacen", p0.getId_movimientoMov(), p0.getGlosa());
    }

    /**
     * Saves an exit note made out to a customer (its grid, series and number) and, on credit, the
     * customer's receivable; returns {"Ok", id_movimiento, numero} or {message, ...}.
     */
    public Object[] GrabarNotaSalidadDirecto(IdNotaSalida p0, IdCreditos p1) {
        return new DataSet(db).Ejecutar("fn_grabar_nota_salida_directa", sysgrif.logic.facturacion.Lineas.bean(p0),
                sysgrif.logic.facturacion.Lineas.bean(p1));
    }

    public ListTableModel V_DETNOTAINGRESO(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_DETNOTAINGRESO " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA " + p0.getCondicion());
    }

    public ResultSet V_NOTASALIDADET_R(IdNotaSalida p0) {
        return new DataSet(db).Resultado("select * from V_NOTASALIDADET_R " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_LIST(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_LIST " + p0.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_REFNOTAINGRESO(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_REFNOTAINGRESO " + p0.getCondicion());
    }

    public ListTableModel V_NOTA_SALIDA_FACTURACION(IdNotaSalida p0) {
        return new DataSet(db).Listar("select * from V_NOTA_SALIDA_FACTURACION " + p0.getCondicion());
    }
}
