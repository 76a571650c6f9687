/*
 * Lists active sales goals whose period or user matches the filter, newest year and month first,
 * and shows view columns 0–3 and 8. Picking a row copies the whole row into datos and sets op,
 * which the caller checks after the dialog closes.
 */
package vista.gui.estadisticos;

import TableModel.ListTableModel;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;
import vista.gui.listados.DlgListado;

/**
 * Picks a saved sales goal: datos holds its row (0 id, 1 period, 2 user, 3 date, 4 by family,
 * 5 by item, 6 month, 7 year, 8 total goal).
 */
public class frmListMetasVentas extends DlgListado {

    /**
     * Holds the picked row. It stays an empty list, and op stays false, when the dialog is closed
     * without picking.
     */
    public List datos = new ArrayList();
    public boolean op = false;

    public frmListMetasVentas() {
        this(null, true);
    }

    public frmListMetasVentas(Frame parent, boolean modal) {
        super(parent, modal, "Metas de Ventas", new String[]{"Código", "Periodo", "Usuario", "Fecha", "Meta"}, new int[]{0, 1, 2, 3, 8});
        listar("");
    }

    @Override
    protected ListTableModel cargar(String filtro) {
        EMetasVenta IdM = new EMetasVenta();
        // The filter arrives with single quotes already doubled by listar. Period and user are
        // joined with a space so one text can match either.
        IdM.setCondicion("where id_estado = 1 and periodo || ' ' || usuario ilike '%" + filtro + "%' order by anio desc, id_mes desc");
        return new LogMetaVenta(format.paramsDatabase()).v_metaventa(IdM);
    }

    @Override
    protected void elegir(int row) {
        // A new ArrayList is built from the row, so datos is a list of its own.
        datos = new ArrayList(Arrays.asList(tblData.get(row)));
        op = true;
    }
}
