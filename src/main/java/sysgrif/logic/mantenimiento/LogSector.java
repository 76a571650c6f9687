package sysgrif.logic.mantenimiento;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sistema.IdSistema;
import sysgrif.ident.ventas.IdSector;

public class LogSector {

    private DatabaseEntity db;

    public LogSector() {
    }

    public LogSector(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarDepartamento(IdSector p0) {
        return new DataSet(db).Ejecutar("fn_grabar_departamento", p0.getOp(), p0.getId_departamento(),
                p0.getNombreLargo(), p0.getId_pais(), p0.getAccion(), p0.getId_usuario());
    }

    /** Saves a province of the department given: "Ok" and its code, or the message. */
    public Object[] GrabarProvincias(IdSector p0) {
        return new DataSet(db).Ejecutar("fn_grabar_provincia", p0.getOp(), p0.getId_departamento(),
                p0.getNombreLargo(), p0.getAccion(), p0.getId_usuario());
    }

    /** Saves a sector of a zone: "Ok", "1" when the zone has it already, or the message. */
    public Object[] GrabarSector(IdSector p0) {
        return new DataSet(db).Ejecutar("fn_grabar_sector", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getIdzona(), p0.getAccion(), p0.getId_usuario());
    }

    /** Saves a zone of a district with its new sectors (the grid's rows): "Ok", "1" when the district has it already. */
    public Object[] GrabarZona(IdSector p0) {
        return new DataSet(db).Ejecutar("fn_grabar_zona", p0.getOp(), p0.getCodigo(), p0.getNombreLargo(),
                p0.getIddistrito(), p0.getAccion(), p0.getId_usuario(), p0.getModelo());
    }

    public ListTableModel v_departamento(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_departamento " + p0.getCondicion());
    }

    public ListTableModel v_listarzona_sector(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_listarzona_sector " + p0.getCondicion());
    }

    public ListTableModel v_provincia(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_provincia " + p0.getCondicion());
    }

    public ListTableModel v_zona(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_zona " + p0.getCondicion());
    }

    public ListTableModel v_zona_sector(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_zona_sector " + p0.getCondicion());
    }
}
