/*
 * Collects a discount rule in a modal dialog and saves it: a name, a base quantity, a discount
 * value, a currency, a discount type, a status and a date range, plus a grid of product and unit
 * rows. The constructor builds the widgets and then calls Init, which swaps the designer's
 * placeholder combo and table models for real ones. Those models live in fields and are read later
 * by Grabar and btnAgregarActionPerformed. On Grabar, the form first runs ValidateFom and asks for
 * confirmation, then Grabar copies the header fields into an IdFacturacion and passes it to
 * LogFacturacion.GrabarReglasDescuentos. Grid rows come from a child dialog, and Grabar does not
 * read them.
 */
package vista.gui.ventas.Reglasdescuentos;

import Common.LEstado;
import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;

import Security.EUssSucursal;
import Security.LUssSucursal;

import Utils.DateTime;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmNewReglaCatalogo extends javax.swing.JDialog {

    /**
     * cboEstado and cboTipoDscto are the models that Grabar reads the selected ids from. cboEstado
     * is filled in InitTable and cboTipoDscto in TipoDscto.
     */
    private ComboBoxModel cobMoneda, cboEstado, cboTipoDscto;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Currency model installed on cmbDivisa by InitTable. Grabar reads its selection, so it must
     * be assigned before any save.
     */
    private ComboBoxModel cboMoneda;
    /**
     * Operation code sent with every save as IdFac.setOp. It starts at 1, and nothing in this
     * class assigns it again.
     */
    private int op = 1;
    /**
     * Rule id sent with the save. It is a long and never assigned here, so it keeps its default of
     * 0, which matches the "0" shown in txtCodigo.
     */
    private long Id_catalogo_dscto;
    /**
     * Branch of the current user, taken once in Init. Only its id is used, as the branch of the
     * saved rule.
     */
    private EUssSucursal UssSucursal;
    /**
     * Helper instance used for the instance-level utilities (numeric input, table styling,
     * database parameters). Static Gutil methods are called directly on the class.
     */
    Gutil format = new Gutil();
    /**
     * Table model for the product grid, created by Cabecera. btnAgregarActionPerformed appends
     * rows to it, so Cabecera must run before the Agregar button can be used.
     */
    private ModelClass Model;

    /**
     * Creates new form frmNewReglaCatalogo
     */
    public frmNewReglaCatalogo(java.awt.Frame parent, boolean modal) {
        // The parent and modality go to JDialog. With modal set to true, setVisible(true) blocks
        // the caller until the dialog closes.
        super(parent, modal);
        // initComponents must come first, because Init and the methods it calls use the widgets it
        // creates.
        initComponents();
        Init();
    }

    /**
     * Runs the one-time setup after the widgets exist. InitTable runs before Cabecera, and table
     * styling is applied last, once the real table model is in place.
     */
    private void Init() {
        // Takes only the first element of the collection from LUssSucursal.UssSucursal(). If the
        // collection is empty, Iterator.next() throws NoSuchElementException and the dialog fails
        // to construct.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        // Draws a 1-pixel gray line around the whole dialog. The header panel below gets only a
        // bottom line of the same gray (153, 153, 153).
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        InitTable();
        // Applies the helper's numeric-input handling to the two fields that Grabar later parses
        // with new BigDecimal. Text that BigDecimal cannot parse would throw NumberFormatException
        // during the save.
        format.JustNumber(txtDscto);
        format.JustNumber(txtCantidad);
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Builds a fresh ModelClass with four columns and replaces the 4x4 placeholder model from
     * initComponents. The column order here is the order btnAgregarActionPerformed uses when it
     * adds rows.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Producto");
        Model.addColumn("Unidad");
        Model.addColumn("IdProducto");
        Model.addColumn("IdUnidad");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(20);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(20);
        // Hides the id columns at indexes 2 and 3. They stay in the model, so each row still
        // carries the product and unit ids after the visible name and unit text.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{2, 3});
    }

    /**
     * Replaces the designer's "Item 1..4" models on all three combos. Currency and status come
     * from the shared lookup classes, and the discount type is built locally in TipoDscto.
     */
    private void InitTable() {
        cboMoneda = LMoneda.CboMoneda();
        cmbDivisa.setModel(cboMoneda);
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
        TipoDscto();
    }

    /**
     * Called only after ValidateFom passes and the user confirms. Each save creates a new
     * IdFacturacion and a new LogFacturacion built from format.paramsDatabase(), so no request
     * state carries over between saves.
     */
    private void Grabar() {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdFac.setOp(op);
        IdFac.setId_catalogo_dscto(Id_catalogo_dscto);
        IdFac.setId_sucursal(UssSucursal.getId_sucursal());
        IdFac.setNombre(txtNombre.getText());
        // The text is parsed directly. Validation only ensures it is not blank, so a value such as
        // "1,5" passes validation but throws NumberFormatException here.
        IdFac.setCantidad(new BigDecimal(txtCantidad.getText()));
        // The chosen date is passed through DateTime.GetDate, wrapped in a java.sql.Timestamp, and
        // sent as the text of Timestamp.toString(), which has the form yyyy-mm-dd
        // hh:mm:ss.fffffffff. Both dates are non-null at this point because ValidateFom checks
        // them.
        IdFac.setFecha_ini(new Timestamp(new DateTime(txtFechaDesde.getDate()).GetDate().getTime()).toString());
        IdFac.setFecha_fin(new Timestamp(new DateTime(txtFechaHasta.getDate()).GetDate().getTime()).toString());
        IdFac.setDescuento(new BigDecimal(txtDscto.getText()));
        // Integer.valueOf parses the toString() of the model's selected value, so that value's
        // text must be a plain integer. For the discount type, the keys added in TipoDscto are 1
        // and 2.
        IdFac.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdFac.setId_tipodscto(Integer.valueOf(cboTipoDscto.getSelectedValue().toString()));
        IdFac.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        // An empty glosa is always sent, because this form has no field for it.
        IdFac.setGlosa("");

        // The result array is read as a status. When element 0 equals "Ok", the save succeeded. An
        // empty array would throw ArrayIndexOutOfBoundsException on obj[0].
        Object[] obj = LogFac.GrabarReglasDescuentos(IdFac);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
            // The form is cleared only after a successful save. On failure the user's input stays
            // in place so they can correct it.
            Limpiar();
        } else {
            // Passes the whole array as the message. JOptionPane shows each element of an Object[]
            // on its own line, so every part of the error response is displayed.
            JOptionPane.showMessageDialog(rootPane, obj, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so the user sees only one
     * message per attempt. Grid rows are not checked here.
     */
    private boolean ValidateFom() {
        // res stays true only if no branch matched. Each failing branch sets it to false and shows
        // its own warning.
        boolean res = true;
        // The checks run in this order: quantity, name and discount text, then the currency,
        // discount type and status combos via Gutil.ValidarCombo, then both dates.
        if (!Gutil.isNotBlank(txtCantidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la cantidad base", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtNombre.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el nombre de la regla del descuento", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.isNotBlank(txtDscto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese el Importe y/o Porcente de descuento", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbDivisa)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente la divissa", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbTipoDscto)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el tipo de descuento", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (!Gutil.ValidarCombo(cmbEstado)) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctame el estado de la operación", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (txtFechaDesde.getDate() == null) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha desde", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else if (txtFechaHasta.getDate() == null) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha hasta", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }

    /**
     * Clears the header panel and the code field. Shared by the Nuevo button and the success path
     * of Grabar.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlCab);
        // Set after the panel clear, so the code field always ends at "0", the value it had when
        // the form was built.
        txtCodigo.setText("0");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-generated layout: a header panel with absolutely positioned fields, a grid
        // panel below it, and a bottom toolbar.
        pnlCab = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtDscto = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        cmbDivisa = new javax.swing.JComboBox<>();
        cmbTipoDscto = new javax.swing.JComboBox<>();
        chkCondicion = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        jPanel2 = new javax.swing.JPanel();
        pnlDetalle = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        btnAgregar = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        btnQuitar = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGLAS DEL PRECIO DEL CATALGO -PRODUCTOS");
        setPreferredSize(new java.awt.Dimension(600, 450));

        pnlCab.setLayout(new java.awt.BorderLayout());

        // A null layout, so every field below is placed by its setBounds call. Moving a field
        // means editing its coordinates.
        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Codigo :");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 10, 140, 25);

        txtCodigo.setEditable(false);
        txtCodigo.setText("0");
        jPanel1.add(txtCodigo);
        txtCodigo.setBounds(160, 10, 110, 25);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Divisa :");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 70, 140, 25);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Desde cantidad :");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(10, 100, 140, 25);
        jPanel1.add(txtCantidad);
        txtCantidad.setBounds(160, 100, 110, 25);
        jPanel1.add(txtFechaHasta);
        txtFechaHasta.setBounds(480, 130, 110, 25);
        jPanel1.add(txtFechaDesde);
        txtFechaDesde.setBounds(160, 130, 110, 25);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Hasta :");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(380, 130, 70, 25);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Desde :");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 130, 140, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Tipo descuento :");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(310, 70, 140, 25);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Descuento :");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(300, 100, 150, 25);
        jPanel1.add(txtDscto);
        txtDscto.setBounds(480, 100, 110, 25);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Nombre :");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(10, 40, 140, 25);
        jPanel1.add(txtNombre);
        txtNombre.setBounds(160, 40, 410, 25);

        // Placeholder model for the designer only. InitTable replaces it before the dialog is
        // shown, as it does for cmbTipoDscto and cmbEstado.
        cmbDivisa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbDivisa);
        cmbDivisa.setBounds(160, 70, 110, 25);

        cmbTipoDscto.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbTipoDscto);
        cmbTipoDscto.setBounds(480, 70, 110, 25);

        chkCondicion.setText("Añadir una nueva condicion de Grupo");
        jPanel1.add(chkCondicion);
        chkCondicion.setBounds(300, 160, 230, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Estado :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(10, 160, 140, 25);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel1.add(cmbEstado);
        cmbEstado.setBounds(160, 160, 110, 25);

        pnlCab.add(jPanel1, java.awt.BorderLayout.CENTER);

        // Gives the grid area a fixed preferred height of 180 at the bottom (PAGE_END) of the
        // header panel. The fields above get the remaining space.
        jPanel2.setPreferredSize(new java.awt.Dimension(901, 180));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnlDetalle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDetalle.setLayout(new java.awt.BorderLayout());

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 28));

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder_new.gif"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAgregar.setLabel("Agregar   ");
        btnAgregar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar2.add(btnAgregar);

        jLabel15.setText("   |   ");
        jToolBar2.add(jLabel15);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.setText("Quitar ");
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnQuitar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(btnQuitar);

        jLabel16.setText("   |   ");
        jToolBar2.add(jLabel16);

        pnlDetalle.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        // Placeholder grid content that Cabecera overwrites in Init.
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

        pnlDetalle.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.add(pnlDetalle, java.awt.BorderLayout.CENTER);

        pnlCab.add(jPanel2, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Nuevo only clears the header fields through Limpiar. It does not touch the grid
                // model.
                Limpiar();
            }
        });
        jToolBar1.add(btnNuevo);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setFocusable(false);
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAceptar);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setFocusable(false);
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(btnSalir);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Save handler: it first validates, then asks for confirmation, and only a YES answer reaches
     * Grabar.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
         if (ValidateFom()) {
            // showConfirmDialog without an option type offers Yes, No and Cancel. No, Cancel or
            // closing the prompt leaves the form as it is. The prompt is parented on the root pane
            // of a new JInternalFrame rather than on this dialog.
            int opC = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar <b> la regla de"
                    + "descuento ?\n confirmación requerida");
            if (opC == JOptionPane.YES_OPTION) {
                Grabar();
            }
        }
    }//GEN-LAST:event_btnAceptarActionPerformed

    /**
     * Adds a product row by opening a modal condition dialog on top of this one, while a glass
     * pane marks this dialog as busy.
     */
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        DisabledGlassPane glassPane = new DisabledGlassPane();
        // This local rootPane shadows the JDialog field of the same name. It is looked up from
        // this component so the glass pane covers this dialog.
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");

        // The child dialog is modal, so setVisible(true) blocks here until it closes. Only after
        // that are its public fields read.
        frmNewCondicionGrupo f = new frmNewCondicionGrupo(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        // A value of 1 in the child's op marks a selection. Any other value adds no row. The
        // values are appended in the order of the grid's columns: product, unit, product id, unit
        // id.
        if (f.op == 1) {
            Model.addRow(new Object[]{f.producto, f.unidad, f.id_producto, f.id_unidad});
        }
        // Runs after the child closes, whether or not a row was added, so the busy overlay is
        // removed in both cases.
        glassPane.deactivate();
    }//GEN-LAST:event_btnAgregarActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus when it is installed. Otherwise the loop ends without a change and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged, and the dialog still opens with the
            // default look and feel.
            java.util.logging.Logger.getLogger(frmNewReglaCatalogo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewReglaCatalogo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewReglaCatalogo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewReglaCatalogo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Builds the dialog on the event dispatch thread, owned by a new invisible JFrame, so
            // the form can be run on its own.
            public void run() {
                frmNewReglaCatalogo dialog = new frmNewReglaCatalogo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In standalone runs, closing the window ends the JVM. Without this, the
                        // hidden owner frame would keep the application alive after
                        // DISPOSE_ON_CLOSE.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
   
    // <editor-fold defaultstate="collapsed" desc=" Cboentas ">                          
    private void TipoDscto() {
        // Builds the discount-type model locally with key 1 for "Importe" (amount) and key 2 for
        // "Porcentaje" (percentage). Grabar sends the selected key as id_tipodscto.
        cboTipoDscto = new ComboBoxModel();
        cboTipoDscto.Add(1, "Importe");
        cboTipoDscto.Add(2, "Porcentaje");
        // Installed only here, which is why InitTable must run before any save reads cboTipoDscto.
        cmbTipoDscto.setModel(cboTipoDscto);
    }// </editor-fold>  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkCondicion;
    /**
     * Raw JComboBox fields from the designer. Their models are swapped in InitTable, and
     * Gutil.ValidarCombo checks their selections before saving.
     */
    private javax.swing.JComboBox cmbDivisa;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbTipoDscto;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDetalle;
    /**
     * Shows Model, the ModelClass built in Cabecera. Only the first two columns are visible.
     */
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDscto;
    /**
     * Date choosers for the rule's start and end. ValidateFom checks that neither is empty, and
     * Grabar turns each one into timestamp text.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtNombre;
    // End of variables declaration//GEN-END:variables
}
