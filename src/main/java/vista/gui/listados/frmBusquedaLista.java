/*
 * Refills a grid from a background query each time the search box's text changes. listar runs the
 * subclass's consultar off the event thread. Back on the event thread, it keeps the result in
 * tblDatos and turns each of its rows into grid cells with fila. aceptar hands the selected row
 * index of that same tblDatos to seleccionar. Grid rows and tblDatos are replaced together in one
 * step, so a grid row index stays a valid tblDatos index until the next result is applied.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;
import util.Gutil;

/**
 * The frame of the pick lists of this folder: a search box over a grid that lists the rows of a
 * view as the user types. Enter or a double click on a row picks it (the subclass copies the row
 * into its public fields and sets op to 1); Esc closes the list without picking.
 */
public abstract class frmBusquedaLista extends javax.swing.JDialog {

    Gutil format = new Gutil();
    /**
     * Grid model holding the captions given to the constructor and the cells made by fila.
     */
    protected ModelClass ModelCab;
    /**
     * Rows of the latest applied query; fila and seleccionar read it by grid row index.
     */
    protected ListTableModel tblDatos = new ListTableModel();
    protected JTextField txtFiltrar;
    protected JTable tblGrid;
    private JScrollPane jScrollPane1;
    /**
     * Read by the caller once the dialog returns; closing with Esc or the window button leaves it
     * at 0.
     */
    public int op = 0;
    /**
     * Number of the last query started, so that a late result of an older query can be recognized
     * and dropped.
     */
    private int consulta = 0;

    protected frmBusquedaLista(java.awt.Frame parent, boolean modal, String titulo, String... columnas) {
        super(parent, modal);
        initComponents(titulo);
        ModelCab = new ModelClass();
        for (String c : columnas) {
            ModelCab.addColumn(c);
        }
        tblGrid.setModel(ModelCab);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /** The rows of the view for the text typed. */
    protected abstract ListTableModel consultar(String filtro);

    /** The cells of the grid for a row of the view. */
    protected abstract Object[] fila(ListTableModel datos, int row);

    /** Copies the picked row of the view into the public fields. */
    protected abstract void seleccionar(ListTableModel datos, int row);

    /** Lists the rows for the search text; call it once the subclass is built. */
    protected void listar(final String filtro) {
        // Each call takes a new number: typing "a" then "ab" starts queries 1 and 2, and if query
        // 1 ends last, its done sees 1 != 2 and returns without touching the grid.
        final int n = ++consulta;
        javax.swing.SwingWorker<ListTableModel, Object> work = new javax.swing.SwingWorker<ListTableModel, Object>() {
            @Override
            protected ListTableModel doInBackground() {
                // Quotes are doubled before the subclass sees the text, so O'Brien reaches
                // consultar as O''Brien.
                return consultar(filtro.replace("'", "''"));
            }

            @Override
            protected void done() {
                if (n != consulta) {
                    return;
                }
                try {
                    tblDatos = get();
                } catch (Exception ex) {
                    tblDatos = new ListTableModel();
                }
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDatos.getRowCount(); i++) {
                    ModelCab.addRow(fila(tblDatos, i));
                }
                // Preselecting the first row lets Enter in the search box pick it without touching
                // the grid.
                if (tblGrid.getRowCount() > 0) {
                    tblGrid.changeSelection(0, 0, false, false);
                }
            }
        };
        work.execute();
    }

    /** Picks the selected row and closes the list. */
    protected void aceptar() {
        int row = tblGrid.getSelectedRow();
        // The upper bound keeps a selection from reaching past the rows of tblDatos; with no row
        // selected nothing happens and the dialog stays open.
        if (row >= 0 && row < tblDatos.getRowCount()) {
            seleccionar(tblDatos, row);
            op = 1;
            setVisible(false);
            dispose();
        }
    }

    private void initComponents(String titulo) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(titulo);
        JPanel pnlCab = new JPanel(null);
        pnlCab.setPreferredSize(new Dimension(640, 40));
        JLabel jLabel1 = new JLabel("Buscar :");
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlCab.add(jLabel1);
        jLabel1.setBounds(10, 8, 70, 24);
        txtFiltrar = new JTextField();
        pnlCab.add(txtFiltrar);
        txtFiltrar.setBounds(90, 8, 530, 24);
        txtFiltrar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Down moves focus into the grid so the arrows browse rows; Enter picks the row
                // preselected by listar or chosen earlier.
                if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGrid.requestFocus();
                } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    aceptar();
                }
            }
        });
        txtFiltrar.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
            }

            // Insertions and removals are the text edits; changedUpdate reports attribute changes
            // only.
            public void insertUpdate(DocumentEvent e) {
                listar(txtFiltrar.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                listar(txtFiltrar.getText());
            }
        });
        tblGrid = new JTable();
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    aceptar();
                }
            }
        });
        // Binding Enter in this map replaces the table's own Enter action, which would move the
        // selection to the next row, so Enter on the grid picks instead.
        tblGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "aceptar");
        tblGrid.getActionMap().put("aceptar", new javax.swing.AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                aceptar();
            }
        });
        jScrollPane1 = new JScrollPane(tblGrid);
        jScrollPane1.setPreferredSize(new Dimension(640, 320));
        getContentPane().add(pnlCab, BorderLayout.PAGE_START);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pack();
    }

    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        // Esc hides the dialog from any focused component without picking; the root pane is made
        // here because JDialog creates it while its own constructor runs.
        rootPane.registerKeyboardAction(e -> setVisible(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
