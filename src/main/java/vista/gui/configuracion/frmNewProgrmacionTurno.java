/*
 * Records a shift (turno) for a collaborator on a date at a cash box, or reloads a stored one for
 * editing. The constructors build the widgets, then CargarTurno loads the shift list in a
 * background worker. That worker's done step fills the form from the stored record when op is 2,
 * or otherwise looks up the logged-in person. Cash boxes are filtered by the current company, and
 * the collaborator comes from an id lookup or the vendor list. Save asks for confirmation and
 * sends the form, with op, through LogGestionturno.GrabarTurno, while edits to the name field run
 * person searches into a popup grid where the last search started wins.
 */
package vista.gui.configuracion;

import Common.ECaja;
import Common.LCaja;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdGestionturno;
import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.common.LogGestionturno;
import sysgrif.logic.grifo.LogIsla;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.ventas.frmNewFacturacion;

/**
 * op decides both what the turn worker loads when it completes and what Grabar sends: it is 1 from
 * the two-argument constructor and 2 when a record key is passed in.
 */
public class frmNewProgrmacionTurno extends javax.swing.JDialog {

    /**
     * IdS, LogC and tblTurno are assigned by CargarTurno's background worker; tblTurno keeps the
     * shift rows so the combo handler can read each shift's start and end time by row index.
     */
    private IdSistema IdS;
    private LogCommon LogC;
    private ListTableModel tblTurno;

    private LogIsla LogIs;
    private ListTableModel tblIsla;
    /**
     * Listar's worker replaces IdGest and LogGest with a fresh pair, and so does each Grabar call,
     * so nothing carries over between uses.
     */
    private IdGestionturno IdGest;
    private LogGestionturno LogGest;
    /**
     * Built from tblTurno once the turn worker finishes; Grabar and the confirmation dialog both
     * read its selection, so that worker must have completed before either runs.
     */
    private ComboBoxDataModel cboTurno;

    /**
     * Person search grid and its scroll pane, shown inside menucliente; both are created right
     * after initComponents and wired up by iniCliente.
     */
    private final RTable tblGridCliente;
    private final JScrollPane jScrollCliente;
    private JPopupMenu menucliente;
    private ModelClass ModelCli;
    /**
     * Set only by Seleccionar from the picked search row; Grabar uses it as the title of its
     * success message.
     */
    private String Id_Cliente;
    /**
     * Becomes 1 once showPopupsearch opens the search popup, which turns off the Enter/Down jump
     * in Teclas; nothing in this class sets it back.
     */
    private int op_show;
    /**
     * Collaborator id that Grabar sends; Listar, ListarVendedor and SeccionarVendedor each
     * overwrite it, and whichever ran last wins.
     */
    private String Id_Colaborador;
    /**
     * Source of the database parameters, company id and store id used by every query and by
     * Grabar.
     */
    Gutil format = new Gutil();

    /**
     * 1 for a new shift, 2 when editing; assigned as the last constructor step, and read when the
     * turn worker's done runs and again in Grabar.
     */
    int op;
    /**
     * Key text of the record to edit, taken from the first element of the constructor's list;
     * Listar compares it against the joined key columns.
     */
    private String Id_Turno;
    private ComboBoxModel cboCaja;
    /**
     * First user returned by LUsuario.Usuario(); Grabar sends its id as id_usuario.
     */
    private EUsuario ListUsuario;

    private javax.swing.JComboBox cmbCaja;
    private javax.swing.JComboBox cmbTurno;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JPanel pnlDatos;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    private javax.swing.JTextField txtHoraFin;
    private javax.swing.JTextField txtHoraini;
    private javax.swing.JTextField txtIdVendedor;
    private javax.swing.JTextField txtNompersonal;

    private IdPersona IdP;
    private LogPersona LogP;
    /**
     * Rows of the most recent person search; Seleccionar reads the picked row from here, so it
     * must stay in step with the grid.
     */
    private ListTableModel tblPer;
    /**
     * Worker of the latest CargarCliete call; older workers compare themselves to it and drop
     * their results.
     */
    private SwingWorker ultimoListado;

    /**
     * initComponents must come first because every later step touches its widgets. CargarTurno
     * only starts a worker, and its done step reads op whenever it runs, while op is assigned only
     * at the end of this constructor.
     */
    public frmNewProgrmacionTurno(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        CargarTurno();

        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        // This key goes into the shared UIManager defaults, so its effect reaches beyond this
        // dialog.
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        desplazamientos();
        Init();
        op = 1;

    }

    /**
     * Edit mode runs the same steps as the other constructor, plus Id_Turno from
     * data.get(0).toString(); only the first element is used, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public frmNewProgrmacionTurno(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        CargarTurno();

        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        desplazamientos();
        Id_Turno = data.get(0).toString();
        Init();
        op = 2;
    }

    private void Init() {

        // An empty user collection makes next() throw NoSuchElementException.
        ListUsuario = LUsuario.Usuario().iterator().next();

        Cargarusuariocaja();

    }

    /**
     * Replaces cmbCaja's placeholder model with the cash boxes whose company id equals
     * format.getIdEmpresa(). Each entry pairs the box id, which Grabar reads back, with its
     * display name; if no box matches, the combo is left empty.
     */
    private void Cargarusuariocaja() {

        cboCaja = new ComboBoxModel();
        List<ECaja> search = UtilsClass.Filter(LCaja.Caja(),
                new Predicate<ECaja>() {
            public boolean CompareObject(ECaja o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa()).intValue();
            }
        });
        for (ECaja eDocumento : search) {
            cboCaja.Add(eDocumento.getId_cajabanco(), eDocumento.getCaja());
        }

        cmbCaja.setModel(cboCaja);

    }

    /**
     * Loads the stored shift whose joined key equals condicion and copies it into the form. With
     * id_turno 2, item 1 and id_colaborador 7, for example, the joined text starts with 217 and
     * ends with fecha's text. Single quotes are doubled before the value goes into the SQL
     * literal, so O'X is sent as 'O''X'.
     */
    private void Listar(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblGestion;
            private String Item;
            private String fecha;

            @Override
            protected ListTableModel doInBackground() {

                IdGest = new IdGestionturno();
                LogGest = new LogGestionturno(format.paramsDatabase());

                System.err.println(" items : " + condicion);
                // the turn key is id_turno, item, id_colaborador and fecha joined as text
                IdGest.setCondicion("where id_turno::text || item::text || id_colaborador::text || fecha::text= '" + condicion.replace("'", "''") + "'");
                tblGestion = LogGest.v_gestionturnos(IdGest);

                return tblGestion;
            }

            @Override
            protected void done() {
                // With no matching row the form keeps its defaults, and the logged-in person is
                // not looked up either, because CargarTurno picks only one of the two paths.
                if (tblGestion.getRowCount() > 0) {

                    // Column 11 is the turn id, selected in the combo by value; column 13 is the
                    // collaborator id, both shown and kept for Grabar; column 2 is the name;
                    // column 0 is the date text that getDateStr parses.
                    cboTurno.setSelectedValue(Integer.valueOf(tblGestion.getValueAt(0, 11).toString()));
                    Item = tblGestion.getValueAt(0, 12).toString();
                    Id_Colaborador = tblGestion.getValueAt(0, 13).toString();
                    fecha = tblGestion.getValueAt(0, 0).toString();
                    txtFecMovimiento.setDate(format.getDateStr(fecha));
                    txtIdVendedor.setText(tblGestion.getValueAt(0, 13).toString());
                    // Setting the name fires the document listener, so this also starts a person
                    // search on the loaded name.
                    txtNompersonal.setText(tblGestion.getValueAt(0, 2).toString());

                }
            }
        };
        work.execute();
    }

    /**
     * Teclas becomes the key listener of each direct child of pnlDatos; components nested inside
     * those children get none.
     */
    private void desplazamientos() {

        final Component[] componentes = pnlDatos.getComponents();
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
     * Only Enter or Down pressed in txtNompersonal does anything here: focus moves to the turn
     * combo, unless the search popup has been opened (op_show is 1).
     */
    private void Teclas(KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (evt.getSource() == txtNompersonal && op_show != 1) {
                cmbTurno.requestFocus();
            }
        }
    }

    /**
     * The query runs off the event thread in v_turno, while the combo model and the follow-up
     * lookup are built in done on the event thread. The follow-up depends on op: 2 reloads the
     * record by Id_Turno, and any other value looks up frmLogin.Id_Persona.
     */
    private void CargarTurno() {
        SwingWorker worker = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {

                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // An empty condition loads all turns.
                IdS.setCondicion("");
                tblTurno = LogC.v_turno(IdS);

                return tblTurno;
            }

            @Override
            protected void done() {
                try {
                    cboTurno = new ComboBoxDataModel();

                    cboTurno.CargarDatosProcedure(1, 0, tblTurno);
                    cmbTurno.setModel(cboTurno);

                    if (op == 2) {
                        Listar(Id_Turno);
                    } else {
                        ListarVendedor(frmLogin.Id_Persona);
                    }

                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Opens the vendor list and, as soon as setVisible returns, copies its idcopersonal and
     * nom_personal into the form and Id_Colaborador. It therefore depends on that list blocking
     * while open, as a modal dialog does, and the name write also starts a person search.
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
     * Looks up one person by id and fills the collaborator fields, falling back to the vendor list
     * when no row matches. A null id is concatenated as the text null, which gives where
     * id_persona='null'; quotes in the id are doubled.
     */
    private void ListarVendedor(final String idpersona) {

        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblPers;

            private IdPersona IdPer;
            private LogPersona LogPer;
            // This worker-local tblPer shadows the field of the same name, so these rows never
            // reach Seleccionar.
            private ListTableModel tblPer;

            @Override
            protected ListTableModel doInBackground() {

                IdPer = new IdPersona();
                IdPer.setCondicion(" where id_persona='" + (idpersona == null ? null : idpersona.replace("'", "''")) + "' order by id_persona");

                LogPer = new LogPersona(format.paramsDatabase());
                tblPer = LogPer.v_persona(IdPer);

                return tblPer;
            }

            @Override
            protected void done() {

                // Entering an unknown id such as 999 in txtIdVendedor ends here with zero rows and
                // opens the vendor list.
                if (tblPer.getRowCount() > 0) {
                    txtNompersonal.setText(tblPer.getValueAt(0, 2).toString());
                    txtIdVendedor.setText(tblPer.getValueAt(0, 0).toString());
                    Id_Colaborador = tblPer.getValueAt(0, 0).toString();

                } else {
                    SeccionarVendedor();
                }
                try {

                    this.finalize();
                } catch (Throwable ex) {
                    java.util.logging.Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Runs on the event thread, so the dialog waits until GrabarTurno returns. op comes from the
     * constructor (1 new, 2 edit), and item is always 1, edit mode included. The turn and caja ids
     * are parsed from the combo selections with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    private void Grabar() {

        IdGest = new IdGestionturno();
        LogGest = new LogGestionturno(format.paramsDatabase());

        IdGest.setOp(op);
        IdGest.setId_turno(Integer.valueOf(cboTurno.getSelectedValue().toString()));
        IdGest.setItem(1);
        // Timestamp.toString gives text shaped yyyy-mm-dd hh:mm:ss.fffffffff, built from the
        // chooser's date after DateTime.GetDate converts it.
        IdGest.setFecha(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
        // fecha_registro and observacion are sent as empty strings; asistio and turno_cerrado
        // start false, estado is 1 and isla is 0.
        IdGest.setFecha_registro("");
        IdGest.setId_usuario(ListUsuario.getId_usuario());
        IdGest.setId_estado(1);
        IdGest.setId_colaborador(Id_Colaborador);
        IdGest.setObservacion("");
        IdGest.setAsistio(false);
        IdGest.setTurno_cerrado(false);
        IdGest.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdGest.setId_Isla(0);
        IdGest.setId_caja(Integer.valueOf(cboCaja.getSelectedValue().toString()));

        Object[] obj = LogGest.GrabarTurno(IdGest);

        // A first element equal to "Ok" means success; otherwise the whole array is passed as the
        // message, and JOptionPane shows each element on its own row.
        if (obj[0].equals("Ok")) {

            JOptionPane.showMessageDialog(rootPane, "El proceso de apertura de turnos ha sido defectuado con exito", Id_Cliente, JOptionPane.INFORMATION_MESSAGE);

        } else {
            JOptionPane.showMessageDialog(rootPane, obj);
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

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbTurno = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        txtHoraini = new javax.swing.JTextField();
        txtHoraFin = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        jTextField4 = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbCaja = new javax.swing.JComboBox<>();
        txtNompersonal = new javax.swing.JTextField();
        txtIdVendedor = new javax.swing.JTextField();

        // Closing the window disposes the dialog, while Cancel only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registrar turnos");
        setPreferredSize(new java.awt.Dimension(547, 250));

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jPanel1.setPreferredSize(new java.awt.Dimension(425, 40));
        // Both panels use null layouts, so each child sits where its setBounds call puts it, and
        // moving a control means editing those numbers.
        jPanel1.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(10, 3, 100, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        jButton2.setText("Cancelar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        jButton2.setBounds(110, 3, 103, 30);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        pnlDatos.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Colaborador");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(5, 20, 90, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Turno :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(5, 50, 90, 26);

        // Placeholder items; CargarTurno's worker swaps in the real model.
        cmbTurno.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbTurno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTurnoActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbTurno);
        cmbTurno.setBounds(110, 50, 100, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Hora Inicio :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(210, 50, 70, 26);
        pnlDatos.add(txtHoraini);
        txtHoraini.setBounds(290, 50, 70, 26);
        pnlDatos.add(txtHoraFin);
        txtHoraFin.setBounds(430, 50, 90, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Hora Fin :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(360, 50, 60, 26);

        jLabel5.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Glosa :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(10, 140, 80, 26);
        pnlDatos.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(110, 110, 100, 26);
        pnlDatos.add(jTextField4);
        jTextField4.setBounds(110, 140, 410, 26);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Fecha :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(40, 110, 70, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Caja :");
        pnlDatos.add(jLabel8);
        jLabel8.setBounds(10, 80, 90, 26);

        // Placeholder items; Cargarusuariocaja swaps in the cash box model during construction.
        cmbCaja.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlDatos.add(cmbCaja);
        cmbCaja.setBounds(110, 80, 250, 26);

        // txtNompersonal ends up with this listener, Teclas from desplazamientos, and the document
        // listener that iniCliente adds.
        txtNompersonal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNompersonalKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNompersonalKeyTyped(evt);
            }
        });
        pnlDatos.add(txtNompersonal);
        txtNompersonal.setBounds(200, 20, 290, 22);

        txtIdVendedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdVendedorKeyTyped(evt);
            }
        });
        pnlDatos.add(txtIdVendedor);
        txtIdVendedor.setBounds(110, 20, 90, 22);

        getContentPane().add(pnlDatos, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reads the start and end times from columns 2 and 3 of tblTurno at the combo's selected
     * index, so combo entry i must be tblTurno row i; picking the third entry (index 2), for
     * example, shows row 2's times.
     */
    private void cmbTurnoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbTurnoActionPerformed

        txtHoraini.setText(tblTurno.getValueAt(cmbTurno.getSelectedIndex(), 2).toString());
        txtHoraFin.setText(tblTurno.getValueAt(cmbTurno.getSelectedIndex(), 3).toString());
    }//GEN-LAST:event_cmbTurnoActionPerformed

    /**
     * Formats the date as weekday name, two-digit day, month name and four-digit year, joined by
     * the literal words de and del, with names in the JVM default locale. The summary lists the
     * turn, logged-in user, collaborator and date, and Grabar runs only on a Yes answer.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy");
        String fecha = formateador.format(txtFecMovimiento.getDate());

        int op = JOptionPane.showConfirmDialog(
                new JInternalFrame(), "<HTML>¿Está seguro que desea iniciar "
                + "\nTURNO : " + cboTurno.getSelectedItem()
                + "\nUSUARIO : " + frmLogin.USUARIO
                + "\nCOLABORADOR : " + txtNompersonal.getText()
                + "\nFECHA : " + fecha + "?"
                + "\n confirmación requerida", "",
                JOptionPane.YES_NO_OPTION);

        // This local op shadows the field op, which is what Grabar sends.
        if (op == JOptionPane.YES_OPTION) {

            Grabar();

        }

    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtNompersonalKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNompersonalKeyPressed
    }//GEN-LAST:event_txtNompersonalKeyPressed

    private void txtNompersonalKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNompersonalKeyTyped

        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            evt.consume();
        }
    }//GEN-LAST:event_txtNompersonalKeyTyped

    /**
     * Hides the dialog without disposing it, so the caller can still read its fields or show it
     * again.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * F1 always opens the vendor list. Enter looks up the typed id, or opens the list when the
     * field is blank. The key also reaches Teclas through desplazamientos, which ignores this
     * field.
     */
    private void txtIdVendedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {//Seleccionar vendedor
            SeccionarVendedor();
        }

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtIdVendedor.getText())) {
                ListarVendedor(txtIdVendedor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtIdVendedorKeyPressed

    private void txtIdVendedorKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdVendedorKeyTyped
    }//GEN-LAST:event_txtIdVendedorKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Nimbus is applied only when installed; otherwise the current look and feel stays,
            // and each failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewProgrmacionTurno.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway frame as parent, where closing the dialog
                // ends the JVM; the full constructor runs, so its database queries run as well.
                frmNewProgrmacionTurno dialog = new frmNewProgrmacionTurno(new javax.swing.JFrame(), true);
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
     * Builds the person search popup: the grid sits in a scroll pane that is the popup's only
     * content, Cabecera gives it seven columns, and txtNompersonal gets the document listener that
     * fires a search on each edit. It reads txtNompersonal, so it has to run after initComponents.
     */
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new java.awt.Dimension(550, 250));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        txtNompersonal.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        Cabecera();
        setJTexFieldChanged_cliente(txtNompersonal);

        //Manejo de Teclado
        tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                }
            }
        });
    }

    /**
     * With auto-resize off these widths hold: they add up to 860 pixels against the scroll pane's
     * preferred 550, so the grid scrolls sideways.
     */
    private void Cabecera() {

        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");

        tblGridCliente.setModel(ModelCli);

        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);

    }

    /**
     * Finds persons whose joined and upper-cased document, name and trade name contain the typed
     * text, ignoring case, with quotes doubled. Empty text gives '%%', which matches every row
     * whose joined text isn't null. Each call stores its worker in ultimoListado before starting
     * it.
     */
    private void CargarCliete(final String condi) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {

                IdPersona IdP = new IdPersona();
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogPersona LogP = new LogPersona(format.paramsDatabase());
                resultado = LogP.v_persona(IdP);

                return resultado;
            }

            @Override
            protected void done() {
                // A worker that is no longer the latest drops its rows. setText replaces the text
                // with a remove and then an insert, so setting "ANA" over "JOSE" starts a search
                // for "" and then one for "ANA", and only the second fills the grid.
                if (this != ultimoListado) {
                    return;
                }
                // tblPer takes the result before the grid is refilled, which keeps grid row i
                // equal to tblPer row i for Seleccionar.
                tblPer = resultado;
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    // Grid columns 4, 5 and 6 come from result columns 10, 11 and 18; the first
                    // four columns map one to one.
                    ModelCli.addRow(new Object[]{
                        tblPer.getValueAt(i, 0), tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2), tblPer.getValueAt(i, 3),
                        tblPer.getValueAt(i, 10), tblPer.getValueAt(i, 11), tblPer.getValueAt(i, 18)

                    });
                }

            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Uses the grid's view row directly as a tblPer row, which holds while the grid is neither
     * sorted nor filtered. Writing the name back into txtNompersonal triggers one more search
     * through the document listener.
     */
    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();

        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtNompersonal.setText(tblPer.getValueAt(row, 2).toString());
        menucliente.setVisible(false);
    }

    /**
     * Every edit of txt reaches printIt, whether the user typed it or code set it.
     */
    private void setJTexFieldChanged_cliente(javax.swing.JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events, which report attribute changes, are ignored; insert and remove both rerun the
     * search with the field's current text.
     */
    private void printIt(DocumentEvent documentEvent) {

        final DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {

            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }

        }

    }

    /**
     * Always searches on txtNompersonal's text, whatever raised the event.
     */
    private void ChangedCliente() {
        CargarCliete(txtNompersonal.getText());
    }

    /**
     * Shows the popup once at the dialog's origin, then moves it 25 pixels below c's top-left
     * corner in screen coordinates; c must be showing, or getLocationOnScreen throws
     * IllegalComponentStateException. Focus goes back to c so typing continues there, and setting
     * op_show to 1 turns off the Teclas jump.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {

        Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);

        c.requestFocus();

        op_show = 1;
    }

}
