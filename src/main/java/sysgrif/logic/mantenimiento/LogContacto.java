package sysgrif.logic.mantenimiento;

import database.DataSet;
import database.DatabaseEntity;
import sysgrif.ident.mantenimiento.IdContacto;

public class LogContacto {

    private DatabaseEntity db;

    public LogContacto() {
    }

    public LogContacto(DatabaseEntity db) {
        this.db = db;
    }

    /** Saves a contact: "Ok", the id, DNI, surnames, names, address, phone and mobile, or the message. */
    public Object[] Grabar(IdContacto p0) {
        return new DataSet(db).Ejecutar("fn_grabar_contacto", p0.getOp(), p0.getId_contacto(), p0.getDni(),
                p0.getApellidos(), p0.getNombres(), p0.getRazon_comercial(), p0.getDireccion(), p0.getRef_direccion(),
                p0.getTelefono(), p0.getCelular(), p0.getRpm(), p0.getRpc(), p0.getOcupacion(), p0.getLugar(),
                p0.getDirecc_trabajo(), p0.getTrabajo_actual(), p0.getCargo(), p0.getAntiguedad(), p0.getIng_mensual(),
                p0.getOtros_ingresos(), p0.getId_estadocivil(), p0.getId_tipvivienda(), p0.getNomape_conyuge(),
                p0.getDni_conyuge(), p0.getTrabactual_conyuge(), p0.getAntiguedad_conyuge(), p0.getCargo_conyuge(),
                p0.getTelefono_conyuge(), p0.getIngmensual_conyugue(), p0.getOtrosing_conyugue(), p0.getEmail(),
                p0.getFecha_nac(), p0.getId_trato(), p0.getId_estado(), p0.getId_sucursal(), p0.getId_usuario(),
                p0.getId_empresa(), p0.getId_sector());
    }
}
