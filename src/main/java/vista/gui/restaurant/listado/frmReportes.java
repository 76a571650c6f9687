/*
 * Shows a modal dialog where the user picks a date range and one of four sales reports, fetches
 * the rows for that range and opens them in a report preview. The constructor builds the widgets
 * and sets both date pickers to today. Pressing Consultar checks which radio button is selected,
 * runs the matching query method and passes its ResultSet, together with a template path, to
 * ValidaImprecion. Each query method builds a new IdFacturacion filter and a new LogFacturacion
 * from the shared Gutil helper. In the seller code field, F1 opens a seller list and Enter looks
 * up the typed code on a background worker; both set Id_vendedor, which only the
 * documents-by-seller report reads.
 */
package vista.gui.restaurant.listado;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmVisorFacMultiples;

public class frmReportes extends javax.swing.JDialog {

    /**
     * Shared helper that supplies today's date, the company name, RUC and address for report
     * headers, and the database parameters handed to each logic object.
     */
    Gutil format = new Gutil();
    /**
     * Replaced on every query call, so this field and IdFac only hold the filter and logic object
     * of the most recent report.
     */
    private LogFacturacion LogFac;
    private IdFacturacion IdFac;
    /**
     * Seller code for the documents report. It is null until a seller is chosen or looked up, and
     * it keeps its value when the report type changes. Typing in the field without pressing Enter
     * or F1 does not change it.
     */
    private String Id_vendedor;

    public frmReportes(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();


        // Both bounds start on the current day, so running a report at once covers that single
        // day.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());

    }

    
    /**
     * Opens a separate DataSet connection with the Conexion credentials. It puts the header data,
     * the logged-in user, the connection and an en-US locale into a parameter map. It then loads
     * the template with the given ResultSet and shows the preview with this dialog as owner.
     */
    private void ValidaImprecion(String Plantilla,ResultSet resultSet) {
        System.err.println("Plantilla :" + Plantilla);
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // Passed under REPORT_LOCALE, so the template formats its values for en-US whatever the
        // machine's default locale is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);

        // The same connection goes both into the parameter map and straight to Export, so the
        // template receives it both ways.
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(resultSet);
        report.loadReport();
        report.setTitle("Vista previa de documento de venta");
        report.getReporView(this);
        // The connection is closed only after getReporView returns, and only if every earlier step
        // returned normally.
        con.CerrarConexion();
    }


    

    //OBTIENE RANKING DE PRODUCTOS
    private ResultSet getRanking() {
        // The four query methods share one pattern: wrap the two picker dates in DateTime, copy
        // them into a new IdFacturacion as fecha_ini and fecha_fin, and call one LogFacturacion
        // function. This one feeds the RankingProductos template.
        ResultSet rs = null;

        try {
            this.IdFac = new IdFacturacion(); //ingresa en memoria
            LogFac = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
             
            IdFac.setFecha_ini(fec_desde.getDate());
            IdFac.setFecha_fin(fec_hasta.getDate());
 
            
            rs = LogFac.fn_ranking_producto(IdFac);

            return rs;
        } catch (Exception ex) {
            rs = null;
            // Any failure is logged under the frmVisorFacMultiples logger name, and null is
            // returned, which jButton1ActionPerformed passes on to ValidaImprecion unchanged.
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;

        }
    }

    private ResultSet getVentasVendedor() {
        // Same date-range filter with no seller set, sent to fn_ventas_vendor; its rows feed the
        // CantItemsVendedor template.
        ResultSet rs = null;

        try {
            this.IdFac = new IdFacturacion(); //ingresa en memoria
            LogFac = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
             
            IdFac.setFecha_ini(fec_desde.getDate());
            IdFac.setFecha_fin(fec_hasta.getDate());
 
            
            rs = LogFac.fn_ventas_vendor(IdFac);

            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;

        }
    }

    private ResultSet getLiquidacionXmesa() {
        // Same date-range filter, sent to FN_LIQUIDACION_X_MESA for the LiquidacionXmesas
        // template.
        ResultSet rs = null;

        try {
            this.IdFac = new IdFacturacion(); //ingresa en memoria
            LogFac = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
             
            IdFac.setFecha_ini(fec_desde.getDate());
            IdFac.setFecha_fin(fec_hasta.getDate());
 
            
            rs = LogFac.FN_LIQUIDACION_X_MESA(IdFac);

            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;

        }
    }
    
    
    private ResultSet getDocumentosVendedor() {
        // Same date-range filter, plus the current Id_vendedor, which is still null if no seller
        // was ever chosen.
        ResultSet rs = null;

        try {
            this.IdFac = new IdFacturacion(); //ingresa en memoria
            LogFac = new LogFacturacion(format.paramsDatabase());

            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
             
            IdFac.setFecha_ini(fec_desde.getDate());
            IdFac.setFecha_fin(fec_hasta.getDate());
            // This is the only report that filters by seller; Id_vendedor is set through
            // SeccionarVendedor or, when a typed code matches, by the Enter lookup.
            IdFac.setId_vendedor(Id_vendedor);
            
            rs = LogFac.FN_DOCUEMENTOS_POR_VENDEDOR(IdFac);

            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
            return rs;

        }
    }


    //SELECCIONA VENDEDOR
    private void SeccionarVendedor() {
        // Opens the seller list with no owner. Once setVisible returns, the list's idcopersonal
        // and nom_personal overwrite Id_vendedor and both text fields, even if no row was picked.
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.Id_vendedor   =v.idcopersonal;
        txtIdVendedor.setText(v.idcopersonal);
        txtNompersonal.setText(v.nom_personal);
    }

    //BUSCA EL VENDEDOR POR CODIGO; SI NO EXISTE ABRE EL LISTADO
    private void ListarVendedor(final String idpersona) {

        // Runs the person query off the event thread. done() then runs on the event thread and
        // either shows the matching name or falls back to the seller list.
        SwingWorker worker = new SwingWorker<ListTableModel, Void>() {

            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // Single quotes in the code are doubled before it goes inside the SQL literal. For
                // example, A'1 becomes A''1, so the quote does not end the string early.
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' "
                        + "order by id_persona");
                this.LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {

                // Any row means the code exists. Column 2 of the first row is shown as the
                // seller's name, and only then does the typed code become Id_vendedor.
                if (tblPer.getRowCount() > 0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                    Id_vendedor = idpersona;

                } else {
                    // An unknown code opens the list instead, so the user can still pick a seller
                    // from it.
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        worker.execute();
    }

    /**
     * Places every widget by hand with fixed pixel bounds, because the content pane has no layout
     * manager.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        rdbRanking = new javax.swing.JRadioButton();
        rdbDocumentos = new javax.swing.JRadioButton();
        rdbItemsVendedor = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        txtIdVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        // Created last, but added to the same ButtonGroup further down, so it is still one of the
        // four mutually exclusive choices.
        rdbMesas=new javax.swing.JRadioButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(482, 200));
        getContentPane().setLayout(null);
        getContentPane().add(txtFechaDesde);
        txtFechaDesde.setBounds(70, 20, 130, 24);
        getContentPane().add(txtFechaHasta);
        txtFechaHasta.setBounds(210, 20, 130, 24);

        jLabel1.setText("Fecha :");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 20, 101, 24);

        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1);
        jButton1.setBounds(350, 20, 100, 23);

        buttonGroup1.add(rdbRanking);
        // Preselecting the ranking report means one radio button is selected from the start.
        rdbRanking.setSelected(true);
        rdbRanking.setText("Ranking de productos");
        getContentPane().add(rdbRanking);
        rdbRanking.setBounds(60, 60, 150, 23);

        buttonGroup1.add(rdbDocumentos);
        rdbDocumentos.setText("Documentos por vendedor");
        getContentPane().add(rdbDocumentos);
        rdbDocumentos.setBounds(260, 60, 180, 23);

        buttonGroup1.add(rdbItemsVendedor);
        rdbItemsVendedor.setText("Cantidad de Items por vendedor");
        getContentPane().add(rdbItemsVendedor);
        rdbItemsVendedor.setBounds(60, 100, 210, 23);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Vendedor :");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(50, 130, 80, 20);

        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
        });
        getContentPane().add(txtIdVendedor);
        txtIdVendedor.setBounds(140, 130, 80, 20);
        getContentPane().add(txtNompersonal);
        txtNompersonal.setBounds(220, 130, 250, 20);
        
        buttonGroup1.add(rdbMesas);
        rdbMesas.setText("Liquidacion por mesas");
        getContentPane().add(rdbMesas);
        rdbMesas.setBounds(290, 100, 140, 23);
 
        
        pack();
        
        
    }

   

    /**
     * The four checks are independent, but the shared ButtonGroup lets only one be selected, so
     * one report runs per click. For example, with rdbMesas selected, LiquidacionXmesas.jasper is
     * filled from getLiquidacionXmesa. Each template is loaded from an absolute file path.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        String Plantilla = "";
        if (rdbRanking.isSelected()) {
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\restaurante\\RankingProductos.jasper";
            ValidaImprecion(Plantilla, getRanking());
        }
        if (rdbDocumentos.isSelected()) { 
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\restaurante\\DocumentoXvendedor.jasper";
            ValidaImprecion(Plantilla, getDocumentosVendedor());
        }
        if (rdbItemsVendedor.isSelected()) { 
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\restaurante\\CantItemsVendedor.jasper";
            ValidaImprecion(Plantilla, getVentasVendedor());
        }
        if (rdbMesas.isSelected()) { 
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\REPORTES\\LiquidacionXmesas.jasper";
            ValidaImprecion(Plantilla, getLiquidacionXmesa());
        }
    }

    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {

        // F1 always opens the seller list, whatever the field contains.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter with a non-blank code looks it up; Enter on a blank field opens the list
            // instead. Other keys leave Id_vendedor unchanged.
            if (Gutil.isNotBlank(txtIdVendedor.getText())) {
                ListarVendedor(txtIdVendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JRadioButton rdbDocumentos;
    private javax.swing.JRadioButton rdbItemsVendedor;
    private javax.swing.JRadioButton rdbMesas;
    private javax.swing.JRadioButton rdbRanking;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtNompersonal;
  
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed. Otherwise the default look and feel stays,
            // and any exception from setLookAndFeel is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmReportes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmReportes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmReportes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmReportes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // For running alone, the dialog gets a new hidden JFrame as its parent. The window
                // listener exits the JVM when the dialog is closed, on top of the DISPOSE_ON_CLOSE
                // set in initComponents.
                frmReportes dialog = new frmReportes(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
