package sysgrif.logic.planillas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.planillas.IdPersona;

public class LogPersona {

    private DatabaseEntity db;

    public LogPersona() {
    }

    public LogPersona(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] GrabarCargo(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarCentrocostos(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarDireccion(IdPersona p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarGradoInstruccion(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarLugarTrabajo(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarProfesion(IdSistema p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarSistPrivPensiones(IdSistema p0) {
        return /*GEN*/ null;
    }

    public ListTableModel V_DIRECCION(IdPersona p0) {
        return new DataSet(db).Listar("select * from V_DIRECCION " + p0.getCondicion());
    }

    public ListTableModel v__programacion__visitas__clientes__x__vendedor(IdPersona p0) {
        return new DataSet(db).Listar("select * from v__programacion__visitas__clientes__x__vendedor " + p0.getCondicion());
    }

    public ResultSet v__programacion__visitas__clientes__x__vendedor_r(IdPersona p0) {
        return new DataSet(db).Resultado("select * from v__programacion__visitas__clientes__x__vendedor_r " + p0.getCondicion());
    }

    public ListTableModel v_cargos(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_cargos " + p0.getCondicion());
    }

    public ListTableModel v_clientes(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_clientes " + p0.getCondicion());
    }

    public ListTableModel v_empleado(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_empleado " + p0.getCondicion());
    }

    public ListTableModel v_persona(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_persona " + p0.getCondicion());
    }

    public ListTableModel v_persona_serach(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_persona_serach " + p0.getCondicion());
    }

    public ListTableModel v_profesion(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_profesion " + p0.getCondicion());
    }

    public ListTableModel v_vendedores(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_vendedores " + p0.getCondicion());
    }

    public ListTableModel v_documentocliente(IdPersona p0) {
        return new DataSet(db).Listar("select * from v_documentocliente " + p0.getCondicion());
    }
}
