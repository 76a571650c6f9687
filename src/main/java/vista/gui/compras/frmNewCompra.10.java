package vista.gui.compras;
import Security.frmLogin;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import sistema.ModelClass;
import Components.RTable;

import sysgrif.ident.almacen.IdNotaIngreso;
import sysgrif.logic.almacen.LogNotaIngreso;
import util.Gutil;

import vista.gui.almacen.listado.frmSearchNotaIngreso;
import vista.gui.listados.frmListadoProductos;

public class frmNewCompra extends JFrame {

	private TableModel.ComboBoxDataModel cboDireccion;
	private Components.ComboBox.ComboBoxModel cboTipventa;
	private ModelClass ModelDetalle;
	private int item = 1;
	private int op = 1;
	private int op_det;
	private int id_mes;
	private String Id_proveedor;
	private RTable tblGridDetalle;
	util.Gutil format = new util.Gutil();
	private ArrayList data;
	Components.DisabledGlassPane glassPane = new Components.DisabledGlassPane();
	JRootPane rootPane = SwingUtilities.getRootPane(this);
	private String Id_direccion;
	private String CondicionNI;
	boolean ACTUALIZA_STOCK = true;

	private void txtMontoDsctoActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void txtMontoDsctoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 10) {
			TotalDescuntos();
		}
	}

	private void rbPesoActionPerformed(java.awt.event.ActionEvent evt) {
		if (txtMontoFlete.getText().length() == 0) {
			return;
		}
		calculoFactor();
	}
	private javax.swing.JCheckBox chkActualizaStock;
	private javax.swing.JCheckBox chkMercaderiaTransito;
	private Components.ComboBox.ComboBoxModel cboMes;
	private javax.swing.JComboBox cmbDireccion;
	private javax.swing.JRadioButton rbVolumen;
	private javax.swing.JTextField txtDiasCredito;
	private javax.swing.JTextField txtDocProveedor;
	private javax.swing.JTextField txtFactor;
	private javax.swing.JTextField txtIdVendedor;
	private javax.swing.JTextField txtIgv;
	private javax.swing.JTextField txtMontoFlete;
	private javax.swing.JTextField txtNombre;
	private javax.swing.JTextField txtNotaIngreso;
	private javax.swing.JTextField txtNumCompra;
	private javax.swing.JTextField txtNumero;
	private javax.swing.JTextField txtPercepcion;
	private javax.swing.JTextField txtSerie;
	private javax.swing.JTextField txtTotal;
	private javax.swing.JTextField txtValorVentaAfecto;
	private javax.swing.JTextField txtValorVentaExoner;
    
	private void txtMontoFleteFocusLost(java.awt.event.FocusEvent evt) {
		if (ModelDetalle.getRowCount() > 0
				&& txtMontoFlete.getText().length() != 0) {

		}
	}

	private void txtMontoFleteKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 10 && ModelDetalle.getRowCount() > 0) {
			if (rbVolumen.isSelected()) {
				calculoFactor();
			} else {
				CalculatFletePeso();
			}
		}
	}

	private void txtFactorFocusLost(java.awt.event.FocusEvent evt) {
		if (ModelDetalle.getRowCount() > 0 && txtFactor.getText().length() != 0) {

		}
	}

	private void txtFactorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 10 && ModelDetalle.getRowCount() > 0) {
			calculoFlete();
		}
	}

	private void rbVolumenActionPerformed(java.awt.event.ActionEvent evt) {
		if (txtMontoFlete.getText().length() == 0) {
			return;
		}

	}

	private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {
		frmListadoProductos v = new frmListadoProductos(null, true);
		v.pack();
		v.setLocationRelativeTo(this);
		v.setVisible(true);
		if (v.escoge) {
			AgregandoLineas(2, v.getDatos());
		}
	}

	private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {
		if (tblGridDetalle.getRowCount() > 0) {
			QuitarItem();
		} else {
			JOptionPane.showConfirmDialog(this,
					"Mo Existen Elementos a Eliminar.\nAgregue primero elementos a la Grilla",
					"INFORMACIÓN DEL SISTEMA", JOptionPane.DEFAULT_OPTION,
					JOptionPane.PLAIN_MESSAGE);
		}
	}

	private void cmbMesActionPerformed(java.awt.event.ActionEvent evt) {
		if (op == 1 && cboMes.getSelectedValue() != null) {
			id_mes = Integer.parseInt(cboMes.getSelectedValue().toString());
			txtNumCompra.setText(GenCodCompra());
		}
	}

	private void txtDocProveedorFocusLost(java.awt.event.FocusEvent evt) {
		if (txtDocProveedor.getText().length() != 8
				&& txtDocProveedor.getText().length() != 11) {

		}
	}

	private void txtDocProveedorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == 10) {
			if (txtDocProveedor.getText().length() > 0) {
				listarProveedor(txtDocProveedor.getText());
			} else {
				SeleccionarProveedor();
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeleccionarProveedor();
		}
	}

	private void txtDocProveedorKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtDocProveedor.getText().length() == 11) {
			evt.consume();
		} else {
			int k = evt.getKeyChar();
			if (k < 48 || k > 57) {
				evt.consume();
			}
		}
	}

	private void btnNewProveedorActionPerformed(java.awt.event.ActionEvent evt) {
		NuevoProveedor();
	}

	private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {

	}

	private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtSerieKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtSerie.getText().length() == 4) {
			evt.consume();
		}
	}

	private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {
		if (txtNumero.getText().length() == 7) {
			evt.consume();
		}
		format.KeyTypedNumber(evt);
	}

	private void txtFechaCompraKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtFecIngAlmacenKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {
		ListarIgv();
	}

	private void txtIdVendedorFocusLost(java.awt.event.FocusEvent evt) {

	}

	private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeccionarVendedor();
		}
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (Gutil.isNotBlank(txtIdVendedor.getText())) {
				ListarVendedor(txtIdVendedor.getText());
			} else {
				SeccionarVendedor();
			}
		}
	}

	private void txtIdVendedorKeyTyped(java.awt.event.KeyEvent evt) {
	}

	private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtNotaIngresoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtNotaIngreso.getText().length() > 0) {
			Components.DisabledGlassPane glassPane = new Components.DisabledGlassPane();
			JRootPane rootPane = SwingUtilities.getRootPane(frmNewCompra.this);
			rootPane.setGlassPane(glassPane);
			glassPane.activate("Procesando...!!");
			frmSearchNotaIngreso f = new frmSearchNotaIngreso(null, true);
			f.pack();
			f.setLocationRelativeTo(this);
			f.setVisible(true);
			if (f.op == 1) {
				Id_proveedor = f.id_proveedor;
				Id_direccion = f.Id_direccion;
				CondicionNI = f.condicion;
				ACTUALIZA_STOCK = false;
				chkActualizaStock.setEnabled(false);
				chkActualizaStock.setSelected(false);
				chkMercaderiaTransito.setEnabled(false);
				chkMercaderiaTransito.setSelected(false);
				txtSerie.setText(f.select.get(1));
				txtNumero.setText(f.select.get(2));
				txtNombre.setText(f.select.get(6));
				txtDocProveedor.setText(f.select.get(5));
				Id_proveedor = f.select.get(4);
				cboDireccion = new ComboBoxDataModel();
				cboDireccion.Add(Long.valueOf(f.select.get(7)), f.select.get(8));
				cmbDireccion.setModel(cboDireccion);
				System.err.println("CondicionNI: " + CondicionNI);
				EditarDetalleNI(f.condicion);
				CalcularPrecios();
			}
			glassPane.deactivate();
		}
	}

	private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {
		glassPane.activate("Procesando..!!");
		OperacionesCreditos();
		frmCanjecreditosCompras f = new frmCanjecreditosCompras(null, true, data);
		f.pack();
		f.setLocationRelativeTo(this);
		f.setVisible(true);
		glassPane.deactivate();
	}

	private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
		Guardar();
	}

	private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
		Limpiar();
	}

	private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
		this.setVisible(false);
		this.dispose();
	}

	private void txtIscKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			TotalDescuntos();
		}
	}

	private void cmbTipoventaActionPerformed(java.awt.event.ActionEvent evt) {
		switch (Integer.valueOf(cboTipventa.getSelectedValue().toString())) {
		case 1:
			txtDiasCredito.setEditable(false);
			txtDiasCredito.setText("0");
			break;
		default:
			txtDiasCredito.setEditable(true);
			break;
		}
	}

	private void txtPercepcionKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			double imp_venta = Double.valueOf(format.QuitarFormatNumer(txtValorVentaAfecto.getText()));
			double imp_exonerado = Double.valueOf(format.QuitarFormatNumer(txtValorVentaExoner.getText()));
			double imp_igv = Double.valueOf(format.QuitarFormatNumer(txtIgv.getText()));
			double imp_percepcion = Double.valueOf(format.QuitarFormatNumer(txtPercepcion.getText()));
			double imp_total = (imp_venta + imp_exonerado + imp_igv + imp_percepcion);
			txtTotal.setText(format.FormatMoney(String.valueOf(imp_total)));
		}

	}

	public static void main(String args[]) {

		try {
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		} catch (UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(frmNewCompra.class.getName()).log(java.util.logging.Level.SEVERE, null,
					ex);
		}

		/*
		 * Create and display the form
		 */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new frmNewCompra().setVisible(true);
			}
		});
	}
 
	@Override
	protected JRootPane createRootPane() {
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
			}
		};

		ActionListener F5 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				Guardar();
			}
		};

		ActionListener F2 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				Limpiar();
			}
		};
		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
		KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

		rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
		rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
		return rootPane;
	}

	private void EditarDetalleNI(String id_movimiento) {

		SwingWorker worker;

		worker = new SwingWorker<ListTableModel, Object>() {

			private ListTableModel tblDetNI;
			private IdNotaIngreso IdNc;
			private LogNotaIngreso LogNi;

			@Override
			protected ListTableModel doInBackground() throws Exception {
				IdNc = new IdNotaIngreso();
		        LogNi = new LogNotaIngreso(format.paramsDatabase());
				System.err.println("Id_movimiento: "+id_movimiento);
				IdNc.setCondicion("where id_movimiento in(" + id_movimiento + ") and id_estado=1");
				tblDetNI = LogNi.V_DETNOTAINGRESO(IdNc);
				return tblDetNI;
			}

			@Override
			protected void done() {
				super.done();
				Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
				for (int i = 0; i < tblDetNI.getRowCount(); i++) {
					ModelDetalle.addRow(new Object[]
                                { tblDetNI.getValueAt(i, 2), tblDetNI.getValueAt(i, 33), "-", 
                                  tblDetNI.getValueAt(i, 3), tblDetNI.getValueAt(i, 4), "0.00",
                                  format.FormatMoney(tblDetNI.getValueAt(i, 5).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 10).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 9).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 12).toString()),
                                  "0.00",
                                  tblDetNI.getValueAt(i, 11).toString(),tblDetNI.getValueAt(i, 8),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 6).toString()),
                                  format.FormatMoney(tblDetNI.getValueAt(i, 13).toString()),
                                  "0.00",tblDetNI.getValueAt(i, 16),tblDetNI.getValueAt(i, 7),frmLogin.ID_ALMACEN,
                                   tblDetNI.getValueAt(i, 14),tblDetNI.getValueAt(i, 15),item,"0.00","0.00",
                		           tblDetNI.getValueAt(i, 18),"1","1",
                                "","1","01/01/2001","","1","0","0",tblDetNI.getValueAt(i, 37),tblDetNI.getValueAt(i, 38)});
					item = item + 1;
					op_det = 1;
					CalcularPrecios();
				}
				tblGridDetalle.setColumnSelectionInterval(0, 0);
				int rowToSelect = tblGridDetalle.getRowCount() - 1;
				tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
			}

		};
		worker.execute();

	}
 	
	void ValidatePreciosCompra() {
		String[] Dat = new String[20];
		Dat[0] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 0).toString();
		Dat[1] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 3).toString();
		Dat[2] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 6).toString();
		Dat[3] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 10).toString();
		Dat[4] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 7).toString();
		Dat[5] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 20).toString();
		Dat[6] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 21).toString();
		Dat[7] = "01";
		Dat[8] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 15).toString();
		Dat[9] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 14).toString();
		Dat[10] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 16).toString();
		Dat[11] = ModelDetalle.getValueAt(tblGridDetalle.getSelectedRow(), 23).toString();
		int row = tblGridDetalle.getSelectedRow();
		double cantidad = Double.parseDouble(ModelDetalle.getValueAt(row, 6).toString());
		double kilo_det = Double.parseDouble(ModelDetalle.getValueAt(row, 5).toString());
		double peso = 0;
		if (kilo_det > 0) {
			peso = (kilo_det / cantidad);
		}
		Dat[12] = String.valueOf(peso);
		frmValidatePreciosCompra v = new frmValidatePreciosCompra(this, true, Dat);
		v.pack();
		v.setLocationRelativeTo(null);
		v.setVisible(true);
	}

}
