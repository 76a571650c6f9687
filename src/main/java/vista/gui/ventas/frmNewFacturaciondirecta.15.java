package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Reportes.ventas.frmVentasXporducto;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import sistema.ModelClass;

import util.Gutil;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.listados.frmListAnticiposFacturas;
import vista.gui.ventas.listados.frmListCreditos;
import vista.gui.ventas.listados.frmSearchVentas;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    //stilos del rootpanel
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;
    private ListTableModel tblPer;
    private String Id_Cliente;
    private Object Id_Direccion;
    private int op_det;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    ListTableModel TBL_PREVENTA;
    private Vector DatCorel;
    private ComboBoxModel cboComprobante;
    private ModelClass ModelAnticipo;
    private ComboBoxModel cboSeries;
    private boolean CLIENTE__NOAPTO;
    private double SALDO_CREDITO;
    private boolean AGENTE_PERCEPTOR = false;
    private double PORCENT_PERCEPCION = 0;
    private String ID_CTA_X_COBRAR = "0";
    private String ID_CUOTA = "0";
    private String ID_SUCURSAL_CREDITO = "0";
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkGenAnticipo;
    private JCheckBox chkTieneAnticipo;
    private JComboBox cmbDireccion;
    private JLabel lblAnticipo;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtDocumentoSaldo;
    private JTextField txtIdCtacobrar;
    private JTextField txtImporte;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtTotdscto;

    private void txtProductoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed


        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }
        // Key code 40 is the Down arrow; it moves focus to the product grid and selects row 0,
        // column 7.
        if (evt.getKeyCode() == 40) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }

    }//GEN-LAST:event_txtProductoKeyPressed

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            try {

                if (tblGridCliente.getRowCount() > 0) {

                }

            } catch (Exception ex) {
                Logger.getLogger(vista.gui.mantenimiento.frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // This condition is always true, since no key code equals both Enter and Down, so the
        // popup is shown on every key press whenever the client grid has rows.
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, txtCliente);
            }

        }

        // Enter or Down moves focus into the first row of the client grid only while op_show is 1
        // and rows exist.
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || (evt.getKeyCode() == KeyEvent.VK_DOWN)) && tblGridCliente.getRowCount() > 0) {

            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);

        }
    }


    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {
       
    }


    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }


    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }


    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {

            // setClosed may be vetoed by a listener; the veto is only logged and the frame stays
            // open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {

        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        // Only when the search dialog returns op 1 is the chosen invoice table kept as the presale
        // source and opened for editing at the returned row.
        if (f.op == 1) {

            TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);

        }

    }


    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {

    }


    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            // Double click opens the correlative editor for the current document, type, series and
            // number; when a correlative is selected, the template is reloaded with mode 2.
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            // Document type "20" is fixed because this form only issues sales documents.
            DatCorel.add("20"); //como solo es de venta
            // getSelectedItem must not be null here, or toString throws before the dialog opens.
            DatCorel.add(cboSeries.getSelectedItem().toString());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);

            if (v.op_select == 1) {
                getConfiguracionPlantilla(2);
            }
        }

    }


    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
    }//GEN-LAST:event_txtProductoActionPerformed


    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // Series are reloaded before the template so getConfiguracionPlantilla sees the series
        // list for the new document type.
        CargarSeries();

        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_cmbComprobanteActionPerformed


    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("FAC");

        getConfiguracionPlantilla(1);
    }


    private void chkBoletaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVT");

        getConfiguracionPlantilla(1);
    }

    private void CotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVL");


        getConfiguracionPlantilla(1);
    }


    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {

        // Document field accepts only digits (character codes 48 to 57) and at most 11 characters;
        // once 11 are present every typed key is consumed, Backspace included.
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {

            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }

    }


    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {

        // Uses the field op, which starts at 1, rather than a fixed mode like the other handlers.
        getConfiguracionPlantilla(op);
    }


    private void chkAfectoIgvActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtIdCtacobrarKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            ArrayList data = new ArrayList();
            data.add(Id_Cliente);
            data.add(txtCliente.getText());

            if (chkTieneAnticipo.isSelected()) {
                frmListAnticiposFacturas f = new frmListAnticiposFacturas(null, true, ModelAnticipo);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                // Reads OP statically on frmListAnticiposFacturas, while the credit branch reads
                // OP on the dialog instance.
                if (frmListAnticiposFacturas.OP == 1) {
                    // The advance model is emptied and then refilled from the dialog's selected
                    // rows, so only the latest selection is kept; all ten columns 0 to 9 are
                    // copied.
                    ModelAnticipo.removeAllRows();
                    // The advance id written to the field is the advance id with the branch id
                    // appended directly, with no separator.
                    txtIdCtacobrar.setText(f.IdAnticipo + f.IdSucursalAnticipo);
                    txtDocumentoSaldo.setText(f.ImprteAnticipo);
                    System.err.println("rowwws::: " + f.ModelAnticipo.getRowCount());

                    txtTotdscto.setText(f.ImprteAnticipo);

                    for (int i = 0; i < f.ModelSelect.getRowCount(); i++) {
                        ModelAnticipo.addRow(new Object[]{f.ModelSelect.getValueAt(i, 0), f.ModelSelect.getValueAt(i, 1), f.ModelSelect.getValueAt(i, 2), f.ModelSelect.getValueAt(i, 3), f.ModelSelect.getValueAt(i, 4), f.ModelSelect.getValueAt(i, 5), f.ModelSelect.getValueAt(i, 6), f.ModelSelect.getValueAt(i, 7), f.ModelSelect.getValueAt(i, 8), f.ModelSelect.getValueAt(i, 9)});

                        // A 30-slot row is built, but only slots 0 to 23 are filled; the rest stay
                        // null when passed to AddNewLine in mode 3. Slot 22 takes column 5 of the
                        // selected advance.
                        String[] datos = new String[30];

                         String texto = "ANTICIPO : FACTURA NRO. " + f.ModelSelect.getValueAt(i, 2) + " DE FECHA " + f.ModelSelect.getValueAt(i, 1) + "(" + f.ModelSelect.getValueAt(i, 4) + " " + f.ModelSelect.getValueAt(i, 5) + ")";

                        // ValidateItem is given the description text, so each selected advance
                        // adds at most one text line, and only when ValidateItem returns true for
                        // that text.
                        if (ValidateItem(texto)) {

                            datos[0] = "TXT-01";
                            datos[1] = texto;
                            datos[2] = "false";
                            datos[3] = "0"; // dsct
                            datos[4] = "1";
                            datos[5] = "1";
                            datos[6] = "UND";
                            datos[7] = "1";
                            datos[8] = "1";
                            datos[9] = "0";
                            datos[10] = "0";
                            datos[11] = "0";
                            datos[12] = "0";
                            datos[13] = "TXT-01";
                            datos[14] = "1";
                            datos[15] = "0";//ICBPER
                            datos[16] = "false";//Ckecked PERCEPCIO
                            datos[17] = "0";//PORCENT PERCEPCION
                            datos[18] = "false"; //ISC
                            datos[19] = "false";
                            datos[20] = "false";
                            datos[21] = "true";
                            datos[22] = f.ModelSelect.getValueAt(i, 5).toString();
                            datos[23] = "false";

                            
                            String dd = "";
                             AddNewLine(3, datos);
                        }

                    }

                    // op_det is set to 5 before CalcularPrecios, after every advance line has been
                    // added, so prices are recalculated once for the whole batch.
                    op_det = 5;
                    CalcularPrecios();
                }
            } else {

                // Without the advance checkbox, F1 opens the client's credits using the client id
                // and name; on selection the credit, quota and branch ids are kept for saving and
                // the total is formatted as money.
                frmListCreditos f = new frmListCreditos(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                if (f.OP == 1) {

                    txtImporte.setText(format.FormatMoney(String.valueOf(f.TOTAL_ANTICIPO)));
                    ID_CTA_X_COBRAR = f.ID_CREDITO;
                    ID_CUOTA = f.ID_CUOTA;
                    ID_SUCURSAL_CREDITO = f.ID_SUCURSAL_CREDITO;
                    txtIdCtacobrar.setText(ID_CTA_X_COBRAR);

                }

            }

        }
    }


    private void txtNroOrdenKeyPressed(java.awt.event.KeyEvent evt) {

    }
    
    /**
     * The two advance checkboxes exclude each other; the label reads "Anticipo" only while an
     * existing advance is being applied.
     */
    private void chkTieneAnticipoActionPerformed(java.awt.event.ActionEvent evt) {
        if (chkTieneAnticipo.isSelected()) {
            lblAnticipo.setText("Anticipo : ");
            chkGenAnticipo.setSelected(false);
        }else{
        
        lblAnticipo.setText("Credito : ");
        
        }
        
    }


    private void chkGenAnticipoActionPerformed(java.awt.event.ActionEvent evt) {

        if (chkGenAnticipo.isSelected()) {
            lblAnticipo.setText("Credito : ");
            chkTieneAnticipo.setSelected(false);
        }else {
            lblAnticipo.setText("Credito : ");
            
        }
        
        
    }


    private void chkPendienteActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       ValidateSeries();
    }

    @Override
    protected JRootPane createRootPane() {

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        // Editing is stopped in both grids before focus moves, so any pending cell value is
        // committed first.
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };
        ActionListener F3 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);
            }
        };
        ActionListener VISIBLEGRID = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                VisibleColumns();
            }
        };
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        // Shortcuts are bound on a new root pane so they work anywhere in the frame: Esc does
        // nothing, Ctrl+Enter goes to the client field, F3 clears, F5 saves, Ctrl+Add adds a line,
        // the keypad Add key goes to product search, and F10 toggles the grid columns.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        KeyStroke stroke_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);

        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F3, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(VISIBLEGRID, stroke_F10, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        // The client grid lives inside a popup menu sized 800 by 325, so it behaves as a drop-down
        // under the client field.
        jScrollCliente.setPreferredSize(new Dimension(800, 325));

        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        Cabecera();

        setJTexFieldChanged_cliente(txtCliente);

        // Enter in the client grid confirms the highlighted row as the client.
        tblGridCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }

        });

    }

    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();

        // Reads the chosen row straight from tblPer by view index, so this assumes the client grid
        // is neither sorted nor filtered; columns 5, 6, 16 and 17 must hold a boolean string, a
        // numeric string, a boolean string and a numeric string, or the parse throws.
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());

        // A credit sale (type value 2) to a client flagged not apt stops here and resets the
        // client to code "000" with document "00000000", so the later lookups never run for that
        // client.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", 0);
            txtCliente.setText("");
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText("00000000");
            return;
        }

        for (int i = 0; i < tblPer.getColumnCount(); i++) {
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        String Vendedor_Id = tblPer.getValueAt(row, 11).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }

        // Only when isDistribuidora is true is the seller combo moved to the client's seller from
        // column 11; a seller id missing from the combo raises IndexOutOfBoundsException, which is
        // logged and leaves the previous seller selected.
        if (isDistribuidora()) {
            try {
                cboVendedor.setSelectedValue(Vendedor_Id.trim());
            } catch (IndexOutOfBoundsException e) {
                Logger.getLogger(Reportes.ventas.frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }

        // A client with a positive credit balance is only kept if ListCreditosSaldos reports
        // something other than zero; otherwise the form falls back to the generic client and a
        // placeholder address model with key 0.
        if (SALDO_CREDITO > 0 && ListCreditosSaldos() == 0) {
            cboDireccion = new ComboBoxDataModel();
            cboDireccion.Add(0, "---");
            cmbDireccion.setModel(cboDireccion);
            Id_Cliente = "000";
            txtDoccliente.setText("00000000");
            txtCliente.setText("CLIENTES VARIOS");
            txtCliente.requestFocus();
        } else {
            // Normal path: loads the client's addresses, closes the search popup and resets
            // op_show so the Enter/Down handling in txtClienteKeyPressed no longer jumps into the
            // grid.
            CargarDireccion(Id_Cliente);
            op_show = 0;
            menucliente.setVisible(false);
            cmbDireccion.requestFocus();
        }
    }
}
