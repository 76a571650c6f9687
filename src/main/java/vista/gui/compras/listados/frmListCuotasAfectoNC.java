/*
 * A modal dialog that loads the instalments tied to one billing id on a background thread and
 * lists them in a grid. The user types an amount per instalment in the Monto column, and each
 * entry is checked against that instalment's amount and the credit note total, with a running
 * total shown below. Canjear copies every row with a positive amount into the public ModelS model
 * and sets the public op field to 1 before hiding. The raw query result in tblCuota is shared by
 * the loader, the Gregar button and Canjear, so those two buttons depend on the load having
 * finished.
 */
package vista.gui.compras.listados;

import Components.RTable;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.creditos.LogCreditos;

import util.Gutil;

public class frmListCuotasAfectoNC extends javax.swing.JDialog {

    /**
     * Grid shown in the scroll pane; it is created in Init before any model is attached.
     */
    private RTable tblGridCuotas;
    /**
     * Display model with 12 columns: 0 is a flag, 1 is the editable amount, 6 is the instalment
     * amount, 10 is an id, and 11 holds 1 for a row added by Gregar or 2 for a loaded row.
     */
    private ModelClass modelCuotas;

    Gutil format = new Gutil();
    /**
     * Set to 1 whenever the Monto cell editor gains focus or its text is inserted or removed.
     */
    private int op_det;
    /**
     * Stays 0 until Canjear runs with at least one row in the grid, then becomes 1.
     */
    public int op=0;

    /**
     * Rebuilt by ModelSlect on every Canjear press and filled with one row per positive amount.
     */
    public ModelClass ModelS;

    private IdSistema IdS;
    private LogCreditos LogCre;

    /**
     * Raw rows from the background query, null until doInBackground assigns it; columns 0 to 5, 7
     * to 9, 12 to 14 and 16 are read from it.
     */
    private ListTableModel tblCuota;

    /** Creates new form frmListCuotasAfectoNC */
    public frmListCuotasAfectoNC(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }

    /**
     * data needs at least three elements: elements 0 and 1 are concatenated into the billing id
     * and element 2 is the credit note total, e.g. "F001", "123", "150.00" gives id "F001123" and
     * a total of 150.00.
     */
    public frmListCuotasAfectoNC(Frame parent, boolean modal,ArrayList data) {
        super(parent, modal);
        initComponents();
        Init();
        // The load is asynchronous, so the grid stays empty until the worker's done method runs on
        // the event thread.
        LLenarCuotas_nc(data.get(0).toString()+data.get(1).toString());
        // The total is set right after the load starts; the model listener parses this text each
        // time an amount is edited.
        txtTotalNc.setText(data.get(2).toString());
        
    }

    /*Inicializamos componentes*/
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1, new Color(153,153,153)));
        this.setIconImage(new ImageIcon(this.getClass().getResource("/res/avatares/logoresort.png")).getImage());

        // The table must exist before cabeceraCuotas sets its model and column widths.
        this.tblGridCuotas=new RTable();
        this.tblGridCuotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGridCuotas.setSelectAllForEdit(true);
        this.jScrollPaneCuotas.setViewportView(tblGridCuotas);

        cabeceraCuotas();
        // Runs after cabeceraCuotas because it looks up the Monto column by name among the columns
        // that method created.
        RendererPrefs();
        // The listener is attached to the model that cabeceraCuotas just built; replacing
        // modelCuotas later would leave the new model without validation.
        tableChang();
        format.MetroTableUI(tblGridCuotas , this.jScrollPaneCuotas);

    }

    /*Metodo que crea las cabesas de la grilla de cuotas*/
    private void cabeceraCuotas(){
        modelCuotas = new ModelClass();
        modelCuotas.addColumn("S");
        modelCuotas.addColumn("Monto");
        modelCuotas.addColumn("Nr°");
        modelCuotas.addColumn("Fecha");
        modelCuotas.addColumn("capital");
        modelCuotas.addColumn("Interes");
        modelCuotas.addColumn("Monto.Cuota");
        modelCuotas.addColumn("Mora");
        modelCuotas.addColumn("Amotizac.");
        modelCuotas.addColumn("Saldo.");
        modelCuotas.addColumn("Id");
        modelCuotas.addColumn("Op");
        
        // Only the flag and the amount columns are marked editable.
        modelCuotas.setEditable(0);
        modelCuotas.setEditable(1);

        tblGridCuotas.setModel(modelCuotas);

        tblGridCuotas.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridCuotas.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGridCuotas.getColumnModel().getColumn(2).setPreferredWidth(30);

        tblGridCuotas.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridCuotas.getColumnModel().getColumn(6).setPreferredWidth(90);
        tblGridCuotas.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridCuotas.getColumnModel().getColumn(8).setPreferredWidth(90);
        tblGridCuotas.getColumnModel().getColumn(9).setPreferredWidth(90);
        tblGridCuotas.getColumnModel().getColumn(10).setPreferredWidth(80);


        
        // Capital and interest, columns 4 and 5, are hidden from view but still hold values in the
        // model.
        Gutil.setOcultarColumnasJTable(tblGridCuotas, new int[]{4,5});
    }

    /*Agreamos la cuota del corriente al cuadro de cuotas*/
    private void AddCuota(){
        // The index is fixed at 0, so the added row always copies the first fetched instalment; if
        // the load has not yet assigned tblCuota, the call ends in a NullPointerException.
        int i=0;
        // Existing rows are cleared, leaving a single row with amount 0.0, number 0, today's date
        // and op 1.
        modelCuotas.removeAllRows();
        modelCuotas.addRow(new Object[]{
            false,
            0.0,
            0,
            format.getDateOfDay(),
            format.FormatMoney(tblCuota.getValueAt(i,2).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,3).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,4).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,7).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,8).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,9).toString()),
            tblCuota.getValueAt(i,16).toString(),
            1
        });
    }

    /*Dispara una sentencia cuando se modifica la tabla*/
    private void tableChang(){
        tblGridCuotas.getModel().addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e){
                TableModel model= (TableModel)e.getSource();
                // Only UPDATE events are handled, so the row inserts made by addRow during loading
                // trigger no validation.
                if (e.getType() == TableModelEvent.UPDATE){
                    int row = e.getFirstRow();
                    int column = e.getColumn();

                    // Only edits to the amount column are checked.
                    if(column == 1 ){
                    String val_precio_string=null;val_precio_string=model.getValueAt(row, 1).toString();
                    // A blank entry is replaced with 0.0; that setValueAt fires another UPDATE
                    // that re-enters this listener.
                    if(Gutil.isBlank(val_precio_string)){model.setValueAt(0.0, row, 1);val_precio_string="0.0";}
                    
                    // Each value has its money formatting removed before parsing, since cells and
                    // text fields hold formatted strings.
                    double monto_nc=Double.valueOf(format.QuitarFormatNumer(txtTotalNc.getText()));
                    double monto_ing=Double.valueOf(format.QuitarFormatNumer(model.getValueAt(row, 1).toString()));
                    double monto_cuota=Double.valueOf(format.QuitarFormatNumer(model.getValueAt(row, 6).toString()));
                        // Example: with an instalment of 100 and a credit note of 150, entering
                        // 120 is rejected here while 80 passes both checks; this compares a single
                        // entry, and calcularMonto then checks the sum.
                        if(monto_ing <= monto_cuota){
                            if(monto_ing <= monto_nc){
                                calcularMonto();
                            }else{
                                JOptionPane.showMessageDialog(rootPane, "El Monto Ingresado Sobrepasa\nal total de la nota de credito","Alerta" , JOptionPane.ERROR_MESSAGE);
                                // Resetting to "0.00" fires a new update that passes both checks
                                // and calls calcularMonto, so the total drops the rejected value.
                                model.setValueAt("0.00", row, 1);
                                return;
                            }
                           
                         }else{
                            JOptionPane.showMessageDialog(rootPane, "El Monto Ingresado es mayor que el monto de la Cuota","Alerta" , JOptionPane.ERROR_MESSAGE);
                            // Like the branch above, the reset re-enters the listener and
                            // recomputes the total with 0 for this row.
                            model.setValueAt("0.00", row, 1);
                        }

                    }


                }
            }
        });
    }

    /*Calcula el precio del canje*/
    private void calcularMonto(){
        // The total is the sum of column 1 over every row, parsed after the money format is
        // removed.
        double TOTAL=0;
        for(int i=0;i<modelCuotas.getRowCount();i++){
            TOTAL = TOTAL + Double.valueOf(format.QuitarFormatNumer(modelCuotas.getValueAt(i, 1).toString()));
        }
        // The displayed total only changes when the sum fits within the credit note; e.g. with a
        // note of 150 and amounts of 80 and 90, the sum 170 leaves the previous total on screen.
        if(TOTAL <= Double.valueOf(format.QuitarFormatNumer(String.valueOf(txtTotalNc.getText())))){
            txtTotalCanje.setText(format.FormatMoney(String.valueOf(TOTAL)));
        }
    }

    /**
     * Installs a text-field editor on the column named Monto, matched without regard to case, that
     * opens on a single click.
     */
    private void RendererPrefs(){
    for(int idx=0;idx < tblGridCuotas.getColumnCount();idx++){
        final String colName = tblGridCuotas.getColumnName(idx);
        if(colName.equalsIgnoreCase("Monto")){
        final JTextField txtInc = new JTextField();
        DefaultCellEditor cellInc = new DefaultCellEditor(txtInc);
        txtInc.addFocusListener(new FocusAdapter()
        {            public void focusGained(FocusEvent e){op_det=1;}});
        txtInc.getDocument().addDocumentListener(new DocumentListener(){
            public void insertUpdate(DocumentEvent e){printIt(e,1);}
            public void removeUpdate(DocumentEvent e){printIt(e,1);}
            public void changedUpdate(DocumentEvent e){printIt(e,1);}
        });
        cellInc.setClickCountToStart(1);

        tblGridCuotas.getColumnModel().getColumn(idx).setCellEditor(cellInc);
        }}
    }



    private void printIt(DocumentEvent documentEvent,int op){
    DocumentEvent.EventType type=documentEvent.getType();
    // Attribute CHANGE events are ignored; inserts and removals both store op in op_det and print
    // a line to standard output.
    if(!type.equals(DocumentEvent.EventType.CHANGE)){
    if(type.equals(DocumentEvent.EventType.INSERT)){
    this.op_det=op;System.out.println("Se Iso clik en Valor de venta DE iNSERT");
    }else if(type.equals(DocumentEvent.EventType.REMOVE)){
    this.op_det=op;System.out.println("Se Iso clik en Valor de venta DE iNSERT");
    }}
    
    }

     /*metodo que llena la grilla con las cuotas disponibles para canje*/
    private void LLenarCuotas_nc(final String id_facturacion){
        // The query runs off the event thread so the dialog stays responsive, and done copies the
        // result into the grid on the event thread.
        SwingWorker worker = new SwingWorker<ListTableModel , Object>(){
           
            
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogCre = new LogCreditos(format.paramsDatabase());
                // Single quotes in the id are doubled so a quote stays inside the SQL string
                // literal that the condition is concatenated into.
                IdS.setCondicion(" where id_facturacion='"+id_facturacion.replace("'", "''")+"'");
                // The result is kept in the field as well, because AddCuota and Canjear read it
                // later.
                tblCuota = LogCre.v__cuotas__x__cobrar__nc__compras(IdS);
                return tblCuota;
            }

            @Override
            protected void done() {
                super.done();
                // Clears any row added by Gregar before the loaded instalments are listed.
                modelCuotas.removeAllRows();
                for(int i=0;i<tblCuota.getRowCount();i++){
        // Source column 5 fills the amount, 0 the number, 1 the date, and 2 to 4 and 7 to 9 are
        // money-formatted; op is set to 2.
        modelCuotas.addRow(new Object[]{
            false,
            tblCuota.getValueAt(i,5),
            tblCuota.getValueAt(i,0),
            tblCuota.getValueAt(i,1),
            format.FormatMoney(tblCuota.getValueAt(i,2).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,3).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,4).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,7).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,8).toString()),
            format.FormatMoney(tblCuota.getValueAt(i,9).toString()),
            tblCuota.getValueAt(i,16),
            2

        });
    }

            }
        };
        worker.execute();
    }


    /**
     * Stops an active cell edit so the typed value is committed to the model, and validated by the
     * listener, before other code reads it.
     */
    private void QuitarEdicion(){
    if(tblGridCuotas.getRowCount()>0){
    if(tblGridCuotas.isEditing()){
    TableCellEditor cellEditor=tblGridCuotas.getCellEditor(tblGridCuotas.getEditingRow(),tblGridCuotas.getEditingColumn());
    cellEditor.stopCellEditing();
    }}}

    private void QuitarItem(){
    QuitarEdicion();
    // Any answer other than Yes, including closing the dialog, leaves the grid unchanged.
    int res=JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida",JOptionPane.YES_NO_OPTION,JOptionPane.PLAIN_MESSAGE);
    if(res!=JOptionPane.YES_OPTION)
    return;

    if(tblGridCuotas.getRowCount()>0){
        int selectedRow=tblGridCuotas.getSelectedRow();
    // With no row selected nothing is removed, but the total is still recomputed below.
    if(selectedRow>-1)
    {int idgasto=Integer.valueOf(modelCuotas.getValueAt(selectedRow,11).toString());
    modelCuotas.removeRow(selectedRow);}}
    // Recomputes the total without the removed row; with no rows left the sum is 0.
    calcularMonto();
    modelCuotas.fireTableDataChanged();
    }



    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnAmortizar = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtTotalNc = new javax.swing.JTextField();
        txtTotalCanje = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPaneCuotas = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(650, 300));

        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 26));

        btnAmortizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/accept.png"))); // NOI18N
        btnAmortizar.setText("Canjear");
        btnAmortizar.setFocusable(false);
        btnAmortizar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAmortizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAmortizarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAmortizar);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton1.setText("Gregar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jLabel9.setText("   ");
        jToolBar1.add(jLabel9);

        jLabel8.setText("   ");
        jToolBar1.add(jLabel8);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png"))); // NOI18N
        btnQuitar.setText("Quitar");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        btnEditar.setText("Cancelar");
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel1.setPreferredSize(new java.awt.Dimension(589, 50));
        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Total Notal Credito :");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(0, 10, 110, 26);

        txtTotalNc.setEditable(false);
        txtTotalNc.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtTotalNc);
        txtTotalNc.setBounds(120, 10, 100, 26);

        txtTotalCanje.setEditable(false);
        txtTotalCanje.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtTotalCanje);
        txtTotalCanje.setBounds(310, 10, 100, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Total Canje :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(220, 10, 80, 26);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jScrollPaneCuotas, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnAmortizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAmortizarActionPerformed
        // A fresh ModelS is built on every press, so repeated presses never accumulate rows.
        ModelSlect();
        for(int i=0;i<modelCuotas.getRowCount();i++){
        // Only rows with a positive amount are passed on. The value is parsed after its money
        // format is removed.
        if(Double.valueOf(format.QuitarFormatNumer(modelCuotas.getValueAt(i, 1).toString()))>0){
           // IdCuota, IdCredito and IdSucursal are taken from columns 12 to 14 of the first
           // fetched row for every output row, while the amount and op come from grid row i;
           // estado is always "1".
           ModelS.addRow(new Object[]{tblCuota.getValueAt(0,12),
                                          tblCuota.getValueAt(0,13),
                                          tblCuota.getValueAt(0,14),
                                          modelCuotas.getValueAt(i, 1),
                                          "1",modelCuotas.getValueAt(i, 11),
                                          });
                                    }
                                }
        // The dialog closes with op set to 1 whenever the grid has rows, so ModelS can be empty
        // when no amount is positive.
        if(modelCuotas.getRowCount()>0){
        op=1;
        this.setVisible(false);
        }
    }//GEN-LAST:event_btnAmortizarActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Cancelar hides the dialog without touching op, so op keeps the value it had, 0 on first
        // use.
        setVisible(false);

    }//GEN-LAST:event_btnEditarActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        AddCuota();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
        QuitarItem();
    }//GEN-LAST:event_btnQuitarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Nimbus is applied only if it is installed; otherwise the default look and feel remains.
        try{for(javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()){
                if("Nimbus".equals(info.getName())){javax.swing.UIManager.setLookAndFeel(info.getClassName()); break;}} }
        catch (ClassNotFoundException ex) {java.util.logging.Logger.getLogger(frmListCuotasAfectoNC.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);}
        catch (InstantiationException ex) {java.util.logging.Logger.getLogger(frmListCuotasAfectoNC.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);}
        catch (IllegalAccessException ex) {java.util.logging.Logger.getLogger(frmListCuotasAfectoNC.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);}
        catch (javax.swing.UnsupportedLookAndFeelException ex) {java.util.logging.Logger.getLogger(frmListCuotasAfectoNC.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);}
        // This stand-alone launch uses the constructor that loads no data and exits the JVM when
        // the window closes.
        java.awt.EventQueue.invokeLater(new Runnable() {public void run() {frmListCuotasAfectoNC dialog = new frmListCuotasAfectoNC(new javax.swing.JFrame(), true);dialog.addWindowListener(new java.awt.event.WindowAdapter() {@Override public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);}});dialog.setVisible(true);}});}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAmortizar;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPaneCuotas;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTextField txtTotalCanje;
    private javax.swing.JTextField txtTotalNc;
    // End of variables declaration//GEN-END:variables

    private void ModelSlect(){
        // Column order matches the six values Canjear adds per row: ids first, then amount, state
        // and op.
        ModelS = new ModelClass();
        ModelS.addColumn("IdCuota");
        ModelS.addColumn("IdCredito");
        ModelS.addColumn("IdSucursal");
        ModelS.addColumn("Importe");
        ModelS.addColumn("estado");
        ModelS.addColumn("op");
}
}
