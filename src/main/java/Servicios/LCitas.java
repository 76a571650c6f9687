package Servicios;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;

public class LCitas {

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
    public Object[] Grabar(ECitas p0) {
        return new DataSet(db).Ejecutar("fn_grabar_cita", p0.getOp(), p0.getId_cita(), p0.getId_comprobante(), p0.getSerie(),
                p0.getNumero(), p0.getFecha_emision(), p0.getPlaca(), p0.getId_modelo(), p0.getId_cliente(), p0.getId_direccion(),
                p0.getLibro_servicio(), p0.getFec_servicio_anterior(), p0.getKm_serv_anterior(),
                p0.getRecomendacion_serv_anterior(), p0.getTipo_servicio_anterior(), p0.getIdtipo_servicio(),
                p0.getFec_inicio_problema(), p0.getFrecuencia_problemas(), p0.getLugar_problemas(), p0.getOtros_problesmas(),
                p0.getDetalle_problema(), p0.getFec_recepcion(), p0.getHora_cepcion(), p0.isIngresa_cliente(),
                p0.isRecoge_empresa(), p0.getFec_entrega(), p0.getHora_entrega(), p0.isEntrega_en_taller(),
                p0.isEntrega_en_casa(), p0.getIdtienda(), p0.getId_Colaborador() == null ? null : p0.getId_Colaborador().toString(),
                p0.getObservaciones(), p0.getEstado(), p0.getId_usuario() == null ? null : p0.getId_usuario().toString(),
                p0.getModelo() == null ? "[]" : DataSet.toJson(p0.getModelo()));
    }

    public ListTableModel v_listar_citas(ECitas p0) {
        return new DataSet(db).Listar("select * from v_listar_citas " + p0.getCondicion());
    }
}
