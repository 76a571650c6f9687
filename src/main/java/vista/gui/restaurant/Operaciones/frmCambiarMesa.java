/*
 * Dialog that lists the free tables and moves a comanda to the one the user selects. The
 * constructor reads the comanda id, builds the UI with a title naming the current table, and loads
 * the free tables once. Aceptar sends the comanda id and the chosen table id to LMesa.CambiarMesa.
 * A result whose first element is "Ok" sets flag and closes the dialog; any other result array is
 * shown as an error. The package accessors lblTitulo() and tblGrid() let frmJuntarMesas reuse this
 * dialog with its own title, selection mode and Aceptar.
 */
package vista.gui.restaurant.Operaciones;

import Restaurant.LMesa;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.HashMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import sistema.IdSistema;
import sistema.ModelClass;
import util.Gutil;

/**
 * Moves the comanda of a table to a free table. The caller passes the table ("Id", "Name") and
 * its comanda ("IdComanda", the mesa_comanda row); flag tells it that the tables changed.
 */
public class frmCambiarMesa extends JDialog {

    /**
     * Becomes true only after a successful move. The caller reads it once the modal dialog has
     * returned.
     */
    public boolean flag = false;
    Gutil format = new Gutil();
    private long idComanda;
    private ModelClass Model;
    private ListTableModel tblMesas;

    public frmCambiarMesa() {
        this(null, true, new HashMap<String, String>());
    }

    public frmCambiarMesa(Frame parent, boolean modal, HashMap<String,String> params) {
        super(parent, modal);
        // A missing "IdComanda" gives 0.
        idComanda = Long.valueOf(params.getOrDefault("IdComanda", "0"));
        initComponents("Cambiar la " + params.getOrDefault("Name", "") + " a la mesa :");
        // Set after initComponents, because tblGrid is created there.
        tblGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ListarMesasLibres();
    }

    /** The free tables: 0 id, 1 table, 2 room. */
    void ListarMesasLibres() {
        // A fresh model each call, so a reload replaces the rows instead of appending to them.
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Mesa");
        Model.addColumn("Salon");
        IdSistema IdS = new IdSistema();
        // Only tables not occupied, ordered by posicion and then nro_mesa.
        IdS.setCondicion(" where not ocupado order by posicion, nro_mesa");
        tblMesas = new LMesa(format.paramsDatabase()).v_mesacomanda(IdS);
        for (int i = 0; i < tblMesas.getRowCount(); i++) {
            // Columns 0, 1 and 3 of the view result become the grid's id, table and room. Column 2
            // is not shown.
            Model.addRow(new Object[]{tblMesas.getValueAt(i, 0), tblMesas.getValueAt(i, 1), tblMesas.getValueAt(i, 3)});
        }
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
    }

    void Aceptar() {
        if (tblGrid.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione la mesa de destino", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Reads the id from the model at the selected view row. No sorter is installed, so view
        // and model rows match.
        int idMesa = Integer.valueOf(Model.getValueAt(tblGrid.getSelectedRow(), 0).toString());
        Object[] obj = new LMesa(format.paramsDatabase()).CambiarMesa(idComanda, idMesa);
        // Success is signalled by "Ok" in the first slot. Otherwise the whole array is passed to
        // the message dialog, which shows each element.
        if (obj[0].equals("Ok")) {
            flag = true;
            JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The title text is passed in because the label is created here. The constructor builds it
     * from the table name.
     */
    private void initComponents(String titulo) {
        setTitle("Cambiar Mesa");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        lblTitulo = new JLabel(titulo);
        lblTitulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lblTitulo.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        tblGrid = new JTable();
        tblGrid.setRowHeight(30);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(360, 240));
        btnAceptar = new JButton("Aceptar");
        btnCancelar = new JButton("Cancelar");
        btnAceptar.setPreferredSize(new Dimension(110, 40));
        btnCancelar.setPreferredSize(new Dimension(110, 40));
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(lblTitulo, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Package accessors used by frmJuntarMesas to retitle the dialog and switch the grid to
     * multiple selection.
     */
    JLabel lblTitulo() {
        return lblTitulo;
    }

    JTable tblGrid() {
        return tblGrid;
    }

    /**
     * Assigned in initComponents. Any code that uses them must run after that call.
     */
    private JLabel lblTitulo;
    private JTable tblGrid;
    private JButton btnAceptar;
    private JButton btnCancelar;
}
