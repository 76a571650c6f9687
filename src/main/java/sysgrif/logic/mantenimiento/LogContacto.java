/*
 * Hands a contact's full record to fn_grabar_contacto in one call and returns what that function
 * reports. The fields run from identity and address through job, income and spouse data to email,
 * birth date, status and ownership ids.
 */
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
    public Object[] Grabar(IdContacto idContacto) {
        // Arguments go by position, so inserting or moving one getter shifts every later value
        // into the wrong parameter. Unlike several other saves here, id_usuario is passed as it
        // is, not as text.
        return new DataSet(db).Ejecutar("fn_grabar_contacto", idContacto.getOp(), idContacto.getId_contacto(), idContacto.getDni(),
                idContacto.getApellidos(), idContacto.getNombres(), idContacto.getRazon_comercial(), idContacto.getDireccion(), idContacto.getRef_direccion(),
                idContacto.getTelefono(), idContacto.getCelular(), idContacto.getRpm(), idContacto.getRpc(), idContacto.getOcupacion(), idContacto.getLugar(),
                idContacto.getDirecc_trabajo(), idContacto.getTrabajo_actual(), idContacto.getCargo(), idContacto.getAntiguedad(), idContacto.getIng_mensual(),
                idContacto.getOtros_ingresos(), idContacto.getId_estadocivil(), idContacto.getId_tipvivienda(), idContacto.getNomape_conyuge(),
                idContacto.getDni_conyuge(), idContacto.getTrabactual_conyuge(), idContacto.getAntiguedad_conyuge(), idContacto.getCargo_conyuge(),
                idContacto.getTelefono_conyuge(), idContacto.getIngmensual_conyugue(), idContacto.getOtrosing_conyugue(), idContacto.getEmail(),
                idContacto.getFecha_nac(), idContacto.getId_trato(), idContacto.getId_estado(), idContacto.getId_sucursal(), idContacto.getId_usuario(),
                idContacto.getId_empresa(), idContacto.getId_sector());
    }
}
