/*
 * A modal dialog that creates or edits a product lot record. The user picks a product (F1 opens a
 * product list), a sale unit taken from that product's prices, a warehouse, a lot number, the
 * stock, and purchase and expiry dates, and the record is then saved through LLotes. The
 * two-argument constructor opens an empty form in create mode (op 1). The four-argument one fills
 * the form from a table row and switches op to 2. The unit list depends on the product code, so
 * CargarUnidad reruns whenever that code changes. Saving passes through ValidateForm and then
 * Grabar.
 */
package vista.gui.mantenimiento;

import Almacen.EPrecios;
import Almacen.LAlmacen;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import sysgrif.ident.mantenimiento.ELotes;
import sysgrif.logic.mantenimiento.LLotes;

import util.Gutil;

import vista.gui.listados.frmListadoProductos;

public class frmNewPadronLotes extends javax.swing.JDialog {

	/**
	 * Entity built anew on each save; it only holds the last record sent.
	 */
	private ELotes IdL;
	/**
	 * Warehouse model loaded in InitTables; Grabar reads its selected value as the warehouse id.
	 */
	private ComboBoxModel cboAlmacen;
	/**
	 * User whose id is stamped on every saved lot.
	 */
	private EUsuario ListUsuario;
	/**
	 * 1 means create and 2 means edit. It is sent as the operation code and chooses where the
	 * branch id and the initial cost and value come from.
	 */
	private int op = 1;
	/**
	 * 0 in create mode; set from column 11 of the row when editing.
	 */
	private long ID__LOTE = 0;
	/**
	 * Used only in edit mode, from column 12; create mode takes format.getIdEmpresa instead.
	 */
	private int ID__SUCURSAL = 0;
	/**
	 * Replaced by a new model on every CargarUnidad call; its values are id_unidadventa and its
	 * labels are unit names.
	 */
	private ComboBoxModel cboUnidad;
	private LLotes LogL;
	Gutil format = new Gutil();
	private javax.swing.JButton btnGrabar;
	private javax.swing.JButton btnNuevo;
	private javax.swing.JButton btnSalir;
	private javax.swing.JComboBox cmbAlmacen;
	private javax.swing.JComboBox cmbUnidad;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel pnlCab;
	private javax.swing.JTextField txtCostoInicial;
	private com.toedter.calendar.JDateChooser txtFechaCompra;
	private com.toedter.calendar.JDateChooser txtFechaVencimiento;
	private javax.swing.JTextField txtIdProducto;
	private javax.swing.JTextField txtNroLote;
	private javax.swing.JTextField txtProducto;
	private javax.swing.JTextField txtStock;
	private javax.swing.JTextField txtStockInicial;
	private javax.swing.JTextField txtValorInicial;

	/** Creates new form frmNewPadronLotes */
	public frmNewPadronLotes(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// initComponents must run before Init, because Init sets models and listeners on the
		// components that initComponents creates.
		initComponents();
		Init();
	}

	/**
	 * The row at index must hold, in columns 0 to 12: lot number, purchase date, expiry date,
	 * product name, an unread column, stock, initial stock, initial cost, initial value, product
	 * id, unit id, lot id and branch id. A null cell makes toString throw NullPointerException.
	 */
	public frmNewPadronLotes(java.awt.Frame parent, boolean modal, ListTableModel data, int index) {
		super(parent, modal);
		initComponents();
		Init();
		Editar(data, index);
		op = 2;
	}

	/**
	 * Loads the user, draws grey one-pixel borders, fills the combos, wires key navigation and
	 * hands txtStock to Gutil.JustNumber.
	 */
	private void Init() {
		// Takes the first user returned; an empty result makes next() throw
		// NoSuchElementException.
		ListUsuario = LUsuario.Usuario().iterator().next();
		this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
		pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
		InitTables();
		desplazamientos();
		format.JustNumber(txtStock);
	}

	/**
	 * Columns 1 and 2 must be in the format that Timestamp.valueOf accepts (yyyy-[m]m-[d]d
	 * hh:mm:ss[.f...]), otherwise it throws IllegalArgumentException.
	 */
	private void Editar(ListTableModel data, int index) {
		txtNroLote.setText(data.getValueAt(index, 0).toString());
		txtFechaCompra.setDate(java.sql.Timestamp.valueOf((data.getValueAt(index, 1).toString())));
		txtFechaVencimiento.setDate(java.sql.Timestamp.valueOf((data.getValueAt(index, 2).toString())));
		txtProducto.setText(data.getValueAt(index, 3).toString());
		txtStock.setText(data.getValueAt(index, 5).toString());
		txtStockInicial.setText(data.getValueAt(index, 6).toString());
		txtCostoInicial.setText(data.getValueAt(index, 7).toString());
		txtValorInicial.setText(data.getValueAt(index, 8).toString());
		txtIdProducto.setText(data.getValueAt(index, 9).toString());
		// The product id was set just above, so this reload lists the units of the edited product
		// before column 10's unit id is selected in it.
		CargarUnidad();
		cboUnidad.setSelectedValue(Integer.valueOf(data.getValueAt(index, 10).toString()));
		ID__LOTE = Long.valueOf(data.getValueAt(index, 11).toString());
		ID__SUCURSAL = Integer.valueOf(data.getValueAt(index, 12).toString());
	}

	/**
	 * Replaces the placeholder "Item" entries set in initComponents with the warehouse model and
	 * the product's unit model.
	 */
	private void InitTables() {
		cboAlmacen = LAlmacen.cboALmacen();
		cmbAlmacen.setModel(cboAlmacen);
		CargarUnidad();
	}

	/**
	 * Attaches one KeyAdapter to each direct child of pnlCab, so key presses on the header fields
	 * reach Teclas. The buttons sit in jPanel3 and get no listener here.
	 */
	private void desplazamientos() {
		java.awt.Component componentes[];
		componentes = this.pnlCab.getComponents();
		for (int i = 0; i < componentes.length; i++) {
			componentes[i].addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent evt) {
					Teclas(evt);
				}
			});
		}
	}

	/**
	 * Enter or Down moves focus forward (product id to unit, lot number to stock, then purchase
	 * date, expiry date and the save button). Enter or Right moves unit to warehouse to lot
	 * number. Up and Left step back. The event source stays fixed during one call, so moving focus
	 * in one block does not trigger another block in the same press.
	 */
	private void Teclas(KeyEvent evt) {
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_DOWN) {
			if (evt.getSource() == txtIdProducto) {
				cmbUnidad.requestFocus();
			}
			if (evt.getSource() == txtNroLote) {
				txtStock.requestFocus();
			}
			if (evt.getSource() == txtStock) {
				txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
			}
			if (evt.getSource() == txtFechaCompra.getDateEditor().getUiComponent()) {
				txtFechaVencimiento.getDateEditor().getUiComponent().requestFocus();
			}
			if (evt.getSource() == txtFechaVencimiento.getDateEditor().getUiComponent()) {
				btnGrabar.requestFocus();
			}
		}
		// Enter is tested again here, but for sources the block above does not handle, so a single
		// Enter press still moves focus once.
		if (evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_RIGHT) {
			if (evt.getSource() == cmbUnidad) {
				cmbAlmacen.requestFocus();
			}
			if (evt.getSource() == cmbAlmacen) {
				txtNroLote.requestFocus();
			}
		}
		if (evt.getKeyCode() == evt.VK_UP) {
			if (evt.getSource() == txtNroLote) {
				cmbAlmacen.requestFocus();
			}
			if (evt.getSource() == txtNroLote) {
				txtStock.requestFocus();
			}
			if (evt.getSource() == txtFechaCompra.getDateEditor().getUiComponent()) {
				txtStock.requestFocus();
			}
			if (evt.getSource() == txtFechaVencimiento.getDateEditor().getUiComponent()) {
				txtFechaCompra.getDateEditor().getUiComponent().requestFocus();
			}
		}
		if (evt.getKeyCode() == evt.VK_LEFT) {
			if (evt.getSource() == cmbUnidad) {
				txtIdProducto.requestFocus();
			}
			if (evt.getSource() == cmbAlmacen) {
				cmbUnidad.requestFocus();
			}
		}
	}

	/**
	 * Filters all prices from LPrecios.Precios(), keeping those whose trimmed product id equals
	 * the product field text, ignoring case. Only the price side is trimmed. For example, " P01 "
	 * matches a field holding "p01" but not one holding " P01". Each match adds one unit entry.
	 */
	private void CargarUnidad() {
		cboUnidad = new ComboBoxModel();
		List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {
			public boolean CompareObject(EPrecios o) {
				return o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
			}
		});

		for (EPrecios eDocumento : search) {
			cboUnidad.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());
		}
		// Setting a fresh model drops the previous product's units instead of appending to them.
		cmbUnidad.setModel(cboUnidad);
	}

	/**
	 * Covers this dialog with a glass pane while the product listing is shown, and deactivates it
	 * once setVisible returns. The listing's getDatos supplies the product id at index 0 and the
	 * name at index 1.
	 */
	private void SeleccionarProducto() {
		DisabledGlassPane glassPane = new DisabledGlassPane();
		JRootPane rootPane = SwingUtilities.getRootPane(this);
		rootPane.setGlassPane(glassPane);
		glassPane.activate(".");
		frmListadoProductos listado = new frmListadoProductos(null, true);
		listado.pack();
		listado.setLocationRelativeTo(this);
		listado.setVisible(true);
		glassPane.deactivate();
		// When nothing was chosen, the product fields and unit list stay as they were.
		if (listado.escoge) {
			txtIdProducto.setText(listado.getDatos()[0]);
			txtProducto.setText(listado.getDatos()[1]);
			CargarUnidad();
		}
	}

	/**
	 * Builds an ELotes from the form and sends it through a new LLotes made from
	 * format.paramsDatabase(). Amounts are parsed with new BigDecimal, which throws
	 * NumberFormatException on text such as "1,5". The dialog stays open after the call whatever
	 * the result.
	 */
	private void Grabar() {
		IdL = new ELotes();
		LogL = new LLotes(format.paramsDatabase());
		IdL.setOp(op);
		IdL.setId_lote(ID__LOTE);
		// Create mode parses the company id from format as the branch; edit mode keeps the branch
		// from the loaded row.
		if (op == 1) {
			IdL.setId_sucursal(Integer.valueOf(format.getIdEmpresa()));
		} else {
			IdL.setId_sucursal(ID__SUCURSAL);
		}
		IdL.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
		IdL.setNro_lote(txtNroLote.getText());
		// Both stock and initial stock come from txtStock in either mode.
		IdL.setStock(new BigDecimal(txtStock.getText()));
		IdL.setStock_inicial(new BigDecimal(txtStock.getText()));
		// In create mode the stock text is also sent as initial cost and initial value. In edit
		// mode the read-only fields filled by Editar are sent.
		IdL.setCosto_inicial(new BigDecimal(op == 1 ? txtStock.getText() : txtCostoInicial.getText()));
		IdL.setValor_inicial(new BigDecimal(op == 1 ? txtStock.getText() : txtValorInicial.getText()));
		// Each date passes through DateTime.GetDate and is sent as Timestamp text in yyyy-mm-dd
		// hh:mm:ss.fffffffff form.
		IdL.setFecha(new java.sql.Timestamp(new DateTime(txtFechaCompra.getDate()).GetDate().getTime()).toString());
		IdL.setFecha_vencimiento(new java.sql.Timestamp(new DateTime(txtFechaVencimiento.getDate()).GetDate().getTime())
				.toString());
		IdL.setId_producto(txtIdProducto.getText());
		// ValidateForm has already required a unit selection in cmbUnidad before this is read.
		IdL.setId_unimed(Integer.valueOf(cboUnidad.getSelectedValue().toString()));
		IdL.setId_estado(1);
		IdL.setId_usuario(ListUsuario.getId_usuario());
		IdL.setCantidad(new BigDecimal("0.00"));
		// The first element of the reply is compared with "Ok"; any other reply is shown as a
		// message, whole array included.
		Object obj[] = LogL.Grabar(IdL);
		if (!obj[0].equals("Ok")) {
			JOptionPane.showMessageDialog(rootPane, obj);
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing a single error
	 * dialog and returning false. Stock is only checked for being non-blank; Grabar does the
	 * numeric parse.
	 */
	private boolean ValidateForm() {
		boolean res = true;
		if (!Gutil.isNotBlank(txtIdProducto.getText())) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Seleccione un producto", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (Gutil.ValidarCombo(cmbUnidad) == false) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Seleccione la unidad de medida", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (Gutil.ValidarCombo(cmbAlmacen) == false) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Seleccione el almace", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (!Gutil.isNotBlank(txtNroLote.getText())) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Ingrese el Nro de Lotes", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (!Gutil.isNotBlank(txtStock.getText())) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Ingrese el Stock", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (txtFechaCompra.getDate() == null) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de registro", "Aviso", JOptionPane.ERROR_MESSAGE);
		} else if (txtFechaVencimiento.getDate() == null) {
			res = false;
			JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de vencimiento", "Aviso", JOptionPane.ERROR_MESSAGE);
		}
		return res;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		pnlCab = new javax.swing.JPanel();
		txtIdProducto = new javax.swing.JTextField();
		txtProducto = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		txtFechaCompra = new com.toedter.calendar.JDateChooser();
		jLabel5 = new javax.swing.JLabel();
		txtFechaVencimiento = new com.toedter.calendar.JDateChooser();
		jLabel2 = new javax.swing.JLabel();
		txtNroLote = new javax.swing.JTextField();
		cmbUnidad = new javax.swing.JComboBox();
		jLabel3 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		cmbAlmacen = new javax.swing.JComboBox();
		txtStock = new javax.swing.JTextField();
		jLabel7 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		txtStockInicial = new javax.swing.JTextField();
		jLabel9 = new javax.swing.JLabel();
		txtCostoInicial = new javax.swing.JTextField();
		txtValorInicial = new javax.swing.JTextField();
		jLabel10 = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		btnNuevo = new javax.swing.JButton();
		btnGrabar = new javax.swing.JButton();
		btnSalir = new javax.swing.JButton();

		// Closing through the window frame disposes the dialog, the same result as the exit
		// button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(new java.awt.Dimension(600, 270));

		// With a null layout, every component is placed by the absolute setBounds calls that
		// follow.
		pnlCab.setLayout(null);

		// F1 here opens the product listing, and typed input stops at 20 characters.
		txtIdProducto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtIdProductoKeyPressed(evt);
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
				txtIdProductoKeyTyped(evt);
			}
		});
		pnlCab.add(txtIdProducto);
		txtIdProducto.setBounds(130, 10, 80, 25);
		pnlCab.add(txtProducto);
		txtProducto.setBounds(210, 10, 350, 25);

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel1.setText("Unidad :");
		pnlCab.add(jLabel1);
		jLabel1.setBounds(0, 40, 120, 25);

		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel4.setText("Fecha./Lote :");
		pnlCab.add(jLabel4);
		jLabel4.setBounds(0, 100, 120, 25);

		txtFechaCompra.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFechaCompraKeyPressed(evt);
			}
		});
		pnlCab.add(txtFechaCompra);
		txtFechaCompra.setBounds(130, 100, 110, 25);

		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel5.setText("Fecha./Vencimiento :");
		pnlCab.add(jLabel5);
		jLabel5.setBounds(240, 100, 140, 25);

		txtFechaVencimiento.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFechaVencimientoKeyPressed(evt);
			}
		});
		pnlCab.add(txtFechaVencimiento);
		txtFechaVencimiento.setBounds(390, 100, 110, 25);

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel2.setText("Nro.Lote :");
		pnlCab.add(jLabel2);
		jLabel2.setBounds(50, 70, 70, 25);

		txtNroLote.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				txtNroLoteKeyTyped(evt);
			}
		});
		pnlCab.add(txtNroLote);
		txtNroLote.setBounds(130, 70, 110, 25);

		// Placeholder items; InitTables replaces this model.
		cmbUnidad.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pnlCab.add(cmbUnidad);
		cmbUnidad.setBounds(130, 40, 110, 25);

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel3.setText("Producto :");
		pnlCab.add(jLabel3);
		jLabel3.setBounds(60, 10, 60, 25);

		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel6.setText("Almacen :");
		pnlCab.add(jLabel6);
		jLabel6.setBounds(320, 40, 60, 25);

		cmbAlmacen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pnlCab.add(cmbAlmacen);
		cmbAlmacen.setBounds(390, 40, 170, 25);
		pnlCab.add(txtStock);
		txtStock.setBounds(390, 70, 110, 25);

		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel7.setText("Stock :");
		pnlCab.add(jLabel7);
		jLabel7.setBounds(310, 70, 70, 25);

		jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel8.setText("Stock Inicial :");
		pnlCab.add(jLabel8);
		jLabel8.setBounds(20, 150, 100, 25);

		// The three initial fields are display-only; they are filled only by Editar.
		txtStockInicial.setEditable(false);
		pnlCab.add(txtStockInicial);
		txtStockInicial.setBounds(130, 150, 80, 25);

		jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel9.setText("Costo inicial :");
		pnlCab.add(jLabel9);
		jLabel9.setBounds(230, 150, 70, 25);

		txtCostoInicial.setEditable(false);
		pnlCab.add(txtCostoInicial);
		txtCostoInicial.setBounds(310, 150, 80, 25);

		txtValorInicial.setEditable(false);
		pnlCab.add(txtValorInicial);
		txtValorInicial.setBounds(480, 150, 80, 25);

		jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel10.setText("Valor inicial :");
		pnlCab.add(jLabel10);
		jLabel10.setBounds(400, 150, 70, 25);

		getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

		jPanel3.setPreferredSize(new java.awt.Dimension(617, 40));
		jPanel3.setLayout(null);

		btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png"))); // NOI18N
		btnNuevo.setText("Nuevo->F2");
		btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jPanel3.add(btnNuevo);
		btnNuevo.setBounds(0, 1, 120, 38);

		btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
		btnGrabar.setText("Grabar->F5");
		btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		// The save button is the only listener shown that leads to ValidateForm and Grabar.
		btnGrabar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnGrabarActionPerformed(evt);
			}
		});
		jPanel3.add(btnGrabar);
		btnGrabar.setBounds(120, 1, 120, 38);

		btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
		btnSalir.setText("Salir->Esc");
		btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		btnSalir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSalirActionPerformed(evt);
			}
		});
		jPanel3.add(btnSalir);
		btnSalir.setBounds(240, 1, 120, 38);

		getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

		pack();
	}

	/**
	 * Hides and disposes the dialog without saving or reporting any result.
	 */
	private void btnSalirActionPerformed(ActionEvent evt) {
		this.setVisible(false);
		this.dispose();
	}

	private void txtFechaCompraKeyPressed(KeyEvent evt) {
	}

	private void txtFechaVencimientoKeyPressed(KeyEvent evt) {
	}

	/**
	 * Grabar runs only when every check in ValidateForm passes.
	 */
	private void btnGrabarActionPerformed(ActionEvent evt) {
		if (ValidateForm()) Grabar();
	}

	private void txtIdProductoKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == evt.VK_F1) {
			SeleccionarProducto();
		}
	}

	/**
	 * Consuming the keyTyped event drops the character, so typing stops once the lot number holds
	 * 50 characters.
	 */
	private void txtNroLoteKeyTyped(KeyEvent evt) {
		if (txtNroLote.getText().length() == 50) {
			evt.consume();
		}
	}

	/**
	 * Same cap as the lot number, at 20 characters for the product code.
	 */
	private void txtIdProductoKeyTyped(KeyEvent evt) {
		if (txtIdProducto.getText().length() == 20) {
			evt.consume();
		}
	}

	/** @param args the command line arguments */
	public static void main(String args[]) {
		// Tries the Nimbus look and feel if it is installed; any failure is only logged, and the
		// default look stays.
		try {
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(frmNewPadronLotes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(frmNewPadronLotes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(frmNewPadronLotes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(frmNewPadronLotes.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}
		/* Create and display the dialog */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Opens a create-mode dialog on the event thread with a new hidden JFrame as
				// parent; closing it ends the JVM.
				frmNewPadronLotes dialog = new frmNewPadronLotes(new javax.swing.JFrame(), true);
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
