/*
 * Shows active branches from LogCommon.v_sucursal in a three-column grid, reloaded on every edit
 * of the filter box. Keys move focus from the box to the grid. Enter or a double click there
 * copies the grid row's three cells into a new data list and disposes the dialog; Esc disposes it
 * with data unchanged.
 */
package vista.gui.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.common.LogCommon;
import util.Gutil;

/**
 * Picker dialog of the branches. Enter or a double click sets data to the chosen branch's id,
 * name and company; closed without a choice, data holds nulls.
 */
public class frmListarSucursal extends JDialog {

    /**
     * Starts as three nulls so a caller can read data.get(0) to data.get(2) even when nothing was
     * picked.
     */
    public List data = new ArrayList(Arrays.asList(null, null, null));
    Gutil format = new Gutil();
    /**
     * Grid model; Seleccionar reads the picked values from it, not from the query result.
     */
    private ModelClass ModelCab;
    private JTextField txtFiltrar;
    private JTable tblGrid;

    public frmListarSucursal() {
        this(null, true);
    }

    public frmListarSucursal(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Listar("");
    }

    private void initComponents() {
        setTitle("Listado de sucursales");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtFiltrar = new JTextField();
        txtFiltrar.setPreferredSize(new Dimension(400, 28));
        tblGrid = new JTable();
        ModelCab = new ModelClass();
        ModelCab.addColumn("Código");
        ModelCab.addColumn("Sucursal");
        ModelCab.addColumn("Empresa");
        tblGrid.setModel(ModelCab);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(520, 260));
        format.MetroTableUI(tblGrid, scroll);
        getContentPane().add(txtFiltrar, BorderLayout.PAGE_START);
        getContentPane().add(scroll, BorderLayout.CENTER);
        txtFiltrar.getDocument().addDocumentListener(new DocumentListener() {
            // Each insert or removal queries again at once on the event thread.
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
                // Enter here does not pick: it moves focus to the grid and selects the first row
                // when none is, and the next Enter there picks it.
                if (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    tblGrid.requestFocus();
                    if (tblGrid.getRowCount() > 0 && tblGrid.getSelectedRow() < 0) {
                        tblGrid.setRowSelectionInterval(0, 0);
                    }
                }
            }
        });
        // Binding Enter in this map replaces the table's own Enter action, which would move to the
        // next row, with the pick.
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
        // Esc anywhere in the window closes it without touching data.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "salir");
        getRootPane().getActionMap().put("salir", new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
        pack();
    }

    private void Listar(String condicion) {
        IdSistema IdS = new IdSistema();
        // Quotes are doubled, so O'Brien becomes O''Brien inside the pattern, which is matched
        // against id, name and company joined.
        IdS.setCondicion("where id_estado = 1 and id_sucursal || nombre || empresa ilike '%"
                + condicion.replace("'", "''") + "%' order by id_sucursal");
        ListTableModel tbl = new LogCommon(format.paramsDatabase()).v_sucursal(IdS);
        ModelCab.removeAllRows();
        for (int i = 0; i < tbl.getRowCount(); i++) {
            // Keeps columns 0, 1 and 6 of the view as code, branch and company.
            ModelCab.addRow(new Object[]{tbl.getValueAt(i, 0), tbl.getValueAt(i, 1), tbl.getValueAt(i, 6)});
        }
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no selected row the pick is ignored and the dialog stays open.
        if (row < 0) {
            return;
        }
        // A new list replaces data, so a caller still holding the old one keeps its nulls.
        data = new ArrayList(Arrays.asList(ModelCab.getValueAt(row, 0), ModelCab.getValueAt(row, 1), ModelCab.getValueAt(row, 2)));
        dispose();
    }
}
