package sysgrif.logic.almacen;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.creditos.IdCreditos;

/**
 * Saves, annuls and lists warehouse notes. Both entries and exits go through
 * fn_grabar_nota_almacen.
 */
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
    public Object[] GrabarNotaIngreso(IdNotaSalida idNotaSalida) {
        // The function takes an "is entry" flag, hence the negation of isSalida. A destination or
        // reference id of 0 or below goes as null, meaning no transfer or no reference. The user
        // goes as text, and the grid as JSON, "[]" when null.
        return new DataSet(db).Ejecutar("fn_grabar_nota_almacen", idNotaSalida.getId_movimientoMov(), !idNotaSalida.isSalida(),
                idNotaSalida.getId_sucursal(), idNotaSalida.getId_almacen(), idNotaSalida.getId_almdestino() > 0 ? idNotaSalida.getId_almdestino() : null,
                idNotaSalida.getId_proveedor(), idNotaSalida.getFecha(), idNotaSalida.getId_comprobanteref() > 0 ? idNotaSalida.getId_comprobanteref() : null,
                idNotaSalida.getSerie(), idNotaSalida.getNumero(), idNotaSalida.getMotivo(), idNotaSalida.getGlosa(), idNotaSalida.getId_usuario() == null ? null : idNotaSalida.getId_usuario().toString(),
                idNotaSalida.getModelo() == null ? "[]" : DataSet.toJson(idNotaSalida.getModelo()));
    }

    /** Annuls a warehouse note (its stock is reversed); idNotaSalida.getGlosa() is the reason. */
    public Object[] AnularNota(IdNotaSalida idNotaSalida) {
        // The gloss is passed as the reason for the annulment.
        return new DataSet(db).Ejecutar("fn_anular_nota_almacen", idNotaSalida.getId_movimientoMov(), idNotaSalida.getGlosa());
    }

    /**
     * Saves an exit note made out to a customer (its grid, series and number) and, on credit, the
     * customer's receivable; returns {"Ok", id_movimiento, numero} or {message, ...}.
     */
    public Object[] GrabarNotaSalidadDirecto(IdNotaSalida idNotaSalida, IdCreditos idCreditos) {
        // The note and the credit each go as one argument, converted by Lineas.bean.
        return new DataSet(db).Ejecutar("fn_grabar_nota_salida_directa", sysgrif.logic.facturacion.Lineas.bean(idNotaSalida),
                sysgrif.logic.facturacion.Lineas.bean(idCreditos));
    }

    public ListTableModel V_DETNOTAINGRESO(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Listar("select * from V_DETNOTAINGRESO " + idNotaSalida.getCondicion());
    }

    public ListTableModel V_NOTASALIDA(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA " + idNotaSalida.getCondicion());
    }

    public ResultSet V_NOTASALIDADET_R(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Resultado("select * from V_NOTASALIDADET_R " + idNotaSalida.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_LIST(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_LIST " + idNotaSalida.getCondicion());
    }

    public ListTableModel V_NOTASALIDA_REFNOTAINGRESO(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Listar("select * from V_NOTASALIDA_REFNOTAINGRESO " + idNotaSalida.getCondicion());
    }

    public ListTableModel V_NOTA_SALIDA_FACTURACION(IdNotaSalida idNotaSalida) {
        return new DataSet(db).Listar("select * from V_NOTA_SALIDA_FACTURACION " + idNotaSalida.getCondicion());
    }
}
