/*
 * Turns each row of the v_contacto query into an EContacto by looking its columns up by name, and
 * swaps the finished list into a static field that the whole program shares.
 */
package Ventas;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.List;
import util.Gutil;

/**
 * The cache of the contacts (guarantors) of the customers: LContacto(db) loads them from
 * v_contacto, Contacto() gives them (loading them first when the cache is empty).
 */
public class LContacto {

    /**
     * Starts as an empty list, never null; because empty means "not loaded", a view with no
     * contacts is queried again on every Contacto() call.
     */
    private static List<EContacto> contactos = new ArrayList<>();

    public static List<EContacto> Contacto() {
        if (contactos.isEmpty()) {
            // Loads with the default connection parameters from util.Gutil.
            LContacto(new Gutil().paramsDatabase());
        }
        return contactos;
    }

    public static ListTableModel LContacto(DatabaseEntity db) {
        ListTableModel t = new DataSet(db).Listar("select * from v_contacto order by apellidos, nombres");
        List<EContacto> lista = new ArrayList<>();
        // Columns are found by name for every row, so the view's column order does not matter and
        // a column it lacks leaves that field null.
        for (int i = 0; i < t.getRowCount(); i++) {
            EContacto e = new EContacto();
            e.setId_contacto(texto(t, i, "id_contacto"));
            e.setDni(texto(t, i, "dni"));
            e.setApellidos(texto(t, i, "apellidos"));
            e.setNombres(texto(t, i, "nombres"));
            e.setRazon_comercial(texto(t, i, "razon_comercial"));
            e.setDireccion(texto(t, i, "direccion"));
            e.setRef_direccion(texto(t, i, "ref_direccion"));
            e.setTelefono(texto(t, i, "telefono"));
            e.setCelular(texto(t, i, "celular"));
            e.setRpm(texto(t, i, "rpm"));
            e.setRpc(texto(t, i, "rpc"));
            e.setFec_nac(texto(t, i, "fec_nac"));
            e.setOcupacion(texto(t, i, "ocupacion"));
            e.setLugar(texto(t, i, "lugar"));
            e.setDirecc_trabajo(texto(t, i, "direcc_trabajo"));
            e.setTrabajo_actual(texto(t, i, "trabajo_actual"));
            e.setCargo(texto(t, i, "cargo"));
            e.setAntiguedad(texto(t, i, "antiguedad"));
            // The fields typed Object in EContacto go through valor and keep the driver's object;
            // the others go through texto and become text.
            e.setIng_mensual(valor(t, i, "ing_mensual"));
            e.setOtros_ingresos(valor(t, i, "otros_ingresos"));
            e.setId_estadocivil(valor(t, i, "id_estadocivil"));
            e.setId_tipvivienda(valor(t, i, "id_tipvivienda"));
            e.setNomape_conyuge(texto(t, i, "nomape_conyuge"));
            e.setDni_conyuge(texto(t, i, "dni_conyuge"));
            e.setTrabactual_conyuge(texto(t, i, "trabactual_conyuge"));
            e.setAntiguedad_conyuge(texto(t, i, "antiguedad_conyuge"));
            e.setCargo_conyuge(texto(t, i, "cargo_conyuge"));
            e.setTelefono_conyuge(texto(t, i, "telefono_conyuge"));
            e.setIngmensual_conyugue(valor(t, i, "ingmensual_conyugue"));
            e.setOtrosing_conyugue(valor(t, i, "otrosing_conyugue"));
            e.setId_sector(valor(t, i, "id_sector"));
            e.setSector(texto(t, i, "sector"));
            e.setId_ubigeo(texto(t, i, "id_ubigeo"));
            e.setUbigeo(texto(t, i, "ubigeo"));
            lista.add(e);
        }
        // The new list replaces the old one only after every row is built, so if this method
        // throws before here the previous cache stays in place.
        contactos = lista;
        // The raw query result is returned, so one call gives the caller both the grid rows and a
        // refreshed cache.
        return t;
    }

    /** The contacts that are also registered as people (customers, suppliers). */
    public static ListTableModel LCpersona(DatabaseEntity db) {
        return new DataSet(db).Listar("select * from v_contacto_persona order by contacto");
    }

    private static Object valor(ListTableModel t, int row, String columna) {
        int c = t.findColumn(columna);
        // A negative index means the view has no such column; null is returned instead of reading
        // a cell.
        return c < 0 ? null : t.getValueAt(row, c);
    }

    private static String texto(ListTableModel t, int row, String columna) {
        Object v = valor(t, row, columna);
        // Null stays null; anything else becomes its toString, so an Integer 42 gives "42".
        return v == null ? null : v.toString();
    }
}
