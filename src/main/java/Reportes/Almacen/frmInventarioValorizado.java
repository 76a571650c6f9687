/*
 * Shows a form for building a valued inventory report for chosen product families and previewing
 * it. Typing in the filter field reloads the family grid (ModelFam) on a background worker.
 * Checked rows are copied into the selection grid (ModelFams), and column 4 of the family grid
 * marks already chosen families with "I". On preview, getModel reads the header controls and the
 * comma-joined family codes, loads the query rows into ModelReport, and ValidaImprecion hands
 * those rows and the report parameters to an Export viewer. The constructor must build the three
 * table models before listar or getModel can write into them.
 */
package Reportes.Almacen;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogFamilia;

import util.Gutil;

public class frmInventarioValorizado extends javax.swing.JInternalFrame {
/**
 * Column layout for the report rows; built once by Report() and refilled on each preview by
 * getModel.
 */
private ModelClass ModelReport;
    Gutil format = new Gutil();
       private EUsuario ListUsuario;
        /**
         * Model behind the family grid tblGridF: column 0 is the check flag, 1 the hidden code, 4
         * the "A"/"I" state.
         */
        private ModelClass ModelFam;
        /**
         * The most recently started family query; done() compares itself with this field so only
         * the newest query fills the grid.
         */
        private SwingWorker listarActual;
        /**
         * Model behind the selection grid tblGridselec; its column 1 codes become the family
         * filter sent with the report query.
         */
        private ModelClass ModelFams;
        /**
         * Kept as fields because getModel reads the selected id values from these models, not from
         * the combo boxes.
         */
        private ComboBoxModel cboAlmacen;
        private ComboBoxModel cboMoneda;
        
    
    /** Creates new form frmInventarioValorizado */
    public frmInventarioValorizado() {
        initComponents();
        // A zero preferred size for the north pane hides the internal frame's title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI)getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0,0,0,0,new java.awt.Color(153,153,153)));
        pnlCab.setBorder(javax.swing.BorderFactory.createMatteBorder(0,0,1,0,new java.awt.Color(153,153,153)));
        // Takes the first user from the returned collection; an empty collection would make next()
        // throw NoSuchElementException here.
        ListUsuario= LUsuario.Usuario().iterator().next();
            // cargarCabecera must come before listar(""), because the worker's done() adds rows to
            // ModelFam.
            cargarCabecera();
            Report();
            cargarCabeceraselect();
            listar("");
        format.MetroTableUI(tblGridF, PaneT);
        format.MetroTableUI(tblGridselec, jScrollPane2);
            txtFechaHasta.setDate(format.getDateOfDay());
        // Registered after the first listar(""), so only later edits of the filter text start new
        // queries.
        setJTexFieldChanged_filtrar(txtFiltrar);
        Tablas();
    }
  private void Tablas() {
        cboAlmacen= CargarAlamcen();
        cboMoneda= LMoneda.CboMoneda();
        cmbAlmacen.setModel(cboAlmacen);
        cmbMoneda.setModel(cboMoneda);
    }
    
    /**
     * Keeps only the warehouses whose branch id equals the current store id and adds each as an
     * id/description pair; Integer.valueOf throws NumberFormatException if the store id is not
     * numeric.
     */
    private ComboBoxModel CargarAlamcen() {
       ComboBoxModel cbo = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {

            @Override
            public boolean CompareObject(EAlmacen o) {
                return (o.getId_sucursal() == Integer.valueOf(format.getIdTienda()));
            }
        });
         for (EAlmacen eDocumento : search) {
            cbo.Add(eDocumento.getId_almacen(),eDocumento.getDescalmacen());
        }

        return cbo;
    }
    
      /**
       * Joins the trimmed codes in column 1 of the selection grid with commas and no trailing
       * comma, for example rows "01" and "05" give "01,05"; an empty grid gives "".
       */
      private String getIdFamilia() {
        String cadena="";
        int totalItem=ModelFams.getRowCount();
        for(int i=0; i<totalItem; i++) {
            if(i<totalItem-1)
             cadena = cadena + ModelFams.getValueAt(i,1).toString().trim()+",";
            else
              cadena = cadena + ModelFams.getValueAt(i,1).toString().trim();
        } return cadena;
    }
         private void cargarCabecera() {
        ModelFam = new ModelClass();
        // Column 0 carries Boolean check flags that AddSelect, QuitarItemT and the Seleccionar
        // button read and write.
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("Grupo");
        // State column: "A" for a family not yet selected, "I" for one already in the selection
        // grid; it gets no preferred width below.
        ModelFam.addColumn("estado");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Column 1 is hidden from view but still read through the model, so getValueAt(i, 1) keeps
        // returning the code.
        Gutil.setOcultarColumnasJTable(tblGridF, new int[]{1});
    }
    /**
     * Same first four columns as the family grid, so AddSelect can copy columns 1 to 3 one to one;
     * there is no state column here.
     */
    private void cargarCabeceraselect() {
        ModelFams = new ModelClass();
        ModelFams.addColumn("S");
        ModelFams.addColumn("Codigo");
        ModelFams.addColumn("Familia");
        ModelFams.addColumn("Grupo");
      
        ModelFams.setEditable(0);
        tblGridselec.setModel(ModelFams);
        tblGridselec.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridselec.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridselec.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridselec.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridselec.getColumnModel().getColumn(3).setPreferredWidth(250);
        Gutil.setOcultarColumnasJTable(tblGridselec, new int[]{1});
    }
         
    /**
     * Runs the family query off the event thread; each call starts a new worker and supersedes
     * earlier ones through listarActual.
     */
    private void listar(String condicion) {
        SwingWorker Workes = new SwingWorker() {
            private IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblM;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // quotes are doubled so the filter text stays inside the SQL literal
                IdF.setCondicion("where  descripcion_larga || descripcion_corta || grupo || id_familia ilike '%" + condicion.replace("'", "''") + "%'");
                // The query result is kept in tblM so done(), which runs on the event thread, can
                // copy it into the grid.
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() {
                // Only the most recently started query may fill the grid.
                if (listarActual != this) {
                    return;
                }
                // Clears the grid before refilling, so old check flags and "I" marks are lost and
                // only come back if validarTrabajos runs again.
                Gutil.limpiarDatos(tblGridF, ModelFam);
                for (int i = 0; i < tblM.getRowCount(); i++) {

                    // Source columns 0, 1 and 6 become code, family and group; every row starts
                    // unchecked with state "A".
                    ModelFam.addRow(new Object[]{
                                false,
                                tblM.getValueAt(i, 0),
                                tblM.getValueAt(i, 1),
                                tblM.getValueAt(i, 6),
                                "A",});
                }
            }
        };
        listarActual = Workes;
        Workes.execute();
    }
    
    /**
     * Copies every checked family row to the selection grid, unchecked, and then clears all check
     * flags; it does no duplicate check itself, so callers run validarTrabajos first.
     */
    private void AddSelect() {
     for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                ModelFams.addRow(new Object[]{
                            false,
                            ModelFam.getValueAt(i, 1),
                            ModelFam.getValueAt(i, 2),
                            ModelFam.getValueAt(i, 3)
                });
            }
        }
  
        
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            ModelFam.setValueAt(false, j, 0);
        }
    }
    
  /**
   * Returns true if any checked family row is already in the selection grid and moves the
   * selection and focus to that row; when several match, the last one wins.
   */
  private boolean validarTrabajos() {
        boolean res = false;
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            if (Boolean.valueOf(ModelFam.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModelFams.getRowCount(); i++) {
                    if (ModelFam.getValueAt(j, 1).toString().equals(ModelFams.getValueAt(i, 1))) {
                        res = true;
                        PaneT.requestFocus();
                        tblGridF.requestFocus();
                        tblGridF.changeSelection(j, 0, false, false);
                    }
                }
            }
        }  
        // Second pass, independent of the check flags: collects every family row whose trimmed
        // code appears in the selection grid.
        ArrayList dat = new ArrayList();
        for (int j = 0; j < ModelFam.getRowCount(); j++) {
            for (int i = 0; i < ModelFams.getRowCount(); i++) {
                if (ModelFam.getValueAt(j, 1).toString().trim().equals(ModelFams.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }
        // Sets state "I" on each collected row; it never sets "A" back, so callers that remove
        // selections reset the column first.
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) tblGridF.getModel())
                    .setValueAt("I", Integer.valueOf(dat.get(i).toString()), 4);
        } return res;
    }   
    
    /**
     * Removes the checked rows from the selection grid and then recomputes the state column of the
     * family grid.
     */
    private void QuitarItemT() {
      
        if (tblGridselec.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelFams.getRowCount(); i++) {
                if (Boolean.valueOf(ModelFams.getValueAt(i, 0).toString())) {
                    dat.add(i);
                }
            }
            // Removes from the highest index down so earlier removals do not shift the indices
            // still to be removed; for checked rows 1 and 3, removing 1 first would move old row 3
            // to 2 and delete the wrong row.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridselec.getModel())
                        .removeRow(Integer.valueOf(dat.get(i).toString()));
            } ModelFams.fireTableDataChanged();
            // Resets every family row to "A" so that validarTrabajos, which only sets "I", can
            // mark only the families still selected.
            for (int j = 0; j < ModelFam.getRowCount(); j++) {
                ((ModelClass) tblGridF.getModel())
                        .setValueAt("A", j, 4);
             
            }
          
        }
        // Runs even when the selection grid was empty, so the family grid's check flags also get
        // rechecked against an empty selection.
        validarTrabajos();
    }
        /**
         * Thirteen columns whose order must match source columns 0 to 12 copied in getModel.
         */
        private void Report() {
        ModelReport = new ModelClass();
        ModelReport .addColumn("id_producto");
        ModelReport .addColumn("producto");
        ModelReport .addColumn("grupo");
        ModelReport .addColumn("familia");
        ModelReport .addColumn("almacen");
        ModelReport .addColumn("stock_fisico");
        ModelReport .addColumn("costo_promedio");
       ModelReport.addColumn("costo_total");
       ModelReport.addColumn("codigo");
        ModelReport .addColumn("id_familia");
        ModelReport .addColumn("id_grupo");
        ModelReport .addColumn("id_almacen");
         ModelReport .addColumn("unidad");
       
        
    }

  /**
   * Runs the valued inventory query synchronously on the calling thread and returns the shared
   * ModelReport filled with its rows.
   */
  private ModelClass getModel(){
        IdSistema IdS = new IdSistema();
        LogAlmacen LogAlm = new LogAlmacen(format.paramsDatabase());
         // Stock condition sent as op: 1 for Ninguno, 2 for Stock=0, and 3 otherwise, which is the
         // Stock<0 button of the same group.
         if (rdbNinguno.isSelected()) {
            IdS.setOp(1);
        } else if (rdbCero.isSelected()) {
            IdS.setOp(2);
        } else {
            IdS.setOp(3);
        }
        IdS.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdS.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
        // The comma-joined family codes are sent as the condition; jButton3 ensures the list is
        // not empty before getting here.
        IdS.setCondicion(getIdFamilia());  
          IdS.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdS.setStock_menor_cero(chkStockNegativo.isSelected());
        IdS.setStock_cero(chkSinStock.isSelected());
        // chkIncIgv is selected and disabled in initComponents, so this value is true as long as
        // nothing else changes the box.
        IdS.setInc_igv(chkIncIgv.isSelected());
        DateTime fecha=new DateTime(txtFechaHasta.getDate());
         // If reading the date fails, the error is only logged and the query still runs without a
         // date set.
         try {
            IdS.setFecha(fecha.getDate());
        } catch (Exception ex) {
            Logger.getLogger(frmInventarioValorizado.class.getName()).log(Level.SEVERE, null, ex);
        }
         ListTableModel tblList = LogAlm.list_inventario_valorizado(IdS);
      // Clears the rows of the previous preview so repeated previews do not pile up rows in the
      // shared model.
      ModelReport.removeAllRows();
       
        for (int i = 0; i < tblList.getRowCount(); i++) {
            ModelReport.addRow(new Object[]{
           tblList.getValueAt(i, 0),
                tblList.getValueAt(i, 1),
                tblList.getValueAt(i, 2),
                tblList.getValueAt(i, 3),
                tblList.getValueAt(i, 4),
                tblList.getValueAt(i, 5),
                tblList.getValueAt(i, 6),
                tblList.getValueAt(i, 7),
                tblList.getValueAt(i, 8),
                tblList.getValueAt(i, 9),
                tblList.getValueAt(i, 10),
                tblList.getValueAt(i, 11),
                tblList.getValueAt(i, 12),
                
            });
        
      }     
  return ModelReport;                   
  }
  /**
   * Opens a database connection, fills the report parameters, feeds the rows from getModel to the
   * Export viewer and closes the connection after the viewer is shown.
   */
  private void ValidaImprecion() {
         try {

            String cad = "";
            DateTime fecha=new DateTime(txtFechaHasta.getDate());
            DataSet con;
            con = new DataSet();
            // The DataSet connection is passed both as a report parameter and to the Export
            // object, so it must stay open until the viewer is shown.
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();

        
            Map parametro = new HashMap();
            
             // The en_US locale is given to the report as REPORT_LOCALE, a JasperReports built-in
             // parameter, and sets its number and date formats.
             Locale locale =  new Locale("en", "US");
            Export report = new Export();
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("usuario", ListUsuario.getUsuario());
            parametro.put("fecha", fecha.getDate());
           parametro.put("moneda", cboMoneda.getSelectedItem());
            parametro.put("REPORT_CONNECTION",con);
            parametro.put("REPORT_LOCALE", locale);
          report.setConnection(con.getConecion());
          report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\almacen\\InventarioValorizado.jasper");
          report.setParameters(parametro);
         // getModel runs the inventory query here, while the connection opened above is still
         // open.
         report.setModeldata(getModel());
         report.loadReport();
         report.getReporViewModel(this);
        con.CerrarConexion();
         } catch (Exception ex) {
            Logger.getLogger(frmInventarioValorizado.class.getName()).log(Level.SEVERE, null, ex);
          }
     }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        PaneT = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        jPanel8 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el nombre la familia del producto...!!", 1);
        jButton4 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridselec = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbAlmacen = new javax.swing.JComboBox();
        chkSinStock = new javax.swing.JCheckBox();
        chkStockNegativo = new javax.swing.JCheckBox();
        chkIncIgv = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox();
        jPanel6 = new javax.swing.JPanel();
        rdbCero = new javax.swing.JRadioButton();
        rdbMenorCero = new javax.swing.JRadioButton();
        rdbNinguno = new javax.swing.JRadioButton();
        rdbUltimaCompra = new javax.swing.JRadioButton();
        rdbPromedio = new javax.swing.JRadioButton();
        jToolBar1 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        setTitle("Inventario Valorizado por familia");

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder model from the form designer; cargarCabecera replaces it in the constructor.
        tblGridF.setModel(new javax.swing.table.DefaultTableModel(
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

        jPanel3.add(PaneT, java.awt.BorderLayout.CENTER);

        jPanel8.setPreferredSize(new java.awt.Dimension(448, 30));
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        txtFiltrar.setPreferredSize(new java.awt.Dimension(6, 30));
        jPanel8.add(txtFiltrar);

        jButton4.setText("Seleccionar");
        // Seleccionar has two handlers: a click checks all rows through the action listener, and a
        // double click clears them, because mouseClicked with count 2 fires after the release that
        // triggered the action.
        jButton4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton4MouseClicked(evt);
            }
        });
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton4);

        jPanel3.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel3);

        jPanel4.setPreferredSize(new java.awt.Dimension(170, 263));
        // Null layout: the buttons are placed by the setBounds calls that follow.
        jPanel4.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(10, 80, 120, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete_folder.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(10, 120, 120, 30);

        jPanel1.add(jPanel4);

        jPanel5.setLayout(new java.awt.BorderLayout());

        tblGridselec.setModel(new javax.swing.table.DefaultTableModel(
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

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel5);

        jPanel2.add(jPanel1);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel7.setPreferredSize(new java.awt.Dimension(295, 130));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlCab.setPreferredSize(new java.awt.Dimension(100, 120));
        pnlCab.setLayout(null);
        pnlCab.add(txtFechaHasta);
        txtFechaHasta.setBounds(190, 10, 130, 25);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Hasta de Proceso de kardex : ");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(40, 10, 150, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Almacen :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 70, 80, 26);

        cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbAlmacen);
        cmbAlmacen.setBounds(100, 70, 210, 26);

        chkSinStock.setText("Inc.Sin Stock");
        pnlCab.add(chkSinStock);
        chkSinStock.setBounds(330, 10, 130, 23);

        chkStockNegativo.setText("Inc.Stock negativo");
        pnlCab.add(chkStockNegativo);
        chkStockNegativo.setBounds(460, 10, 130, 23);

        // Selected and disabled, so the user cannot turn off the IGV option sent in getModel.
        chkIncIgv.setSelected(true);
        chkIncIgv.setText("Inc.IGV");
        chkIncIgv.setEnabled(false);
        pnlCab.add(chkIncIgv);
        chkIncIgv.setBounds(610, 10, 90, 23);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Moneda :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(330, 70, 70, 26);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(410, 70, 150, 26);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Condición Stock del reporte"));
        jPanel6.setLayout(null);

        buttonGroup1.add(rdbCero);
        rdbCero.setText("Reporte con Stock=0");
        jPanel6.add(rdbCero);
        rdbCero.setBounds(110, 16, 170, 21);

        buttonGroup1.add(rdbMenorCero);
        rdbMenorCero.setText("Reporte con Stock<0");
        jPanel6.add(rdbMenorCero);
        rdbMenorCero.setBounds(110, 38, 170, 21);

        buttonGroup1.add(rdbNinguno);
        // Ninguno starts selected, so one button of the stock condition group is always selected
        // when getModel reads it.
        rdbNinguno.setSelected(true);
        rdbNinguno.setText("Ninguno ");
        rdbNinguno.setToolTipText("");
        jPanel6.add(rdbNinguno);
        rdbNinguno.setBounds(10, 25, 90, 23);

        pnlCab.add(jPanel6);
        jPanel6.setBounds(710, 0, 310, 65);

        buttonGroup2.add(rdbUltimaCompra);
        rdbUltimaCompra.setText("Valorizar al costo de la ultima compra");
        pnlCab.add(rdbUltimaCompra);
        rdbUltimaCompra.setBounds(240, 40, 230, 23);

        buttonGroup2.add(rdbPromedio);
        rdbPromedio.setText("Valorizar al costo promedio");
        pnlCab.add(rdbPromedio);
        rdbPromedio.setBounds(40, 40, 190, 23);

        jPanel7.add(pnlCab, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton3.setText("Vista previa");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/salir.png"))); // NOI18N
        jButton6.setText("Salir                    ");
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jPanel7.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel7, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>

    /**
     * If any checked family is already selected, the whole batch is refused and focus goes to that
     * row; otherwise the checked rows are added. The second call marks the new rows "I".
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (!validarTrabajos()) {
            AddSelect();
        } validarTrabajos();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
          QuitarItemT();
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
         // At least one selected family is required so getIdFamilia never sends an empty
         // condition.
         if (tblGridselec.getRowCount() > 0) {
           ValidaImprecion();
         } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione al menos un registro para realizar este proceso!", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // setClosed can be vetoed by a VetoableChangeListener; the PropertyVetoException is
            // then logged and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmInventarioValorizado.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Checks every row currently in the family grid, which after filtering means only the rows
        // that match the filter.
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            ModelFam.setValueAt(true, i, 0);
        }
    }

    private void jButton4MouseClicked(java.awt.event.MouseEvent evt) {
        // Only the second click of a double click clears the flags; a single click is handled by
        // the action listener.
        if (evt.getClickCount() == 2) {
            for (int i = 0; i < ModelFam.getRowCount(); i++) {
                ModelFam.setValueAt(false, i, 0);
            }
        }
    }

    private javax.swing.JScrollPane PaneT;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox chkIncIgv;
    private javax.swing.JCheckBox chkSinStock;
    private javax.swing.JCheckBox chkStockNegativo;
    private javax.swing.JComboBox cmbAlmacen;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JRadioButton rdbCero;
    private javax.swing.JRadioButton rdbMenorCero;
    private javax.swing.JRadioButton rdbNinguno;
    private javax.swing.JRadioButton rdbPromedio;
    private javax.swing.JRadioButton rdbUltimaCompra;
    private javax.swing.JTable tblGridF;
    private javax.swing.JTable tblGridselec;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration

    private void setJTexFieldChanged_filtrar(JTextField txt) {
    // All three callbacks go to printIt, which decides by event type which edits start a query.
    DocumentListener documentListener = new DocumentListener() {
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
    }
  };
  txt.getDocument().addDocumentListener(documentListener);
}
  /**
   * Attribute-only CHANGE events are ignored, and insert and remove events both start a query;
   * replacing the whole text fires a remove and an insert, which starts two queries, and
   * listarActual keeps only the last.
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
   * Reads the full current text rather than the edited fragment, so every query filters on what
   * the field shows.
   */
  private void txtChanged() {
        listar(txtFiltrar.getText());
    }
}
