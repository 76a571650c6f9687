package sysgrif.logic.planillas;

import sysgrif.logic.common.Campos;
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
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
    }

    public Object[] GrabarCentrocostos(IdSistema p0) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
    }

    public Object[] GrabarDireccion(IdPersona p0) {
        return new DataSet(db).Ejecutar("fn_grabar_direccion", p0.getOp(), p0.getIddireccion(), p0.getCodigo(),
                p0.getDireccion(), p0.getReferencia(), p0.getId_sector(), p0.getIdEstado());
    }

    /** Saves a customer or supplier (frmNewPersona): "Ok", the id, document and name, or the message. */
    public Object[] Grabar(IdPersona p0) {
        return new DataSet(db).Ejecutar("fn_grabar_persona", p0.getOp(), p0.getId_persona(), p0.getTipo_documento(),
                p0.getDocumento(), p0.getNombres(), p0.getRazon_comercial(), p0.getApe_paterno(), p0.getApe_materno(),
                p0.getPnombres(), p0.getDireccion(), p0.getId_ubigeo(), p0.getTelefono(), p0.getCelular(),
                p0.getEmail(), p0.getObservacion(), p0.isEs_cliente(), p0.isEs_proveedor(), p0.isConfidencial(),
                p0.isNo_apto(), p0.getIdEstado(), p0.getId_usuario());
    }

    public Object[] GrabarGradoInstruccion(IdSistema p0) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
    }

    public Object[] GrabarLugarTrabajo(IdSistema p0) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
    }

    public Object[] GrabarProfesion(IdSistema p0) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
    }

    public Object[] GrabarSistPrivPensiones(IdSistema p0) {
        // One of the catalogues kept by code and names, saved by the table name the screen sets.
        return new DataSet(db).Ejecutar("fn_grabar_maestro", Campos.get(p0, "tabla"), Campos.get(p0, "op"), Campos.get(p0, "codigo"),
                Campos.get(p0, "nombreLargo"), Campos.get(p0, "nombreCorto"), Campos.get(p0, "idEstado"), Campos.get(p0, "id_usuario"));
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
