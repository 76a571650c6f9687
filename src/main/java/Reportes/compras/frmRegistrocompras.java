package Reportes.compras;

import Common.LMes;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.gui.ventas.frmTpvProductos;

/**
 * Internal frame whose buttons start each output. Every output reads the current selection of the
 * radio groups, combos and date choosers at the moment it runs, so changing the panel between runs
 * changes the next result.
 */
public class frmRegistrocompras extends javax.swing.JInternalFrame {
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblMeses;
    /**
     * Replaced by a fresh instance at the start of every query path (setExportExcel,
     * VistaPreviaDetallado and both PLE workers), so a condition set by one run never carries into
     * the next.
     */
    private IdCompra IdC;
    private LogCompra LogComp;
    private ModelClass ModelCab;
    /**
     * Month model: getSelectedValue supplies the id_mes number used in the WHERE texts, while
     * getSelectedItem supplies the display text printed in the sheet title and passed to the
     * report.
     */
    private ComboBoxModel cboMes;
    /**
     * Captured once when the frame is built, so the default month and year stay those of the
     * opening day even if the frame stays open into a new month.
     */
    private final GregorianCalendar fecha;
    /**
     * Calendar.MONTH counts from 0, so the +1 turns it into the 1 to 12 range the month model's
     * values use; March gives 2 + 1 = 3.
     */
    private final int id_mes;
    /**
     * Shared by jButton2ActionPerformed, LeerArchivo and llama_excel_det; it stays empty until the
     * first Excel export sets it.
     */
    String name_file="";

    /**
     * Loaded once in the constructor; its selected value is concatenated as id_sucursal whenever
     * the branch checkbox is ticked.
     */
    private final ComboBoxModel cboSucursal;
    /**
     * Set to a fixed .jasper path each time VistaPreviaDetallado runs.
     */
    private String Plantilla;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox chkSucursal;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox<String> cmbSucursal;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbCompras_c;
    private javax.swing.JRadioButton rdbEntrefechas;
    private javax.swing.JRadioButton rdbGasto_c;
    private javax.swing.JRadioButton rdbMes;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbTodos_c;
    private javax.swing.JTextField txtAnio;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;

    /**
     * initComponents must run first because it creates the combos, the year field and the date
     * choosers that the following lines fill. It also needs fecha assigned before CargarMeses,
     * which reads id_mes.
     */
    public frmRegistrocompras() {
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        initComponents();
        fecha = new GregorianCalendar();
        id_mes = fecha.get(Calendar.MONTH)+1;
        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);
         // Replaces the designer's placeholder month items and preselects the current month
         // through id_mes.
         CargarMeses();
        // Overwrites the designer's fixed year text with the current year, so anioSeleccionado
        // parses the current year until the user edits it.
        txtAnio.setText(fecha.get(Calendar.YEAR) + "");
        // Both ends of the date range start on the same day. Entre fechas therefore covers a
        // single day until the user changes them, and the PLE file names take that day's month by
        // default.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
    }
    
    /**
     * Each call builds a new month model, swaps it into cmbMes and selects the entry whose value
     * equals id_mes.
     */
    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);

    }

    /**
     * Parses the typed year after trimming spaces, so " 2021 " gives 2021. Empty or non-numeric
     * text throws NumberFormatException to whichever query or file-name builder called it.
     */
    private int anioSeleccionado() {
        return Integer.parseInt(txtAnio.getText().trim());
    }



    
    /**
     * Asks Windows' rundll32 FileProtocolHandler to open the workbook with its associated program.
     * The path must name the same file that write produced in c:/temp. Only an IOException from
     * starting the process is caught, and it is printed.
     */
    public void llama_excel_det(){
        try {
		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + "C:\\TEMP\\"+name_file+".xls"); 
    } catch (IOException e) {
        e.printStackTrace();
    }
    }
    
    private void GenerarPle() {
        SwingWorker worker = new SwingWorker() {
            // Filled in doInBackground and read in done(); the worker's own return value is not
            // used.
            private ListTableModel tblPle;
            
            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCompra();
                // A new LogCompra per run, built from the current database parameters in format.
                LogComp = new LogCompra(format.paramsDatabase());
               if(rdbEntrefechas.isSelected()){
            DateTime fec_desde= new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta= new DateTime(txtFechaHasta.getDate());
                System.err.println("fecha demo : "+fec_hasta.GetDate());
                // Timestamp.toString renders the chosen day as text beginning with yyyy-mm-dd,
                // which the 'YYYY-MM-DD' pattern given to to_timestamp describes. The comparisons
                // use >= and <= on fechareg::date, so both end days are included.
                IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and "
                    +" (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
                    +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) ");
              }else{
               // With company 1, month value 3 and year 2021 this yields " where id_empresa=1 and
               // id_mes = 3   and anio= 2021 ".
               IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and " +" id_mes = "+cboMes.getSelectedValue()+"   and anio= "+anioSeleccionado()+" ");
               }
                // Escribir writes column 0 of each returned row as one text line, so this query
                // must return every PLE line already formatted in that column.
                tblPle = LogComp.v__registrocompras__ple(IdC);
                return tblPle;
            }
            
            @Override
            protected void done() {
                super.done();
                // done() runs on the event thread, so Escribir may show dialogs directly.
                Escribir(tblPle);
            }
        };
        worker.execute();
    }
    
    
    
     /**
      * The simplified book ignores the month combo, the year field and the radio groups. It sends
      * only the Desde date and the company to a database function, and the file name takes its
      * period from the same date.
      */
     private void GenerarPleSimplificado() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPle;
            
            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCompra();
                LogComp = new LogCompra(format.paramsDatabase());
              
                // Left empty because the function receives its filter through setFecha and
                // setId_empresa instead of a WHERE text.
                IdC.setCondicion("");
                // getDate returns the text form of the chosen day, the same text
                // EscribirSimplificado slices by character positions.
                IdC.setFecha(new DateTime(txtFechaDesde.getDate()).getDate());
                IdC.setId_empresa(format.getIdEmpresa());
                tblPle = LogComp.fn__registrocompras_simplificado__ple(IdC);
                return tblPle;
            }
            
            @Override
            protected void done() {
                super.done();
                // Writes the simplified book on the event thread with the rows just fetched.
                EscribirSimplificado(tblPle);
            }
        };
        worker.execute();
    }
    
    
    
    /**
     * Writes the main PLE book for the period chosen on screen, then calls
     * EscribirNoDocimiciliados with that same period. Each step shows its own dialog, so a
     * successful run shows two dialogs.
     */
    private void Escribir(ListTableModel tblPle){
        DateTime fecha_=new DateTime(txtFechaDesde.getDate());
       String desde = "";
       // Trimmed with semicolons removed because it forms the start of the file name;
       // "12345678901;" becomes "12345678901".
       String ruc=format.getRuc().trim().replace(";", "");
        System.err.println("RUC :"+(format.getRuc().trim().replace(";", "")));
            // This block only prints diagnostics to standard error; desde is the one value kept
            // from it. Its substring(6, 9) prints three characters, "202" for "15/03/2021".
            try {
                desde = fecha_.getDate();
                for (int i = 0; i < desde.length(); i++) {
                    System.err.println(""+i+"->"+desde.charAt(i));
                }
                System.err.println("Fecha :" + desde);
                System.err.println("********");
                System.err.println("Año :" + desde.substring(6, 9));
            } catch (Exception ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The file name is the RUC followed by the queried period: in Entre fechas mode the
            // year (desde characters 6 to 10) and the month (characters 3 to 5), otherwise the
            // chosen year and month. This assumes getDate returns a dd/MM/yyyy-style text of
            // at least 10 characters, so a value like "15/03/2021" yields "2021" and "03". A
            // shorter text makes substring throw StringIndexOutOfBoundsException outside the try
            // block.
            String periodo = rdbEntrefechas.isSelected() ? desde.substring(6, 10)+desde.substring(3, 5) : anioSeleccionado()+String.format("%02d", Integer.parseInt(cboMes.getSelectedValue().toString()));
            // For RUC "12345678901" and period "202103" the name starts "12345678901202103",
            // followed by the fixed digit code and "11".
            String nombre =ruc.trim() + periodo+"000801000011" +"11";
            System.err.println("Ruta : "+nombre);
            // The D:/PLE/08 directory must already exist, because FileWriter does not create
            // parent directories. When it is missing, the catch below shows the error, and
            // EscribirNoDocimiciliados is not run.
            File f=new File("D:/PLE/08/LE"+nombre+".txt");
            // Same path as f, kept as text only for the success message.
            String fic="D:/PLE/08/LE"+nombre+".txt";
       try {
         // FileWriter replaces any existing file of the same name and uses the platform default
         // charset, so a second run for the same period overwrites the earlier book.
         FileWriter w = new FileWriter(f);
         BufferedWriter bw = new BufferedWriter(w);
         PrintWriter wr = new PrintWriter(bw);  
      // Ends equal to the row count, for example 3 after rows 0 to 2. An empty result leaves 0 and
      // an empty file.
      int y = 0;
           for (int i = 0; i < tblPle.getRowCount(); i++) {
              // A null cell in column 0 throws NullPointerException, which the IOException catch
              // below does not handle.
              wr.println(""+tblPle.getValueAt(i, 0).toString());
              y = i + 1;
                  }
         // Closing the PrintWriter flushes and closes the whole writer chain. PrintWriter itself
         // does not throw IOException from println, so the catch below mainly sees failures from
         // opening the FileWriter.
         wr.close();
         bw.close();
        // Runs only after the main book closed without an IOException, and it shows its dialog
        // before the one below.
        EscribirNoDocimiciliados(periodo);
         JOptionPane.showMessageDialog(rootPane,"Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \n"
					+ "Generación de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmRegistrocompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
       
    }
    /**
     * Same steps as Escribir, but the period always comes from the Desde date and the file name
     * carries its own fixed code. Por mes and the year field play no part here.
     */
    private void EscribirSimplificado(ListTableModel tblPle){
        DateTime fecha_=new DateTime(txtFechaDesde.getDate());
       String desde = "";
       String ruc=format.getRuc().trim().replace(";", "");
        System.err.println("RUC :"+(format.getRuc().trim().replace(";", "")));
            try {
                desde = fecha_.getDate();
                for (int i = 0; i < desde.length(); i++) {
                    System.err.println(""+i+"->"+desde.charAt(i));
                }
                System.err.println("Fecha :" + desde);
                System.err.println("********");
                System.err.println("Año :" + desde.substring(6, 9));
            } catch (Exception ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
            // For a Desde date shown as "15/03/2021" the period slices are "2021" and "03", giving
            // "202103".
            String nombre =ruc.trim() + desde.substring(6, 10)+desde.substring(3, 5)+"000803000011" +"11";
            System.err.println("Ruta : "+nombre);
            File f=new File("D:/PLE/08/LE"+nombre+".txt");
            String fic="D:/PLE/08/LE"+nombre+".txt";
       try {
         FileWriter w = new FileWriter(f);
         BufferedWriter bw = new BufferedWriter(w);
         PrintWriter wr = new PrintWriter(bw);  
      int y = 0;
           for (int i = 0; i < tblPle.getRowCount(); i++) {
              wr.println(""+tblPle.getValueAt(i, 0).toString());
              y = i + 1;
                  }
         wr.close();
         bw.close();
        // The companion file gets the same period text as the simplified book just written.
        EscribirNoDocimiciliados(desde.substring(6, 10)+desde.substring(3, 5));
         JOptionPane.showMessageDialog(rootPane,"Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \n"
					+ "Generación de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmRegistrocompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
       
    }
    
    /**
     * Writes the companion PLE file for the period it receives. txtFechaDesde is read here only
     * for the diagnostic printout.
     */
    private void EscribirNoDocimiciliados(String periodo){
        DateTime fecha_=new DateTime(txtFechaDesde.getDate());
       String desde = "";
       String ruc=format.getRuc().trim().replace(";", "");
        System.err.println("RUC :"+(format.getRuc().trim().replace(";", "")));
            try {
                // desde feeds only the printout below; the file name uses periodo, not this date.
                desde = fecha_.getDate();
                for (int i = 0; i < desde.length(); i++) {
                    System.err.println(""+i+"->"+desde.charAt(i));
                }
                System.err.println("Fecha :" + desde);
                System.err.println("********");
                System.err.println("Año :" + desde.substring(6, 9));
            } catch (Exception ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The period is the one of the book just written. This differs from the other two
            // books only in the fixed code after the period. The
            // file is created and closed with no lines, so it is always empty and the count
            // reported is always 0.
            String nombre =ruc.trim() + periodo+"000802000010" +"11";
            System.err.println("Ruta : "+nombre);
            // Same D:/PLE/08 folder as the other two books, so all three files of one period sit
            // side by side.
            File f=new File("D:/PLE/08/LE"+nombre+".txt");
            String fic="D:/PLE/08/LE"+nombre+".txt";
       try {
         // Opening the writer creates the file or truncates it to zero length, which is enough to
         // produce the empty companion file.
         FileWriter w = new FileWriter(f);
         BufferedWriter bw = new BufferedWriter(w);
         PrintWriter wr = new PrintWriter(bw);  
      int y = 0;
         wr.close();
         bw.close();
         JOptionPane.showMessageDialog(rootPane,"Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros \n"
					+ "Generación de libro electrónico: " + fic);
        } catch (IOException e) {
            Logger.getLogger(frmRegistrocompras.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
       
    }
    
    
    
    

    private void initComponents() {

        // The two groups are independent, so a period choice and a purchase/expense choice are
        // both always set.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbEntrefechas = new javax.swing.JRadioButton();
        jTextField1 = new javax.swing.JTextField();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        rdbMes = new javax.swing.JRadioButton();
        cmbMes = new javax.swing.JComboBox<>();
        txtAnio = new javax.swing.JTextField();
        chkSucursal = new javax.swing.JCheckBox();
        cmbSucursal = new javax.swing.JComboBox<>();
        rdbTodos_c = new javax.swing.JRadioButton();
        rdbCompras_c = new javax.swing.JRadioButton();
        rdbGasto_c = new javax.swing.JRadioButton();

        setTitle("REGISTRO DE COMPRAS");
        setPreferredSize(new java.awt.Dimension(547, 253));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(249, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton1.setText("Vista previa");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // Handlers are anonymous listeners that forward to private methods, so behaviour lives in
        // the jButtonNActionPerformed methods further down.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar Excel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/download.png"))); // NOI18N
        jButton4.setText("Exportar Ple");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Briefcase.png"))); // NOI18N
        jButton6.setText("Libro Compras Simplificado");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Fixed height for the blue title band plus the filter panel below it.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 110));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(0, 120, 215));
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("REGISTRO DE COMPRAS");
        jPanel1.add(jLabel5, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 30));
        // Null layout: every control below is placed by its setBounds call, and moving one means
        // editing those coordinates.
        jPanel3.setLayout(null);

        // Adding to buttonGroup1 makes selecting one period mode deselect the others.
        buttonGroup1.add(rdbTodos);
        rdbTodos.setText("Todo");
        jPanel3.add(rdbTodos);
        rdbTodos.setBounds(40, 40, 130, 27);

        buttonGroup1.add(rdbEntrefechas);
        rdbEntrefechas.setText("Entre fechas");
        jPanel3.add(rdbEntrefechas);
        rdbEntrefechas.setBounds(40, 70, 170, 27);

        jTextField1.setText("2020");
        jPanel3.add(jTextField1);
        jTextField1.setBounds(240, 40, 60, 27);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(370, 70, 120, 27);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(240, 70, 120, 27);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("-");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(400, 10, 20, 27);

        buttonGroup1.add(rdbMes);
        // Preselected, so a fresh frame filters by the current month and year.
        rdbMes.setSelected(true);
        rdbMes.setText("Por mes");
        jPanel3.add(rdbMes);
        rdbMes.setBounds(40, 100, 150, 27);

        // Placeholder items only; the constructor replaces this model through CargarMeses.
        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(240, 100, 120, 27);

        // Placeholder year; the constructor overwrites it with the current year.
        txtAnio.setText("2020");
        jPanel3.add(txtAnio);
        txtAnio.setBounds(360, 100, 60, 27);

        chkSucursal.setText("Filtrar por sucursal");
        jPanel3.add(chkSucursal);
        chkSucursal.setBounds(30, 10, 180, 24);

        // Placeholder items; the constructor installs cboSucursal instead.
        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbSucursal);
        cmbSucursal.setBounds(240, 10, 280, 24);

        buttonGroup2.add(rdbTodos_c);
        rdbTodos_c.setSelected(true);
        rdbTodos_c.setText("Todo");
        jPanel3.add(rdbTodos_c);
        rdbTodos_c.setBounds(240, 140, 60, 23);

        buttonGroup2.add(rdbCompras_c);
        rdbCompras_c.setText("Compras");
        jPanel3.add(rdbCompras_c);
        rdbCompras_c.setBounds(307, 140, 80, 23);

        buttonGroup2.add(rdbGasto_c);
        rdbGasto_c.setText("Gasto/Egreso");
        jPanel3.add(rdbGasto_c);
        rdbGasto_c.setBounds(400, 140, 91, 23);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the frame from the components' preferred sizes.
        pack();
    }

    /**
     * Excel export. A time-seeded random number from 0 to 9999 names the file, for example
     * RegistroCompras_4821.xls, so repeated exports usually do not overwrite one another.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
         try {
            Random aleatorio = new Random(System.currentTimeMillis());
            int intAletorio = aleatorio.nextInt(10000);
            name_file="RegistroCompras_"+intAletorio;
            // Written through c:/temp here and read back through C:\TEMP in LeerArchivo and
            // llama_excel_det. These name the same folder on Windows because its paths ignore
            // case.
            setOutputFile("c:/temp/"+name_file+".xls");
            // write builds the sheets, saves them and runs LeerArchivo before returning.
            write();
            // Reached only if write returned normally; an IOException or WriteException skips
            // opening and is only logged.
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * The main PLE book follows the period radio group and month combo; see GenerarPle.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
          GenerarPle();
    }
    
        /**
         * The simplified PLE book follows only the Desde date; see GenerarPleSimplificado.
         */
        private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        GenerarPleSimplificado();
    }                                        

    /**
     * setClosed(true) asks the internal frame to close. A listener that vetoes the close keeps the
     * frame open, and the veto is only logged.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                      
         try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmRegistrocompras.class.getName()).log(Level.SEVERE, null, ex);
        }
    }   
    /**
     * The report preview runs on the event thread, so the frame waits until the report is filled.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
         ValidaImprecion();
    }                                        

    /**
     * Instance field initializers run before the constructor body, so format is ready when the
     * constructor calls getDateOfDay. It supplies the company id, name, RUC, database parameters
     * and the current day.
     */
    Gutil format = new Gutil();

    
    /**
     * All of these formats are created by createLabel. The addLabel-style helpers and the total
     * formulas use them, so createLabel must run on a sheet before any of them.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption ;
    private WritableCellFormat timesTable ;
    private WritableCellFormat totales ;
    private WritableCellFormat totCab ;
    private WritableCellFormat totCabfecha ;
    private WritableCellFormat totHeder ;
    
    /**
     * Holds the path write saves to; setOutputFile fills it.
     */
    private String inputFile;

    /**
     * Must be called before write, which builds its File from this value.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a white bold caption cell. Write errors are thrown to the caller instead of logged.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    
    /**
     * Fills only the header row of the second sheet, columns 0 to 9. It relies on timesCaption, so
     * write calls it after createLabel. Errors are logged and the export continues.
     */
    private void createLabelTotalVentas(WritableSheet sheet) {
        try {

        addCaption(sheet, 0, 0, "T.DOC.");
        addCaption(sheet, 1, 0, "SERIE");
        addCaption(sheet, 2, 0, "NUMERO");
        addCaption(sheet, 3, 0, "FECHA");
        addCaption(sheet, 4, 0, "R.U.C");
        addCaption(sheet, 5, 0, "RAZON SOCIAL");
        addCaption(sheet, 6, 0, "VALOR EXONERADO");
        addCaption(sheet, 7, 0, "VALOR AFECTO");
        addCaption(sheet, 8, 0, "I.G.V");
        addCaption(sheet, 9, 0, "TOTAL");
          } catch (RowsExceededException ex) {
              Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } catch (WriteException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
    
    /**
     * Creates every cell format field, then writes the title block in rows 0 to 3 and a three-row
     * column header in rows 6 to 8 across columns 1 to 20. Data rows are expected from row 9,
     * where setExportExcel starts.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        // Base bordered 9-point Arial format, used by addLabel for data text.
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Two decimals with thousands grouping, so 1234.5 shows as 1,234.50.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));

        timesBoldTot = new WritableCellFormat(numberFormat);
       
        // White bold caption font used by addCaption on the totals sheet.
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));
        
        // Number format for data amounts, with the same font and thin border as the text cells
        // beside them.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
        timesBold.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN, jxl.format.Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        totCab.setAlignment(jxl.format.Alignment.LEFT);
        totCab.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN, jxl.format.Colour.WHITE);
        
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
         timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        totHeder.setAlignment(jxl.format.Alignment.RIGHT);
        totCab.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN, jxl.format.Colour.WHITE);
        
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        timesTable.setAlignment(jxl.format.Alignment.CENTRE);
        timesTable.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
        timesTable.setWrap(true);
        
        
          // Double-underlined gray font on a light background for the total formulas, with a
          // double bottom border.
          WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD,false,UnderlineStyle.DOUBLE);
         timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(0xDDDDDD));
         timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(jxl.format.Border.BOTTOM, jxl.format.BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);
        CellView cv = new CellView();
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
      
        // Large gray centred format assigned to totCabfecha.
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(jxl.format.Alignment.CENTRE);
        totCabfecha.setBackground(Colour.WHITE);
        
        cv.setFormat(times);
        cv.setFormat(timesBoldUnderline);
        cv.setFormat(timesBold);
        cv.setFormat(timesBoldTot);
        cv.setFormat(timesNumber);
        cv.setFormat(totCabfecha);
        cv.setFormat(totCab);
        cv.setFormat(totHeder);
        cv.setAutosize(true);
        // Autosizing column view applied to columns 3, 7, 9, 10 and 12.
        CellView cvheader = new CellView();
        

         cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        // Autosize lets these columns widen to fit their longest content when the file is opened.
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);

         // mergeCells takes column and row of the first corner, then column and row of the last.
         // The text goes into the top-left cell of the merge. Rows 0 to 3 each hold a
         // right-aligned label in columns 1 to 2 and a left-aligned value in columns 3 to 9.
         sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "FORMATO 8.1:");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "REGISTRO DE COMPRAS");
         sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        addLabelLeft(sheet, 3, 1, cboMes.getSelectedItem()+ " DEL " + txtAnio.getText());
         sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:"); 
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3,format.getRuc());
        
        
        // Single titles span rows 6 to 8 vertically. Grouped titles span columns on row 6 with
        // their subtitles on rows 7 to 8; COMPROBANTE DE PAGO, for example, covers columns 4 to 6
        // with TIPO, Nº DE SERIE and NUMERO below.
        sheet.mergeCells(1, 6, 1, 8);
        addLabelHeader(sheet, 1, 6,"Nº REG. OP.");
        sheet.mergeCells(2, 6, 2, 8);
        addLabelHeader(sheet, 2, 6,"FECHA\n EMISIÓN");
        sheet.mergeCells(3, 6, 3, 8);
        addLabelHeader(sheet, 3, 6,"FECHA DE \n VENCIMIENTO");
        // Grouped header: row 6 spans the group's columns and rows 7 to 8 hold one title per
        // column below it.
        sheet.mergeCells(4, 6, 6, 6);
        addLabelHeader(sheet, 4, 6,"COMPROBANTE DE PAGO");
        sheet.mergeCells(4, 7, 4, 8);
        addLabelHeader(sheet, 4, 7,"TIPO");
        sheet.mergeCells(5, 7, 5, 8);
        addLabelHeader(sheet, 5, 7,"Nº DE SERIE");
        sheet.mergeCells(6, 7, 6, 8);
        addLabelHeader(sheet, 6, 7,"NUMERO");
        sheet.mergeCells(7, 6, 9, 6);
        addLabelHeader(sheet, 7, 6,"INFORMACIÓN DEL CLIENTE");
        sheet.mergeCells(7, 7, 8, 7);
        addLabelHeader(sheet, 7, 7,"DOCUMENTO DE IDENTIDAD");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 8,"TIPO");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 8,"NUMERO");
        sheet.mergeCells(9, 7, 9, 8);
          addLabelHeader(sheet, 9, 7,"APELLIDOS Y NOMBRES,\nDENOMINACION O RAZON SOCIAL");
         sheet.mergeCells(10, 6, 10, 8);
        addLabelHeader(sheet, 10, 6,"BASE IMPONIBLE \nDE LA OPERACIÓN\nGRAVADA");   
        sheet.mergeCells(11, 6, 11, 8);
        addLabelHeader(sheet, 11, 6,"IGV\n18%");  
        sheet.mergeCells(12, 6, 13, 6);
        addLabelHeader(sheet, 12, 6,"IMPORTE TOTAL DE LA OPERACÓN");
        sheet.mergeCells(12, 7, 12, 8);
        addLabelHeader(sheet, 12, 7,"EXONERADO");
        sheet.mergeCells(13, 7, 13, 8);
        addLabelHeader(sheet, 13, 7,"IMP. TOTAL");
        sheet.mergeCells(14, 6, 14, 8);
        addLabelHeader(sheet, 14, 6,"TIPO DE\nCAMBIO");  
        sheet.mergeCells(15, 6, 18, 6);
        addLabelHeader(sheet, 15, 6,"COMPROBANTE DE REFERENCIA");
        sheet.mergeCells(15, 7, 15, 8);
        addLabelHeader(sheet, 15, 7,"TIPO");
        sheet.mergeCells(16, 7, 16, 8);
        addLabelHeader(sheet, 16, 7,"SERIE");
        sheet.mergeCells(17, 7, 17, 8);
        addLabelHeader(sheet, 17, 7,"NUMERO");
        sheet.mergeCells(18, 7, 18, 8);
        addLabelHeader(sheet, 18, 7,"FECHA");
        sheet.mergeCells(19, 6, 20, 6);
        addLabelHeader(sheet, 19, 6,"DATOS DETRACCIÓN");
        sheet.mergeCells(19, 7, 19, 8);
        addLabelHeader(sheet, 19, 7,"Nro.OPERACION");  
        sheet.mergeCells(20, 7, 20, 8);
        addLabelHeader(sheet, 20, 7,"FECHA DE PAGO");  
        
        
        
    }
    
    /**
     * Saves the detail and totals workbook at inputFile and then post-processes it with
     * LeerArchivo. Every Excel export passes through this order: formats and headers first, then
     * data rows and formulas, then save, close and reopen.
     */
    public void write()
            throws IOException, WriteException {
        File file = new File(inputFile);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // Leaves jxl's auto filter support on.
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // Sheet 0 receives the detail rows and sheet 1 the caption row; LeerArchivo finds the
        // totals sheet by index 1.
        workbook.createSheet("DETALLE-COMPRAS", 0);
        workbook.createSheet("TOTAL-COMPRAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet TotalSheet = workbook.getSheet(1);
        // Must come before the other sheet writers because it creates the cell formats they use.
        createLabel(excelSheet);
        createLabelTotalVentas(TotalSheet);
        // Runs the database query and fills data rows and totals; the workbook is saved afterwards
        // whatever rows it returned.
        setExportExcel(excelSheet);
        // jxl writes nothing to disk until write, and close then releases the file so LeerArchivo
        // can reopen it.
        workbook.write();
        workbook.close();
        // LeerArchivo reads C:\TEMP plus name_file, so this step reaches the file just saved only
        // when inputFile was set from the same name, as jButton2ActionPerformed does.
        LeerArchivo();
    }

    /**
     * Turns the three filter choices into a WHERE text, queries the register and writes one sheet
     * row per record. The branch checkbox picks id_sucursal or id_empresa, the period group adds
     * nothing, a date range or month and year, and the second group adds the egreso clause. Branch
     * 2, Por mes, month 3, year 2021 and Compras give " where id_sucursal=2 and id_mes=3 and
     * anio=2021 and egreso is false".
     */
    private void setExportExcel(WritableSheet sheet) {
     IdC=new IdCompra();
     LogComp=new LogCompra(format.paramsDatabase());
     
     // The branch filter uses the entry chosen in cmbSucursal.
     if(chkSucursal.isSelected()){
      if(rdbTodos.isSelected()){
        if(rdbTodos_c.isSelected()){
         IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+"");
        }else if(rdbCompras_c.isSelected()){
            IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+" and egreso is false");
        }else if(rdbGasto_c.isSelected()){
          IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+" and egreso is true"); 
        }
      } else if(rdbEntrefechas.isSelected()){
                DateTime fec_desde= new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta= new DateTime(txtFechaHasta.getDate());
             if(rdbTodos_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) ");
             }else if(rdbCompras_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is false");
             }else if(rdbGasto_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is true");
                } }else if(rdbMes.isSelected()){
                    if(rdbTodos_c.isSelected()){
                        IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"");
                   } else if(rdbCompras_c.isSelected()){
                      IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is false");
                   }else if(rdbGasto_c.isSelected()){
                      IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is true");
                   }
           }
     }else{
         // Without the branch checkbox the filter is the logged-in company, with the same period
         // and egreso choices as above.
         if(rdbTodos.isSelected()){
        if(rdbTodos_c.isSelected()){
         IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+"");
        }else if(rdbCompras_c.isSelected()){
            IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and egreso is false");
        }else if(rdbGasto_c.isSelected()){
          IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and egreso is true"); 
        }
      } else if(rdbEntrefechas.isSelected()){
                DateTime fec_desde= new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta= new DateTime(txtFechaHasta.getDate());
             if(rdbTodos_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) ");
             }else if(rdbCompras_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is false");
             }else if(rdbGasto_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is true");
                } }else if(rdbMes.isSelected()){
                    if(rdbTodos_c.isSelected()){
                        IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"");
                   } else if(rdbCompras_c.isSelected()){
                      IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is false");
                   }else if(rdbGasto_c.isSelected()){
                      IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"  and egreso is true");
                   }
           }
     }
     
    // VistaPreviaDetallado builds the same condition, so the preview and the workbook match only
    // while both copies of this logic are kept alike.
    ListTableModel tbldata = LogComp.v_registrocompras(IdC);
    // Row index 9 (0-based) is the first row below the header in rows 6 to 8. ini keeps that start
    // for the SUM ranges after the loop.
    int k= 9;
        int ini= 9;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
          // Column 28 is padded to four digits, so "7" becomes "0007". Text that is not an integer
          // throws NumberFormatException out of write, and a null cell anywhere in this loop
          // throws NullPointerException.
          addLabel(sheet, 1, k, String.format("%04d", Integer.valueOf(tbldata.getValueAt(i, 28).toString())));
          addLabel(sheet, 2, k, tbldata.getValueAt(i, 0).toString());
          addLabel(sheet, 3, k, tbldata.getValueAt(i, 44).toString());
          addLabel(sheet, 4, k, tbldata.getValueAt(i, 1).toString());
          addLabel(sheet, 5, k,tbldata.getValueAt(i, 3).toString());
          addLabel(sheet, 6, k, tbldata.getValueAt(i, 4).toString());
          addLabel(sheet, 7, k, tbldata.getValueAt(i, 5).toString());
          addLabel(sheet, 8, k, tbldata.getValueAt(i, 6).toString());
          addLabel(sheet, 9, k, tbldata.getValueAt(i, 7).toString());
          // The four amounts are parsed with Double.valueOf and written as numbers, so "118.00"
          // becomes 118.0 and the SUM formulas below can add them.
          addNumber(sheet, 10, k, Double.valueOf(tbldata.getValueAt(i, 9).toString()));
          addNumber(sheet, 11, k, Double.valueOf(tbldata.getValueAt(i, 20).toString()));
          addNumber(sheet, 12, k, Double.valueOf(tbldata.getValueAt(i, 8).toString()));
          addNumber(sheet, 13, k, Double.valueOf(tbldata.getValueAt(i, 11).toString()));
          addLabel(sheet, 14, k, tbldata.getValueAt(i, 32).toString());
          addLabel(sheet, 15, k, tbldata.getValueAt(i, 40).toString());
          addLabel(sheet, 16, k, tbldata.getValueAt(i, 37).toString());
          addLabel(sheet, 17, k, tbldata.getValueAt(i, 38).toString());
          addLabel(sheet, 18, k, tbldata.getValueAt(i, 39).toString());
          addLabel(sheet, 19, k,tbldata.getValueAt(i, 41).toString());
          addLabel(sheet, 20, k,tbldata.getValueAt(i, 43).toString());
    k++;
            }
        // jxl rows count from 0 while A1 references count from 1. With 3 records the data sits in
        // 0-based rows 9 to 11 (sheet rows 10 to 12) and k ends at 12. The formula "SUM(M9:M12)"
        // then covers sheet row 9, a header row whose text SUM skips, through the last record.
        StringBuffer val_exo = new StringBuffer();
        val_exo.append("SUM(M"+ini+":M"+k+")");
        // Placed at 0-based row k+1, leaving one blank row under the data. Columns 12, 13, 11 and
        // 10 are M, N, L and K, so each total sits under the column it adds.
        Formula exonerado= new Formula(12,k+1, val_exo.toString(),timesBoldTot);
        
        StringBuffer val_afecto = new StringBuffer();
        val_afecto.append("SUM(N"+ini+":N"+k+")");
        Formula afecto= new Formula(13,k+1, val_afecto.toString(),timesBoldTot);
        
        StringBuffer val_igv = new StringBuffer();
        val_igv.append("SUM(L"+ini+":L"+k+")");
        Formula igv= new Formula(11,k+1, val_igv.toString(),timesBoldTot);
        
        StringBuffer val_total = new StringBuffer();
        val_total.append("SUM(K"+ini+":K"+k+")");         
        Formula total= new Formula(10,k+1, val_total.toString(),timesBoldTot);
        
        StringBuffer val_net = new StringBuffer();
        val_net.append("SUM(M"+(k+2)+":N"+(k+2)+")");
        Formula valors_net= new Formula(13,k+3, val_net.toString(),timesBoldTot);
        
        
     
        // A WriteException here is only logged, and write then saves the workbook without the
        // totals.
        try {
            sheet.addCell(exonerado);
            sheet.addCell(afecto);
            sheet.addCell(igv);
            sheet.addCell(total);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
/**
 * Reopens the workbook that jxl just saved using POI HSSF, sets an auto filter on the second
 * sheet's first row and saves the file over itself. Failures are logged and leave the jxl file as
 * it was.
 */
private void LeerArchivo() {

try {
    // The path must match the one write saved to; see jButton2ActionPerformed.
    FileInputStream file = new FileInputStream(new File("C:\\TEMP\\"+name_file+".xls"));
				//Crea el workbook
    try{
// HSSFWorkbook reads the whole stream while it is built, so the input can be closed before the
// same path is opened for writing.
HSSFWorkbook workbook = new HSSFWorkbook(file);

				//Obtener el segundo sheet
HSSFSheet sheet = workbook.getSheetAt(1);
// A1:N1 is row 0, columns 0 to 13, which covers the caption row createLabelTotalVentas wrote in
// columns A to J.
sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
// Closed before the output stream opens the same file, so the file is not open for reading while
// it is rewritten.
file.close();

FileOutputStream out =
new FileOutputStream(new File("C:\\TEMP\\"+name_file+".xls"));
// Rewrites the whole file, the detail sheet included, from POI's in-memory copy.
workbook.write(out);
out.close();
    }catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
   
} catch (FileNotFoundException ex) {
    Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes text in the gray bordered timesBold format; a write error is only logged.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a numeric cell in the two-decimal timesNumber format. Numeric cells are what the SUM
     * formulas add, and text cells would be skipped.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column,
                    row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a data text cell in the bordered times format; dates and document numbers go through
     * here and stay text in the sheet.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Right-aligned bold format for the title labels in rows 0 to 3.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    

    /**
     * Left-aligned bold format for the title values in rows 0 to 3.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Centred, wrapping, bordered format for header titles, so the \n breaks in their texts show
     * as line breaks.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
     


 /**
  * Opens a connection from the Conexion settings for the report, shows the preview and closes the
  * connection. The report is filled before VistaPreviaDetallado returns, so closing afterwards
  * does not affect the viewer.
  */
 private void ValidaImprecion(){
    try { 
         DataSet con= new DataSet();
         // Uses the fixed user, password, URL and driver from Conexion, not the parameters format
         // hands to LogCompra.
         con.setDatos(Conexion.USUARIO,Conexion.PASWORD,Conexion.URL,Conexion.DRIVER);
         con.Conectarse();
         // true makes the viewer visible once the report is filled.
         VistaPreviaDetallado(true,con.getConecion());
         // Reached only when the preview returned without an SQLException.
         con.CerrarConexion();
                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                    }
    } 
    /**
     * Fills the compiled RegistroCompras template with the same rows setExportExcel would write
     * and shows it in a JasperViewer. tr only decides whether the viewer becomes visible.
     */
    private void VistaPreviaDetallado(final boolean tr,Connection con) throws SQLException{
        try {
            // Fixed location of the compiled template; the preview needs this file to exist on the
            // machine.
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\compras\\RegistroCompras.jasper";
            String master = Plantilla;           
            System.err.println("Plantilas de Imp :" + Plantilla);
            final SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            format1.format(fechac);

          Map parametro = new HashMap();
          // Passed as REPORT_LOCALE, so number and date patterns in the template follow English
          // (US) conventions.
          Locale locale = new Locale("en","US");
          parametro.put("","");
          parametro.put("empresa", format.getEmpresa());
          // The selected item object is passed, not its numeric value, so the template receives
          // the month's display form.
          parametro.put("mes",cboMes.getSelectedItem());
          parametro.put("anio",txtAnio.getText());
          parametro.put("ruc",format.getRuc());
          // REPORT_CONNECTION gives the template's own queries and subreports this connection; the
          // main rows come from the data source built below.
          parametro.put("REPORT_CONNECTION", con);
          parametro.put("REPORT_LOCALE", locale);
              // A fresh IdCompra and LogCompra for each preview, as in setExportExcel.
              IdC=new IdCompra();
     LogComp=new LogCompra(format.paramsDatabase());
     // Same three-level choice as setExportExcel; see the example there. An edit to one copy must
     // be repeated in the other to keep preview and workbook in step.
     if(chkSucursal.isSelected()){
      if(rdbTodos.isSelected()){
        if(rdbTodos_c.isSelected()){
         IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+"");
        }else if(rdbCompras_c.isSelected()){
            IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+" and egreso is false");
        }else if(rdbGasto_c.isSelected()){
          IdC.setCondicion("where  id_sucursal="+cboSucursal.getSelectedValue()+" and egreso is true"); 
        }
      } else if(rdbEntrefechas.isSelected()){
                DateTime fec_desde= new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta= new DateTime(txtFechaHasta.getDate());
             if(rdbTodos_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) ");
             }else if(rdbCompras_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is false");
             }else if(rdbGasto_c.isSelected()){
                IdC.setCondicion(" where  id_sucursal="+cboSucursal.getSelectedValue()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is true");
                } }else if(rdbMes.isSelected()){
                    if(rdbTodos_c.isSelected()){
                        IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"");
                   } else if(rdbCompras_c.isSelected()){
                      IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is false");
                   }else if(rdbGasto_c.isSelected()){
                      IdC.setCondicion(" where id_sucursal="+cboSucursal.getSelectedValue()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is true");
                   }
           }
     }else{
         if(rdbTodos.isSelected()){
        if(rdbTodos_c.isSelected()){
         IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+"");
        }else if(rdbCompras_c.isSelected()){
            IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and egreso is false");
        }else if(rdbGasto_c.isSelected()){
          IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and egreso is true"); 
        }
      } else if(rdbEntrefechas.isSelected()){
                DateTime fec_desde= new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta= new DateTime(txtFechaHasta.getDate());
             if(rdbTodos_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) ");
             }else if(rdbCompras_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is false");
             }else if(rdbGasto_c.isSelected()){
                IdC.setCondicion(" where  id_empresa="+format.getIdEmpresa()+" and (fechareg::date >= to_timestamp('"+new java.sql.Timestamp(fec_desde.GetDate().getTime()).toString()+"','YYYY-MM-DD')"
              +"   and fechareg::date <= to_timestamp('"+new java.sql.Timestamp(fec_hasta.GetDate().getTime()).toString()+"','YYYY-MM-DD')) and egreso is true");
                } }else if(rdbMes.isSelected()){
                    if(rdbTodos_c.isSelected()){
                        IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"");
                   } else if(rdbCompras_c.isSelected()){
                      IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+" and egreso is false");
                   }else if(rdbGasto_c.isSelected()){
                      IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+" and id_mes="+cboMes.getSelectedValue()+" and  anio="+anioSeleccionado()+"  and egreso is true");
                   }
           }
     }
     // The ResultSet is read once, row by row, while the report is filled.
     ResultSet rsgFac = LogComp.v_registrocompras_r(IdC);

            //url del reporte maestro
           if (master != null) {             

                JasperReport masterReport = null;
                JasperPrint jasperPrint = null;
                try {
                    File file = new File(master);
                    // Loads the compiled template from the file path. A JRException here is only
                    // printed to standard output.
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }

                // Each ResultSet row becomes one report record, and template fields are read from
                // its columns by name.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsgFac);
                    // Filling consumes the ResultSet and runs any template queries over
                    // REPORT_CONNECTION before returning.
                    jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                    // The second argument false means closing the viewer window does not exit the
                    // application.
                    JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                    jviewer.setTitle("REGISTRO DE COMPRAS");
                    // APPLICATION_EXCLUDE keeps the viewer usable while a modal dialog is open
                    // elsewhere in the application.
                    jviewer.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                    jviewer.setLocationRelativeTo(this);
                    // The viewer is shown after it has been centred on this frame.
                    jviewer.setVisible(tr);               
             
           } else {
               JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }
            
            
        } catch (JRException ex) {
            // A fill or load failure that reaches here is logged, and no viewer appears.
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
