package vista.gui.restaurant.Operaciones;

import Restaurant.LMesa;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Joins free tables to the comanda of a table: the tables picked (several at once) share it
 * until it is charged. The caller passes the table ("Id", "Name"), its comanda ("IdComanda",
 * "IdPreventa"), the waiter ("IdMesero") and the date; flag tells it that the tables changed.
 */
public class frmJuntarMesas extends frmCambiarMesa {

    /**
     * Its own copy, parsed the same way, because the superclass field is private.
     */
    private long idComanda;
    private String idMesero;

    public frmJuntarMesas() {
        this(null, true, new HashMap<String, String>());
    }

    public frmJuntarMesas(Frame parent, boolean modal, HashMap<String,String> params) {
        super(parent, modal, params);
        setTitle("Juntar Mesas");
        idComanda = Long.valueOf(params.getOrDefault("IdComanda", "0"));
        // Null when the caller leaves IdMesero out; it is passed on as is.
        idMesero = params.get("IdMesero");
        lblTitulo().setText("Juntar a la " + params.getOrDefault("Name", "") + " las mesas :");
        // Overrides the single selection the superclass set, so several tables can be picked.
        tblGrid().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    void Aceptar() {
        int[] filas = tblGrid().getSelectedRows();
        if (filas.length == 0) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione las mesas que desea juntar", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        List<Integer> mesas = new ArrayList<>();
        // Collects the id of every selected table, in the order of the selected rows.
        for (int f : filas) {
            mesas.add(Integer.valueOf(tblGrid().getValueAt(f, 0).toString()));
        }
        Object[] obj = new LMesa(format.paramsDatabase()).JuntarMesas(idComanda, idMesero, mesas);
        if (obj[0].equals("Ok")) {
            flag = true;
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
