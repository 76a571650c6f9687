/*
 * Offers a searchable list of the active accounts of the current company, queried again for each
 * filter. The caller reads IdPlan, Cuenta, NombreCuenta and op once the dialog closes.
 */
package vista.gui.Contabilidad.configuracion.listados;

import Contabilidad.LPlanCuentas;
import TableModel.ListTableModel;
import java.awt.Frame;
import sistema.IdSistema;
import vista.gui.listados.DlgListado;

/** Picks an account of the chart of accounts: op 1 with its id, number and name. */
public class frmSearchPCGE extends DlgListado {

    public String Cuenta;
    public String IdPlan;
    public String NombreCuenta;
    public int op = 0;

    public frmSearchPCGE() {
        this(null, true);
    }

    public frmSearchPCGE(Frame parent, boolean modal) {
        super(parent, modal, "Plan de Cuentas", new String[]{"Cuenta", "Denominación"}, new int[]{1, 2});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The filter matches number and name joined by a space, case-insensitively, so "1041" or
        // "caja" both find an account; results are ordered by number.
        IdS.setCondicion("where id_estado = 1 and id_empresa = " + format.getIdEmpresa()
                + " and nro_cuenta || ' ' || descripcion ilike '%" + filtro + "%' order by nro_cuenta");
        return new LPlanCuentas(format.paramsDatabase()).v_plancuenta(IdS);
    }

    @Override
    protected void elegir(int row) {
        // Kept as text; frmNewRubroCuentaAuxiliar parses it to long.
        IdPlan = String.valueOf(tblData.getValueAt(row, 0));
        Cuenta = String.valueOf(tblData.getValueAt(row, 1));
        NombreCuenta = String.valueOf(tblData.getValueAt(row, 2));
        op = 1;
    }
}
