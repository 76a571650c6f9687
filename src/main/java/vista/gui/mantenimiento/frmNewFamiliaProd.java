/*
 * Provides a modal dialog for creating or editing a product family: long and short descriptions, a
 * product group, a state, and a list of brands to link to the family. Combo data loads through a
 * chain of SwingWorkers: states, then groups, then brands, and in edit mode (op 2) finally the
 * brands already linked to the family. Each step starts only from the previous step's done().
 * Saving copies the fields, the selected ids and the pending brand model into an IdFamilia and
 * hands it to LogFamilia.Grabar. On success it reloads the family and brand lists and either
 * closes (edit) or clears the form (new). Esc, F5 and F2 are bound on the root pane, and Enter and
 * the arrow keys move focus between the data fields.
 */
package vista.gui.mantenimiento;

import Almacen.LFamilia;
import Almacen.LMArca;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdFamilia;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogGrupo;
import sysgrif.logic.mantenimiento.LogMarca;

import util.Gutil;

public class frmNewFamiliaProd extends javax.swing.JDialog {

    /**
     * Replaced with a fresh IdSistema inside every background load before its condition is set;
     * the state, group, brand and assigned-brand queries all share it.
     */
    private IdSistema IdS;
    private LogCommon LogC;
    private ListTableModel tblEs;
    /**
     * Built from tblEs in LLenarEstado; its getSelectedValue supplies the state id that Grabar
     * parses with Integer.valueOf.
     */
    private ComboBoxDataModel cboEstado;
    private final static String SELECCIONE_MARCA = "Seleccione una marca...";
    private final static String NUEVA_MARCA = "<Nuevo marca>";
    //logica Grupo
    private LogGrupo LogG;
    /**
     * Query result for the group list, written in LlenarGrupo's doInBackground and read in its
     * done() to build cboGrupo.
     */
    private ListTableModel tblLp;
    private ComboBoxDataModel cboGrupo;
    /**
     * Group code preselected in cboGrupo when op is 2; the edit constructor takes it from element
     * 4 of the data list.
     */
    String codGrupo;
    //logica marca
    private LogMarca LogM;
    /**
     * Query result for the brand list, written in LlenarMarca's doInBackground and read in its
     * done() to build cboMarca.
     */
    private ListTableModel tblM;
    private ComboBoxDataModel cboMarca;
    /**
     * Form mode: 1 means a new family and 2 means editing one. Grabar sends "Insert" for 1 and
     * "Update" for any other value, and only 2 triggers preselection, loading of assigned brands
     * and closing after a save.
     */
    int op = 1;
    // Add estado 
    private int idEstado;
    // Modelos de las tablas de marcas asignadas y por asignar
    private ModelClass ModelMarca;
    /**
     * Pending brands shown in tblGirdnewMarcas, with columns Id, Marca and a delete-icon column.
     * Grabar passes this model to IdFamilia.setModelo, so its rows are what get linked on save.
     */
    private ModelClass ModelNewMarca;
    //Data
    private IdFamilia IdF;
    private LogFamilia LogF;
    /**
     * Instance used for paramsDatabase and table styling; the other Gutil helpers in this class
     * are called statically.
     */
    Gutil format = new Gutil();

    /**
     * New-family constructor. The table models must be installed before the worker chain's done()
     * callbacks fill them, and Init must run after CabcerNewMarca.
     */
    public frmNewFamiliaProd(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The root pane here is the one built by createRootPane, so the key bindings and this
        // border sit on the same pane.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153,153,153)));
        op = 1;
        LLenarEstado();
        CabMarca();
        CabcerNewMarca();
        desplazamientos();
        format.MetroTableUI(tblGridMarcas, jScrollPane2);
        format.MetroTableUI(tblGirdnewMarcas, jScrollPane1);
        // Init has to follow CabcerNewMarca. Setting a new model rebuilds the column model, which
        // would drop the delete-icon renderer placed on column 2.
        Init();
    }

    /**
     * Edit constructor. The data list is read by position: 0 id, 1 long description, 2 short
     * description, 3 state id (must parse as an int) and 4 group code.
     */
    public frmNewFamiliaProd(java.awt.Frame parent, boolean modal, int op, ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153,153,153)));
        // The worker's done() reads op and idEstado, which are assigned just below. done() runs
        // later on the event thread, so it sees them when the dialog is built on that thread.
        LLenarEstado();
        this.op = op;
        txtIdFamilia.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Integer.valueOf throws NumberFormatException if element 3 is not a plain integer string.
        idEstado = Integer.valueOf(data.get(3).toString());
        codGrupo = data.get(4).toString();
        txtDescCompleta.requestFocus();
        CabMarca();
        CabcerNewMarca();
        desplazamientos();
        format.MetroTableUI(tblGridMarcas, jScrollPane2);
        format.MetroTableUI(tblGirdnewMarcas, jScrollPane1);
        Init();
    }

    /**
     * Makes column 2 of the pending-brand table act as a delete button. The cell shows an icon,
     * the cursor becomes a hand over that column, and a click there calls QuitarItem.
     */
    private void Init() {

        // Quitar Item
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png")));
        tblGirdnewMarcas.getColumnModel().getColumn(2).setCellRenderer(seleccione);

        // La columna 2 muestra cursor de mano y quita el item al pulsarla
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGirdnewMarcas.columnAtPoint(p) == 2) {
                    tblGirdnewMarcas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGirdnewMarcas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGirdnewMarcas.addMouseMotionListener(mserie);
        tblGirdnewMarcas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                // The table's own mouse handling selects the clicked row on press, before
                // mouseClicked fires, so QuitarItem acts on the row that was clicked.
                if (tblGirdnewMarcas.columnAtPoint(p) == 2) {
                    QuitarItem();
                }
            }
        });
    }

     /**
      * Asks for confirmation and removes only the selected pending row. If the user declines,
      * nothing changes. If no row is selected (-1), no row is removed but the table is still
      * refreshed.
      */
     private void QuitarItem() {

        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        if (tblGirdnewMarcas.getRowCount() > 0) {
            int selectedRow = tblGirdnewMarcas.getSelectedRow();
            if (selectedRow > -1) {
                ModelNewMarca.removeRow(selectedRow);
            }
        }
        ModelNewMarca.fireTableDataChanged();
    }

    /**
     * Attaches the Teclas key handler to each direct child of pnlDatos. Labels receive it too, but
     * Teclas only reacts when the event source is one of the four input fields.
     */
    private void desplazamientos() {

        java.awt.Component[] componentes = pnlDatos.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Focus map. Enter or Down moves from long to short description and then to the group combo.
     * Enter or Right moves from group to state. Up goes back from short to long description. Left
     * goes back from state to group and from group to short description. Every check tests the
     * event source, which does not change when focus moves, so one key press advances at most one
     * field.
     */
    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {

            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }

            if (evt.getSource() == txtDescCorta) {
                cmbGrupo.requestFocus();
            }

        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbGrupo) {
                cmbEstado.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {

            if (evt.getSource() == cmbGrupo) {
                txtDescCorta.requestFocus();
            }

            if (evt.getSource() == cmbEstado) {
                cmbGrupo.requestFocus();
            }
        }
    }

    /**
     * Sets up the pending-brand table with three columns; the unnamed third column holds the
     * delete icon. With AUTO_RESIZE_ALL_COLUMNS the 30/250/30 widths are proportions that scale
     * with the viewport.
     */
    private void CabcerNewMarca() {

        ModelNewMarca = new ModelClass();
        ModelNewMarca.addColumn("Id");
        ModelNewMarca.addColumn("Marca");
        ModelNewMarca.addColumn("");
        tblGirdnewMarcas.setModel(ModelNewMarca);
        tblGirdnewMarcas.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGirdnewMarcas.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGirdnewMarcas.getColumnModel().getColumn(1).setPreferredWidth(250);
        tblGirdnewMarcas.getColumnModel().getColumn(2).setPreferredWidth(30);
    }

    /**
     * Returns true when the selected brand id is not yet in the pending list, and false on the
     * first match. Both sides are trimmed before comparing, so "3 " matches "3".
     */
    private boolean existMarca() {

        boolean res = true;

        for (int i = 0; i < ModelNewMarca.getRowCount(); i++) {

            // Column 0 of the pending model holds the same getSelectedValue text that AddMarca
            // stores, so this compares id with id.
            if (cboMarca.getSelectedValue().toString().trim().equals(ModelNewMarca.getValueAt(i, 0).toString().trim())) {
                res = false;
                break;
            }
        }

        return res;
    }

    /**
     * Same check as existMarca, but against the brands already assigned to the family. Returns
     * true when the id is absent.
     */
    private boolean existsRegsMarca() {

        boolean res = true;

        for (int i = 0; i < ModelMarca.getRowCount(); i++) {

            if (cboMarca.getSelectedValue().toString().trim().equals(ModelMarca.getValueAt(i, 0).toString().trim())) {
                res = false;
                break;
            }
        }

        return res;
    }

    /**
     * Adds the selected brand's id and display text to the pending list only if it appears in
     * neither list. For example, if brand 5 is already assigned, existsRegsMarca returns false and
     * the error message is shown instead. Both failure paths show the same message.
     */
    private void AddMarca() {

        if (existMarca()) {
            if (existsRegsMarca()) {
                ModelNewMarca.addRow(new Object[]{cboMarca.getSelectedValue().toString(), cboMarca.getSelectedItem().toString()});
            } else {
                JOptionPane.showMessageDialog(this, "El registro seleccionado ya existe en la lista", "INFORMACION DEL SISTEMA",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "El registro seleccionado ya existe en la lista", "INFORMACION DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Sets up the read-only assigned-brand table, filled by listarmarcaFamilia, with Id and Marca
     * columns.
     */
    private void CabMarca() {

        ModelMarca = new ModelClass();
        ModelMarca.addColumn("Id");
        ModelMarca.addColumn("Marca");
        tblGridMarcas.setModel(ModelMarca);
        tblGridMarcas.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridMarcas.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridMarcas.getColumnModel().getColumn(1).setPreferredWidth(250);
    }

    /**
     * Copies the form into a new IdFamilia and calls LogFamilia.Grabar. Success is decided by the
     * first element of the returned array equalling "Ok" in any case.
     */
    private void Grabar() {

        IdF = new IdFamilia();
        LogF = new LogFamilia(format.paramsDatabase());
        IdF.setIdFamilia(txtIdFamilia.getText());
        // The group and state ids come from the combo models' selected values, not from the
        // displayed text.
        IdF.setCodigo(cboGrupo.getSelectedValue().toString());
        IdF.setNombreCorto(txtDescCorta.getText());
        IdF.setNombreLargo(txtDescCompleta.getText());
        IdF.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdF.setOp(op);
        if (op == 1) {
            IdF.setAccion("Insert");
        } else {
            IdF.setAccion("Update");
        }
        IdF.setTabla("almacen.tbl_familia");
        IdF.setId_usuario("0001");
        IdF.setModelo(ModelNewMarca);
        // A new LogFamilia is created with fresh database parameters on each save.
        Object[] obj = LogF.Grabar(IdF);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operancion procesada exitosamente!!!");
            // Reloads the shared family and brand lists with an empty filter, so other screens see
            // the saved change.
            LFamilia.LFamilia("", format.paramsDatabase());
            LMArca.LMArca("", format.paramsDatabase());
            // After an edit the dialog closes. After an insert it stays open and clears itself for
            // the next family.
            if (op == 2) {
                this.setVisible(false);
                this.dispose();
            } else {
                Gutil.limpiarDatos(tblGirdnewMarcas, ModelNewMarca);
                Limpiar();
            }
        } else {
            // When the message is an array, JOptionPane shows each element on its own line, so the
            // full result array from Grabar is displayed.
            JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the form to new-family mode. op is set to 1 before LLenarEstado, so the reload chain
     * skips the edit-mode preselection and the assigned-brand query. Text fields in pnlDatos and
     * both tables are then cleared.
     */
    private void Limpiar() {
        codGrupo = "1  ";
        this.op = 1;
        LLenarEstado();
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiarDatos(tblGridMarcas, ModelMarca);
        Gutil.limpiarDatos(tblGirdnewMarcas, ModelNewMarca);
        txtDescCompleta.requestFocus();
    }

    /**
     * Checks both descriptions without stopping at the first failure, so every blank field gets
     * its red "*" at once. It returns false if either one is blank and clears the marker on a
     * field that passes.
     */
    private boolean validateForm() {

        boolean ret = true;

        if (!Gutil.isNotBlank(txtDescCompleta.getText())) {
            error_descompleta.setText("*");
            ret = false;
        } else {
            error_descompleta.setText("");
        }

        if (!Gutil.isNotBlank(txtDescCorta.getText())) {
            error_desccorta.setText("*");
            ret = false;
        } else {
            error_desccorta.setText("");
        }

        return ret;
    }

    /**
     * Loads the brands linked to the given family id in the background and replaces the rows of
     * the assigned-brand table with them.
     */
    private void listarmarcaFamilia(final String condi) {

        SwingWorker work = new SwingWorker() {

            private ListTableModel tblMf;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // Single quotes are doubled so the id stays inside the SQL string literal. For
                // example, ab'c becomes 'ab''c'.
                IdS.setCondicion("where id_familia='" + condi.replace("'", "''") + "'");
                LogF = new LogFamilia(format.paramsDatabase());
                tblMf = LogF.v_familiamarca(IdS);
                return tblMf;
            }

            @Override
            protected void done() {
                // The table is cleared first, so reloading after another save or edit does not
                // duplicate rows.
                Gutil.limpiarDatos(tblGridMarcas, ModelMarca);
                for (int i = 0; i < tblMf.getRowCount(); i++) {
                    ModelMarca.addRow(new Object[]{tblMf.getValueAt(i, 0), tblMf.getValueAt(i, 1)});
                }
            }
        };
        work.execute();
    }

    /**
     * Loads states 1 and 2 into the state combo, preselects idEstado in edit mode, and then starts
     * LlenarGrupo. If building the model throws, the exception is logged and the chain stops here,
     * leaving groups and brands unloaded.
     */
    private void LLenarEstado() {

        SwingWorker worker = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_estado in (1,2)");
                IdS.setOp(1);
                tblEs = LogC.v_listar_estado(IdS);
                return tblEs;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblEs);
                    cmbEstado.setModel(cboEstado);
                    if (op == 2) {
                        cboEstado.setSelectedValue(idEstado);
                    }
                    // Starting the group load here keeps the loads in sequence, so each worker's
                    // use of the shared IdS does not overlap with another in this chain.
                    LlenarGrupo();

                } catch (SQLException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();

    }

    /**
     * Loads the brand combo. Ordering by id_marca cast to integer puts 10 after 9 rather than
     * between 1 and 2, as text ordering would. In edit mode it then loads the family's assigned
     * brands.
     */
    private void LlenarMarca() {

        SwingWorker wokr = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogM = new LogMarca(format.paramsDatabase());
                IdS.setCondicion(" order by id_marca::integer ");
                tblM = LogM.Listado(IdS);
                return tblM;
            }

            @Override
            protected void done() {
                try {
                    cboMarca = new ComboBoxDataModel();
                    cboMarca.CargarDatosProcedure(1, 0, tblM);
                    cmbMarca.setModel(cboMarca);
                    if (op == 2) {
                        // Last link of the load chain; it runs only in edit mode, using the id
                        // that the edit constructor put in txtIdFamilia.
                        listarmarcaFamilia(txtIdFamilia.getText());
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }

    /**
     * Loads the group combo, ordered numerically by ID_GRUPO, and preselects codGrupo in edit
     * mode. It always continues with LlenarMarca, so reloading groups also reloads brands.
     */
    private void LlenarGrupo() {

        SwingWorker wokr = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogG = new LogGrupo(format.paramsDatabase());
                IdS.setCondicion(" order by ID_GRUPO::integer");
                tblLp = LogG.Listado(IdS);
                return tblLp;
            }

            @Override
            protected void done() {
                try {
                    // cboGrupo is assigned before it is installed on cmbGrupo, so
                    // cmbGrupoActionPerformed reads the new model if installing it fires an action
                    // event.
                    cboGrupo = new ComboBoxDataModel();
                    cboGrupo.CargarDatosProcedure(1, 0, tblLp);
                    cmbGrupo.setModel(cboGrupo);
                    if (op == 2) {
                        cboGrupo.setSelectedValue(codGrupo);
                    }
                    LlenarMarca();
                    
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewFamiliaProd.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }

    /**
     * Shared by the Grabar button and the F5 binding. It saves only when validateForm passes and
     * otherwise shows one message for all missing fields.
     */
    private void opGrabar() {

        if (validateForm()) {
            Grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds the layout. It has an absolutely positioned data panel at the top, a tabbed pane with
     * pending brands (brand combo and Agregar button above the table) and assigned brands, and a
     * bottom button bar. The placeholder combo and table models set here are replaced later by the
     * worker chain and the Cab methods.
     */
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdFamilia = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmbEstado = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        error_descompleta = new javax.swing.JLabel();
        error_desccorta = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cmbGrupo = new javax.swing.JComboBox();
        error_linea = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGirdnewMarcas = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        cmbMarca = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridMarcas = new javax.swing.JTable();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE FAMILIAS DE PRODUCTOS");
        setPreferredSize(new java.awt.Dimension(570, 500));

        pnlCab.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 150));
        // With a null layout each child needs explicit setBounds pixel coordinates, or it will not
        // be shown.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // Read-only. It is filled only by the edit constructor, so a new family is saved with
        // whatever the field holds, blank after Limpiar.
        txtIdFamilia.setEditable(false);
        pnlDatos.add(txtIdFamilia);
        txtIdFamilia.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESRIPCION COMPLETA :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 24);

        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("ESTADO :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(0, 115, 150, 24);

        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescCorta);
        txtDescCorta.setBounds(166, 60, 370, 24);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbEstado);
        cmbEstado.setBounds(166, 115, 160, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("DESCRIPCION CORTA :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(0, 60, 150, 24);

        error_descompleta.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_descompleta.setForeground(new java.awt.Color(255, 0, 0));
        error_descompleta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_descompleta);
        error_descompleta.setBounds(534, 33, 20, 24);

        error_desccorta.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_desccorta.setForeground(new java.awt.Color(255, 0, 0));
        error_desccorta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_desccorta.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_desccorta);
        error_desccorta.setBounds(534, 60, 20, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("GRUPOS DE PRODUCTOS");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(0, 87, 150, 24);

        cmbGrupo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The listener is added after the placeholder model is set, so that placeholder does not
        // reach cmbGrupoActionPerformed, which needs cboGrupo.
        cmbGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbGrupoActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbGrupo);
        cmbGrupo.setBounds(166, 87, 370, 24);

        error_linea.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_linea.setForeground(new java.awt.Color(255, 0, 0));
        error_linea.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_linea.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_linea);
        error_linea.setBounds(534, 87, 20, 24);

        pnlCab.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setLayout(new java.awt.BorderLayout());

        tblGirdnewMarcas.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGirdnewMarcas);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 32));
        jPanel3.setLayout(null);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("MARCAS DE PRODUCTOS");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(0, 5, 150, 24);

        cmbMarca.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Added after the placeholder model for the same reason: cmbMarcaActionPerformed reads
        // cboMarca, which exists only after LlenarMarca completes.
        cmbMarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMarcaActionPerformed(evt);
            }
        });
        jPanel3.add(cmbMarca);
        cmbMarca.setBounds(160, 5, 230, 24);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Apply.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(391, 5, 130, 25);

        jPanel5.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // The pending-brand tab comes first, so it is the one showing when the dialog opens.
        jTabbedPane1.addTab("Marcas asignas pendientes por grabar", jPanel5);

        jPanel6.setLayout(new java.awt.BorderLayout());

        tblGridMarcas.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridMarcas);

        jPanel6.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Marcas asignadas ", jPanel6);

        jPanel4.add(jTabbedPane1);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        pnlCab.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(240, 1, 120, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(120, 1, 120, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 120, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        Limpiar();
    }                                        

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        opGrabar();
    }                                         

    /**
     * Hides and then disposes the dialog. Esc only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {                                         
        this.setVisible(false);
        this.dispose();
    }                                        

    /**
     * When the chosen entry's trimmed text equals "<Nueva Marca>" in any case, this opens the
     * brand dialog. Because that dialog is modal, setVisible blocks until it closes, and only then
     * is the brand list reloaded to include any new brand.
     */
    private void cmbMarcaActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (cboMarca.getSelectedItem().toString().trim().equalsIgnoreCase("<Nueva Marca>")) {

            frmNewMarcaProd v = new frmNewMarcaProd(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            LlenarMarca();
        }
    }                                        

    /**
     * Same pattern for groups. The reload goes through LlenarGrupo, so the brand combo is rebuilt
     * as well.
     */
    private void cmbGrupoActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (cboGrupo.getSelectedItem().toString().trim().equalsIgnoreCase("<Nuevo Grupo>")) {

            frmNewGrupoProd v = new frmNewGrupoProd(null, true);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            LlenarGrupo();
        }
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        AddMarca();
    }                                        

    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {                                         
        // Consumes the typed character once the field already holds 100 characters, so keyboard
        // input stops there.
        if(txtDescCompleta.getText().length()==100){
            evt.consume();
        }
    }                                        

    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {                                      
        // Same limit for the short description, at 60 characters.
        if(txtDescCorta.getText().length()==60){
            evt.consume();
        }
    }                                     
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbGrupo;
    private javax.swing.JComboBox cmbMarca;
    private javax.swing.JLabel error_desccorta;
    private javax.swing.JLabel error_descompleta;
    private javax.swing.JLabel error_linea;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTable tblGirdnewMarcas;
    private javax.swing.JTable tblGridMarcas;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    private javax.swing.JTextField txtIdFamilia;
    // End of variables declaration   

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Switches to Nimbus only if it is installed; otherwise the default look and feel
            // stays. Any failure is logged and startup continues.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }

        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewFamiliaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewFamiliaProd dialog = new frmNewFamiliaProd(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // In the standalone launch, closing the window ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog's constructor calls this before the subclass's fields are initialized. That works
     * here because the listeners only touch fields when a key is pressed. WHEN_IN_FOCUSED_WINDOW
     * makes Esc, F5 and F2 work whichever component has focus.
     */
    @Override
    protected JRootPane createRootPane() {
        final java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                // Only hides the dialog. For a modal dialog this returns control to the code that
                // showed it, and the dialog stays undisposed.
                setVisible(false);

            }
        };

        final java.awt.event.ActionListener F5 = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                // Runs the same validate-then-save path as the Grabar button.
                opGrabar();
            }
        };

        final java.awt.event.ActionListener F2 = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
                // Same reset as the Nuevo button, including the reload of every combo.
                Limpiar();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_ESCAPE, 0);

        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_F5, 0);

        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(
                java.awt.event.KeyEvent.VK_F2, 0);

        rootPane.registerKeyboardAction(actionListener, stroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F5, stroke_F5,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F2, stroke_F2,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

}
