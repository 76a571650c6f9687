/*
 * A modal dialog that creates or edits one warehouse record, tied to a company and branch. Company
 * and branch combo boxes are filled by background queries, and changing the company reloads the
 * branches. The district is found by exact code lookup or through a picker dialog. The person in
 * charge is chosen from a popup grid of employees that is searched again on every edit of the text
 * field. Saving runs validar, builds an IdAlmacen and hands it to LogAlmacen.GrabarAlmacen. The
 * field op (1 insert, 2 update) decides the action sent, the combo preselection and whether the
 * dialog closes or resets after success. Worker done() methods run on the event thread and share
 * the query-result fields with validation, saving and selection.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;
import Components.RTable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.common.IdCommon;
import sysgrif.ident.mantenimiento.IdAlmacen;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogAlmacen;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;

/**
 * Two constructors exist: the two-argument one opens an empty form for a new warehouse, and the
 * one taking op and a data list opens an existing record. Both build the layout, start the company
 * load, wire arrow-key navigation and then build the hidden employee search popup.
 */
public class frmNewAlmacen extends javax.swing.JDialog {

    private IdSistema IdS;
    private IdPersona IdP;
    private LogPersona LogP;
    private ListTableModel tblPer;
    /**
     * Holds the most recently started employee search. An older worker compares itself with this
     * field in done() and returns early, so a slow earlier query cannot overwrite the grid with
     * stale rows.
     */
    private SwingWorker ultimoListado;
    /**
     * 1 means a new record and anything else is saved as an update. The value 2 also preselects
     * the stored company and branch and closes the dialog after a successful save. Nuevo puts it
     * back to 1.
     */
    private int op = 1;
    private LogCommon LogC;
    private ListTableModel tblEmp;
    private ListTableModel tblSuc;
    /**
     * Both combo models are read by validar, where a size of 0 means nothing to choose.
     * cboSucursal's selected value also becomes the branch id that grabar saves.
     */
    private ComboBoxDataModel cboEmpresa;
    private ComboBoxDataModel cboSucursal;
    /**
     * Set only by the editing constructor. They are used after the asynchronous loads finish to
     * reselect the stored company and branch when op is 2.
     */
    private int idempresa;
    private int idsucursal;
    private IdCommon IdC;
    private ListTableModel tableListado;
    private ModelClass ModelEmp;
    /**
     * Set to 1 by showPopupsearch and back to 0 by Seleccionar. txtEncargadoKeyPressed checks it
     * before moving focus into the grid.
     */
    private int op_show;
    private final RTable tblGridEmpleado;
    private JScrollPane jScrollEmpleado;
    private JPopupMenu menuEmpleado;
    /**
     * Key of the chosen person in charge, saved as id_vendedor. Seleccionar fills it from column 0
     * of the search result, and the editing constructor fills it from index 6 of the data list.
     */
    private String Id_Encargado;

    private LogAlmacen LogA;
    private IdAlmacen IdA;
    Gutil format = new Gutil();

    /**
     * Opens a blank form in insert mode. initComponents must run first because every later step
     * uses the components it creates. The company query then runs in the background while
     * construction continues.
     */
    public frmNewAlmacen(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        LlenarEmpresa();
        this.cmdEmpresa.requestFocus();
        // Every child of pnlCab gets the navigation listener, labels included. Teclas only reacts
        // when the source is one of the named fields, so the extra listeners do nothing.
        Component[] componentes = this.pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        // The grid is final and is assigned here, after the company load has started. That load's
        // done() never touches it, so this order is harmless.
        this.tblGridEmpleado = new RTable();
        this.jScrollEmpleado = new JScrollPane();
        iniCliente();
    }

    /**
     * Opens an existing record. The data list is read by position: 0 code, 1 name, 2 address, 3
     * district id, 4 district text, 5 person in charge, 6 their key, 7 principal flag, 8 company
     * id, 9 branch id, 10 document. It needs at least eleven non-null entries, and entries 8 and 9
     * must parse as integers or Integer.valueOf throws.
     */
    public frmNewAlmacen(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.pnlBotones.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.op = op;
        this.txtCodigo.setText(data.get(0).toString());
        this.txtAlmacen.setText(data.get(1).toString());
        this.txtDireccion.setText(data.get(2).toString());
        this.txtIdUbigeo.setText(data.get(3).toString());
        this.txtUbigeo.setText(data.get(4).toString());
        // These texts are set before iniCliente attaches the document listener, so filling the
        // form does not start an employee search or pop up the grid.
        this.txtEncargado.setText(data.get(5).toString());
        this.txtDocEncargado.setText(data.get(10).toString());
        // Boolean.parseBoolean gives true only for the text "true", in any letter case. Any other
        // text leaves the box unchecked.
        this.ChkPrincipal.setSelected(Boolean.parseBoolean(data.get(7).toString()));
        this.idempresa = Integer.valueOf(data.get(8).toString());
        this.idsucursal = Integer.valueOf(data.get(9).toString());
        this.Id_Encargado = data.get(6).toString();
        LlenarEmpresa();
        // Company and branch are locked while editing, so an existing warehouse cannot be moved.
        // Nuevo enables them again.
        this.cmdEmpresa.setEnabled(false);
        this.cmdSucursal.setEnabled(false);
        this.txtAlmacen.requestFocus();
        Component[] componentes = this.pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        this.tblGridEmpleado = new RTable();
        this.jScrollEmpleado = new JScrollPane();
        iniCliente();
    }

    /**
     * Moves focus between header fields. Enter or Down steps forward through name, address,
     * district id and person in charge. Enter or Right steps from company to branch to name. Up
     * steps back, and Left goes from branch to company. For example, Enter in the address field
     * focuses the district id. Enter in the district id also reaches txtIdUbigeoKeyPressed through
     * its own listener, so one press both starts the district lookup and moves focus on.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == this.txtAlmacen) {
                this.txtDireccion.requestFocus();
            }
            if (evt.getSource() == this.txtDireccion) {
                this.txtIdUbigeo.requestFocus();
            }
            if(evt.getSource() == this.txtIdUbigeo) {
                this.txtEncargado.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == this.cmdEmpresa) {
                this.cmdSucursal.requestFocus();
            }
            if (evt.getSource() == this.cmdSucursal) {
                this.txtAlmacen.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == this.txtDireccion) {
                this.txtAlmacen.requestFocus();
            }
            if (evt.getSource() == this.txtAlmacen) {
                this.cmdSucursal.requestFocus();
            }
            if (evt.getSource() == this.txtIdUbigeo) {
                this.txtDireccion.requestFocus();
            }
            if (evt.getSource() == this.txtEncargado) {
                this.txtIdUbigeo.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == this.cmdSucursal) {
                this.cmdEmpresa.requestFocus();
            }
        }
    }

    /**
     * Builds the three-column model behind the popup grid. It must exist before any employee
     * search finishes, because CargarEmpleado's done() adds rows to ModelEmp.
     */
    private void CabeceraCliente() {
        this.ModelEmp = new ModelClass();
        this.ModelEmp.addColumn("COD.");
        this.ModelEmp.addColumn("DNI");
        this.ModelEmp.addColumn("EMPLEADO");
        this.tblGridEmpleado.setModel(ModelEmp);
        this.tblGridEmpleado.getColumnModel().getColumn(0).setPreferredWidth(50);
        this.tblGridEmpleado.getColumnModel().getColumn(1).setPreferredWidth(80);
        this.tblGridEmpleado.getColumnModel().getColumn(2).setPreferredWidth(300);
    }

    /**
     * Copies the form into an IdAlmacen; name and address are upper-cased and trimmed. It parses
     * the selected branch value as an Integer, which assumes validar has already confirmed the
     * branch model is not empty. The first element of the returned array decides the outcome: "Ok"
     * is success, "1" means the warehouse already exists in that branch, and anything else shows
     * the whole array as the error.
     */
    private void grabar() {
        IdA = new IdAlmacen();
        LogA = new LogAlmacen(format.paramsDatabase());
        IdA.setOp(op);
        IdA.setCodigo(txtCodigo.getText());
        IdA.setNombreLargo(txtAlmacen.getText().toUpperCase().trim());
        IdA.setDireccion(txtDireccion.getText().toUpperCase().trim());
        IdA.setId_distrito(txtIdUbigeo.getText());
        IdA.setId_vendedor(Id_Encargado);
        IdA.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
        IdA.setIsprincipal(ChkPrincipal.isSelected());
        IdA.setId_usuario("1");
        if (op == 1) {
            IdA.setAccion("Insert");
        } else {
            IdA.setAccion("Update");
        }
        IdA.setTabla("TBL_SUCURSAL");
        IdA.setEje_x("1");
        IdA.setEje_y("1");
        IdA.setPcnombre(null);

        Object[] obj = LogA.GrabarAlmacen(IdA);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            // After an update the dialog simply hides. After an insert the form is cleared with
            // Nuevo so the next warehouse can be typed at once.
            if (op == 2) {
                this.setVisible(false);
            } else {
                Nuevo();
                this.txtAlmacen.requestFocus();
            }
        } else {
            if (obj[0].toString().equalsIgnoreCase("1")) {
                JOptionPane.showMessageDialog(this, "Almacen ya esta agregado a SUCURSAL seleccionada ...!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Loads all companies ordered by id in the background, then builds the combo model on the
     * event thread. With no rows, both combos get prompt text and no branch query runs. Otherwise
     * the stored company is reselected in edit mode and the branches of whichever company is
     * selected are loaded.
     */
    private void LlenarEmpresa() {
        SwingWorker worker = new SwingWorker<ListTableModel, Object>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                IdC.setCondicion("order by id_empresa");
                tblEmp = LogC.v_empresa(IdC);
                return tblEmp;
            }

            @Override
            protected void done() {
                try {
                    cboEmpresa = new ComboBoxDataModel();
                    cboEmpresa.CargarDatosProcedure(1, 0, tblEmp);
                    cmdEmpresa.setModel(cboEmpresa);
                    if (cboEmpresa.getSize() == 0) {
                        cmdEmpresa.setModel(new DefaultComboBoxModel(new String[]{"Registre una empresa por favor...!!!"}));
                        cmdSucursal.setModel(new DefaultComboBoxModel(new String[]{"Registre una sucursal por favor...!!!"}));
                    } else {
                        if (op == 2) {
                            cboEmpresa.setSelectedValue(idempresa);
                        }
                        // The selected company id is turned into text with "" and passed on as the
                        // value for the branch filter.
                        LlenarSucursal(cboEmpresa.getSelectedValue() + "");
                    }
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Loads the branches of one company in the background and swaps the branch combo model when
     * done. In edit mode the stored idsucursal is reselected. condi is written after id_empresa =
     * without quotes, so it must be the numeric company id as produced by the combo's selected
     * value.
     */
    private void LlenarSucursal(final String condi) {
        SwingWorker worker = new SwingWorker<ListTableModel, Object>() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdC = new IdCommon();
                LogC = new LogCommon(format.paramsDatabase());
                IdC.setCondicion("where id_empresa = " + condi + " order by id_sucursal");
                tblSuc = LogC.v_sucursal(IdC);
                return tblSuc;
            }

            @Override
            protected void done() {
                try {
                    cboSucursal = new ComboBoxDataModel();
                    cboSucursal.CargarDatosProcedure(1, 0, tblSuc);
                    cmdSucursal.setModel(cboSucursal);
                    // An empty result replaces the combo with prompt text, but cboSucursal keeps
                    // the empty data model. That is how validar still sees a size of 0.
                    if (cboSucursal.getSize() == 0) {
                        cmdSucursal.setModel(new DefaultComboBoxModel(new String[]{"Registre una sucursal para esta empresa ...!!!"}));
                    } else {
                        if (op == 2) {
                            cboSucursal.setSelectedValue(idsucursal);
                        }
                    }
                    try {
                        this.finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Resets the form for a new insert: op goes back to 1 so the next save sends "Insert", and the
     * company and branch combos become editable again. Used by the Nuevo button, by F2 and after a
     * successful insert.
     */
    private void Nuevo() {
        Gutil.limpiartxt(pnlCab);
        op = 1;
        this.cmdEmpresa.setEnabled(true);
        this.cmdSucursal.setEnabled(true);
        this.cmdEmpresa.requestFocus();
    }

    /**
     * Takes the grid's selected row and reads the same row index from tblPer. This works because
     * CargarEmpleado adds grid rows in tblPer's order. Columns 27 to 29 are joined with spaces
     * into the shown name, and column 30 goes to the document field, matching what the grid shows.
     * It then hides the popup, focuses Grabar and clears op_show.
     */
    private void Seleccionar() {
        int row = tblGridEmpleado.getSelectedRow();
        Id_Encargado = tblPer.getValueAt(row, 0).toString();
        this.txtEncargado.setText(tblPer.getValueAt(row, 27).toString() + " "
                + tblPer.getValueAt(row, 28).toString() + " "
                + tblPer.getValueAt(row, 29).toString());
        this.txtDocEncargado.setText(tblPer.getValueAt(row, 30).toString());
        menuEmpleado.setVisible(false);
        this.btnGrabar.requestFocus();
        op_show = 0;
    }

    /**
     * Single entry point for saving, shared by the Grabar button and F5. Nothing reaches the
     * database unless validar passes.
     */
    private void Guardar() {
        if (validar()) {
            grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        txtCodigo = new javax.swing.JTextField();
        txtAlmacen = new javax.swing.JTextField();
        LblError1 = new javax.swing.JLabel();
        LblError2 = new javax.swing.JLabel();
        LblError3 = new javax.swing.JLabel();
        LblError4 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        LblError6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtDireccion = new javax.swing.JTextField();
        cmdEmpresa = new javax.swing.JComboBox<>();
        cmdSucursal = new javax.swing.JComboBox<>();
        ChkPrincipal = new javax.swing.JCheckBox();
        txtIdUbigeo = new JTextFieldHint(new JTextField(),"","Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField(),"","Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        txtEncargado = new JTextFieldHint(new JTextField(),"","Digite apellidos o nombres o dni");
        txtDocEncargado = new JTextFieldHint(new JTextField(),"","dni del encargado");
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE ALMACENES");
        setPreferredSize(new java.awt.Dimension(650, 320));

        // With a null layout each component is placed only by its setBounds call. Moving or
        // resizing a field means editing those numbers, including the matching error label at x
        // 590.
        pnlCab.setLayout(null);

        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(166, 10, 50, 22);

        txtAlmacen.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent evt){
                txtAlmacenKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt){
                txtAlmacenKeyPressed(evt);
            }
        });
        pnlCab.add(txtAlmacen);
        txtAlmacen.setBounds(166, 86, 420, 22);

        // LblError1 to LblError6 are empty red labels to the right of each required row. validar
        // writes "*" into them to mark missing data.
        LblError1.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(590, 34, 10, 22);

        LblError2.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(590, 60, 10, 22);

        LblError3.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError3);
        LblError3.setBounds(590, 84, 10, 22);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(590, 108, 10, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(590, 134, 10, 22);

        LblError6.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError6);
        LblError6.setBounds(590, 159, 10, 22);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("SUCURSAL :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 60, 150, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("DESCRIPCION ALMACEN :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 86, 150, 22);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("DIRECCIÓN :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 110, 150, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("EMPRESA :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 34, 150, 22);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("DISTRITO :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(0, 134, 150, 20);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("ENCARGADO :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 159, 150, 22);

        txtDireccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDireccionKeyTyped(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(166, 110, 420, 22);

        cmdEmpresa.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Seleccione Empresa ....!!!" }));
        cmdEmpresa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdEmpresaActionPerformed(evt);
            }
        });
        pnlCab.add(cmdEmpresa);
        cmdEmpresa.setBounds(166, 34, 420, 24);

        cmdSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Seleccione Sucursal ....!!!" }));
        pnlCab.add(cmdSucursal);
        cmdSucursal.setBounds(166, 60, 420, 24);

        ChkPrincipal.setText("Establecer este almacen como principal");
        pnlCab.add(ChkPrincipal);
        ChkPrincipal.setBounds(163, 184, 410, 24);

        txtIdUbigeo.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent evt){
                txtIdUbigeoKeyTyped(evt);
            }

            public void keyPressed(KeyEvent evt){
                txtIdUbigeoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(166, 134, 70, 23);

        txtUbigeo.setEditable(false);
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(238, 134, 348, 23);

        txtEncargado.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent evt){
                txtEncargadoKeyPressed(evt);
            }
        });
        pnlCab.add(txtEncargado);
        txtEncargado.setBounds(166, 159, 310, 22);

        txtDocEncargado.setEditable(false);
        pnlCab.add(txtDocEncargado);
        txtDocEncargado.setBounds(478, 159, 108, 22);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 2, 100, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 2, 100, 38);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png")));
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 2, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>                        

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Nuevo();
    }                                        

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        Guardar();
    }                                         

    /**
     * Checks six required groups: company, branch, name, address, district and person in charge.
     * Each check sets or clears its own marker, and there is no early return, so every marker is
     * updated in one pass. For example, an empty address and no person in charge mark LblError4
     * and LblError6 and return false. The district needs both code and text, and the person in
     * charge needs both name and document. Typing a name without picking a row from the grid
     * therefore fails.
     */
    boolean validar() {
        boolean conforme = true;
        if (cboEmpresa.getSize() == 0) {
            conforme = false;
            this.LblError1.setText("*");
        } else {
            this.LblError1.setText("");
        }
        if (cboSucursal.getSize() == 0) {
            conforme = false;
            this.LblError2.setText("*");
        } else {
            this.LblError2.setText("");
        }
        if (this.txtAlmacen.getText().isEmpty()) {
            conforme = false;
            this.LblError3.setText("*");
        } else {
            this.LblError3.setText("");
        }
        if (this.txtDireccion.getText().isEmpty()) {
            conforme = false;
            this.LblError4.setText("*");
        } else {
            this.LblError4.setText("");
        }
        if(this.txtUbigeo.getText().isEmpty()|| this.txtIdUbigeo.getText().isEmpty()) {
            conforme = false;
            this.LblError5.setText("*");
        } else {
            this.LblError5.setText("");
        }
        if(this.txtDocEncargado.getText().isEmpty()||this.txtEncargado.getText().isEmpty()) {
            conforme = false;
            this.LblError6.setText("*");
        } else {
            this.LblError6.setText("");
        }
        return conforme;
    }

    /**
     * Searches employees in the background. The typed text is upper-cased and matched anywhere
     * inside dni, both surnames and names joined together, with ilike ignoring case. For example,
     * typing ana produces the pattern %ANA%. When done, the grid is cleared and refilled with
     * code, document and full name for each row, but only if this worker is still the latest one.
     */
    private void CargarEmpleado(final String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdPersona IdP = new IdPersona();
                // single quotes are doubled so the search text stays inside the SQL literal
                IdP.setCondicion(" where upper(dni || apell_paterno || apell_materno || nombres ) ilike '%" + condi.toUpperCase().replace("'", "''") + "%' and empleado is true");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_empleado(IdP);
                return resultado;
            }

            @Override
            protected void done() {
                // Each edit of the person-in-charge text starts a new worker. If the search for A
                // finishes after the search for AB, it stops here and leaves AB's rows in place.
                if (this != ultimoListado) {
                    return;
                }
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridEmpleado, ModelEmp);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelEmp.addRow(new Object[]{
                        tblPer.getValueAt(i, 0),
                        tblPer.getValueAt(i, 30),
                        tblPer.getValueAt(i, 27) + " "
                        + tblPer.getValueAt(i, 28) + " "
                        + tblPer.getValueAt(i, 29)
                    });
                }
            }
        };
        // The field is assigned on the event thread before the worker starts. By the time any
        // done() runs, the field already points to the newest search.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Looks up one district by exact code, with quotes doubled inside the literal. Column 4 of the
     * first row becomes the district text. If no row matches, the picker dialog opens instead so
     * the user can choose a valid district.
     */
    private void CargaUbigeo(final String condicion) {
        this.tableListado = null;
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where ID_UBIGEO = '" + condicion.replace("'", "''") + "'");
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                if (tableListado.getRowCount() == 0) {
                    seleccionarUbigeo();
                }else{
                    txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                }
            }
        };
        work.execute();
    }
    
    /**
     * The picker is modal, so setVisible blocks until it closes. Its idUbigeo and Ubigeo fields
     * are then copied into the code and text fields.
     */
    private void seleccionarUbigeo(){
        frmListadoUbigeos v = new frmListadoUbigeos(null,true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.txtIdUbigeo.setText(v.idUbigeo);
        this.txtUbigeo.setText(v.Ubigeo);
    }

    /**
     * Hides and disposes the dialog. Escape, bound in createRootPane, only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        this.setVisible(false);
        this.dispose();
    }                                        

    private void txtAlmacenKeyTyped(java.awt.event.KeyEvent evt) {                                    

        // Caps the name at 50 characters: once the text reaches that length, further typed
        // characters are consumed before they are inserted.
        if (txtAlmacen.getText().length() == 50) {
            evt.consume();
        }
    }                                   

    private void txtDireccionKeyTyped(java.awt.event.KeyEvent evt) {                                      

        // The same length cap for the address, set at 100 characters.
        if (txtDireccion.getText().length() == 100) {
            evt.consume();
        }
    }                                     


    private void txtAlmacenKeyPressed(java.awt.event.KeyEvent evt) {                                      
        
    }                                     

    /**
     * Enter with a code typed runs the exact lookup. Enter on an empty field, or F1 at any time,
     * opens the district picker.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {                                       
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText());
            }else{
                seleccionarUbigeo();
            }
        }else{
            if(evt.getKeyCode()==KeyEvent.VK_F1){
                seleccionarUbigeo();
            }
        }
    }                                      

    /**
     * Accepts only the digits 0 to 9, up to six of them. For example, typing a letter is dropped,
     * and a seventh digit is dropped even though it is numeric.
     */
    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {                                     
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }                                    

    /**
     * When the grid holds rows, any key press shows the popup. Those rows come from the last
     * finished search, because the search for this keystroke starts only after the character
     * reaches the document. showPopupsearch sets op_show to 1 first, so Enter or Down in the same
     * press moves focus into the grid and selects its first row, ready for Enter to call
     * Seleccionar.
     */
    private void txtEncargadoKeyPressed(java.awt.event.KeyEvent evt) {                                        
        if ((evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN)
                && tblGridEmpleado.getRowCount() > 0) {
            showPopupsearch(evt, this.txtEncargado);
        }
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridEmpleado.getRowCount() > 0) {
            jScrollEmpleado.requestFocus();
            tblGridEmpleado.requestFocus();
            tblGridEmpleado.changeSelection(0, 0, false, false);
        }
    }                                       

    /**
     * Reloads the branch list whenever the company selection fires an action, so the branch combo
     * always matches the selected company.
     */
    private void cmdEmpresaActionPerformed(java.awt.event.ActionEvent evt) {                                           
        LlenarSucursal(cboEmpresa.getSelectedValue() + "");
    }

    /**
     * Standalone launcher: it uses the Nimbus look and feel when installed, opens the dialog in
     * insert mode and ends the JVM when the window is closed.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewAlmacen.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewAlmacen dialog = new frmNewAlmacen(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JLabel LblError1;
    private javax.swing.JLabel LblError2;
    private javax.swing.JLabel LblError3;
    private javax.swing.JLabel LblError4;
    private javax.swing.JLabel LblError5;
    private javax.swing.JLabel LblError6;
    private javax.swing.JCheckBox ChkPrincipal;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmdEmpresa;
    private javax.swing.JComboBox cmdSucursal;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtAlmacen;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDireccion;
    private javax.swing.JTextField txtDocEncargado;
    private javax.swing.JTextField txtEncargado;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtUbigeo;
    // End of variables declaration                   

    private void iniCliente() {
        // Places the employee grid in a scroll pane inside a popup menu, so search results float
        // below the text field instead of taking space in the layout.
        this.tblGridEmpleado.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGridEmpleado.setSelectAllForEdit(true);
        this.tblGridEmpleado.setSelectAllForKeyEvent(true);
        this.tblGridEmpleado.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollEmpleado.setViewportView(tblGridEmpleado);
        this.jScrollEmpleado.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollEmpleado.setPreferredSize(new Dimension(420, 100));
        this.menuEmpleado = new JPopupMenu();
        this.menuEmpleado.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.menuEmpleado.add(this.jScrollEmpleado);
        this.jScrollEmpleado.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // The column model is built before the document listener is attached, so ModelEmp already
        // exists when the first search's done() fills it.
        CabeceraCliente();
        setJTexFieldChanged_empleado(this.txtEncargado);
        
        // Enter on a grid row commits that employee as the person in charge.
        tblGridEmpleado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });
    }
    
    /**
     * Sends all three document callbacks of the given field to printIt, so every text change there
     * can start a new employee search.
     */
    private void setJTexFieldChanged_empleado(JTextField txt){
        DocumentListener documentListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent documentEvent) {
            printIt(documentEvent);
        }
        public void insertUpdate(DocumentEvent documentEvent) {
            printIt(documentEvent);
        }
        public void removeUpdate(DocumentEvent documentEvent) {
            printIt(documentEvent);
        }
    };

        txt.getDocument().addDocumentListener(documentListener);
    }
    
    /**
     * Only insertions and removals start a search. CHANGE events report attribute changes, not
     * text changes, so they are ignored.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedEmpleado();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedEmpleado();
            }
        }
    }
    
    /**
     * Searches with the field's whole current text. An empty field gives the pattern %%, which
     * matches every employee.
     */
    private void ChangedEmpleado(){
        CargarEmpleado(this.txtEncargado.getText());
    }

    /**
     * The popup is first shown relative to the dialog and then moved to 25 pixels below the
     * top-left corner of the field on screen. Focus goes back to the field so typing can continue
     * while the popup is open.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p = c.getLocationOnScreen();
        this.menuEmpleado.show(this, 0, 0);
        this.menuEmpleado.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }
    
    /**
     * JDialog builds its root pane through this method during construction, so these keys are
     * bound before initComponents runs. WHEN_IN_FOCUSED_WINDOW makes Escape (hide), F5 (Guardar)
     * and F2 (Nuevo) work whichever component has focus.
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
                Guardar();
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
}
