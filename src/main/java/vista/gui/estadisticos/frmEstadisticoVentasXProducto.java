/*
 * Shows an internal frame that lists product families in a checkbox table and refills it from the
 * database each time the family filter text changes. The constructor builds the layout, hides the
 * title bar, sets both date pickers to today, installs the five-column model, runs a first query
 * with the empty filter, and then attaches the document listener. Typing goes through printIt and
 * Listar into listar, which queries on a SwingWorker thread and fills ModelFam in done(). The
 * shared counter consulta lets a finished query tell whether a newer one has started. getIdFamilia
 * reads the checkbox column back into a quoted list of family codes.
 */
package vista.gui.estadisticos;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogFamilia;

import util.Gutil;

/**
 * Internal frame whose family table is driven by the filter field; the date, radio and export
 * controls are laid out but not read by the shown methods.
 */
public class frmEstadisticoVentasXProducto extends javax.swing.JInternalFrame {

    /**
     * Model shown in tblGridF; cargarCabecera creates it and each current query's done() clears it
     * and appends rows.
     */
    private ModelClass ModelFam;
    /**
     * Count of queries started so far; listar increments it and done() compares against it.
     */
    private int consulta;
    /**
     * Helper used here for table styling, today's date and the database connection parameters.
     */
    Gutil format = new Gutil();

    /**
     * Creates new form
     */
    public frmEstadisticoVentasXProducto() {
        initComponents();
        // Shrinking the north pane to 0x0 removes the title bar, so btnSalir's handler is the
        // close action this frame provides.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridF, jScrollPane1);
        txtFechaDesde.setDate(format.getDateOfDay());
        txtFechaHasta.setDate(format.getDateOfDay());
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        // Must run before rows arrive, because done() writes into ModelFam and would fail on a
        // null model.
        cargarCabecera();
        listar(txtFiltro.getText());
        // Attached after the first listar call, so building the frame starts exactly one query.
        setJTexFieldChanged(txtFiltro);
    }

    /**
     * Replaces the placeholder model from initComponents with five columns; column 0 holds the
     * Boolean checkbox that getIdFamilia reads, column 1 the code it collects.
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
        tblGridF.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridF.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridF.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridF.getColumnModel().getColumn(2).setPreferredWidth(250);
        // Only the first four columns get preferred widths; "estado" keeps the default and
        // auto-resize shares out the rest.
        tblGridF.getColumnModel().getColumn(3).setPreferredWidth(250);
    }

    private void listar(String condicion) {
        // Each call starts an independent worker; only the latest one started fills the table.
        final int n = ++consulta;
        SwingWorker work = new SwingWorker() {
            private IdSistema IdF;
            private LogFamilia LogF;
            private ListTableModel tblM;

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // backslashes and quotes are escaped so the filter text stays inside the SQL literal
                IdF.setCondicion("where  descripcion_larga || descripcion_corta || grupo || id_familia ilike E'%" + condicion.replace("\\", "\\\\").replace("'", "''") + "%' order by grupo asc");
                tblM = LogF.Listado(IdF);
                return tblM;
            }

            @Override
            protected void done() {
                // Stale result: a newer query has started, so this one must not overwrite the
                // table.
                if (n != consulta) {
                    return;
                }
                // get() rethrows any exception from doInBackground wrapped in an
                // ExecutionException; it is logged and the old rows stay.
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmEstadisticoVentasXProducto.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Clearing first keeps rows from piling up across successive queries.
                Gutil.limpiarDatos(tblGridF, ModelFam);
                // If doInBackground threw, get() above reported it and the table was left as it
                // was, so tblM is set when this loop runs.
                for (int i = 0; i < tblM.getRowCount(); i++) {
                    // Listing columns 0, 1 and 6 map to Codigo, Familia and Grupo; each row starts
                    // unchecked with estado fixed to "A".
                    ModelFam.addRow(new Object[]{false, tblM.getValueAt(i, 0), tblM.getValueAt(i, 1), tblM.getValueAt(i, 6), "A"});
                }
            }
        };
        work.execute();
    }

    /**
     * Builds a SQL-style list from the checked rows: with codes "01" and "05" checked it returns
     * '01','05'; with none checked it returns a single quote.
     */
    private String getIdFamilia() {
        String cadena = "'";
        ArrayList dat = new ArrayList();
        int totalItem = 0;
        // First pass records the indexes of checked rows; toString on column 0 assumes it is never
        // null, which holds for rows added by done().
        for (int i = 0; i < ModelFam.getRowCount(); i++) {
            if (Boolean.valueOf(ModelFam.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }
        totalItem = dat.size();
        for (int i = 0; i < totalItem; i++) {
            // Every code but the last is followed by "','" and the last by "'", so the opening
            // quote at 107 is balanced.
            if (i < totalItem - 1) {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "','";
            } else {
                cadena = cadena + ModelFam.getValueAt(Integer.valueOf(dat.get(i).toString()), 1).toString().trim() + "'";
            }
        }
        System.err.println("Cadena : " + cadena);
        return cadena;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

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


        // 600x550 is the size pack() gives the frame.
        setPreferredSize(new java.awt.Dimension(600, 550));

        jPanel1.setBackground(new java.awt.Color(0, 120, 215));
        jPanel1.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Estadistico de ventas Mensual por familia");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(549, 110));
        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlCab.setBackground(new java.awt.Color(255, 255, 255));
        pnlCab.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlCab.setPreferredSize(new java.awt.Dimension(510, 70));
        // With a null layout each child is placed by its setBounds call, so moving a control means
        // editing those coordinates.
        pnlCab.setLayout(null);

        rdbTodos.setBackground(new java.awt.Color(255, 255, 255));
        rdbTodos.setText("Todos");
        pnlCab.add(rdbTodos);
        rdbTodos.setBounds(10, 10, 90, 23);

        rdbEntreFecha.setBackground(new java.awt.Color(255, 255, 255));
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
        rdbresumido.setText("Unidades");
        jPanel4.add(rdbresumido);
        rdbresumido.setBounds(150, 10, 130, 23);

        rdbDetallado.setBackground(new java.awt.Color(255, 255, 255));
        rdbDetallado.setSelected(true);
        rdbDetallado.setText("Importes");
        jPanel4.add(rdbDetallado);
        rdbDetallado.setBounds(10, 10, 120, 23);

        jPanel7.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model; cargarCabecera swaps it for ModelFam in the constructor.
        tblGridF.setModel(new javax.swing.table.DefaultTableModel(
                        new Object[][]{
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null},
                            {null, null, null, null}
                        },
                        new String[]{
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

        // Holds the filter field whose edits drive listar, above the table in jPanel5.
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
    }// </editor-fold>                        

    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {                                           
    }                                          

    /**
     * A VetoableChangeListener can refuse the close; the PropertyVetoException is logged and the
     * frame stays open.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmEstadisticoVentasXProducto.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * Every text edit in the given field is sent to printIt, which decides whether to reload.
     */
    private void setJTexFieldChanged(JTextField txt) {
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
     * Plain text fields fire INSERT and REMOVE for edits and CHANGE only for attribute changes,
     * which are ignored; replacing a selection fires REMOVE then INSERT, so two queries start and
     * the consulta check drops the first.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                Listar();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                Listar();
            }
        }
    }

    /**
     * Reads the field at call time, so each query uses the text as it stands after the edit.
     */
    private void Listar() {
        listar(txtFiltro.getText());
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnExportar;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnSalir;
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
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbresumido;
    private javax.swing.JTable tblGridF;
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtFiltro;
    // End of variables declaration                   
}
