package Reportes.compras;

import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogFamilia;

import util.Gutil;

public class frmFacturasCompra extends javax.swing.JInternalFrame {

    /**
     * Grid model behind tblGridF. Column 0 holds the checked flag and column 1 the family code,
     * and getIdFamilia reads rows by those two indices.
     */
    private ModelClass ModelFam;
    Gutil format = new Gutil();
    private IdCompra IdC;
    private LogCompra LogC;
    /**
     * The listing worker started last. listar writes it before execute(), and each worker's done()
     * compares itself against it.
     */
    private SwingWorker ultimoListado;

    public frmFacturasCompra() {
        // initComponents must run first, because every later step uses the components it creates.
        initComponents();
        cargarCabecera();
        // Setting the north pane's preferred size to 0x0 collapses the internal frame's title bar,
        // so the blue jPanel1 header serves as the visible title.
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridF, jScrollPane1);

        // Both dates start at today, so a preview with the default Entre fechas choice covers only
        // the current day.
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());

        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // An empty filter gives the pattern '%%', which loads every family whose concatenated
        // columns are not null.
        listar("");
        // Only edits to txtFiltro made after this point reload the grid.
        setJTexFieldChanged(txtFiltro);

        // The Detallado and Resumido choices are hidden, and neither getResult nor ValidaImprecion
        // reads them.
        rdbDetallado.setVisible(false);
        rdbresumido.setVisible(false);
    }

    /**
     * Fixes the five grid columns whose indices listar and getIdFamilia depend on. The estado
     * column gets no preferred width and is filled with "A" on each load.
     */
    private void cargarCabecera() {
        ModelFam = new ModelClass();
        ModelFam.addColumn("S");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Familia");
        ModelFam.addColumn("Grupo");
        ModelFam.addColumn("estado");
        ModelFam.setEditable(0);
        tblGridF.setModel(ModelFam);
        tblGridF.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
    }

    /**
     * Runs the family query off the event dispatch thread. Its done() then copies the result into
     * ModelFam, unless a newer call has started a worker since.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            // These are worker fields, not locals, so that done() can read the table that
            // doInBackground stored in tblM.
            private IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblM;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // Quotes are doubled so the filter text stays inside the SQL literal
                IdF.setCondicion("where  descripcion_larga || descripcion_corta || grupo || id_familia ilike '%" + String.valueOf(condicion).replace("'", "''") + "%' order by grupo asc");
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() {
                // A superseded worker returns here even if its query succeeded, so older results
                // never overwrite newer ones.
                if (this != ultimoListado) {
                    return;
                }
                try {
                    get();
                } catch (Exception ex) {
                    // get() rethrows a failure from doInBackground. It is logged and the grid is
                    // left as it was.
                    Logger.getLogger(frmFacturasCompra.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                format.limpiarDatos(tblGridF, ModelFam);
                // tblM is read only after get() has confirmed that doInBackground returned
                // normally.
                for (int i = 0; i < tblM.getRowCount(); i++) {                    
                    // Source columns 0, 1 and 6 of the listing become Codigo, Familia and Grupo.
                    // Each row starts unchecked, so checks must be made again after the filter
                    // changes the list.
                    ModelFam.addRow(new Object[]{
                        false,
                        tblM.getValueAt(i, 0),
                        tblM.getValueAt(i, 1),
                        tblM.getValueAt(i, 6),
                        "A"
                    });
                }
            }
        };
        // Every keystroke starts a separate worker. Their done() calls can finish in any order, so
        // only the latest one started updates the grid.
        ultimoListado = work;
        work.execute();

    }

    // Builds a quoted, comma-separated list of the codes of the checked families
    private String getIdFamilia() {
        // With no family checked, the result is NULL, which matches no row. With codes A1 and B'2
        // checked, it is 'A1','B''2': each code is trimmed, its quotes doubled, and the codes are
        // joined by ',' inside the outer quotes.
        String cadena = "'";

        // Indices of the checked rows, in grid order, boxed as Integer.
        ArrayList dat = new ArrayList();
        int totalItem = 0;

        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            // A row counts as checked only when its column 0 text is "true", in any case. The cell
            // must not be null, since toString() is called on it.
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }
        totalItem = dat.size();
        if (totalItem == 0) {
            cadena = "NULL";
        }
        // Every code except the last is followed by the ',' separator, and the last one gets only
        // the closing quote.
        for (int i = 0; i < totalItem; i++) {
            if (i < (totalItem - 1)) {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim().replace("'", "''") + "','";
            } else {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim().replace("'", "''") + "'";
            }
        }
        System.err.println("Cadena : " + cadena);
        return cadena;
    }

    /**
     * Returns the purchases query result for the checked families. It returns null when building
     * the condition or running the query throws, and the exception is logged.
     */
    private ResultSet getResult() {
        ResultSet rs = null;
        try {
            IdC = new IdCompra();
            LogC = new LogCompra(format.paramsDatabase());
            // The chosen dates are wrapped in DateTime, and the text from its getDate() is
            // inserted between quotes in the SQL condition.
            DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
            DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());

            System.err.println(": " + getIdFamilia());
            if (rdbTodos.isSelected()) {
                IdC.setCondicion(" where id_familia in (" + getIdFamilia() + ") ");
                rs = LogC.v_compras_por_familia_series_r(IdC);
            } else {
                // Both bounds are inclusive, and fecha::date drops the time of day. With desde and
                // hasta both on the same day, every purchase made at any hour of that day matches.
                IdC.setCondicion(" where fecha::date>='" + fec_desde.getDate() + "' and fecha::date<='" + fec_hasta.getDate() + "' and id_familia in (" + getIdFamilia() + ") ");
                rs = LogC.v_compras_por_familia_series_r(IdC);
            }

        } catch (Exception ex) {
            // Leaves rs null, and ValidaImprecion then hands that null to the report as its
            // result.
            rs = null;
            Logger.getLogger(frmFacturasCompra.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Builds and shows the report in a fixed order: connect, set the parameters, attach the
     * result, load, show, then close the connection.
     */
    private void ValidaImprecion() {
        DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
        DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
        DataSet con = new DataSet();
        // Connection settings come from Conexion's static fields.
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        // The en_US locale goes to the report as REPORT_LOCALE and controls how it formats numbers
        // and dates.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        if (rdbTodos.isSelected()) {
            parametro.put("filtro", "-");
        } else {
            try {                
                // If reading a date throws, the error is logged and "filtro" stays unset in the
                // map.
                parametro.put("filtro", "Desde : " + fec_desde.getDate() + " Hasta: " + fec_hasta.getDate());
            } catch (Exception ex) {
                Logger.getLogger(frmFacturasCompra.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The DataSet itself goes into the map under REPORT_CONNECTION, while setConnection on the
        // next line passes the JDBC connection it holds.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\compras\\ComprasPorFamiliaIncSerie.jasper");
        report.setParameters(parametro);
        // getResult runs its own query here, so the grid's current checks and the current dates
        // decide the rows.
        report.setResult(getResult());
        report.loadReport();
        report.getReporView(this);
        // Runs only after loadReport and getReporView have returned.
        con.CerrarConexion();

    }

    /**
     * Builds the frame layout. pnlCab, jPanel4, jPanel6 and jPanel8 use null layouts, so each
     * child is positioned by its setBounds call.
     */
    @SuppressWarnings("unchecked")
                          private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        rdbTodos = new javax.swing.JRadioButton();
        rdbEntreFecha = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        rdbresumido = new javax.swing.JRadioButton();
        rdbDetallado = new javax.swing.JRadioButton();
        jCheckBox1 = new javax.swing.JCheckBox();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridF = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        btnPreview = new javax.swing.JButton();
        btnExportar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtFiltro = new javax.swing.JTextField();
        jCheckBox2 = new javax.swing.JCheckBox();

        setTitle("Facturas de compra por familia");
        setPreferredSize(new java.awt.Dimension(565, 500));

        jPanel1.setBackground(new java.awt.Color(0, 120, 215));
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Facturas de Compra por familia");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlCab.setBackground(new java.awt.Color(255, 255, 255));
        pnlCab.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlCab.setPreferredSize(new java.awt.Dimension(510, 70));
        pnlCab.setLayout(null);

        rdbTodos.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbTodos);
        rdbTodos.setText("Todos");
        pnlCab.add(rdbTodos);
        rdbTodos.setBounds(10, 10, 90, 23);

        rdbEntreFecha.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rdbEntreFecha);
        rdbEntreFecha.setSelected(true);
        rdbEntreFecha.setText("Entre fechas");
        pnlCab.add(rdbEntreFecha);
        rdbEntreFecha.setBounds(10, 40, 150, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Desde :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(160, 30, 50, 30);
        pnlCab.add(txtFechaDesde);
        txtFechaDesde.setBounds(210, 30, 120, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Hasta :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(330, 30, 50, 30);
        pnlCab.add(txtFechaHasta);
        txtFechaHasta.setBounds(380, 30, 110, 30);
        pnlCab.add(jTextField1);
        jTextField1.setBounds(210, 5, 280, 20);

        jLabel4.setText("Documentos validos");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(104, 10, 100, 14);

        jPanel7.add(pnlCab, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel4.setLayout(null);

        rdbresumido.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbresumido);
        rdbresumido.setText("Resumido");
        jPanel4.add(rdbresumido);
        rdbresumido.setBounds(150, 10, 130, 23);

        rdbDetallado.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(rdbDetallado);
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Detallado");
        jPanel4.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 120, 23);

        jCheckBox1.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBox1.setText("Inc. Series Producto");
        jPanel4.add(jCheckBox1);
        jCheckBox1.setBounds(320, 10, 150, 23);

        jPanel7.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // This placeholder model is replaced, because the constructor calls cargarCabecera right
        // after initComponents.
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
        jScrollPane1.setViewportView(tblGridF);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(549, 50));
        jPanel6.setLayout(null);

        btnPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Preview_32x32.png"))); // NOI18N
        btnPreview.setText("Vista Previa");
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });
        jPanel6.add(btnPreview);
        btnPreview.setBounds(20, 5, 130, 40);

        btnExportar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Excel32.png"))); // NOI18N
        btnExportar.setText("Exportar");
        jPanel6.add(btnExportar);
        btnExportar.setBounds(160, 5, 120, 40);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel6.add(btnSalir);
        btnSalir.setBounds(290, 5, 130, 40);

        jPanel5.add(jPanel6, java.awt.BorderLayout.PAGE_END);

        jPanel8.setPreferredSize(new java.awt.Dimension(549, 40));
        jPanel8.setLayout(null);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Familia :");
        jPanel8.add(jLabel6);
        jLabel6.setBounds(10, 5, 80, 26);
        jPanel8.add(txtFiltro);
        txtFiltro.setBounds(100, 5, 250, 26);

        jCheckBox2.setText("Seleccionar todos ");
        jPanel8.add(jCheckBox2);
        jCheckBox2.setBounds(370, 5, 160, 26);

        jPanel5.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The preview reads the current checks and dates at click time, not any state saved from an
     * earlier preview.
     */
    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviewActionPerformed
        ValidaImprecion();
    }//GEN-LAST:event_btnPreviewActionPerformed

    /**
     * A registered vetoable listener can refuse to close the frame. The PropertyVetoException is
     * then logged and the frame stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
         try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmFacturasCompra.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Registers one listener that sends every document event of txt to printIt.
     */
    private void setJTexFieldChanged(final javax.swing.JTextField txt) {

        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

        };
        txt.getDocument().addDocumentListener(documentListener);

    }

    /**
     * Attribute-only CHANGE events are ignored, and insertions and removals reload the grid. A
     * single setText on a non-empty field fires a removal and then an insertion, which starts two
     * workers. Only the second one, whose filter is the new text, updates the grid.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();

        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {            
            Listar();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            Listar();
        }

    }

    /**
     * Reads the field's text when the event fires, so each worker runs with the filter as it stood
     * after that edit.
     */
    private void Listar() {
        listar(txtFiltro.getText());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JRadioButton rdbDetallado;
    private javax.swing.JRadioButton rdbEntreFecha;
    /**
     * Decides whether getResult and ValidaImprecion use the date range.
     */
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbresumido;
    private javax.swing.JTable tblGridF;
    /**
     * Read by getResult for the lower date bound and by ValidaImprecion for the filter caption.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    /**
     * Upper date bound, inclusive, read the same way as txtFechaDesde.
     */
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    /**
     * Each insertion or removal in this field starts a new listing worker through printIt.
     */
    private javax.swing.JTextField txtFiltro;
    // End of variables declaration//GEN-END:variables
}
