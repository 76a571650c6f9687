/*
 * Lists scheduled shifts (date, shift, employee, start and end hour, state) in an internal frame
 * whose grid is filtered as the user types. The constructor builds the six-column model and starts
 * an unfiltered load. It then attaches the document listener, so each later insertion or removal
 * in the search field calls Listar with the full field text. For the newest request only, Listar
 * stores the raw result in tblGestion and copies six of its columns into modelCab. The edit button
 * reads extra ids from tblGestion by the selected grid row. This relies on the grid rows being
 * added in the same order as tblGestion.
 */
package vista.gui.configuracion;

import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import sistema.IdGestionturno;
import sistema.ModelClass;

import sysgrif.logic.common.LogGestionturno;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

public class frmLisTurnosprogramados extends javax.swing.JInternalFrame {

    /**
     * Six-column model shown in tblGrid, filled only by an accepted listing.
     */
    private ModelClass modelCab;
    private IdGestionturno IdGest;
    private LogGestionturno LogGest;

    /**
     * Full result of the latest accepted listing, including columns the grid does not show.
     * btnEditarActionPerformed reads ids from it, and it is null until the first listing finishes.
     */
    private ListTableModel tblGestion;
    /**
     * The worker most recently started by Listar. Each worker's done() compares itself with this
     * field to decide whether to apply its result.
     */
    private SwingWorker ultimoListado;
    /**
     * id_turno, item, fecha and id_colaborador hold the values of the row last opened for editing.
     */
    private String id_turno;
    private String item;
    private String fecha;
    private String id_colaborador;
    Gutil format = new Gutil();

    /**
     * Giving the north pane a zero size hides the internal frame's title bar. The matte border
     * draws only a one-pixel grey line on the left. Cabcera must run before Listar so the rows
     * land in the six-column model. The filter listener is attached last, after the initial load
     * has started.
     */
    public frmLisTurnosprogramados() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        Cabcera();
        Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        MetroTableUI();
    }

    /**
     * Styles the grid with custom header and cell renderers, a white background, light-blue
     * selection with black text, and light grey grid lines.
     */
    void MetroTableUI() {
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    /**
     * The widths 80, 100, 300, 80, 80 and 80 follow the order of the columns added above.
     */
    private void Cabcera() {
        modelCab = new ModelClass();
        modelCab.addColumn("Fecha");
        modelCab.addColumn("Turno");
        modelCab.addColumn("Colaborador");
        modelCab.addColumn("Hora Inicio");
        modelCab.addColumn("Hora Fin");
        modelCab.addColumn("Estado");
        tblGrid.setModel(modelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);
    }

    /**
     * Each call starts its own worker; only the latest one replaces tblGestion and the rows on
     * screen, so an older query that finishes last is dropped.
     */
    private void Listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground()  {
                // The || concatenation is applied before ILIKE, so the filter is matched
                // case-insensitively against colaborador and turno joined together. With
                // colaborador Ana and turno Noche, the filter anano matches AnaNoche.
                IdGestionturno IdGest = new IdGestionturno();
                LogGestionturno LogGest = new LogGestionturno(format.paramsDatabase());
                // the filter text goes into a SQL literal, so single quotes are doubled
                IdGest.setCondicion("where colaborador || turno ilike '%" + condicion.replace("'", "''") + "%'");
                resultado = LogGest.v_gestionturnos(IdGest);
                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // tblGestion is assigned only here, together with the grid refill, so the stored
                // result and the visible rows come from the same query.
                tblGestion = resultado;
                Gutil.limpiarDatos(tblGrid, modelCab);
                for (int i = 0; i < tblGestion.getRowCount(); i++) {
                    // Result columns 0, 1, 2, 5, 6 and 7 fill the six grid columns. The two hour
                    // columns go through toString, so a null value there throws.
                    modelCab.addRow(new Object[]{
                        tblGestion.getValueAt(i, 0),
                        tblGestion.getValueAt(i, 1),
                        tblGestion.getValueAt(i, 2),
                        tblGestion.getValueAt(i, 5).toString(),
                        tblGestion.getValueAt(i, 6).toString(),
                        tblGestion.getValueAt(i, 7)
                    });
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Opens frmNewProgrmacionTurno with no row data, centred on this frame.
     */
    private void Nuevo() {
        frmNewProgrmacionTurno v = new frmNewProgrmacionTurno(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * The buttons sit in a null-layout strip at fixed x offsets 0, 110, 220 and 330, each 110
     * pixels wide, so NUEVO, Modificar, Emitir and Salir line up from left to right. The filter
     * field sits above the table.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        jButton3 = new JButton();
        jButton7 = new JButton();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();

        jPanel1.setLayout(new BorderLayout());

        jPanel3.setPreferredSize(new Dimension(738, 60));
        jPanel3.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/New1.png")));
        btnNuevo.setText("NUEVO");
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel3.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 110, 50);

        btnEditar.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/Edit.png")));
        btnEditar.setText("Modificar");
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setVerticalAlignment(SwingConstants.TOP);
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jPanel3.add(btnEditar);
        btnEditar.setBounds(110, 5, 110, 50);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png")));
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalAlignment(SwingConstants.TOP);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton3);
        jButton3.setBounds(330, 5, 110, 50);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/resources/nortsmart/preview.png")));
        jButton7.setText("Emitir");
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setVerticalAlignment(SwingConstants.TOP);
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.add(jButton7);
        jButton7.setBounds(220, 5, 110, 50);

        jPanel1.add(jPanel3, BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new Dimension(400, 20));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(txtFiltrar, BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        tblGrid.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }

    private void btnNuevoActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    /**
     * A vetoing listener can refuse setClosed(true); the PropertyVetoException is then logged and
     * the frame stays open.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Does nothing when no row is selected. The selected row index is used directly against
     * tblGestion, which matches because grid rows are added in tblGestion order. Result columns
     * 11, 12 and 13 and the date in column 0 are joined with no separator into one string. That
     * string is the only element of the list passed to the editor. For example, shift 3, item 1
     * and employee 25 give "3125" followed by the date.
     */
    private void btnEditarActionPerformed(ActionEvent evt) {
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            return;
        }
        ArrayList data = new ArrayList();
        id_turno = tblGestion.getValueAt(row, 11).toString();
        item = tblGestion.getValueAt(row, 12).toString();
        id_colaborador = tblGestion.getValueAt(row, 13).toString();
        fecha = tblGestion.getValueAt(row, 0).toString();
        data.add(id_turno + item + id_colaborador + fecha);
        frmNewProgrmacionTurno v = new frmNewProgrmacionTurno(null, true, data);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    // Variables declaration - do not modify                     
    private JButton btnEditar;
    private JButton btnNuevo;
    private JButton jButton3;
    private JButton jButton7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTable tblGrid;
    private JTextField txtFiltrar;
    // End of variables declaration                      

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored. Each text insertion or removal re-runs the listing
     * with the whole current text, so typing three letters starts three queries.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Reads the field when the event fires, so the query uses the whole current text rather than
     * only the changed part.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }
}
