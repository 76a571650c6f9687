/*
 * Builds an internal frame where the user filters a list of marks, moves checked ones into a
 * selection table and then previews or exports a price list for those marks. Each change to the
 * filter box starts a background query, and only the newest query's result refills the left table.
 * The ">" and "<" buttons move checked rows between the two tables, and validarTrabajos keeps the
 * left table's estado column at "I" for codes already selected and "A" for the rest. Preview joins
 * the selected codes into an SQL in-list for a compiled report, while the Excel button writes a
 * jxl workbook, adds an auto-filter with POI into a second file and opens that file.
 */
package Reportes.ventas;

import Components.os.Export;

import Security.EUssSucursal;
import Security.EUsuario;
import Security.LUssSucursal;
import Security.LUsuario;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogMarca;

import util.Gutil;

public class frmListaPreciosxMarca extends javax.swing.JInternalFrame {
    
    /**
     * Shared helper for table styling, database parameters and the company name and tax id used in
     * the report headers.
     */
    Gutil format = new Gutil(); 
    
    /**
     * ModelFam backs the left table of searchable marks and ModelFams backs the right table of
     * chosen marks; both are replaced by the cargarCabecera methods, and every selection method
     * reads them by fixed column index.
     */
    private ModelClass ModelCab;
    private ModelClass ModelFams;
    private ModelClass ModelFam;
    /**
     * Holds the worker most recently started by listar, so a worker that finishes late can tell it
     * is stale and skip its update.
     */
    private SwingWorker listarActual;
    /**
     * Reassigned on each preview or export query rather than kept between calls.
     */
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;

    private String Id_proveedor;
    /**
     * Set once in the constructor from the first element of the branch collection.
     */
    private final EUssSucursal UssSucursal; 
    
    private EUsuario ListUsuario;
    
    private JScrollPane PaneT;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane2;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JTable tblGridF;
    private JTable tblGridselec;
    private JTextField txtFiltrar;
    
    /**
     * Cell formats for the Excel sheet; createLabel rebuilds them on every export, and the add
     * helpers read them, so createLabel must run before any cell is written.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat totales;
    private WritableCellFormat timesNumber;
    private WritableCellFormat totCab;
    private WritableCellFormat timesTable;
    private WritableCellFormat totCabfecha;
    /**
     * Output path of the jxl workbook; setOutputFile must set it before write is called.
     */
    private String inputFile;
    private WritableCellFormat timesCaption;
    private WritableCellFormat dateFormat;
    private WritableCellFormat totHeder;
    
    
    
    /**
     * Order matters: initComponents creates the tables, cargarCabecera must install ModelFam
     * before listar's worker fills it, and the listener is attached before the first load so later
     * typing reloads the list.
     */
    public frmListaPreciosxMarca() {
        initComponents();
        // Shrinking the internal frame's north pane to zero size hides its title bar, so the
        // jToolBar3 buttons act as the only header.
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) getUI(); 
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); 
        jToolBar3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridF, PaneT);
        format.MetroTableUI(tblGridselec, jScrollPane2);
        cargarCabecera();
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Loads every mark at start; listar runs in the background, so the table fills after the
        // constructor returns.
        listar("");
        cargarCabeceraselect();
        // iterator().next() takes the first session entry and throws NoSuchElementException if the
        // collection is empty, so the frame cannot open without a current branch and user.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next(); 
        ListUsuario = LUsuario.Usuario().iterator().next();
    }
    
    /**
     * Left table columns: 0 is the check box, 1 the mark code used by every comparison, 2 the
     * description and 3 the estado flag, "A" or "I".
     */
    private void cargarCabecera() {
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("estado");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Only the code column is hidden; estado stays visible and shows which rows are already
        // selected.
        Gutil.setOcultarColumnasJTable(tblGridF, new int[]{1});
    }
    
    /**
     * Right table keeps the same indexes as the left one for check box, code and description, so
     * validarTrabajos and getIdFamilia can read column 1 of both models.
     */
    private void cargarCabeceraselect() {
        ModelFams = new ModelClass();
        ModelFams.addColumn("S");
        ModelFams.addColumn("Codigo");
        ModelFams.addColumn("Marca");
        ModelFams.setEditable(0);
        tblGridselec.setModel(ModelFams);
        tblGridselec.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridselec.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridselec.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridselec.getColumnModel().getColumn(2).setPreferredWidth(250);
        Gutil.setOcultarColumnasJTable(tblGridselec, new int[]{1});
    }

    /**
     * Runs the mark search off the event thread and replaces the left table's rows when it
     * finishes.
     */
    private void listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdF;
            private LogMarca LogM;
            private ListTableModel tblM;
            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogM = new LogMarca(format.paramsDatabase()); 
                // The filter matches the text anywhere in the concatenation of long description,
                // short description and id; single quotes are doubled so a typed quote stays
                // inside the SQL literal, e.g. O'Neil becomes O''Neil.
                IdF.setCondicion("where  descripcion_larga || descripcion_corta  || id_marca ilike '%" + condicion.replace("'", "''") + "%'");
                tblM = LogM.Listado(IdF);
                return tblM;
            }            
            @Override
            protected void done() {
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                // Each result row comes in unchecked with status "A"; estado is not recomputed
                // here, so rows already selected read "A" until validarTrabajos runs again.
                Gutil.limpiarDatos(tblGridF, ModelFam);
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    ModelFam.addRow(new Object[]{false, tblM.getValueAt(i, 0), tblM.getValueAt(i, 1), "A"});
                }
            }
        };
        // Registered before execute so that done() of this worker can compare itself with the
        // field; any later call to listar replaces it.
        listarActual = work;
        work.execute();
    }

    /**
     * Copies each checked left row (code and description) to the right table unchecked, then
     * clears every check box on the left whether or not it was copied.
     */
    private void AddSelect() {
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                ModelFams.addRow(new Object[]{false, ModelFam.getValueAt(i, 1), ModelFam.getValueAt(i, 2)});
            }
        }
            for (int j = 0; j < ModelFam.getRowCount(); j++) {
                ModelFam.setValueAt(false, j, 0);
            }
    }
    
    /**
     * Returns true if any checked left row has a code already in the right table, and focuses and
     * selects that row so the user sees the duplicate; with several duplicates the last one found
     * stays selected.
     */
    private boolean validarTrabajos() {
        boolean res = false;
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            if (Boolean.valueOf(ModelFam.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModelFams.getRowCount(); i++) {
                    // The right cell is passed to equals as an Object, so this first pass matches
                    // only when both cells compare equal as strings without trimming.
                    if (ModelFam.getValueAt(j, 1).toString().equals(ModelFams.getValueAt(i, 1))) {
                        res = true;
                        PaneT.requestFocus();
                        tblGridF.requestFocus();
                        tblGridF.changeSelection(j, 0, false, false);
                    }
                }
            }
        }
        // Second pass ignores check boxes and trims both codes: every left row whose code appears
        // in the selection gets "I"; e.g. left codes 5 and 7 with 7 selected marks row 1 only.
        ArrayList dat = new ArrayList();
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            for (int i = 0; i < ModelFams.getRowCount(); i++) {
                if (ModelFam.getValueAt(j, 1).toString().trim().equals(ModelFams.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }
        // Only sets "I" and never resets to "A"; callers that remove rows reset the column
        // themselves first.
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) tblGridF.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 3);
        }
        return res;
    }
    
    /**
     * Removes checked rows from the right table, then rebuilds the estado column from what is
     * left.
     */
    private void QuitarItemT() {
        if (tblGridselec.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelFams.getRowCount(); i++) {
                if (Boolean.valueOf(ModelFams.getValueAt(i, 0).toString())) {
                    dat.add(i);
                }
            }
            // Removes from the highest index down, so deleting a row does not shift the indexes
            // still waiting in the list; e.g. checked rows 1 and 3 are removed as 3 then 1.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridselec.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
            ModelFams.fireTableDataChanged();
            // Resets every row to "A" so the validarTrabajos call below can mark only the codes
            // that are still selected.
            for (int j = 0; j < ModelFam.getRowCount(); j++) {
                ((ModelClass) tblGridF.getModel()).setValueAt("A", j, 3);
            }
        }
        // Also runs when the right table is empty; then no row is marked "I".
        validarTrabajos();
    }
    
    /**
     * Joins the trimmed codes of all right-table rows with commas and no trailing comma, e.g.
     * codes 3, 12 and 40 give "3,12,40"; with no rows it returns an empty string.
     */
    private String getIdFamilia() {
        String cadena = "";
        int totalItem = ModelFams.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena = cadena + ModelFams.getValueAt(i, 1).toString().trim() + ",";
            } else {
                cadena = cadena + ModelFams.getValueAt(i, 1).toString().trim();
            }
        }
        return cadena;
    }
    
    /**
     * Builds the data source for the preview: prices of every product whose mark is in the
     * selection, ordered by mark; on any exception it logs and returns null.
     */
    private ResultSet getResult() {
        ResultSet rs = null;
        try {
            IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(format.paramsDatabase());
            // Casting id_marca to integer expects each selected code to be numeric, and the codes
            // are inserted as-is into the in-list.
            IdFac.setCondicion(" where id_marca::integer in (" + getIdFamilia() + ") order by id_marca");
            rs = LogFac.V_PRECIOSPRODUCTO_r(IdFac);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }
    
     /**
      * Opens its own database connection, fills the report parameters and shows the report viewer
      * with this frame as parent, closing the connection once the viewer call returns.
      */
     private void ValidaImprecion() {   
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        // Company name, tax id and current user are sent as report parameters; the locale fixes
        // number and date formatting in the report to US English.
        parametro.put("empresa", format.getEmpresa()); 
        parametro.put("ruc", format.getRuc()); 
        parametro.put("usuario", ListUsuario.getUsuario());
        parametro.put("REPORT_CONNECTION", con); 
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\ListaPreciosMarca.jasper"); //atributo donde se define la ruta del archivo .jasper
        report.setParameters(parametro);
        // The report reads its rows from the result set of getResult, while the connection
        // parameter stays available to the report as well.
        report.setResult(getResult());
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion(); 
    }
        
    /**
     * Builds the layout: a toolbar on top with preview, Excel and exit, and below it a horizontal
     * box with the mark list, a column of move buttons and the selection table.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
 
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        PaneT = new JScrollPane();
        tblGridF = new JTable();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        txtFiltrar = new JTextField();
        jPanel5 = new JPanel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jPanel4 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridselec = new JTable();
        jToolBar2 = new JToolBar();
        jButton2 = new JButton();
        jToolBar3 = new JToolBar();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();

        setClosable(true);
        setTitle("LISTA DE PRECIOS");
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        jPanel3.setLayout(new BorderLayout());

        // Placeholder model; cargarCabecera replaces it in the constructor.
        tblGridF.setModel(new DefaultTableModel(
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
        PaneT.setViewportView(tblGridF);

        jPanel3.add(PaneT, BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(100, 28));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/edit.png"))); // NOI18N
        jButton1.setText("Seleccionar todos");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);
        jToolBar1.add(txtFiltrar);

        jPanel3.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel1.add(jPanel3);

        jPanel5.setPreferredSize(new Dimension(130, 418));
        // Null layout, so the four move buttons are placed with the fixed bounds given below.
        jPanel5.setLayout(null);

        jButton3.setText(">");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton3);
        jButton3.setBounds(10, 160, 80, 27);

        jButton4.setText(">>");
        jPanel5.add(jButton4);
        jButton4.setBounds(10, 190, 80, 27);

        jButton5.setText("<<");
        jPanel5.add(jButton5);
        jButton5.setBounds(10, 220, 80, 27);

        jButton6.setText("<");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton6);
        jButton6.setBounds(10, 250, 80, 27);

        jPanel1.add(jPanel5);

        jPanel4.setLayout(new BorderLayout());

        // Placeholder model; cargarCabeceraselect replaces it in the constructor.
        tblGridselec.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridselec);

        jPanel4.add(jScrollPane2, BorderLayout.CENTER);

        jToolBar2.setFloatable(false);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jToolBar2.add(jButton2);

        jPanel4.add(jToolBar2, BorderLayout.PAGE_START);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search_page.png"))); // NOI18N
        jButton7.setText("Vista previa");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton7);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton8.setText("Exportar excel");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton8);

        jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton9.setText("Salir                    ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton9);

        getContentPane().add(jToolBar3, BorderLayout.PAGE_START);

        pack();
    }

    /**
     * Adds the checked rows only when none of them is already selected; the second validarTrabajos
     * call, which finds no checks after AddSelect clears them, marks the newly added codes as "I".
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if (!validarTrabajos()) {
            AddSelect();
        }
        validarTrabajos();
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        QuitarItemT();
    }

    /**
     * Preview needs at least one selected mark, since an empty selection would give getIdFamilia
     * an empty in-list.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        if(ModelFams.getRowCount()>0){
            ValidaImprecion();
        }else{
             JOptionPane.showMessageDialog(rootPane,"No existe ningun registro","Alerta",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Hides the frame without disposing it.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
       this.setVisible(false);
    }

    /**
     * Checks every row currently in the left table, which after filtering holds only the matching
     * marks.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            ModelFam.setValueAt(true, i, 0);
        }
    }

    /**
     * Export runs write and then opens the result; any failure is only logged, so the user gets no
     * dialog, and since llama_excel_det comes after write, it is skipped when write throws.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
       try {
            setOutputFile("c:/temp/ventas.xls");
            write();
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmListaPreciosxMarca.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmListaPreciosxMarca.class.getName()).log(Level.SEVERE, null, ex);
        }catch (Exception ex) {
            Logger.getLogger(frmListaPreciosxMarca.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Routes every document change of the filter box to printIt.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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

    /**
     * Attribute-only CHANGE events are ignored; insertions and removals both reload the list, so
     * each keystroke starts a new query.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }
    
    /**
     * Reopens the jxl workbook with POI, puts an auto-filter on the first row (A1:N1) of the sheet
     * at index 1 and saves the result under a second name, which is the file llama_excel_det
     * opens.
     */
    private void LeerArchivo() throws IOException {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The input stream is closed before the output file is written; on an exception
                // the error is logged and rethrown to write.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    /**
     * Rebuilds every cell format field and writes the title block and the column headers of the
     * sheet.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {
        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        DateFormat customDateFormat = new DateFormat("d/m/yy h:mm");
        dateFormat = new WritableCellFormat(customDateFormat);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        //=== totales con negrita
        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        //=== totales con negrita y borde
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);
        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
        
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0));        
        // Fomato de numero
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false); 
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"),9, WritableFont.BOLD, false); 
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setWrap(true);
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,UnderlineStyle.DOUBLE); 
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(14540253));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        numberFormat.setBackground(Colour.YELLOW);
        CellView cv = new CellView();
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD, false);
        timesfeha.setColour(Colour.GREY_25_PERCENT);
        totCabfecha = new WritableCellFormat(timesfeha);
        totCabfecha.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCabfecha.setAlignment(Alignment.CENTRE);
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
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        // Autosize views with the right-aligned header format on columns 3, 7, 9, 10 and 12.
        sheet.setColumnView(9, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(7, cvheader);     
        sheet.setColumnView(10, cvheader);
        sheet.setColumnView(12, cvheader);     
        // Title block in rows 0 to 3: labels right-aligned in merged columns 1 to 2, values
        // left-aligned in merged columns 3 to 9.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0,"REPORTE");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0,"LISTA DE PRECIOS");
        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1,"PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        addLabelLeft(sheet, 3, 1,"2016");
        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2,"RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2,format.getEmpresa() );
        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3,"RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3,format.getRuc());
        // Column headers go in row 6, columns 1 to 9, in the order setExportExcel writes its data.
        sheet.mergeCells(1, 6, 1, 6);
        addLabelHeader(sheet, 1, 6,"CODIGO");
        sheet.mergeCells(2, 6, 2, 6);
        addLabelHeader(sheet, 2, 6,"FAMILIA");
        sheet.mergeCells(3, 6, 3, 6);
        addLabelHeader(sheet, 3, 6,"MARCA");
        sheet.mergeCells(4, 6, 4, 6);
        addLabelHeader(sheet, 4, 6,"PRODUCTO");
        sheet.mergeCells(5, 6, 5, 6);
        addLabelHeader(sheet, 5, 6,"UNIDAD");
        sheet.mergeCells(6, 6, 6, 6);
        addLabelHeader(sheet, 6, 6,"COSTO");
        sheet.mergeCells(7, 8, 7, 8);
        addLabelHeader(sheet, 7, 6,"LISTA1");
        sheet.mergeCells(8, 8, 8, 8);
        addLabelHeader(sheet, 8, 6,"LISTA2");
        sheet.mergeCells(9, 7, 9, 7);
        addLabelHeader(sheet, 9, 6,"LISTA3");
        
        
    }

    /**
     * Queries the prices of the selected marks and writes one row per product, starting at row 7
     * just under the headers.
     */
    private void setExportExcel(WritableSheet sheet) throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        // Unlike getResult, this query has no order by clause, so rows come in the order the query
        // returns them.
        IdFac.setCondicion(" where id_marca::integer in ("+getIdFamilia()+") ");
        ListTableModel data = LogFac.V_PRECIOSPRODUCTO(IdFac);
        // Row counter: result row i goes to sheet row 7 + i, e.g. the third product lands in row
        // 9.
        int k=7;
        for (int i = 0; i < data.getRowCount(); i++) {
            //codigo
            addLabel(sheet, 1, k,data.getValueAt(i,0).toString());
            //familia
            addLabel(sheet, 2, k,data.getValueAt(i,3).toString());
            //Marca
            addLabel(sheet, 3, k,data.getValueAt(i,4).toString());
            //producto
            addLabel(sheet, 4, k,data.getValueAt(i,1).toString());
            //unidad
            addLabel(sheet, 5, k,data.getValueAt(i,5).toString());
            //costo
            addNumber(sheet, 6, k,Double.valueOf(data.getValueAt(i,13).toString()));
            //precio1
            addNumber(sheet, 7, k,Double.valueOf(data.getValueAt(i,7).toString()));
            //precio2
            addNumber(sheet, 8, k,Double.valueOf(data.getValueAt(i, 8).toString()));
            //precio3
            addNumber(sheet, 9, k,Double.valueOf(data.getValueAt(i,9).toString()));
            // Text cells call toString and numeric cells parse it with Double.valueOf, so a null
            // cell or non-numeric text throws and ends the export, which the Excel button handler
            // then logs.
            k++;
        }
    }
    
     
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }
    
    /**
     * Steps in order: create parent folders, create a two-sheet workbook, format and fill sheet 0,
     * write and close it, then let LeerArchivo make the filtered copy; the copy can only be read
     * once close has flushed the first file.
     */
    public void write() throws IOException, WriteException, Exception {
	File file = new File(inputFile);
	// getAbsoluteFile makes sure a relative path still has a parent folder to create.
	file.getAbsoluteFile().getParentFile().mkdirs();
	WorkbookSettings wbSettings = new WorkbookSettings();
	wbSettings.setAutoFilterDisabled(false);	
	wbSettings.setLocale(new Locale("en", "EN"));
	WritableWorkbook workbook = Workbook.createWorkbook(file,wbSettings);
	workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
	WritableSheet excelSheet = workbook.getSheet(0);
	createLabel(excelSheet);
	setExportExcel(excelSheet);
	workbook.write();
	workbook.close();
        LeerArchivo();
    }
    /**
     * Opens the exported copy through the Windows rundll32 file protocol handler, i.e. with the
     * program registered for .xls files; an IOException is only printed.
     */
    public void llama_excel_det(){
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
             } catch (IOException e) {
                 e.printStackTrace();
             }
     }
    
     /**
      * Reloads the left table with the current filter text.
      */
     private void txtChanged() {
       listar(txtFiltrar.getText());
    }
     
      /**
       * Writes a caption cell; unlike the other helpers it passes WriteException up to the caller.
       */
      private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Writes a number in the bordered number format; on WriteException the cell is skipped and the
     * error logged, so the export goes on.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row,
            double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a bordered text cell in the body font; a failing cell is logged and skipped.
     */
    private void addLabel(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, times);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Writes a date in the d/m/yy h:mm format that createLabel sets up.
     */
    private void addFecha(WritableSheet sheet, int column, int row, Date s) {
        try {
            DateTime dateCell = new DateTime(column, row, s,dateFormat);
            sheet.addCell(dateCell);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
        
    /**
     * Right-aligned bold text, used for the labels of the title block.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s){
         try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Left-aligned bold text, used for the values of the title block.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s){
         try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Centered, wrapped, bordered text, used for the column headers in row 6.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s){
         try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
