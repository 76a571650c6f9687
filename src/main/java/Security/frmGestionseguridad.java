/*
 * Creates or edits one application user in a modal Swing dialog: login name and password, profile,
 * state and linked collaborator, plus a set of option flags and menu permissions ticked on a
 * checkbox tree. It also holds the cash boxes, warehouses, branches and payment documents the user
 * may use. The two-argument constructor opens in insert mode (op 1) and loads the tree for user 0.
 * The constructor that takes a data row opens in update mode (op 2) and fetches the user record
 * once the state and profile combos have loaded. Grid data arrives through chained SwingWorkers
 * that load boxes, then warehouses, branches and documents, each filling its grid in done and then
 * starting the next. Grabar packs the fields, the tree selection and the grid models into one
 * IdSeguridad for LogSeguridad.GrabarUsuario.
 */
package Security;

import Almacen.LUsuarioAlmacen;

import Common.EDocumento;
import Common.ESeries;
import Common.LCaja;
import Common.LComprobantes;
import Common.LProceso;
import Common.LSeries;
import Common.LSucursal;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTreeExtendedV2.CheckBoxNodeEditor;
import Components.JTreeExtendedV2.CheckBoxNodeRenderer;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

import vista.gui.listados.frmListarSucursal;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

/**
 * Most working state sits in fields shared by the event handlers and the SwingWorkers. The request
 * and data-access objects are replaced by most queries, and the grid models are built once by the
 * Cabecera methods and then emptied and refilled by the loaders.
 */
public class frmGestionseguridad extends javax.swing.JDialog {

    /**
     * Permission rows passed to the save call through setModelRoles. Column 0 is Permitir, 1 is
     * Rol de Acceso and 2 is idItem. cabeceraItems swaps in an empty model, and AddItemsModel
     * refills it from the checked tree nodes just before each save.
     */
    private ModelClass modeloItems;
    /**
     * Request object for seguridad queries. Almost every method and worker assigns a fresh
     * instance here before filling it, so its contents only mean something inside the method that
     * just set it.
     */
    private IdSeguridad IdSeg;
    /**
     * Data-access object for the seguridad queries and saves, rebuilt from format.paramsDatabase()
     * by each method that uses it.
     */
    private LogSeguridad LogSeg;
    /**
     * Full menu list that ListarTotalesRoles loads with an empty condition; Grabar passes it
     * unchanged through setRoles.
     */
    private ListTableModel tblRoles;
    /**
     * Ids of the user being edited and of the linked collaborator. The update constructor sets
     * both from its data row. EditarUsuarios replaces Id_Usuario, and the collaborator lookups
     * replace Id_Colaborador. Grabar sends both as they stand.
     */
    private String Id_Usuario, Id_Colaborador;
    /**
     * Mode flag: 1 inserts a new user and 2 updates one. Grabar passes it through setOp and also
     * turns it into the Insert or Update action. Cargarperfil fetches the user record only when it
     * is 2.
     */
    private int op = 1;
    private ListTableModel tblItems;
    /**
     * System request object reused by CargarEstado, CargarAlmacen, CargarCaja and ListarTienda,
     * each of which replaces it before setting its condition.
     */
    private IdSistema IdS;
    private LogCommon LogE;
    /**
     * State rows read by CargarEstado's background step. Its done step builds the state combo from
     * this field rather than from the worker's return value.
     */
    private ListTableModel tblEs;
    private ComboBoxDataModel cboEstado;
    private ListTableModel tblPerfil;
    /**
     * Grid models for the user's boxes (Id, Caja, Pred, Iduss, op) and warehouses (Id, Almacen,
     * Pred, op). In both, op is "1" for rows added in the dialog and "2" for rows loaded from the
     * database.
     */
    private ModelClass Modelcaja, Modelalmacen;
    /**
     * Tree reader created by InitJtree, which AddItemsModel asks for the checked nodes, so
     * InitJtree must have run before Grabar. In update mode that first happens when EditarUsuarios
     * finishes.
     */
    private ReaderPermisos per;
    /**
     * Helper that supplies table styling, the database parameters and the current company id used
     * in the query conditions.
     */
    Gutil format = new Gutil();
    /**
     * Branch grid model, sent whole to the save call through setUssSucursal.
     */
    private ModelClass ModelSucursal;
    /**
     * Company name of the branch last resolved by ListarTienda or picked in SeccionarTienda.
     * AddSucursal copies it into the new row whatever branch that lookup was for.
     */
    private String Empresa = "";
    private ListTableModel tblUsscaja;
    /**
     * Result of the branch query, kept as a field so the worker's done step can read it after
     * doInBackground.
     */
    private ListTableModel tblUssSucursal;
    private ComboBoxModel cboComprobante, CboAuxiliar;
    /**
     * Document grid model; CargarusuarioDocumnto refills it whenever the branch combo changes.
     */
    private ModelClass ModelDocs;
    private ComboBoxModel cboSeries;
    /**
     * Branch combo on the documents tab. Its selected id filters the document query, and Grabar
     * saves it as the user's branch.
     */
    private ComboBoxModel cboSucursal;
    /**
     * Numeric id of the user whose tree is shown. InitJtree sets it to 0 in insert mode and to the
     * loaded id in update mode. The branch combo handler reloads documents for this id.
     */
    private int IDUSUARIO;
    private ComboBoxModel cboPerfil;
    /**
     * Minimum-price combo with ids 0 to 5, built by Precios; the next field holds the
     * default-receipt combo with ids 2, 3 and 32, built by ComprobantesDefault.
     */
    private ComboBoxModel cboPrecios;
    private ComboBoxModel cboCOmprobanteDefault;

    /**
     * Constructor class.
     */
    public frmGestionseguridad(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Precios and ComprobantesDefault replace the fixed string models set in initComponents
        // with id/label models. This lets Grabar and EditarUsuarios work with ids instead of
        // labels.
        Precios();
        ComprobantesDefault();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        setIconImage(new ImageIcon(this.getClass().getResource("/res/avatares/logoresort.png")).getImage());
        tblCabDocs.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        // Runs on the calling thread, so the full menu list is in place before the user can press
        // Grabar.
        ListarTotalesRoles();
        CabeceraCaja();
        CabeceraAlmacen();
        format.MetroTableUI(tblGridDocs, jScrollPane6);
        format.MetroTableUI(tblGridcaja, jScrollPane1);
        format.MetroTableUI(tblGridalmacen, jScrollPane2);
        cabeceraItems();
        // Starts the state worker. In this constructor op is 1 when its done step runs, so it only
        // fills the state and profile combos.
        CargarEstado();
        CabeceraSucursal();
        // Loads the tree for user 0 and starts the box, warehouse, branch and document chain for
        // that id. When the dialog is built on the event thread, the workers' done steps run only
        // after this constructor returns. That is what lets the chain use cboSucursal and
        // ModelDocs, which CargarComprobante and CabeceraDocs create below.
        InitJtree(0);
        op = 1;
        CargarComprobante();
        CabeceraDocs();

    }

    /**
     * Builds the document grid model. Only Serie, Pred and Estado (columns 2, 3 and 9) are marked
     * editable. The ids, op (column 7) and idestado (column 8) are hidden but stay in the model
     * that goes to the save call. AddDocs and Activar set idestado to "1", and QuitarDocumento
     * sets it to "3" on loaded rows.
     */
    private void CabeceraDocs() {
        ModelDocs = new ModelClass();
        ModelDocs.addColumn("Proceso");
        ModelDocs.addColumn("Documento");
        ModelDocs.addColumn("Serie");
        ModelDocs.addColumn("Pred");
        ModelDocs.addColumn("IdAuxiliar");
        ModelDocs.addColumn("IdComprobante");
        ModelDocs.addColumn("IdConfiguracion");
        ModelDocs.addColumn("op");
        ModelDocs.addColumn("idestado");
        ModelDocs.addColumn("Estado");
        ModelDocs.addColumn("Id_Sucursal");
        ModelDocs.setEditable(2);
        ModelDocs.setEditable(3);
        ModelDocs.setEditable(9);
        tblGridDocs.setModel(ModelDocs);
        tblGridDocs.getColumnModel().getColumn(0).setPreferredWidth(150);
        tblGridDocs.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGridDocs.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblGridDocs.getColumnModel().getColumn(3).setPreferredWidth(40);
        tblGridDocs.setDefaultRenderer(Object.class, new RenderTelefono(8));
        Gutil.setOcultarColumnasJTable(tblGridDocs, new int[]{4, 5, 6, 7, 8,10});
    }

    /**
     * Appends one row from the current combo selections: process and document labels, series, Pred
     * unticked, process id, document id, configuration id "0", op "1", idestado "1", "Activo" and
     * the branch id. Each press adds another row from whatever the combos show.
     */
    private void AddDocs() {
        ModelDocs.addRow(new Object[]{CboAuxiliar.getSelectedItem(), cboComprobante.getSelectedItem(), cboSeries.getSelectedItem(), false, CboAuxiliar.getSelectedValue(), cboComprobante.getSelectedValue(), "0", "1", "1", "Activo",cboSucursal.getSelectedValue()});
    }

    private void CargarComprobante() {
        // Process combo, whose label goes to column 0 and id to column 4 of each added document
        // row.
        CboAuxiliar = LProceso.CboProceso();
        cmbAuxillar.setModel(CboAuxiliar);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbComprobante.addPopupMenuListener(listener);
        cboComprobante = new ComboBoxModel();
        // The predicate returns true for every entry, so the combo lists all of
        // LComprobantes.Documentos() in the order returned, keyed by document id.
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return true;
            }

        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcion());
        }
        cmbComprobante.setModel(cboComprobante);
        // Series are filtered by the selected document, so they can only be loaded after
        // cboComprobante has its model.
        CargarSeries();
        // Branch combo for the documents tab. CargarusuarioDocumnto reads it in the background, so
        // it has to exist before the load chain reaches the document step.
        cboSucursal = LSucursal.cboSucursal();
        cmbSucursal.setModel(cboSucursal);
    }

    /**
     * Returns the node at the end of the path. The cast assumes the tree holds
     * DefaultMutableTreeNode instances; any other node type throws ClassCastException.
     */
    DefaultMutableTreeNode getTreeNode(TreePath path) {
        return (DefaultMutableTreeNode) (path.getLastPathComponent());
    }

    /**
     * Rebuilds the permission tree for the given user and then reloads that user's grids. The id
     * is stored in IDUSUARIO first because the branch combo handler uses it later.
     */
    private void InitJtree(int id_usuario) {
        this.IDUSUARIO = id_usuario;
        per = new ReaderPermisos();
        // ReaderPermisos builds the whole tree model for this user. A new reader replaces per on
        // each call, so AddItemsModel reads the checked nodes of the latest tree.
        DefaultTreeModel modelTree = per.ReaderPermisos(id_usuario);
        // One click expands or collapses a node instead of Swing's default of two.
        treeMenu.setToggleClickCount(1);
        treeMenu.setShowsRootHandles(true);
        treeMenu.putClientProperty("JTree.lineStyle", "None");
        CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
        treeMenu.setCellRenderer(renderer);
        treeMenu.setCellEditor(new CheckBoxNodeEditor(treeMenu));
        // JTree only hands clicks to its cell editor when it is editable, so without this the
        // checkboxes would be drawn but could not be toggled.
        treeMenu.setEditable(true);
        treeMenu.setOpaque(false);
        treeMenu.setBackground(null);
        treeMenu.setBackground(new Color(255, 255, 255));
        treeMenu.setRootVisible(true);
        treeMenu.setModel(modelTree);
        jScrollPane3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // Starts the chain: boxes, then warehouses, branches and documents, each started from the
        // previous worker's done step. The four queries of one chain therefore run one after
        // another.
        Cargarusuariocaja(String.valueOf(id_usuario));
    }

    /**
     * Restyles the Grabar and Cancelar buttons as flat green buttons with white text,
     * left-aligned, with a hand cursor. With the content area unfilled and the button opaque, the
     * green background is painted by the component instead of the look-and-feel's button face.
     */
    private void Bontones() {
        jButton4.setBorderPainted(false);
        jButton4.setContentAreaFilled(false);
        jButton4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton4.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jButton4.setBackground(new Color(31, 152, 81));
        jButton4.setForeground(new Color(255, 255, 255, 255));
        jPanel4.setOpaque(false);
        jPanel4.setBackground(new Color(0, 0, 0));
        jButton4.setOpaque(true);
        jButton4.setVisible(true);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jButton1.setBackground(new Color(31, 152, 81));
        jButton1.setForeground(new Color(255, 255, 255, 255));
        jPanel4.setOpaque(false);
        jPanel4.setBackground(new Color(0, 0, 0));
        jButton1.setOpaque(true);
        jButton1.setVisible(true);
    }

    /**
     * Opens the dialog in update mode from a data row. Index 0 is the user id, 1 the collaborator
     * name, 3 the login name, 4 the collaborator id and 5 the password. The password fills both
     * password fields, so the confirmation check passes unless one of them is edited.
     */
    public frmGestionseguridad(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        Precios();
        ComprobantesDefault();
        setIconImage(new ImageIcon(this.getClass().getResource("/res/avatares/logoresort.png")).getImage());
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Styles the bottom button bar; only this constructor makes that call.
        format.MetroButton(jPanel7);
        format.MetroTableUI(tblGridDocs, jScrollPane6);
        format.MetroTableUI(tblGridcaja, jScrollPane1);
        format.MetroTableUI(tblGridalmacen, jScrollPane2);
        CargarComprobante();
        ListarTotalesRoles();
        CabeceraCaja();
        CabeceraAlmacen();
        cabeceraItems();
        Id_Usuario = data.get(0).toString();
        // The code field shows the trimmed id, while Id_Usuario keeps the value as received until
        // EditarUsuarios replaces it.
        txtCodusuario.setText(Id_Usuario.trim());
        txtNompersonal.setText(data.get(1).toString());
        Id_Colaborador = data.get(4).toString();
        txtIdVendedor.setText(Id_Colaborador);
        txtUsuario.setText(data.get(3).toString());
        txtClave.setText(data.get(5).toString());
        txtConfirmar.setText(data.get(5).toString());
        // When built on the event thread, the state worker's done step runs after this constructor
        // returns, and by then op is 2. Cargarperfil therefore goes on to fetch the user record,
        // and that fetch calls InitJtree. The tree and the grids appear only once that chain
        // completes.
        CargarEstado();
        CabeceraSucursal();
        CabeceraDocs();
        op = 2;
        tblCabDocs.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
    }

    /**
     * Builds the box grid model: Id, Caja, Pred, then hidden Iduss and op. No column is marked
     * editable here, so Pred can only be set with the checkbox when adding. It also sets
     * line-titled borders on the box and warehouse panels, replacing the titles given in
     * initComponents.
     */
    private void CabeceraCaja() {
        Modelcaja = new ModelClass();
        Modelcaja.addColumn("Id");
        Modelcaja.addColumn("Caja");
        Modelcaja.addColumn("Pred");
        Modelcaja.addColumn("Iduss");
        Modelcaja.addColumn("op");
        tblGridcaja.setModel(Modelcaja);
        Gutil.setOcultarColumnasJTable(tblGridcaja, new int[]{3, 4});
        jPanel11.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Caja"));
        jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)), "Almacen"));
        jPanel15.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        jPanel17.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
    }

    private void AddCaja() {
        // Iduss "0" and op "1" mark a row added here. Loaded rows get their Iduss from the query
        // and op "2".
        Modelcaja.addRow(new Object[]{txtIdCaja.getText(), txtCaja.getText(), chkPredcaja.isSelected(), "0", "1"});
    }

    private void LimpiarCaja() {
        txtIdCaja.setText("");
        txtCaja.setText("");
        chkPredcaja.setSelected(false);
    }

    /**
     * Returns false only when the Predeterminado box is ticked and some row already has Pred true,
     * so a second default box cannot be added this way. Pred is read with Boolean.valueOf on its
     * text, so "true" in any case counts and anything else does not. Rows (false, true) give false
     * with the box ticked and true with it unticked.
     */
    private boolean ValidaCajaPredeterminada() {
        boolean res = true;
        for (int i = 0; i < Modelcaja.getRowCount(); i++) {
            if (Boolean.valueOf(Modelcaja.getValueAt(i, 2).toString()) && chkPredcaja.isSelected()) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Returns false when any row's Id equals the typed id, ignoring case. The test compares text,
     * so "5" and "05" count as different boxes.
     */
    private boolean ValidaExistenciaCaja() {
        boolean res = true;
        for (int i = 0; i < Modelcaja.getRowCount(); i++) {
            if (Modelcaja.getValueAt(i, 0).toString().equalsIgnoreCase(txtIdCaja.getText().toString())) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Warehouse grid model: Id, Almacen, Pred and a hidden op column. Pred is the one column
     * marked editable, so the default can be toggled in the grid after a row is added. The
     * add-time check only looks at the rows as they are then.
     */
    private void CabeceraAlmacen() {
        Modelalmacen = new ModelClass();
        Modelalmacen.addColumn("Id");
        Modelalmacen.addColumn("Almacen");
        Modelalmacen.addColumn("Pred");
        Modelalmacen.addColumn("op");
        Modelalmacen.setEditable(2);
        tblGridalmacen.setModel(Modelalmacen);
        tblGridalmacen.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridalmacen.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGridalmacen.getColumnModel().getColumn(2).setPreferredWidth(60);
        Gutil.setOcultarColumnasJTable(tblGridalmacen, new int[]{3});
    }

    /**
     * Returns false when a branch row already has the typed id, compared as text ignoring case. As
     * with boxes, "3" and "03" are treated as different branches.
     */
    private boolean ValidateSucursal() {
        boolean res = true;
        for (int i = 0; i < ModelSucursal.getRowCount(); i++) {
            if (ModelSucursal.getValueAt(i, 0).toString().equalsIgnoreCase(txtIdTienda.getText())) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Branch grid model: Id, Sucursal, Empresa, then hidden op, Idestado and idusscursal.
     * idusscursal is the link id that QuitarSucursal sends for loaded rows; rows added here carry
     * "0".
     */
    private void CabeceraSucursal() {
        ModelSucursal = new ModelClass();
        ModelSucursal.addColumn("Id");
        ModelSucursal.addColumn("Sucursal");
        ModelSucursal.addColumn("Empresa");
        ModelSucursal.addColumn("op");
        ModelSucursal.addColumn("Idestado");
        ModelSucursal.addColumn("idusscursal");
        tblGridSucursal.setModel(ModelSucursal);
        format.MetroTableUI(tblGridSucursal, jScrollPane7);
        tblGridSucursal.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridSucursal.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGridSucursal.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridSucursal.getColumnModel().getColumn(3).setPreferredWidth(30);
        Gutil.setOcultarColumnasJTable(tblGridSucursal, new int[]{3, 4, 5});
        // With auto resize off, the widths set above are kept and the table scrolls sideways
        // instead of squeezing its columns.
        tblGridSucursal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void AddSucursal() {
        // Name and company come from the text field and Empresa as they stand, so they reflect the
        // last lookup, not necessarily the id typed now. op and Idestado are "1" and the link id
        // is "0".
        ModelSucursal.addRow(new Object[]{txtIdTienda.getText(), txtNomTienda.getText(), Empresa, "1", "1", "0"});
    }

    private void AddAlmacen() {
        // Warehouse rows have no link id column, unlike box rows; op "1" marks the row as added
        // here.
        Modelalmacen.addRow(new Object[]{txtIdAlmacen.getText(), txtAlmacen.getText(), chkPredalmacen.isSelected(), "1"});
    }

    private void LimpiarAlmacen() {
        txtIdAlmacen.setText("");
        txtAlmacen.setText("");
        chkPredalmacen.setSelected(false);
    }

    /**
     * Same rule as for boxes: adding a ticked default is refused once any row has Pred true.
     */
    private boolean ValidaAlmacenPredeterminada() {
        boolean res = true;
        for (int i = 0; i < Modelalmacen.getRowCount(); i++) {
            if (Boolean.valueOf(Modelalmacen.getValueAt(i, 2).toString()) && chkPredalmacen.isSelected()) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Duplicate test on the typed warehouse id against column 0, as text ignoring case.
     */
    private boolean ValidaExistenciaAlmacen() {
        boolean res = true;
        for (int i = 0; i < Modelalmacen.getRowCount(); i++) {
            if (Modelalmacen.getValueAt(i, 0).toString().equalsIgnoreCase(txtIdAlmacen.getText().toString())) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Loads the user states in the background and fills the state combo, then continues with the
     * profile combo on the event thread. The condition limits states to ids 1 and 2.
     */
    private void CargarEstado() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogE = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_estado in (1,2)");
                IdS.setOp(1);
                tblEs = LogE.v_listar_estado(IdS);
                return tblEs;
            }

            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    cboEstado.CargarDatosProcedure(1, 0, tblEs);
                    cmbEstado.setModel(cboEstado);
                    // Profiles load only after the state combo is set. In update mode Cargarperfil
                    // then continues the startup chain by fetching the user record.
                    Cargarperfil();
                } catch (SQLException ex) {
                    Logger.getLogger(frmGestionseguridad.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmGestionseguridad.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmGestionseguridad.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmGestionseguridad.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();
    }

    /**
     * Rebuilds the series combo with the series of the selected document type for the current
     * company. Both ids are compared as integers, so the selected document value must parse as a
     * number. With document 3 and company 1, only series whose comprobante is 3 and company is 1
     * are listed, each keyed and shown by its series text.
     */
    private void CargarSeries() {

        cboSeries = new ComboBoxModel();
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                System.err.println("");
                return o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }

        });
        for (ESeries eDocumento : search) {
            cboSeries.Add(eDocumento.getSerie(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);

    }

    /**
     * Fills the profile combo. In update mode it then starts EditarUsuarios for Id_Usuario and
     * reloads the full menu list.
     */
    private void Cargarperfil() {
        cboPerfil = LPerfil.CboPerfil();
        cmbPerfil.setModel(cboPerfil);
        if (op == 2) {
            EditarUsuarios(Id_Usuario);
            ListarTotalesRoles();
        }
    }

    /**
     * Creates a fresh, empty permission model and drops any earlier rows; only Permitir is marked
     * editable.
     */
    private void cabeceraItems() {
        modeloItems = new ModelClass();
        modeloItems.addColumn("Permitir");
        modeloItems.addColumn("Rol de Acceso");
        modeloItems.addColumn("idItem");
        modeloItems.setEditable(0);
    }

    /**
     * Reads every menu row (empty condition) into tblRoles on the calling thread, with no user
     * filter, so it does not depend on which user is loaded.
     */
    private void ListarTotalesRoles() {
        IdSeg = new IdSeguridad();
        LogSeg = new LogSeguridad(format.paramsDatabase());
        IdSeg.setCondicion("");
        tblRoles = LogSeg.v_listar_menu(IdSeg);
    }

    /**
     * First step of the load chain. The condition restricts rows to the current company and the
     * given user; for company 1 and user 7 it reads " where id_empresa=1 and id_usuario='7' ".
     */
    private void Cargarusuariocaja(String id_usss) {
        SwingWorker worker = new SwingWorker() {
            // Worker-local result that hides the dialog field of the same name, so this load
            // leaves the dialog's tblUsscaja untouched.
            private ListTableModel tblUsscaja;

            @Override
            protected Object doInBackground() throws Exception {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                IdSeg.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and id_usuario='" + id_usss + "' ");
                tblUsscaja = LogSeg.v_usuariocaja(IdSeg);
                return tblUsscaja;
            }

            @Override
            protected void done() {
                super.done();
                // The grid is cleared before refilling, so box rows added but not saved are lost
                // whenever the chain reloads.
                Gutil.limpiarDatos(tblGridcaja, Modelcaja);
                for (int i = 0; i < tblUsscaja.getRowCount(); i++) {
                    // Query columns 0 to 3 map to Id, Caja, Pred and Iduss, and op is set to "2".
                    Modelcaja.addRow(new Object[]{tblUsscaja.getValueAt(i, 0), tblUsscaja.getValueAt(i, 1), tblUsscaja.getValueAt(i, 2), tblUsscaja.getValueAt(i, 3), "2"});
                }
                // Started only after the box rows are in place, which keeps the next query from
                // overlapping this one.
                CargarusuarioAlmacen(id_usss);
            }

        };
        worker.execute();

    }

    /**
     * Second step of the chain. It loads the user's warehouses for the current company, replaces
     * the grid rows and then starts the branch load. DeleteUsserAlmacen also enters the chain
     * here, so a deletion reloads the warehouse, branch and document grids.
     */
    private void CargarusuarioAlmacen(String id_usss) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblUssalm;

            @Override
            protected Object doInBackground() throws Exception {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                IdSeg.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and id_usuario='" + id_usss + "' ");
                tblUssalm = LogSeg.v_usuarioalmacen(IdSeg);
                return tblUssalm;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridalmacen, Modelalmacen);
                for (int i = 0; i < tblUssalm.getRowCount(); i++) {
                    // Query columns 0 to 2 map to Id, Almacen and Pred, and op is set to "2".
                    Modelalmacen.addRow(new Object[]{tblUssalm.getValueAt(i, 0), tblUssalm.getValueAt(i, 1), tblUssalm.getValueAt(i, 2), "2"});
                }
                Cargarusuariosucursal(id_usss);
            }

        };
        worker.execute();

    }

    /**
     * Third step of the chain. It loads the user's branches for the current company and then
     * starts the document load.
     */
    private void Cargarusuariosucursal(String id_usss) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                IdSeg.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and id_usuario='" + id_usss + "' ");
                tblUssSucursal = LogSeg.v_usuariosucursal(IdSeg);
                return tblUssSucursal;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridSucursal, ModelSucursal);
                for (int i = 0; i < tblUssSucursal.getRowCount(); i++) {
                    // Query column 3 is skipped. Columns 0 to 2 go to Id, Sucursal and Empresa, op
                    // is "2", and query columns 4 and 5 fill Idestado and the link id that
                    // QuitarSucursal later sends.
                    ModelSucursal.addRow(new Object[]{tblUssSucursal.getValueAt(i, 0), tblUssSucursal.getValueAt(i, 1), tblUssSucursal.getValueAt(i, 2), "2", tblUssSucursal.getValueAt(i, 4), tblUssSucursal.getValueAt(i, 5)});
                }
                CargarusuarioDocumnto(id_usss);
            }

        };
        worker.execute();

    }

    /**
     * Last step of the chain. It loads document rows for the user and the branch selected in the
     * branch combo when the worker runs, since the combo is read inside doInBackground. Changing
     * the branch combo also starts it on its own.
     */
    private void CargarusuarioDocumnto(String id_usss) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblUssDoc;

            @Override
            protected Object doInBackground() throws Exception {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                // Unlike the other three queries, this one filters by branch instead of by
                // company.
                IdSeg.setCondicion(" where  id_usuario='" + id_usss + "' and id_sucursal=" + cboSucursal.getSelectedValue() + " ");
                tblUssDoc = LogSeg.v__documento__usuario(IdSeg);
                return tblUssDoc;
            }

            @Override
            protected void done() {
                super.done();
                // All rows are removed first, so switching branch discards document rows added but
                // not yet saved.
                ModelDocs.removeAllRows();
                for (int i = 0; i < tblUssDoc.getRowCount(); i++) {
                    // The query row is read up to index 11. Columns 0 to 8 copy straight across,
                    // column 9 is skipped, 10 fills Estado and 11 fills Id_Sucursal.
                    ModelDocs.addRow(new Object[]{tblUssDoc.getValueAt(i, 0), tblUssDoc.getValueAt(i, 1), tblUssDoc.getValueAt(i, 2), tblUssDoc.getValueAt(i, 3), tblUssDoc.getValueAt(i, 4), tblUssDoc.getValueAt(i, 5), tblUssDoc.getValueAt(i, 6), tblUssDoc.getValueAt(i, 7), tblUssDoc.getValueAt(i, 8),tblUssDoc.getValueAt(i, 10),tblUssDoc.getValueAt(i, 11)});
                }
            }

        };
        worker.execute();

    }

    /**
     * Collects the whole form into one IdSeguridad and saves it with LogSeguridad.GrabarUsuario.
     * The tree selection is copied into modeloItems first, even when the password check below then
     * stops the save.
     */
    private void Grabar() {

        AddItemsModel();
        IdSeg = new IdSeguridad();
        LogSeg = new LogSeguridad(format.paramsDatabase());
        IdSeg.setOp(op);
        IdSeg.setId_usuario(Id_Usuario);
        IdSeg.setId_Colaborador(Id_Colaborador);
        // The two password fields are compared as text. A mismatch shows an error and nothing is
        // sent.
        if (!txtClave.getText().equals(txtConfirmar.getText())) {
            JOptionPane.showMessageDialog(rootPane, "La contraseña y su confirmación no coinciden", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdSeg.setClave(txtClave.getText());
        IdSeg.setUsuario(txtUsuario.getText());
        IdSeg.setOnline(false);
        IdSeg.setRpta("");
        // The state, profile, branch, minimum-price and default-receipt combos each need a
        // selected value, since every one is converted with Integer.valueOf.
        IdSeg.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdSeg.setId_perfil(Integer.valueOf(cboPerfil.getSelectedValue().toString()));
        // Roles carries the full menu list, and ModelRoles carries only the items checked on the
        // tree.
        IdSeg.setRoles(tblRoles);
        IdSeg.setModelRoles(modeloItems);
        // op 1 is sent as Insert and any other value as Update.
        if (op == 1) {
            IdSeg.setAccion("Insert");
        } else {
            IdSeg.setAccion("Update");
        }
        IdSeg.setTabla("seguridad.tbl_usuario");
        // Grid models are passed whole, hidden op and id columns included.
        IdSeg.setModelCaja(Modelcaja);
        IdSeg.setLista_precio(txtListaPrecios.getText());
        IdSeg.setModelAlmacen(Modelalmacen);
        IdSeg.setClave_credito(txtClevecredito.getText());
        IdSeg.setAutoriza_credito(AutorizaCredito.isSelected());
        IdSeg.setControla_stock(ControlaStock.isSelected());
        IdSeg.setAnular_docsventa(AnularVentas.isSelected());
        IdSeg.setAnular_docscompra(anularcompras.isSelected());
        IdSeg.setAnular_guiasventa(AnularGuiaVenta.isSelected());
        IdSeg.setAnular_cuotaporcobrar(AnularCuotas.isSelected());
        IdSeg.setAnular_movcoutas(AnularPagos.isSelected());
        IdSeg.setGenerar_descargocuotas(Gendescargos.isSelected());
        IdSeg.setGenerar_anticipos(GenerarAnticipo.isSelected());
        IdSeg.setSerie_pedido(txtSeriePedido.getText());
        IdSeg.setEditar_cuotas(EditarCuotas.isSelected());
        IdSeg.setUssSucursal(ModelSucursal);
        IdSeg.setModifica_precio(ModificarPrecio.isSelected());

        IdSeg.setAprobar_lineacredito(AprobarLineacredito.isSelected());
        IdSeg.setOtorga_descuentos(OtorgaDscto.isSelected());
        IdSeg.setModelDocs(ModelDocs);
        IdSeg.setEditar_pedidos(chkEditPedidos.isSelected());
        IdSeg.setEditar_ventas(chkEditVentas.isSelected());
        IdSeg.setSolicitar_clave(chkSolicitaClave.isSelected());
        IdSeg.setTodas_ventas(chkTodasVentas.isSelected());
        IdSeg.setVisualiza_liquidacioncaja(chkViewLiquidacionCaja.isSelected());
        // The branch id comes from the documents tab combo, not from the branch grid.
        IdSeg.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
        IdSeg.setVisualiza_costo(chkVisualizaCosto.isSelected());
        IdSeg.setUnsolomenu(chkUnSolomenu.isSelected());
        IdSeg.setMulti_pago(chkMultipagoCredito.isSelected());
        IdSeg.setPrecio_minimo(Integer.valueOf(cboPrecios.getSelectedValue().toString()));
        IdSeg.setComprobante_predeterminado(Integer.valueOf(cboCOmprobanteDefault.getSelectedValue().toString()));
        IdSeg.setMov_caja_obligatorio(chkMovCajaObligatorio1.isSelected());
        IdSeg.setModifica_correlativo(chkModificaComprobantes.isSelected());
        // Sent as typed; nothing here checks its format.
        IdSeg.setComprobantes_no_dscta_stock(txtNoDsctaStock.getText());
        Object[] obj = LogSeg.GrabarUsuario(IdSeg);
        // The first element is "Ok" on success; any other result is shown as returned.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito");
            // On success the cached data for the logged-in user from frmLogin is reloaded, not
            // that of the user edited here, and the dialog stays open.
            LUsuario.LUsuario(frmLogin.Id_Usuario, format.paramsDatabase());
            LCaja.LCaja(frmLogin.Id_Usuario, format.paramsDatabase());
            LUsuarioAlmacen.LUsuarioAlmacen(frmLogin.Id_Usuario, format.paramsDatabase());
            LSeriesUsuario.LSeriesUsuario(format.paramsDatabase());
        } else {
            JOptionPane.showMessageDialog(rootPane, obj);
        }
    }

    /**
     * Opens the modal collaborator list and, once it closes, copies its id and name into the form
     * and into Id_Colaborador. The values are read without a check, so closing the list without a
     * choice copies whatever those fields hold.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdVendedor.setText(v.idcopersonal);
        Id_Colaborador = v.idcopersonal;
        txtNompersonal.setText(v.nom_personal);

    }

    /**
     * Looks up the collaborator by the typed id. A match takes the name from column 2 and the id
     * from column 0; a miss opens the list so the user can pick one. The id field itself is left
     * as typed.
     */
    private void ListarVendedor(String idpersona) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                // A single quote in the id is doubled before it goes inside the quoted condition,
                // so a'b becomes a''b.
                IdPer.setCondicion(" where id_persona='" + idpersona.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);
                return tblPer;
            }

            @Override
            protected void done() {
                if (tblPer.getRowCount() > 0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                    Id_Colaborador = tblPer.getValueAt(0, 0).toString();
                } else {
                    SeccionarVendedor();

                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();

    }

    /**
     * Fetches one user row by id in the background and, on the event thread, copies its columns
     * into the text fields and checkboxes by fixed index, then rebuilds the tree. Quotes in the id
     * are doubled first. When no row matches, no message appears and the form stays as it was.
     */
    private void EditarUsuarios(String Uss) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblUsuario;

            @Override
            protected ListTableModel doInBackground() {
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                IdSeg.setCondicion(" where id_usuario='" + Uss.replace("'", "''") + "' ");
                tblUsuario = LogSeg.v_usuario(IdSeg);
                return tblUsuario;
            }

            @Override
            protected void done() {
                super.done();
                if (tblUsuario.getRowCount() > 0) {
                    if (tblUsuario.getRowCount() > 0) {
                        // Id_Usuario takes the stored id, which is what a later save sends.
                        Id_Usuario = tblUsuario.getValueAt(0, 0).toString();
                        // Column positions are fixed: 9 price list, 11 credit key, 12 to 22 and 25
                        // to 35 flags, 36 minimum price, 37 default receipt, 38 to 40 the last
                        // options. Columns 10, 23 and 24 are not read here.
                        txtListaPrecios.setText(tblUsuario.getValueAt(0, 9).toString());
                        txtClevecredito.setText(tblUsuario.getValueAt(0, 11).toString());
                        // Flags go through Boolean.valueOf on their text. "true" or "TRUE" ticks
                        // the box, and anything else, such as "t" or "1", leaves it unticked.
                        AutorizaCredito.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 12).toString()));
                        ControlaStock.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 13).toString()));
                        AnularVentas.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 14).toString()));
                        anularcompras.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 15).toString()));
                        AnularGuiaVenta.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 16).toString()));
                        AnularCuotas.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 17).toString()));
                        AnularPagos.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 18).toString()));
                        Gendescargos.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 19).toString()));
                        GenerarAnticipo.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 20).toString()));
                        txtSeriePedido.setText(tblUsuario.getValueAt(0, 21).toString());
                        EditarCuotas.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 22).toString()));
                        ModificarPrecio.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 25).toString()));
                        AprobarLineacredito.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 26).toString()));
                        OtorgaDscto.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 27).toString()));
                        chkEditPedidos.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 28).toString()));
                        chkEditVentas.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 29).toString()));
                        chkSolicitaClave.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 30).toString()));
                        chkTodasVentas.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 31).toString()));
                        chkViewLiquidacionCaja.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 32).toString()));
                        chkVisualizaCosto.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 33).toString()));
                        chkUnSolomenu.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 34).toString()));
                        chkMultipagoCredito.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 35).toString()));
                        // The id must parse as an int after trimming. Rebuilding the tree also
                        // restarts the box, warehouse, branch and document loads for this user.
                        InitJtree(Integer.valueOf(Id_Usuario.trim()));
                        // Both combos are selected by id, matched against the ids added by Precios
                        // (0 to 5) and ComprobantesDefault (2, 3 and 32).
                        cboPrecios.setSelectedValue(Integer.valueOf(tblUsuario.getValueAt(0, 36).toString()));
                        cboCOmprobanteDefault.setSelectedValue(Integer.valueOf(tblUsuario.getValueAt(0, 37).toString()));
                        chkMovCajaObligatorio1.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 38).toString()));
                        chkModificaComprobantes.setSelected(Boolean.valueOf(tblUsuario.getValueAt(0, 39).toString()));
                        txtNoDsctaStock.setText(tblUsuario.getValueAt(0, 40).toString());
                    }
                }

            }

        };
        worker.execute();

    }

    /**
     * Appends one unticked permission row per item of the given menu, in item order, without
     * clearing earlier rows. Column 8 of the menu query gives the label and column 0 the item id.
     */
    private void llenarItems(Object idm) {
        IdSeg = new IdSeguridad();
        LogSeg = new LogSeguridad(format.paramsDatabase());
        IdSeg.setCondicion("where fk_codmenu=" + idm + "  order by fk_codmenu asc, item_orden asc");
        tblItems = LogSeg.v_listar_menu(IdSeg);
        for (int i = 0; i < tblItems.getRowCount(); i++) {
            modeloItems.addRow(new Object[]{false, tblItems.getValueAt(i, 8), tblItems.getValueAt(i, 0)});
        }
    }

    /**
     * Accepts an optional leading minus followed by ASCII digits, after trimming. " 12 " and "-3"
     * pass, while "", "1.5" and null do not. The lookups call it first because they place the id
     * in their condition without quotes.
     */
    private static boolean esNumerico(String valor) {
        return valor != null && valor.trim().matches("-?\\d+");
    }

    /**
     * Looks up a warehouse by the typed number. A non-number clears the inputs and warns without
     * querying. A match fills the name, and a miss clears both fields and shows the same warning.
     */
    private void CargarAlmacen(String id_almacen) {
        if (!esNumerico(id_almacen)) {
            LimpiarAlmacen();
            JOptionPane.showMessageDialog(rootPane, "Nro de Caja no existe", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        SwingWorker worker = new SwingWorker() {

            private LogCommon LogCom;
            private ListTableModel tblCaja;
            private LogAlmacen LogAlm;
            private ListTableModel tblAlmacen;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion("where id_almacen=" + id_almacen.trim() + "");
                tblAlmacen = LogAlm.V_ALMACEN(IdS);
                return tblAlmacen;
            }

            @Override
            protected void done() {
                if (tblAlmacen.getRowCount() > 0) {
                    txtAlmacen.setText(tblAlmacen.getValueAt(0, 1).toString());
                } else {
                    LimpiarAlmacen();
                    JOptionPane.showMessageDialog(rootPane, "Nro de Caja no existe", "Alerta", JOptionPane.WARNING_MESSAGE);
                }
            }

        };
        worker.execute();

    }

    /**
     * Works like CargarAlmacen for boxes, but the condition also requires caja_banco=FALSE. An id
     * that exists only with that flag true is reported as not found.
     */
    private void CargarCaja(String id_caja) {
        if (!esNumerico(id_caja)) {
            LimpiarCaja();
            JOptionPane.showMessageDialog(rootPane, "Nro de Caja no existe", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        SwingWorker worker = new SwingWorker() {

            private LogCommon LogCom;
            private ListTableModel tblCaja;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_cajabanco=" + id_caja.trim() + " and caja_banco=FALSE");
                tblCaja = LogCom.V_CAJABANCO(IdS);
                return tblCaja;
            }

            @Override
            protected void done() {
                if (tblCaja.getRowCount() > 0) {
                    txtCaja.setText(tblCaja.getValueAt(0, 1).toString());
                } else {
                    LimpiarCaja();
                    JOptionPane.showMessageDialog(rootPane, "Nro de Caja no existe", "Alerta", JOptionPane.WARNING_MESSAGE);
                }
            }

        };
        worker.execute();

    }

    /**
     * Rebuilds modeloItems from the tree: cabeceraItems empties it, then each checked permission
     * adds its rol, menu and item. per must already have been set by InitJtree.
     */
    private void AddItemsModel() {

        List<EPermiso> itemsSelected = per.GetSelectedPermisos(treeMenu);
        cabeceraItems();
        for (EPermiso m : itemsSelected) {
            modeloItems.addRow(new Object[]{m.getRol(), m.getMenu(), m.getItem()});
        }
    }

    /**
     * Resolves a typed branch id. Non-numeric input opens the branch list at once. Otherwise a
     * match fills the name (column 1) and Empresa (column 6), and a miss opens the list.
     */
    private void ListarTienda(String idtienda) {
        if (!esNumerico(idtienda)) {
            SeccionarTienda();
            return;
        }
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblTienda;
            private LogCommon LogCom;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_sucursal= " + idtienda.trim() + " order by id_sucursal");
                tblTienda = LogCom.v_sucursal(IdS);
                return tblTienda;
            }

            @Override
            protected void done() {
                if (tblTienda.getRowCount() > 0) {
                    txtNomTienda.setText(tblTienda.getValueAt(0, 1).toString());
                    Empresa = tblTienda.getValueAt(0, 6).toString();
                } else {
                    SeccionarTienda();

                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        worker.execute();

    }

    /**
     * Opens the modal branch list. If its first value is not null after it closes, the id, name
     * and company come from positions 0, 1 and 2; otherwise the form is left unchanged.
     */
    private void SeccionarTienda() {
        frmListarSucursal v = new frmListarSucursal(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.data.get(0) != null) {
            txtIdTienda.setText(v.data.get(0).toString());
            txtNomTienda.setText(v.data.get(1).toString());
            Empresa = v.data.get(2).toString();
        }
    }

    private void QuitarSucursal() {
        IdSeg = new IdSeguridad();
        LogSeg = new LogSeguridad(format.paramsDatabase());
        int row = tblGridSucursal.getSelectedRow();
        // The link id is read from the grid model at the selected row. Rows added with
        // AddSucursal have no link yet, so they are only dropped from the grid. With no
        // selection nothing happens.
        if (row < 0) {
            return;
        }
        if ("1".equals(ModelSucursal.getValueAt(row, 3).toString())) {
            ModelSucursal.removeRow(row);
            return;
        }
        // Loaded rows (op "2") are deleted on the server through the link id in column 5, which
        // must parse as a long. On success only a message is shown, and the row stays in the grid
        // until the grids are next reloaded.
        IdSeg.setId_usscusucursal(Long.valueOf(ModelSucursal.getValueAt(row, 5).toString()));
        Object[] obj = LogSeg.QuitarSucursal(IdSeg);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El permiso de la sucrusal ha sido eliminado");
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Ends any edit in progress on the document grid so the typed value reaches the model before
     * rows are read or removed. stopCellEditing can refuse a value the editor rejects, and then
     * the edit stays open.
     */
    private void QuitarEdicion() {
        if (tblGridDocs.getRowCount() > 0 && tblGridDocs.isEditing()) {
            TableCellEditor cellEditor = tblGridDocs.getCellEditor(tblGridDocs.getEditingRow(), tblGridDocs.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Removes or marks the selected document row after confirmation. Column 7 holds op: "1" rows
     * were added here and are dropped, and "2" rows came from the database and get idestado "3" so
     * they stay listed. Other values are left alone.
     */
    private void QuitarDocumento() {
        QuitarEdicion();
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Closing the dialog returns -1, which falls through and removes or marks the line just as
        // "Yes" does.
        if (res == JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGridDocs.getRowCount() > 0) {
            int selectedRow = tblGridDocs.getSelectedRow();
            if (selectedRow > -1) {
                int op_del = Integer.valueOf(tblGridDocs.getValueAt(selectedRow, 7).toString());
                if (op_del == 1) {
                    ModelDocs.removeRow(selectedRow);
                } else if (op_del == 2) {
                    tblGridDocs.setValueAt("3", tblGridDocs.getSelectedRow(), 8);
                }
            }

        }
        // A full data-change event makes the JTable repaint every row and clear its selection.
        ModelDocs.fireTableDataChanged();
    }

    /**
     * After a Yes, sets idestado (column 8) of the selected document row back to "1". A row must
     * be selected, and the visible Estado text is not changed.
     */
    private void Activar() {
        int res = JOptionPane.showConfirmDialog(this, "Está seguro de Activar el comprabante.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res == JOptionPane.YES_OPTION) {
            int row = tblGridDocs.getSelectedRow();
            tblGridDocs.setValueAt("1", row, 8);

        }

    }

    /**
     * Deletes the selected warehouse link for Id_Usuario on the server and, on success, reloads
     * the grids from the warehouse step onwards. The selected view row is used directly as a model
     * row, and its Id must parse as an int.
     */
    private void DeleteUsserAlmacen() {
        IdSeg = new IdSeguridad();
        LogSeg = new LogSeguridad(format.paramsDatabase());
        IdSeg.setId_usuario(Id_Usuario);
        IdSeg.setId_almacen(Integer.valueOf(Modelalmacen.getValueAt(tblGridalmacen.getSelectedRow(), 0).toString()));
        Object[] obj = LogSeg.DeleteUsserAlmacen(IdSeg);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(this, "El Registro ha sido eliminado");
            CargarusuarioAlmacen(String.valueOf(Id_Usuario));
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jCheckBox5 = new javax.swing.JCheckBox();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        tblGridSucursal = new javax.swing.JTable();
        jToolBar4 = new javax.swing.JToolBar();
        jButton13 = new javax.swing.JButton();
        jPanel25 = new javax.swing.JPanel();
        txtIdTienda = new javax.swing.JTextField();
        txtNomTienda = new javax.swing.JTextField();
        jButton14 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        txtIdVendedor = new javax.swing.JTextField();
        txtNompersonal = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCodusuario = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cmbPerfil = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtUsuario = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        txtClave = new javax.swing.JPasswordField();
        txtConfirmar = new javax.swing.JPasswordField();
        jLabel9 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtListaPrecios = new javax.swing.JTextField();
        txtSeriePedido = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        chkPredalmacen = new javax.swing.JCheckBox();
        txtIdAlmacen = new javax.swing.JTextField();
        txtAlmacen = new javax.swing.JTextField();
        jButton7 = new javax.swing.JButton();
        jPanel16 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridalmacen = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridcaja = new javax.swing.JTable();
        jPanel15 = new javax.swing.JPanel();
        txtIdCaja = new javax.swing.JTextField();
        txtCaja = new javax.swing.JTextField();
        chkPredcaja = new javax.swing.JCheckBox();
        jButton6 = new javax.swing.JButton();
        jPanel21 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        cmbPrecios = new javax.swing.JComboBox<>();
        jLabel18 = new javax.swing.JLabel();
        cmbCpmDefault = new javax.swing.JComboBox<>();
        chkModificaComprobantes = new javax.swing.JCheckBox();
        chkMovCajaObligatorio1 = new javax.swing.JCheckBox();
        jLabel19 = new javax.swing.JLabel();
        txtNoDsctaStock = new javax.swing.JTextField();
        jPanel13 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();
        jCheckBox3 = new javax.swing.JCheckBox();
        ControlaStock = new javax.swing.JCheckBox();
        jLabel11 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        txtClevecredito = new javax.swing.JTextField();
        AutorizaCredito = new javax.swing.JCheckBox();
        GenerarAnticipo = new javax.swing.JCheckBox();
        chkViewLiquidacionCaja = new javax.swing.JCheckBox();
        anularcompras = new javax.swing.JCheckBox();
        AnularGuiaVenta = new javax.swing.JCheckBox();
        AnularCuotas = new javax.swing.JCheckBox();
        AnularPagos = new javax.swing.JCheckBox();
        EditarCuotas = new javax.swing.JCheckBox();
        Gendescargos = new javax.swing.JCheckBox();
        ModificarPrecio = new javax.swing.JCheckBox();
        AprobarLineacredito = new javax.swing.JCheckBox();
        OtorgaDscto = new javax.swing.JCheckBox();
        chkEditPedidos = new javax.swing.JCheckBox();
        chkEditVentas = new javax.swing.JCheckBox();
        chkTodasVentas = new javax.swing.JCheckBox();
        chkSolicitaClave = new javax.swing.JCheckBox();
        AnularVentas = new javax.swing.JCheckBox();
        chkVisualizaCosto = new javax.swing.JCheckBox();
        chkUnSolomenu = new javax.swing.JCheckBox();
        chkMultipagoCredito = new javax.swing.JCheckBox();
        jPanel3 = new javax.swing.JPanel();
        tblCabDocs = new javax.swing.JPanel();
        cmbComprobante = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        jButton11 = new javax.swing.JButton();
        jLabel14 = new javax.swing.JLabel();
        cmbAuxillar = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        cmbSucursal = new javax.swing.JComboBox<>();
        jPanel22 = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        tblGridDocs = new javax.swing.JTable();
        jToolBar3 = new javax.swing.JToolBar();
        jButton12 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel19 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        treeMenu = new javax.swing.JTree();

        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Apply.png"))); // NOI18N
        jMenuItem1.setText("Activar");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jCheckBox5.setText("jCheckBox5");

        setTitle("Gestion de seguridad");
        // Only a preferred size; pack() at the end sizes the dialog from it and from its children.
        setPreferredSize(new java.awt.Dimension(1024, 670));

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Documento habilitados"));
        jPanel6.setPreferredSize(new java.awt.Dimension(350, 279));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel4.add(jPanel6);

        jPanel20.setPreferredSize(new java.awt.Dimension(350, 279));
        jPanel20.setLayout(new java.awt.BorderLayout());

        jPanel23.setBorder(javax.swing.BorderFactory.createTitledBorder("Sucursales"));
        jPanel23.setPreferredSize(new java.awt.Dimension(220, 100));
        jPanel23.setLayout(new java.awt.BorderLayout());

        jPanel24.setLayout(new java.awt.BorderLayout());

        jScrollPane7.setBorder(null);

        tblGridSucursal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane7.setViewportView(tblGridSucursal);

        jPanel24.add(jScrollPane7, java.awt.BorderLayout.CENTER);

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png"))); // NOI18N
        jButton13.setText("Quitar");
        jButton13.setFocusable(false);
        jButton13.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        jToolBar4.add(jButton13);

        jPanel24.add(jToolBar4, java.awt.BorderLayout.PAGE_START);

        jPanel23.add(jPanel24, java.awt.BorderLayout.CENTER);

        jPanel25.setPreferredSize(new java.awt.Dimension(0, 40));
        // Null layout: every child is placed by setBounds, so moving or resizing a control means
        // changing its coordinates here.
        jPanel25.setLayout(null);

        txtIdTienda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdTiendaKeyPressed(evt);
            }
        });
        jPanel25.add(txtIdTienda);
        txtIdTienda.setBounds(10, 5, 40, 27);
        jPanel25.add(txtNomTienda);
        txtNomTienda.setBounds(50, 5, 170, 27);

        jButton14.setText("Agregar");
        jButton14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        jPanel25.add(jButton14);
        jButton14.setBounds(220, 5, 90, 27);

        jPanel23.add(jPanel25, java.awt.BorderLayout.PAGE_START);

        jPanel20.add(jPanel23, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel20);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel5.setPreferredSize(new java.awt.Dimension(720, 150));
        jPanel5.setLayout(null);

        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
        });
        jPanel5.add(txtIdVendedor);
        txtIdVendedor.setBounds(100, 40, 70, 26);
        jPanel5.add(txtNompersonal);
        txtNompersonal.setBounds(170, 40, 450, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Colaborador :");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(5, 40, 90, 26);

        // Read-only; only the update-mode constructor fills it.
        txtCodusuario.setEditable(false);
        jPanel5.add(txtCodusuario);
        txtCodusuario.setBounds(99, 10, 80, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Perfil : ");
        jPanel5.add(jLabel4);
        jLabel4.setBounds(204, 10, 110, 26);
        jPanel5.add(cmbPerfil);
        cmbPerfil.setBounds(320, 10, 150, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Codigo :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(5, 10, 90, 26);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Usuario :");
        jPanel5.add(jLabel5);
        jLabel5.setBounds(5, 70, 90, 26);

        txtUsuario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsuarioKeyPressed(evt);
            }
        });
        jPanel5.add(txtUsuario);
        txtUsuario.setBounds(100, 70, 130, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Contraseña :");
        jPanel5.add(jLabel6);
        jLabel6.setBounds(230, 70, 80, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Confirmar :");
        jPanel5.add(jLabel7);
        jLabel7.setBounds(430, 70, 80, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Estado :");
        jPanel5.add(jLabel8);
        jLabel8.setBounds(5, 100, 90, 26);
        jPanel5.add(cmbEstado);
        cmbEstado.setBounds(100, 100, 130, 26);
        jPanel5.add(txtClave);
        txtClave.setBounds(310, 70, 120, 26);
        jPanel5.add(txtConfirmar);
        txtConfirmar.setBounds(520, 70, 100, 26);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Serie de Pedidos :");
        jPanel5.add(jLabel9);
        jLabel9.setBounds(230, 100, 110, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("L.Precios :");
        jPanel5.add(jLabel12);
        jLabel12.setBounds(430, 100, 80, 26);

        txtListaPrecios.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtListaPreciosKeyPressed(evt);
            }
        });
        jPanel5.add(txtListaPrecios);
        txtListaPrecios.setBounds(520, 100, 100, 26);

        txtSeriePedido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtSeriePedidoKeyTyped(evt);
            }
        });
        jPanel5.add(txtSeriePedido);
        txtSeriePedido.setBounds(350, 100, 80, 26);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Registro de usuarios", jPanel1);

        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel10.setPreferredSize(new java.awt.Dimension(440, 300));
        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.LINE_AXIS));

        jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder("Almacen"));
        jPanel12.setPreferredSize(new java.awt.Dimension(220, 100));
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel17.setPreferredSize(new java.awt.Dimension(0, 80));
        jPanel17.setLayout(null);

        chkPredalmacen.setText("Predeterminado");
        jPanel17.add(chkPredalmacen);
        chkPredalmacen.setBounds(20, 40, 110, 23);

        txtIdAlmacen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdAlmacenKeyPressed(evt);
            }
        });
        jPanel17.add(txtIdAlmacen);
        txtIdAlmacen.setBounds(10, 10, 40, 26);
        jPanel17.add(txtAlmacen);
        txtAlmacen.setBounds(50, 10, 170, 26);

        jButton7.setText("Agregar");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel17.add(jButton7);
        jButton7.setBounds(130, 40, 90, 23);

        jPanel12.add(jPanel17, java.awt.BorderLayout.PAGE_START);

        jPanel16.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setBorder(null);

        tblGridalmacen.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridalmacen);

        jPanel16.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        jButton8.setText("Editar");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton8.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(jButton8);

        jButton9.setText("Quitar");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton9.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton9);

        jPanel16.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        jPanel12.add(jPanel16, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel12);

        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder("Caja"));
        jPanel11.setPreferredSize(new java.awt.Dimension(220, 100));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel14.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);

        jButton2.setText("Editar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButton2);

        jButton5.setText("Quitar");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButton5);

        jPanel14.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setBorder(null);

        tblGridcaja.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridcaja);

        jPanel14.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel11.add(jPanel14, java.awt.BorderLayout.CENTER);

        jPanel15.setPreferredSize(new java.awt.Dimension(90, 80));
        jPanel15.setLayout(null);

        txtIdCaja.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCajaKeyPressed(evt);
            }
        });
        jPanel15.add(txtIdCaja);
        txtIdCaja.setBounds(10, 10, 40, 26);
        jPanel15.add(txtCaja);
        txtCaja.setBounds(50, 10, 170, 26);

        chkPredcaja.setText("Predeterminado");
        jPanel15.add(chkPredcaja);
        chkPredcaja.setBounds(20, 40, 110, 23);

        jButton6.setText("Agregar");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel15.add(jButton6);
        jButton6.setBounds(130, 40, 90, 23);

        jPanel11.add(jPanel15, java.awt.BorderLayout.PAGE_START);

        jPanel10.add(jPanel11);

        jPanel9.add(jPanel10, java.awt.BorderLayout.PAGE_START);

        jPanel21.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Precio minimo de venta :");
        jPanel21.add(jLabel17);
        jLabel17.setBounds(10, 10, 160, 26);

        // Placeholder model that Precios() replaces in both constructors.
        cmbPrecios.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Costo", "P1", "P2", "P3", "P4", "P5" }));
        jPanel21.add(cmbPrecios);
        cmbPrecios.setBounds(190, 10, 80, 26);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Comprobante predeterminado :");
        jPanel21.add(jLabel18);
        jLabel18.setBounds(10, 40, 160, 26);

        // Placeholder model that ComprobantesDefault() replaces in both constructors.
        cmbCpmDefault.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "BVT", "FAC", "BVL" }));
        jPanel21.add(cmbCpmDefault);
        cmbCpmDefault.setBounds(190, 40, 80, 26);

        chkModificaComprobantes.setText("Permite Modificar Correlativo comprobantes");
        jPanel21.add(chkModificaComprobantes);
        chkModificaComprobantes.setBounds(290, 40, 280, 23);

        chkMovCajaObligatorio1.setText("Genera movimiento de caja Obligatorio");
        jPanel21.add(chkMovCajaObligatorio1);
        chkMovCajaObligatorio1.setBounds(290, 10, 280, 23);

        jLabel19.setText("No descuenta Stock");
        jPanel21.add(jLabel19);
        jLabel19.setBounds(10, 70, 160, 26);

        // Starting text only. EditarUsuarios overwrites it with column 40 of the user row, and
        // Grabar sends whatever the field holds.
        txtNoDsctaStock.setText("32");
        jPanel21.add(txtNoDsctaStock);
        txtNoDsctaStock.setBounds(190, 70, 80, 26);

        jPanel9.add(jPanel21, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel9);

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder("Parametros"));
        jPanel13.setPreferredSize(new java.awt.Dimension(220, 100));
        jPanel13.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Controla Stock :");
        jPanel13.add(jLabel1);
        jLabel1.setBounds(10, 73, 100, 20);

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3" }));
        jPanel13.add(jComboBox1);
        jComboBox1.setBounds(150, 20, 60, 26);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Precio predeterminado :");
        jPanel13.add(jLabel10);
        jLabel10.setBounds(10, 20, 130, 26);

        jCheckBox3.setText("Exigible");
        jPanel13.add(jCheckBox3);
        jCheckBox3.setBounds(130, 50, 80, 20);

        ControlaStock.setText("Exigible");
        jPanel13.add(ControlaStock);
        ControlaStock.setBounds(130, 73, 70, 20);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Precio minimo :");
        jPanel13.add(jLabel11);
        jLabel11.setBounds(10, 50, 100, 20);

        jPanel18.setBorder(javax.swing.BorderFactory.createTitledBorder("Autoriza a otorgar creditos"));
        jPanel18.setLayout(null);
        jPanel18.add(txtClevecredito);
        txtClevecredito.setBounds(20, 40, 170, 26);

        AutorizaCredito.setText("Si");
        jPanel18.add(AutorizaCredito);
        AutorizaCredito.setBounds(20, 20, 140, 23);

        jPanel13.add(jPanel18);
        jPanel18.setBounds(10, 130, 200, 70);

        GenerarAnticipo.setText("Permite generar anticipos");
        jPanel13.add(GenerarAnticipo);
        GenerarAnticipo.setBounds(10, 390, 180, 20);

        chkViewLiquidacionCaja.setText("Visualizar Liquidacion de caja");
        jPanel13.add(chkViewLiquidacionCaja);
        chkViewLiquidacionCaja.setBounds(10, 230, 180, 20);

        anularcompras.setText("Anular Documentos de compras");
        jPanel13.add(anularcompras);
        anularcompras.setBounds(10, 270, 180, 20);

        AnularGuiaVenta.setText("Anular guias de remision");
        jPanel13.add(AnularGuiaVenta);
        AnularGuiaVenta.setBounds(10, 290, 180, 20);

        AnularCuotas.setText("Anular cuotas de creditos");
        jPanel13.add(AnularCuotas);
        AnularCuotas.setBounds(10, 310, 180, 20);

        AnularPagos.setText("Anular pagos");
        jPanel13.add(AnularPagos);
        AnularPagos.setBounds(10, 330, 180, 20);

        EditarCuotas.setText("Permite editar cuotas");
        jPanel13.add(EditarCuotas);
        EditarCuotas.setBounds(10, 350, 180, 20);

        Gendescargos.setText("Permite generar descargos");
        jPanel13.add(Gendescargos);
        Gendescargos.setBounds(10, 370, 180, 20);

        ModificarPrecio.setText("Modificar Precios");
        jPanel13.add(ModificarPrecio);
        ModificarPrecio.setBounds(30, 100, 150, 20);

        AprobarLineacredito.setText("Permite aprobar lineas de credito");
        jPanel13.add(AprobarLineacredito);
        AprobarLineacredito.setBounds(10, 410, 190, 20);

        AprobarLineacredito.getAccessibleContext().setAccessibleName("Aprobar Lineas de credito");

        OtorgaDscto.setText("Otorgar Descuentos");
        jPanel13.add(OtorgaDscto);
        OtorgaDscto.setBounds(10, 430, 180, 20);

        chkEditPedidos.setText("Editar Pedidos");
        jPanel13.add(chkEditPedidos);
        chkEditPedidos.setBounds(10, 450, 100, 20);

        chkEditVentas.setText("Editar Ventas");
        jPanel13.add(chkEditVentas);
        chkEditVentas.setBounds(110, 450, 100, 20);

        chkTodasVentas.setText("Todas las ventas");
        jPanel13.add(chkTodasVentas);
        chkTodasVentas.setBounds(10, 470, 180, 20);

        chkSolicitaClave.setText("Solicitar Clave al Grabar operación");
        jPanel13.add(chkSolicitaClave);
        chkSolicitaClave.setBounds(10, 490, 200, 23);

        AnularVentas.setText("Anular Documentos de ventas");
        jPanel13.add(AnularVentas);
        AnularVentas.setBounds(10, 250, 180, 20);

        chkVisualizaCosto.setText("Visualizar costo");
        jPanel13.add(chkVisualizaCosto);
        chkVisualizaCosto.setBounds(10, 210, 110, 23);

        chkUnSolomenu.setText("Una sola Pestaña del menu");
        jPanel13.add(chkUnSolomenu);
        chkUnSolomenu.setBounds(10, 515, 180, 20);

        chkMultipagoCredito.setText("Multi Pago Creditos por cobrar");
        jPanel13.add(chkMultipagoCredito);
        chkMultipagoCredito.setBounds(10, 540, 180, 23);

        jPanel2.add(jPanel13);

        jTabbedPane1.addTab("Parametros del usuario", jPanel2);

        jPanel3.setLayout(new java.awt.BorderLayout());

        tblCabDocs.setPreferredSize(new java.awt.Dimension(0, 100));
        tblCabDocs.setLayout(null);

        // Placeholder items that CargarComprobante replaces with the document list.
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        tblCabDocs.add(cmbComprobante);
        cmbComprobante.setBounds(90, 60, 120, 27);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel13.setText("Comprobante");
        tblCabDocs.add(jLabel13);
        jLabel13.setBounds(90, 40, 120, 20);

        jButton11.setText("Agregar");
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        tblCabDocs.add(jButton11);
        jButton11.setBounds(270, 60, 100, 27);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Auxiliar:");
        tblCabDocs.add(jLabel14);
        jLabel14.setBounds(10, 10, 70, 27);

        cmbAuxillar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        tblCabDocs.add(cmbAuxillar);
        cmbAuxillar.setBounds(90, 10, 280, 27);

        // Placeholder items that CargarSeries replaces once a document type is known.
        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        tblCabDocs.add(cmbSerie);
        cmbSerie.setBounds(210, 60, 60, 27);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel15.setText("Serie");
        tblCabDocs.add(jLabel15);
        jLabel15.setBounds(210, 40, 70, 20);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Sucursal :");
        tblCabDocs.add(jLabel16);
        jLabel16.setBounds(370, 10, 70, 27);

        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of branch reloads the document grid for that branch through the handler below.
        cmbSucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSucursalActionPerformed(evt);
            }
        });
        tblCabDocs.add(cmbSucursal);
        cmbSucursal.setBounds(450, 10, 280, 27);

        jPanel3.add(tblCabDocs, java.awt.BorderLayout.PAGE_START);

        jPanel22.setLayout(new java.awt.BorderLayout());

        tblGridDocs.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the document grid opens the menu whose one item, Activar, reactivates the
        // selected row.
        tblGridDocs.setComponentPopupMenu(jPopupMenu1);
        tblGridDocs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tblGridDocsMouseEntered(evt);
            }
        });
        jScrollPane6.setViewportView(tblGridDocs);

        jPanel22.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/No-entry.png"))); // NOI18N
        jButton12.setText("Quitar");
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton12);

        jPanel22.add(jToolBar3, java.awt.BorderLayout.PAGE_START);

        jPanel3.add(jPanel22, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Habilitación de comprobantes de pago", jPanel3);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel7.setPreferredSize(new java.awt.Dimension(725, 40));
        jPanel7.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton1.setText("Cancelar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1);
        jButton1.setBounds(110, 2, 115, 38);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton4.setText("Grabar");
        jButton4.setPreferredSize(new java.awt.Dimension(73, 50));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton4);
        jButton4.setBounds(0, 2, 110, 38);

        getContentPane().add(jPanel7, java.awt.BorderLayout.PAGE_END);

        jPanel19.setBackground(new java.awt.Color(255, 255, 255));
        jPanel19.setPreferredSize(new java.awt.Dimension(200, 460));
        jPanel19.setLayout(new java.awt.BorderLayout());

        // Empty until InitJtree installs the permission model.
        treeMenu.setModel(null);
        jScrollPane3.setViewportView(treeMenu);

        jPanel19.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // The permission tree sits on the left, the tabs in the centre and the save and cancel bar
        // at the bottom.
        getContentPane().add(jPanel19, java.awt.BorderLayout.WEST);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyPressed
        // F1 opens the list. Enter looks up the typed id, or opens the list when the field is blank.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdVendedor.getText())) {
                // The lookup runs in the background, and a miss opens the list from its done step.
                ListarVendedor(txtIdVendedor.getText());
            } else {
                SeccionarVendedor();
            }

        }
    }//GEN-LAST:event_txtIdVendedorKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Only hides the dialog; nothing is saved, and the caller keeps the instance.
        this.setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtUsuarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtUsuarioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter fetches a user row whose id_usuario equals the text in this field and then
            // reloads the menu list. op is not changed, so a later save keeps the mode the dialog
            // was opened in.
            EditarUsuarios(txtUsuario.getText());
            ListarTotalesRoles();
        }
    }//GEN-LAST:event_txtUsuarioKeyPressed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Grabar();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtIdCajaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCajaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            CargarCaja(txtIdCaja.getText());
        }
    }//GEN-LAST:event_txtIdCajaKeyPressed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // The duplicate check runs first, so a repeated id is reported as a duplicate even when
        // the default check would also fail.
        if (ValidaExistenciaCaja()) {
            if (ValidaCajaPredeterminada()) {
                AddCaja();
                LimpiarCaja();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Ya existe un caja predetermindad", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Ya existe la caja seleccionado", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Same order of checks as for boxes: duplicate id first, then the single-default rule.
        if (ValidaExistenciaAlmacen()) {
            if (ValidaAlmacenPredeterminada()) {
                AddAlmacen();
                LimpiarAlmacen();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Ya existe un almacen predetermindad", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Ya existe el almacen seleccionado", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    private void txtIdAlmacenKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdAlmacenKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            CargarAlmacen(txtIdAlmacen.getText());
        }
    }//GEN-LAST:event_txtIdAlmacenKeyPressed

    private void txtListaPreciosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtListaPreciosKeyPressed
    }//GEN-LAST:event_txtListaPreciosKeyPressed

    private void txtIdTiendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdTiendaKeyPressed
        // Same keys as the collaborator field: F1 opens the list, and Enter looks up a non-blank
        // id or opens the list when the field is blank.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarTienda();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdTienda.getText())) {
                ListarTienda(txtIdTienda.getText());
            } else {
                SeccionarTienda();
            }
        }

    }//GEN-LAST:event_txtIdTiendaKeyPressed

    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
        // Only the id is checked for duplicates; the name and Empresa are taken as they stand.
        if (ValidateSucursal()) {
            AddSucursal();
        } else {
            JOptionPane.showMessageDialog(rootPane, "La sucursal seleccionada ya se encuentra en la lista", "Aviso", JOptionPane.ERROR_MESSAGE);

        }
    }//GEN-LAST:event_jButton14ActionPerformed

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        QuitarSucursal();
    }//GEN-LAST:event_jButton13ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        AddDocs();

    }//GEN-LAST:event_jButton11ActionPerformed

    private void txtSeriePedidoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSeriePedidoKeyTyped

    }//GEN-LAST:event_txtSeriePedidoKeyTyped

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        QuitarDocumento();
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        Activar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void tblGridDocsMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridDocsMouseEntered
        if (evt.getButton() == MouseEvent.BUTTON2) {
        }
    }//GEN-LAST:event_tblGridDocsMouseEntered

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // The series list depends on the document type, so it is rebuilt whenever the selection
        // changes.
        CargarSeries();
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // A selected row and a Yes answer are both needed before the server delete runs.
        if (tblGridalmacen.getSelectedRowCount() > 0) {
            int res = JOptionPane.showConfirmDialog(this, "Está seguro de eliminar el almacen del usuario.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                DeleteUsserAlmacen();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void cmbSucursalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSucursalActionPerformed
        // IDUSUARIO is 0 until a user's tree is loaded, so in insert mode this loads documents for
        // user id 0.
        CargarusuarioDocumnto(this.IDUSUARIO + "");
    }//GEN-LAST:event_cmbSucursalActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Picks Nimbus when it is installed; otherwise the default look and feel stays, and
            // any failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmGestionseguridad.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmGestionseguridad.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmGestionseguridad.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmGestionseguridad.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Opens the dialog on its own in insert mode with a throwaway parent frame.
                frmGestionseguridad dialog = new frmGestionseguridad(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the JVM; only this entry point adds that
                        // listener.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox AnularCuotas;
    private javax.swing.JCheckBox AnularGuiaVenta;
    private javax.swing.JCheckBox AnularPagos;
    private javax.swing.JCheckBox AnularVentas;
    private javax.swing.JCheckBox AprobarLineacredito;
    private javax.swing.JCheckBox AutorizaCredito;
    private javax.swing.JCheckBox ControlaStock;
    private javax.swing.JCheckBox EditarCuotas;
    private javax.swing.JCheckBox Gendescargos;
    private javax.swing.JCheckBox GenerarAnticipo;
    private javax.swing.JCheckBox ModificarPrecio;
    private javax.swing.JCheckBox OtorgaDscto;
    private javax.swing.JCheckBox anularcompras;
    private javax.swing.JCheckBox chkEditPedidos;
    private javax.swing.JCheckBox chkEditVentas;
    private javax.swing.JCheckBox chkModificaComprobantes;
    private javax.swing.JCheckBox chkMovCajaObligatorio1;
    private javax.swing.JCheckBox chkMultipagoCredito;
    private javax.swing.JCheckBox chkPredalmacen;
    private javax.swing.JCheckBox chkPredcaja;
    private javax.swing.JCheckBox chkSolicitaClave;
    private javax.swing.JCheckBox chkTodasVentas;
    private javax.swing.JCheckBox chkUnSolomenu;
    private javax.swing.JCheckBox chkViewLiquidacionCaja;
    private javax.swing.JCheckBox chkVisualizaCosto;
    private javax.swing.JComboBox<String> cmbAuxillar;
    private javax.swing.JComboBox<String> cmbComprobante;
    private javax.swing.JComboBox<String> cmbCpmDefault;
    private javax.swing.JComboBox<String> cmbEstado;
    private javax.swing.JComboBox<String> cmbPerfil;
    private javax.swing.JComboBox<String> cmbPrecios;
    private javax.swing.JComboBox<String> cmbSerie;
    private javax.swing.JComboBox<String> cmbSucursal;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton13;
    private javax.swing.JButton jButton14;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JCheckBox jCheckBox3;
    private javax.swing.JCheckBox jCheckBox5;
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JPanel tblCabDocs;
    private javax.swing.JTable tblGridDocs;
    private javax.swing.JTable tblGridSucursal;
    private javax.swing.JTable tblGridalmacen;
    private javax.swing.JTable tblGridcaja;
    private javax.swing.JTree treeMenu;
    private javax.swing.JTextField txtAlmacen;
    private javax.swing.JTextField txtCaja;
    private javax.swing.JPasswordField txtClave;
    private javax.swing.JTextField txtClevecredito;
    private javax.swing.JTextField txtCodusuario;
    private javax.swing.JPasswordField txtConfirmar;
    private javax.swing.JTextField txtIdAlmacen;
    private javax.swing.JTextField txtIdCaja;
    private javax.swing.JTextField txtIdTienda;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtListaPrecios;
    private javax.swing.JTextField txtNoDsctaStock;
    private javax.swing.JTextField txtNomTienda;
    private javax.swing.JTextField txtNompersonal;
    private javax.swing.JTextField txtSeriePedido;
    private javax.swing.JTextField txtUsuario;
    // End of variables declaration//GEN-END:variables

    private void Precios() {
        // Ids 0 to 5 paired with Costo and Precio 1 to 5. Grabar saves the selected id and
        // EditarUsuarios selects by it, so a stored 2 shows as Precio 2.
        cboPrecios = new ComboBoxModel();
        cboPrecios.Add(0, "Costo");
        cboPrecios.Add(1, "Precio 1");
        cboPrecios.Add(2, "Precio 2");
        cboPrecios.Add(3, "Precio 3");
        cboPrecios.Add(4, "Precio 4");
        cboPrecios.Add(5, "Precio 5");
        cmbPrecios.setModel(cboPrecios);
    }

    private void ComprobantesDefault() {
        // Three receipt choices keyed by ids 2, 3 and 32. The id, not the label, is what Grabar
        // saves and EditarUsuarios selects by.
        cboCOmprobanteDefault = new ComboBoxModel();
        cboCOmprobanteDefault.Add(2, "Boleta");
        cboCOmprobanteDefault.Add(3, "Factura");
        cboCOmprobanteDefault.Add(32, "Cotización");
        cmbCpmDefault.setModel(cboCOmprobanteDefault);
    }
}
