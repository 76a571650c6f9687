/*
 * Swing internal frame that links a voucher type (comprobante) and a motivo to a debit account and
 * a credit account from the chart of accounts, within an auxiliary and one of its sub diaries. The
 * constructor sets up the grid header and fills the combo boxes. Choosing an auxiliary refills the
 * sub diary combo, and choosing a sub diary runs a background query whose result, tblDocs, is
 * copied into the visible grid. Clicking the first column of a grid row loads that row into the
 * edit fields and sets OP to 2. Grabar then sends OP, ID_CONFIGURACION and both account ids to
 * LAuxiliar__Documento, and Limpiar returns the form to insert mode. An account id is set either
 * by pressing Enter on an account number, which looks it up in the background, or by choosing it
 * in the F1 search dialog.
 */
package vista.gui.Contabilidad.configuracion;

import Common.LComprobantes;
import Common.LMotivoNCR;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.EAsiento__Contable;
import Contabilidad.ESubDiario;
import Contabilidad.LAuxiliar;
import Contabilidad.LAuxiliar__Documento;
import Contabilidad.LPlanCuentas;
import Contabilidad.LSubDiario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;

/**
 * Formulario de configuración de documentos por auxiliar: por cada
 * comprobante y sub diario se definen las cuentas del debe y del haber.
 */
public class frmNewDocumentosX__Auxiliar extends javax.swing.JInternalFrame {

    /**
     * Shared helper that styles the table and supplies the database parameters (paramsDatabase)
     * and the company id (getIdEmpresa) sent with every query and save.
     */
    Gutil format = new Gutil();
    /**
     * Its rows are rebuilt from tblDocs in the same order, so a grid row index can be used
     * directly as a tblDocs row index, as Editar does.
     */
    private ModelClass ModelSelects;//MODELO LISTAR DOCUMENTOS DE ACUERDO AL AUXILIAR
    private ComboBoxModel cboAuxiliar;//MODELO COMBOBOX AUXILIAR
    /**
     * IdAx and LogAx are recreated on each Grabar call and are only used there.
     */
    private EAsiento__Contable IdAx;
    private LAuxiliar__Documento LogAx;
    /**
     * Replaced by a new model on every LlenarSubDiario call; its selected value is read as the sub
     * diary id by ListarDocsSelects and Grabar.
     */
    private ComboBoxModel cboSubDiaario;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboMotivo;
    /**
     * Chart-of-accounts id of the credit account. It is set by Editar, ListarPCGE, PCGE and the F1
     * handler, reset to 0 by Limpiar, and sent unchanged by Grabar, so it goes out as 0 if no
     * account was chosen.
     */
    private long ID_CUENTAHABER;
    /**
     * Debit-side counterpart of ID_CUENTAHABER, with the same setters and the same reset to 0.
     */
    private long ID_CUENTADEBE;
    /**
     * IdS, LogPc and tblPlanC are written by PCGE's background thread and read afterwards in its
     * done() on the event thread.
     */
    private IdSistema IdS;
    private LPlanCuentas LogPc;//MODELO PLAN DE CUENTAS
    private ListTableModel tblPlanC;//MODEL PLAN DE CUENTAS
    private LogCommon LogCm;
    /**
     * Holds the result of the last list_documentosAuxiliar call. Editar reads columns that are not
     * copied to the grid: 10 is the comprobante id, 11 the debit id, 12 the credit id and 13 the
     * motivo.
     */
    private ListTableModel tblDocs;
    /**
     * IdAd and LogAc are used only by ListarDocsSelects.
     */
    private EAsiento__Contable IdAd;
    private LAuxiliar__Documento LogAc;
    /**
     * Id of the configuration row being edited, or 0 while entering a new one; Grabar sends it as
     * id_auxiliarDocumento.
     */
    int ID_CONFIGURACION = 0;
    /**
     * Save mode: 1 while creating a record and 2 after Editar loads a row; Limpiar sets it back to
     * 1.
     */
    int OP = 1;

    /**
     * Order matters here: CabeceraDocumentosSelect installs ModelSelects before the table is
     * styled and before column 0 gets its icon renderer, because setModel rebuilds the table's
     * columns and would discard a renderer set earlier.
     */
    public frmNewDocumentosX__Auxiliar() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane hides the internal frame's title bar, so the
        // frame is closed through the Salir button instead.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); //QUITAR EL PANEL SUPERIOR DEL JINTERNAL
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        CabeceraDocumentosSelect();
        format.MetroTableUI(tblGridSelects, jScrollPane1);
        LLenarCombos();
        // Column 0 has no data and acts as an edit button; this renderer draws the edit icon in
        // each of its cells.
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/edit.png")));
        tblGridSelects.getColumnModel().getColumn(0).setCellRenderer(seleccione);
        // Shows a hand cursor only while the pointer is over the edit column, as a hint that those
        // cells are clickable.
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGridSelects.columnAtPoint(p) == 0) {
                    tblGridSelects.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridSelects.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridSelects.addMouseMotionListener(mserie);
        // Only clicks in column 0 start an edit. The selected row index is passed straight to
        // Editar, which is valid because grid rows mirror tblDocs rows one to one.
        tblGridSelects.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridSelects.columnAtPoint(p) == 0) {
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar ?\n confirmación requerida");
                    // The confirm dialog also offers No and Cancel; only Yes loads the row.
                    if (op_g == JOptionPane.YES_OPTION) {
                        Editar(tblGridSelects.getSelectedRow());
                    }
                }

            }
        });
    }

    /**
     * Loads one tblDocs row into the account fields and combos and switches to update mode, so the
     * next Grabar updates record ID_CONFIGURACION. Example: a row with column 0 equal to "15" and
     * column 11 equal to "301" gives ID_CONFIGURACION 15 and ID_CUENTADEBE 301. The cells it reads
     * must be non-null, and the id cells numeric, or toString or valueOf throws.
     */
    private void Editar(int row) {
        OP = 2;
        ID_CONFIGURACION = Integer.valueOf(tblDocs.getValueAt(row, 0).toString());
        ID_CUENTADEBE = Long.valueOf(tblDocs.getValueAt(row, 11).toString());
        txtNroCuentaDebe.setText(tblDocs.getValueAt(row, 3).toString());
        txtNombreCuentaDebe.setText(tblDocs.getValueAt(row, 5).toString());
        
        ID_CUENTAHABER = Long.valueOf(tblDocs.getValueAt(row, 12).toString());
        txtNroCuentaHaber.setText(tblDocs.getValueAt(row, 4).toString());
        txtNombreCuentaHaber.setText(tblDocs.getValueAt(row, 6).toString());   
        // The auxiliary and sub diary combos are left as they are, so the edit stays within the
        // sub diary currently listed. The motivo key is passed as text, while the comprobante key
        // is first converted to Integer.
        cboMotivo.setSelectedValue(tblDocs.getValueAt(row, 13).toString()); 
        cboComprobante.setSelectedValue(Integer.valueOf(tblDocs.getValueAt(row, 10).toString()));

    }

    /**
     * The auxiliary combo is filled first because the sub diary list depends on its selection.
     * When no auxiliary is selected, for example with an empty list, the sub diary combo is not
     * filled here.
     */
    private void LLenarCombos() {
        cboAuxiliar = LAuxiliar.CboAuxiliar();
        cmbAuxiliar.setModel(cboAuxiliar);
        if (cboAuxiliar.getSelectedValue() != null) {
            LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
        }

        cboComprobante = LComprobantes.CboComprobantes();
        cmbComprobante.setModel(cboComprobante);

        cboMotivo = LMotivoNCR.CboNotaCredito();
        cmbMotivo.setModel(cboMotivo);
    }

    //CARGAR CABEZERA DE LISTADO DE CONFIGURACION
    private void CabeceraDocumentosSelect() {
        // Column 0 is the icon column. Columns 1 to 10 receive tblDocs columns 0 to 9 in
        // ListarDocsSelects, so this header order has to follow that copy.
        ModelSelects = new ModelClass();
        ModelSelects.addColumn("");
        ModelSelects.addColumn("Codigo");
        ModelSelects.addColumn("Comprobante");
        ModelSelects.addColumn("Sub diario");
        ModelSelects.addColumn("Debe");
        ModelSelects.addColumn("Haber");
        ModelSelects.addColumn("Nom.Debe");
        ModelSelects.addColumn("Nom.Haber");
        ModelSelects.addColumn("Motivo");
        ModelSelects.addColumn("Id_Estado");
        ModelSelects.addColumn("op");

        ModelSelects.setEditable(0);//modelo inabilitado
        tblGridSelects.setModel(ModelSelects);
        tblGridSelects.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridSelects.getColumnModel().getColumn(1).setPreferredWidth(30);
        tblGridSelects.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGridSelects.getColumnModel().getColumn(3).setPreferredWidth(200);
        tblGridSelects.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGridSelects.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridSelects.getColumnModel().getColumn(6).setPreferredWidth(250);
        tblGridSelects.getColumnModel().getColumn(7).setPreferredWidth(250);
        tblGridSelects.getColumnModel().getColumn(8).setPreferredWidth(200);

        // With auto-resize off, the preferred widths above are kept and the grid scrolls sideways.
        // This overrides the AUTO_RESIZE_ALL_COLUMNS set in initComponents.
        tblGridSelects.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Id_Estado and op stay in the model so their values can still be read, but they are not
        // shown.
        Gutil.setOcultarColumnasJTable(tblGridSelects, new int[]{9, 10});
    }

    /**
     * Fetches the configuration rows for the selected sub diary off the event thread, then
     * rebuilds the grid in done(), which Swing runs on the event thread. The selected sub diary id
     * is what goes into the entity's id_auxillar field, together with the company id.
     */
    private void ListarDocsSelects() {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdAd = new EAsiento__Contable();//INSTANCIAMOS LA ENTIDAD DE ASIENTOS CONTABLES
                LogAc = new LAuxiliar__Documento(format.paramsDatabase());//INSTANCIAMOS EL MODELO LOGICO
                IdAd.setId_auxillar(Integer.valueOf(cboSubDiaario.getSelectedValue().toString()));
                IdAd.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                tblDocs = LogAc.list_documentosAuxiliar(IdAd);
                return tblDocs;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps rows from piling up when the sub diary is changed several
                // times.
                ModelSelects.removeAllRows();
                for (int i = 0; i < tblDocs.getRowCount(); i++) {
                    // Each grid row starts with an empty cell under the edit icon, followed by
                    // tblDocs columns 0 through 10 in order.
                    ModelSelects.addRow(new Object[]{"", //EDITAR
                        tblDocs.getValueAt(i, 0),//CODIGO
                        tblDocs.getValueAt(i, 1),//COMPROBANTE
                        tblDocs.getValueAt(i, 2),//SUBDIARIO
                        tblDocs.getValueAt(i, 3),//DEBE
                        tblDocs.getValueAt(i, 4),//HABER
                        tblDocs.getValueAt(i, 5),//N_DEBE
                        tblDocs.getValueAt(i, 6),//N_HABER
                        tblDocs.getValueAt(i, 7),//MOTIVO
                        tblDocs.getValueAt(i, 8),//ID_ESTADO
                        tblDocs.getValueAt(i, 9),//OP
                        tblDocs.getValueAt(i, 10),
                    });
                }
            }
        };
        work.execute();
    }

    private void AddSelect() {

    }

    /**
     * Runs on the event thread and waits for the save. It builds the entity from the mode fields
     * and the combos: OP 1 with id 0 creates a record, and OP 2 with the id set by Editar updates
     * one. The status is fixed at 1 and the observations are empty.
     */
    private void Grabar() {
        IdAx = new EAsiento__Contable();//INSTANCIAMOS LA ENTIDAD DE ASIENTOS CONTABLES
        LogAx = new LAuxiliar__Documento(format.paramsDatabase());//INSTANCIAMOS EL MODELO LOGICO
        IdAx.setOp(OP);
        IdAx.setId_auxiliarDocumento(ID_CONFIGURACION);
        IdAx.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdAx.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdAx.setSubddiarioId(Integer.valueOf(cboSubDiaario.getSelectedValue().toString()));
        IdAx.setId_cuentadebe(ID_CUENTADEBE);
        IdAx.setId_cuentahaber(ID_CUENTAHABER);
        // The motivo id is sent as text, unlike the other ids, which are converted to Integer.
        IdAx.setId_motivo(cboMotivo.getSelectedValue().toString());
        IdAx.setId_estado(1);
        IdAx.setObservaciones("");
        Object[] obj = LogAx.Grabar(IdAx);
        // The first element of the result is compared with "Ok". Any other value is shown in the
        // error dialog, and the fields are kept so the user can correct them and save again.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro grabado");
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, "No se pudo grabar el registro: " + String.valueOf(obj[0]), "Error", JOptionPane.ERROR_MESSAGE);
        }

        // The list is reloaded after both success and failure, so the grid shows what the database
        // now holds.
        ListarDocsSelects();
    }

    /**
     * Returns the form to insert mode. The combos are left as they are, so the next record can
     * reuse the same auxiliary, sub diary, comprobante and motivo.
     */
    private void Limpiar() {
        OP = 1;
        ID_CONFIGURACION = 0;
        ID_CUENTADEBE=0;
        ID_CUENTAHABER=0;
        txtNroCuentaDebe.setText("");
        txtNombreCuentaDebe.setText("");
        txtNroCuentaHaber.setText("");
        txtNombreCuentaHaber.setText("");

    }

    /**
     * Builds a new sub diary model from every record returned by LSubDiario.findAll(), keeping
     * those whose getAuxiliarId equals auxiliarId. For example, auxiliarId 3 keeps only the sub
     * diaries of auxiliary 3, and no match gives an empty combo. The parameter is final because
     * the anonymous Predicate captures it.
     */
    private void LlenarSubDiario(final int auxiliarId) {
        cboSubDiaario = new ComboBoxModel();
        List<ESubDiario> search = UtilsClass.Filter(LSubDiario.findAll(), new Predicate<ESubDiario>() {
            public boolean CompareObject(ESubDiario o) {
                return o.getAuxiliarId() == auxiliarId;
            }
        });
        for (ESubDiario eDocumento : search) {
            cboSubDiaario.Add(eDocumento.getId(), eDocumento.getName());

        }
        // Installing a new model replaces every earlier item, so sub diaries of the previous
        // auxiliary do not remain.
        cmbSubDiario.setModel(cboSubDiaario);
    }

    /**
     * Opens the account search dialog and reads f.op as soon as setVisible returns, which relies
     * on the dialog blocking until it is closed. An f.op of 1 means an account was picked. _op 1
     * fills the debit side, 2 fills the credit side, and any other value changes nothing.
     */
    private void ListarPCGE(int _op) {
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            if (_op == 1) {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
            if (_op == 2) {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }

        }
    }

    /**
     * Looks up an exact account number in the background. The filter is trimmed and its single
     * quotes are doubled, so 10'1 becomes '10''1' inside the SQL literal. Rows with id 0 are
     * excluded, and the ascending order puts the lowest matching id in row 0.
     */
    private void PCGE(final String filtro, final int _op) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();//INSTANCIAMOS LA ENTIDAD DE IdSistema
                IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '" + filtro.trim().replace("'", "''") + "' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
                LogPc = new LPlanCuentas(format.paramsDatabase());
                tblPlanC = LogPc.v_plancuenta(IdS);
                return tblPlanC;
            }

            @Override
            protected void done() {
                super.done();
                // A match sets the id from column 0 and the name from column 2, and leaves the
                // typed number unchanged. A null or empty result opens the search dialog for the
                // same side.
                if (tblPlanC != null) {//VALIDAR SI NO ESTA VACIO
                    if (tblPlanC.getRowCount() > 0) {
                         if (_op == 1) {
                            ID_CUENTADEBE = Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                            txtNombreCuentaDebe.setText(tblPlanC.getValueAt(0, 2).toString());

                        }
                        if (_op == 2) {
                            ID_CUENTAHABER = Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                            txtNombreCuentaHaber.setText(tblPlanC.getValueAt(0, 2).toString());
                        }
                    } else {
                        ListarPCGE(_op);
                    }
                } else {
                    ListarPCGE(_op);
                }

            }
        };
        worker.execute();
    }

    // <editor-fold defaultstate="collapsed" desc="Codigo Generado">                          
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        chkTodos = new javax.swing.JCheckBox();
        cmbAuxiliar = new javax.swing.JComboBox<>();
        cmbSubDiario = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        cmbComprobante = new javax.swing.JComboBox<>();
        jPanel7 = new javax.swing.JPanel();
        txtNroCuentaHaber = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtNroCuentaDebe = new javax.swing.JTextField();
        txtNombreCuentaHaber = new javax.swing.JTextField();
        txtNombreCuentaDebe = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        cmbMotivo = new javax.swing.JComboBox<>();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridSelects = new javax.swing.JTable();

        setTitle("Configuración de Documentos por Auxilair");
        setPreferredSize(new java.awt.Dimension(1024, 550));
        getContentPane().setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 220));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir");
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel3.setPreferredSize(new java.awt.Dimension(130, 60));
        // This panel uses no layout manager, so each child is placed by setBounds, and moving a
        // field means editing its bounds.
        jPanel3.setLayout(null);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Axuliar :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(0, 10, 100, 24);

        chkTodos.setText("Todos");
        jPanel3.add(chkTodos);
        chkTodos.setBounds(750, 0, 120, 27);

        // These placeholder items are replaced by LLenarCombos when the constructor runs.
        cmbAuxiliar.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the auxiliary refills the sub diary combo for the new auxiliary.
        cmbAuxiliar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAuxiliarActionPerformed(evt);
            }
        });
        jPanel3.add(cmbAuxiliar);
        cmbAuxiliar.setBounds(120, 10, 220, 24);

        // Any action event on the sub diary combo reloads the grid for the selected sub diary.
        cmbSubDiario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSubDiarioActionPerformed(evt);
            }
        });
        jPanel3.add(cmbSubDiario);
        cmbSubDiario.setBounds(490, 10, 240, 24);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Sub diario :");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(380, 10, 100, 24);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Comprobante :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(10, 40, 90, 24);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cmbComprobante);
        cmbComprobante.setBounds(120, 40, 220, 27);

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Cuentas contables"));
        jPanel7.setPreferredSize(new java.awt.Dimension(720, 114));
        jPanel7.setLayout(null);

        // Keys in the credit account number field: F1 opens the search dialog and Enter looks up
        // the typed number.
        txtNroCuentaHaber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuentaHaberKeyPressed(evt);
            }
        });
        jPanel7.add(txtNroCuentaHaber);
        txtNroCuentaHaber.setBounds(100, 80, 70, 24);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Haber :");
        jPanel7.add(jLabel5);
        jLabel5.setBounds(10, 80, 80, 24);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Debe :");
        jPanel7.add(jLabel6);
        jLabel6.setBounds(10, 50, 80, 24);

        // Keys in the debit account number field: F1 opens the search dialog and Enter looks up
        // the typed number.
        txtNroCuentaDebe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNroCuentaDebeKeyPressed(evt);
            }
        });
        jPanel7.add(txtNroCuentaDebe);
        txtNroCuentaDebe.setBounds(100, 50, 70, 24);
        jPanel7.add(txtNombreCuentaHaber);
        txtNombreCuentaHaber.setBounds(170, 80, 370, 24);
        jPanel7.add(txtNombreCuentaDebe);
        txtNombreCuentaDebe.setBounds(170, 50, 370, 24);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Motivo :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(0, 20, 90, 20);

        cmbMotivo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbMotivo);
        cmbMotivo.setBounds(100, 20, 240, 24);

        // The accounts panel sits inside jPanel3 at fixed bounds, below the auxiliary and
        // comprobante rows.
        jPanel3.add(jPanel7);
        jPanel7.setBounds(20, 70, 720, 112);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(437, 4));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // This placeholder model is replaced by CabeceraDocumentosSelect during construction.
        tblGridSelects.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridSelects.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        jScrollPane1.setViewportView(tblGridSelects);

        jPanel6.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * setClosed can be vetoed by a VetoableChangeListener; in that case the veto is logged and the
     * frame stays open.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        try {
            //SALIR DEL FORMULARIO
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewDocumentosX__Auxiliar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        Grabar();
    }

    /**
     * Only the sub diary combo is refilled here; the grid is reloaded by the sub diary combo's own
     * listener.
     */
    private void cmbAuxiliarActionPerformed(ActionEvent evt) {
        LlenarSubDiario(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()));
    }

    private void cmbSubDiarioActionPerformed(ActionEvent evt) {
       ListarDocsSelects();
    }

    /**
     * F1 does the same as ListarPCGE(2). For Enter, AWT reports the key character '\n', so typing
     * 4011 and pressing Enter looks up 4011 for the credit side, and the dialog opens if it is not
     * found.
     */
    private void txtNroCuentaHaberKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNroCuentaHaberKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchPCGE f = new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
        if (evt.getKeyChar() == '\n') {
            PCGE(txtNroCuentaHaber.getText(), 2);
        }
    }//GEN-LAST:event_txtNroCuentaHaberKeyPressed

    /**
     * Debit-side counterpart of the credit handler above: F1 does the same as ListarPCGE(1), and
     * Enter runs PCGE with side 1.
     */
    private void txtNroCuentaDebeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNroCuentaDebeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmSearchPCGE f = new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
        }
        if (evt.getKeyChar() == '\n') {
            PCGE(txtNroCuentaDebe.getText(), 1);
        }
    }//GEN-LAST:event_txtNroCuentaDebeKeyPressed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox chkTodos;
    private javax.swing.JComboBox cmbAuxiliar;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbMotivo;
    private javax.swing.JComboBox cmbSubDiario;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGridSelects;
    private javax.swing.JTextField txtNombreCuentaDebe;
    private javax.swing.JTextField txtNombreCuentaHaber;
    private javax.swing.JTextField txtNroCuentaDebe;
    private javax.swing.JTextField txtNroCuentaHaber;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>  
}
