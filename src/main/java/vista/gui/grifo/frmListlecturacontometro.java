/*
 * Internal frame that lists counter readings for one shift, island and date, each grid row showing
 * fuel, side, initial and final reading, quantity, price and amount. On construction it loads the
 * shift list and then the island list in chained SwingWorkers. Each worker's done() fills its
 * combo box before starting the next step, and the island step then runs Listar, whose query reads
 * both combo models. Listar keeps the whole query result in tblCtmo and copies seven of its
 * columns into the grid row by row, so grid row i and tblCtmo row i describe the same record.
 * Editar relies on that alignment to gather the selected record for the entry form, while the
 * shared IdS field is replaced by every worker to carry its query condition.
 */
package vista.gui.grifo;

import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;

import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Dimension;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.JTableHeader;

import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.grifo.LogContometro;
import sysgrif.logic.grifo.LogIsla;

import util.Gutil;

import vista.gui.caja.frmLiquidacionvtacontado;

public class frmListlecturacontometro extends javax.swing.JInternalFrame {
    /**
     * Display model for tblGrid, built by Cabecera with seven columns and refilled by Listar after
     * each query.
     */
    private ModelClass ModelCab;
    /**
     * Query-condition carrier shared by all workers; each doInBackground replaces it with a new
     * instance before setting its condition, so it holds only the most recently built condition.
     */
    private sistema.IdSistema IdS;    
    private LogContometro LogC;
    /**
     * Full result of the last Listar query. Its rows stay in the grid's order, and Editar reads
     * columns the grid does not show (ids, dates, product, price list) from it by the grid's
     * selected row index.
     */
    private ListTableModel tblCtmo;
    Gutil format=new Gutil();
    /**
     * Session date parsed once from frmLogin.fecha in the constructor; being final, it must be
     * assigned there.
     */
    private final java.sql.Date fecha;
    /**
     * Shift and island combo models; they stay null until their worker's done() runs, and Listar
     * dereferences both.
     */
    private ComboBoxDataModel cboTurno;
    private ComboBoxDataModel cboIsla;

    public frmListlecturacontometro() {
        initComponents();
        // The cast assumes the look and feel installs a BasicInternalFrameUI, otherwise it throws
        // ClassCastException; giving the north (title) pane a zero preferred size collapses the
        // title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI)this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        // Cabecera replaces the placeholder model set in initComponents, so it has to run after
        // it.
        Cabecera();
        // Set before CargarTurno starts the load chain, so the chooser already holds a date when
        // Listar reads it in the background.
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUI(tblGrid, jScrollPane1);
        
        // frmLogin.fecha must already be set by the login step; a null value makes toString throw
        // here and the frame is never built.
        fecha=format.getDatesql(frmLogin.fecha.toString());
        
         // Starts the chain CargarTurno, then CargarIsla, then Listar, where each step starts the
         // next from its done() on the event thread.
         CargarTurno();
    }
    
     /**
      * Loads the shift list off the event thread, then installs it in cmbTurno and moves on to
      * CargarIsla. If one of the four caught exceptions is thrown, it is only logged and the chain
      * stops, so neither the island list nor the first Listar is loaded.
      */
     private void CargarTurno()
    {
       SwingWorker work = new SwingWorker()
        {
           private ListTableModel tblTurno;
           private LogCommon LogCm;
            @Override
            protected Object doInBackground() {
               IdS = new sistema.IdSistema();
                LogCm = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("");               
                return tblTurno = LogCm.v_turno(IdS);
            }

              @Override
            protected void done() {
                try {
                    cboTurno = new ComboBoxDataModel();
                    cboTurno.CargarDatosProcedure(1, 0, this.tblTurno);
                   cmbTurno.setModel(cboTurno);
                    // Reached only after cmbTurno has its model, so the Listar that CargarIsla
                    // eventually starts can read cboTurno.
                    CargarIsla();
                } catch (SQLException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
     
    
 /**
  * Same pattern as CargarTurno, using LogIsla.v_isla for the islands. Its done() starts the first
  * Listar, so the grid is filled only once both combo models exist.
  */
 private void CargarIsla()
    {
       SwingWorker work = new SwingWorker()
        {
           private ListTableModel tblIsla;
           private LogIsla LogIsla;
            @Override
            protected Object doInBackground() {
               IdS = new sistema.IdSistema();
                LogIsla = new LogIsla(format.paramsDatabase());
                IdS.setCondicion("");               
                return tblIsla = LogIsla.v_isla(IdS);
            }

              @Override
            protected void done() {
                try {
                    cboIsla = new ComboBoxDataModel();
                    cboIsla.CargarDatosProcedure(1, 0, this.tblIsla);
                   cmbIsla.setModel(cboIsla);
                    Listar();
                } catch (SQLException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    
    /**
     * Styles the grid with the JMetroTable header and cell renderers, a white background,
     * light-blue selection with black text, light gray grid lines, and a gray line border on the
     * scroll pane.
     */
    void MetroTableUI()
    {
         tblGrid.setAutoCreateColumnsFromModel(true);
         tblGrid.setAutoscrolls(true);          
         tblGrid.setVisible(true);
           JTableHeader jtableHeader = tblGrid.getTableHeader();
           jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
           tblGrid.setTableHeader(jtableHeader);
           tblGrid.setBackground(new java.awt.Color(255, 255, 255));
           tblGrid.setSelectionBackground(new java.awt.Color(231, 247, 252));
           tblGrid.setSelectionForeground(new java.awt.Color(0, 0, 0));
           tblGrid.setGridColor(new java.awt.Color(221, 221, 221));
           tblGrid.setDefaultRenderer(Object.class, new CellRenderer());          
           this.jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));                  
        
    }
    
  
    /**
     * Builds the seven-column display model; the column order here must match the order in which
     * Listar copies source columns 4 to 10.
     */
    private void Cabecera()
    {
        ModelCab= new ModelClass();
        ModelCab.addColumn("Comb.");
        ModelCab.addColumn("Lado");
        ModelCab.addColumn("Lec.Inicial ");
        ModelCab.addColumn("Lec. Final"); 
        ModelCab.addColumn("Cantidad");        
        ModelCab.addColumn("Precio");
        ModelCab.addColumn("Importe");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);        
        // Only the first five columns get a preferred width; Precio and Importe keep the table's
        // default width.
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(250);
    }
    
        /**
         * Queries the readings for the selected shift, island and chosen date, then rebuilds the
         * grid. cboTurno and cboIsla must already be assigned, or the background step throws a
         * NullPointerException that done() then logs through get().
         */
        private void Listar()
    {
         SwingWorker worker = new SwingWorker(){

            @Override
            protected ListTableModel doInBackground() throws Exception {
               // Writes the same shared IdS field that the shift and island workers write.
               IdS = new sistema.IdSistema();
                LogC = new LogContometro(format.paramsDatabase());
                // This local fecha shadows the class field, so the query uses the chooser's date,
                // not the login date.
                DateTime fecha = new DateTime(txtFecha.getDate());
                 // The selected ids and the date are concatenated into the condition text.
                 // Timestamp.toString yields the form yyyy-mm-dd hh:mm:ss.f, while the pattern
                 // passed alongside it names only year, month and day.
                 IdS.setCondicion(" where id_turno="+cboTurno.getSelectedValue()+
                         " and id_isla="+cboIsla.getSelectedValue()+
                         " and fecha=to_timestamp('"+new Timestamp(fecha.GetDate().getTime()).toString()+"','YYYY-MM-DD')"); 
                    // Stored in the field as well as returned, because done() and Editar read
                    // tblCtmo directly.
                    tblCtmo = LogC.V_liqturnoislas(IdS);
                    return tblCtmo;
            }

            @Override
            protected void done() {
                super.done();
               // Runs before the error check, so after a failed query the grid still goes through
               // limpiarDatos and then gets no rows.
               Gutil.limpiarDatos(tblGrid, ModelCab);  
              // tblCtmo is assigned in doInBackground, and done() runs on the event thread after
              // it finishes. The call to get() reports an exception thrown there, which would
              // otherwise leave tblCtmo null or stale for this loop.
              try {
                  get();
              } catch (Exception ex) {
                  Logger.getLogger(frmListlecturacontometro.class.getName()).log(Level.SEVERE, null, ex);
                  return;
              }
              // Source columns 4 to 10 map in order to display columns 0 to 6; for example, source
              // column 7 becomes Lec. Final at display index 3. Rows are appended in source order,
              // which keeps grid row i aligned with tblCtmo row i.
              for(int i = 0;i<tblCtmo.getRowCount();i++)
                {
                    ModelCab.addRow(new Object[]{
                        tblCtmo.getValueAt(i, 4),      
                        tblCtmo.getValueAt(i, 5),  
                        tblCtmo.getValueAt(i, 6),  
                        tblCtmo.getValueAt(i, 7),  
                        tblCtmo.getValueAt(i, 8),  
                        tblCtmo.getValueAt(i, 9),
                         tblCtmo.getValueAt(i, 10)
                    });
                }  
            }
            
        };
        
        worker.execute();
    }
  
    /**
     * Opens the entry form for a new reading, packed to its preferred size and centred over this
     * frame before it is made visible.
     */
    private void Nuevo() {
        frmNewleccontometro f=new frmNewleccontometro(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }
    
    /**
     * Collects the selected record into a map keyed by field name and opens the entry form with
     * it. The values come from tblCtmo rather than the grid, because the grid lacks the id, date,
     * product and price-list columns.
     */
    private void Editar() {
        Map<String, String> data=new HashMap<String, String>();
        // The view row index is used directly as the tblCtmo index, which holds while the grid
        // rows are unsorted and in the order Listar added them.
        int row=tblGrid.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Each value goes through toString, so a null cell in any of these columns throws
        // NullPointerException before the form opens.
        data.put("id_turno",tblCtmo.getValueAt(row, 0).toString());
        data.put("id_lado",tblCtmo.getValueAt(row, 1).toString());
        data.put("id_isla",tblCtmo.getValueAt(row, 2).toString());
        data.put("lecinicial",tblCtmo.getValueAt(row, 6).toString());
        data.put("lecfinal",tblCtmo.getValueAt(row, 7).toString());
        data.put("cantidad",tblCtmo.getValueAt(row, 8).toString());
        data.put("precio",tblCtmo.getValueAt(row, 9).toString());
        data.put("ImpTotal",tblCtmo.getValueAt(row, 10).toString());
        data.put("fecha",tblCtmo.getValueAt(row, 12).toString());
        data.put("id_producto",tblCtmo.getValueAt(row, 13).toString());
        data.put("producto",tblCtmo.getValueAt(row, 14).toString());
        data.put("id_listaprecio",tblCtmo.getValueAt(row, 15).toString());
        // This second put under fecha replaces the earlier one, so the form receives the value
        // from column 11.
        data.put("fecha",tblCtmo.getValueAt(row, 11).toString());
        frmNewleccontometro f=new frmNewleccontometro(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        cmbIsla = new javax.swing.JComboBox<>();
        cmbTurno = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setTitle("Lectura de Contometros");
        setToolTipText("");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        // Toolbar buttons forward to the handlers below: NUEVO to Nuevo, Modificar to Editar,
        // Anular (field btnNuevo) to the selection-checking handler, and Salir disposes this
        // frame.
        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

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

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                frmListlecturacontometro.this.dispose();
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(0, 50));
        // With a null layout every filter-bar control is placed by setBounds, left to right: Turno
        // label, cmbTurno, Isla label, cmbIsla, date chooser and Consultar, each at y 10 and 30
        // pixels high.
        jPanel5.setLayout(null);
        jPanel5.add(txtFecha);
        txtFecha.setBounds(430, 10, 120, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);
        jButton2.setBounds(560, 10, 100, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Isla:");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(220, 10, 70, 30);

        // Placeholder items; CargarIsla replaces this model once the island list loads.
        cmbIsla.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbIsla);
        cmbIsla.setBounds(300, 10, 120, 30);

        // Placeholder items; CargarTurno replaces this model once the shift list loads.
        cmbTurno.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbTurno);
        cmbTurno.setBounds(90, 10, 120, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Turno :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(10, 10, 70, 30);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Designer model; the constructor's Cabecera call replaces it with the seven-column model.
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

        pack();
    }// </editor-fold>                        

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Nuevo();
        
    }                                         

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        Editar();
    }                                          

    /**
     * Handler for the Anular button; it needs at least one selected grid row, otherwise it shows
     * the same error message as Editar.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (this.tblGrid.getSelectedRowCount() > 0) {
            JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame(), "<HTML>¿Está seguro que desea anular el Recibo de Consumo de Vales ?\n confirmación requerida");
            
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }                                        

    /**
     * Consultar re-runs the query with the current shift, island and date selections.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Listar();
        
    }                                        

   
    /**
     * Wires a text field so that each insert into or removal from its document triggers Listar
     * through printIt and txtChanged.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt)
    {
        DocumentListener documentListener = new DocumentListener()
        {
            @Override
            public void changedUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }
            @Override
            public void removeUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }

        };
        txt.getDocument().addDocumentListener(documentListener);

    }

    private void printIt(DocumentEvent documentEvent)
    {
        DocumentEvent.EventType type = documentEvent.getType();

        // CHANGE events report attribute changes rather than text edits, so only INSERT and REMOVE
        // lead to a new query, and each keystroke starts a separate Listar worker.
        if (!type.equals(DocumentEvent.EventType.CHANGE))
        {
            if(type.equals(DocumentEvent.EventType.INSERT))
            {
                txtChanged();
            }
            else if(type.equals(DocumentEvent.EventType.REMOVE))
            {
                txtChanged();
            }
        }
    }
    
    /**
     * Every text change re-runs the full database query instead of filtering tblCtmo in memory.
     */
    private void txtChanged()
    {
        Listar();
    }

    // Variables declaration
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    /**
     * Raw combo fields; once loaded, their models are the ComboBoxDataModel instances held in
     * cboIsla and cboTurno.
     */
    private javax.swing.JComboBox cmbIsla;
    private javax.swing.JComboBox cmbTurno;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    /**
     * Date chooser whose value Listar reads as the query date.
     */
    private com.toedter.calendar.JDateChooser txtFecha;
    // End of variables declaration
}
