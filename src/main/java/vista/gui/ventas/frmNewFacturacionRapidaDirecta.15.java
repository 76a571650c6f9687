package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import Reportes.Creditos.frmLisSaldosCreditos;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.ventas.listados.ConsultaRenic;
import vista.gui.ventas.listados.frmSearchVentas;

public class frmNewFacturacionRapidaDirecta extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private RTable tblGridCliente;
    private javax.swing.JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    ListTableModel TBL_PREVENTA;
    private Vector DatCorel;
    private ComboBoxModel cboComprobante;
    private String Id_facturacion = "0";
    private String Id_sucursal;
    private ComboBoxModel cboSeries;
    private boolean CLIENTE__NOAPTO;
    private double SALDO_CREDITO;
    private boolean AGENTE_PERCEPTOR = false;
    private double PORCENT_PERCEPCION = 0;
    private long ID_LINEA;
    private boolean GESTIONA_LINEA_CREDITO;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkBoleta;
    private JCheckBox chkCotizacion;
    private JCheckBox chkFactura;
    private JComboBox cmbDireccion;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtLineaCredito;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtUtilizado;

    
    private void txtProductoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed
        // Key code 10 is Enter: it searches with the typed text, and an empty field shows a notice
        // instead of running the search.
        if (evt.getKeyCode() == 10) {
            if (txtProducto.getText().length() > 0) {
                ListarProductos(txtProducto.getText());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Ingrese el producto que desea buscar", "Aviso", 0);
            }
        }
        // Key code 40 is Down arrow: focus moves into the product grid, selecting row 0, column 7.
        if (evt.getKeyCode() == 40) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }
    }//GEN-LAST:event_txtProductoKeyPressed

    private void txtClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        // Both key-code tests can never be true at once, so this condition is true for every key
        // and the popup is shown whenever the client grid has rows.
        if ((evt.getKeyCode() != 10 || evt.getKeyCode() != 40) && tblGridCliente.getRowCount() > 0) {
            showPopupsearch(evt, txtCliente);
        }
        // op_show 1 means the client popup is open; Enter (10) or Down (40) then moves focus into
        // the first row of the grid.
        if (op_show == 1) {
            if ((evt.getKeyCode() == 10 || evt.getKeyCode() == 40) && tblGridCliente.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection(0, 0, false, false);
            }
        }
    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtDocclienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed

    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        Nuevo();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        OpGrabar();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewFacturacionRapidaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // The glass pane blocks the main window while the modal lookup dialog is open and is
        // removed after the dialog returns, whatever the result.
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        ConsultaRenic f = new ConsultaRenic(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The name and document are copied only when the dialog reports a selection (op 1).
        if (f.op == 1) {
            txtCliente.setText(f.nombres);
            txtDoccliente.setText(f.dni);
        }
        glassPane.deactivate();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            // The sales table chosen in the search dialog is kept in TBL_PREVENTA before editing,
            // so it remains available after the dialog is gone.
            this.TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed

    }//GEN-LAST:event_txtNumeroKeyPressed

    private void txtNumeroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNumeroActionPerformed

    }//GEN-LAST:event_txtNumeroActionPerformed

    private void jLabel16MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel16MouseClicked
        if (evt.getClickCount() == 2) {
            // The correlatives dialog receives, in this order: the selected receipt value, the
            // fixed "20", the chosen series and the current number.
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(cboSeries.getSelectedItem().toString());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            // When the dialog reports a selection, the template is reloaded with mode 2 rather
            // than the mode 1 used after a receipt change.
            if (v.op_select == 1) {
                getConfiguracionPlantilla(2);
            }
        }
    }//GEN-LAST:event_jLabel16MouseClicked

    private void txtProductoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
    }//GEN-LAST:event_txtProductoActionPerformed

    private void cmbComprobanteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // Series are reloaded before the template so that the configuration reads the series of
        // the newly chosen receipt.
        CargarSeries();
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void chkFacturaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkFacturaActionPerformed
        cboComprobante.setSelectedItem("FAC");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkFacturaActionPerformed

    private void chkBoletaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkBoletaActionPerformed
        cboComprobante.setSelectedItem("BVT");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkBoletaActionPerformed

    private void chkCotizacionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkCotizacionActionPerformed
        cboComprobante.setSelectedItem("BVL");
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_chkCotizacionActionPerformed

    private void txtDocclienteKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyTyped
        // Only digits, up to 11 characters
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k >= 48 && k <= 57) {
            } else {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtDocclienteKeyTyped

    private void cmbSerieActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
        getConfiguracionPlantilla(op);
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void chkAfectoIgvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkAfectoIgvActionPerformed

    }//GEN-LAST:event_chkAfectoIgvActionPerformed

    
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Message(rootPane, "Alerta..!!", "Ingresa la cantidad a vender", 2).setVisible(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    // Keyboard shortcuts: Esc, Ctrl+Enter, F3, F5, Ctrl+Add, Add and F10
    @Override
    protected JRootPane createRootPane() {
        // Escape is bound to an empty listener, so pressing it anywhere in the frame does nothing.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener CTRL_ENTER = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };
        ActionListener F3 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };
        ActionListener NEWLINE = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null, null);
            }
        };
        ActionListener VISIBLEGRID = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                VisibleColumns();
            }
        };
        ActionListener BuscarItem = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };
        // A new root pane is built here with all shortcuts registered as WHEN_IN_FOCUSED_WINDOW,
        // so they fire whichever component of the frame has focus.
        final JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0);
        // Plain keypad plus jumps to the product search, while Ctrl with keypad plus adds a new
        // line; the two bindings differ only in the modifier.
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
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
        // The client grid lives inside a popup menu instead of the form, so the popup's size comes
        // from this preferred size.
        jScrollCliente.setPreferredSize(new Dimension(800, 325));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);

        Cabecera();
        setJTexFieldChanged_cliente(txtCliente);

        tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter in the client grid picks the selected row.
                if (evt.getKeyCode() == 10) {
                    Seleccionar();
                }
            }
        });
    }

    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        // Columns 5, 6, 16, 17 and 18 of the client table are read as text and parsed, so a null
        // cell throws before any field of the form changes.
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());
        this.GESTIONA_LINEA_CREDITO = Boolean.valueOf(tblPer.getValueAt(row, 18).toString());
        System.err.println("GESTIONA_LINEA_CREDITO: " + GESTIONA_LINEA_CREDITO);
        
        // Sale type 2 is the only one checked against the not-fit flag; a blocked client leaves
        // the form with the placeholder id "000" and document "00000000" and returns before any
        // address is loaded.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
            }
        }
        System.err.println("serr : " + tblPer.getValueAt(row, 9).toString());
        for (int i = 0; i < tblPer.getColumnCount(); i++) {
            System.err.println(i + ": " + tblPer.getValueAt(row, i));
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        // A client with a positive balance must confirm in the balances dialog; closing it without
        // confirming (result 0) clears the whole form instead of continuing.
        if (SALDO_CREDITO > 0) {
            if (ListCreditosSaldos() == 0) {
                Limpiar();
                txtCliente.requestFocus();
                return;
            }
        }
        ExisteCliente = true;
        // The previous address is dropped before the new list is loaded so a stale address id is
        // never paired with this client.
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
        // An 11-digit document selects an invoice (FAC); any other length selects the sales
        // receipt (BVT), unless the user's default receipt type is 32, which is then selected by
        // value.
        if (tblPer.getValueAt(row, 1).toString().length() == 11) {
            chkFactura.setSelected(true);
            cboComprobante.setSelectedItem("FAC");
        } else {
            if (ListUsuario.getComprobante_predeterminado() != 32) {
                chkBoleta.setSelected(true);
                cboComprobante.setSelectedItem("BVT");
            } else {
                this.chkCotizacion.setSelected(true);
                cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
            }
        }
        // The salesperson cell may hold a user the combo does not contain; that case is caught and
        // only logged, leaving the current salesperson selected.
        if (isDistribuidora()) {
            try {
                System.err.println(": " + tblPer.getValueAt(row, 11));
                cboVendedor.setSelectedValue(tblPer.getValueAt(row, 11).toString());
            } catch (IndexOutOfBoundsException e) {
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }
    }

    /**
     * Returns 1 only when the balances dialog ends with op 1; any other way of closing gives 0.
     */
    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true, Id_Cliente);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            res = 1;
        }
        glassPane.deactivate();
        return res;
    }

    private void CargarDireccion(final String condicion) {
        // The query runs off the Swing event thread; the combo model and text fields are only
        // touched in done(), which Swing runs back on the event thread.
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // Single quotes in the client id are doubled before it is placed inside the quoted
                // SQL literal, so an id containing a quote stays one string value.
                IdP.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogP.V_DIRECCION(IdP);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    // In edit mode (op 2) the loaded invoice lines are filled only after the
                    // address list exists, because they are read after the combo model is
                    // replaced.
                    if (op == 2) {
                        editarDetalle(Id_facturacion + Id_sucursal);
                    }
                    // The credit line and its three amounts are reset to zero for every client, so
                    // values from the previous client never remain visible; they are reloaded only
                    // for a new sale (op 1).
                    ID_LINEA = 0;
                    txtLineaCredito.setText("0.00");
                    txtSaldo.setText("0.00");
                    txtUtilizado.setText("0.00");
                    if (op == 1) {
                        ListarLineaCredito();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

}
