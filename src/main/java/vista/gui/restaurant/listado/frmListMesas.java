/*
 * Shows a filterable list of restaurant tables in an internal frame, backed by the LMesa query
 * v_mesa, and opens frmNewMesa to add or edit one. The constructor builds the grid's seven columns
 * and starts a first load. After that, every insert or removal in the filter field starts another
 * Listar, whose SwingWorker runs the query with an ILIKE condition on nro_mesa and copies the rows
 * into the grid on the event thread. ultimoListado marks the newest worker so that older workers
 * drop their results. tblModelo keeps the newest raw result, which Modificar hands to the dialog
 * together with the selected row. Both Nuevo and Modificar cover the main window with a glass pane
 * while the dialog is up and reload the list afterwards.
 */
package vista.gui.restaurant.listado;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;

import Restaurant.LMesa;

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
import vista.gui.restaurant.Operaciones.frmNewMesa;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListMesas extends javax.swing.JInternalFrame {
/**
 * Supplies the database parameters for each query and the table look applied in the constructor.
 */
Gutil format = new Gutil();
private ModelClass Model;
private EModeloProducto IdMod;
private LModeloProducto LMod;
/**
 * Raw result of the newest accepted query, in the same row order as the grid; it stays null until
 * the first accepted worker finishes.
 */
private ListTableModel tblModelo;
/**
 * Newest worker started by Listar; done() compares itself with this to decide whether its result
 * is still current.
 */
private SwingWorker ultimoListado;

/**
 * Creates new form frmListMesas
 */
public frmListMesas() {
        initComponents();
        initComponents();
     BasicInternalFrameUI ui=(BasicInternalFrameUI) this.getUI();
     // A 0x0 north pane hides the internal frame's title bar, and the matte border then draws only
     // a 1-pixel gray line along the left edge.
     ui.getNorthPane().setPreferredSize(new java.awt.Dimension(0,0));
      this.setBorder( javax.swing.BorderFactory.createMatteBorder(0,1,0,0,new java.awt.Color(153,153,153)));
  format.MetroTableUI(tblGrid, this.jScrollPane1);
 // Cabecera creates Model, which done() clears and fills, so it has to run before any load can be
 // shown.
 Cabecera();
 Listar();
   // The listener is attached after the first Listar, so the initial load comes from that call
   // rather than from a document event.
   setJTexFieldChanged_filtrar(txtFiltrar);
}
 
private void Cabecera()
{
 // The seven columns follow the order in which done() copies tblModelo columns 0 to 6. Only the
 // first five get preferred widths; Estado and IdEstado keep the JTable default.
 Model=new ModelClass();
 Model.addColumn("Id");
 Model.addColumn("Nro.Mesa");
 Model.addColumn("Nro.Sillas");
 Model.addColumn("Salon");
 Model.addColumn("Sucursal");
 Model.addColumn("Estado");
 Model.addColumn("IdEstado");
 this.tblGrid.setModel(Model);
  this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(60);
this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(200);
}

/**
 * Reloads the grid in the background. Each keystroke starts a new worker and none is cancelled, so
 * the results can arrive out of order; only the latest worker's result is shown.
 */
private void Listar()
{
  SwingWorker worker=new SwingWorker(){
  private IdSistema IdS;
  private LMesa LogM;
  private ListTableModel resultado;
    @Override
    protected Object doInBackground() throws Exception {
    // Runs off the event thread and builds a fresh query object each time. For filter text A'1 the
    // condition becomes WHERE nro_mesa ILIKE '%A''1%'. An empty field gives '%%', which matches
    // every non-null nro_mesa.
    IdS=new IdSistema();
    LogM=new LMesa(format.paramsDatabase());
   // the filter text is embedded in a SQL literal, so single quotes are doubled
   IdS.setCondicion(" WHERE nro_mesa ILIKE '%"+txtFiltrar.getText().replace("'", "''")+"%'");
   // resultado is the whole query result; done() keeps it in tblModelo, which Modificar passes to
   // the edit dialog, so grid row i and tblModelo row i must stay in the same order.
   resultado=(LogM.v_mesa(IdS));
        return resultado;
     }
   @Override
   protected void done() {
   // A worker superseded by a later Listar returns here without touching tblModelo or the grid. If
   // the query for "a" finishes after the one for "ab", the grid still shows only the "ab" rows.
   if (this != ultimoListado) {
       return;
   }
   // Assigning after the staleness check keeps tblModelo and the grid rows from the same query.
   tblModelo = resultado;
   super.done(); 
    // Rows are rebuilt from scratch, so results of two filters are never mixed, and an empty
    // result leaves the grid empty.
    Model.removeAllRows();
    for (int i = 0; i <tblModelo.getRowCount(); i++) {  
       Model.addRow(new Object[]{
       tblModelo.getValueAt(i, 0),
       tblModelo.getValueAt(i, 1), 
        tblModelo.getValueAt(i, 2), 
       tblModelo.getValueAt(i, 3),
       tblModelo.getValueAt(i, 4),
       tblModelo.getValueAt(i, 5),
       tblModelo.getValueAt(i, 6)
      });
       
     }
    
   
   }
  
 };
 ultimoListado = worker;
 worker.execute();
}
 
private void Nuevo()
{
   // The glass pane covers the main window's root pane while the dialog is shown and is removed
   // once setVisible returns.
   DisabledGlassPane glassPane = new DisabledGlassPane();
  JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
rootPane.setGlassPane(glassPane);
glassPane.activate("Procesando...!!");  
frmNewMesa f=new frmNewMesa(null,true);
f.pack();
f.setLocationRelativeTo(this);
f.setVisible(true);
    glassPane.deactivate();
    // Reloads with the current filter text so that a mesa saved in the dialog shows up.
    Listar();
 }

private void Modificar()
{
DisabledGlassPane glassPane = new DisabledGlassPane();
JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
rootPane.setGlassPane(glassPane);
glassPane.activate("Procesando...!!");
// Passes the selected row, which JTable reports as -1 when nothing is selected, along with the
// full result it indexes into. No sorter is set on tblGrid, so the view row equals the tblModelo
// row.
frmNewMesa f=new frmNewMesa(null,true,tblGrid.getSelectedRow(),tblModelo);
f.pack();
f.setLocationRelativeTo(this);
f.setVisible(true);
glassPane.deactivate();
// Reloads so that edits made in the dialog are reflected in the grid.
Listar();
}


 
@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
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

        // Placeholder model; Cabecera replaces it with Model right after construction.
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
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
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
    }// </editor-fold>

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
      // Only a click count of exactly 2 opens the edit dialog for the selected row.
      if(evt.getClickCount()==2){
      Modificar(); 
      }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
     Nuevo();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
  try {
      // A VetoableChangeListener can refuse the close; the frame then stays open and the
      // PropertyVetoException is logged.
      setClosed(true);
   } catch (PropertyVetoException ex) {
    Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
    Modificar();
     }

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
    }
    



private void setJTexFieldChanged_filtrar(JTextField txt){
        
    // All three callbacks forward to printIt, which decides by event type whether to reload.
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
    // CHANGE events report attribute changes, not text changes, so they never reload. INSERT and
    // REMOVE each start one Listar, so typing or deleting a character queries the database once.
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
