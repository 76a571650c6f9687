package sysgrif.logic.creditos;

import TableModel.ListTableModel;
import database.DataSet;
import database.DatabaseEntity;
import java.sql.ResultSet;
import sistema.IdSistema;
import sysgrif.ident.creditos.IdCreditos;

public class LogCreditos {

    private DatabaseEntity db;

    public LogCreditos() {
    }

    public LogCreditos(DatabaseEntity db) {
        this.db = db;
    }

    public Object[] ActualizarCuotaCobranza(IdCreditos p0) {
        return new DataSet(db).Ejecutar("fn_actualizar_cuota", p0.getId_cuotas(), p0.getId_credito(), p0.getNro_letra(),
                p0.getFec_vencimiento(), p0.getImp_cuota(), p0.getImp_interes(), p0.getImp_capital());
    }

    public Object[] AnularCredito(IdCreditos p0) {
        return new DataSet(db).Ejecutar("fn_anular_credito", p0.getId_credito(), p0.getId_sucursal(), p0.getGlosa());
    }

    public Object[] CalcularMora(IdCreditos p0) {
        return new DataSet(db).Ejecutar("fn_calcular_mora", p0.getId_cuotas(), p0.getFecha());
    }

    public ResultSet V__CUOTAS__X__COBRAR(IdSistema p0) {
        return new DataSet(db).Resultado("select * from V__CUOTAS__X__COBRAR " + p0.getCondicion());
    }

    public ListTableModel fn_estado_cuenta_proveedor(IdSistema p0) {
        return new DataSet(db).Listar("select * from fn_estado_cuenta_proveedor(?::date, ?::date)", campo(p0, "fecha_ini"),
                campo(p0, "fecha_fin"));
    }

    public ListTableModel list_vcuentas__x__pagar(IdCreditos p0) {
        return new DataSet(db).Listar("select * from v_cuentas_x_pagar " + p0.getCondicion());
    }

    public ListTableModel v__cuotas__x__cobrar__nc__compras(IdSistema p0) {
        return new DataSet(db).Listar("select * from v__cuotas__x__cobrar__nc__compras " + p0.getCondicion());
    }

    public ListTableModel v_compras_x_canjear(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_compras_x_canjear " + p0.getCondicion());
    }

    public ListTableModel v_creditos_x_cobrar(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_creditos_x_cobrar " + p0.getCondicion());
    }

    public ResultSet v_creditos_x_cobrar_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_creditos_x_cobrar_r " + p0.getCondicion());
    }

    public ListTableModel v_creditos_x_pagar(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_creditos_x_pagar " + p0.getCondicion());
    }

    public ListTableModel v_cuotas_x_cobrar(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_cuotas_x_cobrar " + p0.getCondicion());
    }

    public ListTableModel v_deppagoscuotas(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_deppagoscuotas " + p0.getCondicion());
    }

    public ListTableModel v_estado_cuenta_proveedor(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_estado_cuenta_proveedor " + p0.getCondicion());
    }

    public ResultSet v_estado_cuenta_proveedor_r(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_estado_cuenta_proveedor_r " + p0.getCondicion());
    }

    public ResultSet v_letras_pendientes_x_cobrar(IdSistema p0) {
        return new DataSet(db).Resultado("select * from v_letras_pendientes_x_cobrar " + p0.getCondicion());
    }

    public ListTableModel v_letras_pendientes_x_cobrar_t(IdSistema p0) {
        return new DataSet(db).Listar("select * from v_letras_pendientes_x_cobrar_t " + p0.getCondicion());
    }

    /** A field of the filter bean that it has no getter for. */
    private static Object campo(Object bean, String nombre) {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f.get(bean);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(nombre, e);
            }
        }
        throw new IllegalArgumentException(nombre);
    }
}
