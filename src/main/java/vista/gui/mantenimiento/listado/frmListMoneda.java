/*
 * Shows currencies in a searchable grid inside an internal frame and opens a dialog to add or edit
 * one. The constructor builds the widgets, fixes the five grid columns, starts an unfiltered load
 * and then wires the search field so each insert or removal reloads with the typed text. listar
 * runs the query on a SwingWorker and, back in done, copies chosen result columns into ModelCab;
 * ultimoListado lets only the newest worker refresh the grid. tblG keeps the full last result,
 * which Modificar reads by the selected row index; Nuevo and Modificar reload the list once their
 * dialog's setVisible returns.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.mantenimiento.frmNewMoneda;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListMoneda extends javax.swing.JInternalFrame {

    /**
     * Grid model built by cargarCabecera; it must exist before any listar worker reaches done,
     * which is why the constructor calls cargarCabecera first.
     */
    private ModelClass ModelCab;
    IdSistema IdS;
    LogCommon LogC;
    /**
     * Last full query result, holding at least six columns; the grid shows columns 0, 1, 2, 4 and
     * 5, while the edit dialog receives 0, 1, 2, 3 and 5.
     */
    private ListTableModel tblG;
    /**
     * Worker started most recently; done compares itself against this so a slower, older query
     * cannot overwrite a newer listing.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();

    /**
     * Creates new form frmListMoneda
     */
    public frmListMoneda() {
        initComponents();
        // A zero-width matte border draws nothing, so the frame shows no outer border line.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        // Attached after the first load, so only later edits to the field trigger reloads.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Loads matching currencies in the background; condicion is the raw search text and is matched
     * as a substring.
     */
    private void listar(String condicion) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Created inside the worker rather than reusing the fields, so overlapping workers
                // each get their own objects.
                IdSistema IdS = new IdSistema();
                LogCommon LogC = new LogCommon(format.paramsDatabase());
                // quotes doubled so the filter text stays inside the SQL literal
                String filtro = String.valueOf(condicion).replace("'", "''");
                // The description, symbol and id are joined and matched case-insensitively, so
                // typing "sol" lists any row whose joined text contains it, even across field
                // boundaries; an empty filter becomes '%%' and matches every row whose joined text
                // is not null.
                IdS.setCondicion("where descripcion_larga || simbolo || id_moneda ilike '%" + filtro + "%' order by id_moneda");
                resultado = LogC.v_lista_moneda(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "u" then "us" starts two workers; if the "u" query finishes last
                // it returns here and the grid keeps the "us" rows.
                if (this != ultimoListado) {
                    return;
                }
                // Assigned together with the grid refill so that grid row i and tblG row i always
                // describe the same currency.
                tblG = resultado;
                // Clears the old rows first, otherwise the new result would be appended below the
                // previous listing.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Result column 3 is skipped here, so the grid's Estado column takes result
                    // column 4 and Pred takes column 5.
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2),
                        tblG.getValueAt(i, 4),
                        tblG.getValueAt(i, 5)});
                }

            }
        };
        //start the background load
        ultimoListado = work;
        // Returns at once; the grid updates later in done on the event thread.
        work.execute();
    }

    //METODO PARA LA CABECERA
    private void cargarCabecera() {
        // Replaces the placeholder model set in initComponents with the five real columns.
        this.ModelCab = new ModelClass();
        this.ModelCab.addColumn("Codigo");
        this.ModelCab.addColumn("Descripción Completa");
        this.ModelCab.addColumn("Símbolo");
        this.ModelCab.addColumn("Estado");
        this.ModelCab.addColumn("Pred");
        this.tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS these widths act as proportions of the table width rather
        // than fixed pixels; Pred keeps the default width.
        this.tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(12);

    }

    /**
     * Opens the edit dialog for the selected row; with an empty grid it does nothing and gives no
     * message, and with rows but no selection it warns.
     */
    private void Modificar() {
        if (this.tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // With several rows selected this is the lowest one; the view index is used
                // directly on tblG because rows were added in the same order and no sorter is
                // installed here.
                int index = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 5));

                // Passes mode 2 and the five values collected above, in that order.
                frmNewMoneda v = new frmNewMoneda(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty filter, so every currency is listed whatever the search
                // field still shows.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", this.title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    private void Nuevo() {
        // Uses the two-argument constructor, which receives no row data.
        frmNewMoneda v = new frmNewMoneda(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Monedas");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder four-by-four model; cargarCabecera replaces it during construction.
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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // Only a double click edits; a single click just selects the row.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    /**
     * Closes the frame through setClosed, which lets listeners veto; a veto is only logged and the
     * frame stays open.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed
    /**
     * Routes all three document callbacks to printIt, which decides by event type whether to
     * reload.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {

            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Each insert or removal starts a new query, so replacing the text (a removal then an
     * insertion) launches two workers and only the second one's result is kept.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Attribute-only changes leave the text unchanged, so no reload is started.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            // attribute changes do not alter the filter text
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        // Reads the field's current text, which already includes the edit that fired the event.
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame calls this from its own constructor, before field initializers and
     * initComponents run; the listeners only call methods later, when a key is pressed, so the
     * fields exist by then.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Esc only hides the frame, whereas the Salir button closes it with setClosed.
                setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };

        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 fire while focus is anywhere in the
        // containing window, including the search field, not only on the grid.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
