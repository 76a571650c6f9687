/*
 * A Swing internal frame that loads one product, lets the user pick a price list and a copy count,
 * and then either shows a Jasper barcode-label report or writes a comma-separated label file for
 * BarTender. A product arrives by one of two routes. Pressing F1 in the code field opens a product
 * listing dialog that fills the fields and five list prices. Pressing Enter in the barcode field
 * runs a background query for an active product with that barcode. The text fields, together with
 * the codigo field and the precios map, are the shared state that both output buttons read at
 * click time.
 */
package vista.gui.almacen;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;

import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.gui.listados.frmListadoProductos;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmNewGenerateBarCode extends javax.swing.JInternalFrame {

    /**
     * Holds the list prices under keys "p1" to "p5" as formatted money strings. Only the F1 route
     * fills it. The barcode route replaces it with an empty map, and it is null until either route
     * has run.
     */
    Map<String,String> precios;
    Gutil format = new Gutil();
    private ComboBoxModel cboUnidad;
    /**
     * Rebuilt by Cabecera on every print, and passed to the report as its row data.
     */
    private ModelClass model;
    /**
     * Product code written into the report's "codigo" parameter and into the first column of the
     * BarTender file. The F1 route takes it from index 14 of the listing row, while the barcode
     * route copies column 0 of the query result, the same value shown in txtCodigo.
     */
    private String codigo;
    public frmNewGenerateBarCode(){
        initComponents();
    }
    
    /**
     * Creates a fresh model whose four column names follow the same order as the values that
     * AddbarCodes puts in each row.
     */
    private void Cabecera(){
        model = new ModelClass();
        model.addColumn("codigo");
        model.addColumn("producto");
        model.addColumn("precio");
        model.addColumn("barcode");
    }
    
    /**
     * Fills the model with one identical row per copy, taken from the current field values. A
     * quantity of 3 gives three rows, one label each. Non-numeric text in txtCantidad makes
     * Integer.valueOf throw, so the print handler stops before Barcode is reached.
     */
    private void AddbarCodes(){
        Cabecera();
        model.removeAllRows();
        for (int i = 0; i < Integer.valueOf(txtCantidad.getText()); i++) {
            model.addRow(new Object[]{txtCodigo.getText(),txtProducto.getText(),txtPrecio.getText(),txtBarcode.getText()});
        }
        System.err.println("Nro. de codigos de Barra : " + model.getRowCount());
    }
    
    /**
     * Opens a database connection and passes it to the report both as the REPORT_CONNECTION
     * parameter and through setConnection. It then loads the compiled template with the model as
     * data, shows the viewer with this frame as parent, and closes the connection. AddbarCodes
     * must run first, or the model is null or holds stale rows.
     */
    private void Barcode(){
        database.DataSet con = new database.DataSet();
        con.setDatos(database.Conexion.USUARIO,database.Conexion.PASWORD,
                     database.Conexion.URL,database.Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // Passed as REPORT_LOCALE, so the report formats numbers with US conventions whatever the
        // JVM default is.
        java.util.Locale locale = new java.util.Locale("en", "US");
        Components.os.Export report = new Components.os.Export();
        parametro.put("empresa",format.getEmpresa());
        parametro.put("producto",txtProducto.getText());
        // The price goes out as typed, prefixed with the literal "S/ ".
        parametro.put("precio","S/ " + txtPrecio.getText());
        parametro.put("barcode",txtBarcode.getText());
        parametro.put("codigo",codigo);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\inventario\\ImpCodigoBarras.jasper");
        report.setParameters(parametro);
        report.setModeldata(model);
        report.loadReport();
        report.getReporViewModel(this);
        con.CerrarConexion();
    }
    
    /**
     * Filters the whole price list from LPrecios.Precios() down to entries whose trimmed product
     * id equals the code field, ignoring case. Each match adds its sale-unit id and name to a new
     * combo model. A product with no price entries leaves the unit combo empty.
     */
    private void CargarUnidadBase(){
        cboUnidad = new ComboBoxModel();
        List<EPrecios> search = SharedClass.UtilsClass.Filter(LPrecios.Precios(),new Predicate<EPrecios>() {
                @Override
                public boolean CompareObject(EPrecios precio) {
                        // Only the stored id is trimmed here, and the field text is compared as it
                        // stands. Both loading routes set txtCodigo before this runs, and the F1
                        // route trims its value first.
                        return precio.getId_producto().trim().equalsIgnoreCase(txtCodigo.getText());
                }
            });
        for(EPrecios eDocumento : search) {
            cboUnidad.Add(eDocumento.getId_unidadventa(),eDocumento.getUnidad());
        }
        cmbUnidad.setModel(cboUnidad);
    }
    
    /**
     * Runs the barcode query on a SwingWorker thread so the frame stays responsive. The fields are
     * written only in done, which Swing calls on the event thread. The query keeps products whose
     * id_estado is 1 or 26 and whose trimmed cod_barra equals the argument, ordered by
     * nombreCompleto.
     */
    private void Cargar(final String Condicion){
        SwingWorker work = new SwingWorker(){
            private IdSistema IdS;
            private LogProducto LogProd;
            private TableModel.ListTableModel TblProd;
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // quotes are doubled so the barcode stays inside the SQL literal
                IdS.setCondicion(" WHERE id_estado in (1,26) and trim(cod_barra)='"+ Condicion.replace("'", "''") +"' ORDER BY nombreCompleto");
                TblProd = LogProd.v_producto(IdS);
                return TblProd;
            }
            @Override
            protected void done() {
                // An empty or null result, including the null left behind when the query throws in
                // doInBackground, shows the message and keeps the current fields unchanged.
                if (TblProd == null || TblProd.getRowCount() == 0) {
                    JOptionPane.showMessageDialog(frmNewGenerateBarCode.this, "No se encontró un producto activo con ese codigo de barras");
                    return;
                }
                // When several products share the barcode, the first row in nombreCompleto order
                // wins. Columns 0 and 1 are read as code and name.
                txtCodigo.setText(TblProd.getValueAt(0, 0).toString());
                txtProducto.setText(TblProd.getValueAt(0, 1).toString());
                codigo = TblProd.getValueAt(0, 0).toString();
                // This route supplies no list prices, so the price is cleared and the map emptied.
                // Choosing a list afterwards then finds no entry, and the price has to be typed by
                // hand.
                txtPrecio.setText("");
                precios = new HashMap<>();
                CargarUnidadBase();
            }
        };work.execute();
    }
    
    /**
     * Builds the whole file in memory: a header line, then one CRLF-terminated line per copy with
     * six comma-separated fields, where precio3 is fixed to "0" and regSanit is empty. A quantity
     * of 2 gives the header plus two identical lines. Any exception, such as a bad quantity, is
     * only printed, and no message appears.
     */
    void generetaFile(){
        try {
            String ruta = "C:\\pasar\\enlace.txt";
            String contenido = "Codigo,CodigoBarra,Nombre,Precio,precio3,regSanit \r\n";
            for(int i=0;i<Integer.valueOf(txtCantidad.getText());i++){
                contenido +=  "" + codigo + "," + txtBarcode.getText() + "," + txtProducto.getText() + "," + txtPrecio.getText() + "," + "0" + "," + "" + "\r\n";
            }
            File file = new File(ruta);
            // createNewFile makes only the file itself, so the folder must already exist or an
            // IOException skips to the catch.
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without the append flag truncates the file, so each click replaces the
            // previous contents.
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(contenido);
            bw.close();
            JOptionPane.showMessageDialog(this, "Se ha generado correctamente el enlace al BarTender\n en la ruta :\n" + ruta);
            } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel7 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        cmbLista = new javax.swing.JComboBox<>();
        txtProducto = new javax.swing.JTextField();
        jButton7 = new javax.swing.JButton();
        txtCodigo = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        cmbUnidad = new javax.swing.JComboBox<>();
        txtPrecio = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtBarcode = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        setTitle("Impresión de codigos de Barra");
        setPreferredSize(new java.awt.Dimension(570, 220));

        jPanel7.setPreferredSize(new java.awt.Dimension(902, 50));
        jPanel7.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Producto :");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(10, 10, 90, 24);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Imprimir");
        jButton2.setMargin(new java.awt.Insets(2, 0, 2, 14));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(110, 100, 100, 34);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Unidad :");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(0, 40, 100, 24);

        // The items "1" to "5" match the keys "p1" to "p5" in precios. The first item starts
        // selected, which agrees with the F1 route showing the list-1 price.
        cmbLista.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5" }));
        cmbLista.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbListaActionPerformed(evt);
            }
        });
        jPanel7.add(cmbLista);
        cmbLista.setBounds(300, 40, 80, 24);
        jPanel7.add(txtProducto);
        txtProducto.setBounds(190, 10, 280, 24);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton7.setText("Salir->Esc");
        jButton7.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton7);
        jButton7.setBounds(350, 100, 130, 33);

        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jPanel7.add(txtCodigo);
        txtCodigo.setBounds(110, 10, 80, 24);

        jLabel1.setText("Lista :");
        jPanel7.add(jLabel1);
        jLabel1.setBounds(260, 40, 40, 20);
        jPanel7.add(cmbUnidad);
        cmbUnidad.setBounds(110, 40, 140, 24);
        jPanel7.add(txtPrecio);
        txtPrecio.setBounds(380, 40, 90, 24);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Codigo Barras:");
        jPanel7.add(jLabel8);
        jLabel8.setBounds(10, 70, 90, 24);

        txtBarcode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBarcodeKeyPressed(evt);
            }
        });
        jPanel7.add(txtBarcode);
        txtBarcode.setBounds(110, 70, 140, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Cantidad :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(260, 70, 110, 24);
        jPanel7.add(txtCantidad);
        txtCantidad.setBounds(380, 70, 90, 24);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Box_24px.png"))); // NOI18N
        jButton3.setText("Generar bartender");
        jButton3.setMargin(new java.awt.Insets(2, 0, 2, 14));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton3);
        jButton3.setBounds(210, 100, 140, 34);

        getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Imprimir codigos de barra de productos");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        getContentPane().add(jPanel8, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the frame. A vetoed close is only logged, and the frame stays open.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * F1 opens the product listing and reads its selection once setVisible returns. A null result
     * means no product was chosen, and the fields stay unchanged.
     */
    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_F1  ){
            // Reset before the dialog opens, so cancelling leaves an empty map rather than the
            // previous product's prices.
            precios = new HashMap<>();
            frmListadoProductos listado = new frmListadoProductos(null, true);
            listado.pack();
            listado.setLocationRelativeTo(this);
            listado.setVisible(true);
            if(listado.getDatos() != null){
               txtCodigo.setText(listado.getDatos()[0].trim());
               txtProducto.setText(listado.getDatos()[1].trim());
               // Listing row indices used here: 0 for code, 1 for name, 21 for barcode, and 10 for
               // the list-1 price, which becomes the starting price.
               txtBarcode.setText(listado.getDatos()[21].trim());
               txtPrecio.setText(format.FormatMoney(listado.getDatos()[10].trim()));
               codigo = listado.getDatos()[14].trim();
               // Must come after txtCodigo is set, because the unit filter reads that field.
               CargarUnidadBase();
               
               // Indices 10, 11, 12, 22 and 23 of the listing row become lists 1 to 5.
               precios.put("p1",format.FormatMoney(listado.getDatos()[10].trim()));
               precios.put("p2",format.FormatMoney(listado.getDatos()[11].trim()));
               precios.put("p3",format.FormatMoney(listado.getDatos()[12].trim()));
               precios.put("p4",format.FormatMoney(listado.getDatos()[22].trim()));
               precios.put("p5",format.FormatMoney(listado.getDatos()[23].trim()));
             }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    /**
     * Copies the chosen list's price from precios into the price field. Selecting "3" sets it to
     * precios.get("p3"), which is index 12 of the listing row. Any exception, such as precios
     * still being null before a product is loaded, is caught and ignored, leaving the field as it
     * was.
     */
    private void cmbListaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbListaActionPerformed
        try {
            switch (Integer.valueOf(cmbLista.getSelectedItem().toString())) {
                case 1:
                    txtPrecio.setText(precios.get("p1"));
                    break;
                case 2:
                    txtPrecio.setText(precios.get("p2"));
                    break;
                case 3:
                    txtPrecio.setText(precios.get("p3"));
                    break;
                case 4:
                    txtPrecio.setText(precios.get("p4"));
                    break;
                case 5:
                    txtPrecio.setText(precios.get("p5"));
                    break;
            }
        } catch (Exception e) {
        }
    }//GEN-LAST:event_cmbListaActionPerformed

    /**
     * AddbarCodes must come first, because Barcode hands the model it builds to the report.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.AddbarCodes();
        this.Barcode();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void txtBarcodeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBarcodeKeyPressed
        // Enter sends the raw barcode text to the background lookup; no trimming happens before
        // the query.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            Cargar(txtBarcode.getText());
        }
    }//GEN-LAST:event_txtBarcodeKeyPressed

    /**
     * The file uses the same fields as the printed report, read at the moment of the click.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        generetaFile();
    }//GEN-LAST:event_jButton3ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbLista;
    private javax.swing.JComboBox cmbUnidad;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JTextField txtBarcode;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtPrecio;
    private javax.swing.JTextField txtProducto;
    // End of variables declaration//GEN-END:variables
}
