/*
 * Lets the user swap one sold item for another within the user's branch and review the sales
 * recorded for the original item. The user presses F1 in either product code field to choose the
 * origin product and the destination product from a modal product list. Each choice stores the
 * product code and rebuilds that side's unit combo from the in-memory price list. Consultar runs a
 * background query filtered by branch, origin product and origin unit, then fills the grid. Grabar
 * validates the form, asks for confirmation and sends origin, destination, branch and the
 * purchases flag to the invoicing logic. Both unit models stay null until their product has been
 * picked, so the lookups must come before a query or a save.
 */
package vista.gui.ventas.Utilidades;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Security.EUssSucursal;
import Security.LUssSucursal;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.listados.frmListadoProductos;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmCambiarItemDetalleVenta extends javax.swing.JInternalFrame {
//-------------------------------Declaracion del formato
    
    Gutil format = new Gutil();

    /**
     * Backs tblGrid. Cabecera builds it once, and each run of ListarVentas clears and refills it.
     */
    private ModelClass Model;
    /**
     * Code of the item being replaced. It is set only from the product list dialog, not from
     * typing, and both the sales query and the save read it.
     */
    private String Id_Producto;
    
    private ComboBoxModel cboUnidad ;
    
    /**
     * Code of the replacement item. searchProductoDestino sets it, and both the destination unit
     * filter and Grabar read it.
     */
    private String Id_ProductoDestino;
    
    /**
     * Model behind cmbUnidad, the destination unit combo. It is null until a destination product
     * is chosen, and Grabar takes the destination unit id from its selection.
     */
    private ComboBoxModel cboUnidadDest ;
    
    /**
     * Model behind cmbUnidadOri. It is null until an origin product is chosen, and both the query
     * condition and the saved origin unit come from its selected value.
     */
    private ComboBoxModel cboUnidadOri ;
    
    /**
     * Grabar creates fresh request and logic objects for each save, so no state carries over
     * between saves.
     */
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    
    /**
     * Branch of the current session, fixed at construction. Its id limits the sales query and is
     * sent with every save.
     */
    private final EUssSucursal UssSucursal;

    public frmCambiarItemDetalleVenta() {
        initComponents();
        
        // Uses the first entry returned for the session. If that collection is empty, the
        // iterator's next() throws NoSuchElementException and the frame is never built.
        UssSucursal=LUssSucursal.UssSucursal().iterator().next();
        // Gives the title pane a zero size so the frame shows no title bar. The cast requires the
        // installed internal-frame UI to extend BasicInternalFrameUI.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI(); 
        ui.getNorthPane().setPreferredSize(new Dimension(0,0)); 
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153,153,153)));
       
        // Styling is applied before Cabecera installs the real model; Cabecera then replaces the
        // placeholder model from initComponents.
        format.MetroTableUI(tblGrid, jScrollPane1);
        Cabecera();
      
    }

    /**
     * Defines the nine grid columns. Their order must match the array built per row in
     * ListarVentas. The first eight get preferred widths and Estado keeps the default. The
     * renderer receives 8, the index of the Estado column.
     */
    private void Cabecera(){
    
    Model = new ModelClass();
    Model.addColumn("Fecha");
    Model.addColumn("Documento");
    Model.addColumn("Referencia");
    Model.addColumn("Cliente");
    Model.addColumn("Cantidad");
    Model.addColumn("Unidad");
    Model.addColumn("Precio");
    Model.addColumn("Importe");
    Model.addColumn("Estado");
    
    this.tblGrid.setModel(Model);
    
   
    this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
    this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(120);
    this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
    this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
    this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
    this.tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
    this.tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
    this.tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);    
    this.tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(8));
    
    } 
    
   

    /**
     * Runs the sales query off the event thread. doInBackground reads the branch, origin product
     * and selected origin unit, then builds a where clause by string concatenation. For example,
     * branch 3, product P01 and unit 2 give " where id_sucursal=3 and id_producto='P01' and
     * id_unimedventa=2  ". done then copies selected source columns into the grid.
     */
    private void ListarVentas() {
        SwingWorker worker = new SwingWorker() {

            private IdFacturacion IdFac;
            private LogFacturacion LogFac;

            private ListTableModel tblFacturacion;

            @Override
            protected Object doInBackground() throws Exception {

                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());

                IdFac.setCondicion(" where id_sucursal=" + UssSucursal.getId_sucursal() + " and "
                        + "id_producto='" + Id_Producto + "' and "
                        + "id_unimedventa=" +cboUnidadOri.getSelectedValue() + "  ");

                tblFacturacion = LogFac.v_ventasxproducto(IdFac);

                return tblFacturacion;
            }

            @Override
            protected void done() {
                super.done();
                // get() rethrows any exception from doInBackground, wrapped in ExecutionException.
                // On failure the error is logged and shown, and the grid keeps the rows from the
                // previous query.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmCambiarItemDetalleVenta.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(rootPane, "No se pudo consultar las ventas del producto.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Clears the grid first so repeated queries replace the old rows instead of adding
                // to them.
                Model.removeAllRows();
                for (int i = 0; i < tblFacturacion.getRowCount(); i++) {
                    // Maps source columns to the grid. 9 goes to Fecha, 10 to Documento, 7 to
                    // Cliente, 14 to Cantidad, 18 to Unidad, 15 to Precio, 17 to Importe and 24 to
                    // Estado. Referencia is always "--", and the three numeric values pass through
                    // FormatMoney as strings.
                    Model.addRow(new Object[]{
                        tblFacturacion.getValueAt(i, 9),
                        tblFacturacion.getValueAt(i, 10),
                        "--",
                        tblFacturacion.getValueAt(i, 7),
                        format.FormatMoney(tblFacturacion.getValueAt(i, 14).toString()),
                        tblFacturacion.getValueAt(i, 18),
                        format.FormatMoney(tblFacturacion.getValueAt(i, 15).toString()),
                        format.FormatMoney(tblFacturacion.getValueAt(i, 17).toString()),
                        tblFacturacion.getValueAt(i, 24)});

                }
            }

        };

        // Returns at once. The rows appear later, when done runs on the event dispatch thread.
        worker.execute();

    }
    
    /**
     * The dialog is modal, so this blocks until it closes. escoge tells whether a row was picked:
     * index 0 of getDatos is the code and index 1 is the name. Cancelling leaves the earlier
     * origin selection and its units untouched.
     */
    private void searchProductoActual() {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        if (v.escoge) {
            this.txtIdProducto.setText(v.getDatos()[0]);
            this.txtProducto.setText(v.getDatos()[1]);
            this.Id_Producto = v.getDatos()[0];
            CargarUnidadOri();
        }
    }
  //permite cargar las presentaciones del item que debe ser modificado  
  private void CargarUnidadOri(){
        // Builds a new model on every call, so choosing another product drops the old units. A
        // price entry matches when its trimmed product code equals Id_Producto, ignoring case.
        // Each match adds an (id_unidadventa, unidad) pair, and duplicates are kept. A product
        // with no price entries leaves the combo empty.
        cboUnidadOri =new ComboBoxModel();
        
	    List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() { 
               @Override 
               public boolean CompareObject(EPrecios o) { 
                    return o.getId_producto().trim()                                  
                                  .equalsIgnoreCase(Id_Producto); 
               } 
       });                   

        for (EPrecios eDocumento : search) { 
            cboUnidadOri.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());             
        }        
        
        // Replaces the "Item 1..4" placeholder model that initComponents installed.
        cmbUnidadOri.setModel(cboUnidadOri);
	  
  }  
  
  /**
   * Same flow as searchProductoActual, but for the replacement item. A cancelled dialog keeps the
   * previous destination.
   */
  private void searchProductoDestino() {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        if (v.escoge) {
            this.txtIdProductoDestino.setText(v.getDatos()[0]);
            this.txtProductoDestino.setText(v.getDatos()[1]);
            this.Id_ProductoDestino = v.getDatos()[0];
            CargarUnidadDest();
        }
    }
  //permite cargar las presentaciones del item destino  
  private void CargarUnidadDest(){
        // Mirrors CargarUnidadOri for the destination code and fills cmbUnidad, the unit combo on
        // the "Cambiar por" row.
        cboUnidadDest =new ComboBoxModel();
        
	    List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() { 
               @Override 
               public boolean CompareObject(EPrecios o) { 
                    return o.getId_producto().trim()                                  
                                  .equalsIgnoreCase(Id_ProductoDestino); 
               } 
       });                   

        for (EPrecios eDocumento : search) { 
            cboUnidadDest.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());             
        }        
        
        cmbUnidad.setModel(cboUnidadDest);
	  
  }  
  
  
  
  
  
  
  
    /**
     * Builds the swap request and submits it synchronously on the event thread. Both unit ids are
     * parsed with Integer.valueOf from the selected value's string, so the price list must supply
     * numeric unit ids, and a missing selection fails here. The price list id is fixed to 1 on
     * both sides.
     */
    private void Grabar(){
      IdF= new IdFacturacion();
      LogF= new LogFacturacion(this.format.paramsDatabase());    
         
      IdF.setId_producto_ori(Id_Producto);
      IdF.setId_unidad_ori(Integer.valueOf(this.cboUnidadOri.getSelectedValue().toString()));
      IdF.setId_lista_precio_ori(1);
      
      IdF.setId_producto_dest(this.Id_ProductoDestino);
      IdF.setId_unidad_dest(Integer.valueOf(this.cboUnidadDest.getSelectedValue().toString()));
      IdF.setId_lista_precio_dest(1);
      
      IdF.setId_sucursal(UssSucursal.getId_sucursal());
      // The purchases checkbox is the only option from the form that is copied into the request.
      IdF.setActualiza_compra(this.chkActualizaCompra.isSelected());
      
      // Element 0 of the returned array holds the status. "Ok" means success, and anything else
      // shows the whole array as the message. JOptionPane stacks the elements of an Object[]
      // message one under another.
      Object obj[]=LogF.GrabarCambioItem(IdF);
    
    if(obj[0].equals("Ok")){
        JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
      }else{
            JOptionPane.showMessageDialog(rootPane, obj , "Error", JOptionPane.ERROR_MESSAGE);  
      }
     
 }
    
    
    
    /**
     * Checks the origin field before the destination field and stops at the first blank one,
     * showing one error dialog. Only the two product name fields are tested.
     */
    private boolean ValidateForm(){
     boolean res=true;
     
    if(!Gutil.isNotBlank(txtProducto.getText())){
        res=false;
         JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el producto que desea cambiar" , "Error", JOptionPane.ERROR_MESSAGE);             
      
    }else if (!Gutil.isNotBlank(txtProductoDestino.getText())){
        res=false;
                JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el producto destino" , "Error", JOptionPane.ERROR_MESSAGE);                  
    }
     
        return res;
     
    }
    
    
    
    /**
     * Lays out jPanel2 with a null layout and fixed bounds. The top row (y=10) holds the origin
     * code, name, unit combo, Consultar button and purchases checkbox. The second row (y=40) holds
     * the destination code, name, unit combo and inventory checkbox. The toolbar sits at the top
     * and the grid fills the rest.
     */
    private void initComponents() {

        jToolBar1 = new JToolBar();
        btnEditar1 = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        txtIdProducto = new JTextField();
        txtProducto = new JTextField();
        jLabel2 = new JLabel();
        cmbUnidad = new JComboBox<>();
        jLabel3 = new JLabel();
        txtIdProductoDestino = new JTextField();
        txtProductoDestino = new JTextField();
        jButton1 = new JButton();
        cmbUnidadOri = new JComboBox<>();
        jLabel4 = new JLabel();
        chkActualizaCompra = new JCheckBox();
        chkActualizaInvt = new JCheckBox();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();

        setTitle("Reubicación de productos");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnEditar1.setText("Grabar");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(jButton8);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(SwingConstants.TOP);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        jPanel2.setPreferredSize(new Dimension(390, 70));
        jPanel2.setLayout(null);

        jLabel1.setText("Producto :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(10, 10, 70, 27);

        // Pressing F1 in the origin code field opens the product list; other keys are ignored.
        txtIdProducto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdProductoKeyPressed(evt);
            }
        });
        jPanel2.add(txtIdProducto);
        txtIdProducto.setBounds(80, 10, 90, 27);
        jPanel2.add(txtProducto);
        txtProducto.setBounds(170, 10, 270, 27);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Unidad :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(460, 40, 70, 25);

        cmbUnidad.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbUnidad);
        cmbUnidad.setBounds(550, 40, 130, 25);

        jLabel3.setText("Cambiar por :");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(10, 40, 70, 25);

        // Pressing F1 in the destination code field opens the product list for the replacement
        // item.
        txtIdProductoDestino.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdProductoDestinoKeyPressed(evt);
            }
        });
        jPanel2.add(txtIdProductoDestino);
        txtIdProductoDestino.setBounds(80, 40, 90, 25);
        jPanel2.add(txtProductoDestino);
        txtProductoDestino.setBounds(170, 40, 270, 25);

        jButton1.setText("Consultar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);
        jButton1.setBounds(700, 10, 90, 27);

        cmbUnidadOri.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbUnidadOri);
        cmbUnidadOri.setBounds(550, 10, 130, 25);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Unidad :");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(460, 10, 70, 25);

        chkActualizaCompra.setText("Actualizar Compras");
        jPanel2.add(chkActualizaCompra);
        chkActualizaCompra.setBounds(850, 10, 140, 23);

        chkActualizaInvt.setText("Actualizar Inventario");
        jPanel2.add(chkActualizaInvt);
        chkActualizaInvt.setBounds(850, 40, 160, 23);

        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        jPanel3.setLayout(new BorderLayout());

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

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // setClosed(true) can be vetoed by a registered VetoableChangeListener. In that case
            // the frame stays open and the veto is logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Runs the save only when validation passes and the user confirms. showConfirmDialog offers
     * Yes, No and Cancel, and OK_OPTION has the same value as YES_OPTION, so Yes is the option
     * that saves. The dialog's parent is the root pane of a new, unshown JInternalFrame, not this
     * frame.
     */
    private void btnEditar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
     
      if(ValidateForm()){
          int op=JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de realizar <b> el cambio de Item </b>?\n " + "confirmación requerida");
	  if(op==JOptionPane.OK_OPTION){
          
          Grabar();
          
          }
      }
     
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void txtIdProductoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdProductoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            this.searchProductoActual();
        }
    }//GEN-LAST:event_txtIdProductoKeyPressed

    private void txtIdProductoDestinoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdProductoDestinoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            this.searchProductoDestino();
        }
    }//GEN-LAST:event_txtIdProductoDestinoKeyPressed

    /**
     * Consultar starts the background sales query. It needs an origin product and unit chosen
     * first, because ListarVentas reads cboUnidadOri.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        
        this.ListarVentas();
        
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnEditar1;
    /**
     * Read by Grabar and sent as the update-purchases flag.
     */
    private JCheckBox chkActualizaCompra;
    private JCheckBox chkActualizaInvt;
    /**
     * Destination unit combo. Its model is replaced by cboUnidadDest once a destination product is
     * chosen.
     */
    private JComboBox cmbUnidad;
    /**
     * Origin unit combo. Its model is replaced by cboUnidadOri once an origin product is chosen.
     */
    private JComboBox cmbUnidadOri;
    private JButton jButton1;
    private JButton jButton4;
    private JButton jButton8;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    /**
     * Sales grid, shown inside jScrollPane1 and backed by Model after Cabecera runs.
     */
    private JTable tblGrid;
    private JTextField txtIdProducto;
    private JTextField txtIdProductoDestino;
    private JTextField txtProducto;
    private JTextField txtProductoDestino;
    // End of variables declaration//GEN-END:variables
}
