package sysgrif.logic.seguridad;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.seguridad.IdSeguridad;

public class LogSeguridad {

    private DatabaseEntity db;

    public LogSeguridad() {
    }

    public LogSeguridad(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] DeleteUsserAlmacen(IdSeguridad p0) {
        return /*GEN*/ null;
    }

    public Object[] Grabar(IdSeguridad p0) {
        return /*GEN*/ null;
    }

    public Object[] GrabarUsuario(IdSeguridad p0) {
        return /*GEN*/ null;
    }

    public Object[] QuitarSucursal(IdSeguridad p0) {
        return /*GEN*/ null;
    }

    public ListTableModel v__documento__usuario(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v__documento__usuario " + p0.getCondicion());
    }

    public ListTableModel v_listar_menu(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_listar_menu " + p0.getCondicion());
    }

    public ListTableModel v_listar_roles(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_listar_roles " + p0.getCondicion());
    }

    public ListTableModel v_usuario(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_usuario " + p0.getCondicion());
    }

    public ListTableModel v_usuario_colaborador(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_usuario_colaborador " + p0.getCondicion());
    }

    public ListTableModel v_usuarioalmacen(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_usuarioalmacen " + p0.getCondicion());
    }

    public ListTableModel v_usuariocaja(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_usuariocaja " + p0.getCondicion());
    }

    public ListTableModel v_usuariosucursal(IdSeguridad p0) {
        return new DataSet(db).Listar("select * from v_usuariosucursal " + p0.getCondicion());
    }
}
