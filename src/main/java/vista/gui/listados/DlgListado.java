package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import util.Gutil;

/**
 * The look-up dialogs of this package that list rows of a view: a filter box over a grid; Enter
 * or a double click picks the selected row (elegir) and closes the dialog.
 */
public abstract class DlgListado extends JDialog {

    protected final Gutil format = new Gutil();
    protected final JTextField txtFiltro = new JTextField();
    protected final JTable tblGrid = new JTable();
    protected final JButton btnAceptar = new JButton("Aceptar");
    /**
     * Replaced by every listar; grid row i is always row i of tblData, which is what aceptar and
     * elegir index by.
     */
    protected ListTableModel tblData = new ListTableModel();
    private final String[] columnas;
    private final int[] indices;

    /** columnas: the headers shown; indices: the columns of the view that they show. */
    protected DlgListado(Frame parent, boolean modal, String title, String[] columnas, int[] indices) {
        super(parent, modal);
        this.columnas = columnas;
        this.indices = indices;
        setTitle(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel norte = new JPanel(new BorderLayout());
        norte.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        norte.add(txtFiltro, BorderLayout.CENTER);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(560, 300));
        JPanel sur = new JPanel();
        sur.add(btnAceptar);
        getContentPane().add(norte, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        tblGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        format.MetroTableUI(tblGrid, scroll);
        txtFiltro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Only when there are rows, since selecting row 0 of an empty table throws. This
                // moves focus and selects the top row.
                if (e.getKeyCode() == KeyEvent.VK_DOWN && tblGrid.getRowCount() > 0) {
                    tblGrid.requestFocus();
                    tblGrid.setRowSelectionInterval(0, 0);
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    aceptar();
                } else {
                    // Any other released key, even Shift or the arrows, queries the view again.
                    listar(txtFiltro.getText());
                }
            }
        });
        tblGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consumed so the table's own Enter binding does not also move the selection
                    // to the next row.
                    e.consume();
                    aceptar();
                }
            }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    aceptar();
                }
            }
        });
        btnAceptar.addActionListener(e -> aceptar());
    }

    /** The rows of the view that match the filter text. */
    protected abstract ListTableModel cargar(String filtro);

    /** Takes the picked row of tblData into the public fields the callers read. */
    protected abstract void elegir(int row);

    /** Lists the rows that match the filter. */
    protected final void listar(String filtro) {
        // A null filter lists everything. Quotes are doubled before cargar, so "O'Neil" arrives as
        // "O''Neil"; a subclass that binds the text as a parameter must undo this.
        tblData = cargar(filtro == null ? "" : filtro.replace("'", "''"));
        DefaultTableModel m = new DefaultTableModel(columnas, 0) {
            @Override
            public boolean isCellEditable(int r, int c) {
                return false;
            }
        };
        // indices maps each grid column to a view column: with {0, 3, 9}, grid column 1 shows view
        // column 3.
        for (int i = 0; i < tblData.getRowCount(); i++) {
            Object[] row = new Object[indices.length];
            for (int c = 0; c < indices.length; c++) {
                row[c] = tblData.getValueAt(i, indices[c]);
            }
            m.addRow(row);
        }
        tblGrid.setModel(m);
        // The top match is preselected so Enter in the filter box picks it at once.
        if (m.getRowCount() > 0) {
            tblGrid.setRowSelectionInterval(0, 0);
        }
    }

    /** Picks the selected row, when there is one, and closes. */
    protected final void aceptar() {
        int row = tblGrid.getSelectedRow();
        // With no selection nothing is picked and the dialog stays open.
        if (row >= 0 && row < tblData.getRowCount()) {
            elegir(row);
            dispose();
        }
    }
}
