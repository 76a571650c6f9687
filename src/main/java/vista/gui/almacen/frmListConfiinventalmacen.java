/*
 * Lists a company's inventory counts in an internal frame and drives actions on the selected one:
 * creating or editing it, opening its documents, closing it, and previewing a consolidated count
 * report. The constructor builds the widgets, hides the title bar, installs a four-column model
 * and starts listar(). listar() loads the rows on a SwingWorker thread into tblInventario and
 * copies the first four columns into the grid. tblInventario is shared state: the row actions read
 * it by the grid's selected row index, taking column 4 as the inventory id and column 5 as the
 * warehouse id, so the grid and the backing model must keep the same row order. Escape hides the
 * frame through a custom root pane.
 */
package vista.gui.almacen;

import Components.JTextFieldHint;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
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
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;
import vista.gui.ventas.frmTpvProductos;

public class frmListConfiinventalmacen extends javax.swing.JInternalFrame {
    private ModelClass ModelCab;
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    /**
     * Full result of LogAlmacen.v_inventario, including columns the grid does not show; indexes 4
     * (inventory id) and 5 (warehouse id) are read by the row actions through the grid's selected
     * row.
     */
    private ListTableModel tblInventario;
    /**
     * Path of the compiled report template, set each time VistaPreviaDetallado runs.
     */
    private String orden;
    private IdSistema   IdS;
    /**
     * Rows for the consolidated report, consumed by the JRResultSetDataSource when the report is
     * filled.
     */
    private  ResultSet resultInventario;
    private JasperPrint jasperPrint;
    /**
     * Shared helper for the database parameters, the current company id and the table styling.
     */
    Gutil format=new Gutil();
    /** Creates new form */
    public frmListConfiinventalmacen() {
        // Must run first: tblGrid and the other widgets only exist after initComponents.
        initComponents();
        /* QUITAMOS LA BARRA DE TITULO */
        BasicInternalFrameUI ui = (BasicInternalFrameUI)this.getUI();
        // A zero preferred size on the north pane hides the internal frame's title bar, so the
        // frame is closed with the Salir button or hidden with Escape.
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        // One-pixel gray line on the left edge only, in place of the default frame border.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153,153,153)));
        /*  MODEL Y ALINEAMIENTO DE LAS COLUMNAS*/
        cabecera();
        /*MODELO PERSONALIZADO*/
        format.MetroTableUI(tblGrid, jScrollPane1);
        //ALMACEN
        listar();
    }
  
    /**
     * Replaces the form editor's placeholder model with an empty four-column model; ModelCab is
     * the model that listar() later clears and fills.
     */
    private void cabecera(){
        ModelCab=new ModelClass();
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Descripción del inventario");
        ModelCab.addColumn("Almacen");
        ModelCab.addColumn("Estado");       
        tblGrid.setModel(ModelCab);     
    }
    private void listar() {
        // The query runs in the background so it does not block the event thread; done() then runs
        // on the event thread and is the only place the grid is touched.
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdAlm=new IdAlmacen();
                LogAlm=new LogAlmacen(format.paramsDatabase());                
                // Restricts the list to the company id returned by format.getIdEmpresa().
                IdAlm.setCondicion(" where id_empresa="+format.getIdEmpresa()+"");
                tblInventario=LogAlm.v_inventario(IdAlm);
                return tblInventario;
            }
            @Override
            protected void done() {
                super.done();
                // Clears the old rows first so repeated calls, such as after the new or edit
                // dialogs, do not duplicate entries.
                TableModel.Gutil.limpiarDatos(tblGrid, ModelCab);
                // Copies only columns 0 to 3, so row i of the grid matches row i of tblInventario;
                // selecting grid row 2 later reads the ids from tblInventario row 2.
                for (int i = 0; i < tblInventario.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                                tblInventario.getValueAt(i, 0),
                                tblInventario.getValueAt(i, 1),
                                tblInventario.getValueAt(i, 2),
                                tblInventario.getValueAt(i, 3),                                
                                });                               
                }
            }
        };
        worker.execute();
    }
    /**
     * Opens a fresh connection from the Conexion settings, passes it to the report preview with
     * visibility on, and closes it once the viewer has been filled and shown; idfactu only reaches
     * the preview's log line.
     */
    private void ValidaImprecion(String idfactu){
        try {
            DataSet con=new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            this.VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    /**
     * Fills the consolidated inventory report for the selected row and shows it in a JasperViewer
     * when tr is true. Data comes from LogAlmacen.v_consolidadoinv_r, filtered by the row's
     * inventory id (column 4) and warehouse id (column 5). The connection passed in also goes to
     * the report through REPORT_CONNECTION. A row must be selected, since its index is used
     * directly.
     */
    private void VistaPreviaDetallado(boolean tr,String nroMovimiento,Connection con) throws SQLException{
        try {
            //ORDEN DE LA IMPRESION......
            this.orden="D:\\Sistemas\\grifo\\platillas\\Inventarios\\ConsolidarTomaInventario.jasper";
            String master=orden;
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            formater.format(fechac);
            Map parametro = new HashMap();
            // PARAMETROS PARA PONER EL TILDE..?
            Locale locale = new Locale("es", "US");
            parametro.put(JRParameter.REPORT_LOCALE, locale);
            parametro.put("", "");
            // Logged-in user name from the login form, passed as the report parameter usuario.
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
            System.err.println("Nro de movimiento :"+nroMovimiento);
            parametro.put(JRParameter.REPORT_CONNECTION, con);
            IdS=new IdSistema();
            LogAlm=new LogAlmacen(format.paramsDatabase());
            int row=tblGrid.getSelectedRow();
            // For a selected row whose column 4 holds 7 and column 5 holds 2, the condition
            // becomes "where id_inventario=7 and  id_almacen=2".
            IdS.setCondicion("where id_inventario="+tblInventario.getValueAt(row, 4)+" and  id_almacen="+tblInventario.getValueAt(row, 5)+"");
            resultInventario=LogAlm.v_consolidadoinv_r(IdS) ;
            if(master!=null){
                JasperReport masterReport = null;
                try {                        
                    // ruta del objeto ...!
                    File file = new File(master);
                    // Loads the compiled template through the project's Export helper; a load
                    // error is only printed here.
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }      
                // creo el datasource
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(resultInventario);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // Passing false keeps the application running when the viewer window is closed.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                // Excluding the viewer from application modality keeps the preview usable while a
                // modal dialog is open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);                        
                jviewer.setVisible(tr);
            }else{
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n"
                        + " no tiene ninguna plantilla de impresion asignada", "Advertencia",JOptionPane.WARNING_MESSAGE );                    
            }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Closes the selected inventory. It builds the key from column 5 (warehouse) and column 4
     * (inventory) of tblInventario and asks LogAlmacen.CloseInventarioAlmacen to close it. It then
     * shows the returned array in a message box, where JOptionPane puts each element on its own
     * line. The grid is not reloaded afterward.
     */
    private void CerrarInventario(){  
       int row=tblGrid.getSelectedRow();
       IdAlm= new IdAlmacen();
       LogAlm=new LogAlmacen(format.paramsDatabase());
       IdAlm.setId_almacen(Integer.valueOf(tblInventario.getValueAt(row, 5).toString()));
       IdAlm.setId_inventario(Integer.valueOf(tblInventario.getValueAt(row, 4).toString()));
       Object obj[]=LogAlm.CloseInventarioAlmacen(IdAlm);
       JOptionPane.showMessageDialog(rootPane, obj);
    }
    /** This method is called from within the constructor to  initialize the form. WARNING: Do NOT modify this code. The content of
    *  this method is always regenerated by the Form Editor.*/
    private void initComponents() {
        jToolBar1 = new JToolBar();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        jButton7 = new JButton();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        // Search field drawn with an icon and placeholder text by JTextFieldHint.
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("NUEVO");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);
        btnEditar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/document-edit.png"))); // NOI18N
        btnEditar.setText("Modificar");
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);
        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        jButton7.setText("Doc.Inventario");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        jButton1.setText("Cerrrar Inventario");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);
        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        jButton2.setText("Consolidar Inventario");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);
        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);
        // The toolbar runs across the top; the panel with the search field and the table fills the
        // center.
        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());
        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));
        jPanel6.setPreferredSize(new Dimension(400, 20));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(txtFiltrar, BorderLayout.CENTER);
        jPanel5.add(jPanel6);
        jPanel2.add(jPanel5, BorderLayout.PAGE_START);
        // Placeholder model from the form editor; cabecera() replaces it right after construction.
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
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        pack();
    }

    /**
     * Opens the new-inventory dialog and reloads the list after show() returns, so a saved
     * inventory can appear in the grid.
     */
    private void btnNuevoActionPerformed(ActionEvent evt) {
        frmNewInventario f= new frmNewInventario(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.show();
        listar();
    }
    private void btnEditarActionPerformed(ActionEvent evt) {
        // Passes the selected row index together with the whole tblInventario, so the dialog gets
        // that row's data, including the columns the grid does not show.
        frmNewInventario f= new frmNewInventario(null, true, tblGrid.getSelectedRow(), tblInventario);
        f.pack();
        f.setLocationRelativeTo(this);
        f.show();
        listar();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            // Closes the frame; if a listener vetoes the close, setClosed throws and the exception
            // is only logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        // Opens the inventory documents dialog for the selected row; unlike new and edit, the list
        // is not reloaded afterward.
        frmNewDocinventario f= new frmNewDocinventario(null, true, tblGrid.getSelectedRow(), tblInventario,1);
        f.pack();
        f.setLocationRelativeTo(this);
        f.show();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        this.CerrarInventario();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Consolidate button: opens and shows the consolidated report for the selected row.
        this.ValidaImprecion("");
    }

    private void tblGridMouseClicked(MouseEvent evt) {

    }

    /**
     * JInternalFrame builds its root pane through this method during construction, so the Escape
     * binding exists before initComponents runs.
     */
    @Override
    protected JRootPane createRootPane() {
        //METODO PARA CERRAR CON LA TECLA ESC
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame, which keeps its state, while the Salir button
                // closes it.
                frmListConfiinventalmacen.this.setVisible(false);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work even while the table or the search field holds
        // focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    private JButton btnEditar;
    private JButton btnNuevo;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton7;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTextField txtFiltrar;
}
