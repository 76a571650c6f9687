/*
 * Shows accounting entries in an internal window and exports their detailed lines to an Excel
 * file. On construction and on each Consultar click, Listar reads the selected auxiliar and
 * proceso ids from the two combo models. It queries LAsiento__Contable on a SwingWorker thread,
 * then copies the result into the table model on the event thread. Clicking the Detalle column
 * opens frmDetalleAsiente for the selected row. Export runs jButton1ActionPerformed,
 * setOutputFile, write, createLabel, LeerArchivo and then llama_excel_det, and inputFile and
 * name_file must name the same file for those steps to agree.
 */
package vista.gui.Contabilidad.Reportes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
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

import sistema.ModelClass;

import util.Gutil;

public class frmConsultarAsientosContables extends javax.swing.JInternalFrame {

    /**
     * Shared helper for table styling, today's date, company data and database parameters; both
     * the list query and the export build their LAsiento__Contable from its paramsDatabase().
     */
    Gutil format = new Gutil();
    /**
     * Table model behind tblGrid. Cabecera replaces it with a fresh instance, so any reference
     * taken earlier goes stale. Its column order is the one done() fills and the click handler
     * reads.
     */
    private ModelClass Model;
    /**
     * Combo model installed on cmbAuxiliar by InitTable. Listar and createLabel parse its selected
     * value as an Integer auxiliar id.
     */
    private ComboBoxModel cboAuxiliar;
    /**
     * Combo model installed on cmbProcesoContable by InitTable. Its selected value is parsed as
     * the proceso id for both queries.
     */
    private ComboBoxModel cboProceso;
    /**
     * Used only by the export in createLabel. The SwingWorker in Listar declares its own fields
     * with the same names, so the two paths do not share these objects.
     */
    private LAsiento__Contable LAc;
    private EConfiguracion_Cuenta IdEc;
    /**
     * The order of the calls below matters. Components must exist before they are styled, and the
     * table model must exist before Listar fills it. The combo models must be installed before
     * Listar reads their selections.
     */
    public frmConsultarAsientosContables() {
        initComponents();
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Both pickers start at today's date, so a fresh window shows a one-day interval.
        txtFechaIni.setDate(format.getDateOfDay());
        txtFechaFin.setDate(format.getDateOfDay());
        // Cabecera must run before Listar, because done() adds rows to the Model it creates.
        Cabecera();
        InitTable();
        // Starts the first background load. The table stays empty until done() runs on the event
        // thread.
        Listar();

        MouseMotionAdapter hoverAdapter = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                int fila = tblGrid.columnAtPoint(p);
                if (fila == 15) {

                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        // Column 15 is the "Detalle" link column that done() fills with HTML. A click anywhere
        // else in the grid does nothing here.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                int fila = tblGrid.columnAtPoint(p);
                if (fila == 15) {
                    // A throwaway frame that only serves as the dialog's parent component.
                    final javax.swing.JInternalFrame parent = new javax.swing.JInternalFrame();
                    int op_g = JOptionPane.showConfirmDialog(parent, "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                    // "No", "Cancel" and closing the dialog all skip
                    // the detail window.
                    if (op_g == JOptionPane.YES_OPTION) {
                        // Uses the selection left by the click. With no row selected this gives
                        // -1, and the getValueAt calls below would fail.
                        int row = tblGrid.getSelectedRow();
                        // Column 0 holds the entry code, parsed as the id passed to the detail
                        // window. A non-numeric value throws NumberFormatException.
                        long id_asiento = Long.valueOf(Model.getValueAt(row, 0).toString());
                        // Context handed to the detail window, in this order: auxiliar item,
                        // proceso item, Mes (column 4) and Nro.Vaucher (column 5) of the clicked
                        // row.
                        ArrayList data = new ArrayList();
                        data.add(cboAuxiliar.getSelectedItem());
                        data.add(cboProceso.getSelectedItem());
                        data.add(Model.getValueAt(row, 4).toString());
                        data.add(Model.getValueAt(row, 5).toString());
                        frmDetalleAsiente f = new frmDetalleAsiente(null, true, id_asiento,data);
                        f.pack();
                        f.setLocationRelativeTo(null);
                        f.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Replaces the designer's placeholder combo models with the ones from LAuxiliar and
     * LProceso__Contable, whose selected values later become query ids.
     */
    private void InitTable() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);

        cboProceso = LProceso__Contable.cboProceso();
        cmbProcesoContable.setModel(cboProceso);
    }

    /**
     * Builds the 16-column grid model. Indexes 0 to 15 here are the contract that done() fills and
     * the click handler reads: 0 is the code, 4 the month, 5 the voucher and 15 the Detalle link.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Codigo");
        Model.addColumn("Auxiliar");
        Model.addColumn("Subdiario");
        Model.addColumn("Proceso");
        Model.addColumn("Mes");
        Model.addColumn("Nro.Vaucher");
        Model.addColumn("Fecha Asi");
        Model.addColumn("Glosa");
        Model.addColumn("Debe");
        Model.addColumn("Haber");
        Model.addColumn("Usuario/Reg");
        Model.addColumn("Fecha/Reg");
        Model.addColumn("Fecha/Anul");
        Model.addColumn("Usuario/Anul");
        Model.addColumn("estado");
        // Only columns 0 to 14 get a preferred width below, so column 15 keeps the default.
        Model.addColumn("Detalle");

        // Installing a new model rebuilds the column model, so the widths must be set after this
        // call.
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(160);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(280);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(13).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(14).setPreferredWidth(100);

        // Column 14 ("estado") is hidden from view but stays in the model, so its value is still
        // available to the renderer.
        format.setOcultarColumnasJTable(tblGrid, new int[]{14});
        // One renderer, built with column index 14, is used for every Object cell in the grid.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(14));

    }

    /**
     * Reloads the grid without blocking the event thread. The query uses only the auxiliar and
     * proceso combo selections. Each call starts a new worker, so two quick clicks run two
     * queries, and each one clears and refills Model when it finishes.
     */
    private void Listar() {
        final SwingWorker worker = new SwingWorker() {
            private LAsiento__Contable LAc;
            private EConfiguracion_Cuenta IdEc;
            private ListTableModel tblAsiento;
            @Override
            protected Object doInBackground() throws Exception {
                LAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc = new EConfiguracion_Cuenta();
                // getSelectedValue() must give text that parses as an int, or the worker fails
                // before it queries.
                IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                tblAsiento = LAc.list_consultarAsientos(IdEc);

                return tblAsiento;
            }

            // done() runs on the event thread after doInBackground, so touching Model here does
            // not race with Swing painting.
            @Override
            protected void done() {
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                super.done();
                // Clears old rows first, so a repeated query replaces the grid rather than
                // appending to it.
                Model.removeAllRows();
                // Zero result rows leave the grid empty.
                for (int i = 0; i < tblAsiento.getRowCount(); i++) {
                    // Each row gets the same HTML link text for column 15, which the click handler
                    // treats as the trigger for the detail window.
                    String detalle = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style>" + "<span class='link_hover'>Detalle <span/></html>";
                    // Reorders the source columns. Source column 14 moves to view column 2
                    // (Subdiario), and source columns 2 to 13 shift one place right to view
                    // columns 3 to 14. For example, source column 7 ends up under "Debe" at view
                    // column 8.
                    Model.addRow(new Object[]{
                        tblAsiento.getValueAt(i, 0),
                        tblAsiento.getValueAt(i, 1),
                        tblAsiento.getValueAt(i, 14),
                        tblAsiento.getValueAt(i, 2),
                        tblAsiento.getValueAt(i, 3),
                        tblAsiento.getValueAt(i, 4),
                        tblAsiento.getValueAt(i, 5),
                        tblAsiento.getValueAt(i, 6),
                        tblAsiento.getValueAt(i, 7),
                        tblAsiento.getValueAt(i, 8),
                        tblAsiento.getValueAt(i, 9),
                        tblAsiento.getValueAt(i, 10),
                        tblAsiento.getValueAt(i, 11),
                        tblAsiento.getValueAt(i, 12),
                        tblAsiento.getValueAt(i, 13),
                        detalle});
                }
            }
        };
        // Returns at once. The grid fills later, when done() runs.
        worker.execute();
    }

    /**
     * Designer-built layout. The combo models and the table model set in this method are
     * placeholders that Cabecera and InitTable replace right after it.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        rbdNroAsiento = new javax.swing.JRadioButton();
        rdbAuxiliar = new javax.swing.JRadioButton();
        rdbFecha = new javax.swing.JRadioButton();
        chkIncAsiento = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        txtFechaFin = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        txtFechaIni = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        cmbProcesoContable = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        setClosable(true);
        setTitle("Consultar Asientos contables");
        setPreferredSize(new java.awt.Dimension(1024, 503));

        jPanel4.setLayout(new java.awt.BorderLayout());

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
        jScrollPane1.setViewportView(tblGrid);

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(512, 120));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(902, 80));
        // Null layout: each control below is placed by the absolute pixel bounds given in its
        // setBounds call.
        jPanel3.setLayout(null);

        buttonGroup1.add(rbdNroAsiento);
        rbdNroAsiento.setText("Nro.Asiento ");
        jPanel3.add(rbdNroAsiento);
        rbdNroAsiento.setBounds(10, 5, 90, 24);

        buttonGroup1.add(rdbAuxiliar);
        // Auxiliar is the preselected radio option. Listar does not read the radio group.
        rdbAuxiliar.setSelected(true);
        rdbAuxiliar.setText("Auxiliar");
        jPanel3.add(rdbAuxiliar);
        rdbAuxiliar.setBounds(110, 5, 70, 24);

        buttonGroup1.add(rdbFecha);
        rdbFecha.setText("Fecha de Registro");
        jPanel3.add(rdbFecha);
        rdbFecha.setBounds(190, 5, 120, 24);

        chkIncAsiento.setText("Incluir asientos anulados");
        jPanel3.add(chkIncAsiento);
        chkIncAsiento.setBounds(310, 5, 150, 24);

        jLabel2.setText("Auxiliar :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(20, 40, 70, 24);

        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(90, 40, 190, 24);
        jPanel3.add(txtFechaFin);
        txtFechaFin.setBounds(490, 40, 110, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Intervalo :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(280, 40, 90, 24);

        jPanel3.add(txtFechaIni);
        txtFechaIni.setBounds(380, 40, 110, 24);

        jButton1.setText("Exportar Excel");
        // The "Exportar Excel" button starts the export chain.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(720, 40, 120, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Proceso Contable :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(490, 5, 110, 24);

        cmbProcesoContable.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProcesoContable);
        cmbProcesoContable.setBounds(620, 5, 70, 24);

        jButton2.setText("Consultar");
        // The "Consultar" button reloads the grid with the current combo selections.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);
        jButton2.setBounds(600, 40, 110, 23);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel1.setBackground(new java.awt.Color(0, 120, 53));
        jPanel1.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel1.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Consultar Asientos contables");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Runs the whole export on the event thread, so the window does not respond until the database
     * query and file writes finish.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        try {
            // Builds a pseudo-random file suffix from 0 to 9999. For example, a draw of 427 gives
            // name_file "Asiento_contable427" and the path c:/temp/Asiento_contable427.xls.
            Random aleatorio = new Random(System.currentTimeMillis());
            int intAletorio = aleatorio.nextInt(10000);
            name_file = "Asiento_contable" + intAletorio;
            // write() opens inputFile, while LeerArchivo and llama_excel_det rebuild the path from
            // name_file. Both must be set before write().
            setOutputFile("c:/temp/" + name_file + ".xls");
            write();
            // Only reached if write() finished, which includes the POI autofilter pass.
            llama_excel_det();
        } catch (IOException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkIncAsiento;
    private javax.swing.JComboBox cmbAuxiliar;
    private javax.swing.JComboBox cmbProcesoContable;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rbdNroAsiento;
    private javax.swing.JRadioButton rdbAuxiliar;
    private javax.swing.JRadioButton rdbFecha;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFechaFin;
    private com.toedter.calendar.JDateChooser txtFechaIni;
    // End of variables declaration//GEN-END:variables

    private String inputFile;
    /**
     * Cell formats shared by the add* helpers. They stay null until createLabel assigns them, so
     * the helpers are only called after that point in createLabel.
     */
    private WritableCellFormat times;
    private WritableCellFormat timesBoldUnderline;
    private WritableCellFormat timesBold;
    private WritableCellFormat timesBoldTot;
    private WritableCellFormat timesNumber;
    private WritableCellFormat timesCaption;
    private WritableCellFormat totales;
    private WritableCellFormat totCab;
    private WritableCellFormat totCabfecha;
    private WritableCellFormat totHeder;
    private WritableCellFormat HeaderLeft;
    private WritableCellFormat timesTable;

    /**
     * Base file name without folder or extension. LeerArchivo and llama_excel_det both build their
     * path from it.
     */
    String name_file = "";

    /**
     * Must be called before write(), which creates the workbook at this path.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes text using the white-on-dark caption format.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s)
            throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Fills the detail sheet. It first builds every cell format, then writes the company header in
     * rows 0 to 3 and column titles in row 4. It then runs a fresh database query and writes one
     * row per detailed line starting at row 5.
     */
    private void createLabel(WritableSheet sheet) throws WriteException {

        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);
        WritableFont times10ptBoldUnderline = new WritableFont(
                WritableFont.TIMES, 12, WritableFont.BOLD, false);
        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);
        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // Two-decimal number pattern with thousands grouping, e.g. 12345.6 is shown as 12,345.60.
        // It is the base of both timesBoldTot and timesNumber.
        WritableCellFormat number_format = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(number_format);
        WritableFont times10ptCaption = new WritableFont(
                WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0x000000));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES,
                12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0x000000));
        // The number format used by addNumber, with a 9pt Arial font and thin borders on all
        // sides.
        timesNumber = new WritableCellFormat(number_format);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);

        WritableFont times10Cab = new WritableFont(
                WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        WritableFont timesformat = new WritableFont(
                WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        timesformat.setColour(Colour.BLACK);
        totHeder = new WritableCellFormat(timesformat);
        totHeder.setVerticalAlignment(VerticalAlignment.CENTRE);
        totHeder.setAlignment(Alignment.RIGHT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);

        timesTable = new WritableCellFormat(timesformat);
        timesTable.setVerticalAlignment(VerticalAlignment.CENTRE);
        timesTable.setAlignment(Alignment.CENTRE);
        timesTable.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesTable.setBackground(Colour.GRAY_25);
        timesTable.setWrap(true);

        HeaderLeft = new WritableCellFormat(timesformat);
        HeaderLeft.setVerticalAlignment(VerticalAlignment.CENTRE);
        HeaderLeft.setAlignment(Alignment.LEFT);
        HeaderLeft.setBorder(Border.ALL, BorderLineStyle.THIN);
        HeaderLeft.setWrap(true);

        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10,
                WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
        timesTot.setColour(Colour.GREY_80_PERCENT);
        timesBoldTot.setBackground(Colour.getInternalColour(0xDDDDDD));
        timesBoldTot.setFont(timesTot);
        timesBoldTot.setBorder(Border.BOTTOM, BorderLineStyle.DOUBLE);
        number_format.setBackground(Colour.YELLOW);

        CellView cv = new CellView();
        WritableFont timesfeha = new WritableFont(WritableFont.TIMES, 14,
                WritableFont.NO_BOLD, false);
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
        // Columns 2 to 5 (Anio, Mes, Fecha, Auxiliar) are set to auto-size with the right-aligned
        // header format.
        sheet.setColumnView(2, cvheader);
        sheet.setColumnView(3, cvheader);
        sheet.setColumnView(4, cvheader);
        sheet.setColumnView(5, cvheader);

        // Merges row 0 from column 1 to column 9 so the company name spans the table width. Row 1
        // repeats this for the RUC, and row 3 holds the report title up to column 8.
        sheet.mergeCells(1, 0, 9, 0);
        addLabelHeaderLeft(sheet, 1, 0, format.getEmpresa());
        sheet.mergeCells(1, 1, 9, 1);
        addLabelHeaderLeft(sheet, 1, 1, format.getRuc());
        sheet.mergeCells(1, 3, 8, 3);
        addLabelHeaderLeft(sheet, 1, 3, "ASIENTOS CONTABLE AUXILIAR - " + cboAuxiliar.getSelectedItem());

        // Row 4 holds 17 column titles, at indexes 0 to 16, which match the 17 cells written per
        // data row below.
        addLabelHeader(sheet, 0, 4, "Item");
        addLabelHeader(sheet, 1, 4, "Nro.Vaucher");
        addLabelHeader(sheet, 2, 4, "Anio");
        addLabelHeader(sheet, 3, 4, "Mes");
        addLabelHeader(sheet, 4, 4, "Fecha");
        addLabelHeader(sheet, 5, 4, "Auxiliar");
        addLabelHeader(sheet, 6, 4, "Sub Diario");
        addLabelHeader(sheet, 7, 4, "Cuenta");
        addLabelHeader(sheet, 8, 4, "Denominación cuenta");
        addLabelHeader(sheet, 9, 4, "Debe");
        addLabelHeader(sheet, 10, 4, "Haber");
        addLabelHeader(sheet, 11, 4, "Glosa");
        addLabelHeader(sheet, 12, 4, "Nro. Operacion");
        addLabelHeader(sheet, 13, 4, "Documento");
        addLabelHeader(sheet, 14, 4, "Fec/Documento");
        addLabelHeader(sheet, 15, 4, "Concepto");
        addLabelHeader(sheet, 16, 4, "Responsable");

        // Runs a second, detailed query with the current combo selections at export time. If the
        // combos changed after the last Consultar, the file can differ from the grid.
        LAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc = new EConfiguracion_Cuenta();
        IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        ListTableModel tblData = LAc.list_consultarasientos_detallado(IdEc);
        // Data starts right below the title row. For example, the first record (i = 0) goes to row
        // 5 with item number 1, and the third goes to row 7 with item 3.
        int index = 5;
        for (int i = 0; i < tblData.getRowCount(); i++) {
            addNumber(sheet, 0, index, i + 1);
            // Each source column 0 to 15 is shifted one column right on the sheet, because column
            // 0 holds the item number. A null source cell throws NullPointerException from
            // toString(), which stops the export.
            addLabel(sheet, 1, index, tblData.getValueAt(i, 0).toString());
            addLabel(sheet, 2, index, tblData.getValueAt(i, 1).toString());
            addLabel(sheet, 3, index, tblData.getValueAt(i, 2).toString());
            addLabel(sheet, 4, index, tblData.getValueAt(i, 3).toString());
            addLabel(sheet, 5, index, tblData.getValueAt(i, 4).toString());
            addLabel(sheet, 6, index, tblData.getValueAt(i, 5).toString());
            addLabel(sheet, 7, index, tblData.getValueAt(i, 6).toString());
            addLabel(sheet, 8, index, tblData.getValueAt(i, 7).toString());
            // Debe and Haber are written as numeric cells so the sheet can sum them. A value that
            // does not parse as a double throws NumberFormatException.
            addNumber(sheet, 9, index, Double.valueOf(tblData.getValueAt(i, 8).toString()));
            addNumber(sheet, 10, index, Double.valueOf(tblData.getValueAt(i, 9).toString()));
            addLabel(sheet, 11, index, tblData.getValueAt(i, 10).toString());
            addLabel(sheet, 12, index, tblData.getValueAt(i, 11).toString());
            addLabel(sheet, 13, index, tblData.getValueAt(i, 12).toString());
            addLabel(sheet, 14, index, tblData.getValueAt(i, 13).toString());
            addLabel(sheet, 15, index, tblData.getValueAt(i, 14).toString());
            addLabel(sheet, 16, index, tblData.getValueAt(i, 15).toString());
            index++;
        }

    }

    /**
     * Creates the workbook with two sheets, fills only the first through createLabel, and closes
     * it. It then reopens the file with POI for the autofilter pass.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // Creates the folder for inputFile if it is missing, so createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setAutoFilterDisabled(false);
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook
                .createWorkbook(file, wbSettings);
        // Sheet index 0 receives the detail rows. Sheet index 1 is the one LeerArchivo later gives
        // an autofilter.
        workbook.createSheet("DETALLE-VENTAS", 0);
        workbook.createSheet("TOTAL-VENTAS", 1);
        WritableSheet excelSheet = workbook.getSheet(0);
        WritableSheet totalSheet = workbook.getSheet(1);
        createLabel(excelSheet); // Generar hoja nro 1
        // close() must follow write() before LeerArchivo reopens the same file with POI.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Reopens the finished .xls with Apache POI, sets an autofilter on the second sheet and
     * overwrites the file in place. Failures are logged and not rethrown, so the export goes on to
     * open the file anyway.
     */
    private void LeerArchivo() {
        try {
            // Rebuilt from name_file. It points at the same file write() created only while
            // inputFile was set from the same name.
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(1);
                // Filter range A1:N1 covers columns A to N of the first row of the sheet at index
                // 1.
                sheet.setAutoFilter(CellRangeAddress.valueOf("A1:N1"));
                // The HSSFWorkbook has already read the whole stream, so the input is closed
                // before the same file is reopened for writing.
                file.close();
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\" + name_file + ".xls"));
                workbook.write(out);
                out.close();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes text with the bold gray-background format.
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
     * Writes text left-aligned with wrapping and thin borders. It is used for the merged company
     * and title cells.
     */
    private void addLabelHeaderLeft(WritableSheet sheet, int column, int row, String s) {
        Label label;
        try {
            label = new Label(column, row, s, HeaderLeft);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes a numeric cell using timesNumber. WriteException is logged, so the export goes on
     * without that cell.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row,
            double integer) {
        jxl.write.Number number;
        try {
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Plain bordered text cell, used for every non-numeric data value.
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
     * Writes text with the right-aligned header format.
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
     * Writes text with the left-aligned header format.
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
     * Writes a column title, centered and wrapped on a gray background.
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
     * Opens the exported file through the Windows rundll32 file-protocol handler, which launches
     * the program associated with .xls. It returns right away. A failure to start the process only
     * prints a stack trace.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\" + name_file + ".xls");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
