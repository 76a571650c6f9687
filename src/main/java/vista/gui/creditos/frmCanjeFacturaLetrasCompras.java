/*
 * Converts one or more purchase documents owed to a supplier (the "girador") into a schedule of
 * installment bills (letras) and saves the exchange. The user first picks the supplier, either by
 * document number through cargarCliente or through a list dialog, and then adds documents with a
 * search dialog. After the dialog closes, TotalizarDocs sums the rows of the static ModeDocs model
 * into capital and the saldo inicial field. Pressing Enter in the interest-installments field
 * fills modelcreditos with installment rows: a flat percentage per installment by default
 * (GenerarcuotasFactoresDias), or compounding from the T.E.A box through OperacionesCuotas and
 * cargarContenidoPlazo. Grabar packs both table models and the header fields into IdCompra and
 * IdCreditos for LogCompra.GrabarCanje, and a reply of "Ok" clears the form. Document listeners
 * copy the installment count into the interest-installments field and recompute the credit amount
 * while the down payment is typed.
 */
package vista.gui.creditos;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.estadsitica.ConvertirTeaTemVcvAny;

import TableModel.ListTableModel;

import Utils.DateTime;
import Utils.Gdinero;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;
import util.OperacionesFecha;

import vista.VentanaPrincipal;
import vista.gui.caja.frmNewChequebancario;
import vista.gui.compras.frmCanjecreditosCompras;
import vista.gui.compras.listados.frmSearchDoccomprascreditos;
import vista.gui.creditos.listados.frmListCuentaBancariaProveedor;
import vista.gui.listados.frmListarClientes;

public class frmCanjeFacturaLetrasCompras extends JInternalFrame{
    /**
     * Supplier id chosen through cargarCliente or SeleccionarCliente. It stays empty until then,
     * and the account lookup on F1 in txtIdCuenta refuses to open while it is empty.
     */
    private String id_proveedor="";
    Gutil format = new Gutil();
    private ModelClass modelcreditos;
    /**
     * Holds the documents being exchanged. Because the field is static, every open instance of
     * this frame shares one model, and each construction replaces it in cabeceraDocumentos.
     */
    public static ModelClass ModeDocs;
    /**
     * Running due date used by both schedule generators. Enter in txtMesePagoInteres resets it to
     * the chosen date, and each generated row then advances it, so after a run it holds the last
     * installment's date.
     */
    private Date fecha;
    /**
     * Sum of the document amounts, set only by TotalizarDocs. ValidaCiones rejects zero, and the
     * down-payment listener and both generators compare the down payment against it.
     */
    private double capital;
    /**
     * Amount to finance, written as capital minus the down payment by txtChanged_Anticipo and read
     * back from txtSaldoInicial by GenerarcuotasFactoresDias.
     */
    double MONTO_CREDITO;
    /**
     * Last down payment parsed from txtAmotizacion. It is zero when that field is blank.
     */
    private double MONTO_ADELANTO;
    private Date fec_Actual;
    /**
     * Mode switch for OperacionesCuotas: 0 regenerates the schedule directly, and 1 first requires
     * validapagoCuota to report no matching installment.
     */
    private int flag_op_edita;
    /**
     * Capital minus down payment as computed by cargarContenidoPlazo, the base of the compounded
     * schedule.
     */
    private double saldo_prest;
    /**
     * T.E.A percentage exactly as typed, for example 10 for 10%, kept by cargarContenidoPlazo for
     * the ConvertirTeaTemVcvAny call.
     */
    private double tasa;
    Gdinero Gnd;
    private IdCreditos IdCred;
    private IdCompra IdCp;
    /**
     * Operation code sent to IdCreditos. It starts at 1 and Limpiar resets it to 1; the account
     * dialog copies its choice into the form only while it is 1.
     */
    private int op=1;
    /**
     * Credit id sent with the save. Limpiar resets it to 0.
     */
    private int ID_CREDITO;
    private LogCompra LogCp;
    /**
     * Installment grid. It is created in the constructor after initComponents, because its scroll
     * pane must exist before it can be placed in it.
     */
    private final RTable tblGridDetalle;
    private JCheckBox chkDias;
    private JCheckBox chkLetraCambio;
    private JCheckBox chkTea;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollDetalle;
    private JScrollPane jScrollPane2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JLabel lblImporteMensual;
    private JLabel lblMontoCuota;
    private JPanel pnlCanje;
    private JPanel pnlContent;
    private JPanel pnlGirador;
    private JTable tblGrdidDocs;
    private JTextField txtAmotizacion;
    private JTextField txtBancoCuenta;
    private JTextField txtDiasProtesto;
    private JTextField txtDocProveedor;
    private JDateChooser txtFecha;
    private JTextField txtIdCuenta;
    private JTextField txtLetra;
    private JTextField txtMesePagoInteres;
    private JTextField txtNombre;
    private JTextField txtPeriodopagos;
    private JTextField txtSaldoInicial;
    private JTextField txtTasaInteres;
    private JTextField txtintervaloDias;

    /**
     * Order matters here: initComponents creates the components, the table must exist before
     * cabeceraCuotas gives it modelcreditos, and CalcularTotales_tableChang must run after that so
     * its listener lands on the installed model.
     */
    public frmCanjeFacturaLetrasCompras() {
        this.initComponents();
        tblGridDetalle=new RTable(){
        @Override
        public boolean isCellEditable(int row, int column) {//Columna de cuota no editable
            // Because this override does not ask the model, from the grid every column except 0 is
            // editable, whatever ModelClass.setEditable declared.
            return column != 0;
            }
        };
        // With auto-resize off, the hidden columns and the fixed widths are not stretched to fill
        // the scroll pane.
        tblGridDetalle.setAutoResizeMode(RTable.AUTO_RESIZE_OFF);
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridDetalle);
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0,  0, new Color(153,153,153)));
        pnlGirador.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        pnlCanje.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridDetalle, jScrollDetalle);
        format.MetroTableUI(tblGrdidDocs, jScrollPane2);
        this.cabeceraDocumentos();
        this.cabeceraCuotas();
        this.desplazamientoss();
        this.RendererPrefs();
        // Today's date seeds both the chooser and the running fecha, so a schedule generated
        // without touching the date starts from today.
        txtFecha.setDate(format.getDateOfDay());
        fecha=txtFecha.getDate();
        format.EnterChosser(txtFecha, chkDias, txtLetra);
        this.setJTexFieldChanged(txtPeriodopagos);
        this.setJTexFieldChanged_Anticipo(txtAmotizacion);
        //CALCULOS DE TOTALIZAR
        ActivaLetraCambio(false);
        this.CalcularTotales_tableChang();
    }
    /*
        AUTOCALCULO AL CAMBIAR EL NROD. DIAS, DURANTE CAMBIR LOS TABLEMODEL
    */
        private void CalcularTotales_tableChang(){
            // Reacts only to UPDATE events on column 9 (Dias). Rows added by the generators arrive
            // as INSERT events, and a whole-row update reports column -1, so neither of them
            // triggers a recalculation.
            tblGridDetalle.getModel().addTableModelListener(new TableModelListener() {
                  public void tableChanged(TableModelEvent e) {
                        TableModel model = (TableModel)e.getSource();
                        if (e.getType() == TableModelEvent.UPDATE) {
                              int row = e.getFirstRow();
                              int column = e.getColumn();
                             if(column==9){
                             try {
                                  //variables
                                  OperacionesFecha operacionesFecha = new OperacionesFecha();
                                  // The day count is read from the grid's currently selected row,
                                  // while the new date is written to the row the event reports.
                                  String NroDias=model.getValueAt(tblGridDetalle.getSelectedRow(), 9).toString();
                                  // A blank day count is treated as 0, which makes the installment
                                  // date equal the chosen issue date.
                                  NroDias=format.isBlank(NroDias)?"0":NroDias;
                                  // The date is counted from txtFecha, not from the previous
                                  // installment. For example, an issue date of 01/03 with 30 days
                                  // gives 31/03.
                                  Date fechaNue=operacionesFecha.AumentardDias(txtFecha.getDate(),Integer.parseInt(NroDias));
                                  //formateando fecha
                                  DateTime _fecha=new DateTime(fechaNue);
                                  // Writing column 3 fires another UPDATE, but for column 3, so
                                  // the listener does not run itself again.
                                  model.setValueAt(_fecha.getDate(), row, 3);
                                  } catch (Exception ex) {
                                       // A non-numeric day count, or no selected row at all, ends
                                       // here and is only logged, leaving the date unchanged.
                                       Logger.getLogger(frmCanjecreditosCompras.class.getName()).log(Level.SEVERE, null, ex);}
                               }
                        }
                  }
            });
            
        }
    /*
        EFECTOS RENDERER
    */
        private void RendererPrefs(){//EFECTO RENDERER
            // The loop only looks for column 1 (Letra), which gets a text editor that opens on a
            // single click. The other columns keep the grid's default editor.
            for(int idx=0;idx<tblGridDetalle.getColumnCount();idx++){
                if(idx==1){
                    JTextField txtCod=new JTextField();
                    DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                    cellCod.setClickCountToStart(1);
                    tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
                }
            }
        }
    /*
        ADD DATA DOCUMENTOS
    */
        private void AddDocumentos(ArrayList Data){
          // Maps a document result row onto the ModeDocs columns: Selec false, Documento from
          // index 10, the amount from index 1 formatted as money, anio from 2, id_sucursal from 3,
          // the purchase id from 9, and "0", "1", "0" for op_inic, op and id_creditoscompra. The
          // row carries nine values, so the Fecha column gets none.
          ModeDocs.addRow(new Object[]{false,Data.get(10),format.FormatMoney(Data.get(1).toString()),Data.get(2),Data.get(3),Data.get(9),"0","1","0"});
          
       }
    /*
        DESPLAZAMIENTOS DINAMICOS
    */
        private void desplazamientoss(){
            /*Desplazamiento*/
            Component[] componentes=pnlCanje.getComponents();
            // Key listeners go only on the direct children of pnlCanje. Components nested deeper,
            // or placed in pnlGirador, do not take part in this focus navigation.
            for(int i=0;i<componentes.length;i++){  
                componentes[i].addKeyListener(new KeyAdapter() {
                    @Override
                        public void keyPressed(KeyEvent evt) {
                            Teclas(evt);
                        }
                    });
            }
        }

        /**
         * Enter or Down moves focus forward in a fixed chain: date, chkDias, tasa, cuota inicial,
         * intervalo, nro. cuotas, cuotas de interés, letra. Up walks the same chain backwards.
         * Each target is fully selected first, so typing replaces its contents.
         */
        private void Teclas(KeyEvent evt) {
            if(evt.getKeyCode()==KeyEvent.VK_ENTER||evt.getKeyCode()==KeyEvent.VK_DOWN){
            if(evt.getSource()==txtFecha.getDateEditor().getUiComponent()){
                chkDias.requestFocus();}
             if(evt.getSource()==chkDias){
                 txtTasaInteres.selectAll();
                 txtTasaInteres.requestFocus();}
             if(evt.getSource()==txtTasaInteres){
                 txtAmotizacion.selectAll();
                 txtAmotizacion.requestFocus();}
             if(evt.getSource()==txtAmotizacion){
                 txtintervaloDias.selectAll();
                 txtintervaloDias.requestFocus();}
             if(evt.getSource()==txtintervaloDias){
                 txtPeriodopagos.selectAll();
                 txtPeriodopagos.requestFocus();}
             if(evt.getSource()==txtPeriodopagos){
                 txtMesePagoInteres.selectAll();
                 txtMesePagoInteres.requestFocus();}
             // txtMesePagoInteres also has its own Enter handler that generates the schedule, so
             // one Enter there both builds the installments and moves to txtLetra.
             if(evt.getSource()==txtMesePagoInteres){
                 txtLetra.selectAll();
                 txtLetra.requestFocus();}}
            if(evt.getKeyCode()==KeyEvent.VK_UP){
             if(evt.getSource()==chkDias){
                 txtFecha.getDateEditor().getUiComponent().requestFocus();}
             if(evt.getSource()==txtTasaInteres){
                 chkDias.requestFocus();}
             if(evt.getSource()==txtAmotizacion){
                 txtTasaInteres.selectAll();
                 txtTasaInteres.requestFocus();}
             if(evt.getSource()==txtintervaloDias){txtAmotizacion.selectAll();
                 txtAmotizacion.requestFocus();}
             if(evt.getSource()==txtPeriodopagos){
                 txtintervaloDias.selectAll();
                 txtintervaloDias.requestFocus();}
             if(evt.getSource()==txtMesePagoInteres){
                 txtPeriodopagos.selectAll();
                 txtPeriodopagos.requestFocus();}
             if(evt.getSource()==txtLetra){
                 txtMesePagoInteres.selectAll();
                 txtMesePagoInteres.requestFocus();}}
        }
     /*
        AGREGAR CABEZERA DE LOS DOCUMENTOS
    */
        private void cabeceraDocumentos(){
            // A new model is built on each construction, and the static reference then points to
            // it. Other code reads these columns by index, for example TotalizarDocs sums column 2
            // (Monto).
            ModeDocs=new ModelClass();
            ModeDocs.addColumn("Selec");
            ModeDocs.addColumn("Documento");
            ModeDocs.addColumn("Monto");
            ModeDocs.addColumn("anio");
            ModeDocs.addColumn("id_sucursal");
            ModeDocs.addColumn("id__compra");
            ModeDocs.addColumn("op_inic");
            ModeDocs.addColumn("op");
            ModeDocs.addColumn("id_creditoscompra");
            ModeDocs.addColumn("Fecha");
            ModeDocs.setEditable(0);
            tblGrdidDocs.setModel(ModeDocs);
            tblGrdidDocs.getColumnModel().getColumn(0).setPreferredWidth(30);
            tblGrdidDocs.getColumnModel().getColumn(1).setPreferredWidth(120);
            tblGrdidDocs.getColumnModel().getColumn(2).setPreferredWidth(80);
            // Hides every column except Documento (1), Monto (2) and Fecha (9). Index 6 appears
            // twice in the list.
            format.setOcultarColumnasJTable(tblGrdidDocs,new int[]{0,3,6,7,8,4,5,6});}
   
    /*
        AGREGAR CABEZERA DE LAS CUOTAS DE CREDITO
    */
        private void cabeceraCuotas(){
            // Column order for the installment rows. Both generators build 13-value arrays in
            // exactly this order, and the Dias listener relies on 3 being Fecha and 9 being Dias.
            modelcreditos=new ModelClass();
            modelcreditos.addColumn("Cuota");
            modelcreditos.addColumn("Letra");
            modelcreditos.addColumn("Nro.Unico");
            modelcreditos.addColumn("Fecha");
            modelcreditos.addColumn("Capital");
            modelcreditos.addColumn("Intereses");
            modelcreditos.addColumn("Monto Couta");
            modelcreditos.addColumn("Pagos");
            modelcreditos.addColumn("Saldo");
            modelcreditos.addColumn("Dias");
            modelcreditos.addColumn("estado");
            modelcreditos.addColumn("idCuota");
            modelcreditos.addColumn("op");
            modelcreditos.setEditable(1);
            modelcreditos.setEditable(2);
            modelcreditos.setEditable(3);
            modelcreditos.setEditable(4);
            tblGridDetalle.setModel(modelcreditos);
            // Saldo, estado, idCuota and op stay in the model for saving but are hidden from the
            // grid. Dias (9) stays visible because editing it moves the row's date.
            format.setOcultarColumnasJTable(tblGridDetalle,new int[]{8,10,11,12});
            tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(10));}
  
     /*
        SELECCIONAR CLIENTE(METODO PARA SER USADO EN EL FRM)
    */
        private void cargarCliente(String condicion){
            // The database lookup runs in doInBackground, off the event thread, and done() then
            // updates the fields on the event thread. Single quotes in the document number are
            // doubled before it is placed in the where clause.
            SwingWorker work=new SwingWorker() {
                private IdSistema IdS;
                private LogCliente LogCli;
                private ListTableModel tblCli;
                @Override
                protected ListTableModel doInBackground() {
                    IdS=new IdSistema();
                    IdS.setCondicion(" where doc_persona='"+condicion.replace("'", "''")+"'");
                    LogCli=new LogCliente(format.paramsDatabase());
                    tblCli=LogCli.V_CLIENTE(IdS);
                    return tblCli;
                }
                @Override
                protected void done() {
                 // done() reads the table kept in the tblCli field rather than calling get(). When
                 // no supplier matches, it falls back to the list dialog.
                 if (tblCli.getRowCount()>0) {
                         txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                         txtDocProveedor.setText(tblCli.getValueAt(0, 3).toString());
                         // Column 0 of the result is the supplier id, column 1 the name and column
                         // 3 the document number.
                         id_proveedor=tblCli.getValueAt(0, 0).toString();
                         IdS=null;LogCli=null;
                   }else{ SeleccionarCliente();}
                }
            }; work.execute();
        }
        /**
         * The dialog is modal, so setVisible blocks until it closes, and only then are its public
         * fields copied into the form and into id_proveedor.
         */
        private void SeleccionarCliente(){
            frmListarClientes f =new frmListarClientes(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            txtDocProveedor.setText(f.doc_cliente);
            txtNombre.setText(f.cliente);
            id_proveedor=f.Id_Cliente;
        } 
        
    /*
        A SUMAR LOS IMPORTES DE LOS DOCUMENTOS
    */
        private void TotalizarDocs(){
        // Strips the money formatting from each Monto cell and adds the values up. For example,
        // documents of 1250 and 750 give capital 2000 and a saldo inicial showing 2000. An empty
        // table gives 0.
        double total_docs=0;
        for(int i=0;i< ModeDocs.getRowCount();i++){
            total_docs+=Double.valueOf(format.QuitarFormatNumer(ModeDocs.getValueAt(i,2).toString()));}
        capital=total_docs;
        // This overwrites the saldo inicial with the full total, leaving out any down payment
        // already typed. It only drops again when txtAmotizacion changes and its listener fires.
        txtSaldoInicial.setText(format.FormatMoney(String.valueOf(total_docs)));
        }
    /*
        VALIDACIONES
    */
        private boolean ValidaCiones(){
            // Silent check used only by the T.E.A path. It fails on zero capital or on a blank
            // installment count, rate or interval, and it shows no message, so OperacionesCuotas
            // simply does nothing.
            boolean res=true;
            if(capital==0){res=false;}
            else
                if(!format.isNotBlank(txtPeriodopagos)){res=false;}
                else
                    if(!format.isNotBlank(txtTasaInteres)){res=false;}
                    else
                        if(!format.isNotBlank(txtintervaloDias)){res=false;}
            return  res;
        }
    /*
        GENERA CUOTAS_FACTORES_DIAS
    */
        private void GenerarcuotasFactoresDias(){
        // Flat schedule: each installment repays an equal share of the credit, plus a fixed
        // percentage of that share as interest, and due dates advance by days or by months
        // depending on chkDias.
        String ValAmotizaString=null;
        ValAmotizaString=txtAmotizacion.getText();
        // A blank down payment is written back as "0.0". That change fires the down-payment
        // listener, which recomputes MONTO_CREDITO and the saldo inicial before they are read
        // below.
        if(!format.isNotBlank(ValAmotizaString)){txtAmotizacion.setText("0.0");ValAmotizaString="0.0";}
        //----
        Gnd = new Gdinero();
        double amort_ini = Double.parseDouble(txtAmotizacion.getText());
        double nPorInteres = Double.parseDouble(format.QuitarFormatNumer(txtTasaInteres.getText()));
        // The installment count is parsed as a double, so the loop below runs floor(count) times.
        // For example, 2.5 gives two rows.
        double coutas = Double.parseDouble(txtPeriodopagos.getText());
        // The credit is taken from the saldo inicial field, which already excludes the down
        // payment once the listener has run.
        MONTO_CREDITO = Double.valueOf(format.QuitarFormatNumer(txtSaldoInicial.getText()));
        double monto_cuota=0;
        // The per-installment capital is the credit divided by the count. A count of zero keeps
        // the whole credit as one share here.
        if(coutas>0)
        monto_cuota = MONTO_CREDITO / coutas;
        else{ monto_cuota = MONTO_CREDITO;}
        double nTotCIMes=0;
        double val_interes=0;
        // The rate is applied once to each share, without compounding. For example, a credit of
        // 3000 in 3 installments at 5% gives a share of 1000, an installment of 1050 rounded to
        // cents, and interest of 50.
        if(nPorInteres>0){
         //calculamos con intereses
          nTotCIMes = Gnd.redondear((MONTO_CREDITO/coutas)*(1+(nPorInteres/100)),2);
          val_interes=nTotCIMes-monto_cuota;}
        else{val_interes=0; nTotCIMes=monto_cuota;}
         // These labels are read back by Grabar, so they always describe the last schedule
         // generated.
         lblImporteMensual.setText(format.FormatMoney(String.valueOf(val_interes))+"");
         lblMontoCuota.setText(format.FormatMoney(String.valueOf(monto_cuota)));
        //----
         Date fechaNue=getFechas();//SETEAR FECHA
         Date fec_valida_new=fecha;
         OperacionesFecha operacionesFecha=new OperacionesFecha();
         // Any earlier schedule is discarded, so regenerating replaces every row.
         modelcreditos.removeAllRows();
        
         System.err.println("Importe credito: "+ MONTO_CREDITO);
         if(MONTO_CREDITO>0){
            // A down payment equal to capital is still accepted here. The T.E.A path instead
            // requires it to be strictly smaller.
            if(amort_ini<=capital){
                for (int i = 1; i <= coutas; i++) {
                try {
                    // fecha takes the date computed on the previous pass before the next one is
                    // derived. So row 1 falls one step after the start, row 2 two steps after, and
                    // so on.
                    fecha=fechaNue;
                    String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    String dataTemp[] = hoy.split("/");
                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(dataTemp[2]), Integer.parseInt(dataTemp[1]) - 1, Integer.parseInt(dataTemp[0]) );
                    c.add(Calendar.MONTH, i-1);
                    SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
                    String cadenaFecha = formato.format(c.getTime());
                    formato.parse(cadenaFecha);
                    if(chkDias.isSelected())fechaNue=operacionesFecha.AumentardDias(fecha,Integer.parseInt(txtintervaloDias.getText()));
                    else
                    fechaNue=operacionesFecha.AumentarMeses(fecha,1);
                    // The installment number is "00" followed by i, so row 10 reads "0010". The
                    // hidden Saldo is the credit minus i shares: with a credit of 3000 and a share
                    // of 1000, row 2 has 1000 left. Pagos starts at 0.0, and estado and op at "1".
                    modelcreditos.addRow(new Object[]{"00"+i,txtLetra.getText(),"-",new Timestamp(fecha.getTime()),String.valueOf(format.redondear(monto_cuota,2)),String.valueOf(format.redondear(val_interes,2)),String.valueOf(format.redondear(nTotCIMes,2)),String.valueOf(0.0),format.redondear(MONTO_CREDITO-(monto_cuota*i),2),txtintervaloDias.getText(),"1","-","1"});
                } catch (ParseException ex) {
                    // Only the parse of the formatted date string can land here. The failing row
                    // is skipped and the loop goes on.
                    Logger.getLogger(frmCanjecreditosCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            } }else{JOptionPane.showMessageDialog(this, "No se puede Generar las cuotas debido\n a que el Monto Amortizado\n es Mayor que el Monto del capital","Información",JOptionPane.WARNING_MESSAGE);}
         }else{JOptionPane.showMessageDialog(this, "No se puede Generar las cuotas debido\n a que el Monto Amortizado\n es igual que el Monto del capital","Información",JOptionPane.WARNING_MESSAGE);
         }
    
    }
    /*
        CARGAR CONTENIDO PLAZO
    */
        private void cargarContenidoPlazo(){
            // Compounded schedule. The T.E.A is turned into a total over the interest period as
            // saldo × (1 + TEA)^(meses/12), and that total is spread evenly over the installments.
            String ValAmotizaString=null;
            ValAmotizaString=txtAmotizacion.getText();
            if(!format.isNotBlank(ValAmotizaString))
            {txtAmotizacion.setText("0.0");ValAmotizaString="0.0";}
            //----
            ConvertirTeaTemVcvAny tasaa = new ConvertirTeaTemVcvAny();
            double capital_ini=capital;
            double amort_ini = Double.parseDouble(txtAmotizacion.getText());
            // Dividing by 100 turns the typed percentage into a fraction, so 10 becomes 0.10.
            double nPorInteres = Double.parseDouble(txtTasaInteres.getText())/100;
            // The base here is capital minus the down payment, recomputed rather than read from
            // the saldo inicial field.
            saldo_prest=capital_ini-amort_ini;
            double coutas = Integer.parseInt(txtPeriodopagos.getText());
            double meses_interese=Double.parseDouble(txtMesePagoInteres.getText());
            // For example, a saldo of 12000 at a TEA of 10% with 12 interest months gives 12000 ×
            // 1.10 = 13200. Over 12 installments that makes 1100 each, of which 1000 is capital
            // and 100 interest.
            double nTotalpagar = (saldo_prest*Math.pow((1+nPorInteres),(meses_interese/12)));
            double nTotCIMes = nTotalpagar/coutas;
            double monto_cuota=(saldo_prest/coutas);
            // The label holds the unformatted double, and the following lines parse it back, so a
            // formatted value here would break those parses. Grabar also reads it as the capital
            // per installment.
            lblMontoCuota.setText(monto_cuota+"");
            double porcent_mensual = nTotCIMes-Double.parseDouble(lblMontoCuota.getText());
            lblImporteMensual.setText(porcent_mensual+"");
            System.out.println("Importe Mensaual "+nTotCIMes+"-"+Double.parseDouble(lblMontoCuota.getText())+"="+(nTotCIMes-Double.parseDouble(lblMontoCuota.getText())));
            tasa= Double.parseDouble(txtTasaInteres.getText());
            double val_interes=nTotCIMes-Double.parseDouble(lblMontoCuota.getText());
            // The library total is computed only for the console output. The schedule rows use
            // nTotCIMes.
            double doble_total_pagar= tasaa.CalcuLarMontoPagar(saldo_prest, tasa,coutas);
            System.out.println("Total a pagar :"+doble_total_pagar);
            new SimpleDateFormat("dd'/'MM'/'yyyy");
            // Unlike the flat path, the first installment falls on fecha itself, and later ones
            // always advance by the day interval, whatever chkDias says.
            Date fechaNue=fecha;
            OperacionesFecha operacionesFecha=new OperacionesFecha();
            modelcreditos.removeAllRows();
            if(saldo_prest>0){
                // A down payment equal to capital has already been caught by saldo_prest > 0
                // above, so this branch only reports one larger than capital.
                if(amort_ini<capital){
                    for (int i = 1; i <= coutas; i++) {
                        fecha=fechaNue;
                        fechaNue=operacionesFecha.AumentardDias(fecha,Integer.parseInt(txtintervaloDias.getText()));
                         
                            System.out.println(new Timestamp(fecha.getTime()));
                             // Same 13-column layout as the flat schedule, with the Saldo column
                             // counting down from saldo_prest instead.
                             modelcreditos.addRow(new Object[]{"00"+i,txtLetra.getText(),"-",new Timestamp(fecha.getTime()),String.valueOf(format.redondear(monto_cuota,2)),String.valueOf(format.redondear(val_interes,2)),String.valueOf(format.redondear(nTotCIMes,2)),String.valueOf(0.0),format.redondear(saldo_prest-(monto_cuota*i),2),txtintervaloDias.getText(),"1","-","1"});
                        }
                    } else{JOptionPane.showMessageDialog(this, "No se puede Generar las cuotas debido\n a que el Monto Amortizado\n es Mayor que el Monto del capital","Información",JOptionPane.WARNING_MESSAGE);}
            }else{JOptionPane.showMessageDialog(this, "No se puede Generar las cuotas debido\n a que el Monto Amortizado\n es igual que el Monto del capital","Información",JOptionPane.WARNING_MESSAGE);
        }     
    }
     /*
        VALIDAR PAGOS EN CUOTAS
       */  
    private boolean validapagoCuota(){
        // Returns true when any row's Monto Couta cell equals the string "0". The comparison is
        // exact text, so a value such as "0.0" does not count.
        boolean res=false;
        for (int i = 0; i < modelcreditos.getRowCount(); i++) {
            if (modelcreditos.getValueAt(i, 6).equals("0")) {
                res=true;
            }
        }
        return res;
    }

    /**
     * Gate for the T.E.A path. Nothing happens when ValidaCiones fails, and in edit mode (1) a
     * schedule is rebuilt only when validapagoCuota finds no match.
     */
    private void OperacionesCuotas(){
     if(ValidaCiones()){
                if(flag_op_edita==0){
                  this.cargarContenidoPlazo();}
                else
                   if(flag_op_edita==1){
                       if(!validapagoCuota()){this.cargarContenidoPlazo();}
                       else{JOptionPane.showMessageDialog(this, "No puede realizar de modificar las cuotas\n de credito, una de las cuotas que se an\n generada con el comprobante ya ha sido canceladas");}
                  } 
       }
    }
    /*
        OBTENER FECHA 
    */
    private Date getFechas(){
    // Computes the next due date from fecha. For example, from 10/01 with chkDias checked and an
    // interval of 15 it gives 25/01; with chkDias unchecked it moves one month through
    // AumentarMeses.
    OperacionesFecha operacionesFecha=new OperacionesFecha();
    Date fec_new;
     if(chkDias.isSelected())fec_new=operacionesFecha.AumentardDias(fecha,Integer.parseInt(txtintervaloDias.getText()));
        else
          fec_new=operacionesFecha.AumentarMeses(fecha,1);
    return fec_new;
    }
    /*
        VALIDAR FORM
    */
    private boolean validateForm(){
        // Checks the fields in order and stops at the first failure, showing that field's message
        // and moving focus. The blank saldo inicial and date checks send focus to the supplier
        // field.
        boolean res=true;
        if(!format.isNotBlank(txtDocProveedor.getText())){
            res=false; 
            JOptionPane.showMessageDialog(rootPane, "Seleccione el girador","Aviso",JOptionPane.ERROR_MESSAGE);
            txtDocProveedor.requestFocus();
        }else if(!format.isNotBlank(txtAmotizacion.getText())){
                res=false;
                JOptionPane.showMessageDialog(rootPane, "Ingrese un importe de Amortizacion si es que lo ubiese \n en caso contrario ingresar '0'","Aviso",JOptionPane.ERROR_MESSAGE);
                txtAmotizacion.requestFocus();
             }else if(!format.isNotBlank(txtintervaloDias.getText())){
                    res=false;
                    JOptionPane.showMessageDialog(rootPane, "Ingrese el intervalo de dias que tendra entre cala letra de pago\nen el caso que marque la casilla (Aumentar por dias)","Aviso",JOptionPane.ERROR_MESSAGE);
                    txtintervaloDias.requestFocus();
                  }else if(!format.isNotBlank(txtPeriodopagos.getText())){
                            res=false;
                            JOptionPane.showMessageDialog(rootPane, "Ingrese el numero de Cuotas que sera distribuido el importe total","Aviso",JOptionPane.ERROR_MESSAGE);
                            txtPeriodopagos.requestFocus();
                        }else if(!format.isNotBlank(txtMesePagoInteres.getText())){
                                res=false;
                                JOptionPane.showMessageDialog(rootPane, "Si existe un numero cuotas que sera cancelado con interes y el restoe exoneradas","Aviso",JOptionPane.ERROR_MESSAGE);
                                txtMesePagoInteres.requestFocus();
                        }else if(!format.isNotBlank(txtSaldoInicial.getText())){
                                res=false; 
                                JOptionPane.showMessageDialog(rootPane, "Seleccione los documentos que seran canjeados por letras","Aviso",JOptionPane.ERROR_MESSAGE);
                                txtDocProveedor.requestFocus();
                                }else if(ModeDocs.getRowCount()==0){
                                        res=false; 
                                        JOptionPane.showMessageDialog(rootPane, "Seleccione los documentos que seran canjeados por letras","Aviso",JOptionPane.ERROR_MESSAGE);
                                        tblGrdidDocs.requestFocus();
                                        }else if(txtFecha.getDate()==null){
                                                res=false;
                                                JOptionPane.showMessageDialog(rootPane, "Seleccione una fecha validad","Aviso",JOptionPane.ERROR_MESSAGE);
                                                txtDocProveedor.requestFocus();} 
        return res;
    }
    /*
        GRABAR
    */
    private void Grabar(){
        // New identity and logic objects are created on every save, using the current database
        // parameters.
        IdCred=new IdCreditos();
        IdCp=new IdCompra();
        LogCp=new LogCompra(format.paramsDatabase());
        IdCred.setOp(op);
        IdCred.setId_credito(ID_CREDITO);
        // The chooser's date is normalized through DateTime and sent as Timestamp text in the
        // standard yyyy-mm-dd hh:mm:ss.fffffffff form.
        IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdCred.setImp_credito(new BigDecimal(format.QuitarFormatNumer(txtSaldoInicial.getText())));
        // Integer.valueOf throws NumberFormatException on a fractional count such as "2.5", even
        // though the flat generator accepts one.
        IdCred.setNro_cuotas(Integer.valueOf(txtPeriodopagos.getText()));
        IdCred.setImp_recargo(new BigDecimal("0"));
        // The labels must come from the last schedule generation: lblMontoCuota is the capital per
        // installment and lblImporteMensual its interest, so the installment is their sum.
        IdCred.setImp_cuotacapital(new BigDecimal(format.QuitarFormatNumer(lblMontoCuota.getText())));
        // With the T.E.A example, "1000" plus "100" stores an installment of 1100.
        // QuitarFormatNumer is needed because the flat path writes FormatMoney text into these
        // labels.
        IdCred.setImp_cuota(IdCred.getImp_cuotacapital().add(new BigDecimal(format.QuitarFormatNumer(lblImporteMensual.getText()))));
        IdCred.setImp_amortizacion(new BigDecimal(format.QuitarFormatNumer(txtAmotizacion.getText())));
        IdCred.setIntervalo_cuota(Integer.valueOf(txtintervaloDias.getText()));
        IdCred.setNro_cuotas_pago_interes(Integer.valueOf(txtMesePagoInteres.getText()));
        IdCred.setDias_gracia(0);
        IdCred.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdCred.setId_estado(1);
        IdCred.setId_Prodcreditos(1);
        //LENAR OBJETO
        IdCp.setModelDoc(ModeDocs);
        IdCp.setModelCuotas(modelcreditos);
        // A blank account id or protest-days field is sent as 0. Any other non-numeric text
        // throws.
        IdCred.setId_nrocuenta(Long.valueOf(txtIdCuenta.getText().length()>0?txtIdCuenta.getText():"0"));
        IdCred.setDias_protesto(Integer.valueOf(txtDiasProtesto.getText().length()>0?txtDiasProtesto.getText():"0"));
        //PROCESAR
        Object obj[]=LogCp.GrabarCanje(IdCp,IdCred);
        if(obj[0].toString().equalsIgnoreCase("Ok")){JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");Limpiar();}
        else{JOptionPane.showMessageDialog(this,obj,"",JOptionPane.ERROR_MESSAGE);}
    }
    /*
        LIMPIAR CONTENIDO
    */
    private void Limpiar(){
        // Clears both tables and resets the credit id and op back to a new operation. id_proveedor
        // and capital keep their values until new documents are totalled.
        modelcreditos.removeAllRows();
        ModeDocs.removeAllRows();
        ID_CREDITO=0;op=1;
        format.limpiartxt(pnlCanje);
    }
    /*
    ACTIVA LETRA CAMBIO
    */
    private void ActivaLetraCambio(boolean res){
        // The account id and bank name are only editable for a letra de cambio.
        txtIdCuenta.setEnabled(res);
        txtBancoCuenta.setEnabled(res);
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jToolBar2 = new JToolBar();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton7 = new JButton();
        jLabel7 = new JLabel();
        lblImporteMensual = new JLabel();
        jLabel8 = new JLabel();
        lblMontoCuota = new JLabel();
        jScrollDetalle = new JScrollPane();
        jPanel4 = new JPanel();
        pnlContent = new JPanel();
        jPanel5 = new JPanel();
        pnlGirador = new JPanel();
        jLabel11 = new JLabel();
        txtDocProveedor = new JTextField();
        txtNombre = new JTextField();
        jLabel12 = new JLabel();
        txtIdCuenta = new JTextField();
        txtBancoCuenta = new JTextField();
        chkLetraCambio = new JCheckBox();
        pnlCanje = new JPanel();
        jLabel1 = new JLabel();
        txtAmotizacion = new JTextField();
        txtTasaInteres = new JTextField();
        jLabel2 = new JLabel();
        txtSaldoInicial = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtPeriodopagos = new JTextField();
        txtintervaloDias = new JTextField();
        jLabel5 = new JLabel();
        txtMesePagoInteres = new JTextField();
        jLabel6 = new JLabel();
        txtFecha = new JDateChooser();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        txtLetra = new JTextField();
        chkDias = new JCheckBox();
        chkTea = new JCheckBox();
        jLabel13 = new JLabel();
        txtDiasProtesto = new JTextField();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGrdidDocs = new JTable();
        jToolBar3 = new JToolBar();
        jButton5 = new JButton();
        jButton6 = new JButton();

        // Two panels sit side by side: jPanel1 holds the form and the installment grid, and
        // jPanel2 holds the document list.
        setTitle("Modulo : CANJE factura(s) por Letras");
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        jPanel1.setPreferredSize(new Dimension(800, 500));
        jPanel1.setLayout(new BorderLayout());

        jPanel3.setPreferredSize(new Dimension(350, 370));
        jPanel3.setLayout(new BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setBorderPainted(false);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton3.setText("Agregar");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        jButton4.setText("Quitar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Calendaralt.png"))); // NOI18N
        jButton7.setText("Cabiar Fecha");
        jButton7.setFocusable(false);
        jButton7.setHorizontalAlignment(SwingConstants.RIGHT);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton7);

        jLabel7.setText("Importe Mensual : ");
        jToolBar2.add(jLabel7);

        lblImporteMensual.setText("0.0");
        jToolBar2.add(lblImporteMensual);

        jLabel8.setText("Monto Cuota : ");
        jToolBar2.add(jLabel8);

        lblMontoCuota.setText("0.00");
        jToolBar2.add(lblMontoCuota);

        jPanel3.add(jToolBar2, BorderLayout.PAGE_START);
        jPanel3.add(jScrollDetalle, BorderLayout.CENTER);

        jPanel1.add(jPanel3, BorderLayout.CENTER);

        jPanel4.setPreferredSize(new Dimension(100, 210));
        jPanel4.setLayout(new BorderLayout());

        pnlContent.setPreferredSize(new Dimension(0, 300));
        pnlContent.setLayout(new BorderLayout());

        jPanel5.setLayout(new BorderLayout());

        pnlGirador.setPreferredSize(new Dimension(580, 60));
        // Null layout, so every child below is positioned by its own setBounds.
        pnlGirador.setLayout(null);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Girador :");
        jLabel11.setHorizontalTextPosition(SwingConstants.RIGHT);
        pnlGirador.add(jLabel11);
        jLabel11.setBounds(10, 1, 80, 25);

        txtDocProveedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocProveedorKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtDocProveedorKeyTyped(evt);
            }
        });
        pnlGirador.add(txtDocProveedor);
        txtDocProveedor.setBounds(100, 1, 80, 25);
        pnlGirador.add(txtNombre);
        txtNombre.setBounds(180, 1, 310, 25);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Aceptante :");
        jLabel12.setHorizontalTextPosition(SwingConstants.RIGHT);
        pnlGirador.add(jLabel12);
        jLabel12.setBounds(10, 30, 80, 25);

        txtIdCuenta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdCuentaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdCuentaKeyTyped(evt);
            }
        });
        pnlGirador.add(txtIdCuenta);
        txtIdCuenta.setBounds(100, 30, 80, 25);
        pnlGirador.add(txtBancoCuenta);
        txtBancoCuenta.setBounds(180, 30, 310, 25);

        chkLetraCambio.setText("Letra de cambio");
        chkLetraCambio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkLetraCambioActionPerformed(evt);
            }
        });
        pnlGirador.add(chkLetraCambio);
        chkLetraCambio.setBounds(490, 1, 140, 23);

        jPanel5.add(pnlGirador, BorderLayout.PAGE_START);

        pnlCanje.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cuota Inicial:");
        pnlCanje.add(jLabel1);
        jLabel1.setBounds(20, 28, 70, 22);
        pnlCanje.add(txtAmotizacion);
        txtAmotizacion.setBounds(100, 28, 110, 22);

        // The rate starts at "0.00", which on the flat path means no interest.
        txtTasaInteres.setText("0.00");
        pnlCanje.add(txtTasaInteres);
        txtTasaInteres.setBounds(410, 5, 110, 22);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("T.E.A :");
        pnlCanje.add(jLabel2);
        jLabel2.setBounds(350, 5, 50, 22);

        // Read-only, because the total and the down-payment listener compute this value.
        txtSaldoInicial.setEditable(false);
        txtSaldoInicial.setDisabledTextColor(new Color(51, 51, 51));
        pnlCanje.add(txtSaldoInicial);
        txtSaldoInicial.setBounds(100, 77, 110, 22);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Saldo inicial :");
        pnlCanje.add(jLabel3);
        jLabel3.setBounds(20, 77, 70, 22);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Nro. de Cuotas :");
        pnlCanje.add(jLabel4);
        jLabel4.setBounds(-20, 52, 110, 22);
        pnlCanje.add(txtPeriodopagos);
        txtPeriodopagos.setBounds(100, 52, 110, 22);
        pnlCanje.add(txtintervaloDias);
        txtintervaloDias.setBounds(410, 28, 110, 22);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Intervalo entre cuota(dias) : ");
        pnlCanje.add(jLabel5);
        jLabel5.setBounds(210, 28, 190, 22);

        txtMesePagoInteres.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMesePagoInteresKeyPressed(evt);
            }
        });
        pnlCanje.add(txtMesePagoInteres);
        txtMesePagoInteres.setBounds(410, 52, 110, 22);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cuotas  de Pago de Intereses : ");
        pnlCanje.add(jLabel6);
        jLabel6.setBounds(220, 52, 180, 22);
        pnlCanje.add(txtFecha);
        txtFecha.setBounds(100, 5, 110, 22);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Fecha :");
        pnlCanje.add(jLabel9);
        jLabel9.setBounds(20, 5, 70, 22);

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Letra :");
        pnlCanje.add(jLabel10);
        jLabel10.setBounds(210, 77, 50, 22);
        pnlCanje.add(txtLetra);
        txtLetra.setBounds(270, 77, 80, 22);

        chkDias.setText("Aumentar por dias");
        pnlCanje.add(chkDias);
        chkDias.setBounds(220, 5, 130, 23);

        chkTea.setText("T.E.A");
        chkTea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkTeaActionPerformed(evt);
            }
        });
        pnlCanje.add(chkTea);
        chkTea.setBounds(530, 10, 80, 23);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Dias Protesto :");
        pnlCanje.add(jLabel13);
        jLabel13.setBounds(350, 77, 100, 22);
        pnlCanje.add(txtDiasProtesto);
        txtDiasProtesto.setBounds(460, 77, 60, 22);

        jPanel5.add(pnlCanje, BorderLayout.CENTER);

        pnlContent.add(jPanel5, BorderLayout.CENTER);

        jPanel4.add(pnlContent, BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel4.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel1.add(jPanel4, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1);

        jPanel2.setPreferredSize(new Dimension(425, 300));
        jPanel2.setLayout(new BorderLayout());

        // Placeholder model that cabeceraDocumentos replaces with ModeDocs in the constructor.
        tblGrdidDocs.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGrdidDocs);

        jPanel2.add(jScrollPane2, BorderLayout.CENTER);

        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton5.setText("Nuevo documento");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton5);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        jButton6.setText("Quitar");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton6);

        jPanel2.add(jToolBar3, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
    }//GEN-LAST:event_jButton4ActionPerformed
    /**
     * Each Enter restarts fecha from the chosen date, because both generators advance it as they
     * build rows. The T.E.A box chooses between the compounded and the flat schedule.
     */
    private void txtMesePagoInteresKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMesePagoInteresKeyPressed
            if(evt.getKeyCode()==KeyEvent.VK_ENTER){//fecha y fecha de gracia
                fec_Actual=txtFecha.getDate();
                fecha=fec_Actual;
                if(chkTea.isSelected())
                   this.OperacionesCuotas();
                else
                   this.GenerarcuotasFactoresDias();
            }
    }//GEN-LAST:event_txtMesePagoInteresKeyPressed

    private void chkTeaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkTeaActionPerformed
    }//GEN-LAST:event_chkTeaActionPerformed

    /**
     * The save runs only when validateForm passes and the user confirms.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if(validateForm()){
                        int res=JOptionPane.showConfirmDialog(this,"Esta seguro que desea canjear los documentos en letras? \n¿Desea continuar?","Confirmación requerida",JOptionPane.YES_NO_OPTION);
                        // Anything but an explicit Yes cancels the save.
                        if(res!=JOptionPane.YES_OPTION)return;
                        Grabar();
            }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * A vetoed close throws PropertyVetoException, which is only logged, and the frame stays open.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCanjeFacturaLetrasCompras.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The glass pane covers the main window while the modal search dialog is open. After the
     * dialog closes, the document total is recomputed.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
         DisabledGlassPane glassPane = new DisabledGlassPane();
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando..!!");
        ArrayList data=new ArrayList();
        // The search dialog receives the supplier id and the value 2. It is opened even when no
        // supplier has been chosen.
        data.add(id_proveedor);data.add(2);
        frmSearchDoccomprascreditos v =new frmSearchDoccomprascreditos(null,true,data);
        v.pack();
           v.setLocationRelativeTo(this);
           v.setVisible(true);     
        glassPane.deactivate();
        TotalizarDocs();
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Enter with text starts the asynchronous lookup by document number, and F1 opens the supplier
     * list directly.
     */
    private void txtDocProveedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyPressed
            if(evt.getKeyCode()==KeyEvent.VK_ENTER)
             {
               try { 
                   if(txtDocProveedor.getText().length()>0){
                   this.cargarCliente(txtDocProveedor.getText());
               } } catch (Exception ex) {
                   Logger.getLogger(frmNewChequebancario.class.getName()).log(Level.SEVERE, null, ex);
               }}else if(evt.getKeyCode()==KeyEvent.VK_F1){
                   this.SeleccionarCliente();}
    }//GEN-LAST:event_txtDocProveedorKeyPressed

    private void txtDocProveedorKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyTyped
    }//GEN-LAST:event_txtDocProveedorKeyTyped

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Puts the text typed at the prompt into column 2 of the selected installment. Cancelling the
     * prompt stores null.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        if (tblGridDetalle.getSelectedRowCount()>0) {
        int row=tblGridDetalle.getSelectedRow();
        String name = JOptionPane.showInputDialog(null, "Ingrese La fecha de vencimiento");
        modelcreditos.setValueAt(name,row,2);System.err.println("Name : "+name);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * F1 opens the supplier's account list only after a supplier has been chosen. The choice is
     * copied back only for a new operation (op 1).
     */
    private void txtIdCuentaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdCuentaKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_F1 && id_proveedor.length()>0){
            frmListCuentaBancariaProveedor f=new frmListCuentaBancariaProveedor(null,true,id_proveedor);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if(op==1){
                txtIdCuenta.setText(f.id_cuenta.toString());
                txtBancoCuenta.setText(f.cuenta);
            }
        }    
    }//GEN-LAST:event_txtIdCuentaKeyPressed

    private void txtIdCuentaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtIdCuentaKeyTyped
    }//GEN-LAST:event_txtIdCuentaKeyTyped

    private void chkLetraCambioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkLetraCambioActionPerformed
        ActivaLetraCambio(chkLetraCambio.isSelected());
    }//GEN-LAST:event_chkLetraCambioActionPerformed

    /**
     * Confirmation is asked before the selection is checked, so confirming with no row selected
     * removes nothing. The total is not recomputed here, so capital keeps its previous value.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        int res=JOptionPane.showConfirmDialog(this,"Está de quitar el documento asignado.\n¿Desea continuar?","Confirmación requerida",JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if(res!=JOptionPane.YES_OPTION)return;
        if(tblGrdidDocs.getRowCount()>0){
            int selectedRow=tblGrdidDocs.getSelectedRow();
            if(selectedRow>-1){
                ModeDocs.removeRow(selectedRow);}
        }
    }//GEN-LAST:event_jButton6ActionPerformed
   /**
    * Attached to txtPeriodopagos. Every insertion or removal copies the installment count into the
    * interest-installments field.
    */
   private void setJTexFieldChanged(JTextField txt){
          DocumentListener lis = new DocumentListener() {
          @Override
              public void changedUpdate(DocumentEvent documentEvent) {
              printIt(documentEvent);
          }
          @Override
              public void insertUpdate(DocumentEvent documentEvent) {
              printIt(documentEvent);
          }
          @Override
              public void removeUpdate(DocumentEvent documentEvent) {
              printIt(documentEvent); 
          }};
      txt.getDocument().addDocumentListener(lis);
  }
      /**
       * Attribute-only CHANGE events are ignored, and both text edits lead to the same update.
       */
      private void printIt(DocumentEvent documentEvent){
           DocumentEvent.EventType type = documentEvent.getType();
           if(!type.equals(DocumentEvent.EventType.CHANGE)){
                if(type.equals(DocumentEvent.EventType.INSERT)){this.txtChanged();}
                else if(type.equals(DocumentEvent.EventType.REMOVE)){this.txtChanged();}
           }
     }    
   /**
    * Typing 12 as the installment count sets the interest installments to 12 as well. The user may
    * lower it afterwards, but the next edit of the count overwrites it again.
    */
   private void txtChanged(){
       this.txtMesePagoInteres.setText(txtPeriodopagos.getText());
   }
   
       /**
        * Attached to txtAmotizacion, so each edit of the down payment recomputes the credit
        * amount.
        */
       private void setJTexFieldChanged_Anticipo(JTextField txt){
          DocumentListener lis = new DocumentListener() {
          @Override
              public void changedUpdate(DocumentEvent documentEvent) {
              printIt_anticipo(documentEvent);
          }
          @Override
              public void insertUpdate(DocumentEvent documentEvent) {
              printIt_anticipo(documentEvent);
          }
          @Override
              public void removeUpdate(DocumentEvent documentEvent) {
              printIt_anticipo(documentEvent); 
          }};
      txt.getDocument().addDocumentListener(lis);
  }
      private void printIt_anticipo(DocumentEvent documentEvent){
           DocumentEvent.EventType type = documentEvent.getType();
           if(!type.equals(DocumentEvent.EventType.CHANGE)){
                if(type.equals(DocumentEvent.EventType.INSERT)){this.txtChanged_Anticipo();}
                else if(type.equals(DocumentEvent.EventType.REMOVE)){this.txtChanged_Anticipo();}
           }
     }    
    /**
     * For example, a capital of 5000 and a down payment of 1000 give a MONTO_CREDITO of 4000,
     * shown as the saldo inicial. A blank field sets the payment to 0 without touching the saldo
     * inicial.
     */
    private void txtChanged_Anticipo(){
       try {
            MONTO_ADELANTO=0.0;
            if(format.isNotBlank(txtAmotizacion.getText())){ 
                 MONTO_ADELANTO= Double.valueOf(format.QuitarFormatNumer(txtAmotizacion.getText()));
                 // A down payment above capital only warns and selects the field, leaving
                 // MONTO_CREDITO and the saldo inicial as they were.
                 if(capital>=MONTO_ADELANTO){
                  MONTO_CREDITO=capital-MONTO_ADELANTO;
                  txtSaldoInicial.setText(format.FormatMoney(String.valueOf(MONTO_CREDITO)));
                 }else{
                       txtAmotizacion.selectAll();
                       JOptionPane.showMessageDialog(this, "El Anticipo del cliente \n no puede ser mayor que monto\n Total de la Venta","Información",JOptionPane.WARNING_MESSAGE);
                       txtAmotizacion.selectAll();
                      }
            }
         } catch (NumberFormatException e) {
                        txtAmotizacion.selectAll();
                        JOptionPane.showMessageDialog(null, "Dato ingresado es incorrecto ","Información",JOptionPane.WARNING_MESSAGE);
        }     
   }
}
