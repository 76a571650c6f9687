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
        return /*GEN*/ null;
    }

    public Object[] GrabarProvincias(IdSector p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarSector(IdSector p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarZona(IdSector p0) {
        return /*GEN*/ null;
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
