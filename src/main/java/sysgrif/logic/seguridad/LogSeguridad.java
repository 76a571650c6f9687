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
    public Object[] DeleteUsserAlmacen(IdSeguridad p0) {
        return new DataSet(db).Ejecutar("fn_quitar_almacen_usuario", p0.getId_usuario(), p0.getId_almacen());
    }

    /** Checks a user's password: {"Ok", id_usuario, id_persona} or {message}. */
    public Object[] Grabar(IdSeguridad p0) {
        return new DataSet(db).Ejecutar("fn_login_usuario", p0.getUsuario(), p0.getClave());
    }

    /** Saves a user with its permissions and links: {"Ok", id_usuario} or {message}. */
    public Object[] GrabarUsuario(IdSeguridad p0) {
        return new DataSet(db).Ejecutar("fn_grabar_usuario", p0.getAccion(), p0.getId_usuario(),
                p0.getId_Colaborador(), p0.getClave(), p0.getUsuario(), p0.getIdEstado(), p0.getId_perfil(),
                p0.getId_sucursal(), p0.getLista_precio(), p0.getClave_credito(), p0.isAutoriza_credito(),
                p0.isControla_stock(), p0.isAnular_docsventa(), p0.isAnular_docscompra(), p0.isAnular_guiasventa(),
                p0.isAnular_cuotaporcobrar(), p0.isAnular_movcoutas(), p0.isGenerar_descargocuotas(),
                p0.isGenerar_anticipos(), p0.getSerie_pedido(), p0.isModifica_precio(), p0.isAprobar_lineacredito(),
                p0.isOtorga_descuentos(), p0.isEditar_pedidos(), p0.isEditar_ventas(), p0.isSolicitar_clave(),
                p0.isTodas_ventas(), p0.isVisualiza_liquidacioncaja(), p0.isVisualiza_costo(), p0.isUnsolomenu(),
                p0.isMulti_pago(), p0.getPrecio_minimo(), p0.getComprobante_predeterminado(),
                p0.isMov_caja_obligatorio(), p0.isModifica_correlativo(), p0.getComprobantes_no_dscta_stock(),
                json(p0.getModelRoles()), json(p0.getModelCaja()), json(p0.getModelAlmacen()),
                json(p0.getUssSucursal()), json(p0.getModelDocs()));
    }

    private static String json(javax.swing.table.TableModel model) {
        return model == null ? "[]" : DataSet.toJson(model);
    }

    /** Takes a branch away from a user, by the link's id. */
    public Object[] QuitarSucursal(IdSeguridad p0) {
        return new DataSet(db).Ejecutar("fn_quitar_sucursal_usuario", p0.getId_usscusucursal());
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
