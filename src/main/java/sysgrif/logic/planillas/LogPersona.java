package sysgrif.logic.planillas;

import sysgrif.logic.common.Campos;
import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.planillas.IdPersona;

/**
 * Saves persons, their addresses and the staff catalogues, and lists the person views.
 */
public class LogPersona {

    private DatabaseEntity db;

    public LogPersona() {
    }

    public LogPersona(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * The six catalogue methods below send the same seven values in the same order. Only the
     * "tabla" value the caller put in idSistema tells them apart.
     */
    public Object[] GrabarCargo(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    /**
     * Identical to GrabarCargo; calling one in place of the other sends the same call.
     */
    public Object[] GrabarCentrocostos(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    public Object[] GrabarDireccion(IdPersona idPersona) {
        // Positional arguments matching fn_grabar_direccion. getId_sector links the address to a
        // sector.
        return new DataSet(db).Ejecutar("fn_grabar_direccion", idPersona.getOp(), idPersona.getIddireccion(), idPersona.getCodigo(),
                idPersona.getDireccion(), idPersona.getReferencia(), idPersona.getId_sector(), idPersona.getIdEstado());
    }

    /** Saves a customer or supplier (frmNewPersona): "Ok", the id, document and name, or the message. */
    public Object[] Grabar(IdPersona idPersona) {
        // Twenty-one positional arguments. es_cliente, es_proveedor, confidencial and no_apto go
        // as four separate booleans, so one person can be both customer and supplier.
        return new DataSet(db).Ejecutar("fn_grabar_persona", idPersona.getOp(), idPersona.getId_persona(), idPersona.getTipo_documento(),
                idPersona.getDocumento(), idPersona.getNombres(), idPersona.getRazon_comercial(), idPersona.getApe_paterno(), idPersona.getApe_materno(),
                idPersona.getPnombres(), idPersona.getDireccion(), idPersona.getId_ubigeo(), idPersona.getTelefono(), idPersona.getCelular(),
                idPersona.getEmail(), idPersona.getObservacion(), idPersona.isEs_cliente(), idPersona.isEs_proveedor(), idPersona.isConfidencial(),
                idPersona.isNo_apto(), idPersona.getIdEstado(), idPersona.getId_usuario());
    }

    /**
     * Same call as GrabarCargo.
     */
    public Object[] GrabarGradoInstruccion(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    public Object[] GrabarLugarTrabajo(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    public Object[] GrabarProfesion(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    public Object[] GrabarSistPrivPensiones(IdSistema idSistema) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(idSistema, "tabla"), Campos.get(idSistema, "op"), Campos.get(idSistema, "codigo"),
                Campos.get(idSistema, "nombreLargo"), Campos.get(idSistema, "nombreCorto"), Campos.get(idSistema, "idEstado"), Campos.get(idSistema, "id_usuario"));
    }

    /**
     * The person views take IdPersona's condition, except v_clientes, which takes IdSistema's.
     */
    public ListTableModel V_DIRECCION(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from V_DIRECCION " + idPersona.getCondicion());
    }

    public ListTableModel v__programacion__visitas__clientes__x__vendedor(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v__programacion__visitas__clientes__x__vendedor " + idPersona.getCondicion());
    }

    public ResultSet v__programacion__visitas__clientes__x__vendedor_r(IdPersona idPersona) {
        // Same filter as the listing above, but on the _r view. It returns a ResultSet instead of
        // a table model.
        return new DataSet(db).Resultado("select * from v__programacion__visitas__clientes__x__vendedor_r " + idPersona.getCondicion());
    }

    public ListTableModel v_cargos(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_cargos " + idPersona.getCondicion());
    }

    public ListTableModel v_clientes(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_clientes " + idSistema.getCondicion());
    }

    public ListTableModel v_empleado(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_empleado " + idPersona.getCondicion());
    }

    public ListTableModel v_persona(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_persona " + idPersona.getCondicion());
    }

    public ListTableModel v_persona_serach(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_persona_serach " + idPersona.getCondicion());
    }

    public ListTableModel v_profesion(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_profesion " + idPersona.getCondicion());
    }

    public ListTableModel v_vendedores(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_vendedores " + idPersona.getCondicion());
    }

    public ListTableModel v_documentocliente(IdPersona idPersona) {
        return new DataSet(db).Listar("select * from v_documentocliente " + idPersona.getCondicion());
    }
}
