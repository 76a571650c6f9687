/*
 * Updates credits and their instalments and lists receivables and payables. The write methods send
 * bean values in a fixed order to a stored function and return its Object[] answer. The listings
 * append the bean's condition text to a view name. The exception is fn_estado_cuenta_proveedor,
 * which binds two dates that campo reads from the bean by field name. Each call opens a new
 * DataSet on the db given to the constructor.
 */
package sysgrif.logic.creditos;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.creditos.IdCreditos;

public class LogCreditos {

    /**
     * Null when the no-argument constructor is used.
     */
    private DatabaseEntity db;

    public LogCreditos() {
    }

    public LogCreditos(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] ActualizarCuotaCobranza(IdCreditos idCreditos) {
        // The order must match fn_actualizar_cuota: instalment, credit, bill number, due date,
        // then the instalment, interest and capital amounts.
        return new DataSet(db).Ejecutar("fn_actualizar_cuota", idCreditos.getId_cuotas(), idCreditos.getId_credito(), idCreditos.getNro_letra(),
                idCreditos.getFec_vencimiento(), idCreditos.getImp_cuota(), idCreditos.getImp_interes(), idCreditos.getImp_capital());
    }

    public Object[] AnularCredito(IdCreditos idCreditos) {
        // The credit id, branch and reason go as given, and the function decides whether the
        // credit can be annulled.
        return new DataSet(db).Ejecutar("fn_anular_credito", idCreditos.getId_credito(), idCreditos.getId_sucursal(), idCreditos.getGlosa());
    }

    public Object[] CalcularMora(IdCreditos idCreditos) {
        // Sends the instalment id and the bean's fecha. How late charges are computed belongs to
        // fn_calcular_mora.
        return new DataSet(db).Ejecutar("fn_calcular_mora", idCreditos.getId_cuotas(), idCreditos.getFecha());
    }

    public ResultSet V__CUOTAS__X__COBRAR(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from V__CUOTAS__X__COBRAR " + idSistema.getCondicion());
    }

    public ListTableModel fn_estado_cuenta_proveedor(IdSistema idSistema) {
        // The ?::date casts are done by the database, so fecha_ini and fecha_fin may be sent as
        // text it can parse as dates. No condition text is appended here.
        return new DataSet(db).Listar("select * from fn_estado_cuenta_proveedor(?::date, ?::date)", campo(idSistema, "fecha_ini"),
                campo(idSistema, "fecha_fin"));
    }

    public ListTableModel list_vcuentas__x__pagar(IdCreditos idCreditos) {
        // Unlike the other listings, it takes an IdCreditos and reads the view v_cuentas_x_pagar.
        return new DataSet(db).Listar("select * from v_cuentas_x_pagar " + idCreditos.getCondicion());
    }

    public ListTableModel v__cuotas__x__cobrar__nc__compras(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v__cuotas__x__cobrar__nc__compras " + idSistema.getCondicion());
    }

    public ListTableModel v_compras_x_canjear(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_compras_x_canjear " + idSistema.getCondicion());
    }

    public ListTableModel v_creditos_x_cobrar(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_creditos_x_cobrar " + idSistema.getCondicion());
    }

    public ResultSet v_creditos_x_cobrar_r(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_creditos_x_cobrar_r " + idSistema.getCondicion());
    }

    public ListTableModel v_creditos_x_pagar(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_creditos_x_pagar " + idSistema.getCondicion());
    }

    public ListTableModel v_cuotas_x_cobrar(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_cuotas_x_cobrar " + idSistema.getCondicion());
    }

    public ListTableModel v_deppagoscuotas(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_deppagoscuotas " + idSistema.getCondicion());
    }

    public ListTableModel v_estado_cuenta_proveedor(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_estado_cuenta_proveedor " + idSistema.getCondicion());
    }

    public ResultSet v_estado_cuenta_proveedor_r(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_estado_cuenta_proveedor_r " + idSistema.getCondicion());
    }

    public ResultSet v_letras_pendientes_x_cobrar(IdSistema idSistema) {
        return new DataSet(db).Resultado("select * from v_letras_pendientes_x_cobrar " + idSistema.getCondicion());
    }

    public ListTableModel v_letras_pendientes_x_cobrar_t(IdSistema idSistema) {
        return new DataSet(db).Listar("select * from v_letras_pendientes_x_cobrar_t " + idSistema.getCondicion());
    }

    /** A field of the filter bean that it has no getter for. */
    private static Object campo(Object bean, String nombre) {
        // Unlike the purchase module's campo, this returns the first declaration found walking up
        // from the bean's class, even when its value is null.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                // Needed to read private fields declared without getters.
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(nombre, e);
            }
        }
        // Reached only when no class in the hierarchy declares the field, and the exception
        // message carries its name.
        throw new IllegalArgumentException(nombre);
    }
}
