/*
 * Shows a dialog that creates a zone or edits one, holding a header (code, ubigeo, description)
 * and a list of new sectors to save with it. The user types a sector name and adds it to a
 * "pending" grid; duplicates are rejected against that grid and against the grid of sectors
 * already stored for the zone. A six-digit ubigeo code is resolved to its name by a background
 * query, or picked from a listing dialog when the code is empty, unknown or F1 is pressed. Saving
 * validates the required fields, sends the header and the pending-grid model to
 * LogSector.GrabarZona, and then either closes (edit mode) or clears the form for another entry.
 * F2, F5 and Escape are bound on the root pane to clear, save and hide.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdSector;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;

public class frmNewZonas extends JDialog {

    private IdSistema IdS;
    private LogCommon LogC;
    private int idZona;
    /**
     * Next ITEM number written into the pending grid; starts at 1 and grows by one each time
     * AddSector appends a row.
     */
    private int item = 1;
    /**
     * Save mode: 1 sends an "Insert", any other value sends an "Update", and 2 additionally makes
     * a successful save close the dialog.
     */
    int op = 1;
    /**
     * ModelSector backs the grid of sectors already stored for the zone, ModelNewSector the grid
     * of sectors waiting to be saved; both are rebuilt by CabSector and CabcerNewSector.
     */
    private ModelClass ModelSector, ModelNewSector ;
    private LogSector LogS;
    private ListTableModel tblZonSec, tableListado;
    private IdSector IdSec;

    Gutil format = new Gutil();
    private JButton btnAgregar;
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JLabel error_deszona;
    private JLabel error_ubigeo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel pnlBotones;
    private JPanel pnlCab;
    private JPanel pnlDatos;
    private JTable tblGirdnewSector;
    private JTable tblGridSector;
    private JTextField txtDescSector;
    private JTextField txtDescZona;
    private JTextField txtId;
    private JTextField txtIdUbigeo;
    private JTextField txtUbigeo;

    /**
     * Opens the dialog in new-zone mode: op is 1 and both grids start empty with their real column
     * headers.
     */
    public frmNewZonas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Draws a one-pixel grey border around the root pane built by createRootPane.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        this.op = 1;
        CabSector();
        CabcerNewSector();
        desplazamientos();
        // The first field to fill for a new zone is the ubigeo code.
        txtIdUbigeo.requestFocus();
        format.MetroTableUI(tblGirdnewSector, jScrollPane1);
        format.MetroTableUI(tblGridSector, jScrollPane2);
    }

    /**
     * Opens the dialog for an existing zone; data must hold, in order, the zone id, description,
     * ubigeo code and ubigeo name, and the id must parse as an int or the constructor throws
     * NumberFormatException.
     */
    public frmNewZonas(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        // initComponents must run first, since the setText calls below need the text fields to
        // exist.
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        this.op = op;
        this.idZona = Integer.parseInt(data.get(0).toString());
        txtId.setText(data.get(0).toString());
        txtDescZona.setText(data.get(1).toString());
        txtIdUbigeo.setText(data.get(2).toString());
        txtUbigeo.setText(data.get(3).toString());
        // The grid models are created before listarZonaSector, because its done step clears and
        // fills ModelSector.
        CabSector();
        CabcerNewSector();
        // LISTANDO LOS SECTORES POR ZONA SELECCIONADA
        listarZonaSector(data.get(0).toString());
        txtDescZona.requestFocus();
        desplazamientos();
        format.MetroTableUI(tblGirdnewSector, jScrollPane1);
        format.MetroTableUI(tblGridSector, jScrollPane2);
    }

    /**
     * Routes key presses from every child of the header panel and of the sector-entry panel to
     * Teclas, so Enter and arrow keys move between fields.
     */
    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] component = jPanel3.getComponents();
        for (int i = 0; i < component.length; i++) {
            component[i].addKeyListener(new java.awt.event.KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Keyboard navigation: Enter or Down on the zone description jumps to the sector field, and on
     * the sector field adds the sector; Up walks back from sector to description to ubigeo code.
     * Keys from other components fall through with no effect here.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDescZona) {
                txtDescSector.requestFocus();
            }
            if (evt.getSource() == txtDescSector) {
                AddSector();
            }

        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDescZona) {
                txtIdUbigeo.requestFocus();
            }
            if (evt.getSource() == txtDescSector) {
                txtDescZona.requestFocus();
            }
        }
    }

    /**
     * Replaces the placeholder model of the pending grid with a two-column ITEM/SECTOR model;
     * column 1 holds the uppercased sector name that existSector compares against.
     */
    private void CabcerNewSector() {
        ModelNewSector = new ModelClass();
        ModelNewSector.addColumn("ITEM");
        ModelNewSector.addColumn("SECTOR");
        tblGirdnewSector.setModel(ModelNewSector);
        tblGirdnewSector.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGirdnewSector.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGirdnewSector.getColumnModel().getColumn(1).setPreferredWidth(250);
    }

    /**
     * Returns true when the typed sector is absent from the pending grid, false on the first
     * match. The typed text is uppercased and trimmed, and pending rows were stored the same way,
     * so "norte " matches a row "NORTE".
     */
    private boolean existSector() {
        boolean res = true;
        for (int i = 0; i < ModelNewSector.getRowCount(); i++) {
            if (txtDescSector.getText().toUpperCase().trim().equals(ModelNewSector.getValueAt(i, 1).toString().trim())) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Returns true when the typed sector is absent from the stored-sectors grid. Stored names are
     * only trimmed, so a match needs the stored value to equal the uppercased input exactly.
     */
    private boolean existsRegsSector() {
        boolean res = true;
        for (int i = 0; i < ModelSector.getRowCount(); i++) {
            if (txtDescSector.getText().toUpperCase().toString().trim().equals(ModelSector.getValueAt(i, 1).toString().trim())) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Adds the typed sector to the pending grid after three checks in order: non-blank, not
     * already pending, not already stored for this zone. Each failure shows a message and leaves
     * the grid unchanged.
     */
    private void AddSector() {
        if (txtDescSector.getText().trim().length() <= 0) {
            JOptionPane.showMessageDialog(this, "Digite el sector por favor ", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            txtDescSector.requestFocus();
            return;
        }
        if (existSector()) {
            // validando si ya existe el sector para esta zona
            if (existsRegsSector()) {
                // Example: with item at 3 and input " centro", the row {3, "CENTRO"} is added and
                // item becomes 4.
                ModelNewSector.addRow(new Object[]{this.item, txtDescSector.getText().toString().toUpperCase().trim()});
                item++;
                // Clearing and refocusing the field lets the user type the next sector straight
                // away.
                txtDescSector.setText("");
                txtDescSector.requestFocus();
            } else {
                JOptionPane.showMessageDialog(this, "El Sector digitado ya ha sido asignado a esta Zona", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "El Sector digitado ya existe en la lista", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces the placeholder model of the stored-sectors grid with an ID/SECTOR model filled by
     * listarZonaSector.
     */
    private void CabSector() {
        ModelSector = new ModelClass();
        ModelSector.addColumn("ID");
        ModelSector.addColumn("SECTOR");
        tblGridSector.setModel(ModelSector);
        tblGridSector.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridSector.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridSector.getColumnModel().getColumn(1).setPreferredWidth(250);
    }

    /**
     * Builds an IdSector from the header fields and the current op, passes the pending grid model
     * as the sector list, and lets LogSector.GrabarZona do the database work. The returned array's
     * first element drives the outcome: "Ok" (any case) is success, "1" means the zone already
     * exists in the chosen district, and anything else shows the whole array as the error.
     */
    private void Grabar() {
        IdSec = new IdSector();
        LogS = new LogSector(format.paramsDatabase());
        IdSec.setCodigo(txtId.getText());
        IdSec.setNombreLargo(txtDescZona.getText());
        IdSec.setIddistrito(txtIdUbigeo.getText());
        IdSec.setOp(op);
        // op 1 maps to "Insert" and every other value to "Update".
        if (op == 1) {
            IdSec.setAccion("Insert");
        } else {
            IdSec.setAccion("Update");
        }
        IdSec.setTabla("ventas.tbl_zona");
        IdSec.setId_usuario("1");
        // The model itself is passed, so whatever rows the pending grid holds at this moment are
        // what get saved.
        IdSec.setModelo(this.ModelNewSector);
        Object[] obj = LogS.GrabarZona(IdSec);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operacion procesada exitosamente!!!");
            // In edit mode the dialog closes after a successful save; in new mode only the pending
            // grid is cleared first and then Limpiar resets the whole form.
            if (op == 2) {
                this.setVisible(false);
                this.dispose();
            } else {
                Gutil.limpiarDatos(tblGirdnewSector, ModelNewSector);
                Limpiar();
            }
        } else {
            if (obj[0].toString().equalsIgnoreCase("1")) {
                JOptionPane.showMessageDialog(this, "La Zona ya ha sido registrada en el DISTRITO seleccionado !!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Resets the form to new-zone mode: idZona goes to 0 and op back to 1, so the next save is an
     * insert even if the dialog was opened for editing.
     */
    private void Limpiar() {
        this.idZona = 0;
        op = 1;
        // Empties the header fields through Gutil before both grids are emptied.
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiarDatos(tblGridSector, ModelSector);
        Gutil.limpiarDatos(tblGirdnewSector, ModelNewSector);
        txtDescZona.requestFocus();
    }

    /**
     * Marks each missing required field with a red "*" and clears the mark once filled; both
     * checks always run, so both markers are refreshed on every call. The ubigeo check reads the
     * name field, which is only filled by a lookup or the picker.
     */
    private boolean validateForm() {
        boolean ret = true;
        if (!Gutil.isNotBlank(txtDescZona.getText())) {
            this.error_deszona.setText("*");
            ret = false;
        } else {
            this.error_deszona.setText("");
        }

        if (!Gutil.isNotBlank(txtUbigeo.getText())) {
            this.error_ubigeo.setText("*");
            ret = false;
        } else {
            this.error_ubigeo.setText("");
        }
        return ret;
    }

    /**
     * Resolves a ubigeo code to its name off the event thread; tableListado is reset first so done
     * reads only this run's result.
     */
    private void CargaUbigeo(String condicion) {
        tableListado = null;
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // se duplican las comillas simples para no romper el literal SQL
                IdS.setCondicion("where ID_UBIGEO = '" + condicion.replace("'", "''") + "'");
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                // done runs on the event thread: no matching row opens the ubigeo picker,
                // otherwise column 4 of the first row is shown as the ubigeo name.
                if (tableListado.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * Opens the ubigeo listing as a modal dialog and, after setVisible returns, copies its
     * idUbigeo and Ubigeo fields into the code and name fields.
     */
    private void seleccionarUbigeo() {
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);
    }

    // listando sectores por zonas
    private void listarZonaSector(final String condi) {
        // Loads the sectors of zone condi in a background worker ordered by id_sector, then fills
        // the stored-sectors grid in done on the event thread.
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_zona = " + condi + " order by id_sector");
                tblZonSec = LogS.v_listarzona_sector(IdS);
                return tblZonSec;
            }

            @Override
            protected void done() {
                // The grid is emptied before filling so repeated loads do not duplicate rows.
                Gutil.limpiarDatos(tblGridSector, ModelSector);
                for (int i = 0; i < tblZonSec.getRowCount(); i++) {
                    // Columns 2 and 3 of the query result become the ID and SECTOR columns.
                    ModelSector.addRow(new Object[]{tblZonSec.getValueAt(i, 2), tblZonSec.getValueAt(i, 3)});
                }
            }
        };
        work.execute();
    }

    /**
     * Shared by the Grabar button and the F5 binding: saves only when validateForm passes,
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
     * Builds the dialog layout: the header and sector-entry panels use absolute bounds (null
     * layout), the two grids sit side by side in a line-axis box, and the buttons run along the
     * bottom.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlCab = new JPanel();
        pnlDatos = new JPanel();
        jLabel1 = new JLabel();
        txtId = new JTextField();
        jLabel2 = new JLabel();
        txtDescZona = new JTextField();
        jLabel4 = new JLabel();
        error_deszona = new JLabel();
        error_ubigeo = new JLabel();
        // The ubigeo code and name fields are JTextFieldHint instances, each given the hint text
        // shown after it.
        txtIdUbigeo = new JTextFieldHint(new JTextField(), "", "Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField(), "", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabel5 = new JLabel();
        btnAgregar = new JButton();
        txtDescSector = new JTextField();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGirdnewSector = new JTable();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridSector = new JTable();
        pnlBotones = new JPanel();
        jPanel9 = new JPanel();
        btnSalir = new JButton();
        btnGrabar = new JButton();
        btnNuevo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE ZONAS");
        setPreferredSize(new java.awt.Dimension(800, 500));

        pnlCab.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 90));
        // With a null layout every child needs explicit setBounds, which is why each add below is
        // followed by one.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code field is read-only; it is filled only by the edit constructor.
        txtId.setEditable(false);
        pnlDatos.add(txtId);
        txtId.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("UBIGEO :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 24);

        txtDescZona.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescZonaKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescZona);
        txtDescZona.setBounds(166, 58, 520, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("DESCRIPCION DE LA ZONA :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(0, 58, 150, 24);

        error_deszona.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_deszona.setForeground(new java.awt.Color(255, 0, 0));
        error_deszona.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_deszona.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_deszona);
        error_deszona.setBounds(684, 58, 20, 24);

        error_ubigeo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_ubigeo.setForeground(new java.awt.Color(255, 0, 0));
        error_ubigeo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_ubigeo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_ubigeo);
        error_ubigeo.setBounds(684, 33, 20, 23);

        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlDatos.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(166, 33, 102, 23);

        // The ubigeo name can only be set by the lookup or the picker, never typed.
        txtUbigeo.setEditable(false);
        pnlDatos.add(txtUbigeo);
        txtUbigeo.setBounds(270, 33, 416, 23);

        pnlCab.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 32));
        jPanel3.setLayout(null);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("DESCRIPCIÓN DEL SECTOR :");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(0, 5, 150, 24);

        btnAgregar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Apply.png"))); // NOI18N
        btnAgregar.setText("Agregar");
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jPanel3.add(btnAgregar);
        btnAgregar.setBounds(601, 5, 170, 25);

        txtDescSector.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescSectorKeyTyped(evt);
            }
        });
        jPanel3.add(txtDescSector);
        txtDescSector.setBounds(166, 5, 430, 24);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Sectores pendientes por grabar"));
        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model; CabcerNewSector replaces it with the real columns.
        tblGirdnewSector.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGirdnewSector);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Sectores registrados para esta Zona "));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // Placeholder model; CabSector replaces it with the real columns.
        tblGridSector.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridSector);

        jPanel6.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        pnlCab.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 60));
        pnlBotones.setLayout(new javax.swing.BoxLayout(pnlBotones, javax.swing.BoxLayout.LINE_AXIS));

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 100));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/exit1.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnSalir.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(180, 5, 90, 50);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/ok1.png"))); // NOI18N
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnGrabar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnGrabar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel9.add(btnGrabar);
        btnGrabar.setBounds(90, 5, 90, 50);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 50);

        pnlBotones.add(jPanel9);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Same action as the F2 binding.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();
    }

    /**
     * Same action as the F5 binding.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();
    }

    /**
     * The Salir button hides and then disposes the dialog.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    private void btnAgregarActionPerformed(ActionEvent evt) {
        AddSector();
    }

    /**
     * Once the zone description reaches 50 characters, further typed characters are discarded.
     */
    private void txtDescZonaKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDescZona.getText().length() == 50) {
            evt.consume();
        }
    }

    /**
     * Same 50-character cap for the sector name as for the zone description.
     */
    private void txtDescSectorKeyTyped(KeyEvent evt) {
        if (txtDescSector.getText().length() == 50) {
            evt.consume();
        }
    }

    /**
     * Enter with a code typed starts the background lookup; Enter on an empty field or F1 opens
     * the picker. Focus moves to the zone description right away, so with a typed code it moves
     * before the lookup finishes.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText());
                txtDescZona.requestFocus();
            } else {
                seleccionarUbigeo();
                txtDescZona.requestFocus();
            }
        } else {
            if (evt.getKeyCode() == KeyEvent.VK_F1) {
                seleccionarUbigeo();
                txtDescZona.requestFocus();
            }
        }
    }

    /**
     * Accepts only the digits 0 to 9 (char codes 48 to 57) and stops taking characters once the
     * code has 6 of them.
     */
    private void txtIdUbigeoKeyTyped(KeyEvent evt) {
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    public static void main(String args[]) {

        // Switches to the Nimbus look and feel when it is installed; any failure is logged and the
        // default look and feel remains.
        try {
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

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmNewFamiliaProd dialog = new frmNewFamiliaProd(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the dialog; unlike the Salir button it does not call dispose.
                frmNewZonas.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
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
