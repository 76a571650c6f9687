/*
 * Lists active collaborators in a filterable grid and hands the chosen one back through public
 * fields. The constructor builds the grid and loads every active row. Each edit of the filter text
 * reruns the query and refills the model, so the grid always shows the database result for the
 * current text. Down or Enter in the filter moves to the grid. Enter or a double click there
 * copies the selected row's code, document and name into the fields and disposes the dialog.
 */
package vista.gui.mantenimiento.listado;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;

/**
 * Picker dialog of the collaborators (sellers, staff). Enter or a double click on a row sets the
 * public fields that the caller reads after it closes; Esc closes it leaving them null.
 */
public class frmListadoVendedores extends JDialog {

    /**
     * These three are set only by Seleccionar, from columns 1, 0 and 2 of the selected row; a
     * caller that still finds them null knows nothing was chosen.
     */
    public String doc_personal;
    public String idcopersonal;
    public String nom_personal;
    /**
     * Helper that supplies the database parameters for each query and the grid styling.
     */
    Gutil format = new Gutil();
    private ModelClass ModelCab;
    private JTextField txtFiltrar;
    private JTable tblGrid;

    public frmListadoVendedores() {
        // With no owner and modal, setVisible blocks the caller until the dialog closes, after
        // which the public fields can be read.
        this(null, true);
    }

    public frmListadoVendedores(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Loads before the dialog is shown; the empty filter matches every active collaborator.
        Listar("");
    }

    private void initComponents() {
        setTitle("Listado de colaboradores");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtFiltrar = new JTextField();
        txtFiltrar.setPreferredSize(new Dimension(400, 28));
        tblGrid = new JTable();
        ModelCab = new ModelClass();
        ModelCab.addColumn("Código");
        ModelCab.addColumn("DNI / RUC");
        ModelCab.addColumn("Colaborador");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(560, 300));
        format.MetroTableUI(tblGrid, scroll);
        getContentPane().add(txtFiltrar, BorderLayout.PAGE_START);
        getContentPane().add(scroll, BorderLayout.CENTER);
        // Insert and remove fire for each typed or deleted character, so every keystroke
        // requeries; changedUpdate reports only attribute changes, which a plain text field
        // doesn't make.
        txtFiltrar.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                Listar(txtFiltrar.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                Listar(txtFiltrar.getText());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        txtFiltrar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    tblGrid.requestFocus();
                    // Selects row 0 only when nothing is selected yet, so an Enter in the grid
                    // right after has a row to pick.
                    if (tblGrid.getRowCount() > 0 && tblGrid.getSelectedRow() < 0) {
                        tblGrid.setRowSelectionInterval(0, 0);
                    }
                }
            }
        });
        // Binding Enter in the table's own input map overrides the table's default Enter, which
        // would move the selection to the next row instead of picking.
        tblGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "elegir");
        tblGrid.getActionMap().put("elegir", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                Seleccionar();
            }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        // Esc is bound on the root pane so it works from the filter or the grid, and closes
        // without setting the public fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "salir");
        getRootPane().getActionMap().put("salir", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
        pack();
    }

    private void Listar(String condicion) {
        IdPersona IdP = new IdPersona();
        // Concatenating code, document and name lets one ilike match text in any of them,
        // case-insensitively; quotes are doubled so the typed text stays inside the SQL literal.
        // Typing ana keeps rows whose name, document or code contains ana in any case.
        IdP.setCondicion("where id_estado = 1 and id_vendedor || dni || vendedor ilike '%"
                + condicion.replace("'", "''") + "%' order by vendedor");
        ListTableModel tbl = new LogPersona(format.paramsDatabase()).v_vendedores(IdP);
        // Old rows are cleared first so the grid holds only this query's result; the four columns
        // are copied by position.
        ModelCab.removeAllRows();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            ModelCab.addRow(new Object[]{tbl.getValueAt(i, 0), tbl.getValueAt(i, 1), tbl.getValueAt(i, 2), tbl.getValueAt(i, 3)});
        }
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            return;
        }
        // String.valueOf turns a null cell into the text "null" rather than leaving the field
        // null.
        idcopersonal = String.valueOf(ModelCab.getValueAt(row, 0));
        doc_personal = String.valueOf(ModelCab.getValueAt(row, 1));
        nom_personal = String.valueOf(ModelCab.getValueAt(row, 2));
        dispose();
    }
}
