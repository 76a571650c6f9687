/*
 * Shows a dialog listing the sales documents tied to one pre-sale, and opens a print preview of a
 * chosen document. The constructor's filter string is matched against each document's pre-sale id
 * and branch id joined as text. Listar fetches the matching rows on a background thread into
 * tblFac and copies four visible values plus a hidden status id into the grid. A click on the
 * preview column starts a chain. getConfiguracionPlantilla looks up the template path for the
 * row's transaction, series and voucher type, then getPlantilla, ValidaImprecion and
 * VistaPreviaDetallado open a connection, query the printable data, and fill and show a
 * JasperReports viewer.
 */
package vista.gui.ventas;

import Common.IdSeries;

import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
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
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.JTableHeader;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmDocsxpreventa extends javax.swing.JDialog {

    /**
     * Display model for the grid. Row i here is built from row i of tblFac, so a selected grid row
     * index is also used directly as a tblFac row index.
     */
    private ModelClass ModelCab;
    /**
     * Full listing result, kept after loading because the click handler and getPlantilla read
     * columns 0, 11, 13, 16 and 17, which the grid does not show. It is null until the listing
     * worker's background step has run.
     */
    private ListTableModel tblFac;
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    private IdSistema IdS;
    private LogCommon LogCom;
    private ListTableModel tblPlantilla;
    private IdSeries IdSer;
    /**
     * Template path from the series configuration, or null when no active configuration matched.
     * The template worker sets it just before it calls getPlantilla.
     */
    private String Plantilla;
    /**
     * Branch and document ids of the row being previewed. getPlantilla sets them, and
     * VistaPreviaDetallado uses them to build its print query.
     */
    private String Id_Sucursal;
    private String Id_Facturacion;
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    Gutil format = new Gutil();

   
    public frmDocsxpreventa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
       
    }

    /**
     * Builds the grid, starts the asynchronous listing for filtro and installs the cursor hint.
     * Listar returns at once, so the grid stays empty until the worker's done() fills it on the
     * event thread.
     */
    public frmDocsxpreventa(java.awt.Frame parent, boolean modal,String filtro) {
        super(parent, modal);
        initComponents();
        
        
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153,153,153)));
        this.Cabcera();   
        this.Listar(filtro);
        MetroTableUI();
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Column 3 holds the "Vista previa" text. The hand cursor marks it as the one
                // column that tblGridMouseClicked reacts to.
                if (tblGrid.columnAtPoint(p) == 3) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
                }else{
                     tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
                }

               
            }
        };

      
        tblGrid.addMouseMotionListener(mma);
        
    }

    
    void MetroTableUI(){       
      
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
              
    }
    
    /**
     * Column 4 gets tblFac column 8 and is hidden but stays in the model. The default renderer is
     * built with that same index 4.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nr°.Preventa");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("");
        ModelCab.addColumn("IDESTADO");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(4)); 
        
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{4});
    }

    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. O'Brien
     * becomes O''Brien. A null value becomes the text null.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
    private void Listar(final String filtro) {
        // doInBackground writes the dialog's LogF, IdF and tblFac fields off the event thread.
        // done() then reads tblFac on the event thread after that step has finished.
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                // Compares against the pre-sale id and branch id cast to text and concatenated, so
                // filtro must come in that joined form, e.g. pre-sale 15 at branch 3 is "153".
                IdF.setCondicion(" where id_cotizapreventa::text || id_sucursalpreventa::text = '" + sqlLiteral(filtro) + "'");
                tblFac = LogF.v_listar_cabecera_facturacion(IdF);
                return tblFac;
            }

            @Override
            protected void done() {
                super.done();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblFac.getRowCount(); i++) {

                    // The same fixed HTML snippet is placed in column 3 of every row as the link
                    // text.
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Vista previa<span/></html>";

                    // Grid values come from tblFac columns 2, 1 and 15, then the link text, then
                    // column 8 for the hidden column. A change to the listing query's column order
                    // must be matched here and in tblGridMouseClicked and getPlantilla.
                    ModelCab.addRow(new Object[]{tblFac.getValueAt(i, 2),
                        tblFac.getValueAt(i, 1),
                        tblFac.getValueAt(i, 15),cad_css,tblFac.getValueAt(i, 8) });
                }              
            }

        };
        work.execute();
    }
    /**
     * Runs the series-configuration lookup off the event thread and continues the preview chain
     * from done(). Because done() runs on the event thread, the dialogs that getPlantilla may show
     * appear there.
     */
    private void getConfiguracionPlantilla(final String id_tranzaccion, final String serie, final int comprobante) {
        SwingWorker work = new SwingWorker() {
            
            @Override
            protected ListTableModel doInBackground() {                
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Only configurations with id_estado = 1 match. The int comprobante is appended
                // without quotes; the two strings are quoted after escaping.
                IdSer.setCondicion("where id_tranzaccion='" + sqlLiteral(id_tranzaccion) + "' and id_comprobante ="+comprobante+" and serie='" +sqlLiteral(serie)+"' and  id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
               return tblPlantilla;
            }
            @Override
            protected void done() {
                // Takes column 4 of the first matching configuration as the template path and
                // ignores any further matches. With no match, Plantilla becomes null and
                // VistaPreviaDetallado shows the no-template warning.
                if (tblPlantilla.getRowCount()> 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();  
                    System.err.println("Plantillas :"+Plantilla);
                } else {
                    Plantilla = null;
                }
                getPlantilla();
            }

        };
        work.execute();
    }
    /**
     * Checks for an empty list and for a missing selection before reading the row. The selected
     * grid index is used on tblFac because both hold rows in the same order.
     */
    private void getPlantilla() {
        if (tblFac.getRowCount()> 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                // The key is facturacion id then branch id, with no separator, e.g. 1050 and 2
                // give "10502". VistaPreviaDetallado matches the two ids separately.
                this.Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                this.Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                ValidaImprecion(Id_Facturacion + "" + Id_Sucursal);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro",
                        "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta",
                    JOptionPane.WARNING_MESSAGE);
        }
    }    
    /**
     * Opens a connection from the static Conexion settings for the report fill and closes it once
     * VistaPreviaDetallado returns. A SQLException is logged and no preview appears.
     */
    private void ValidaImprecion(String idfactu) {      
       
      
        try {

            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * nroMovimiento is only printed. The data query is built from the Id_Facturacion and
     * Id_Sucursal fields, which getPlantilla must have set first.
     */
    private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {         
            String master = this.Plantilla;
            System.err.println("Plantilas de Imp :"+this.Plantilla);
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            formater.format(fechac);
            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put("", "");
            parametro.put("fecha", "");
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            System.err.println("Nro de movimiento :" + nroMovimiento);
            // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameters. The
            // connection is available to queries inside the report, and values are formatted for
            // en_US.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            // Matches the two ids as separate text columns, unlike the joined key passed in as
            // nroMovimiento.
            IdF.setCondicion(" where  id_facturacion::text='" + sqlLiteral(Id_Facturacion) + "' and id_sucursal::text='" + sqlLiteral(Id_Sucursal) + "' ");
            rsgFac = LogF.v_impdocventas_r(IdF);
            if (master != null) {
                JasperReport masterReport = null;
                try {

                    File file = new File(master);
                    // A load failure is only printed, and execution goes on to the fill.
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                // The report's fields are read by name from the columns of rsgFac, the print
                // query's result.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsgFac);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // false keeps the application running when the viewer window is closed.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("VISTA PREVIA DE COMPROBANTE DE VENTA");
                // Excluding the viewer from modality lets the user work in it while this dialog,
                // if modal, is still open.
                jviewer.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);

                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada",
                        "Advertencia", JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @SuppressWarnings("unchecked")
   
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTADO DE COMPROBANTES EMITIDOS-POR-PREVENTA");
        setPreferredSize(new java.awt.Dimension(477, 252));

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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Acts only on clicks in column 3. From the selected row of tblFac it reads the voucher type
     * (column 11), series (13) and transaction id (17), then starts the template lookup. The
     * voucher type is parsed with Integer.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {                                     
         Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p) == 3) {
                    int row = tblGrid.getSelectedRow();
                    String tipcomp=tblFac.getValueAt(row, 11).toString();
                    String serie = tblFac.getValueAt(row, 13).toString();
                    String id_tranzaccion = tblFac.getValueAt(row, 17).toString();
                    getConfiguracionPlantilla(id_tranzaccion, serie,Integer.valueOf(tipcomp));
                }
    }                                    

    
    /**
     * Tries the Nimbus look and feel and logs any failure. It then opens the dialog on the event
     * thread and ends the JVM when the window is closed.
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
            java.util.logging.Logger.getLogger(frmDocsxpreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmDocsxpreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmDocsxpreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmDocsxpreventa.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmDocsxpreventa dialog = new frmDocsxpreventa(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;
}
