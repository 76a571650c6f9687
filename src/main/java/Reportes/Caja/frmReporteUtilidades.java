/*
 * Displays a profit report inside an internal frame. The user picks a year and a start and end
 * month, then presses Consultar. A SwingWorker sends those choices and the current store id to
 * LogCaja.FUN_UTILIDADES and gets back a table. On the event thread, that table is copied into a
 * seven-column grid, and columns 2 to 6 are formatted as money. The constructor order matters:
 * initComponents creates the widgets, Cabecera installs the grid model, Periodo builds a year
 * list, and InitTables installs the combo models that Listar later reads.
 */
package Reportes.Caja;

import Common.LMes;
import Common.LPeriodo;

import Components.ComboBox.ComboBoxModel;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;

public class frmReporteUtilidades extends javax.swing.JInternalFrame {
    
    //CLASES
    Gutil format = new Gutil();
    //MODELOS
    private ModelClass Model;
    /**
     * Listar reads the selections from these model objects, not from the combo boxes, so each must
     * be the same object that InitTables passes to setModel.
     */
    private ComboBoxModel cboPeriodo;
    private ComboBoxModel cboMesIni;
    private ComboBoxModel cboMesFin;
    
    
    public frmReporteUtilidades() {
        initComponents();
        // The cast only works while the frame uses a Basic-derived UI; any other UI throws
        // ClassCastException here. Giving the north pane a zero size hides the title bar.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // This must run after initComponents, because Cabecera sets the model and column widths on
        // tblGrid, which is created there.
        Cabecera();
        Periodo();
        InitTables();
    }
    
    private void InitTables(){
        cboMesIni = LMes.CboMes();
        cboMesFin = LMes.CboMes();
        // This replaces the year model that Periodo assigned, so Listar parses the year from this
        // model's selected item.
        cboPeriodo = LPeriodo.Cboperido();
        
        cmbMesIni.setModel(cboMesIni);
        cmbMesFin.setModel(cboMesFin);
        cmbPeriodo.setModel(cboPeriodo);
    }
   
    private void Listar(){
        
       SwingWorker worker = new SwingWorker(){
           
           // The worker fills these fields in doInBackground and reads tblUtils in done. The get()
           // call in done makes the background write visible on the event thread.
           private IdCaja IdC;
           private LogCaja LogC;
           private ListTableModel tblUtils;
           
            // Runs on a worker thread. The selected period and months must have text that
            // Integer.valueOf can parse, or a NumberFormatException ends the task before any rows
            // are loaded and done() shows the error.
            @Override
            protected Object doInBackground() {
                IdC = new IdCaja();
                LogC = new LogCaja(format.paramsDatabase());
                IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                // The year is parsed from the selected item's text, while both months are parsed
                // from getSelectedValue, so month entries may show any label as long as their
                // value parses as an int.
                IdC.setPeriodo(Integer.valueOf(cboPeriodo.getSelectedItem().toString()));
                IdC.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdC.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                tblUtils = LogC.FUN_UTILIDADES(IdC);
                return tblUtils;
            }

            @Override
            protected void done() {
                // get() rethrows any failure from doInBackground, wrapped in an
                // ExecutionException. On failure the grid keeps its previous rows and only the
                // dialog appears.
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmReporteUtilidades.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar las utilidades.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                 // The grid is cleared first so that repeated queries replace rows instead of
                 // adding to them.
                 Model.removeAllRows();
                 // Result columns 0 and 1 are copied as they are. Columns 2 to 6 are turned into
                 // text and passed through FormatMoney. A null in any of those five cells throws a
                 // NullPointerException here, on the event thread, after some rows may already be
                 // added.
                 for (int i=0; i < tblUtils.getRowCount(); i++){  
			Model.addRow(new Object[]{
			    tblUtils.getValueAt(i, 0),
			    tblUtils.getValueAt(i, 1),
			    format.FormatMoney(tblUtils.getValueAt(i, 2).toString()),
			    format.FormatMoney(tblUtils.getValueAt(i, 3).toString()),
			    format.FormatMoney(tblUtils.getValueAt(i, 4).toString()),
			    format.FormatMoney(tblUtils.getValueAt(i, 5).toString()),
			    format.FormatMoney(tblUtils.getValueAt(i, 6).toString())});
		}  
            }
        };
        // execute returns at once. If Consultar is pressed twice, two workers run. Their done
        // calls run one after the other on the event thread, so the grid shows the result of
        // whichever finishes last.
        worker.execute();
    }
    
    /**
     * The order of the seven columns must match the order of values in the addRow call in done.
     * Every column gets a preferred width of 100 except Descripcion, which gets 300.
     */
    private void Cabecera(){
        Model = new ModelClass();
        Model.addColumn("Codigo");
        Model.addColumn("Descripcion");
        Model.addColumn("Imp.Compra");
        Model.addColumn("Imp.Venta");
        Model.addColumn("Utilidad Bruta");
        Model.addColumn("Imp.Gastos");
        Model.addColumn("Utilidad Neta");
       
        // This replaces the four-column placeholder model that initComponents set.
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
    }

    /**
     * Builds the widget tree. The table sits in the center of the frame. The top holds jPanel2,
     * which has the toolbar above and the filter row below.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        cmbPeriodo = new JComboBox<>();
        jLabel2 = new JLabel();
        cmbMesIni = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbMesFin = new JComboBox<>();
        jButton1 = new JButton();
        jToolBar1 = new JToolBar();
        jButton9 = new JButton();
        btnEditar = new JButton();
        jButton5 = new JButton();

        jPanel1.setLayout(new BorderLayout());

        // This placeholder model only exists until Cabecera swaps in the report model during
        // construction.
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

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(644, 70));
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setPreferredSize(new Dimension(660, 40));
        // With a null layout, every child appears only because of its own setBounds call. The
        // controls run left to right at x = 10, 100, 230, 310, 430, 510 and 640.
        jPanel3.setLayout(null);

        jLabel1.setText("Periodo :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(10, 10, 80, 26);

        // These placeholder items are replaced when InitTables calls setModel. The same happens
        // for both month combos.
        cmbPeriodo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbPeriodo);
        cmbPeriodo.setBounds(100, 10, 100, 26);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Desde :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(230, 10, 70, 26);

        cmbMesIni.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesIni);
        cmbMesIni.setBounds(310, 10, 120, 26);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Hasta :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(430, 10, 70, 26);

        cmbMesFin.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMesFin);
        cmbMesFin.setBounds(510, 10, 120, 26);

        jButton1.setText("Consultar");
        // Consultar is the only control that triggers a query. Changing a combo does nothing until
        // it is pressed.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(640, 10, 100, 27);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(SwingConstants.TOP);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        btnEditar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Exportar");
        btnEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(SwingConstants.TOP);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(SwingConstants.TOP);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        // jPanel2 is 70 pixels high: the 30-pixel toolbar at PAGE_START plus the 40-pixel filter
        // panel in the center.
        jPanel2.add(jToolBar1, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }
    
    /**
     * Closes this frame. If a listener vetoes the close, the PropertyVetoException is logged and
     * the frame stays open.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
       try {
           this.setClosed(true);
       } catch (PropertyVetoException ex) {
           Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
       }
    }

    private void jButton9ActionPerformed(ActionEvent evt) {
       
    }

    private void btnEditarActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Each click starts a new query with the combo selections as they are at that moment.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Listar();
    }


    /**
     * Widget fields created in initComponents. The combo fields are raw JComboBox, so setModel
     * accepts the custom ComboBoxModel objects.
     */
    private javax.swing.JButton btnEditar;
    private javax.swing.JComboBox cmbMesFin;
    private javax.swing.JComboBox cmbMesIni;
    private javax.swing.JComboBox cmbPeriodo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;

    /**
     * Builds a year model with entries 2010 through 2020, each pairing the label text with the
     * same int, so "2015" carries 2015.
     */
    private void Periodo(){
        cboPeriodo = new ComboBoxModel();
        cboPeriodo.Add("2010",2010);
        cboPeriodo.Add("2011",2011);
        cboPeriodo.Add("2012",2012);
        cboPeriodo.Add("2013",2013);
        cboPeriodo.Add("2014",2014);
        cboPeriodo.Add("2015",2015);
        cboPeriodo.Add("2016",2016);
        cboPeriodo.Add("2017",2017);
        cboPeriodo.Add("2018",2018);
        cboPeriodo.Add("2019",2019);
        cboPeriodo.Add("2020",2020);
    }
}
