/*
 * Runs the appointment queries against the database given at construction. Grabar passes the
 * fields of an ECitas by position to fn_grabar_cita through DataSet.Ejecutar. v_listar_citas
 * selects from the view with the caller's condition appended.
 */
package Servicios;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LCitas {

    /**
     * With the no-argument constructor this stays null and is handed to DataSet as is.
     */
    private DatabaseEntity db;

    public LCitas() {
    }

    public LCitas(DatabaseEntity db) {
        this.db = db;
    }

    /**
     * Registers (op 1), moves or changes (op 2) or cancels (op 3) an appointment with its
     * requirement lines: obj[0] "Ok" or the message, obj[1] the id, obj[2] the number.
     */
    public Object[] Grabar(ECitas cita) {
        // The arguments follow the function's parameter order by position, so adding or moving one
        // means changing both sides. Object ids are turned into text or null, and a null model is
        // sent as "[]".
        return new DataSet(db).Ejecutar("fn_grabar_cita", cita.getOp(), cita.getId_cita(), cita.getId_comprobante(), cita.getSerie(),
                cita.getNumero(), cita.getFecha_emision(), cita.getPlaca(), cita.getId_modelo(), cita.getId_cliente(), cita.getId_direccion(),
                cita.getLibro_servicio(), cita.getFec_servicio_anterior(), cita.getKm_serv_anterior(),
                cita.getRecomendacion_serv_anterior(), cita.getTipo_servicio_anterior(), cita.getIdtipo_servicio(),
                cita.getFec_inicio_problema(), cita.getFrecuencia_problemas(), cita.getLugar_problemas(), cita.getOtros_problesmas(),
                cita.getDetalle_problema(), cita.getFec_recepcion(), cita.getHora_cepcion(), cita.isIngresa_cliente(),
                cita.isRecoge_empresa(), cita.getFec_entrega(), cita.getHora_entrega(), cita.isEntrega_en_taller(),
                cita.isEntrega_en_casa(), cita.getIdtienda(), cita.getId_Colaborador() == null ? null : cita.getId_Colaborador().toString(),
                cita.getObservaciones(), cita.getEstado(), cita.getId_usuario() == null ? null : cita.getId_usuario().toString(),
                cita.getModelo() == null ? "[]" : DataSet.toJson(cita.getModelo()));
    }

    public ListTableModel v_listar_citas(ECitas cita) {
        // The condition is concatenated into the SQL text and is not passed as a parameter.
        return new DataSet(db).Listar("select * from v_listar_citas " + cita.getCondicion());
    }
}
