/*
 * Provides an internal window that runs the accounting of auxiliary sub-journals. On construction
 * it builds the table header, fills the period, month and auxiliary combos from their logic
 * classes, and puts action icons in the last two table columns. Choosing an auxiliary reloads the
 * table with that auxiliary's sub-journals. Confirming a click in the first icon column sends the
 * row's sub-journal id, along with the branch, year, process and month, to processAllJobs. The
 * Resetear button resets jobs for the chosen auxiliary and year through resetAllJobs, and each
 * action builds a fresh request and logic object per call.
 */
package vista.gui.Contabilidad.configuracion;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.EContabilizacion;
import Contabilidad.ESubDiario;
import Contabilidad.LAuxiliar;
import Contabilidad.LContabilizacion;
import Contabilidad.LProceso__Contable;
import Contabilidad.LSubDiario;

import Security.EUssSucursal;
import Security.LUssSucursal;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ModelClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import util.Gutil;

public class frmContabilizarAuxiliares extends javax.swing.JInternalFrame {

    /**
     * Custom combo models are kept as fields because the actions read ids from them through
     * getSelectedValue rather than from the JComboBox items.
     */
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboProceso;
    private ComboBoxModel cboMes;
    
    /**
     * Table model rebuilt by Cabecera; column 0 holds the sub-journal id that a click in column 3
     * reads back.
     */
    private ModelClass Model;
    
    /**
     * Request and logic objects are recreated on every reset or process call, so these fields only
     * hold the most recent request.
     */
    private EContabilizacion IdC;
    private LContabilizacion LogC; 
    
    Gutil format = new Gutil();
    /**
     * Branch record of the current user, taken once in the constructor; processAllJobs sends its
     * company and branch ids.
     */
    private final EUssSucursal UssSucursal ;
      
     private ButtonGroup buttonGroup1;
    private JComboBox cmbAnio;
    private JComboBox cmbAuxiliar;
  
    private JComboBox cmbMes;
    private JButton jButton1;
   
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tblTable;

    public frmContabilizarAuxiliares() {
       
        // initComponents must run first, since every later step uses the table, scroll pane or
        // combos it creates.
        initComponents(); 
        
       // Only the first branch returned is used; Iterator.next throws NoSuchElementException if
       // the collection is empty.
       UssSucursal=  LUssSucursal.UssSucursal().iterator().next(); 
       
        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.format.MetroTableUI(tblTable,jScrollPane1);
        // Cabecera replaces the designer model with five columns; the renderers below are set
        // afterwards because setModel rebuilds the column model and would drop renderers attached
        // to the old columns.
        this.Cabecera();
        
        this.LlenarTables();
                
                  
        // Columns 3 and 4 hold empty strings, so these renderers show only the icon in each cell.
        DefaultTableCellRenderer  contabilizar = new DefaultTableCellRenderer();
        contabilizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/icons8_Available_Updates_24px.png")));
        tblTable.getColumnModel().getColumn(3).setCellRenderer( contabilizar );
        
        
        DefaultTableCellRenderer  cerrar = new DefaultTableCellRenderer();
        cerrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/icons8_Undelete_24px.png")));
        tblTable.getColumnModel().getColumn(4).setCellRenderer( cerrar );
         
         // Shows a hand cursor over both icon columns and the default cursor everywhere else in
         // the table.
         MouseMotionAdapter mserie = new MouseMotionAdapter() { 
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();  
                
                if(tblTable.columnAtPoint(p) == 3 || tblTable.columnAtPoint(p) == 4){ 
                    
                    tblTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    
                }else{
                    
                  tblTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            } 
        };  
        
        tblTable.addMouseMotionListener(mserie);
             
         
        tblTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) { 
                
                Point p = evt.getPoint(); 
                
                  // Column 3 triggers the accounting process for the selected sub-journal
                  if(tblTable.columnAtPoint(p) == 3 ){ 
                  
                      // The dialog text speaks of editing a quotation, but the confirmed action is
                      // processing the selected sub-journal. Only YES_OPTION
                      // proceeds, so No, Cancel or closing the dialog does nothing.
                      int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),"<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                      
                      if(op_g==JOptionPane.YES_OPTION) {

                        // The row comes from the table selection, which the same click normally
                        // sets; column 0 holds the sub-journal id, so a row with id 12 calls
                        // processAllJobs(12).
                        int row = tblTable.getSelectedRow();                   
                        int subdiarioId = Integer.valueOf(Model.getValueAt(row, 0).toString());                   
                        processAllJobs(subdiarioId);
   
                       }
                  }
            } 
            
        });
        
        
    }

          
       /**
        * Installs a new ModelClass with headers Id, Sub diario, Estado and two untitled icon
        * columns, then sets preferred widths; this column order must match the rows
        * LlenarSubDiario adds and the indexes 0, 3 and 4 used in the constructor.
        */
       private void Cabecera() { 
           
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Sub diario");
        Model.addColumn("Estado");
        Model.addColumn("");
        Model.addColumn("");
        tblTable.setModel(Model);
       
        tblTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblTable.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblTable.getColumnModel().getColumn(3).setPreferredWidth(30);
        tblTable.getColumnModel().getColumn(4).setPreferredWidth(30);


    } 
       
         /**
          * Loads the auxiliary, process and month models from their logic classes; the process
          * model goes into the period combo cmbAnio, so the year and the process id read later
          * both come from that combo.
          */
         private void LlenarTables() { 
             
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cboProceso = LProceso__Contable.cboProceso();
        cmbAuxiliar.setModel(cboAuxiliar);
        cmbAnio.setModel(cboProceso);
        
        
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
              
             
    } 
        /**
         * Clears the table, then adds one row per sub-journal whose auxiliary id equals
         * auxiliarId; an auxiliary with no sub-journals leaves the table empty.
         */
        private void LlenarSubDiario(final int auxiliarId) {          
           
            Model.removeAllRows();
            
            
              // findAll loads every sub-journal and the filtering happens here in memory through
              // the predicate.
              List<ESubDiario> search = UtilsClass.Filter(LSubDiario.findAll(), new Predicate<ESubDiario>() {
                   
            @Override
            public boolean CompareObject(ESubDiario o) {

                return o.getAuxiliarId() == auxiliarId;
            }

            });
              
              
               for (ESubDiario eDocumento : search) {
               
                // The two trailing empty strings fill the icon columns 3 and 4.
                Model.addRow(new Object[]{ eDocumento.getId(),  eDocumento.getName(), eDocumento.getStatusName(), "",""});
             }
           
            
               } 
        
        
        
       /**
        * Builds a reset request with operation 1 from the selected auxiliary, the company id from
        * Gutil and the year text in cmbAnio.
        */
       private void resetAllJobs() {          
           
            IdC = new EContabilizacion();
            LogC = new LContabilizacion(this.format.paramsDatabase());
            IdC.setOp(1);
            // Integer.valueOf throws NumberFormatException if the selected value's text is not a
            // number.
            IdC.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
            IdC.setId_empresa(Integer.valueOf(this.format.getIdEmpresa()));            
            IdC.setAnio(Integer.valueOf(cmbAnio.getSelectedItem().toString()));
                    
         Object[] obj =LogC.resetAllJobs(IdC);
       
           
            // The first element of the returned array is the status; only the exact string Ok
            // counts as success, and anything else shows the whole array as an error message.
            if(obj[0].equals("Ok")){
           
             JOptionPane.showMessageDialog(this,"Reseteo efectuado con exito");
            }else{
             
             JOptionPane.showMessageDialog(this,obj,"Aviso",JOptionPane.ERROR_MESSAGE);
           }  
                
               } 
       
        /**
         * Builds a process request with operation 1 for one sub-journal, using the company and
         * branch of the user's branch record and the period, process and month selected in the
         * combos, then shows whatever array the logic returns.
         */
        private void processAllJobs(int subdiarioId) {          
           
            IdC = new EContabilizacion();
            LogC = new LContabilizacion(this.format.paramsDatabase());
            IdC.setOp(1);
            IdC.setSubddiarioId(subdiarioId);
            IdC.setId_empresa(UssSucursal.getId_empresa());
            IdC.setId_sucursal(UssSucursal.getId_sucursal());
            // The year is the selected item's text while the process id is the model's selected
            // value, both read from the same combo.
            IdC.setAnio(Integer.valueOf(cmbAnio.getSelectedItem().toString()));
            IdC.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
            IdC.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                    
         Object[] obj = LogC.processAllJobs(IdC);
                   
         // JOptionPane shows each element of the array as its own line of the message.
         JOptionPane.showMessageDialog(this,obj);
           
       
               } 

    /**
     * Builds the frame with a null-layout top panel holding the period, month and auxiliary combos
     * and the reset button at fixed bounds, and a scrollable table in the center.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cmbAnio = new JComboBox<>();
        cmbAuxiliar = new JComboBox<>();
        jButton1 = new JButton();
        jLabel3 = new JLabel();
        cmbMes = new JComboBox<>();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblTable = new JTable();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Contabilizar Auxiliares");
        setPreferredSize(new Dimension(700, 400));

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        jPanel1.setPreferredSize(new Dimension(100, 110));
        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Auxiliar :");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(350, 20, 80, 30);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Periodo :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 20, 70, 30);

        jPanel1.add(cmbAnio);
        cmbAnio.setBounds(90, 20, 80, 30);

        // The string lists set here for cmbAuxiliar and cmbMes are replaced by LlenarTables in the
        // constructor, so the combos end up showing the logic-class models.
        cmbAuxiliar.setModel(new DefaultComboBoxModel<>(new String[] { "2014", "2015", "2016"}));
        // Each action event from the auxiliary combo reloads the sub-journal table for the newly
        // selected auxiliary.
        cmbAuxiliar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        jPanel1.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(440, 20, 230, 30);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/warning.png"))); // NOI18N
        jButton1.setText("Resetear");
        jButton1.setToolTipText("");
        // The button runs resetAllJobs directly, with no confirmation dialog.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(240, 70, 120, 40);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Mes :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(170, 20, 60, 30);

        cmbMes.setModel(new DefaultComboBoxModel<>(new String[] { "2014", "2015", "2016"}));
        jPanel1.add(cmbMes);
        cmbMes.setBounds(240, 20, 110, 30);

        getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        jPanel2.setBorder(BorderFactory.createTitledBorder(""));
        jPanel2.setLayout(new BorderLayout());

        // This four-column designer model is replaced by Cabecera in the constructor.
        tblTable.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(tblTable);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        // pack sizes the frame from the 700 by 400 preferred size set above.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
       resetAllJobs();
    }                                        

    private void cmbAuxiliarActionPerformed(ActionEvent evt) {                                            
     // Reads the id from the custom model rather than from the event, and converts its text with
     // Integer.valueOf.
     LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
    }                                           


                                                
}
