/*
 * A modal Swing dialog that creates or edits one diagnosis-type record from a name, a standard
 * code, notes and a state picked from a combo. Opened with a table row, it fills the fields and
 * switches to edit mode. Saving validates the form, copies the fields and the op and ID_TIPO
 * values into an ETipoDiagnostico, and passes it to LTipoDiagnostico.GrabarTipoDiagnostico. A
 * result whose first element is "Ok" clears the form back to new-record mode. Enter and the arrow
 * keys move focus through the fields, and F5, F2 and Escape on the root pane save, clear and hide.
 */
package vista.gui.veterinaria.Operaciones;

import Common.EEstado;
import Common.LEstado;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.ecody.Identity.vetrianaria.ETipoDiagnostico;
import org.ecody.logic.vetrianaria.LTipoDiagnostico;

import util.Gutil;

public class frmNewTipoDiagnostico extends javax.swing.JDialog {
    
    /**
     * Rebuilt by every CargarEstado call; Editar and Grabar read the selection through this model,
     * not through cmbEstado.
     */
    private ComboBoxModel cboEstado;
    private ETipoDiagnostico IdTd;
    private LTipoDiagnostico LogTd;
    /**
     * Operation code sent with each save: 1 for a new record, 2 once Editar has loaded a row;
     * Nuevo sets it back to 1.
     */
    private int op = 1;
    /**
     * Stays 0 until Editar copies the row's id into it; Grabar sends it as the record id.
     */
    private int ID_TIPO = 0;

    /**
     * Supplies the database parameters for the logic object built on each save.
     */
    Gutil format = new Gutil();

    public frmNewTipoDiagnostico(java.awt.Frame parent, boolean modal) {
	super(parent, modal);
	initComponents();
	Init();
    }

    /**
     * Edit constructor; the row is read by column index: 0 id, 1 name, 2 standard code, 3 notes, 5
     * state id.
     */
    public frmNewTipoDiagnostico(java.awt.Frame parent, boolean modal, ListTableModel data, int row) {
	super(parent, modal);
	initComponents();
	Init();
	// Must follow Init, because Editar selects through cboEstado, which stays null until
	// CargarEstado has run.
	Editar(data, row);
    }

    private void Init() {
	this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
	this.pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
	CargarEstado();
	// Only covers components already in pnlCab, so initComponents must have run first.
	Deesplazamientos();
    }

    /**
     * Adds a keyPressed listener to each direct child of pnlCab, labels included, that forwards to
     * Teclas; these sit beside the keyTyped listeners set in initComponents.
     */
    private void Deesplazamientos() {
	Component[] componentes = this.pnlCab.getComponents();
	for (Component componente : componentes) {
	    componente.addKeyListener(new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent evt) {
		    Teclas(evt);

		}
	    });
	}
    }

    /**
     * Maps keys to focus moves by event source: Enter or Down walks Nombre, then Codigo Standar,
     * then Apuntes, then Estado; Up walks back. For example, Enter in txtNombre moves focus to
     * txtCodigoStandar.
     */
    private void Teclas(KeyEvent evt) {
	if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
	    if (evt.getSource() == txtNombre) {
		txtCodigoStandar.requestFocus();
	    }
	    if (evt.getSource() == txtCodigoStandar) {
		txtApuntes.requestFocus();
	    }
	    if (evt.getSource() == txtApuntes) {
		txtApuntes.requestFocus();
	    }
	    if (evt.getSource() == txtApuntes) {
		cmbEstado.requestFocus();
	    }

	}
	// On the combo only Enter or Right jumps to the save button; Down is not in this check, so it
	// stays with the combo.
	if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) && evt.getSource() == cmbEstado) {
	    btnGrabar.requestFocus();
	}
	if (evt.getKeyCode() == KeyEvent.VK_UP) {
	    if (evt.getSource() == txtCodigoStandar) {
		txtNombre.requestFocus();
	    }
	    if (evt.getSource() == txtApuntes) {
		txtCodigoStandar.requestFocus();
	    }
	    if (evt.getSource() == txtApuntes) {
		txtApuntes.requestFocus();
	    }
	    if (evt.getSource() == btnGrabar) {
		cmbEstado.requestFocus();
	    }
	}
	// Left on the combo goes back to the notes field.
	if (evt.getKeyCode() == KeyEvent.VK_LEFT && evt.getSource() == cmbEstado) {
	    txtApuntes.requestFocus();
	}

    }

    /**
     * Fills a fresh model with only the states whose id is 1 or 2, keyed by id and shown by
     * description, replacing the placeholder items set in initComponents.
     */
    private void CargarEstado() {
	cboEstado = new ComboBoxModel();
	java.util.List<EEstado> search = UtilsClass.Filter(LEstado.Estado(), new Predicate<EEstado>() {
	    @Override
	    public boolean CompareObject(EEstado o) {
		return o.getId_estado() == 1 || o.getId_estado() == 2;
	    }
	});
	for (EEstado eDocumento : search) {
	    cboEstado.Add(eDocumento.getId_estado(), eDocumento.getDes_estado());
	}
	cmbEstado.setModel(cboEstado);
    }

    /**
     * Checks in order and shows only the first failure: a blank name, then an invalid state
     * choice. The standard code and notes may be empty.
     */
    private boolean ValidateForm() {
	boolean res = true;
	if (!Gutil.isNotBlank(txtNombre.getText())) {
	    res = false;
	    JOptionPane.showMessageDialog(frmNewTipoDiagnostico.this, "Ingrese el Nombre", "Aviso", JOptionPane.ERROR_MESSAGE);
	} else if (!Gutil.ValidarCombo(cmbEstado)) {
	    res = false;
	    JOptionPane.showMessageDialog(frmNewTipoDiagnostico.this, "Seleccione el estado", "Aviso", JOptionPane.ERROR_MESSAGE);
	}
	return res;
    }

    private void Editar(ListTableModel data, int row) {
	this.txtId.setText(data.getValueAt(row, 0).toString());
	// Integer.valueOf throws NumberFormatException if column 0 does not hold integer text, and
	// toString fails on a null cell.
	ID_TIPO = Integer.valueOf(data.getValueAt(row, 0).toString());
	this.txtNombre.setText(data.getValueAt(row, 1).toString());
	this.txtCodigoStandar.setText(data.getValueAt(row, 2).toString());
	this.txtApuntes.setText(data.getValueAt(row, 3).toString());
	// Column 5 holds the state id as text; column 4 is not read.
	cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 5).toString()));
	// Marks the dialog as editing, so the next save sends op 2 with ID_TIPO.
	op = 2;
    }

    /**
     * Builds a new entity and a new logic object on every call, so nothing from an earlier save is
     * reused. The first element of the returned array decides the outcome; on failure the whole
     * array is shown in the error dialog.
     */
    private void Grabar() {
	IdTd = new ETipoDiagnostico();
	LogTd = new LTipoDiagnostico(format.paramsDatabase());
	IdTd.setOp(op);
	IdTd.setId(ID_TIPO);
	IdTd.setNombre(txtNombre.getText());
	IdTd.setCodigo_estandarint(txtCodigoStandar.getText());
	IdTd.setApuntes(txtApuntes.getText());
	// The state id comes from the selected model key, which OpGrabar has already checked through
	// ValidateForm.
	IdTd.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
	Object[] obj = LogTd.GrabarTipoDiagnostico(IdTd);
	if (obj[0].equals("Ok")) {
	    JOptionPane.showMessageDialog(frmNewTipoDiagnostico.this, "Registro procesado");
	    // After a successful save the form is cleared and op returns to 1, so the next save
	    // creates a record.
	    Nuevo();
	} else {
	    JOptionPane.showMessageDialog(frmNewTipoDiagnostico.this, obj, "", JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Clears the text fields in pnlCab, clears the notes explicitly, and reloads the state model
     * so no earlier selection remains.
     */
    private void Nuevo() {
	op = 1;
	Gutil.limpiartxt(pnlCab);
	this.txtApuntes.setText("");
	CargarEstado();
    }

    /**
     * Shared entry point for the Grabar button and the F5 key; Grabar runs only when validation
     * passes.
     */
    private void OpGrabar() {
	if (ValidateForm()) {
	    Grabar();
	}
    }

    /**
     * Generated layout: both inner panels use a null layout with absolute bounds, so moving a
     * field means editing its setBounds values.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	jPanel1 = new javax.swing.JPanel();
	pnlCab = new javax.swing.JPanel();
	jLabel1 = new javax.swing.JLabel();
	txtId = new javax.swing.JTextField();
	jLabel2 = new javax.swing.JLabel();
	txtNombre = new javax.swing.JTextField();
	jLabel3 = new javax.swing.JLabel();
	cmbEstado = new javax.swing.JComboBox<>();
	LblDescCort = new javax.swing.JLabel();
	LblDescComp = new javax.swing.JLabel();
	jLabel5 = new javax.swing.JLabel();
	txtCodigoStandar = new javax.swing.JTextField();
	jLabel6 = new javax.swing.JLabel();
	txtApuntes = new javax.swing.JTextField();
	pnlBotones = new javax.swing.JPanel();
	btnSalir = new javax.swing.JButton();
	btnGrabar = new javax.swing.JButton();
	btnNuevo = new javax.swing.JButton();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Tipo de Diagnostico");
	setPreferredSize(new java.awt.Dimension(556, 230));

	jPanel1.setLayout(new java.awt.BorderLayout());

	pnlCab.setLayout(null);

	jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	jLabel1.setText("Codigo :");
	pnlCab.add(jLabel1);
	jLabel1.setBounds(10, 10, 130, 22);

	txtId.setEditable(false);
	pnlCab.add(txtId);
	txtId.setBounds(150, 10, 150, 22);

	jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	jLabel2.setText("Nombre :");
	pnlCab.add(jLabel2);
	jLabel2.setBounds(10, 34, 130, 22);

	txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyTyped(java.awt.event.KeyEvent evt) {
		txtNombreKeyTyped(evt);
	    }
	});
	pnlCab.add(txtNombre);
	txtNombre.setBounds(150, 34, 370, 22);

	jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	jLabel3.setText("Estado :");
	pnlCab.add(jLabel3);
	jLabel3.setBounds(10, 120, 130, 22);

	// Placeholder items only; Init replaces this model through CargarEstado.
	cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
	pnlCab.add(cmbEstado);
	cmbEstado.setBounds(150, 120, 200, 24);

	// Red labels placed at the right edge of the panel; no text is set on them here.
	LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
	pnlCab.add(LblDescCort);
	LblDescCort.setBounds(540, 57, 10, 22);

	LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
	pnlCab.add(LblDescComp);
	LblDescComp.setBounds(540, 33, 10, 22);

	jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	jLabel5.setText("Codigo Standar :");
	pnlCab.add(jLabel5);
	jLabel5.setBounds(0, 60, 140, 22);

	txtCodigoStandar.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyTyped(java.awt.event.KeyEvent evt) {
		txtCodigoStandarKeyTyped(evt);
	    }
	});
	pnlCab.add(txtCodigoStandar);
	txtCodigoStandar.setBounds(150, 60, 210, 22);

	jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	jLabel6.setText("Apuntes :");
	pnlCab.add(jLabel6);
	jLabel6.setBounds(0, 87, 140, 22);

	txtApuntes.addKeyListener(new java.awt.event.KeyAdapter() {
	    public void keyTyped(java.awt.event.KeyEvent evt) {
		txtApuntesKeyTyped(evt);
	    }
	});
	pnlCab.add(txtApuntes);
	txtApuntes.setBounds(150, 87, 370, 22);

	// Fields fill the centre and the button bar sits at the bottom of jPanel1.
	jPanel1.add(pnlCab, java.awt.BorderLayout.CENTER);

	pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
	pnlBotones.setLayout(null);

	btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
	btnSalir.setText("Salir");
	btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	btnSalir.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnSalirActionPerformed(evt);
	    }
	});
	pnlBotones.add(btnSalir);
	btnSalir.setBounds(200, 1, 100, 38);

	btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
	btnGrabar.setText("Grabar");
	btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	btnGrabar.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnGrabarActionPerformed(evt);
	    }
	});
	pnlBotones.add(btnGrabar);
	btnGrabar.setBounds(100, 1, 100, 38);

	btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
	btnNuevo.setText("Nuevo");
	btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	btnNuevo.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnNuevoActionPerformed(evt);
	    }
	});
	pnlBotones.add(btnNuevo);
	btnNuevo.setBounds(0, 1, 100, 38);

	jPanel1.add(pnlBotones, java.awt.BorderLayout.PAGE_END);

	getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

	pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtNombreKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNombreKeyTyped
	// Caps typed input at 100 characters: at 99 a key is accepted, giving 100, and the next typed
	// key is consumed. Text set through setText is not checked here.
	if (this.txtNombre.getText().length() == 100) {
	    evt.consume();
	}
    }//GEN-LAST:event_txtNombreKeyTyped

    /**
     * Hides and disposes the dialog, which matches the DISPOSE_ON_CLOSE setting used when the
     * window is closed.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
	this.setVisible(false);
	this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
	OpGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void txtCodigoStandarKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoStandarKeyTyped
    }//GEN-LAST:event_txtCodigoStandarKeyTyped

    private void txtApuntesKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtApuntesKeyTyped
    }//GEN-LAST:event_txtApuntesKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
	/* Set the Nimbus look and feel */
	//<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
	try {
	    // Standalone launcher: uses Nimbus if it is installed, otherwise keeps the default look;
	    // failures are logged and the dialog still opens.
	    for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
		if ("Nimbus".equals(info.getName())) {
		    javax.swing.UIManager.setLookAndFeel(info.getClassName());
		    break;
		}
	    }
	} catch (ClassNotFoundException ex) {
	    java.util.logging.Logger.getLogger(frmNewTipoDiagnostico.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
	} catch (InstantiationException ex) {
	    java.util.logging.Logger.getLogger(frmNewTipoDiagnostico.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
	} catch (IllegalAccessException ex) {
	    java.util.logging.Logger.getLogger(frmNewTipoDiagnostico.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
	} catch (javax.swing.UnsupportedLookAndFeelException ex) {
	    java.util.logging.Logger.getLogger(frmNewTipoDiagnostico.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
	}
	//</editor-fold>

	/* Create and display the dialog */
	java.awt.EventQueue.invokeLater(new Runnable() {
	    public void run() {
		// Opens a new-record dialog on a throwaway frame; closing it ends the JVM.
		frmNewTipoDiagnostico dialog = new frmNewTipoDiagnostico(new javax.swing.JFrame(), true);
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
     * JDialog calls this while it is being constructed, so these bindings exist before
     * initComponents runs. With WHEN_IN_FOCUSED_WINDOW they fire whichever child has focus: Escape
     * only hides the dialog without disposing it, F5 saves through OpGrabar, and F2 clears through
     * Nuevo.
     */
    @Override
    protected JRootPane createRootPane() {
	ActionListener actionListener = new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent actionEvent) {
		setVisible(false);
	    }
	};
	ActionListener F5 = new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent actionEvent) {
		OpGrabar();

	    }
	};
	ActionListener F2 = new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent actionEvent) {
		Nuevo();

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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Raw type; its model is replaced by the ComboBoxModel built in CargarEstado.
     */
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel pnlBotones;
    /**
     * Holds every input field; its children get the focus listeners, and Nuevo clears its text
     * fields through Gutil.limpiartxt.
     */
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtApuntes;
    private javax.swing.JTextField txtCodigoStandar;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtNombre;
    // End of variables declaration//GEN-END:variables
}
