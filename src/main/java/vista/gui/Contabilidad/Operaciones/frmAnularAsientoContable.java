/*
 * Shows accounting entries in a table, filtered by accounting process, auxiliary, voucher type,
 * series and number, and cancels the one the user selects. The constructor builds the table
 * columns, loads the three combo models, installs zero-padding on the series and number fields and
 * then runs a first query. Listar queries on a SwingWorker and, in done(), replaces the rows of
 * Model. AnularAsiento reads the selected row plus the current combo selections, calls
 * fn_anularAsiento in the background, reports the result and reloads the list on success. Both
 * workers read the shared fields Model, cboProceso, cboAuxiliar and cboComprobante, so those must
 * be set before either runs.
 */
package vista.gui.Contabilidad.Operaciones;

import Common.EDocumento;
import Common.LComprobantes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import Contabilidad.LAuxiliar;
import Contabilidad.LProceso__Contable;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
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
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;

/**
 * An internal frame that is both the query screen and the cancel screen. The Consultar button
 * reloads the table, and the Anular button cancels the selected row after confirmation.
 */
public class frmAnularAsientoContable extends javax.swing.JInternalFrame {

    /**
     * Backing model of tblGrid. AnularAsiento reads it by column index (0 Id, 2 Serie, 3 Número),
     * so Cabecera's column order is a contract with that method.
     */
    private ModelClass Model;
    /**
     * Helper used for table styling and for the database parameters handed to each new
     * LAsiento__Contable.
     */
    Gutil format = new Gutil();
    /**
     * Combo models kept as fields because both workers later read their selected values and parse
     * them as integer ids.
     */
    private ComboBoxModel cboProceso;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboAuxiliar;

    /**
     * The order matters: Cabecera gives tblGrid its model before MetroTableUI styles it, and
     * InitTables must fill the combo models before Listar reads their selections. The initial
     * Listar uses the default combo selections and the still-empty series and number text.
     */
    public frmAnularAsientoContable() {
        initComponents();
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        Cabecera();
        InitTables();
        FortmatosJtextField();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar();
    }

    /**
     * Replaces the placeholder combo models that initComponents put on the three combos with the
     * models loaded from the accounting classes.
     */
    private void InitTables() {
        // Combobox        
        cboProceso = LProceso__Contable.cboProceso();
        cmbProcesoContable.setModel(cboProceso);

        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);
        CargarComprobante();
    }

    /**
     * Builds the voucher-type combo from the full document list, keeping only the five short codes
     * tested below.
     */
    private void CargarComprobante() {

        //Cargar documento
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                // The comparison ignores case, so a document whose short description is "fac" also
                // passes; every other code is dropped.
                return o.getDescripcionCorta().equalsIgnoreCase("FAC")
                        || o.getDescripcionCorta().equalsIgnoreCase("BVT")
                        || o.getDescripcionCorta().equalsIgnoreCase("RBO")
                        || o.getDescripcionCorta().equalsIgnoreCase("NCR")
                        || o.getDescripcionCorta().equalsIgnoreCase("NDB");
            }
        });

        // Entries keep the order of LComprobantes.Documentos(). The id becomes the selected value
        // that the workers parse, and the short code is the visible text.
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }

        cmbComprobante.setModel(cboComprobante);
    }

    /**
     * Defines eleven columns. Preferred widths are set only for the first ten, because column 10
     * (IdEstado) is hidden from view but stays in the model so rows still carry it.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Tipo");
        Model.addColumn("Serie");
        Model.addColumn("Nùmero");
        Model.addColumn("F./documento");
        Model.addColumn("F./Registro");
        Model.addColumn("DNI/RUC");
        Model.addColumn("Responsable");
        Model.addColumn("Debe");
        Model.addColumn("Haber");
        Model.addColumn("IdEstado");

        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(80);

        // The renderer is built with index 10, the same hidden column, and serves every
        // Object-typed cell in the grid.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{10});
    }

    /**
     * Runs the entry query off the event thread and refreshes the grid when it finishes. The
     * Consultar button and a successful cancel call it again.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            //Separando memoria para los objetos
            private EConfiguracion_Cuenta IdA;
            private LAsiento__Contable LogA;
            private ListTableModel tblAsiento;

            @Override
            protected Object doInBackground() throws Exception {
                IdA = new EConfiguracion_Cuenta();
                LogA = new LAsiento__Contable(format.paramsDatabase());
                // Each selected value is converted through its string form, so it must be numeric
                // text such as an id stored by ComboBoxModel.Add.
                IdA.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdA.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                IdA.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                // Series and number are sent exactly as displayed, so after focus has left the
                // fields they arrive zero-padded (for example "0001" and "0000123").
                IdA.setSerie(txtSerie.getText());
                IdA.setNumero(txtNumero.getText());                
                IdA.setCondicion("");
                tblAsiento = LogA.list_asientocontable(IdA);
                return tblAsiento;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first makes each query replace the grid's content instead of appending
                // to it.
                Model.removeAllRows();

                // Copies result columns 0 through 10 in order into the matching model columns, so
                // the query result is expected to have at least eleven columns.
                for (int i = 0; i < tblAsiento.getRowCount(); i++) {
                    Model.addRow(new Object[]{tblAsiento.getValueAt(i, 0),
                                tblAsiento.getValueAt(i, 1),
                                tblAsiento.getValueAt(i, 2),
                                tblAsiento.getValueAt(i, 3),
                                tblAsiento.getValueAt(i, 4),
                                tblAsiento.getValueAt(i, 5),
                                tblAsiento.getValueAt(i, 6),
                                tblAsiento.getValueAt(i, 7),
                                tblAsiento.getValueAt(i, 8),
                                tblAsiento.getValueAt(i, 9),
                                tblAsiento.getValueAt(i, 10)
                            }
                    );
                }
            }
        };
        worker.execute();
    }

    /**
     * Lets the user edit series and number as plain integers while storing them zero-padded to
     * fixed widths of 4 and 7.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // On entering the field, leading zeros are removed by a round trip through int:
                // "0000123" becomes "123".
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // On leaving, the text is left-padded with zeros to seven characters: "123"
                // becomes "0000123", and an empty field becomes "0000000". Text already seven or
                // more characters long is kept as is.
                String codigo = txtNumero.getText();
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo.toString());
            }
        });

        txtSerie.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Same round trip as the number field: "0001" becomes "1".
                if (Gutil.isNotBlank(txtSerie.getText())) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Pads to four characters: "1" becomes "0001". txtSerieKeyTyped keeps typed input
                // from going past four characters.
                String codigo = txtSerie.getText();
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo.toString());
            }
        });

    }

    /**
     * Cancels the selected entry in the background and reports the outcome. Process, auxiliary and
     * voucher type come from the combos' current selections, while series, number and entry id
     * come from the selected grid row.
     */
    private void AnularAsiento() {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker w = new SwingWorker() {
            //Separando memoria para los objetos
            private EConfiguracion_Cuenta IdA;
            private LAsiento__Contable LogA;
            private Object[] obj;

            @Override
            protected Object[] doInBackground() throws Exception {
                // The glass pane blocks the main window while the cancel runs and is removed in
                // done() on the success, the refused and the failed path.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");

                IdA = new EConfiguracion_Cuenta();
                LogA = new LAsiento__Contable(format.paramsDatabase());

                // jButton4ActionPerformed only reaches here after checking that exactly one row is
                // selected.
                final int row = tblGrid.getSelectedRow();
                IdA.setId_proceso(Integer.valueOf(cboProceso.getSelectedValue().toString()));
                IdA.setId_auxillar(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
                IdA.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                IdA.setSerie(Model.getValueAt(row, 2).toString());
                IdA.setNumero(Model.getValueAt(row, 3).toString());
                // The Id column is read as a long entry id, so its text must parse as a whole
                // number.
                IdA.setId_asiento(Long.valueOf(Model.getValueAt(row, 0).toString()));

                // The returned array's first element signals the outcome: the text "Ok" on
                // success, anything else is treated as a refusal.
                obj = LogA.fn_anularAsiento(IdA);
                return obj;
            }

            @Override
            protected void done() {
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    glassPane.deactivate();
                    Logger.getLogger(frmAnularAsientoContable.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(rootPane, "No se pudo anular el asiento.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // On success the list is reloaded so the grid shows the entry's new state.
                if (obj[0].equals("Ok")) {
                    JOptionPane.showMessageDialog(rootPane, "Asiento Anulado");
                    Listar();
                } else {
                    // The whole array is passed as the message, and JOptionPane shows each element
                    // of an Object[] message on its own line.
                    JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
                }
                glassPane.deactivate();
            }
        };
        w.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jPanel5 = new JPanel();
        jLabel4 = new JLabel();
        lblSumaCV = new JLabel();
        lblSumaNC = new JLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        lblTotal = new JLabel();
        lblNroReg = new JLabel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        cmbComprobante = new JComboBox<>();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        cmbProcesoContable = new JComboBox<>();
        jButton4 = new JButton();
        jButton2 = new JButton();
        cmbAuxiliar = new JComboBox<>();
        jLabel8 = new JLabel();
        txtNumero = new JTextField();
        txtSerie = new JTextField();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        jPanel4.setLayout(new BorderLayout());

        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Placeholder model that Cabecera replaces in the constructor.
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

        jPanel4.add(jScrollPane1, BorderLayout.CENTER);

        // Null layout: every child in this footer panel is placed by its own setBounds call.
        jPanel5.setPreferredSize(new Dimension(1122, 40));
        jPanel5.setLayout(null);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Comprobante de Venta :");
        jPanel5.add(jLabel4);
        jLabel4.setBounds(180, 10, 120, 20);

        lblSumaCV.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        lblSumaCV.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSumaCV.setText("0.00");
        jPanel5.add(lblSumaCV);
        lblSumaCV.setBounds(310, 10, 120, 20);

        lblSumaNC.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        lblSumaNC.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSumaNC.setText("0.00");
        jPanel5.add(lblSumaNC);
        lblSumaNC.setBounds(560, 10, 100, 20);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Notas de credito :");
        jPanel5.add(jLabel5);
        jLabel5.setBounds(440, 10, 120, 20);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Total :");
        jPanel5.add(jLabel7);
        jLabel7.setBounds(660, 10, 90, 20);

        lblTotal.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        lblTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotal.setText("0.00");
        jPanel5.add(lblTotal);
        lblTotal.setBounds(770, 10, 110, 20);

        lblNroReg.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblNroReg.setText("-");
        jPanel5.add(lblNroReg);
        lblNroReg.setBounds(900, 10, 200, 20);

        jPanel4.add(jPanel5, BorderLayout.PAGE_END);

        getContentPane().add(jPanel4, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(512, 120));
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setPreferredSize(new Dimension(902, 80));
        jPanel3.setLayout(null);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Auxiliar :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(250, 10, 50, 26);

        // Placeholder items that InitTables and CargarComprobante replace with loaded models.
        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbComprobante);
        cmbComprobante.setBounds(160, 40, 70, 26);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Nro. Documento :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(250, 40, 100, 30);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Proceso Contable :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(30, 10, 110, 26);

        cmbProcesoContable.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbProcesoContable);
        cmbProcesoContable.setBounds(160, 10, 70, 26);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        jButton4.setText("Anular");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton4);
        jButton4.setBounds(610, 40, 110, 34);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/clipboard_paste.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.setMargin(new Insets(2, 0, 2, 14));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);
        jButton2.setBounds(510, 40, 100, 34);

        cmbAuxiliar.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(320, 10, 160, 26);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Tipo documento :");
        jPanel3.add(jLabel8);
        jLabel8.setBounds(40, 40, 100, 26);
        jPanel3.add(txtNumero);
        txtNumero.setBounds(420, 40, 90, 30);

        // Caps typed series input at four characters; see txtSerieKeyTyped.
        txtSerie.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtSerieKeyTyped(evt);
            }
        });
        jPanel3.add(txtSerie);
        txtSerie.setBounds(360, 40, 60, 30);

        jPanel2.add(jPanel3, BorderLayout.PAGE_END);

        jPanel1.setBackground(new Color(0, 120, 53));
        jPanel1.setPreferredSize(new Dimension(902, 40));
        jPanel1.setLayout(null);

        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setText("Anular Asiento contable");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 10, 310, 20);

        jPanel2.add(jPanel1, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Guards the cancel: the grid must have rows and exactly one selected row, otherwise a warning
     * is shown. The confirmation text is built from the voucher combo's selected item and the
     * series and number fields, not from the selected row.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() == 1) {
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea Anular el asiento contable seleccionado<b> " + cboComprobante.getSelectedItem() + "/" + txtSerie.getText() + "-" + txtNumero.getText() + " </b>?\n confirmación requerida");
                // No, Cancel or closing the dialog does nothing.
                if (opo == JOptionPane.YES_OPTION) {
                    AnularAsiento();
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe Ningùn registro para realizar este proceso", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Re-queries with whatever filters are currently set.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Listar();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Once the series text is four characters long, each further typed character is consumed and
     * never reaches the field.
     */
    private void txtSerieKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtSerieKeyTyped
        if (txtSerie.getText().length() == 4) {
            evt.consume();            
        }
    }//GEN-LAST:event_txtSerieKeyTyped

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cmbAuxiliar;
    private JComboBox cmbComprobante;
    private JComboBox cmbProcesoContable;
    private JButton jButton2;
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JLabel lblNroReg;
    private JLabel lblSumaCV;
    private JLabel lblSumaNC;
    private JLabel lblTotal;
    private JTable tblGrid;
    private JTextField txtNumero;
    private JTextField txtSerie;
    // End of variables declaration//GEN-END:variables
}
