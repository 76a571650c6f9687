package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdSector;

/**
 * Saves and lists the places the sales screens use: departments, provinces, zones and sectors.
 * Each has its own PostgreSQL function or view.
 */
public class LogSector {

    /**
     * Left null by the no-argument constructor. It is handed to every DataSet as it is.
     */
    private DatabaseEntity db;

    public LogSector() {
    }

    public LogSector(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Saves a department of a country. The arguments are positional, so their order must match
     * fn_grabar_departamento's parameters.
     */
    public Object[] GrabarDepartamento(IdSector idSector) {
        return new DataSet(db).Ejecutar("fn_grabar_departamento", idSector.getOp(), idSector.getId_departamento(),
                idSector.getNombreLargo(), idSector.getId_pais(), idSector.getAccion(), idSector.getId_usuario());
    }

    /** Saves a province of the department given: "Ok" and its code, or the message. */
    public Object[] GrabarProvincias(IdSector idSector) {
        // Unlike GrabarDepartamento, no country goes here; the department id places the province.
        return new DataSet(db).Ejecutar("fn_grabar_provincia", idSector.getOp(), idSector.getId_departamento(),
                idSector.getNombreLargo(), idSector.getAccion(), idSector.getId_usuario());
    }

    /** Saves a sector of a zone: "Ok", "1" when the zone has it already, or the message. */
    public Object[] GrabarSector(IdSector idSector) {
        return new DataSet(db).Ejecutar("fn_grabar_sector", idSector.getOp(), idSector.getCodigo(), idSector.getNombreLargo(),
                idSector.getIdzona(), idSector.getAccion(), idSector.getId_usuario());
    }

    /** Saves a zone of a district with its new sectors (the grid's rows): "Ok", "1" when the district has it already. */
    public Object[] GrabarZona(IdSector idSector) {
        return new DataSet(db).Ejecutar("fn_grabar_zona", idSector.getOp(), idSector.getCodigo(), idSector.getNombreLargo(),
                idSector.getIddistrito(), idSector.getAccion(), idSector.getId_usuario(), idSector.getModelo());
    }

    /**
     * getCondicion is appended right after the view name. It must hold the whole rest of the
     * query, including its where keyword.
     */
    public ListTableModel v_departamento(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_departamento " + idSistema.getCondicion());
    }

    public ListTableModel v_listarzona_sector(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_listarzona_sector " + idSistema.getCondicion());
    }

    public ListTableModel v_provincia(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_provincia " + idSistema.getCondicion());
    }

    public ListTableModel v_zona(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_zona " + idSistema.getCondicion());
    }

    public ListTableModel v_zona_sector(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_zona_sector " + idSistema.getCondicion());
    }
}
