/*
 * Shows a point-of-sale dialog that collects a customer, one of their addresses, a phone, the
 * document type, series and number, a waiter and a free-table flag, and returns them in a map. The
 * data-taking constructor pre-fills fields from the caller's map, loads waiters, starts a
 * background lookup of the series configuration for the template, printer and next number, then
 * loads the document types and series allowed for the user. Typing a document and pressing Enter,
 * or the search button, looks the customer up in a background task. When none matches it opens a
 * search dialog, and any chosen customer has their addresses loaded into the combo. Continuar or
 * F5 validates, fills the map, sets Ok to 1 and hides the dialog, so the caller reads Ok and
 * getDatos afterwards; Escape or Salir hide it with Ok left at 0.
 */
package vista.gui.ventas;

import Common.EUsuarioDocumento;
import Common.IdSeries;
import Common.LUsuarioDocumento;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.PopupMenuEvent;

import sistema.IdSistema;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmSearchClientesTouch;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.restaurant.Operaciones.WideComboBox;

public class frmSeleccionaClienteTpv extends JDialog {

	/**
	 * Result map written by Seleccionar; the caller reads it through getDatos once the dialog is
	 * hidden, and setDatos swaps in another map.
	 */
	private Map<String, Object> datos;
	/**
	 * Id of the chosen customer; set from the caller's map, the document lookup, the search dialog
	 * or the new-person dialog.
	 */
	String IdCliente;
	String IdDireccion;
	/**
	 * Address model whose value is the address id and whose item is the address text; a new
	 * instance replaces it whenever addresses load or the caller supplies one.
	 */
	private ComboBoxDataModel cboDireccion;
	Gutil format = new Gutil();
	/**
	 * Stays 0 until Seleccionar runs; 1 tells the caller that datos holds a confirmed selection.
	 */
	public int Ok = 0;
	private ComboBoxModel cboSeries;
	private ComboBoxModel cboComprobante;
	/**
	 * Process id that both the document-type and the series filters must match.
	 */
	private int PROCESO = 4;
	private EUsuario ListUsuario;
	private ComboBoxModel cboVendedor;
	/**
	 * Template read from the first configuration row; set to null when the configuration query
	 * returns no rows, same as impresora.
	 */
	private String Plantilla;
	private String impresora;
	/**
	 * Mode read from the caller's "op" key: 1 fills the number with the next correlative, 2 keeps
	 * the number and waiter the caller passed; it stays 0 with the data-less constructor.
	 */
	private int op;
	private JButton btnGrabar;
	private JButton btnSalir;
	private JCheckBox chkLiberarMesa;
	private JCheckBox chkMod;
	private JComboBox cmbComprobante;
	private JComboBox cmbDireccion;
	private JComboBox cmbSerie;
	private JComboBox cmbVendedor;
	private JCheckBox jCheckBox1;
	private JLabel jLabel1;
	private JLabel jLabel16;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JPanel pnlBotones;
	private JPanel pnlCab;
	private JButton tbnAgregar2;
	private JButton tbnAgregar3;
	private JTextField txtDireccion;
	private JTextField txtDoccliente;
	private JTextField txtNombre;
	private JTextField txtNumero;
	private JTextField txtTelefono;

	/**
	 * Builds only the UI and an empty result map; waiters, document types and series are not
	 * loaded, so those combos keep their placeholder items.
	 */
	public frmSeleccionaClienteTpv(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		getRootPane().setBorder(
				BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(
						153, 153, 153)));
		datos = new HashMap<String, Object>();

	}

	/**
	 * When info is non-empty it must hold documento, rs, IdCliente, IdDireccion, direccion, op and
	 * Telefono, plus numero and IdVendedor when op is 2, since each value is read with toString;
	 * an empty map skips all pre-filling.
	 */
	public frmSeleccionaClienteTpv(java.awt.Frame parent, boolean modal,
			Map<String, Object> info) {
		super(parent, modal);
		initComponents();
		getRootPane().setBorder(
				BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(
						153, 153, 153)));
		pnlBotones.setBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, new java.awt.Color(153, 153,
						153)));
		datos = new HashMap<String, Object>();
		// Runs before the pre-fill because the op 2 branch selects a waiter in cboVendedor, which
		// this call creates.
		CargarVendedor();
		if (info.size() > 0) {
			txtDoccliente.setText(info.get("documento").toString());
			txtNombre.setText(info.get("rs").toString());
			IdCliente = info.get("IdCliente").toString();
			// A one-entry model holds just the caller's address, so the combo shows it and
			// Seleccionar can return its id without a database query.
			cboDireccion = new ComboBoxDataModel();
			cboDireccion.Add(info.get("IdDireccion").toString(), info.get(
					"direccion").toString());
			txtDireccion.setText(info.get("direccion").toString());
			op = Integer.valueOf(info.get("op").toString());
			if (op == 2) {
				txtNumero.setText(info.get("numero").toString());
				cboVendedor.setSelectedValue(info.get("IdVendedor").toString());
			}
			txtTelefono.setText(info.get("Telefono").toString());
			cmbDireccion.setModel(cboDireccion);
		}
		// The first user returned by LUsuario.Usuario() supplies the user id that
		// CargarComprobante filters on, so it must be set before that call.
		ListUsuario = LUsuario.Usuario().iterator().next();
		CargarComprobante();
	}

	private void CargarVendedor() {
		cboVendedor = LUsuario.Vendedor();
		cmbVendedor.setModel(cboVendedor);
		getConfiguracionPlantilla(1);
	}

	/**
	 * Reads the series configuration in a background thread and applies it on the event thread in
	 * done(), so the dialog opens without waiting for the database.
	 */
	private void getConfiguracionPlantilla(final int n) {
		SwingWorker work = new SwingWorker() {
			private LogCommon LogCom;
			private ListTableModel tblPlantilla;
			private IdSeries IdSer;
			private String NUMERO_PERDIDO;

			@Override
			protected ListTableModel doInBackground() {
				IdSer = new IdSeries();
				LogCom = new LogCommon(format.paramsDatabase());
				// Filters on transaction '20', the selected document type and series, state 1 and
				// the current company; both combo values go through sqlLiteral so embedded quotes
				// stay inside the literals.
				IdSer.setCondicion("where " + "id_tranzaccion='20'"
						+ " and id_comprobante ='"
						+ sqlLiteral(cboComprobante.getSelectedValue()) + "'"
						+ " and serie='"
						+ sqlLiteral(cboSeries.getSelectedItem())
						+ "' and id_estado =1" + " and id_empresa="
						+ format.getIdEmpresa() + "");
				tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
				return tblPlantilla;
			}

			@Override
			protected void done() {
				// Column 4 is the template, 3 the printer and 2 the last used correlative, all
				// taken from row 0 only.
				if (tblPlantilla.getRowCount() > 0) {
					Plantilla = tblPlantilla.getValueAt(0, 4).toString();
					impresora = tblPlantilla.getValueAt(0, 3).toString();
					int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2)
							.toString());
					// The number offered is one past the stored correlative; for example a stored
					// 41 becomes 42.
					correl++;
					System.err.println("op: " + op);
					// Only mode 1 takes the new correlative; in mode 2 txtNumero keeps the number
					// the caller passed in.
					if (op == 1) {
						NUMERO_PERDIDO = String.valueOf(correl);
						// Left-pads with zeros to seven characters, so 42 becomes 0000042; values
						// already seven digits or longer are left as they are.
						while (NUMERO_PERDIDO.length() < 7) {
							NUMERO_PERDIDO = "0" + NUMERO_PERDIDO;
						}
						System.err.println("Pedido :" + NUMERO_PERDIDO);
						txtNumero.setText(String.valueOf(NUMERO_PERDIDO));

					}
				} else {
					Plantilla = null;
					impresora = null;

				}

			}

		};
		work.execute();
	}

	/**
	 * Copies the visible fields into datos, marks the result as accepted and hides the dialog
	 * rather than disposing it, so the caller can still read the map.
	 */
	private void Seleccionar() {
		getDatos().put("documento", txtDoccliente.getText());
		getDatos().put("rs", txtNombre.getText());
		// With chkMod ticked the typed address text is returned; otherwise the text of the
		// selected combo item is.
		if (chkMod.isSelected()) {
			getDatos().put("direccion", txtDireccion.getText());

		} else {
			getDatos().put("direccion", cmbDireccion.getSelectedItem());

		}
		getDatos().put("IdCliente", IdCliente);
		// The address id always comes from the combo model, even when the typed address text was
		// returned above.
		getDatos().put("IdDireccion", cboDireccion.getSelectedValue());
		getDatos().put("IdComprobante", cboComprobante.getSelectedValue());
		getDatos().put("Serie", cmbSerie.getSelectedItem());
		getDatos().put("Numero", txtNumero.getText());
		getDatos().put("IdVendedor", cboVendedor.getSelectedValue());
		getDatos().put("Plantilla", Plantilla);
		getDatos().put("Telefono", txtTelefono.getText());
		// The key is spelled "LierarMesa", and callers must read it with that exact spelling.
		getDatos().put("LierarMesa", chkLiberarMesa.isSelected());

		Ok = 1;
		this.setVisible(false);

	}

	/**
	 * Looks up a customer whose doc_persona equals the typed text; a match fills name, document
	 * and id and then loads addresses, while no match falls through to the search dialog.
	 */
	private void cargarCliente(final String condicion) {
		SwingWorker work = new SwingWorker() {
			private ListTableModel tblCli;
			private IdSistema IdS;
			private LogCliente LogCli;
			boolean res = true;

			@Override
			protected ListTableModel doInBackground() {
				IdS = new IdSistema();
				// quotes are doubled so the typed document stays a literal
				IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
				LogCli = new LogCliente(format.paramsDatabase());

				tblCli = LogCli.V_CLIENTE(IdS);
				return tblCli;
			}

			@Override
			protected void done() {
				if (tblCli.getRowCount() > 0) {
					// Column 1 holds the name, 3 the document and 0 the person id.
					txtNombre.setText(tblCli.getValueAt(0, 1).toString());
					txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
					IdCliente = tblCli.getValueAt(0, 0).toString();
					IdS = null;
					LogCli = null;

					CargarDireccion(tblCli.getValueAt(0, 0).toString());

				} else {
					SeleccionarCliente();
				}

			}

		};
		work.execute();
	}

	/**
	 * Opens the modal customer search, which blocks until it closes, then copies its doc_cliente,
	 * cliente and Id_Cliente fields whatever they hold and loads addresses for that id.
	 */
	private void SeleccionarCliente() {
		frmSearchClientesTouch f = new frmSearchClientesTouch(null, true);
		f.pack();
		f.setLocationRelativeTo(this);
		f.setVisible(true);
		txtDoccliente.setText(f.doc_cliente);
		txtNombre.setText(f.cliente);
		IdCliente = f.Id_Cliente;
		System.err.println("f.Id_Cliente: " + f.Id_Cliente);
		CargarDireccion(f.Id_Cliente);

	}

	/**
	 * Loads the addresses of the person whose id is given, in a background thread, and installs a
	 * new combo model on the event thread.
	 */
	private void CargarDireccion(final String condicion) {
		SwingWorker work = new SwingWorker() {
			private ListTableModel tblDireccion;
			private IdSistema IdS;
			private LogCliente LogCli;

			@Override
			protected Object doInBackground() {
				IdS = new IdSistema();
				LogCli = new LogCliente(format.paramsDatabase());
				IdS.setCondicion("where id_persona='" + sqlLiteral(condicion) + "'");
				tblDireccion = LogCli.V_DIRECCION(IdS);
				return tblDireccion;
			}

			@Override
			protected void done() {

				try {
					cboDireccion = new ComboBoxDataModel();
					// Builds the model from columns 1 and 0 of the address result; if this throws,
					// the error is logged and the combo keeps its previous model.
					cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
					cmbDireccion.setModel(cboDireccion);
				} catch (SQLException ex) {
					Logger.getLogger(frmTpvProductos.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (ClassNotFoundException ex) {
					Logger.getLogger(frmTpvProductos.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (InstantiationException ex) {
					Logger.getLogger(frmTpvProductos.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(frmTpvProductos.class.getName()).log(
							Level.SEVERE, null, ex);
				}

			}

		};
		work.execute();

	}

	/**
	 * String.valueOf turns null into the text "null", and each single quote is doubled, so a value
	 * like O'Neil becomes O''Neil and stays inside the surrounding quoted literal.
	 */
	private static String sqlLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Opens the new-person dialog; only when it reports result 1 are the new person's name,
	 * document and id copied and their addresses loaded, otherwise the fields stay as they were.
	 */
	private void Nuevo() {
		frmNewPersona v = new frmNewPersona(null, true, true, 2);
		v.pack();
		v.setLocationRelativeTo(this);
		v.setVisible(true);
		if (v.result == 1) {
			txtNombre.setText(v.RAZON_SOCIAL);
			txtDoccliente.setText(v.DOC_PERSONA);
			IdCliente = v.ID_PERSONA;
			CargarDireccion(v.ID_PERSONA);
		}

	}

	/**
	 * Checks the document first and then the name; the first empty one shows an error and takes
	 * focus. Text made only of spaces counts as filled, since only the length is tested.
	 */
	private boolean ValidaForm() {
		boolean res = true;
		if (txtDoccliente.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "Ingrese el Nro Documento", "",
					JOptionPane.ERROR_MESSAGE);
			txtDoccliente.requestFocus();
			return false;
		} else if (txtNombre.getText().length() == 0) {
			JOptionPane.showMessageDialog(this,
					"Ingrese nombre del cliente", "Aviso",
					JOptionPane.ERROR_MESSAGE);
			txtNombre.requestFocus();
			return false;

		}

		return res;
	}

	/**
	 * Keeps the document types of process PROCESO whose user id matches ListUsuario's, comparing
	 * trimmed and ignoring case, and adds each as an id and name pair.
	 */
	private void CargarComprobante() {

		cboComprobante = new ComboBoxModel();
		List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento
				.Documentos(), new Predicate<EUsuarioDocumento>() {
			public boolean CompareObject(EUsuarioDocumento o) {
				return ((o.getId_proceso() == PROCESO) && (o
						.getId_usuario().trim()
						.equalsIgnoreCase(ListUsuario.getId_usuario().trim())));
			}
		});
		for (EUsuarioDocumento eDocumento : search) {
			cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento
					.getComprobante());
		}
		cmbComprobante.setModel(cboComprobante);
		// Series depend on the document type selected in cboComprobante, so they must be loaded
		// after it is filled.
		CargarSeries();
	}

	/**
	 * Keeps the series of process PROCESO for the selected document type, parsed as an int, whose
	 * user matches frmLogin.Id_Usuario; each series text is both the value and the shown item.
	 */
	private void CargarSeries() {
		cboSeries = new ComboBoxModel();
		List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario
				.Series(), new Predicate<ESeriesUsuario>() {
			public boolean CompareObject(ESeriesUsuario o) {
				System.err.println("");
				return ((o.getId_proceso() == PROCESO)
						&& (o.getId_comprobante() == Integer
								.parseInt(cboComprobante.getSelectedValue()
										.toString())) && (o.getId_usuario()
						.trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim())));
			}
		});
		for (ESeriesUsuario eDocumento : search) {
			cboSeries.Add(eDocumento.getSerie(), eDocumento.getSerie());
		}
		cmbSerie.setModel(cboSeries);
		// Preselects the default series, or passes "" when the user has none marked as default.
		cboSeries.setSelectedItem(DefaultSerie());
	}

	/**
	 * Applies the same filter as CargarSeries plus isPredeterminado; when several series match,
	 * the last one in the list wins, and with none it returns "".
	 */
	private String DefaultSerie() {
		String serie = "";
		List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario
				.Series(), new Predicate<ESeriesUsuario>() {
			public boolean CompareObject(ESeriesUsuario o) {
				System.err.println("");
				return ((o.getId_proceso() == PROCESO)
						&& (o.getId_comprobante() == Integer
								.parseInt(cboComprobante.getSelectedValue()
										.toString())) && o.isPredeterminado()
						&& (o.getId_usuario().trim().equalsIgnoreCase(
								frmLogin.Id_Usuario.trim())));
			}
		});
		for (ESeriesUsuario eDocumento : search) {
			serie = eDocumento.getSerie();
		}
		return serie;

	}

	/**
	 * Takes the combo's first accessible child as the popup container and, when its first
	 * component is a scroll pane, widens the vertical scroll bar to 50 pixels while keeping its
	 * height; only cmbVendedor's popup listener calls it.
	 */
	public void popupMenuWillBecomeVisible(
			javax.swing.event.PopupMenuEvent e) {
		/* Get JComboBox */
		JComboBox comboSbBox = (JComboBox) e.getSource();

		/* Get popup parent */
		Object popup = comboSbBox.getUI().getAccessibleChild(comboSbBox, 0);
		Component c = ((Container) popup).getComponent(0);
		/* Widen the vertical scroll bar of the popup list */
		if (c instanceof JScrollPane) {
			JScrollPane spane = (JScrollPane) c;
			JScrollBar scrollBar = spane.getVerticalScrollBar();
			Dimension scrollBarDim = new Dimension(50, scrollBar
					.getPreferredSize().height);
			scrollBar.setPreferredSize(scrollBarDim);
		}
	}

	/**
	 * Both panels use absolute positioning with fixed bounds, so a moved or resized control must
	 * have its setBounds values changed by hand; the "Item" models are placeholders that the
	 * loading methods replace.
	 */
	private void initComponents() {

		jCheckBox1 = new JCheckBox();
		pnlBotones = new JPanel();
		btnSalir = new JButton();
		btnGrabar = new JButton();
		pnlCab = new JPanel();
		jLabel7 = new JLabel();
		txtDoccliente = new JTextFieldHint(new JTextField(), "", "RUC/DNI");
		txtNombre = new JTextFieldHint(new JTextField(), "", "Nombre/Razon Social");
		jLabel5 = new JLabel();
		cmbDireccion = new JComboBox();
		tbnAgregar2 = new JButton();
		tbnAgregar3 = new JButton();
		jLabel16 = new JLabel();
		cmbComprobante = new JComboBox();
		cmbSerie = new JComboBox();
		txtNumero = new JTextField();
		jLabel4 = new JLabel();
		// WideComboBox is used for the waiter list, whose popup scroll bar is widened in
		// popupMenuWillBecomeVisible.
		cmbVendedor = new WideComboBox();
		chkMod = new JCheckBox();
		txtDireccion = new JTextField();
		txtTelefono = new JTextField();
		jLabel1 = new JLabel();
		chkLiberarMesa = new JCheckBox();

		jCheckBox1.setText("jCheckBox1");

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(new java.awt.Dimension(650, 300));

		pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
		pnlBotones.setLayout(null);

		btnSalir
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/res/iconos/var/24x24/salir.png"))); // NOI18N
		btnSalir.setText("Salir");
		btnSalir
				.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT); // NOI18N
		btnSalir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSalirActionPerformed(evt);
			}
		});
		pnlBotones.add(btnSalir);
		btnSalir.setBounds(130, 0, 100, 38);

		btnGrabar
				.setIcon(new javax.swing.ImageIcon(getClass().getResource(
						"/res/iconos/var/24x24/grabar.png"))); // NOI18N
		btnGrabar.setText("Continuar");
		btnGrabar
				.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT); // NOI18N
		btnGrabar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnGrabarActionPerformed(evt);
			}
		});
		pnlBotones.add(btnGrabar);
		btnGrabar.setBounds(10, 1, 120, 38);

		getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

		pnlCab.setLayout(null);

		jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel7.setText("Cliente :");
		pnlCab.add(jLabel7);
		jLabel7.setBounds(0, 70, 70, 47);

		txtDoccliente.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		txtDoccliente.setName("txtDoccliente"); // NOI18N
		txtDoccliente.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtDocclienteFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				txtDocclienteFocusLost(evt);
			}
		});
		txtDoccliente.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				txtDocclienteMouseClicked(evt);
			}
		});
		txtDoccliente
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						txtDocclienteActionPerformed(evt);
					}
				});
		txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDocclienteKeyPressed(evt);
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
				txtDocclienteKeyTyped(evt);
			}
		});
		pnlCab.add(txtDoccliente);
		txtDoccliente.setBounds(80, 70, 130, 47);

		txtNombre.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		pnlCab.add(txtNombre);
		txtNombre.setBounds(260, 70, 320, 47);

		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("Direcci\u00f3n :");
		pnlCab.add(jLabel5);
		jLabel5.setBounds(0, 120, 70, 47);

		// Placeholder items remain until the caller's address or CargarDireccion installs a real
		// model.
		cmbDireccion.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pnlCab.add(cmbDireccion);
		cmbDireccion.setBounds(80, 120, 500, 47);

		tbnAgregar2.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
		tbnAgregar2
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/res/iconos/var/32x32/search.png"))); // NOI18N
		tbnAgregar2.setFocusable(false);
		tbnAgregar2
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER); // NOI18N
		tbnAgregar2
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM); // NOI18N
		tbnAgregar2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbnAgregar2MouseClicked(evt);
			}
		});
		tbnAgregar2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tbnAgregar2ActionPerformed(evt);
			}
		});
		pnlCab.add(tbnAgregar2);
		tbnAgregar2.setBounds(210, 70, 48, 47);

		tbnAgregar3.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
		tbnAgregar3
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/res/iconos/var/32x32/Custumer.fw.png"))); // NOI18N
		tbnAgregar3.setFocusable(false);
		tbnAgregar3
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER); // NOI18N
		tbnAgregar3
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM); // NOI18N
		tbnAgregar3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tbnAgregar3MouseClicked(evt);
			}
		});
		tbnAgregar3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tbnAgregar3ActionPerformed(evt);
			}
		});
		pnlCab.add(tbnAgregar3);
		tbnAgregar3.setBounds(580, 70, 48, 47);

		jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Comanda :");
		pnlCab.add(jLabel16);
		jLabel16.setBounds(10, 5, 140, 25);

		cmbComprobante.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		cmbComprobante.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pnlCab.add(cmbComprobante);
		cmbComprobante.setBounds(160, 5, 80, 25);

		cmbSerie.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		cmbSerie.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pnlCab.add(cmbSerie);
		cmbSerie.setBounds(240, 5, 70, 25);

		// Not editable: the number comes only from the caller's map or from the correlative
		// computed in getConfiguracionPlantilla.
		txtNumero.setEditable(false);
		txtNumero.setBackground(new java.awt.Color(255, 255, 255));
		txtNumero.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		txtNumero.setText("9999999");
		txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		pnlCab.add(txtNumero);
		txtNumero.setBounds(310, 5, 100, 25);

		jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Mesero(a) :");
		jLabel4.setToolTipText("");
		pnlCab.add(jLabel4);
		jLabel4.setBounds(10, 35, 140, 25);

		cmbVendedor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		cmbVendedor.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cmbVendedor
				.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
					public void popupMenuCanceled(
							javax.swing.event.PopupMenuEvent evt) {
					}

					public void popupMenuWillBecomeInvisible(
							javax.swing.event.PopupMenuEvent evt) {
					}

					public void popupMenuWillBecomeVisible(
							javax.swing.event.PopupMenuEvent evt) {
						cmbVendedorPopupMenuWillBecomeVisible(evt);
					}
				});
		pnlCab.add(cmbVendedor);
		cmbVendedor.setBounds(160, 35, 470, 25);

		chkMod.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
		chkMod.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkModActionPerformed(evt);
			}
		});
		pnlCab.add(chkMod);
		// chkMod sits beside the address combo; toggling it swaps which address control is shown
		// in that row.
		chkMod.setBounds(581, 120, 40, 40);
		pnlCab.add(txtDireccion);
		// Starts at y=230, below the phone row, until chkMod moves it up into the address row.
		txtDireccion.setBounds(80, 230, 500, 47);

		pnlCab.add(txtTelefono);
		txtTelefono.setBounds(80, 170, 180, 47);

		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Telefono :");
		pnlCab.add(jLabel1);
		jLabel1.setBounds(0, 170, 70, 40);

		chkLiberarMesa.setText("Liberar mesa");
		pnlCab.add(chkLiberarMesa);
		chkLiberarMesa.setBounds(270, 180, 120, 23);

		getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

		pack();
	}

	/**
	 * Closes without calling Seleccionar, so Ok stays 0 and datos is not filled.
	 */
	private void btnSalirActionPerformed(ActionEvent evt) {
		this.setVisible(false);
		dispose();
	}

	private void btnGrabarActionPerformed(ActionEvent evt) {
		if (ValidaForm()) {
			Seleccionar();
		}
	}

	private void txtDocclienteFocusGained(FocusEvent evt) {
	}

	private void txtDocclienteFocusLost(FocusEvent evt) {
	}

	private void txtDocclienteMouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 1) {

		}
	}

	private void txtDocclienteActionPerformed(ActionEvent evt) {

	}

	/**
	 * Enter starts the customer lookup with the typed document, and F1 opens the search dialog
	 * directly.
	 */
	private void txtDocclienteKeyPressed(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				if (txtDoccliente.getText().length() <= 0) {
					cargarCliente(txtDoccliente.getText());
				} else {
					cargarCliente(txtDoccliente.getText());
				}
			} catch (Exception ex) {
				Logger.getLogger(frmNewFacturacion.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		} else if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeleccionarCliente();
		}
	}

	private void txtDocclienteKeyTyped(KeyEvent evt) {
		format.JustNumber(txtDoccliente);
	}

	private void tbnAgregar2MouseClicked(MouseEvent evt) {

	}

	/**
	 * The search button runs the same lookup as pressing Enter in the document field.
	 */
	private void tbnAgregar2ActionPerformed(ActionEvent evt) {
		try {
			if (txtDoccliente.getText().length() <= 0) {
				cargarCliente(txtDoccliente.getText());
			} else {
				cargarCliente(txtDoccliente.getText());
			}
		} catch (Exception ex) {
			Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private void tbnAgregar3MouseClicked(MouseEvent evt) {

	}

	private void tbnAgregar3ActionPerformed(ActionEvent evt) {
		Nuevo();
	}

	private void cmbVendedorPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
		this.popupMenuWillBecomeVisible(evt);
	}

	/**
	 * When ticked, the free-text address moves into the address row at y=120 and the combo moves
	 * to y=390, beyond the dialog's 300-pixel preferred height; unticking restores both, matching
	 * the choice Seleccionar makes.
	 */
	private void chkModActionPerformed(ActionEvent evt) {
		if (chkMod.isSelected()) {
			txtDireccion.setLocation(80, 120);
			cmbDireccion.setLocation(80, 390);
		} else {
			cmbDireccion.setLocation(80, 120);
			txtDireccion.setLocation(80, 230);

		}
	}

	/**
	 * Selects Nimbus when it is installed, then shows the data-less dialog on the event thread and
	 * ends the JVM when the window is closed.
	 */
	public static void main(String args[]) {
		try {
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(
					frmSeleccionaClienteTpv.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(
					frmSeleccionaClienteTpv.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(
					frmSeleccionaClienteTpv.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(
					frmSeleccionaClienteTpv.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		}
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				frmSeleccionaClienteTpv dialog = new frmSeleccionaClienteTpv(
						new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Overridden so the key bindings live on the root pane the dialog creates;
	 * WHEN_IN_FOCUSED_WINDOW makes them fire whichever child has focus. Escape hides the dialog
	 * with Ok unchanged, F5 works like Continuar and F2 does nothing.
	 */
	@Override
	protected JRootPane createRootPane() {

		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				setVisible(false);
			}
		};

		ActionListener F5 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				if (ValidaForm()) {
					Seleccionar();
				}
			}
		};

		ActionListener F2 = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
			}
		};

		JRootPane rootPane = new JRootPane();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

		KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
		KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

		rootPane.registerKeyboardAction(actionListener, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		rootPane.registerKeyboardAction(F5, stroke_F5,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		rootPane.registerKeyboardAction(F2, stroke_F2,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		return rootPane;
	}

	/**
	 * Returns the same map that Seleccionar fills; it is complete only when Ok is 1.
	 */
	public Map<String, Object> getDatos() {
		return datos;
	}

	public void setDatos(Map<String, Object> datos) {
		this.datos = datos;
	}
}
