package vista.gui.mantenimiento;
import Almacen.LAttribute;
import Almacen.LAttrubuteValues;
import Almacen.LFamilia;
import Almacen.LMArca;
import Components.ComboBox.ComboBoxModel;
import Components.Image.StretchIcon;
import Components.JsearchPopup;
import TableModel.ListTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import sistema.ModelClass;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.frmNewImpuestoAuxilar;
import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;
import vista.gui.mantenimiento.listado.frmSearchFamilia;

public class frmNewProducto extends javax.swing.JDialog {

    
    Gutil format=new Gutil();
    int op=1;
    private ListTableModel tblInventario;
    private ModelClass ModeInvent;
    private byte[] Imagen;
    //CUENTAS
    private long ID_CUENTADEBE=0;
    private long ID_CUENTAHABER=0;
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboFamilia;
    private ComboBoxModel cboMarca;
    private ComboBoxModel cboAttributes;
    private ComboBoxModel cboAttributesValues;
    //IMAGEN==
    File fichero;
    private javax.swing.JButton btnImpuestos;
    private javax.swing.JComboBox cmbFamilia;
    private javax.swing.JComboBox cmbInventario;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblFoto;
    private javax.swing.JTable tblGridInventario;
    private javax.swing.JTextField txtCodBar;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtFiltroVentas;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNombreCuentaDebe;
    private javax.swing.JTextField txtNombreCuentaHaber;
    private javax.swing.JTextField txtNombrecorto;
    private javax.swing.JTextField txtNroCuentaDebe;
    private javax.swing.JTextField txtNroCuentaHaber;

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Hides and then disposes the dialog, releasing its window resources.
        this.setVisible(false);
        this.dispose();
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        opPrecios();
    }                                        

    private void jTabbedPane1MousePressed(MouseEvent evt) {                                          
        // Loads tab data lazily by index. Indexes 1, 3, 6 and 7 must match the tab order, so
        // reordering the tabs silently changes which loader runs.
        int index=jTabbedPane1.getSelectedIndex();
        switch(index){
            case 1:
                CargarPrecios();
            break;
            case 3:
                CargarInventario();
            break;
            case 6: 
                // The sales tab and the purchases tab both filter by the same txtFiltroVentas
                // text.
                ListarVentas(txtFiltroVentas.getText());
            break;
            case 7:
                ListarCompras(txtFiltroVentas.getText());
            break;
        }
        
    }                                         

    private void cmbFamiliaActionPerformed(ActionEvent evt) {                                           
        // Selecting this sentinel item opens the new-family dialog, then reloads families. Brands
        // are then loaded for whatever value is selected after the reload.
        if(cboFamilia.getSelectedItem().toString().trim().equalsIgnoreCase("<Nueva familia..!!>")){
            frmNewFamiliaProd v=new frmNewFamiliaProd(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            CargarFamilia();
        }
        // This runs for every selection, sentinel included, so the brand combo always follows the
        // current family.
        CargarMarca(cboFamilia.getSelectedValue().toString());
    }                                          

    private void cmbFamiliaKeyReleased(KeyEvent evt) {                                       
    }                                      

    private void txtNombreKeyPressed(KeyEvent evt) {                                     
        new JsearchPopup();
    }                                    

    private void cmbFamiliaMouseClicked(MouseEvent evt) {                                        
        // Prints the current family on a single click; it has no other effect.
        if(evt.getClickCount()==1){
            System.err.println("oksk" +cmbFamilia.getSelectedItem());
        }
        
    }                                       

    private void txtCosteKeyPressed(KeyEvent evt) {                                    
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){opPrecios();}        
    }                                   

     private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Checks run in order: required fields, then that inventory units are configured, then
        // that exactly one unit is selected. Only when all three pass is the record saved.
        if(validateForm()){
         if(CongiUnidadInventario()){
            if(OneSelectUnit()){
                grabar();
            }else{
              JOptionPane.showMessageDialog(rootPane, "Configure una sola unidad de inventario", "Alerta",JOptionPane.ERROR_MESSAGE);  
            }                   
          }else{
           JOptionPane.showMessageDialog(rootPane, "Configure la unidad de media de inventario\n recuerde que debe de tener unidades equivalentes \n", "Alerta",JOptionPane.ERROR_MESSAGE);  
        }
      }else{
         JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) ...!!!",
                "INFORMACIÓN DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
      }
    }                                         

    private void cmbMarcaItemStateChanged(ItemEvent evt) {                                          
        
    }                                         

    private void jLabel20MouseClicked(MouseEvent evt) {                                      
        if(evt.getClickCount()==2){
            txtCodigo.setEnabled(true);
        }
    }                                     

    private void txtNombreKeyTyped(KeyEvent evt) {                                   
       // Blocks typing once the name reaches 200 chars. It tests equality, so pasted text can
       // exceed the limit, and after that typing is no longer blocked.
       if(txtNombre.getText().length()==200){
          evt.consume();
       }
    }                                  

    private void txtNombrecortoKeyTyped(KeyEvent evt) {                                        
          // Short name is capped at 100 typed chars; pasting can still exceed the cap.
          if(txtNombrecorto.getText().length()==100){
              evt.consume();
       }
    }                                       

    private void txtCodBarKeyTyped(KeyEvent evt) {                                   
          // Barcode is capped at 16 typed chars; pasting can still exceed the cap.
          if(txtCodBar.getText().length()==16){
              evt.consume();
       }
    }                                  

    private void txtCodigoKeyTyped(KeyEvent evt) {                                   
          // Code is capped at 20 typed chars; pasting can still exceed the cap.
          if(txtCodigo.getText().length()==20){
              evt.consume();
       }
    }                                  

    private void txtImpuestoKeyTyped(KeyEvent evt) {                                     
      
      int k=(int) evt.getKeyChar();
        // Key filter for numeric fields: consumes control chars 1-43 (so '+' and ',' too), '-'
        // (45), '/' (47) and 58-96 (':' through '`', which covers uppercase letters), plus 97-129
        // (lowercase and a few above). What passes is digits 48-57, '.' (46), char 0, and chars
        // above 129. Backspace (8) and Delete (127) are consumed at keyTyped, but their editing
        // action runs on keyPressed, so deleting still works.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                    

    private void txtCostoKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // Same character filter as the tax field: digits and '.' pass; letters, signs, '/' and '-'
        // are consumed. Keep the ranges identical across all numeric fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void txtValunidadKeyTyped(KeyEvent evt) {                                      
        int k=(int) evt.getKeyChar();
        // Same numeric-only filter as the other cost fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                     

    private void txtValMinKeyTyped(KeyEvent evt) {                                   
       int k=(int) evt.getKeyChar();
        // Same numeric-only filter as the other cost fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                  

    private void txtPesoKeyTyped(KeyEvent evt) {                                 
          int k=(int) evt.getKeyChar();
        // Same numeric-only filter as the other cost fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                

    private void txtFleteKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // Same numeric-only filter as the other cost fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void txtCosteKeyTyped(KeyEvent evt) {                                  
         int k=(int) evt.getKeyChar();
        // Same numeric-only filter as the other cost fields.
        if(k>=97 && k<=129 || k>=58 && k<=96 || k==47 || k==45 || k>=1 && k<=43 ){
              evt.consume();
           }
    }                                 

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        QuitarItem();
    }                                        

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        AddInventario();
    }                                        

    private void cmbInventarioActionPerformed(ActionEvent evt) {                                              
        // The combo index is used as a row index into tblInventario, with column 5 as the origin.
        // The combo must list exactly the table's rows, in the same order.
        CargarAlmacenOrigen(tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5).toString());
    }                                             

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        QuitarItemInvent();
    }                                        

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {                                           
         int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está de activar el registro seleccionado.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
                    // Any answer other than YES (0), including closing the dialog, cancels.
                    if(res!=0){
                        return;
                    }
                   // Marks the selected row active by writing "1" into column 7. If no row is
                   // selected, getSelectedRow() returns -1.
                   ModeInvent.setValueAt( "1" , tblGridInventario.getSelectedRow(), 7);
    }                                          

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Limpiar();
    }                                        
/**
 * Reads the whole selected file into a buffer sized by fichero.length(); the cast to int limits
 * this to files under 2 GB. A single read() call may fill only part of the buffer. If the file is
 * missing, the error is logged and null is returned. The stream is always closed in finally.
 */
byte[] Imagen(){
      InputStream is = null;
      byte[] buffer = null;
        try {
          
            is = new FileInputStream(fichero);
            buffer = new  byte[(int) fichero.length()];
            try {
                is.read(buffer);
            } catch (IOException ex) {
                Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
            }
           
        }   catch (FileNotFoundException ex) {
            Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    return  buffer;
}
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        JFileChooser jfchCargarfoto = new JFileChooser();
        FileNameExtensionFilter filtro = new FileNameExtensionFilter("JPG y PNG", "jpg", "png");
        jfchCargarfoto.setFileFilter(filtro);
        int resultado = jfchCargarfoto.showOpenDialog(null);
        
        // The picked file is kept in fichero and its bytes in Imagen, which is what is stored. Any
        // failure during conversion is shown to the user, and Imagen keeps its previous value.
        if (JFileChooser.APPROVE_OPTION == resultado) {
            fichero = jfchCargarfoto.getSelectedFile();
            System.err.println(" iMgenes : "+fichero);
                try {
                  
                    Imagen=Gutil.ConvertImg(fichero);
                    lblFoto.setIcon(new StretchIcon(fichero.toString()));
                    // This converts the file a second time only to print it.
                    System.err.println("Data" +Gutil.ConvertImg(fichero));
                } catch (Exception e) {
                    javax.swing.JOptionPane.showMessageDialog(rootPane, e.getMessage());
                }
            
            
        }
        
    }                                        

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         
         frmNewColor v=new frmNewColor(null, true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true); 
         CargarColores();
    }                                        

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {                                         
         frmNewFamiliaProd v=new frmNewFamiliaProd(null, true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true);
         CargarFamilia();
    }                                        

    private void txtCodigo1KeyTyped(KeyEvent evt) {                                    
        
    }                                   

    private void jLabel23MouseClicked(MouseEvent evt) {                                      
       
    }                                     

    private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        QuitarItem();
    }                                          

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {                                           
         ActivarItem();
    }                                          

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if(tblGridInventario.getSelectedRowCount()>0){
            // Editing is ended before the confirm dialog, so a half-edited cell does not stay open
            // during deletion.
            QuitarEdicion();
            int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está seguro de eliminar permanentemente el item seleccionado.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
            // Only an explicit NO (1) aborts. Closing the dialog returns -1, and the deletion then
            // proceeds.
            if(res==1){
                return;
            }
            EliminarInventario();
            
        }else{
          javax.swing.JOptionPane.showMessageDialog(rootPane,"Seleccione un registro antes de realizar este proceso","Aviso",JOptionPane.ERROR_MESSAGE);  
        }
        
    }                                        

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // An account pair is added only when it validates and neither the debit nor the credit
        // number is already configured for the selected auxiliary. The debit check runs first, so
        // its message takes priority.
        if(ValidateCuenta()){
            if(ExistenciaDebe()){
                if(ExistenciaHaber()){
                    AddCuenta();
                }else{
                 JOptionPane.showMessageDialog(rootPane,"El numero de cuenta del Haber\n ya esta configurada en el auxiliar seleccionado","Aviso",JOptionPane.ERROR_MESSAGE);
                }
            }else{
                JOptionPane.showMessageDialog(rootPane,"El numero de cuenta del debe\n ya esta configurada en el auxiliar seleccionado","Aviso",JOptionPane.ERROR_MESSAGE);
             }
        }
    }                                        

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        QuitarCuenta();
    }                                         

    private void txtNroCuentaDebeKeyPressed(KeyEvent evt) {                                            
        if(evt.getKeyCode()==KeyEvent.VK_F1){
          frmSearchPCGE f=new frmSearchPCGE(null, true);
          f.pack();
          f.setLocationRelativeTo(this);
          f.setVisible(true);
            // op==1 means the search dialog returned a selection. Only then are the debit ID,
            // number and name replaced together, which keeps the three in sync.
            if(f.op==1){
               ID_CUENTADEBE=Long.valueOf(f.IdPlan);
               txtNroCuentaDebe.setText(f.Cuenta);
               txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
        }
        // Enter looks up the typed account number; 1 selects the debit side.
        if(evt.getKeyChar()=='\n'){
         PCGE(txtNroCuentaDebe.getText(), 1);
        }
    }                                           

    private void txtNroCuentaHaberKeyPressed(KeyEvent evt) {                                             
         if(evt.getKeyCode()==KeyEvent.VK_F1){
          frmSearchPCGE f=new frmSearchPCGE(null, true);
          f.pack();
          f.setLocationRelativeTo(this);
          f.setVisible(true);
            // Same as the debit side, but fills the credit ID, number and name.
            if(f.op==1){
               ID_CUENTAHABER=Long.valueOf(f.IdPlan);
               txtNroCuentaHaber.setText(f.Cuenta);
               txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
        if(evt.getKeyChar()=='\n'){
         // Enter looks up the typed number for the credit side (2).
         PCGE(txtNroCuentaHaber.getText(), 2);
        }
    }                                            

    private void tblGridCuentasMouseClicked(MouseEvent evt) {                                            
    }                                           

    private void cmbAuxiliarActionPerformed(ActionEvent evt) {                                            
        // The tax button is shown only for auxiliary values 1 and 2. The value must parse as an
        // integer or this throws.
        if(Integer.valueOf(cboAuxiliar.getSelectedValue().toString())==1 ||Integer.valueOf(cboAuxiliar.getSelectedValue().toString())==2){
         btnImpuestos.setVisible(true);
        }else{
         btnImpuestos.setVisible(false);}
    }                                           

    private void btnImpuestosActionPerformed(ActionEvent evt) {                                             
        frmNewImpuestoAuxilar f=new frmNewImpuestoAuxilar(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }                                            

    private void cmbMarcaActionPerformed(ActionEvent evt) {                                         
        CargarModelo(cboMarca.getSelectedValue().toString());
    }                                        

    private void jButton11ActionPerformed(ActionEvent evt) {                                          
        frmSearchFamilia f=new frmSearchFamilia(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if(f.op==1){
          // The family is selected by ID only when the search dialog confirmed a choice; the
          // selection then fires the family action, which reloads brands.
          cboFamilia.setSelectedValue(f.id_familia);    
        }
    }                                         

    private void jLabel2MouseClicked(MouseEvent evt) {                                     
      if(evt.getClickCount()==2){
        // Double-click reloads families; an empty first argument is passed through as given.
        LFamilia.LFamilia("",format.paramsDatabase());
        CargarFamilia();
      }
    }                                    

    private void jLabel3MouseClicked(MouseEvent evt) {                                     
        if(evt.getClickCount()==2){
            LMArca.LMArca("",format.paramsDatabase());
        }
    }                                    

    private void cmbAttributesActionPerformed(ActionEvent evt) {                                              
            CargarValuesAttributes(Long.valueOf(cboAttributes.getSelectedValue().toString()));
    }                                             

    private void jButton12ActionPerformed(ActionEvent evt) {                                          
        // Blocks adding an attribute/value pair that is already in the list. Both combo values
        // must parse as longs.
        if(ValidaAttributeValues(Long.valueOf(cboAttributes.getSelectedValue().toString()),Long.valueOf(cboAttributesValues.getSelectedValue().toString()))){
        AddAttributes();
        }else{
            JOptionPane.showMessageDialog(rootPane,"Ya Existe el registro en la lista","Aviso",JOptionPane.INFORMATION_MESSAGE);
        }
    }                                         

    private void jButton13ActionPerformed(ActionEvent evt) {                                          
        frmNewMarcaProd v=new frmNewMarcaProd(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Brands depend on the current family, so they are reloaded for it after a new brand is
        // created.
        CargarMarca(cboFamilia.getSelectedValue().toString());
    }                                         

    private void jButton14ActionPerformed(ActionEvent evt) {                                          
        // op==1 is new-product mode, where the barcode is generated without asking.
        if(op==1){
         GenerateBarcode();
        }else{
            // In edit mode with an existing barcode, NO (1) aborts. Otherwise generation runs here
            // and again below, so a confirmed regeneration happens twice. An empty barcode is
            // generated once.
            if(txtCodBar.getText().trim().length()>0){
                int res=javax.swing.JOptionPane.showConfirmDialog(this, "Está seguro de generar un codigo de barras para el producto.\n El producto ya cuenta con un codigo de barra \n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
                if(res==1){
                    return;
                }
                GenerateBarcode();
            }
            GenerateBarcode();
        }
        
    }                                         

    private void jButton17ActionPerformed(ActionEvent evt) {                                          
        frmNewAttribute f=new frmNewAttribute(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The attribute list is refreshed after the dialog closes so new attributes show up.
        LAttribute.LAttribute(format.paramsDatabase());
    }                                         

    private void jButton15ActionPerformed(ActionEvent evt) {                                          
        frmNewAttributeValues f=new frmNewAttributeValues(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The attribute value list is refreshed after the dialog closes.
        LAttrubuteValues.LAttrubuteValues(format.paramsDatabase());
    }                                         

    private void jButton18ActionPerformed(ActionEvent evt) {                                          
    }                                         

    private void jButton19ActionPerformed(ActionEvent evt) {                                          
    }                                         


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays. Any
            // failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProducto.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewProducto dialog = new frmNewProducto(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // In standalone runs, closing the dialog ends the JVM.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    

   /**
    * Any field registered here triggers a cost recalculation on every insert or remove.
    */
   private void setJTexFieldCostos(JTextField txt){
    
        DocumentListener documentListener = new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                 printIt_precio5(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt_precio5(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                 printIt_precio5(documentEvent);
            }
            
};
txt.getDocument().addDocumentListener(documentListener);
        
    }
   private void printIt_precio5(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events (attribute-only changes) are ignored. Only text inserts and removes
        // recalculate, so styling does not cause extra work.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged_precio5();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged_precio5();
            }
        }
    }


    /**
     * Called once per edit, so a paste or a setText that replaces text can recalculate twice, once
     * for the remove and once for the insert.
     */
    private void txtChanged_precio5() {
       CalculoCostes();
    }

}
