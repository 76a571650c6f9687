package sytaFen;

import TableModel.ModelClass;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * Window that loads a stock DBF chosen in txtPath into a grid and then writes each row's ASALDO
 * back as product stock.
 */
public class frmStock extends javax.swing.JFrame {
    private ModelClass Model;
    private IdProducto IdP;
    private LogProducto LogP;
    Gutil format=new Gutil();
    /** Creates new form frmStock */
    public frmStock() {
        initComponents();
        // cabecera needs tblGrid, so it must follow initComponents.
        cabecera();
    }

    /**
     * Actualizar reads this grid by position: 0 is S01_CODI, 2 is S01_UDES and 6 is ASALDO.
     * Reordering the columns here or in Listar changes what gets saved.
     */
    private void cabecera(){
        Model=new ModelClass();
        Model.addColumn("S01_CODI");
        Model.addColumn("S01_NOMC");
        Model.addColumn("S01_UDES");
        Model.addColumn("GRUPO");
        Model.addColumn("S01_LINE");
        Model.addColumn("CODALM");
        Model.addColumn("ASALDO");
        Model.addColumn("STOCKH");
        Model.addColumn("COSTOH");
        Model.addColumn("VALORH");
        Model.addColumn("ASALDES");
        tblGrid.setModel(Model);
        // This overrides the AUTO_RESIZE_ALL_COLUMNS mode set in initComponents, so the 11 columns
        // keep their widths and scroll sideways.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    
    /**
     * Clears the existing rows once the file is open, so pressing Consultar again lists each
     * record once and Actualizar sends each one once.
     */
    private void Listar(){
            try {
                FileInputStream dbf = new FileInputStream(txtPath.getText());
                DBFReader reader = new DBFReader(dbf);
                int numberOfFields = reader.getFieldCount(); 
                for (int i = 0; i < numberOfFields; i++)
                {
                   DBFField field = reader.getField(i);
                   System.out.println(field.getName());
                }
                Model.setRowCount(0);
                DBFRow row;
                // nextRow returns null at end of file; a missing file is logged and the grid is
                // left unchanged.
                while((row = reader.nextRow())!=null){
                    Model.addRow(new Object[]{
                    row.getString("S01_CODI"),row.getString("S01_NOMC"),row.getString("S01_UDES"),
                    row.getString("GRUPO"),row.getString("S01_LINE"),row.getString("CODALM"),
                    row.getString("ASALDO"),row.getString("STOCKH"),row.getString("COSTOH"),
                    row.getString("VALORH"),row.getString("ASALDES")
                    });
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(frmStock.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * Makes one ActualizarStock call per grid row, in grid order. new BigDecimal throws
     * NumberFormatException on a blank or non-numeric ASALDO, and a null cell throws
     * NullPointerException at toString. Either one stops the loop, and rows already sent stay
     * updated.
     */
    private void Actualizar(){
        for (int i=0; i<Model.getRowCount(); i++) {
            IdP=new IdProducto();
            LogP=new LogProducto(format.paramsDatabase());
            IdP.setId_producto(Model.getValueAt(i, 0).toString());
            // The unit description S01_UDES goes into NombreCorto, so ActualizarStock receives it
            // through that field.
            IdP.setNombreCorto(Model.getValueAt(i, 2).toString());
            IdP.setStock(new BigDecimal(Model.getValueAt(i, 6).toString()));
            LogP.ActualizarStock(IdP);
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        txtPath = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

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
        tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jScrollPane1.setViewportView(tblGrid);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setRollover(true);

        jButton1.setText("Consultar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setText("Migrar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // The Java literal doubles each escape, so the field text itself contains two backslashes
        // between folders; Listar opens whatever text is in the field.
        txtPath.setText(Dbf.ruta("D:\\\\amidata\\\\DATA2018\\\\STOCKA.DBF"));
        getContentPane().add(txtPath, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Migrar sends only what is already in the grid, so Consultar has to be run first; on an empty
     * grid it does nothing.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Actualizar();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmStock.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmStock.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmStock.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmStock.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new frmStock().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtPath;
    // End of variables declaration//GEN-END:variables

}
