/*
 * Dialog for entering per-client product prices: a header strip picks a client and a date, and a
 * grid below collects product lines. The client comes from a background lookup by document number
 * when Enter is pressed in the document field. It comes instead from a client picker dialog when
 * that lookup finds nothing or when F1 is pressed, and both paths fill the document and name
 * fields and Id_cliente. Products are added one line at a time from a product listing dialog
 * through the Agregar button. The column constants must stay in step with the column order built
 * in Cabecera.
 */
package vista.gui.ventas;

import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellEditor;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarClientes;

/**
 * Modal-capable JDialog; the constructor wires the generated components first and then builds the
 * detail grid, so nothing here may use the grid before construction ends.
 */
public class frmNewPreciosCliente extends javax.swing.JDialog {

    /**
     * Key of the chosen client, set from column 0 of the lookup result in cargarCliente or from
     * the picker dialog in SeleccionarCliente.
     */
    private String Id_cliente;
    private final JTable tblGridDetalle;
    /**
     * Shared helper instance used for grid styling, Enter-key grid navigation and the database
     * parameters passed to the client lookup.
     */
    Gutil format = new Gutil();
    /**
     * Table model created in Cabecera and appended to by AddLinea; it stays null until the
     * constructor has called Cabecera.
     */
    private ModelClass ModelDetalle;
    /**
     * Column indices are chained so each is the previous plus one, giving SELECT 0, CODIGO 1,
     * DESCRIPCION 2, UNIDAD 3, PRECIO 4, OBSERVACIONES 5, ESTADO 6, IDUNIDAD 7, IDPRODUCTO 8;
     * static fields initialise in textual order, so the chain only works while each line follows
     * the one it refers to.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_DESCRIPCION = COLUM_CODIGO + 1;
    private static int COLUM_UNIDAD = COLUM_DESCRIPCION + 1;
    private static int COLUM_PRECIO = COLUM_UNIDAD + 1;
    private static int COLUM_OBSERVACIONES = COLUM_PRECIO + 1;
    private static int COLUM_ESTADO = COLUM_OBSERVACIONES + 1;
    private static int COLUM_IDUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_IDPRODUCTO = COLUM_IDUNIDAD + 1;
    private static int COLUM_OP = COLUM_IDUNIDAD + 1;

    /**
     * Order matters here: initComponents creates jScrollPaneDet before the table is placed in it,
     * and the final tblGridDetalle must be assigned before Cabecera sets its model and column
     * widths.
     */
    public frmNewPreciosCliente(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Anonymous JTable subclass so editing can be restricted by column and the editor text
        // preselected.
        tblGridDetalle = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Column 2 is DESCRIPCIÓN, so every column except the product description can be
                // edited in place.
                return column != 2;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                // Selecting all of the editor text when a cell starts editing lets a typed value
                // replace the old one instead of appending to it.
                java.awt.Component c = super.prepareEditor(editor, row, column);
                if (c instanceof javax.swing.text.JTextComponent) {
                    ((javax.swing.JTextField) c).selectAll();
                }
                return c;
            }
        };
        // Auto-resize is off so the preferred widths set in Cabecera hold and the grid scrolls
        // horizontally when wider than the viewport.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPaneDet.setViewportView(tblGridDetalle);
        tblGridDetalle.setRowSelectionAllowed(true);
        tblGridDetalle.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        format.MetroTableUI(tblGridDetalle, jScrollPaneDet);
        // Cabecera must run before EnterGrid and before any AddLinea, since it creates the model
        // both depend on.
        Cabecera();
        format.EnterGrid(tblGridDetalle);
    }

    /**
     * Builds the ten-column model in the same order as the COLUM_ constants, installs it on the
     * grid, sets widths for the visible columns and hands the grid to the helper together with the
     * indices of the ID and status columns.
     */
    private void Cabecera() {
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("SEL");
        ModelDetalle.addColumn("CODIGO");
        ModelDetalle.addColumn("DESCRIPCIÓN");
        ModelDetalle.addColumn("UNIDAD");
        ModelDetalle.addColumn("PRECIO");
        ModelDetalle.addColumn("OBSERVACIONES");
        ModelDetalle.addColumn("ESTADO");
        ModelDetalle.addColumn("ID_UNIDAD");
        ModelDetalle.addColumn("ID_PRODUCTO");
        ModelDetalle.addColumn("OP");
        tblGridDetalle.setModel(ModelDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(COLUM_DESCRIPCION).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UNIDAD).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_OBSERVACIONES).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ESTADO).setPreferredWidth(100);
        // The renderer is built with the ESTADO column index and installed as the default for
        // Object, so it applies to every column whose class resolves to Object.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_IDUNIDAD, COLUM_IDPRODUCTO, COLUM_OP, COLUM_ESTADO});
    }

    /**
     * Appends one grid row from a product record array; cad[0] fills both CODIGO and ID_PRODUCTO,
     * cad[1] the description, cad[5] the unit id and cad[6] the unit name, so the array must have
     * at least seven entries.
     */
    private void AddLinea(String[] cad) {
        // PRECIO and OBSERVACIONES start empty for the user to type, SEL starts false, and ESTADO
        // and OP both start as "1".
        ModelDetalle.addRow(
                new Object[]{
                    false/* SEL */,
                    cad[0]/* CODIGO */,
                    cad[1]/* DESCRIPCION */,
                    cad[6]/* UNIDAD */,
                    ""/* PRECIO */,
                    ""/* OBSERVACIONES */,
                    "1"/* ESTADO */,
                    cad[5]/* ID_UNIDAD */,
                    cad[0]/* ID_PRODUCTO */,
                    "1"/* OP */
                });
    }

    /**
     * Looks up a client by document number on a background thread, then fills the header on the
     * Swing thread in done; when no row matches it falls back to the picker dialog.
     */
    private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCliente LogCli;
            private ListTableModel tblCli;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // single quotes are doubled so the document cannot break out of the SQL literal
                IdS.setCondicion(" where doc_persona=" + "'" + condicion.replace("'", "''") + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                // The query runs in doInBackground so the Swing event thread is not blocked while
                // the database is read.
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground finishes, so reading tblCli
                // here sees the result; from the first row, column 1 is the name, column 3 the
                // document and column 0 the client key.
                if (tblCli.getRowCount() > 0) {
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_cliente = tblCli.getValueAt(0, 0).toString();
                    IdS = null;
                    LogCli = null;
                } else {
                    // Zero rows opens the picker so the user can still choose a client.
                    SeleccionarCliente();
                }
            }
        };
        // execute returns at once; the header fields change only later, when done runs.
        work.execute();
    }

    /**
     * Opens the client listing dialog and copies its public fields into the header; those fields
     * are read right after setVisible returns, so this depends on the dialog blocking until it is
     * closed, as a modal dialog does.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_cliente = f.Id_Cliente;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        pnlDetalle = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        jScrollPaneDet = new javax.swing.JScrollPane();
        pnlDatos = new javax.swing.JPanel();
        lblDocumento = new javax.swing.JLabel();
        lblAutorizado = new javax.swing.JLabel();
        lblTienda = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        pnlBotones = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing with the window button disposes the dialog, while Salir only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 500));
        jPanel3.setLayout(new java.awt.BorderLayout());

        pnlDetalle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDetalle.setLayout(new java.awt.BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 28));

        // Every icon path must exist on the classpath, since getResource returns null for a
        // missing file and the ImageIcon constructor then fails.
        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnAgregar);

        jLabel15.setText("   |   ");
        jToolBar2.add(jLabel15);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnQuitar);

        jLabel16.setText("   |   ");
        jToolBar2.add(jLabel16);

        pnlDetalle.add(jToolBar2, java.awt.BorderLayout.PAGE_START);
        pnlDetalle.add(jScrollPaneDet, java.awt.BorderLayout.CENTER);

        jPanel3.add(pnlDetalle, java.awt.BorderLayout.CENTER);

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 50));
        // Null layout: each child below is placed with absolute setBounds coordinates, so resizing
        // the dialog does not move them.
        pnlDatos.setLayout(null);

        lblDocumento.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblDocumento.setForeground(new java.awt.Color(204, 0, 0));
        // The three red labels start empty; lblDocumento is set to a marker by the Enter handler
        // on the document field.
        pnlDatos.add(lblDocumento);
        lblDocumento.setBounds(220, 70, 10, 26);

        lblAutorizado.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblAutorizado.setForeground(java.awt.Color.red);
        pnlDatos.add(lblAutorizado);
        lblAutorizado.setBounds(510, 63, 10, 26);

        lblTienda.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblTienda.setForeground(java.awt.Color.red);
        pnlDatos.add(lblTienda);
        lblTienda.setBounds(940, 62, 10, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Cliente  :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(10, 10, 70, 22);

        txtDoccliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDocclienteActionPerformed(evt);
            }
        });
        // Key presses on the document field drive the client lookup and the F1 picker through
        // txtDocclienteKeyPressed.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyReleased(evt);
            }
        });
        pnlDatos.add(txtDoccliente);
        txtDoccliente.setBounds(90, 10, 80, 22);
        pnlDatos.add(txtNombre);
        txtNombre.setBounds(180, 10, 260, 22);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlDatos.add(jButton1);
        jButton1.setBounds(440, 10, 40, 22);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(480, 10, 75, 22);
        pnlDatos.add(txtFecha);
        txtFecha.setBounds(560, 10, 140, 22);

        jPanel3.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(1024, 40));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        // Null layout again; the three buttons sit side by side at x 0, 100 and 200, each 100
        // wide.
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Blocks on the product listing dialog, then appends the record it returns as a new grid line.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        AddLinea(v.getDatos());
    }//GEN-LAST:event_btnAgregarActionPerformed

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
    }//GEN-LAST:event_btnQuitarActionPerformed

    /**
     * Hides the dialog without disposing it, so a caller holding a reference can still read its
     * fields.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtDocclienteKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyReleased
    }//GEN-LAST:event_txtDocclienteKeyReleased

    /**
     * Enter runs the lookup with whatever is typed, marking lblDocumento with an asterisk when the
     * field is empty and clearing the mark otherwise; F1 skips the lookup and opens the picker.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // cargarCliente only schedules a SwingWorker, and exceptions inside doInBackground are
            // kept by the worker rather than thrown here, so this catch covers only the
            // synchronous part.
            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                    lblDocumento.setText("*");
                } else {
                    lblDocumento.setText("");
                    cargarCliente(txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void txtDocclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDocclienteActionPerformed
    }//GEN-LAST:event_txtDocclienteActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus when installed; if it is missing the loop ends without a change and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewPreciosCliente.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewPreciosCliente.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewPreciosCliente.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewPreciosCliente.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The dialog is created on the event thread, as Swing components should be.
            public void run() {
                frmNewPreciosCliente dialog = new frmNewPreciosCliente(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // The owner JFrame is never shown, so closing the dialog exits the JVM to end
                    // this standalone run.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel lblAutorizado;
    private javax.swing.JLabel lblDocumento;
    private javax.swing.JLabel lblTienda;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlDetalle;
    private javax.swing.JTextField txtDoccliente;
    /**
     * Date chooser component that backs the Fecha field in the header.
     */
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtNombre;
    // End of variables declaration//GEN-END:variables
}
