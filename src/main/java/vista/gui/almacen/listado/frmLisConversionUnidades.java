/*
 * Lists the current company's unit-conversion records in an internal frame, and lets the user void
 * one or open it for editing. The constructor builds the nine-column grid, sets both date pickers
 * to today and fills the filter combo. It then runs one search with an empty filter and attaches
 * the search-box listener, so each later insert or removal runs Listar again. Listar builds a
 * WHERE clause from the radio buttons, filter combo, date checkbox and dates, fetches rows on a
 * SwingWorker and copies nine values per row into the grid. The full result is kept in tblList,
 * whose columns 21 and 22 Anular reads by the selected row index and which the edit dialog
 * receives whole.
 */
package vista.gui.almacen.listado;

import Almacen.EConversionUnidades;
import Almacen.LConversionUnidades;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import util.Gutil;

import vista.gui.almacen.frmNewConverUnits;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmLisConversionUnidades extends javax.swing.JInternalFrame {

    /**
     * Grid model built by Cabecera; its column order must match the nine values done() adds for
     * each row.
     */
    private ModelClass Model;
    /**
     * Shared helper used for database parameters, the company id, today's date, table styling and
     * message dialogs.
     */
    Gutil format = new Gutil();
    /**
     * Used only by Anular; Listar declares locals with the same names, so these fields never hold
     * listing state.
     */
    private EConversionUnidades IdCU;
    private LConversionUnidades LogCU;
    /**
     * Full result of the last accepted listing, including columns the grid does not show. Grid row
     * i matches row i here because done() copies rows in order, and Anular and the edit button
     * depend on that.
     */
    private ListTableModel tblList;
    /**
     * Most recently started worker. The done() of any other worker returns without touching the
     * grid, so when typing fires several searches only the newest one's rows appear.
     */
    private SwingWorker ultimoListado;
    /**
     * Combo model built by TipoFiltro; the numeric value of its selected entry selects the case in
     * Listar's switches.
     */
    private ComboBoxModel cboFiltro;

    /** Creates new form frmLisConversionUnidades */
    public frmLisConversionUnidades() {
        initComponents();
        // Shrinking the north pane to zero size hides the internal frame's title bar.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));//color de borde 
        Cabecera();//cabezar de jogriid
        // Both dates start at today and chkFecha starts selected, so the first listing shows only
        // today's conversions.
        txtFecDesde.setDate(format.getDateOfDay());//fecha actual
        txtFecHasta.setDate(format.getDateOfDay());//fecha actual
        format.MetroTableUI(tblGrid, jScrollPane1);
        // TipoFiltro must run before Listar, because the background work reads cboFiltro.
        TipoFiltro();
        // Initial listing with an empty filter; '%' + '' + '%' makes ilike match any non-null
        // text.
        Listar("");
        // The listener is attached last, so building the form triggers only the single listing
        // above.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Replaces the placeholder table model with nine columns. The ninth, Id_estado, gets no width
     * here, and its index 8 is passed to the renderer installed for every Object cell.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("N.Ingreso");        // 0
        Model.addColumn("N.Salida");           // 1
        Model.addColumn("Fecha");          // 2
        Model.addColumn("Producto"); // 3
        Model.addColumn("Und.Salida");   // 4
        Model.addColumn("C.Salida"); // 5
        Model.addColumn("Und.Ingreso"); // 6
        Model.addColumn("C.Ingreso"); // 7
        Model.addColumn("Id_estado"); // 8
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(8));
    }

    /**
     * Each call starts a new worker and records it in ultimoListado. When the worker runs, it
     * reads the form: rdbDinamida selects the first switch (substring ilike matches), otherwise
     * the second switch is used (mostly exact '=' matches). The combo value chooses the column,
     * and chkFecha adds an inclusive date range from the two pickers. Every branch restricts rows
     * to format.getIdEmpresa() and appends limit 1000.
     */
    private void Listar(final String Filtro) {
        SwingWorker<ListTableModel, ListTableModel> worker = new SwingWorker<ListTableModel, ListTableModel>() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                EConversionUnidades IdCU = new EConversionUnidades();
                LConversionUnidades LogCU = new LConversionUnidades(format.paramsDatabase());
                if (rdbDinamida.isSelected()) {
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            if (!chkFecha.isSelected()) {
                                // The three columns are joined with || and the text is searched
                                // anywhere in the joined string, ignoring case. For example,
                                // Filtro NI5 gives ilike '%NI5%', which matches a row whose joined
                                // text contains ni5.
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  Nota_ingreso || Nota_salida || producto ilike '%" + Filtro + "%' limit 1000");
                            } else {
                                // Both bounds are compared after casting fecha to a date, so whole
                                // days are included at both ends; with from = to = today, only
                                // today's rows are selected.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where  Nota_ingreso || Nota_salida || producto ilike '%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        case 1:
                            if (!chkFecha.isSelected()) {
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   Nota_ingreso ilike '%" + Filtro + "%' limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where Nota_ingreso ilike '%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        case 2:
                            if (!chkFecha.isSelected()) {
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   Nota_salida ilike '%" + Filtro + "%'  limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where Nota_salida ilike '%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        // Value 3 is shared by the Fecha and D./Venta entries. Without dates only
                        // the company filter applies and the typed text is ignored; with dates the
                        // text is searched in COMPROBANTE.
                        case 3:
                            if (!chkFecha.isSelected()) {
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + "  limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where COMPROBANTE ilike '%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                    }
                } else {
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            if (!chkFecha.isSelected()) {
                                // In this branch the combined search still uses ilike with
                                // wildcards, the same as the dynamic branch's case 0.
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and Nota_ingreso || Nota_salida || producto  ilike '%" + Filtro + "%' limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where Nota_ingreso || Nota_salida || producto  ilike '%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        case 1:
                            if (!chkFecha.isSelected()) {
                                // Here the typed text must equal the whole value: without dates it
                                // is compared to cliente, with dates to Nota_ingreso.
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente = '" + Filtro + "' limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where Nota_ingreso = '" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        case 2:
                            if (!chkFecha.isSelected()) {
                                // Exact comparison again: doc_persona without dates, Nota_salida
                                // with dates.
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona = '" + Filtro + "' limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where Nota_salida = '" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        case 3:
                            if (!chkFecha.isSelected()) {
                                // Without dates COMPROBANTE must equal the text; with dates only
                                // the company and date range apply, and the text is not used.
                                IdCU.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   COMPROBANTE = '" + Filtro + "'  limit 1000");
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                IdCU.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                    }
                }
                // The condition travels inside the entity to the list call, which returns the rows
                // as a ListTableModel stored for done().
                resultado = LogCU.list__unidades__convertidas(IdCU);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // done() runs on the event thread; a worker that was superseded by a newer Listar
                // call drops its result here.
                if (this != ultimoListado) {
                    return;
                }
                tblList = resultado;
                // The grid is cleared before refilling, so rows from an earlier search never mix
                // with the new ones.
                Model.removeAllRows();
                for (int i = 0; i < tblList.getRowCount(); i++) {
                    // Result columns 0 to 7 map straight across, and grid column 8 (Id_estado)
                    // takes result column 23.
                    Model.addRow(new Object[]{
                                tblList.getValueAt(i, 0),
                                tblList.getValueAt(i, 1),
                                tblList.getValueAt(i, 2),
                                tblList.getValueAt(i, 3),
                                tblList.getValueAt(i, 4),
                                tblList.getValueAt(i, 5),
                                tblList.getValueAt(i, 6),
                                tblList.getValueAt(i, 7),
                                tblList.getValueAt(i, 23)
                            });
                }
            }
        };
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Voids the conversion on the selected grid row, reading its id and branch from tblList
     * columns 21 and 22 at the grid's row index. The caller checks that a row is selected first. A
     * first result element of "Ok" means success; otherwise element 1 holds the message shown. The
     * grid is not reloaded here.
     */
    private void Anular() {
        IdCU = new EConversionUnidades();
        LogCU = new LConversionUnidades(format.paramsDatabase());
        int row = tblGrid.getSelectedRow();
        long id_mov = Long.valueOf(tblList.getValueAt(row, 21).toString());
        int id_sucursal = Integer.valueOf(tblList.getValueAt(row, 22).toString());
        IdCU.setId__conversion(id_mov);
        IdCU.setId_sucursal(id_sucursal);
        Object obj[] = LogCU.Anular(IdCU);
        if (obj[0].equals("Ok")) {
            // The glass pane on the main window's root pane covers the window while the notice
            // dialog is open, and is removed after setVisible returns.
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando...!!");
            format.OptionW10(this, "Aviso", "REGISTRO DE CONVERSIÓN ANULADO", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            glassPane.deactivate();
        } else {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando...!!");
            format.OptionW10(this, "Aviso", "" + obj[1] + "", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }

    }

    /**
     * Form-builder code; some models set here are replaced later, cmbFiltro's by TipoFiltro and
     * tblGrid's by Cabecera.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        cmbFiltro = new javax.swing.JComboBox<>();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        chkFecha = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(480, 20));
        // Null layout: each child is placed by the fixed bounds set right after it is added.
        jPanel6.setLayout(null);
        jPanel6.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        buttonGroup1.add(rdbDinamida);
        rdbDinamida.setText("Dinamica");
        jPanel6.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        // Especifica starts selected, so Listar uses the exact-match switch until Dinamica is
        // chosen.
        rdbEspecifica.setSelected(true);
        rdbEspecifica.setText("Especifica");
        jPanel6.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel7.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(350, 10));
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jPanel4.add(jButton2);
        jButton2.setBounds(330, 0, 100, 30);

        // Starting checked means listings are limited to the picker dates unless the user unchecks
        // it.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel4.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel7.add(jPanel4);

        jPanel5.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton9);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handler of the button labelled Anular: it calls Anular only when a row is selected,
     * otherwise it shows a notice.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
         if (tblGrid.getSelectedRowCount() > 0) {
            Anular();
        } else {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando...!!");
            format.OptionW10(this, "Aviso", "SELECCION UN REGISTRO PARA REALIZAR ESTE PROCESO", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * setClosed(true) can be vetoed by a listener; the veto is logged at SEVERE and the frame
     * stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Opens frmNewConverUnits with the whole tblList and the selected row index, so the dialog
     * receives every result column for that row rather than only the nine shown. The glass pane is
     * removed after setVisible returns.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando...!!");
            frmNewConverUnits f = new frmNewConverUnits(null, true, tblList, tblGrid.getSelectedRow());
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();
        } else {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando...!!");
            format.OptionW10(this, "Aviso", "SELECCION UN REGISTRO PARA REALIZAR ESTE PROCESO", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * Values 0 to 3 are the cases tested in Listar's switches; Fecha and D./Venta both use 3 and
     * so run the same branch.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Nro.Ingreso");
        cboFiltro.Add(2, "Nro.Salida");
        cboFiltro.Add(3, "Fecha");
        cboFiltro.Add(3, "D./Venta");
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Each insert or removal in the field starts a new Listar, so every keystroke launches a
     * query; the ultimoListado check keeps only the newest result.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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

            // CHANGE events report attribute changes, not text edits, so they are ignored; inserts
            // and removals both lead to txtChanged.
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
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void txtChanged() {
        // quotes are doubled so the text can't break out of the SQL string literal
        Listar(txtFiltrar.getText().replace("'", "''"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * Declared as JTextField but created as a JTextFieldHint in initComponents; the search
     * listener is attached to its document.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
