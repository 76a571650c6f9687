/*
 * Loads every pre-sale header from V_CABPREVENTA and keeps in tblPreventa only the rows whose
 * column 3 contains the typed text. It then mirrors four of their columns into a read-only grid.
 * Grid row n is built from tblPreventa row n, and the grid has no sorter. That is what lets a
 * caller use rowIndex directly on tblPreventa.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import sistema.IdSistema;
import sysgrif.logic.ventas.LogCotizacion;
import util.Gutil;

/**
 * Picks a pending pre-sale (order) to edit in the points of sale: lists V_CABPREVENTA, and on
 * Aceptar or a double click leaves op = 1, the chosen row in rowIndex and the listing in
 * tblPreventa, which the caller reads by the view's column indexes.
 */
public class frmSearchPreventa extends JDialog {

    Gutil format = new Gutil();
    /**
     * Stays 0 when the dialog is closed by Cancelar or by the window, which is how a caller tells
     * a pick from a cancel.
     */
    public int op = 0;
    public int rowIndex = -1;
    /**
     * Replaced with a new model on every search instead of being cleared, so it always matches the
     * rows the grid shows.
     */
    public ListTableModel tblPreventa = new ListTableModel();

    private final JTextField txtBuscar = new JTextField(20);
    /**
     * Overriding isCellEditable keeps a double click from starting a cell edit.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Número", "Fecha", "Cliente", "Total"}, 0) {
        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    };
    private final JTable tblGrid = new JTable(model);

    public frmSearchPreventa(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Buscar pedidos");
        JPanel top = new JPanel();
        JButton btnBuscar = new JButton("Buscar");
        btnBuscar.setName("btnBuscar");
        top.add(txtBuscar);
        top.add(btnBuscar);
        JPanel bottom = new JPanel();
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setName("btnAceptar");
        JButton btnCancelar = new JButton("Cancelar");
        bottom.add(btnAceptar);
        bottom.add(btnCancelar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        btnBuscar.addActionListener(e -> Listar());
        txtBuscar.addActionListener(e -> Listar());
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    Aceptar();
                }
            }
        });
        Listar();
    }

    private void Listar() {
        IdSistema IdS = new IdSistema();
        // Trimmed and upper-cased, and column 3 is upper-cased too, so the match ignores case; an
        // empty box keeps every row because contains("") is true.
        String filtro = txtBuscar.getText().trim().toUpperCase();
        // No condition is sent, so the whole view comes back and the filtering happens in memory
        // below.
        IdS.setCondicion("");
        ListTableModel todos = new LogCotizacion(format.paramsDatabase()).V_CABPREVENTA(IdS);
        tblPreventa = new ListTableModel();
        model.setRowCount(0);
        for (int i = 0; i < todos.getRowCount(); i++) {
            // String.valueOf turns a null column 3 into the text "null" instead of throwing.
            if (String.valueOf(todos.getValueAt(i, 3)).toUpperCase().contains(filtro)) {
                tblPreventa.add(todos.get(i));
            }
        }
        for (int i = 0; i < tblPreventa.getRowCount(); i++) {
            // Shows result columns 14, 1, 3 and 10 under Número, Fecha, Cliente and Total.
            model.addRow(new Object[]{tblPreventa.getValueAt(i, 14), tblPreventa.getValueAt(i, 1), tblPreventa.getValueAt(i, 3), tblPreventa.getValueAt(i, 10)});
        }
    }

    private void Aceptar() {
        // With no selected row nothing happens: the dialog stays open and op stays 0.
        if (tblGrid.getSelectedRow() < 0) {
            return;
        }
        // The grid has no sorter, so the selected view row is also the index into tblPreventa.
        rowIndex = tblGrid.getSelectedRow();
        op = 1;
        dispose();
    }
}
