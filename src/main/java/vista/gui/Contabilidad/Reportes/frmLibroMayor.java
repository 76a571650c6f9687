/*
 * Shows a general-ledger report in an internal frame and writes a plain-text electronic book file.
 * The constructor builds the widgets, loads the month, auxiliary and process combo models, and
 * installs a seven-column table model. Consultar runs Listar, whose SwingWorker puts level,
 * company, process, auxiliary and month into an EConfiguracion_Cuenta and fetches rows from
 * LAsiento__Contable off the event thread. Its done() then turns those rows into per-account
 * blocks with subtotals and grand totals. Exportar Ple runs Ple synchronously: it fetches a second
 * row set and writes one line per row to a file named from the RUC, process and month.
 */
package vista.gui.Contabilidad.Reportes;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;

/**
 * The fields hold the combo models, the grid model and the column layout that Listar's worker,
 * Add() and Ple share.
 */
public class frmLibroMayor extends javax.swing.JInternalFrame {

    /**
     * Helper used for table styling, money formatting, database parameters, the company id and the
     * RUC.
     */
    Gutil format = new Gutil();
    /**
     * Combo models are loaded once in Combos(). Their selected values are parsed with
     * Integer.valueOf before a query, so a non-numeric selection throws.
     */
    private ComboBoxModel cboMes;
    private ComboBoxModel cboAuxiliar;
    private ComboBoxModel cboProceso;
    /**
     * Display model for tblGrid, created in Cabecera. Add() appends to it and done() rebuilds it,
     * so Cabecera must run before any query finishes.
     */
    private ModelClass Model;

    /**
     * Column indices of Model are chained so they follow the header order in Cabecera, from 0 for
     * NUMERACION to 6 for SALDO. Reordering the headers means changing this chain too.
     */
    private static int COLUM_NUMERACION = 0;
    private static int COLUM_CUENTA = COLUM_NUMERACION + 1;
    private static int COLUM_NOMCUENTA = COLUM_CUENTA + 1;
    private static int COLUM_AUXILIAR = COLUM_NOMCUENTA + 1;
    private static int COLUM_CARGOS = COLUM_AUXILIAR + 1;
    private static int COLUM_ABONOS = COLUM_CARGOS + 1;
    private static int COLUM_SALDO = COLUM_ABONOS + 1;
    /**
     * Used only by Ple. The worker in Listar declares its own fields with these names, and they
     * shadow these two.
     */
    private EConfiguracion_Cuenta IdEc;
    private LAsiento__Contable LogAc;


    /**
     * Creates new form frmLibroMayor
     */
    public frmLibroMayor() {
        // initComponents must run first, because every widget field is null until it does and the
        // next steps use tblGrid, jScrollPane1 and the combos.
        initComponents();
        // The cast relies on the installed look and feel using a BasicInternalFrameUI. The
        // zero-size north pane and the zero-width border leave the frame with neither a title bar
        // nor a visible edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); //quitar barra
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Styles the grid and its scroll pane before Cabecera installs the real model.
        format.MetroTableUI(this.tblGrid, this.jScrollPane1);
        // Must run before any query, since Listar and Ple read the selected values of these
        // models.
        Combos();
        Cabecera();
        tblGrid.setShowHorizontalLines(false);

    }

    /**
     * Builds the seven-column model in the same order as the COLUM_ constants and puts it on
     * tblGrid, replacing the placeholder model from initComponents.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("NUMERACION");
        Model.addColumn("CUENTA");
        Model.addColumn("NOMBRE  DE CUENTA");
        Model.addColumn("AUXILIAR");
        Model.addColumn("CARGOS");
        Model.addColumn("ABONOS");
        Model.addColumn("SALDO");

        tblGrid.setModel(Model);
        // Widths are set for columns 0 to 5 only, so SALDO keeps the table's default width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);

    }

    /**
     * Runs the ledger query on a SwingWorker so the frame stays responsive, and covers the main
     * window with a glass pane until done() ends. The pane is deactivated on the empty, the
     * non-empty and the failed path of done(); a failed query is logged and shown as an error.
     */
    private void Listar() {
        // A new glass pane is made for each run and captured by the worker, so that doInBackground
        // can show it and done() can remove it.
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker worker = new SwingWorker() {
            // These shadow the frame's IdEc and LogAc, so a query here leaves the fields that Ple
            // uses untouched.
            private EConfiguracion_Cuenta IdEc;
            private LAsiento__Contable LogAc;
            // Carries the fetched rows from doInBackground to done().
            private ListTableModel tblMayor;

            @Override
            protected Object doInBackground() throws Exception {
                // Detail level sent to the query: 2 or 3 for the digit radio buttons, otherwise 1,
                // which is what the preselected Analitico option gives.
                int intniv = 0;
                // The glass pane is set on the root pane of the main window's panel, so it covers
                // that whole window, not only this frame.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");

                if (Rb2.isSelected()) {
                    intniv = 2;
                } else if (Rb3.isSelected()) {
                    intniv = 3;
                } else {
                    intniv = 1;
                }
                // The filter is built from widgets read on this background thread. Each selected
                // combo value is parsed as an integer, so an empty or non-numeric value throws
                // here and ends in the error branch of done().
                IdEc = new EConfiguracion_Cuenta();
                LogAc = new LAsiento__Contable(format.paramsDatabase());
                IdEc.setNivel(intniv);
                IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdEc.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
                // The rows are both kept in tblMayor for done() and returned, so get() in done()
                // rethrows any exception raised by the query.
                tblMayor = LogAc.list__libromayor(IdEc);
                return tblMayor;
            }

            @Override
            protected void done() {
                super.done();
                // get() is called only to surface an exception from doInBackground. Its value is
                // ignored because tblMayor already holds the rows.
                try {
                    get();
                } catch (Exception ex) {
                    glassPane.deactivate();
                    Logger.getLogger(frmLibroMayor.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getRootPane(), "No se pudo consultar el libro mayor.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                        + "</style>";
                // Total_ sums belong to the current account and …AuxIni hold that account's
                // zero-flag amounts. General_ sums cover all rows and General_Aux sums cover
                // zero-flag rows only. A zero-flag row is one whose column 8 parses to 0.
                double Total_Cargos = 0, Total_Abonos = 0, Total_Saldos = 0,
                        Total_CargosAuxIni = 0, Total_AbonosAuxIni = 0, Total_SaldosAuxIni = 0,
                        General_Cargos = 0, General_Abonos = 0, General_Saldos = 0,
                        General_AuxCargos = 0, General_AuxAbonos = 0, General_AuxSaldos = 0;
                // Code of the account whose block is being built. A different code in column 0
                // closes the block.
                String CuentaActual = "";
                // Becomes 1 when row 0 already shows the first account's code and name, so that
                // the first data row leaves those cells blank.
                int OneVez = 0;
                // The grid is rebuilt on every query. Each later setValueAt uses Fila as the index
                // of the row the preceding Add() appended, so Fila must go up exactly once per
                // Add().
                Model.removeAllRows();

                // An empty result only removes the glass pane, which leaves the grid cleared.
                if (tblMayor.getRowCount() > 0) {
                    int Fila = 0;
                    // Row 0 is always added. It stays blank unless the first fetched row's column
                    // 8 is non-zero.
                    Add();
                    CuentaActual = tblMayor.getValueAt(0, 0).toString();
                    // When the first row is not a zero-flag row, row 0 becomes a heading for the
                    // first account with a Saldo Anterior entry of zeros. This is similar to what
                    // the loop writes when a later account starts the same way.
                    if (Integer.valueOf(tblMayor.getValueAt(0, 8).toString()) != 0) {
                        Model.setValueAt(tblMayor.getValueAt(0, 0), Fila, COLUM_NUMERACION);
                        Model.setValueAt(tblMayor.getValueAt(0, 0), Fila, COLUM_CUENTA);
                        Model.setValueAt(tblMayor.getValueAt(0, 2), Fila, COLUM_NOMCUENTA);
                        Model.setValueAt(tblMayor.getValueAt(0, 6), Fila, COLUM_CUENTA);
                        Model.setValueAt("Saldo Anterior", Fila, COLUM_AUXILIAR);
                        Model.setValueAt("0", Fila, COLUM_CARGOS);
                        Model.setValueAt("0", Fila, COLUM_ABONOS);
                        Model.setValueAt("0", Fila, COLUM_SALDO);
                        OneVez = 1;
                    }
                    String title = "", debe = "", haber = "",
                            saldo = "";

                    // Blocks are split only where column 0 changes, so the rows must come grouped
                    // by account. An account appearing in two separate runs would get two blocks.
                    for (int i = 0; i < tblMayor.getRowCount(); i++) {
                        // Row 0 always takes this branch, since CuentaActual was set from it.
                        if (tblMayor.getValueAt(i, 0).toString().equalsIgnoreCase(CuentaActual)) {
                            // Amount columns 3, 4 and 6 are parsed as doubles for the sums, while
                            // the cells below show the same values through FormatMoney.
                            Total_Cargos = Total_Cargos + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                            Total_Abonos = Total_Abonos + Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                            Total_Saldos = Total_Saldos + Double.valueOf(tblMayor.getValueAt(i, 6).toString());
                            // Total General Mes Mes Mayor
                            General_Cargos = General_Cargos + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                            General_Abonos = General_Abonos + Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                            General_Saldos = General_Saldos + Double.valueOf(tblMayor.getValueAt(i, 6).toString());
                            Fila = Fila + 1;
                            Add();
                            Model.getRowCount();
                            // Only the first data row after the heading in row 0 blanks its code
                            // and name. OneVez is then cleared, so later rows of the account
                            // repeat them.
                            if (OneVez == 1) {
                                Model.setValueAt("", Fila, COLUM_NUMERACION);
                                Model.setValueAt("", Fila, COLUM_CUENTA);
                                Model.setValueAt("", Fila, COLUM_NOMCUENTA);
                                OneVez = 0;
                            } else {
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_NUMERACION);
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_CUENTA);
                                Model.setValueAt(tblMayor.getValueAt(i, 2), Fila, COLUM_NOMCUENTA);
                            }
                            // Column 7 fills AUXILIAR for detail rows.
                            Model.setValueAt(tblMayor.getValueAt(i, 7).toString(), Fila, COLUM_AUXILIAR);
                            Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 3))), Fila, COLUM_CARGOS);
                            Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 4))), Fila, COLUM_ABONOS);
                            Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 6))), Fila, COLUM_SALDO);
                            // A zero-flag row's amounts become the account's AuxIni values, which
                            // the Total. Mov. Cuenta del Mes subtotal subtracts. They are assigned
                            // rather than added, so if an account has several such rows only the
                            // last is subtracted, while the General_Aux sums include them all.
                            if (Integer.valueOf(tblMayor.getValueAt(i, 8).toString()) == 0) {
                                Total_CargosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                                Total_AbonosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                                Total_SaldosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 6).toString());

                                General_AuxCargos = General_AuxCargos + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                                General_AuxAbonos = General_AuxAbonos + Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                                General_AuxSaldos = General_AuxSaldos + Double.valueOf(tblMayor.getValueAt(i, 6).toString());
                            }

                        } else {
                            // A new account code appears here. The two subtotal rows of the block
                            // that just ended are written first, using its totals before they are
                            // reset below.
                            Fila = Fila + 1;
                            Add();
                            Model.setValueAt("", Fila, COLUM_NUMERACION);
                            Model.setValueAt("", Fila, COLUM_CUENTA);
                            // Strings starting with <html> are rendered as HTML by the table's
                            // default label renderer, so these cells show the styled span rather
                            // than raw text.
                            title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>Total. Mov. Cuenta del Mes<span/></html>";
                            Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                            Model.setValueAt("", Fila, COLUM_AUXILIAR);
                            // Month-only movement of the finished account is its totals minus the
                            // amounts of its zero-flag row. Example: rows with cargos 100 (flag 0)
                            // and 40 (flag 5) give 140 - 100 = 40 here.
                            debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Cargos - Total_CargosAuxIni)) + "<span/></html>";

                            haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Abonos - Total_AbonosAuxIni)) + "<span/></html>";

                            saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Saldos - Total_SaldosAuxIni)) + "<span/></html>";

                            Model.setValueAt(debe, Fila, COLUM_CARGOS);
                            Model.setValueAt(haber, Fila, COLUM_ABONOS);
                            Model.setValueAt(saldo, Fila, COLUM_SALDO);

                            // The second subtotal row follows directly after the first.
                            Fila = Fila + 1;
                            Add();
                            Model.setValueAt("", Fila, COLUM_NUMERACION);
                            Model.setValueAt("", Fila, COLUM_CUENTA);
                            title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>Total Mov. Cuenta al Mes<span/></html>";
                            Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                            Model.setValueAt("", Fila, COLUM_AUXILIAR);

                            // Total Mov. Cuenta al Mes shows the full totals, including the
                            // zero-flag row: 140 in the example above.
                            debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Cargos)) + "<span/></html>";
                            haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Abonos)) + "<span/></html>";

                            saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                                    + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Saldos)) + "<span/></html>";

                            Model.setValueAt(debe, Fila, COLUM_CARGOS);
                            Model.setValueAt(haber, Fila, COLUM_ABONOS);
                            Model.setValueAt(saldo, Fila, COLUM_SALDO);

                            // The current row opens the next block, so the account totals restart
                            // from its own amounts rather than from zero, while the General_ sums
                            // keep accumulating.
                            CuentaActual = tblMayor.getValueAt(i, 0).toString();
                            // inicializacion TotalMes del 1er registro // menos el saldo inicial
                            Total_Cargos = Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                            Total_Abonos = Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                            Total_Saldos = Double.valueOf(tblMayor.getValueAt(i, 6).toString());
                            //Total General Mes Mayor
                            General_Cargos = General_Cargos + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                            General_Abonos = General_Abonos + Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                            General_Saldos = General_Saldos + Double.valueOf(tblMayor.getValueAt(i, 6).toString());

                            // If the new account's first row is a zero-flag row, its amounts are
                            // recorded as AuxIni and the row is written right after a single blank
                            // spacer row.
                            if (Integer.valueOf(tblMayor.getValueAt(i, 8).toString()) == 0) {
                                Total_CargosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                                Total_AbonosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                                Total_SaldosAuxIni = Double.valueOf(tblMayor.getValueAt(i, 6).toString());

                                General_AuxCargos = General_AuxCargos + Double.valueOf(tblMayor.getValueAt(i, 3).toString());
                                General_AuxAbonos = General_AuxAbonos + Double.valueOf(tblMayor.getValueAt(i, 4).toString());
                                General_AuxSaldos = General_AuxSaldos + Double.valueOf(tblMayor.getValueAt(i, 6).toString());

                                // Of the two Add() calls, the first leaves an empty spacer row and
                                // the second receives the account's first row.
                                Fila = Fila + 1;
                                Add();
                                Fila = Fila + 1;
                                Add();
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_NUMERACION);
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_CUENTA);
                                Model.setValueAt(tblMayor.getValueAt(i, 2), Fila, COLUM_NOMCUENTA);
                                Model.setValueAt(tblMayor.getValueAt(i, 7).toString(), Fila, COLUM_AUXILIAR);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 3))), Fila, COLUM_CARGOS);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 4))), Fila, COLUM_ABONOS);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 6))), Fila, COLUM_SALDO);
                            } else {
                                // No zero-flag row opened this account, so the AuxIni values are
                                // zeroed. Without this, the previous account's values would be
                                // subtracted from this account's del Mes subtotal.
                                Total_CargosAuxIni = 0;
                                Total_AbonosAuxIni = 0;
                                Total_SaldosAuxIni = 0;
                                // Writes a spacer row, then a Saldo Anterior heading row with zero
                                // amounts, then the row itself, a layout like the one row 0 gets
                                // for the first account.
                                Fila = Fila + 1;
                                Add();
                                Fila = Fila + 1;
                                Add();
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_NUMERACION);
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_CUENTA);
                                Model.setValueAt(tblMayor.getValueAt(i, 2), Fila, COLUM_NOMCUENTA);
                                Model.setValueAt("Saldo Anterior", Fila, COLUM_AUXILIAR);
                                Model.setValueAt(0, Fila, COLUM_CARGOS);
                                Model.setValueAt(0, Fila, COLUM_ABONOS);
                                Model.setValueAt(0, Fila, COLUM_SALDO);
                                Fila = Fila + 1;
                                Add();
                                Model.setValueAt(tblMayor.getValueAt(i, 0), Fila, COLUM_NUMERACION);
                                Model.setValueAt("", Fila, COLUM_CUENTA);
                                Model.setValueAt("", Fila, COLUM_NOMCUENTA);
                                Model.setValueAt(Integer.valueOf(tblMayor.getValueAt(i, 8).toString()) == 0 ? "Saldo Anterior" : tblMayor.getValueAt(i, 8).toString(), Fila, COLUM_AUXILIAR);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 3))), Fila, COLUM_CARGOS);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 4))), Fila, COLUM_ABONOS);
                                Model.setValueAt(format.FormatMoney(String.valueOf(tblMayor.getValueAt(i, 6))), Fila, COLUM_SALDO);
                            }
                        }
                    }
                    // The loop closes a block only when the next account starts, so the last
                    // account's two subtotal rows are written here, after the loop ends.
                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt("", Fila, COLUM_NUMERACION);
                    Model.setValueAt("", Fila, COLUM_CUENTA);
                    title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>Total. Mov. Cuenta del Mes<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Model.setValueAt("", Fila, COLUM_AUXILIAR);
                    // Same del Mes arithmetic as inside the loop, applied to the last account's
                    // totals.
                    debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Cargos - Total_CargosAuxIni)) + "<span/></html>";
                    haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Abonos - Total_AbonosAuxIni)) + "<span/></html>";
                    saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Saldos - Total_SaldosAuxIni)) + "<span/></html>";
                    Model.setValueAt(debe, Fila, COLUM_CARGOS);
                    Model.setValueAt(haber, Fila, COLUM_ABONOS);
                    Model.setValueAt(saldo, Fila, COLUM_SALDO);

                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt("", Fila, COLUM_NUMERACION);
                    Model.setValueAt("", Fila, COLUM_CUENTA);
                    title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>Total Mov. Cuenta al Mes<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Model.setValueAt("", Fila, COLUM_AUXILIAR);

                    // Full totals of the last account, including its zero-flag row.
                    debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Cargos)) + "<span/></html>";
                    haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Abonos)) + "<span/></html>";

                    saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(Total_Saldos)) + "<span/></html>";


                    Model.setValueAt(debe, Fila, COLUM_CARGOS);
                    Model.setValueAt(haber, Fila, COLUM_ABONOS);
                    Model.setValueAt(saldo, Fila, COLUM_SALDO);

                    // Two blank spacer rows separate the last block from the grand totals, and the
                    // third Add() receives the first grand-total row.
                    Fila = Fila + 1;
                    Add();
                    Fila = Fila + 1;
                    Add();
                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt("", Fila, COLUM_NUMERACION);
                    Model.setValueAt("", Fila, COLUM_CUENTA);
                    title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>TOTAL GENERAL MOVIMIENTO DEL MES<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Model.setValueAt("", Fila, COLUM_AUXILIAR);

                    // Month total for the whole report is all amounts minus those of every
                    // zero-flag row. Continuing the example, 140 - 100 = 40.
                    debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Cargos - General_AuxCargos)) + "<span/></html>";
                    haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Abonos - General_AuxAbonos)) + "<span/></html>";
                    saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Saldos - General_AuxSaldos)) + "<span/></html>";
                    Model.setValueAt(debe, Fila, COLUM_CARGOS);
                    Model.setValueAt(haber, Fila, COLUM_ABONOS);
                    Model.setValueAt(saldo, Fila, COLUM_SALDO);
                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt("", Fila, COLUM_NUMERACION);
                    Model.setValueAt("", Fila, COLUM_CUENTA);
                    title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>TOTAL GENERAL MOVIMIENTO ANTERIOR<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Model.setValueAt("", Fila, COLUM_AUXILIAR);
                    // TOTAL GENERAL MOVIMIENTO ANTERIOR sums the zero-flag rows alone (100 in the
                    // example), so this row plus the month row equals the accumulated row below.
                    debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_AuxCargos)) + "<span/></html>";
                    haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_AuxAbonos)) + "<span/></html>";
                    saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_AuxSaldos)) + "<span/></html>";
                    Model.setValueAt(debe, Fila, COLUM_CARGOS);
                    Model.setValueAt(haber, Fila, COLUM_ABONOS);
                    Model.setValueAt(saldo, Fila, COLUM_SALDO);
                    Fila = Fila + 1;
                    Add();
                    Model.setValueAt("", Fila, COLUM_NUMERACION);
                    Model.setValueAt("", Fila, COLUM_CUENTA);
                    title = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>TOTAL GENERAL MOVIMIENTO ACUMULADO<span/></html>";
                    Model.setValueAt(title, Fila, COLUM_NOMCUENTA);
                    Model.setValueAt("", Fila, COLUM_AUXILIAR);
                    // Accumulated total over every fetched row, 140 in the example.
                    debe = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Cargos)) + "<span/></html>";
                    haber = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Abonos)) + "<span/></html>";
                    saldo = "<html><style type='text/css'>" + ".link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:#2E2E2E;text-decoration:underline; font-size:10px;font-weight: bold}"
                            + "</style><span class='link_hover'>" + format.FormatMoney(String.valueOf(General_Saldos)) + "<span/></html>";
                    Model.setValueAt(debe, Fila, COLUM_CARGOS);
                    Model.setValueAt(haber, Fila, COLUM_ABONOS);
                    Model.setValueAt(saldo, Fila, COLUM_SALDO);
                    glassPane.deactivate();
                } else {
                    glassPane.deactivate();
                }
            }
        };
        // execute() returns at once. The grid is filled later, on the event thread, when done()
        // runs.
        worker.execute();
    }

    /**
     * Loads the three combo models from the data layer. Only cboMes and cboProceso are attached to
     * visible combos, while Listar reads cboAuxiliar's selection directly.
     */
    private void Combos() {
        cboMes = LMes.CboMes();
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cboProceso = LProceso__Contable.cboProceso();
        cmbMes.setModel(cboMes);

        cmbProceso.setModel(cboProceso);

    }

    /**
     * Appends one blank row of seven cells, one per COLUM_ index, ready for setValueAt. Callers
     * raise Fila once per call to keep the index in step.
     */
    private void Add() {
        Model.addRow(new Object[]{"", "", "", "", "", "", ""});
    }

    /**
     * Runs on the event thread, so the interface waits while the query and the file write
     * complete. The filter carries company, process and month, but no level or auxiliary.
     */
    private void Ple() {
        IdEc = new EConfiguracion_Cuenta();
        LogAc = new LAsiento__Contable(format.paramsDatabase());
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdEc.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        ListTableModel tblPle = LogAc.list__ple__libromayor(IdEc);
        // The file name is assembled from the RUC, the selected process text, a two-digit month
        // and a fixed code. nombre and ruc are filled in below.
        String nombre = "", mes = String.valueOf(cboMes.getSelectedValue().toString()), ruc = "", cod = "00060100001111";
        // Left-pads the month with zeros to two digits, so 3 becomes 03 and 12 is left as is.
        while (mes.length() < 2) {
            mes = "0" + mes;
        }
        // Surrounding spaces and every semicolon are removed from the RUC before it goes into the
        // file name.
        ruc = format.getRuc().trim().replace(";", "");
        // Example: RUC text R, process text P and month 03 give the name RP03 followed by the
        // fixed code, and the file LE plus that name plus .txt.
        nombre = ruc + "" + cboProceso.getSelectedItem().toString() + "" + mes + cod;
        // The directory is fixed. If it does not exist, new FileWriter throws an IOException and
        // the error dialog below is shown.
        File f = new File("D:/PLE/05/" + "LE" + nombre + ".txt");
        String fic = "D:/PLE/05/" + "LE" + nombre + ".txt";
        try {
            FileWriter w = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(w);
            // PrintWriter methods do not throw IOException and report write errors only through
            // checkError, so the catch below handles the failure to open the file.
            PrintWriter wr = new PrintWriter(bw);
            int y = 0;
            // Each fetched row contributes its column 0 as one text line. y ends as the number of
            // lines written, or 0 when there are none.
            for (int i = 0; i < tblPle.getRowCount(); i++) {
                wr.println(tblPle.getValueAt(i, 0).toString());
                y = i + 1;
            }
            // Closing the PrintWriter flushes and closes the whole chain down to the FileWriter,
            // so the bw.close() that follows finds the stream already closed.
            wr.close();
            bw.close();
            // The dialog reports the line count and the full path of the written file.
            JOptionPane.showMessageDialog(rootPane, "Se ha generado el Libro Electrónico 08-Registro de compras e egresos (" + y + ") registros "
                    + "\nGeneración de libro electrónico: " + fic);
        } catch (IOException ioe) {
            // On failure the dialog shows the target path together with the exception message.
            JOptionPane.showMessageDialog(rootPane, "No se pudo generar el libro electrónico: " + fic + "\n" + ioe.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: jPanel2 at the top holds the green title strip and the filter bar, and
        // the grid fills the center.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        Rb2 = new javax.swing.JRadioButton();
        Rb3 = new javax.swing.JRadioButton();
        RbAnalitico = new javax.swing.JRadioButton();
        jButton3 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();

        // Preferred size of the frame; pack() at the end sizes it from this and its children.
        setPreferredSize(new java.awt.Dimension(1024, 427));
        getContentPane().setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by the seven-column model in Cabecera.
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

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 120));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // Null layout, so every filter widget is placed by setBounds.
        jPanel3.setLayout(null);

        // Placeholder items; Combos() replaces them with the real models.
        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProceso);
        cmbProceso.setBounds(70, 40, 80, 28);

        jLabel2.setText("Proceso :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 40, 50, 28);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbMes);
        cmbMes.setBounds(240, 40, 100, 28);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Mes  :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(160, 40, 70, 28);

        // The button group makes the three level options exclusive. RbAnalitico is preselected,
        // which Listar maps to level 1.
        buttonGroup1.add(Rb2);
        Rb2.setText("2 dígitos");
        Rb2.setToolTipText("");
        jPanel3.add(Rb2);
        Rb2.setBounds(30, 10, 90, 22);

        buttonGroup1.add(Rb3);
        Rb3.setText("3 dígitos");
        jPanel3.add(Rb3);
        Rb3.setBounds(130, 10, 90, 22);

        buttonGroup1.add(RbAnalitico);
        RbAnalitico.setSelected(true);
        RbAnalitico.setText("Analitico");
        jPanel3.add(RbAnalitico);
        RbAnalitico.setBounds(220, 10, 90, 22);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton3.setText("Consultar");
        jButton3.setMargin(new java.awt.Insets(2, 0, 2, 14));
        // Consultar starts Listar.
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton3);
        jButton3.setBounds(360, 40, 100, 34);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/List.png"))); // NOI18N
        jButton7.setText("Informe");
        jPanel3.add(jButton7);
        jButton7.setBounds(460, 40, 110, 34);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Generar Libro");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel3.add(jButton2);
        jButton2.setBounds(570, 40, 140, 34);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/ple32.png"))); // NOI18N
        jButton9.setText("Exportar Ple");
        // Exportar Ple starts Ple.
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton9);
        jButton9.setBounds(710, 40, 120, 34);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        // Green title strip with a null layout, holding only the white Libro Mayor label.
        jPanel8.setBackground(new java.awt.Color(0, 120, 53));
        jPanel8.setPreferredSize(new java.awt.Dimension(902, 40));
        jPanel8.setLayout(null);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Libro Mayor");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel8, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // pack() sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handler for Consultar; returns as soon as the worker is started.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Handler for Exportar Ple; it holds the event thread until the file is written and the modal
     * dialog is closed.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        Ple();
    }//GEN-LAST:event_jButton9ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton Rb2;
    /**
     * Rb2 and this button choose query levels 2 and 3, and RbAnalitico gives level 1.
     */
    private javax.swing.JRadioButton Rb3;
    private javax.swing.JRadioButton RbAnalitico;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * cmbMes and cmbProceso display cboMes and cboProceso, and selections are read through those
     * models rather than through the combos.
     */
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Grid showing Model, whose columns follow the COLUM_ constants.
     */
    private javax.swing.JTable tblGrid;
    // End of variables declaration//GEN-END:variables
}
