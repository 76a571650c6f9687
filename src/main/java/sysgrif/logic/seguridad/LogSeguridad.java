/*
 * Turns an IdSeguridad into database work. The action methods call a named stored function through
 * DataSet.Ejecutar with values read from the object's getters and return that call's result as an
 * Object[]; the listing methods each run "select *" on one view with the object's condicion
 * appended and return the rows as a ListTableModel. Every call builds a new DataSet on the db
 * given to the constructor, and the no-argument constructor leaves db null, which then reaches
 * every DataSet created here.
 */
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

    /** Takes a warehouse away from a user. */
    public Object[] DeleteUsserAlmacen(IdSeguridad idSeguridad) {
        return new DataSet(db).Ejecutar("fn_quitar_almacen_usuario", idSeguridad.getId_usuario(), idSeguridad.getId_almacen());
    }

    /** Checks a user's password: {"Ok", id_usuario, id_persona} or {message}. */
    public Object[] Grabar(IdSeguridad idSeguridad) {
        // Reads only usuario and clave; every other field of the object is ignored.
        return new DataSet(db).Ejecutar("fn_login_usuario", idSeguridad.getUsuario(), idSeguridad.getClave());
    }

    /** Saves a user with its permissions and links: {"Ok", id_usuario} or {message}. */
    public Object[] GrabarUsuario(IdSeguridad idSeguridad) {
        // The values go as one ordered varargs list: 37 single values, then five JSON texts
        // (roles, caja, almacen, sucursal, docs). Inserting or reordering one therefore shifts
        // every later argument, and any unset boolean flag is sent as false.
        return new DataSet(db).Ejecutar("fn_grabar_usuario", idSeguridad.getAccion(), idSeguridad.getId_usuario(),
                idSeguridad.getId_Colaborador(), idSeguridad.getClave(), idSeguridad.getUsuario(), idSeguridad.getIdEstado(), idSeguridad.getId_perfil(),
                idSeguridad.getId_sucursal(), idSeguridad.getLista_precio(), idSeguridad.getClave_credito(), idSeguridad.isAutoriza_credito(),
                idSeguridad.isControla_stock(), idSeguridad.isAnular_docsventa(), idSeguridad.isAnular_docscompra(), idSeguridad.isAnular_guiasventa(),
                idSeguridad.isAnular_cuotaporcobrar(), idSeguridad.isAnular_movcoutas(), idSeguridad.isGenerar_descargocuotas(),
                idSeguridad.isGenerar_anticipos(), idSeguridad.getSerie_pedido(), idSeguridad.isEditar_cuotas(), idSeguridad.isModifica_precio(), idSeguridad.isAprobar_lineacredito(),
                idSeguridad.isOtorga_descuentos(), idSeguridad.isEditar_pedidos(), idSeguridad.isEditar_ventas(), idSeguridad.isSolicitar_clave(),
                idSeguridad.isTodas_ventas(), idSeguridad.isVisualiza_liquidacioncaja(), idSeguridad.isVisualiza_costo(), idSeguridad.isUnsolomenu(),
                idSeguridad.isMulti_pago(), idSeguridad.getPrecio_minimo(), idSeguridad.getComprobante_predeterminado(),
                idSeguridad.isMov_caja_obligatorio(), idSeguridad.isModifica_correlativo(), idSeguridad.getComprobantes_no_dscta_stock(),
                json(idSeguridad.getModelRoles()), json(idSeguridad.getModelCaja()), json(idSeguridad.getModelAlmacen()),
                json(idSeguridad.getUssSucursal()), json(idSeguridad.getModelDocs()));
    }

    /**
     * A null model becomes the literal "[]", so an unset list is sent as an empty JSON array
     * rather than null; any other model goes through DataSet.toJson.
     */
    private static String json(javax.swing.table.TableModel model) {
        return model == null ? "[]" : DataSet.toJson(model);
    }

    /** Takes a branch away from a user, by the link's id. */
    public Object[] QuitarSucursal(IdSeguridad idSeguridad) {
        return new DataSet(db).Ejecutar("fn_quitar_sucursal_usuario", idSeguridad.getId_usscusucursal());
    }

    public ListTableModel v__documento__usuario(IdSeguridad idSeguridad) {
        // As in every listing below, condicion is joined into the query text rather than passed as
        // a parameter, so it has to be a full SQL tail such as a where or order by clause, or
        // empty.
        return new DataSet(db).Listar("select * from v__documento__usuario " + idSeguridad.getCondicion());
    }

    public ListTableModel v_listar_menu(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_listar_menu " + idSeguridad.getCondicion());
    }

    public ListTableModel v_listar_roles(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_listar_roles " + idSeguridad.getCondicion());
    }

    public ListTableModel v_usuario(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_usuario " + idSeguridad.getCondicion());
    }

    public ListTableModel v_usuario_colaborador(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_usuario_colaborador " + idSeguridad.getCondicion());
    }

    public ListTableModel v_usuarioalmacen(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_usuarioalmacen " + idSeguridad.getCondicion());
    }

    public ListTableModel v_usuariocaja(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_usuariocaja " + idSeguridad.getCondicion());
    }

    public ListTableModel v_usuariosucursal(IdSeguridad idSeguridad) {
        return new DataSet(db).Listar("select * from v_usuariosucursal " + idSeguridad.getCondicion());
    }
}
