/*
 * Lists the opening stock and unit cost of each product in the selected warehouse and lets the
 * user edit and save corrections row by row. Listar runs a filtered query in the background and
 * copies the result into a ten-column grid, keeping the raw result in tblData. Typing in the
 * search field starts a new query on every insert or remove, and ultimoListado makes sure only the
 * most recent query updates the grid. Clicking the Corregir column asks for confirmation, then
 * sends ids from tblData and edited values from the grid to VerificarInventarioInicial and reloads
 * when the call succeeds.
 */
package vista.gui.almacen;

import Almacen.LAlmacen;

import Components.ComboBox.ComboBoxModel;

import TableModel.ListTableModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;

@SuppressWarnings("unchecked")
public class frmVerificarInventarioInicial extends javax.swing.JInternalFrame {

    /**
     * Display model. Row i is copied from tblData row i, and Corregir uses one row index for both.
     */
    private ModelClass Model;
    Gutil format = new Gutil();
    private IdProducto IdP;
    private LogAlmacen LogAl;
    private IdSistema IdS;
    private ListTableModel tblData;
    /**
     * The newest worker started by Listar. Older workers see a mismatch in done() and discard
     * their results.
     */
    private SwingWorker ultimoListado;
    private ModelClass modelKardex;
    private final ComboBoxModel cboAlmacen;

    public frmVerificarInventarioInicial() {
        initComponents();
        Cabecera();
        // These icon renderers target columns 8 and 9, which exist only after Cabecera has run.
        // The model fills those cells with empty strings, so only the icon shows.
        DefaultTableCellRenderer add = new DefaultTableCellRenderer();
        add.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png")));
        tblGrid.getColumnModel().getColumn(8).setCellRenderer(add);
        DefaultTableCellRenderer kdx = new DefaultTableCellRenderer();
        kdx.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Table.png")));
        tblGrid.getColumnModel().getColumn(9).setCellRenderer(kdx);
        RenderPrefs();
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                final Point p = e.getPoint();
                // The hand cursor appears only over column 8, the one that reacts to clicks.
                if (tblGrid.columnAtPoint(p) == 8) {

                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

            }
        };
        tblGrid.addMouseMotionListener(mserie);
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                final Point p = evt.getPoint();

                // By the time mouseClicked fires, the mouse press has already selected the clicked
                // row, so getSelectedRow gives the row under the pointer.
                if (tblGrid.columnAtPoint(p) == 8) {

                    int row = tblGrid.getSelectedRow();
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea realizar este proceso ?\n confirmación requerida");
                    // Only YES runs the correction. No, Cancel or closing the dialog does nothing.
                    if (op_g == JOptionPane.YES_OPTION) {

                        Model.getValueAt(row, 0).toString();

                        Corregir(row);
                    }
                }
            }
        });
        format.MetroTableUI(tblGrid, jScrollPane1);
        setJTexFieldChanged_Generico(txtFiltrar);
        // The combo model must be in place before Listar, because the query reads its selected
        // value.
        cboAlmacen = LAlmacen.cboALmacen();
        cmbAlmacen.setModel(cboAlmacen);
        Listar();
    }

    /**
     * Takes the product id, unit id and warehouse id from tblData columns 0, 8 and 9, which the
     * grid does not show. Stock, cost and the unit flag come from grid columns 4 to 6, where the
     * user edits. new BigDecimal throws NumberFormatException on text such as "" or "1,5".
     * Boolean.valueOf returns true only for "true", ignoring case, so "1" becomes false.
     */
    private void Corregir(int row) {
        IdP = new IdProducto();
        LogAl = new LogAlmacen(format.paramsDatabase());
        IdP.setId_producto(tblData.getValueAt(row, 0).toString());
        IdP.setId_unimed(Integer.valueOf(tblData.getValueAt(row, 8).toString()));
        IdP.setId_almacen(Integer.valueOf(tblData.getValueAt(row, 9).toString()));
        IdP.setStock(new BigDecimal(Model.getValueAt(row, 4).toString()));
        IdP.setCostoUnitario(new BigDecimal(Model.getValueAt(row, 5).toString()));
        IdP.setUnidad_inventario(Boolean.valueOf(Model.getValueAt(row, 6).toString()));
        Object obj[] = LogAl.VerificarInventarioInicial(IdP);

        // A first element of "Ok" means success, and the grid is reloaded to show the stored
        // values. Any other result shows the whole array in the message dialog.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro Actualizado");
            Listar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Ten columns. The last two, Corregir and Kdx, hold no data and only carry icons. Columns 4 to
     * 6 are passed to setEditable, and those are the columns Corregir reads back. Preferred widths
     * are set for the first six columns only.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Codigo");
        Model.addColumn("Prducto");
        Model.addColumn("Unidad");
        Model.addColumn("Stock Inicial");
        Model.addColumn("Costo Inicial");
        Model.addColumn("Und.Inventario");
        Model.addColumn("Val.Unidad");
        Model.addColumn("Corregir");
        Model.addColumn("Kdx");
        tblGrid.setModel(Model);
        Model.setEditable(4);
        Model.setEditable(5);
        Model.setEditable(6);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);

    }

    /**
     * Gives the stock and cost columns a text-field editor that starts editing on a single click
     * instead of the default double click.
     */
    private void RenderPrefs() {

        for (int idx = 0; idx < tblGrid.getColumnCount(); idx++) {

            if (idx == 4 || idx == 5) {
                JTextField txtCant = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                tblGrid.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
        }
    }

    /**
     * Each call records its worker in ultimoListado before starting it. For example, typing "a"
     * then "ab" starts two queries; if the "a" query finishes last, its done() finds this !=
     * ultimoListado and returns without touching the grid.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                LogAlmacen LogAl = new LogAlmacen(format.paramsDatabase());
                IdSistema IdS = new IdSistema();
                // backslashes and quotes in the filter text are escaped so they stay inside the SQL literal
                IdS.setCondicion(" where id_almacen= " + cboAlmacen.getSelectedValue() + " and cod_barra||codigo||producto ilike E'%" + txtFiltrar.getText().replace("\\", "\\\\").replace("'", "''") + "%'");
                resultado = LogAl.v_verificacion_inventario_inicial(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                if (this != ultimoListado) {
                    return;
                }
                // tblData and Model are replaced together in done(), so their rows stay aligned
                // for Corregir.
                tblData = resultado;
                Model.removeAllRows();
                for (int i = 0; i < tblData.getRowCount(); i++) {
                    Model.addRow(new Object[]{
                        tblData.getValueAt(i, 0),
                        tblData.getValueAt(i, 1),
                        tblData.getValueAt(i, 2),
                        tblData.getValueAt(i, 3),
                        tblData.getValueAt(i, 4),
                        tblData.getValueAt(i, 5),
                        tblData.getValueAt(i, 6),
                        tblData.getValueAt(i, 7),
                        "",
                        ""
                    });
                }
            }
        };
        // Assigned before execute(). Both this line and done() run on the event thread, so done()
        // always compares against the newest worker.
        ultimoListado = worker;
        worker.execute();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtFiltrar = new javax.swing.JTextField();
        cmbAlmacen = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();

        setClosable(true);
        setPreferredSize(new java.awt.Dimension(850, 500));

        jPanel1.setLayout(new java.awt.BorderLayout());

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 70));
        // Null layout: the labels, combo box and field are placed by the fixed bounds set below.
        jPanel2.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Almacen :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(10, 5, 80, 24);
        jPanel2.add(txtFiltrar);
        txtFiltrar.setBounds(100, 35, 480, 26);
        jPanel2.add(cmbAlmacen);
        cmbAlmacen.setBounds(100, 5, 330, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Producto :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(0, 35, 90, 26);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sends all three document notifications to printIt_Generico, which decides which ones trigger
     * a reload.
     */
    private void setJTexFieldChanged_Generico(JTextField txt) {
        DocumentListener DL = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt_Generico(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt_Generico(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt_Generico(documentEvent);
            }
        };

        txt.getDocument().addDocumentListener(DL);
    }

    /**
     * CHANGE events report attribute changes, not text changes, and are ignored. Each insert or
     * remove, for example a single keystroke, starts a new query through Listar.
     */
    private void printIt_Generico(DocumentEvent documentEvent) {
        final DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged_Filtrar();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged_Filtrar();
            }
        }
    }

    private void txtChanged_Filtrar() {
        Listar();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
