/*
 * Shows a company's journal entries for one accounting process, one auxiliary and a range of
 * months, and exports them in two ways. Listar runs list_diario on a SwingWorker and rebuilds the
 * grid as blocks, one block per entry number, each with a header row, detail rows, a summary row
 * and a subtotal row, followed by a grand-total row. The "Generar Libro" button runs the same
 * query again and writes it to an XLS sheet with JExcel. POI then reloads that sheet, adds an
 * autofilter, saves a second file and hands it to the Windows file handler. "Exportar Ple" writes
 * two plain-text files under D:/PLE/05 from two other queries. Every path reads the combo models
 * and radio groups, and each call recreates the IdEc and LogAc fields, so no query result carries
 * over between calls except tblDiario.
 */
package vista.gui.Contabilidad.Reportes;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import Reportes.ventas.frmRegistroventas;

import TableModel.ListTableModel;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Formula;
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

import vista.VentanaPrincipal;

/**
 * The form is used as an internal frame of the main window. Its title bar is hidden in the
 * constructor, so it has no visible caption or window buttons.
 */
public class frmLibroDiario extends javax.swing.JInternalFrame {

    /**
     * Helper that supplies the company id, RUC, company name and database parameters for every
     * query and file name, and also styles the grid.
     */
    Gutil format = new Gutil();
    private ComboBoxModel cboMesIni;
    private ComboBoxModel cboMesFin;
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboProceso;
    /**
     * Model for the visible grid, created in Cabecera. Add appends blank rows to it, and Listar
     * fills those rows cell by cell.
     */
    private ModelClass Model;
    private EConfiguracion_Cuenta IdEc;
    private LAsiento__Contable LogAc;
    /**
     * Result of the last list_diario call. It is written on the worker thread and read in done()
     * after get() returns.
     */
    private ListTableModel tblDiario;
    /**
     * The indices chain by one each, so NRO=0, FECHA=1, GLOSA=2 and so on up to HABER=11. They
     * must stay in the same order as the addColumn calls in Cabecera. The hidden id_estado column,
     * index 12, is not part of this chain.
     */
    private static int COLUM_NRO = 0;
    private static int COLUM_FECHA = COLUM_NRO + 1;
    private static int COLUM_GLOSA = COLUM_FECHA + 1;
    private static int COLUM_CODLIBRO = COLUM_GLOSA + 1;
    private static int COLUM_NROPORECION = COLUM_CODLIBRO + 1;
    private static int COLUM_NRODUCUMENTO = COLUM_NROPORECION + 1;
    private static int COLUM_MES = COLUM_NRODUCUMENTO + 1;
    private static int COLUM_AUXILIAR = COLUM_MES + 1;
    private static int COLUM_CUENTA = COLUM_AUXILIAR + 1;
    private static int COLUM_NOMCUENTA = COLUM_CUENTA + 1;
    private static int COLUM_DEBE = COLUM_NOMCUENTA + 1;
    private static int COLUM_HABER = COLUM_DEBE + 1;

    /**
     * Creates new form frmLibroDiario
     */
    public frmLibroDiario() {
        initComponents();
        // The cast assumes the installed look and feel uses BasicInternalFrameUI, which provides
        // the getNorthPane used on the next line.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the north pane, which is where the title bar is drawn.
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Combos must run before any query, because Listar, Ple and setExportExcel read the
        // selected values from the models it creates.
        Combos();
        // Cabecera replaces the placeholder four-column model that initComponents created.
        Cabecera();
        tblGrid.setShowHorizontalLines(false);
        // With auto-resize off, the preferred widths set in Cabecera are kept and the table
        // scrolls horizontally.
        tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

    }

    /**
     * Builds the 13-column model. Columns 0 to 11 follow the COLUM_ constants, and column 12
     * (id_estado) is hidden but still receives "1" from Add on every row.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Nro");
        Model.addColumn("Fecha");
        Model.addColumn("Glosa");
        Model.addColumn("Cod. Libro");
        Model.addColumn("Nº.Op");
        Model.addColumn("Nº Doc Sustet.");
        Model.addColumn("Mes");
        Model.addColumn("Auxiliar");
        Model.addColumn("Cuenta");
        Model.addColumn("Nombre.Cuenta");
        Model.addColumn("Debe");
        Model.addColumn("Haber");
        Model.addColumn("id_estado");

        tblGrid.setModel(Model);
        // Widths are set by literal index for columns 0, 1, 4 and 5, and through the constants for
        // GLOSA (2) and NOMCUENTA (9).
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(COLUM_GLOSA).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(COLUM_NOMCUENTA).setPreferredWidth(400);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);

        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);

        // Column 12 stays in the model but is hidden from view, and its index is also the value
        // passed to the renderer below.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{12});

        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));
    }

    /**
     * Writes one PLE text file from list__ple__librodiario. The filter holds only the company, the
     * process and the starting month, so the auxiliary, the ending month and the radio buttons
     * have no effect here.
     */
    private void Ple() {
        IdEc = new EConfiguracion_Cuenta();
        LogAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdEc.setId_mes(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
        ListTableModel tblPle = LogAc.list__ple__librodiario(IdEc);
        String nombre = "";
        String mes;
        mes = String.valueOf(cboMesIni.getSelectedValue().toString());

        // Left-pads the month id to two digits, so "3" becomes "03" while "11" is left unchanged.
        while (mes.length() < 2) {

            mes = "0" + mes;
        }
        // The RUC is trimmed and semicolons are removed before it is used in the file name.
        String ruc = format.getRuc().trim().replace(";", "");
        // The name uses the process combo's display text (getSelectedItem), whereas the query
        // above used its value (getSelectedValue). For a padded month "03", the name is RUC +
        // process text + "03" + the fixed suffix, and the full path becomes
        // D:/PLE/05/LE<that>.txt.
        nombre = ruc + "" + cboProceso.getSelectedItem().toString() + "" + mes + "00050100001111";
        File f = new File("D:/PLE/05/LE" + nombre + ".txt");
        String fic = "D:/PLE/05/LE" + nombre + ".txt";
        try {
            // If the D:/PLE/05 folder is missing, FileWriter throws. The catch then shows the
            // error in a message dialog.
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 1;
            // Each result row contributes only its column 0, written as one line, in the order the
            // query returned.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y = i;
            }
            // Closing the PrintWriter flushes the buffered text to disk. PrintWriter methods do
            // not throw IOException, so the catch below is reached only from the FileWriter
            // constructor or bw.close().
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos ("
                    + y + ") registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(rootPane, e.getMessage());
        }

    }

    /**
     * Same steps as Ple, but it reads list__ple__plancontable and uses a different fixed suffix,
     * so both files land side by side in D:/PLE/05.
     */
    private void PlePlancontable() {
        IdEc = new EConfiguracion_Cuenta();
        LogAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdEc.setId_mes(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
        ListTableModel tblPle = LogAc.list__ple__plancontable(IdEc);
        String nombre = "";
        String mes;
        mes = String.valueOf(cboMesIni.getSelectedValue().toString());

        // Same two-digit padding as in Ple, for example "7" becomes "07".
        while (mes.length() < 2) {

            mes = "0" + mes;
        }
        String ruc = format.getRuc().trim().replace(";", "");
        nombre = ruc + "" + cboProceso.getSelectedItem().toString() + "" + mes + "00050300001111";
        File f = new File("D:/PLE/05/LE" + nombre + ".txt");
        String fic = "D:/PLE/05/LE" + nombre + ".txt";
        try {
            // Opening the file for writing overwrites any existing file with the same name.
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            PrintWriter wr = new PrintWriter(bw);
            int y = 1;
            // Writes column 0 of each row as one line, the same layout as Ple.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y = i;
            }
            wr.close();
            bw.close();
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos ("
                    + y + ") registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(rootPane, e.getMessage());
        }

    }

    /**
     * Starts the journal query off the event thread and rebuilds the grid when it finishes. The
     * call returns immediately after execute().
     */
    private void Listar() {
        // The glass pane is created outside the worker so that doInBackground and done() share the
        // same instance, one to activate it and the other to deactivate it.
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                int intniv = 0;
                // The glass pane goes on the root pane of the main window's panel, so it blocks
                // input to the whole application window, not just this frame.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                // Maps the level radios: "2 dígitos" gives 2, "3 dígitos" gives 3, and "Analitico"
                // (the default) gives 1.
                if (Rb2.isSelected()) {
                    intniv = 2;
                } else if (Rb3.isSelected()) {
                    intniv = 3;
                } else {
                    intniv = 1;
                }
                IdEc = new EConfiguracion_Cuenta();
                LogAc = new LAsiento__Contable(format.paramsDatabase());
                if (rdbTodos.isSelected()) {
                    IdEc.setOp(2);
                } else {
                    IdEc.setOp(1);
                }
                IdEc.setNivel(intniv);
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                // The start and end month ids come from two separate combos, and this code does
                // not check that start is before end.
                IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
                IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
                // The result is stored in a field so that done() can read it. done() calls get()
                // first, so an exception thrown here is reported and the glass pane is released.
                tblDiario = LogAc.list_diario(IdEc);
                return tblDiario;
            }

            // Can safely update the GUI from this method.
            @Override
            protected void done() {
                // get() rethrows any exception from doInBackground wrapped in an
                // ExecutionException, and its message is what the dialog shows.
                super.done();
                try {
                    get();
                } catch (Exception e) {
                    glassPane.deactivate();
                    // Here rootPane is the frame's own inherited field, because the local variable
                    // of the same name in doInBackground is out of scope.
                    JOptionPane.showMessageDialog(rootPane, e.getMessage());
                    return;
                }
                // The style block is prepended to every HTML title and amount cell, and each of
                // those cells uses the link_hover class.
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:#2E2E2E;"
                        + "text-decoration:underline; "
                        + "font-size:10px;"
                        + "font-weight: bold"
                        + "}"
                        + "</style>";
                // Total_* values accumulate over every row for the final row. Asiento_* values
                // hold the subtotal of the current entry and are restarted when the entry number
                // changes.
                double Total_Debe = 0.00;
                double Total_Haber = 0.00;
                double Asiento_Debe = 0.00;
                double Asiento_Haber = 0.00;
                int Numasiento = 0;
                int Fila = 0;
                // Clears the previous result before rebuilding, so repeated queries do not stack
                // rows.
                Model.removeAllRows();
                // With an empty result the grid stays empty and only the glass pane is released.
                if (tblDiario.getRowCount() > 0) {
                    // Column 3 of the result is the entry number used to group rows. A block ends
                    // whenever the value changes, so the rows of one entry must arrive next to
                    // each other.
                    Numasiento = Integer.valueOf(tblDiario.getValueAt(0, 3).toString());
                    String Glosa = tblDiario.getValueAt(0, 8).toString();
                    // Row 0 is the header row of the first entry. After every Add, Fila always
                    // equals the index of the row just appended.
                    Add();
                    String title = "";
                    title = "<html>" + css + "<span class='link_hover'> ********** ASIENTO N° " + Numasiento + "  ***********"
                            + "<span/>"
                            + "</html>";

                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    for (int i = 0; i < tblDiario.getRowCount(); i++) {
                        // Same entry as the previous row: append one detail row and add its
                        // amounts to both the grand totals and the entry totals.
                        if (Numasiento == Integer.valueOf(tblDiario.getValueAt(i, 3).toString())) {
                            Fila = Fila + 1;
                            Add();

                            // Result-to-grid mapping: 14 to Nº Op, 13 to Cod. Libro, 12 to Fecha,
                            // 8 to Glosa, 11 to Nº Doc, 0 to Mes, 5 to Auxiliar, 6 to Cuenta, 7 to
                            // Nombre.Cuenta, 9 to Debe and 10 to Haber.
                            Model.setValueAt(tblDiario.getValueAt(i, 14), Fila, COLUM_NROPORECION);
                            Model.setValueAt(tblDiario.getValueAt(i, 13), Fila, COLUM_CODLIBRO);
                            Model.setValueAt(tblDiario.getValueAt(i, 12), Fila, COLUM_FECHA);
                            Model.setValueAt(tblDiario.getValueAt(i, 8), Fila, COLUM_GLOSA);
                            Model.setValueAt(tblDiario.getValueAt(i, 11), Fila, COLUM_NRODUCUMENTO);
                            Model.setValueAt(tblDiario.getValueAt(i, 0), Fila, COLUM_MES);
                            Model.setValueAt(tblDiario.getValueAt(i, 5), Fila, COLUM_AUXILIAR);
                            Model.setValueAt(tblDiario.getValueAt(i, 6), Fila, COLUM_CUENTA);
                            Model.setValueAt(tblDiario.getValueAt(i, 7), Fila, COLUM_NOMCUENTA);
                            Model.setValueAt(tblDiario.getValueAt(i, 9), Fila, COLUM_DEBE);
                            Model.setValueAt(tblDiario.getValueAt(i, 10), Fila, COLUM_HABER);
                            // Amounts arrive as objects and are parsed from their text with
                            // Double.valueOf.
                            Total_Debe = Total_Debe + Double.valueOf(tblDiario.getValueAt(i, 9).toString());
                            Total_Haber = Total_Haber + Double.valueOf(tblDiario.getValueAt(i, 10).toString());
                            Asiento_Debe = Asiento_Debe + Double.valueOf(tblDiario.getValueAt(i, 9).toString());
                            Asiento_Haber = Asiento_Haber + Double.valueOf(tblDiario.getValueAt(i, 10).toString());

                        } else {
                            // Entry change: closes the previous block and opens a new one. For
                            // entry numbers 7, 7, 8, rows 1 and 2 hold the details of entry 7, row
                            // 3 the summary, row 4 the subtotal, row 5 is blank, row 6 is the
                            // header of entry 8 and row 7 its first detail.
                            Fila++;
                            Add();
                            // Glosa still holds the previous entry's text at this point, because
                            // it is only replaced two lines below.
                            title = "<html>" + css + "<span class='link_hover'>GLOSA: Resumen Auxiliar " + Glosa.toUpperCase() + "<span/>"
                                    + "</html>";
                            Model.setValueAt(title, Fila, COLUM_NOMCUENTA);

                            Numasiento = Integer.valueOf(tblDiario.getValueAt(i, 3).toString());
                            Glosa = tblDiario.getValueAt(i, 8).toString();
                            // Here Add comes before Fila++, unlike elsewhere. The result is the
                            // same because Add always appends at the end, and each Add is matched
                            // by exactly one increment.
                            Add();
                            Fila++;
                            title = "<html>" + css + "<span class='link_hover'> T O T A L   D O C U M E N T O ==== ><span/>"
                                    + "</html>";
                            Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                            // Amounts are concatenated as raw doubles, so 1500.5 shows as "1500.5"
                            // with no thousands separators or fixed decimals.
                            String debe = "<html>" + css + "<span class='link_hover'>" + Asiento_Debe + "<span/>"
                                    + "</html>";
                            String haber = "<html>" + css + "<span class='link_hover'>" + Asiento_Haber + "<span/>"
                                    + "</html>";

                            Model.setValueAt(debe, Fila, COLUM_DEBE);
                            Model.setValueAt(haber, Fila, COLUM_HABER);
                            // TOTALES DOCUMENTO
                            Fila++;
                            Add();
                            Fila++;
                            Add();
                            title = "<html>" + css + "<span class='link_hover'> ********** ASIENTO N° " + Numasiento + "  ***********"
                                    + "<span/>"
                                    + "</html>";
                            Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                            Fila++;
                            Add();
                            // The first detail row of the new entry is filled here, and its
                            // amounts go straight into the grand totals.
                            Model.setValueAt(tblDiario.getValueAt(i, 14), Fila, COLUM_NROPORECION);
                            Model.setValueAt(tblDiario.getValueAt(i, 12), Fila, COLUM_FECHA);
                            Model.setValueAt(tblDiario.getValueAt(i, 11), Fila, COLUM_NRODUCUMENTO);
                            Model.setValueAt(tblDiario.getValueAt(i, 0), Fila, COLUM_MES);
                            Model.setValueAt(tblDiario.getValueAt(i, 5), Fila, COLUM_AUXILIAR);
                            Model.setValueAt(tblDiario.getValueAt(i, 6), Fila, COLUM_CUENTA);
                            Model.setValueAt(tblDiario.getValueAt(i, 7), Fila, COLUM_NOMCUENTA);
                            Model.setValueAt(tblDiario.getValueAt(i, 9), Fila, COLUM_DEBE);
                            Model.setValueAt(tblDiario.getValueAt(i, 10), Fila, COLUM_HABER);
                            Total_Debe = Total_Debe + Double.valueOf(tblDiario.getValueAt(i, 9).toString());
                            Total_Haber = Total_Haber + Double.valueOf(tblDiario.getValueAt(i, 10).toString());
                            // Resets the entry subtotal to this row's amounts instead of adding to
                            // them. A first row with debit 100 and credit 0 starts the new entry
                            // at 100 and 0.
                            Asiento_Debe = Double.valueOf(tblDiario.getValueAt(i, 9).toString());
                            Asiento_Haber = Double.valueOf(tblDiario.getValueAt(i, 10).toString());
                        }
                    }
                    // After the loop the last entry's block is closed in the same way: a summary
                    // row with its Glosa, then a subtotal row.
                    Fila++;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'>GLOSA: Resumen Auxiliar " + Glosa.toUpperCase() + "<span/>"
                            + "</html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Fila++;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'> T O T A L   D O C U M E N T O ==== > <span/>"
                            + "</html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    String debe = "<html>" + css + "<span class='link_hover'>" + Asiento_Debe + "<span/>"
                            + "</html>";
                    String haber = "<html>" + css + "<span class='link_hover'>" + Asiento_Haber + "<span/>"
                            + "</html>";

                    Model.setValueAt(debe, Fila, COLUM_DEBE);
                    Model.setValueAt(haber, Fila, COLUM_HABER);
                    // TOTALES DOCUMENTO
                    Fila++;
                    Add();
                    title = "<html>" + css + "<span class='link_hover'> T O T A L E S    ==== > <span/>"
                            + "</html>";
                    // The final row shows Total_Debe and Total_Haber summed over every result row.
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    debe = "<html>" + css + "<span class='link_hover'>" + Total_Debe + "<span/>"
                            + "</html>";
                    haber = "<html>" + css + "<span class='link_hover'>" + Total_Haber + "<span/>"
                            + "</html>";
                    Model.setValueAt(debe, Fila, COLUM_DEBE);
                    Model.setValueAt(haber, Fila, COLUM_HABER);
                    // TOTALES GENERALES
                    glassPane.deactivate();
                } else {
                    glassPane.deactivate();
                }

            }
        };
        // Runs doInBackground on a worker thread; done() is then invoked on the event dispatch
        // thread.
        worker.execute();
    }

    /**
     * Each combo gets its own model, so the start and end months can be selected independently.
     * Queries read the id through getSelectedValue, while titles and file names read the display
     * text through getSelectedItem.
     */
    private void Combos() {
        cboMesIni = LMes.CboMes();
        cboMesFin = LMes.CboMes();
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cboProceso = LProceso__Contable.cboProceso();
        cmbMesIni.setModel(cboMesIni);
        cmbMesFin.setModel(cboMesFin);
        cmbAuxiliar.setModel(cboAuxiliar);
        cmbProceso.setModel(cboProceso);
    }

    private void Add() {
        // Thirteen cells, matching the columns in Cabecera. The last cell, "1", fills the hidden
        // id_estado column.
        Model.addRow(new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "1"});
    }

    /**
     * Asks Windows, through rundll32 and url.dll's FileProtocolHandler, to open the exported
     * workbook with its default application. If the command cannot start, nothing is reported.
     */
    public void llama_excel_det() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler C:\\TEMP\\DATOS_EXPORTADOS.xls");
        } catch (java.io.IOException e) {
        }

    }

    /**
     * Holds the workbook path that write() creates. It is set by setOutputFile.
     */
    private String inputFile;
    /**
     * These cell formats are built in createLabel and are null until it runs. The add* helpers
     * pass them to every cell they write.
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
    private WritableCellFormat timesTable;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 holds the three level radios and buttonGroup2 the two scope radios, so
        // exactly one button of each group is selected.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        cmbMesIni = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        cmbMesFin = new javax.swing.JComboBox<>();
        Rb2 = new javax.swing.JRadioButton();
        Rb3 = new javax.swing.JRadioButton();
        RbAnalitico = new javax.swing.JRadioButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        rdbTodos = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(1024, 427));
        getContentPane().setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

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

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 130));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // A null layout places every control by the absolute bounds set below.
        jPanel5.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Auxiliar");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(240, 10, 70, 26);

        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbProceso);
        cmbProceso.setBounds(570, 10, 80, 26);

        jLabel2.setText("Proceso :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(510, 10, 50, 26);

        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(320, 10, 180, 26);

        cmbMesIni.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMesIni);
        cmbMesIni.setBounds(90, 45, 100, 28);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Mes Inicial :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(10, 45, 70, 28);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Mes final :");
        jPanel5.add(jLabel4);
        jLabel4.setBounds(230, 45, 80, 28);

        cmbMesFin.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMesFin);
        cmbMesFin.setBounds(320, 45, 100, 28);

        buttonGroup1.add(Rb2);
        Rb2.setText("2 dígitos");
        Rb2.setToolTipText("");
        jPanel5.add(Rb2);
        Rb2.setBounds(660, 10, 80, 22);

        buttonGroup1.add(Rb3);
        Rb3.setText("3 dígitos");
        jPanel5.add(Rb3);
        Rb3.setBounds(760, 10, 80, 22);

        buttonGroup1.add(RbAnalitico);
        // "Analitico" starts selected, so the default level sent to the queries is 1.
        RbAnalitico.setSelected(true);
        RbAnalitico.setText("Analitico");
        jPanel5.add(RbAnalitico);
        RbAnalitico.setBounds(860, 10, 80, 22);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Generar Libro");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // "Generar Libro" runs the Excel export path.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);
        jButton2.setBounds(650, 40, 140, 34);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton3.setText("Consultar");
        jButton3.setMargin(new java.awt.Insets(2, 0, 2, 14));
        // "Consultar" runs Listar to fill the grid.
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton3);
        jButton3.setBounds(440, 40, 100, 34);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/List.png"))); // NOI18N
        jButton7.setText("Informe");
        // "Informe" calls a handler with an empty body.
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton7);
        jButton7.setBounds(540, 40, 110, 34);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/ple32.png"))); // NOI18N
        jButton9.setText("Exportar Ple");
        // "Exportar Ple" writes both PLE text files.
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton9);
        jButton9.setBounds(790, 40, 120, 34);

        buttonGroup2.add(rdbTodos);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(20, 10, 93, 26);

        buttonGroup2.add(jRadioButton2);
        jRadioButton2.setSelected(true);
        jRadioButton2.setText("Por Auxiliar");
        jPanel5.add(jRadioButton2);
        jRadioButton2.setBounds(120, 10, 100, 26);

        jPanel2.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Libro Diario");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the export in order: create the JExcel file, post-process it with POI, then open the
     * post-processed copy. Failures are logged under the frmRegistroventas logger name.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
       
            try {
                // This path must name the same file LeerArchivo reads back as C:\TEMP\ventas.xls.
                // On Windows, forward slashes and letter case do not matter, so the two strings
                // refer to one file.
                setOutputFile("c:/temp/ventas.xls");
                write();
                llama_excel_det();
            } catch (IOException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            } catch (WriteException ex) {
                Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
            }
                
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
       // Ple runs first and PlePlancontable second. Each shows a modal dialog, so the second file
       // is written only after the first dialog is closed.
       Ple();
        PlePlancontable();
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Only stores the path. No file is touched until write() runs.
     */
    public void setOutputFile(String inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Writes a text cell with the timesCaption format, so createLabel must have run first.
     */
    private void addCaption(WritableSheet sheet, int column, int row, String s) throws RowsExceededException, WriteException {
        Label label;
        label = new Label(column, row, s, timesCaption);
        sheet.addCell(label);
    }

    /**
     * Builds every cell format, then writes the title block in rows 0 to 3 and the column headings
     * in rows 6 and 7, all zero-based.
     */
    private void createLabel(WritableSheet sheet)
            throws WriteException {

        WritableFont times10pt = new WritableFont(WritableFont.ARIAL, 9);
        times = new WritableCellFormat(times10pt);
        times.setBorder(Border.ALL, BorderLineStyle.THIN);
        times.setBackground(Colour.WHITE);

        WritableFont times10ptBoldUnderline = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);

        timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

        WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false);
        timesBold = new WritableCellFormat(times10ptBold);
        // The pattern groups thousands and keeps two decimals, so 1234567.5 is displayed as
        // 1,234,567.50.
        WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("###,###,##0.00"));
        timesBoldTot = new WritableCellFormat(numberFormat);

        WritableFont times10ptCaption = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptCaption.setColour(Colour.WHITE);
        timesCaption = new WritableCellFormat(times10ptCaption);
        timesCaption.setBorder(Border.ALL, BorderLineStyle.THIN);
        timesCaption.setBackground(Colour.getInternalColour(0x00));
        timesCaption.setVerticalAlignment(VerticalAlignment.CENTRE);
        WritableFont times10ptTotales = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
        times10ptTotales.setColour(Colour.WHITE);
        totales = new WritableCellFormat(times10ptTotales);
        totales.setBackground(Colour.getInternalColour(0x00));
        // Amount cells combine the two-decimal pattern, the 9-point Arial font and thin borders on
        // all sides.
        timesNumber = new WritableCellFormat(numberFormat);
        timesNumber.setFont(times10pt);
        timesNumber.setBorder(Border.ALL, BorderLineStyle.THIN);

        timesBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        timesBold.setBackground(Colour.GRAY_25);
        WritableFont times10Cab = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
        times10Cab.setColour(Colour.BLACK);
        totCab = new WritableCellFormat(times10Cab);
        totCab.setVerticalAlignment(VerticalAlignment.CENTRE);
        totCab.setAlignment(Alignment.LEFT);
        totCab.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.WHITE);
        WritableFont timesformat = new WritableFont(WritableFont.createFont("Cambria"), 9, WritableFont.BOLD, false);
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

        // This double-underlined font is applied to the total formulas written below the data in
        // setExportExcel.
        WritableFont timesTot = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false, UnderlineStyle.DOUBLE);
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
        // Only columns 3 (GLOSA) and 8 (DENOMINACIÓN) get autosized views with the right-aligned
        // header format.
        CellView cvheader = new CellView();
        cvheader.setFormat(totHeder);
        cvheader.setAutosize(true);
        sheet.setColumnView(8, cvheader);
        sheet.setColumnView(3, cvheader);

        // mergeCells takes column and row of the first cell, then of the last. B1:C1 holds each
        // right-aligned label and D1:J1 its left-aligned value.
        sheet.mergeCells(1, 0, 2, 0);
        addLabelRight(sheet, 1, 0, "FORMATO 5.1:");
        sheet.mergeCells(3, 0, 9, 0);
        addLabelLeft(sheet, 3, 0, "LIBRO DIARIO");

        sheet.mergeCells(1, 1, 2, 1);
        addLabelRight(sheet, 1, 1, "PERIODO:");
        sheet.mergeCells(3, 1, 9, 1);
        // The period line shows only the starting month's text and the process text. The ending
        // month does not appear.
        addLabelLeft(sheet, 3, 1, cboMesIni.getSelectedItem() + " DEL " + cboProceso.getSelectedItem());

        sheet.mergeCells(1, 2, 2, 2);
        addLabelRight(sheet, 1, 2, "RAZON SOCIAL:");
        sheet.mergeCells(3, 2, 9, 2);
        addLabelLeft(sheet, 3, 2, format.getEmpresa());

        sheet.mergeCells(1, 3, 2, 3);
        addLabelRight(sheet, 1, 3, "RUC:");
        sheet.mergeCells(3, 3, 9, 3);
        addLabelLeft(sheet, 3, 3, format.getRuc());

        sheet.mergeCells(1, 7, 1, 7);
        addLabelHeader(sheet, 1, 7, "Nº REG. OP.");

        sheet.mergeCells(2, 7, 2, 7);
        addLabelHeader(sheet, 2, 7, "FECHA");
        
        sheet.mergeCells(3, 7, 3, 7);
        addLabelHeader(sheet, 3, 7, "GLOSA");

        // E7:G7 is a group heading above Cod. Libro, Nº and Nº Doc, while their own headings sit
        // one row lower at index 7.
        sheet.mergeCells(4, 6, 6, 6);
        addLabelHeader(sheet, 4, 6, "DETALLE DE LA OPERACIÓN");
        sheet.mergeCells(4, 7, 4, 7);
        addLabelHeader(sheet, 4, 7, "Cod. Libro");
        
        sheet.mergeCells(5, 7, 5, 7);
        addLabelHeader(sheet, 5, 7, "Nº ");
        
        sheet.mergeCells(6, 7, 6, 7);
        addLabelHeader(sheet, 6, 7, "Nº Doc Sustet.");
        
        // H7:I7 spans the two account headings CUENTA and DENOMINACIÓN.
        sheet.mergeCells(7, 6, 8, 6);
        addLabelHeader(sheet, 7, 6, "CUENTA CONTABLE ASOCIADA A LA OPERACIÓN");
        
        sheet.mergeCells(7, 7, 7, 7);
        addLabelHeader(sheet, 7, 7, "CUENTA");
        
        sheet.mergeCells(8, 7, 8, 7);
        addLabelHeader(sheet, 8, 7, "DENOMINACIÓN");
        
        // The DEBE and HABER headings sit at indices 9 and 10 (columns J and K), which are the
        // columns summed by the formulas in setExportExcel.
        sheet.mergeCells(9, 7, 9, 7);
        addLabelHeader(sheet, 9, 7, "DEBE");
        
        sheet.mergeCells(10, 7, 10, 7);
        addLabelHeader(sheet, 10, 7, "HABER");
        

    }

    /**
     * Creates the XLS at inputFile, fills it and closes it, then calls LeerArchivo to produce the
     * filtered copy.
     */
    public void write() throws IOException, WriteException {
        File file = new File(inputFile);
        // Creates any missing parent folders so that createWorkbook can open the file.
        file.getAbsoluteFile().getParentFile().mkdirs();
        WorkbookSettings wbSettings = new WorkbookSettings();

        wbSettings.setAutoFilterDisabled(false);

        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
        // The workbook has a single sheet at index 0, which is also the sheet LeerArchivo reads
        // back.
        workbook.createSheet("DETALLE-VENTAS", 0);
        WritableSheet excelSheet = workbook.getSheet(0);

        // createLabel must run before setExportExcel, because the add* helpers use the formats it
        // assigns to fields.
        createLabel(excelSheet);
        setExportExcel(excelSheet);

        // Nothing reaches disk until write(), and close() is still required afterwards to finish
        // the file.
        workbook.write();
        workbook.close();
        LeerArchivo();
    }

    /**
     * Reruns list_diario with the same filter rules as Listar instead of reading the grid, and
     * writes one flat row per result row with no entry grouping.
     */
    private void setExportExcel(WritableSheet sheet) {

        int intniv = 0;
        if (Rb2.isSelected()) {
            intniv = 2;
        } else if (Rb3.isSelected()) {
            intniv = 3;
        } else {
            intniv = 1;
        }
        IdEc = new EConfiguracion_Cuenta();
        LogAc = new LAsiento__Contable(format.paramsDatabase());
        if (rdbTodos.isSelected()) {
            IdEc.setOp(2);
        } else {
            IdEc.setOp(1);
        }
        IdEc.setNivel(intniv);
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
        IdEc.setId_mesinicial(Integer.valueOf(cboMesIni.getSelectedValue().toString()));
        IdEc.setId_mesfinal(Integer.valueOf(cboMesFin.getSelectedValue().toString()));
        ListTableModel tbldata = LogAc.list_diario(IdEc);

        // Data starts at index 8 (Excel row 9). ini holds 9, the one-based Excel row number of the
        // first data row, for the formulas.
        int k = 8;
        int ini = k + 1;
        for (int i = 0; i < tbldata.getRowCount(); i++) {
            // A four-digit sequence starting at zero: i=0 gives "0000" and i=12 gives "0012".
            addLabel(sheet, 1, k, (String.format("%04d", Integer.valueOf(i))));
            addLabel(sheet, 2, k, tbldata.getValueAt(i, 12).toString());
            addLabel(sheet, 3, k, tbldata.getValueAt(i, 8).toString());
            addLabel(sheet, 4, k, tbldata.getValueAt(i, 13).toString());
            // The entry number from result column 3 goes into the "Nº" column (F).
            addLabel(sheet, 5, k, tbldata.getValueAt(i, 3).toString());
            addLabel(sheet, 6, k, tbldata.getValueAt(i, 11).toString());
            addLabel(sheet, 7, k, tbldata.getValueAt(i, 6).toString());
            addLabel(sheet, 8, k, tbldata.getValueAt(i, 7).toString());
            // Debit and credit go into J and K as numeric cells, so Excel can sum them.
            addNumber(sheet, 9, k, Double.valueOf(tbldata.getValueAt(i, 9).toString()));
            addNumber(sheet, 10, k, Double.valueOf(tbldata.getValueAt(i, 10).toString()));
            k = k + 1;
        }
        StringBuffer val_baseimponible = new StringBuffer();
        // After the loop, k equals 8 + n. That is both the Excel row number of the last data row
        // and the zero-based index of the row below it. With 3 rows, the data fills Excel rows 9
        // to 11, and SUM(J9:J11) is written at index 11, which is Excel row 12.
        val_baseimponible.append("SUM(J" + (ini) + ":J" + k + ")");
        Formula baseimp = new Formula(9, k, val_baseimponible.toString(), timesBoldTot);

        StringBuffer val_exo = new StringBuffer();
        // Same range as the debit sum, but over column K, placed in the same total row.
        val_exo.append("SUM(K" + (ini) + ":K" + k + ")");
        Formula exonerado = new Formula(10, k, val_exo.toString(), timesBoldTot);

        try {
            sheet.addCell(baseimp);
            sheet.addCell(exonerado);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Loads the finished XLS with POI, sets an autofilter on the heading row B8:K8 (index 7, where
     * createLabel puts the headings) and saves the result as DATOS_EXPORTADOS.xls, the file
     * llama_excel_det opens.
     */
    private void LeerArchivo() {
        try {
            FileInputStream file = new FileInputStream(new File("C:\\TEMP\\ventas.xls"));
            try {
                //Instanciamos el libro que hará referencia al archivo
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                //Obtenemos la primera pestaña a la que se quiera procesar indicando el indice.
                HSSFSheet sheet = workbook.getSheetAt(0);
                workbook.createCellStyle();

                //Destino a la celda donde se aplicara el filtro
                sheet.setAutoFilter(CellRangeAddress.valueOf("B8:K8"));
                // The whole workbook is already in memory, so the input stream can be closed
                // before the copy is written.
                file.close();

                // The result goes to a separate file, so ventas.xls is left as JExcel wrote it.
                FileOutputStream out = new FileOutputStream(new File("C:\\TEMP\\DATOS_EXPORTADOS.xls"));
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
     * Writes a text cell with timesBold, which is gray with white borders.
     */
    private void addBreak(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Writes a numeric cell in the two-decimal timesNumber format. A write error is logged and not
     * rethrown, so that cell stays empty and the export continues.
     */
    private void addNumber(WritableSheet sheet, Integer column, int row, double integer) {
        try {
            jxl.write.Number number;
            number = new jxl.write.Number(column, row, integer, timesNumber);
            sheet.addCell(number);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Plain data text cell in 9-point Arial with thin borders. Like the other helpers, it only
     * logs write errors.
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
     * Right-aligned bold label, used for the captions in column B of the title block.
     */
    private void addLabelRight(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totHeder);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Left-aligned bold label, used for the values in column D of the title block.
     */
    private void addLabelLeft(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, totCab);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Centered, wrapped and bordered heading cell, used for the heading rows at indices 6 and 7.
     */
    private void addLabelHeader(WritableSheet sheet, int column, int row, String s) {
        try {
            Label label;
            label = new Label(column, row, s, timesTable);
            sheet.addCell(label);
        } catch (WriteException ex) {
            Logger.getLogger(frmRegistroventas.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton Rb2;
    private javax.swing.JRadioButton Rb3;
    private javax.swing.JRadioButton RbAnalitico;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * Raw-typed combo boxes. Their placeholder models are replaced by Combos() in the constructor.
     */
    private javax.swing.JComboBox cmbAuxiliar;
    private javax.swing.JComboBox cmbMesFin;
    private javax.swing.JComboBox cmbMesIni;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JTable tblGrid;
    // End of variables declaration//GEN-END:variables
}
