/*
 * Builds and previews a cash-box movements report from a filter chosen on this internal frame. The
 * filter has three modes (all, between two dates, or one month of a year), an optional "Solo
 * Egresos" check that keeps only rows with signo=-1, a cash box, and a concept. The concept id is
 * kept in Id_motivo. It is set either by the modal list dialog or by a background lookup of the
 * typed id, and getResult reads it. The preview button runs ValidaImprecion, which opens a
 * connection, fills the report parameters, and passes in the result set from getResult. The
 * constructor must have loaded the month and cash-box models before any report is built.
 */
package Reportes.Caja;

import Common.ECaja;
import Common.LCaja;
import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.event.KeyEvent;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.listados.frmListconceptos;

public class frmRendicionesCaja extends javax.swing.JInternalFrame {

	/**
	 * Time the form was created. It gives the default month and year and is also sent to the
	 * report as the "fecha" parameter.
	 */
	private GregorianCalendar fecha;
	/**
	 * Fixed at construction, so reopening the combo never moves it back to the current month.
	 */
	private final int id_mes;
	/**
	 * Each selected value is a month number that getResult writes directly into the month
	 * condition.
	 */
	private ComboBoxModel cboMes;
	private LogCaja LogCaj;
	private LogCommon LogC;
	private IdSistema IdS;
	Gutil format = new Gutil();
	/**
	 * Stays null until a concept is chosen, and string concatenation then writes the text null
	 * into the non-egresos conditions.
	 */
	private String Id_motivo;
	/**
	 * Keys are id_cajabanco values, which go into the id_caja filter. Labels are box names, which
	 * are sent to the report as "caja".
	 */
	private ComboBoxModel cboCaja;

	public frmRendicionesCaja() {
		// Must run first, because it creates the widgets that the calls below fill in.
		initComponents();
		this.fecha = new GregorianCalendar();
		// MONTH counts from zero, so adding 1 gives the 1 to 12
		// numbering used by the month combo. For example, March yields 2 + 1 = 3.
		this.id_mes = this.fecha.get(GregorianCalendar.MONTH) + 1;
		this.CargarMeses();
		// The year field starts on the current year, which the month report filters by.
		this.txtAnio.setText(String.valueOf(this.fecha.get(GregorianCalendar.YEAR)));
		// Both pickers start on the same day, so the default between-dates range covers exactly
		// one day.
		this.txtFechaDesde.setDate(format.getDateOfDay());
		this.txtFechaHasta.setDate(format.getDateOfDay());
		// Replaces the placeholder "Item" model set in initComponents with the company's cash
		// boxes.
		this.Cargarusuariocaja();
	}

	private void CargarMeses() {
		cboMes = LMes.CboMes();
		this.cmbMes.setModel(cboMes);
		// Relies on id_mes already being set, which the constructor does before calling this.
		cboMes.setSelectedValue(id_mes);
	}

	/**
	 * Builds the WHERE condition for the selected mode and runs it through LogCaja. The egresos
	 * branches filter only by cash box, date and signo=-1. The other branches also require the
	 * current company and the concept. Any exception is logged and null is returned.
	 */
	private java.sql.ResultSet getResult() {
		java.sql.ResultSet rs = null;
		try {
			// A new IdSistema on each call, so no condition from an earlier preview carries over.
			IdS = new IdSistema();
			LogCaj = new LogCaja(format.paramsDatabase());
			// The three radio buttons share buttonGroup1, so at most one of these branches runs.
			if (rdbTodos.isSelected()) {
				if (chkEgresos.isSelected()) {
					//Imprimir solo los egresos
					IdS.setCondicion(" where   id_caja="
							+ this.cboCaja.getSelectedValue().toString()
							+ " and signo=-1");
				} else {
					IdS.setCondicion(" where id_empresa="
							+ format.getIdEmpresa()
							+ " and ID_CONCEPTO='"
							+ Id_motivo
							+ "'  and id_caja="
							+ this.cboCaja.getSelectedValue().toString() + "");
				}
			} else if (rdbEntrefechas.isSelected()) {
				// Casting FECHA_MOV to date makes both ends inclusive. With desde and hasta on the
				// same day, that whole day's movements match, whatever their time.
				DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
				DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
				if (chkEgresos.isSelected()) {
					IdS.setCondicion(" where id_caja="
							+ this.cboCaja.getSelectedValue().toString()
							+ " and FECHA_MOV::date>='" + fec_desde.getDate()
							+ "' and   FECHA_MOV::date<='"
							+ fec_hasta.getDate() + "' and signo=-1");
				} else {
					IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa()
							+ " and ID_CONCEPTO='" + Id_motivo + "'   and FECHA_MOV::date>='" + fec_desde.getDate() + "' and   FECHA_MOV::date<='"
							+ fec_hasta.getDate() + "' and id_caja="
							+ this.cboCaja.getSelectedValue().toString() + "");
				}
			} else if (rdbMes.isSelected()) {
				if (chkEgresos.isSelected()) {
					// The condition matches the month number and the year typed in the year text
					// field.
					IdS.setCondicion(" where   date_part('month'::text, FECHA_MOV::date)="
							+ cboMes.getSelectedValue()
							+ "  and date_part('year'::text, FECHA_MOV::date)="
							+ Integer.parseInt(txtAnio.getText().trim())
							+ "  and id_caja="
							+ this.cboCaja.getSelectedValue().toString()
							+ " and signo=-1");
				} else {
					IdS.setCondicion(" where id_empresa="
							+ format.getIdEmpresa()
							+ "  and date_part('month'::text, FECHA_MOV::date)="
							+ cboMes.getSelectedValue()
							+ "  and date_part('year'::text, FECHA_MOV::date)="
							+ Integer.parseInt(txtAnio.getText().trim())
							+ " and ID_CONCEPTO='"
							+ Id_motivo + "' and id_caja="
							+ this.cboCaja.getSelectedValue().toString() + "");
				}
			}

			rs = LogCaj.v_movdiversos_r(IdS);
		} catch (Exception ex) {
			// The null is passed on unchanged to report.setResult by ValidaImprecion.
			rs = null;
			Logger.getLogger(frmRendicionesCaja.class.getName()).log(
					Level.SEVERE, null, ex);
		}
		return rs;
	}

	/**
	 * Fills the cash-box combo with only the boxes whose company id equals the current company id.
	 * Each box is added as id_cajabanco with its name as the label.
	 */
	private void Cargarusuariocaja() {
		cboCaja = new ComboBoxModel();
		List<ECaja> search = UtilsClass.Filter(
				LCaja.Caja(), new Predicate<ECaja>() {
					@Override
					public boolean CompareObject(ECaja o) {
						return (o.getId_empresa() == Integer
								.valueOf(format.getIdEmpresa()));
					}
				});
		for (ECaja eDocumento : search) {
			this.cboCaja.Add(eDocumento.getId_cajabanco(),
					eDocumento.getCaja());
		}
		this.cmbCaja.setModel(cboCaja);
	}

	/**
	 * Opens a DataSet connection and sets the report parameters. It then hands both the connection
	 * and getResult's rows to Export, shows the viewer over this frame, and closes the connection
	 * once getReporView returns.
	 */
	private void ValidaImprecion() {
		DataSet con = new DataSet();
		con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL,
				Conexion.DRIVER);
		con.Conectarse();
		Map parametro = new java.util.HashMap();
		// Sent as REPORT_LOCALE, so the report formats numbers and dates in US style whatever the
		// machine locale is.
		Locale locale = new Locale("en", "US");
		Export report = new Export();
		parametro.put("empresa", format.getEmpresa());
		parametro.put("ruc", format.getRuc());
		parametro.put("sucursal", format.getTienda());
		// REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameter names, read by
		// the compiled .jasper template.
		parametro.put("REPORT_CONNECTION", con);
		parametro.put("fecha", fecha);
		// Needs a cash box to be selected, because the label of the selected item is printed as
		// the "caja" parameter.
		parametro.put("caja", this.cboCaja.getSelectedItem().toString());
		parametro.put("REPORT_LOCALE", locale);
		report.setConnection(con.getConecion());
                report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\RendicionesCaja.jasper");
		report.setParameters(parametro);
		// Runs the query only after the parameters are set. It uses the filter values as they
		// stand when the button is pressed.
		report.setResult(getResult());

		report.loadReport();
		report.getReporView(this);
		con.CerrarConexion();
	}

	/**
	 * Opens the concept selection dialog and loads the chosen concept
	 */
	private void SeleccionarConcepto() {
		// Opened as modal, so setVisible blocks until the dialog closes and f.data is read only
		// afterwards.
		frmListconceptos f = new frmListconceptos(null, true);
		f.pack();
		f.setLocationRelativeTo(this);
		f.setVisible(true);
		// Index 0 holds the concept id and index 1 its description. An empty list leaves the
		// current concept and text fields unchanged.
		if (f.data.size() > 0) {
			this.Id_motivo = f.data.get(0).toString();
			txtIdconcepto.setText(f.data.get(0).toString());
			txtConcepto.setText(f.data.get(1).toString());
		}
	}

	/**
	 * Call Method to load information concept
	 * 
	 */
	private void Listarconcepto(final String id_concepto) {
		// The lookup runs off the event thread in doInBackground. done then updates the fields on
		// the event thread.
		SwingWorker work = new SwingWorker() {
			private ListTableModel tblConcep;

			@Override
			protected ListTableModel doInBackground() {
				IdS = new IdSistema();
				LogC = new LogCommon(format.paramsDatabase());
				// Doubles each single quote so the id stays one SQL literal. For example, O'X
				// becomes 'O''X'.
				IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") + "'");
				tblConcep = LogC.V_CONCEPTO(IdS);
				return tblConcep;
			}

			@Override
			protected void done() {
				// With no matching row, the concept is not changed and the list dialog opens so
				// the user can pick one.
				if (tblConcep.getRowCount() > 0) {
					Id_motivo = tblConcep.getValueAt(0, 0).toString();
					txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
					txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());

				} else {
					SeleccionarConcepto();
				}

			}

		};
		work.execute();
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		buttonGroup1 = new javax.swing.ButtonGroup();
		jPanel2 = new javax.swing.JPanel();
		jToolBar1 = new javax.swing.JToolBar();
		jButton5 = new javax.swing.JButton();
		jButton6 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jPanel3 = new javax.swing.JPanel();
		rdbTodos = new javax.swing.JRadioButton();
		rdbEntrefechas = new javax.swing.JRadioButton();
		jTextField1 = new javax.swing.JTextField();
		txtFechaHasta = new com.toedter.calendar.JDateChooser();
		txtFechaDesde = new com.toedter.calendar.JDateChooser();
		jLabel1 = new javax.swing.JLabel();
		rdbMes = new javax.swing.JRadioButton();
		cmbMes = new javax.swing.JComboBox<String>();
		txtAnio = new javax.swing.JTextField();
		txtIdconcepto = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		txtConcepto = new javax.swing.JTextField();
		cmbCaja = new javax.swing.JComboBox<String>();
		jLabel2 = new javax.swing.JLabel();
		chkEgresos = new javax.swing.JCheckBox();

		setClosable(true);
		setTitle("Rendiciones de caja");
		setPreferredSize(new java.awt.Dimension(496, 237));

		jPanel2.setPreferredSize(new java.awt.Dimension(862, 120));
		jPanel2.setLayout(new java.awt.BorderLayout());

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setBorderPainted(false);

		jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/res/iconos/var/24x24/search.png"))); // NOI18N
		jButton5.setText("Vista Previa");
		jButton5.setFocusable(false);
		jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton5);

		jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/res/iconos/var/24x24/Excel.png"))); // NOI18N
		jButton6.setText("Exportar");
		jButton6.setFocusable(false);
		jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jToolBar1.add(jButton6);

		jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/res/iconos/var/24x24/salir.png"))); // NOI18N
		jButton3.setText("Salir");
		jButton3.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});
		jToolBar1.add(jButton3);

		jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

		jPanel3.setPreferredSize(new java.awt.Dimension(100, 50));
		jPanel3.setLayout(null);

		// The three mode buttons share one group, so choosing one clears the others.
		buttonGroup1.add(rdbTodos);
		rdbTodos.setText("Todo");
		jPanel3.add(rdbTodos);
		rdbTodos.setBounds(10, 10, 70, 27);

		buttonGroup1.add(rdbEntrefechas);
		rdbEntrefechas.setText("Entre fechas");
		jPanel3.add(rdbEntrefechas);
		rdbEntrefechas.setBounds(10, 40, 87, 27);

		jTextField1.setText("2015");
		jPanel3.add(jTextField1);
		jTextField1.setBounds(110, 10, 60, 27);
		jPanel3.add(txtFechaHasta);
		txtFechaHasta.setBounds(240, 40, 110, 27);
		jPanel3.add(txtFechaDesde);
		txtFechaDesde.setBounds(110, 40, 110, 27);

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel1.setText("-");
		jPanel3.add(jLabel1);
		jLabel1.setBounds(220, 40, 20, 27);

		buttonGroup1.add(rdbMes);
		// Month mode is the default, so a preview without changes reports the current month and
		// year.
		rdbMes.setSelected(true);
		rdbMes.setText("Por mes");
		jPanel3.add(rdbMes);
		rdbMes.setBounds(10, 70, 90, 27);
		jPanel3.add(cmbMes);
		cmbMes.setBounds(110, 70, 110, 27);

		txtAnio.setText("2015");
		jPanel3.add(txtAnio);
		txtAnio.setBounds(240, 70, 60, 27);

		txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtIdconceptoKeyPressed(evt);
			}
		});
		jPanel3.add(txtIdconcepto);
		txtIdconcepto.setBounds(110, 100, 60, 25);

		jLabel5.setText("Concepto :");
		jPanel3.add(jLabel5);
		jLabel5.setBounds(20, 100, 90, 20);
		jPanel3.add(txtConcepto);
		txtConcepto.setBounds(170, 100, 240, 25);

		// Placeholder items, replaced by Cargarusuariocaja in the constructor.
		cmbCaja.setModel(new javax.swing.DefaultComboBoxModel<String>(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		jPanel3.add(cmbCaja);
		cmbCaja.setBounds(240, 10, 170, 27);

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel2.setText("Caja :");
		jPanel3.add(jLabel2);
		jLabel2.setBounds(180, 10, 50, 24);

		chkEgresos.setText("Solo Egresos");
		jPanel3.add(chkEgresos);
		chkEgresos.setBounds(310, 70, 110, 23);

		jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

		getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		// Hides the frame without disposing it, so its filter values stay in place if it is shown
		// again.
		this.setVisible(false);
	}

	private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
		ValidaImprecion();
	}

	/**
	 * F1 opens the concept list. Enter looks up the typed id, and if that id has no match, the
	 * list opens anyway through Listarconcepto.
	 */
	private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_F1) {
			SeleccionarConcepto();
		}
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (txtIdconcepto.getText().length() <= 0) {
				Listarconcepto(txtIdconcepto.getText());
			} else {
				Listarconcepto(txtIdconcepto.getText());
			}
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JCheckBox chkEgresos;
	private javax.swing.JComboBox cmbCaja;
	private javax.swing.JComboBox cmbMes;
	private javax.swing.JButton jButton3;
	private javax.swing.JButton jButton5;
	private javax.swing.JButton jButton6;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JRadioButton rdbEntrefechas;
	private javax.swing.JRadioButton rdbMes;
	private javax.swing.JRadioButton rdbTodos;
	private javax.swing.JTextField txtAnio;
	private javax.swing.JTextField txtConcepto;
	private com.toedter.calendar.JDateChooser txtFechaDesde;
	private com.toedter.calendar.JDateChooser txtFechaHasta;
	private javax.swing.JTextField txtIdconcepto;
	// End of variables declaration//GEN-END:variables
}
