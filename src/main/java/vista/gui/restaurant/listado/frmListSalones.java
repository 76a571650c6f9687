/*
 * Shows a filterable list of restaurant salons in an internal frame, backed by the LSalon query
 * v_salon, and opens frmNewSalon to add or edit one. Construction builds a six-column grid and
 * starts a first load. Each text insert or removal in the filter field starts another Listar,
 * which queries with an ILIKE condition on nombre in a SwingWorker. Only the newest worker,
 * recorded in ultimoListado, may replace tblModelo and the grid rows. The grid takes query columns
 * 0, 1, 2, 5, 6 and 3 in that order, while Modificar hands the untouched tblModelo and the
 * selected row to the dialog. Nuevo and Modificar both block the main window with a glass pane
 * during the dialog and reload afterwards.
 */
package vista.gui.restaurant.listado;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;

import Restaurant.LSalon;

import TableModel.ListTableModel;

import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.EModeloProducto;
import sysgrif.logic.mantenimiento.LModeloProducto;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.restaurant.Operaciones.frmNewSalon;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListSalones extends javax.swing.JInternalFrame {
/**
 * Provides the database parameters for each query and the grid's styling.
 */
Gutil format = new Gutil();
private ModelClass Model;
private EModeloProducto IdMod;
private LModeloProducto LMod;
/**
 * Newest accepted query result with all of its columns, including ones the grid does not show;
 * null before the first accepted load.
 */
private ListTableModel tblModelo;
/**
 * Set to each new worker just before it starts; older workers see a mismatch in done() and discard
 * their rows.
 */
private SwingWorker ultimoListado;

/**
 * Creates new form frmListSalones
 */
public frmListSalones() {
        initComponents();
        initComponents();
     BasicInternalFrameUI ui=(BasicInternalFrameUI) this.getUI();
     // Collapsing the north pane removes the visible title bar, and the border keeps only a
     // 1-pixel gray left edge.
     ui.getNorthPane().setPreferredSize(new java.awt.Dimension(0,0));
      this.setBorder( javax.swing.BorderFactory.createMatteBorder(0,1,0,0,new java.awt.Color(153,153,153)));
  format.MetroTableUI(tblGrid, this.jScrollPane1);
 // Must precede any load, because done() writes into the Model created here.
 Cabecera();
 Listar();
   // Attached after the first load, so that load is not triggered by a document event.
   setJTexFieldChanged_filtrar(txtFiltrar);
}
 
private void Cabecera()
{
 // Six grid columns. IdEstado keeps the JTable default width, since widths are set only for
 // columns 0 to 4.
 Model=new ModelClass();
 Model.addColumn("Id");
 Model.addColumn("Salon");
 Model.addColumn("Notas");
 Model.addColumn("Sucursal");
 Model.addColumn("Estado");
 Model.addColumn("IdEstado");
 this.tblGrid.setModel(Model);
  this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
}

/**
 * Reloads the grid in the background on each call. Workers are never cancelled, but only the
 * latest one determines the rows shown.
 */
private void Listar()
{
  SwingWorker worker=new SwingWorker(){
  private IdSistema IdS;
  private LSalon LogS;
  private ListTableModel resultado;
    @Override
    protected Object doInBackground() throws Exception {
    IdS=new IdSistema();
    // A new LSalon and condition are built for every worker, so workers share no query state.
    LogS=new LSalon(format.paramsDatabase());
   // the filter text is embedded in a SQL literal, so single quotes are doubled
   IdS.setCondicion(" WHERE nombre ILIKE '%"+txtFiltrar.getText().replace("'", "''")+"%'");
   resultado=(LogS.v_salon(IdS));
        return resultado;
     }
   @Override
   protected void done() {
   // Stale workers stop here, so a slow earlier query cannot overwrite the rows of a newer filter.
   if (this != ultimoListado) {
       return;
   }
   tblModelo = resultado;
   super.done(); 
    // Clears before refilling; an empty result leaves an empty grid.
    Model.removeAllRows();
    for (int i = 0; i <tblModelo.getRowCount(); i++) {  
       // Columns are remapped: Sucursal shows tblModelo column 5, Estado column 6 and IdEstado
       // column 3, and column 4 is not shown. Row order is kept, so grid row i is tblModelo row i,
       // which Modificar relies on.
       Model.addRow(new Object[]{
       tblModelo.getValueAt(i, 0),
       tblModelo.getValueAt(i, 1), 
        tblModelo.getValueAt(i, 2), 
       tblModelo.getValueAt(i, 5),
       tblModelo.getValueAt(i, 6),
       tblModelo.getValueAt(i, 3),
 
      });
       
     }
    
   
   }
  
 };
 ultimoListado = worker;
 worker.execute();
}
 
private void Nuevo()
{
   // Covers the main window's root pane while the dialog is shown; it is removed once setVisible
   // returns.
   DisabledGlassPane glassPane = new DisabledGlassPane();
  JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
rootPane.setGlassPane(glassPane);
glassPane.activate("Procesando...!!");  
 frmNewSalon f=new frmNewSalon(null,true);
 f.pack();
 f.setLocationRelativeTo(this);
 f.setVisible(true);
glassPane.deactivate();
// Reload with the current filter so that a newly saved salon appears.
Listar();
 }

private void Modificar()
{
DisabledGlassPane glassPane = new DisabledGlassPane();
JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
rootPane.setGlassPane(glassPane);
glassPane.activate("Procesando...!!");
// Passes the selected grid row, -1 if none, plus the full tblModelo it indexes into. Grid and
// tblModelo rows line up because no sorter is set on tblGrid.
frmNewSalon f=new frmNewSalon(null,true,tblGrid.getSelectedRow(),tblModelo);
f.pack();
f.setLocationRelativeTo(this);
f.setVisible(true);
glassPane.deactivate();
// Reloads so that edits made in the dialog are reflected in the grid.
Listar();
}

    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Temporary model that Cabecera replaces.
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
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
      // Opens the edit dialog only on a click count of exactly 2.
      if(evt.getClickCount()==2){
      Modificar(); 
      }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
     Nuevo();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
  try {
      // The close can be vetoed by a VetoableChangeListener; the frame then stays open and the
      // exception is logged.
      setClosed(true);
   } catch (PropertyVetoException ex) {
    Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
    Modificar();
     }


    
    
private void setJTexFieldChanged_filtrar(JTextField txt){
        
    // Every callback delegates to printIt, which filters out non-text events.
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

private void printIt(DocumentEvent documentEvent) {
    DocumentEvent.EventType type = documentEvent.getType();
    // Attribute-only CHANGE events are ignored, while each INSERT or REMOVE triggers one reload
    // with the field's current text.
    if (!type.equals(DocumentEvent.EventType.CHANGE)) {
        if(type.equals(DocumentEvent.EventType.INSERT))
            txtChanged();
        else if(type.equals(DocumentEvent.EventType.REMOVE))
            txtChanged();   
        }
 }
        
private void txtChanged(){
    Listar();
    }


    // Variables declaration - do not modify                     
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration                   
}
