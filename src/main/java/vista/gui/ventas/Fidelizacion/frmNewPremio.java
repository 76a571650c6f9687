/*
 * A modal Swing dialog that creates or edits a loyalty prize: a product, one of its sale units, a
 * quantity, price and points, and a flag for discounting stock. The two-argument constructor
 * starts a blank record, with operation 1 and id "0". The map constructor fills the fields and
 * switches the operation to 2. Pressing F1 in the product code field opens the product picker,
 * which fills the code and name and reloads the unit combo from the price list. Grabar runs
 * ValidateForm and then Grabar, which packs the fields into an IdFacturacion for
 * LogFacturacion.GrabarPremios and, on "Ok", resets the form through Limpiar.
 */
package vista.gui.ventas.Fidelizacion;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.UtilsClass;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.listados.frmListadoProductos;

public class frmNewPremio extends javax.swing.JDialog {

    private EUsuario ListUsuario;
    /**
     * Grabar reads the selected unit from this field, not from the combo, so every place that
     * builds a new model must also install it on cmbUnidadBase, as CargarUnidadBase and Limpiar
     * both do.
     */
    private ComboBoxModel cboUnidadBase;
    /**
     * Operation code passed to IdFacturacion.setOp: 1 for a new record, 2 once the editing
     * constructor has loaded one; Limpiar puts it back to 1.
     */
    int OP = 1;
    private IdFacturacion IdFac;
    /**
     * Used here only for paramsDatabase(), which Grabar passes to LogFacturacion.
     */
    Gutil format = new Gutil();
    private LogFacturacion LogFac;

    public frmNewPremio(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        // Takes the first element that LUsuario.Usuario() yields; next() throws
        // NoSuchElementException if that collection is empty.
        ListUsuario = LUsuario.Usuario().iterator().next();
        Limpiar();
    }

    /**
     * Editing constructor: the map must hold the keys Id, Producto, Cantidad, Precio, Puntos and
     * Id_producto, because a missing key gives null and its toString() throws
     * NullPointerException.
     */
    public frmNewPremio(java.awt.Frame parent, boolean modal, Map<String, Object> data) {
        super(parent, modal);

        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        ListUsuario = LUsuario.Usuario().iterator().next();
        Limpiar();

        // Loads the unit combo for the stored product id before the text fields are filled; it
        // depends only on this argument.
        CargarUnidadBase(data.get("Id_producto").toString());
        txtId.setText(data.get("Id").toString());
        txtProducto.setText(data.get("Producto").toString());
        txtCantidad.setText(data.get("Cantidad").toString());
        txtPrecio.setText(data.get("Precio").toString());
        txtPuntos.setText(data.get("Puntos").toString());
        txtIdProducto.setText(data.get("Id_producto").toString());

        // Must come after Limpiar(), which sets OP back to 1.
        OP = 2;

    }

    /**
     * Because the listing is created modal, setVisible(true) blocks until it closes; only when
     * escoge is set are the code (index 0) and name (index 1) copied, so cancelling leaves the
     * current product and units unchanged.
     */
    private void SeleccionarProducto() {
        frmListadoProductos listado = new frmListadoProductos(null, true);
        listado.pack();
        listado.setLocationRelativeTo(this);
        listado.setVisible(true);
        if (listado.escoge) {
            txtIdProducto.setText(listado.getDatos()[0]);
            txtProducto.setText(listado.getDatos()[1]);
            CargarUnidadBase(listado.getDatos()[0]);
        }
    }

    /**
     * Rebuilds the unit model from every LPrecios row whose trimmed product id equals the
     * argument, ignoring case, and adds each row's id_unidadventa as the value and unidad as the
     * label. For example, three price rows for the product give three combo entries, and no
     * matching rows leave an empty model.
     */
    private void CargarUnidadBase(String id_producto) {

        cboUnidadBase = new ComboBoxModel();
        // The filter predicate receives plain Objects, so each one is cast to EPrecios before its
        // product id is compared.
        List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), (Object item) -> {
            EPrecios o = (EPrecios) item;
            return o.getId_producto().trim().equalsIgnoreCase(id_producto);
        });
        search.forEach((precio) -> {
            cboUnidadBase.Add(precio.getId_unidadventa(), precio.getUnidad());
        });

        cmbUnidadBase.setModel(cboUnidadBase);
    }

    /**
     * Returns the form to the new-record state; Grabar also calls it after a successful save, so
     * the dialog is ready for another prize.
     */
    private void Limpiar() {
        OP = 1;
        // Replaces the model object and installs it on cmbUnidadBase, so the combo and Grabar
        // both use this new, empty model.
        cboUnidadBase = new ComboBoxModel();
        cmbUnidadBase.setModel(cboUnidadBase);
        txtId.setText("0");
        txtIdProducto.setText("");
        txtProducto.setText("");
        txtCantidad.setText("0.00");
        txtPrecio.setText("0.00");
        txtPuntos.setText("0.00");
    }

    /**
     * Builds the prize record from the form fields and sends it to LogFacturacion. The text fields
     * are parsed here; a value that is not a plain decimal shows a message and stops the save.
     */
    private void Grabar() {

        // A fresh IdFacturacion and LogFacturacion are built on every save, so no values carry
        // over from an earlier attempt.
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());

        IdFac.setOp(OP);
        // txtId is read-only and holds "0" for a new record or the Id taken from the map.
        IdFac.setId(Long.valueOf(txtId.getText()));
        // Prizes are always sent with coupon generation off and an empty glosa.
        IdFac.setGenera_cupon(false);
        IdFac.setDescuenta_stock(chkDsctoStock.isSelected());
        IdFac.setDescripcion_premio(this.txtProducto.getText());
        IdFac.setGlosa("");
        IdFac.setId_producto(this.txtIdProducto.getText());
        // The selected value is the id_unidadventa that CargarUnidadBase stored, converted through
        // its string form to an Integer.
        IdFac.setId_unidadventa(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
        try {
        // BigDecimal accepts text such as "12.50" but rejects "12,50" or "1 000", which land in
        // the catch below.
        IdFac.setCantidad(new BigDecimal(txtCantidad.getText()));
        IdFac.setPrecio(new BigDecimal(txtCantidad.getText()));
        IdFac.setPrecio(new BigDecimal(txtPrecio.getText()));
        IdFac.setPuntos(new BigDecimal(txtPuntos.getText()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Ingrese valores numéricos válidos en cantidad, precio y puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Element 0 of the result marks success with "Ok". Otherwise the whole array goes to
        // JOptionPane, which shows each element on its own line.
        Object[] obj = LogFac.GrabarPremios(IdFac);

        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this, "Registro grabado");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(this, obj, "Advertencia", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first blank one, showing a single
     * message and, except for the id, moving focus there. It returns true only when all six are
     * non-blank; numeric format is checked later, in Grabar.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(this.txtId.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this.getRootPane(), "Verefique que el número correlativo del Kit este correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtIdProducto.getText())) {
            res = false;
            this.txtIdProducto.requestFocus();
            JOptionPane.showMessageDialog(this.getRootPane(), "Verefique que el premio este seleccionado correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtProducto.getText())) {
            res = false;
            this.txtProducto.requestFocus();
            JOptionPane.showMessageDialog(this.getRootPane(), "Verefique que el premio este seleccionado correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(this.txtCantidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this.getRootPane(), "Ingrese correctamente la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtCantidad.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtPrecio.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this.getRootPane(), "Ingrese correctamente el precio", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtPrecio.requestFocus();
        } else if (!Gutil.isNotBlank(this.txtPuntos.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this.getRootPane(), "Ingrese correctamente los puntos", "Aviso", JOptionPane.ERROR_MESSAGE);
            this.txtPuntos.requestFocus();
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        chkDsctoStock = new javax.swing.JCheckBox();
        txtIdProducto = new javax.swing.JTextField();
        txtProducto = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtPrecio = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtPuntos = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        cmbUnidadBase = new javax.swing.JComboBox<>();
        pnlBotones = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();

        // Closing the window disposes the dialog, while the Salir button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(450, 250));

        // With a null layout, every component below is placed by its setBounds coordinates, and
        // resizing the dialog does not move them.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Codigo :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(5, 20, 90, 26);

        txtId.setEditable(false);
        txtId.setText("0");
        pnlCab.add(txtId);
        txtId.setBounds(100, 20, 70, 26);

        chkDsctoStock.setText("Descuenta Stock");
        pnlCab.add(chkDsctoStock);
        chkDsctoStock.setBounds(170, 20, 170, 26);

        // Only F1 in this field triggers anything; typing a product code by hand does not reload
        // the unit combo.
        txtIdProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdProductoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdProducto);
        txtIdProducto.setBounds(100, 50, 70, 26);
        pnlCab.add(txtProducto);
        txtProducto.setBounds(170, 50, 260, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Unidad :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(5, 80, 90, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Cantidad :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(10, 110, 90, 26);
        pnlCab.add(txtCantidad);
        txtCantidad.setBounds(100, 110, 70, 26);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Precio :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(180, 110, 70, 26);
        pnlCab.add(txtPrecio);
        txtPrecio.setBounds(260, 110, 70, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Puntos :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(10, 140, 90, 26);
        pnlCab.add(txtPuntos);
        txtPuntos.setBounds(100, 140, 70, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Premio :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(5, 50, 90, 26);
        pnlCab.add(cmbUnidadBase);
        cmbUnidadBase.setBounds(100, 80, 330, 26);

        // Fields fill the centre of the content pane, and the 40-pixel button panel sits at the
        // bottom.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(0, 40));
        pnlBotones.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Clear_Shopping_Cart_24px_1.png"))); // NOI18N
        jButton1.setText("Limpiar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Limpiar();
            }
        });
        pnlBotones.add(jButton1);
        jButton1.setBounds(10, 5, 100, 33);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton2.setText("Salir");
        jButton2.setToolTipText("");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton2);
        jButton2.setBounds(340, 5, 100, 33);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(120, 5, 100, 33);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the dialog without disposing it, so a caller that keeps the reference can show it
     * again with its current field values.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * F1 opens the product picker; any other key is passed through unchanged.
     */
    private void txtIdProductoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdProductoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarProducto();
        }

    }//GEN-LAST:event_txtIdProductoKeyPressed

    /**
     * Grabar runs only after every required field is non-blank.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        if (ValidateForm()) {
            Grabar();
        }
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Standalone launcher: it uses Nimbus if that look and feel is installed and otherwise logs
     * the error and keeps the default. It then opens a blank dialog on the event thread over a new
     * JFrame, and closing that dialog's window ends the JVM.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewPremio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewPremio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewPremio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewPremio.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewPremio dialog = new frmNewPremio(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGrabar;
    private javax.swing.JCheckBox chkDsctoStock;
    /**
     * Holds whichever model CargarUnidadBase or Limpiar installed last, the same object as
     * cboUnidadBase.
     */
    private javax.swing.JComboBox cmbUnidadBase;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtIdProducto;
    private javax.swing.JTextField txtPrecio;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtPuntos;
    // End of variables declaration//GEN-END:variables
}
