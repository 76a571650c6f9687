/*
 * A modal dialog that records a new address for a person or edits an existing one. The constructor
 * chosen sets op to 1 for a new address or to 2 for an edit, which copies a table row into the
 * fields. Enter or F1 in the ubigeo or route id field starts a SwingWorker that queries off the
 * event thread and fills the read-only name field in done(), or opens a listing dialog when
 * nothing matches. Saving checks the required fields and then sends op, the field values and both
 * ids to LogPersona.GrabarDireccion.
 */
package vista.gui.mantenimiento;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import sistema.IdSistema;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListadoZonaSector;

public class frmNewDireccion extends JDialog {

    /**
     * Save mode passed to IdPersona.setOp: 1 for a new address (also restored by Limpiar), 2 when
     * the form was opened on an existing row. CargaZonaSector also reads it to decide whether to
     * reload the ubigeo.
     */
    int op = 1;
    /**
     * Query holder that every worker replaces with a new instance before setting its condition, so
     * no condition is carried from one lookup to the next.
     */
    private IdSistema IdS;
    private LogSector LogS;
    /**
     * Result of the last route/sector lookup, written in CargaZonaSector's doInBackground and read
     * in its done().
     */
    private ListTableModel tblZona;
    private LogCommon LogC;
    /**
     * Hint texts for the address and reference fields; they must be set before initComponents,
     * which reads them when it builds those two fields.
     */
    private String TituloDireccion;
    private String TituloReferencia;
    private boolean cliente_proveedor = true;
    private IdPersona IdPer;
    /**
     * Person id sent as the code on save; taken from data.get(0) for a new address or from column
     * 3 of the row when editing.
     */
    private String Id_Persona;
    /**
     * Id of the address being edited, parsed from column 0 of the row; it stays at the long
     * default of 0 when the form opens for a new address.
     */
    private long Id_direccion;
    private LogPersona LogPer;
    /**
     * Shared helper used for the database parameters of every query and for styling the button
     * panel.
     */
    Gutil format = new Gutil();
    int op_inidir;
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblIdRuta;
    private javax.swing.JLabel lblIdUbigeo;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtDireccion;
    private javax.swing.JTextField txtIdRuta;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtReferencias;
    private javax.swing.JTextField txtRuta;
    private javax.swing.JTextField txtUbigeo;
    // End of variables declaration                   

    /**
     * Creates new form frmNewDireccion
     */
    public frmNewDireccion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        desplazamientos();
    }

    /**
     * Formulario de registro de una nueva dirección de la persona indicada en
     * el primer elemento de data.
     */
    public frmNewDireccion(java.awt.Frame parent, boolean modal, ArrayList data) {
        // The titles are chosen before initComponents because the hint fields are built from them
        // there.
        super(parent, modal);
        if (cliente_proveedor) {
            this.cliente_proveedor = true;
            TituloDireccion = "Direccion del cliente..!!";
            TituloReferencia = "Referencias del cliente de como llegar a la direccion proporcionada";
        } else {
            this.cliente_proveedor = false;
            TituloDireccion = "Direccion del Proveedor..!!";
            TituloReferencia = "Referencias del Prooveedor de como llegar a la direccion proporcionada";
        }
        initComponents();
        desplazamientos();
        // The same grey one-pixel border is drawn around the whole dialog and around the field
        // panel.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        op = 1;
        // Only the first element of data is used, as the id of the person the new address belongs
        // to.
        this.Id_Persona = data.get(0).toString();

    }

    /**
     * Formulario de edición de la dirección de la fila indicada de la tabla
     * de direcciones.
     */
    public frmNewDireccion(java.awt.Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal);
        if (cliente_proveedor) {
            this.cliente_proveedor = true;
            TituloDireccion = "Direccion del cliente..!!";
            TituloReferencia = "Referencias del cliente de como llegar a la direccion proporcionada";
        } else {
            this.cliente_proveedor = false;
            TituloDireccion = "Direccion del Proveedor..!!";
            TituloReferencia = "Referencias del Prooveedor de como llegar a la direccion proporcionada";
        }
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        desplazamientos();
        op = 2;
        // Editar runs after initComponents so the text fields it fills already exist.
        Editar(row, data);

    }

    /**
     * Copies one row of the address table into the form. Columns used: 0 address id, 1 address, 2
     * route id, 3 person id, 4 reference, 8 ubigeo name, 9 route name, 10 ubigeo id. Any null cell
     * makes toString throw, and a non-numeric column 0 makes Long.valueOf throw
     * NumberFormatException.
     */
    private void Editar(int row, ListTableModel data) {
        Id_Persona = data.getValueAt(row, 3).toString();
        txtDireccion.setText(data.getValueAt(row, 1).toString());        
        txtIdUbigeo.setText(data.getValueAt(row, 10).toString());        
        txtUbigeo.setText(data.getValueAt(row, 8).toString());        
        txtIdRuta.setText(data.getValueAt(row, 2).toString());
        txtRuta.setText(data.getValueAt(row, 9).toString());
        txtReferencias.setText(data.getValueAt(row, 4).toString());
        Id_direccion = Long.valueOf(data.getValueAt(row, 0).toString());

    }

    /**
     * Styles the button panel, then sends every key press in the field panel to Teclas. Each
     * component of pnlCab gets the listener, labels and the button included, and Teclas picks the
     * action from the event source.
     */
    private void desplazamientos() {
        format.MetroButton(jPanel2);
        Component[] componentes = pnlCab.getComponents();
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
     * Enter or Down moves focus forward through address, ubigeo id, route id and reference; Up
     * moves it back. The read-only name fields are skipped. On txtIdUbigeo and txtIdRuta, Enter
     * also fires their own key listeners, so the lookup starts and focus moves on in the same key
     * press.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDireccion) {
                txtIdUbigeo.requestFocus();
            }
            if (evt.getSource() == txtIdUbigeo) {
                txtIdRuta.requestFocus();
            }
            if (evt.getSource() == txtIdRuta) {
                txtReferencias.requestFocus();
            }

        }
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
            if (evt.getSource() == txtIdUbigeo) {
                txtDireccion.requestFocus();
            }
            if (evt.getSource() == txtIdRuta) {
                txtIdUbigeo.requestFocus();
            }

            if (evt.getSource() == txtReferencias) {
                txtIdRuta.requestFocus();
            }
        }

    }

    /**
     * Looks up a ubigeo in the background. With op_ini 1 the condition matches ID_UBIGEO exactly;
     * with any other value it matches the district name while ignoring case and outer spaces.
     * Single quotes in the input are doubled before it goes into the SQL string, so a value of O'X
     * becomes O''X.
     */
    private void CargaUbigeo(final String condicion, final int op_ini) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            private ListTableModel tblUbigeo;

            // Consulta ubigeo
            @Override
            protected ListTableModel doInBackground() {
                // IdS and LogC are fields of the dialog, so the worker replaces the shared
                // instances rather than keeping its own.
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                if (op_ini == 1) {
                    IdS.setCondicion("where ID_UBIGEO = '" + condicion.replace("'", "''") + "'");
                } else {
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim('" + condicion.replace("'", "''") + "')) ");
                }
                tblUbigeo = LogC.v_ubigeo(IdS);
                return tblUbigeo;
            }

            // done() runs on the event thread after doInBackground returns, so the Swing fields
            // can be updated here.
            @Override
            protected void done() {
                // An empty result opens the picker so the user can choose a ubigeo by hand.
                if (tblUbigeo.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    // Column 4 of the first row supplies the name. Only when the search was by
                    // district name (op_ini 2) are the id and the route taken from that row too,
                    // because a search by id already has its id in the field.
                    txtUbigeo.setText(tblUbigeo.getValueAt(0, 4).toString());

                    if (op_ini == 2) {
                        txtIdUbigeo.setText(tblUbigeo.getValueAt(0, 0).toString());
                        getSector(tblUbigeo.getValueAt(0, 0).toString());
                    }
                }
            }
        };
        work.execute();
    }

    /**
     * The listing dialog is modal, so setVisible blocks until it closes; its public idUbigeo and
     * Ubigeo fields are then copied into the form as they stand, even when the user closed it
     * without choosing.
     */
    private void seleccionarUbigeo() {
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);
    }

    /**
     * Opens the sector listing filtered by the ubigeo id now in the form. After the modal dialog
     * closes, its IdSector and ZonaSector are copied into the route fields.
     */
    private void seleccionarSector() {
        frmListadoZonaSector v = new frmListadoZonaSector(null, true, txtIdUbigeo.getText());
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdRuta.setText(String.valueOf(v.IdSector));
        txtRuta.setText(v.ZonaSector);
    }

    /**
     * Looks up the route typed in txtIdRuta. Non-digit characters are stripped before the number
     * goes into the condition, so "12a3" queries id_sector = 123.
     */
    private void CargaZonaSector() {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_sector = " + txtIdRuta.getText().replaceAll("[^0-9]", ""));

                tblZona = LogS.v_zona_sector(IdS);
                return tblZona;
            }

            @Override
            protected void done() {
                // No matching sector opens the sector picker. Otherwise the name comes from column
                // 4, and in edit mode column 3 replaces the ubigeo id, then an exact-id ubigeo
                // lookup refreshes the ubigeo name so the two stay consistent.
                if (tblZona.getRowCount() == 0) {
                    seleccionarSector();
                } else {
                    txtRuta.setText(tblZona.getValueAt(0, 4).toString());
                    if (op == 2) {
                        txtIdUbigeo.setText(tblZona.getValueAt(0, 3).toString());
                        CargaUbigeo(txtIdUbigeo.getText(), 1);
                    }
                }
            }
        };
        work.execute();
    }

    /**
     * Given a district id, loads its sectors and puts the first one into the route fields; id from
     * column 0, name from column 2. With no sectors the route fields keep their old values and no
     * picker opens.
     */
    private void getSector(final String condicion) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {

            ListTableModel tblSector;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_distrito = '" + condicion.replace("'", "''") + "'");
                tblSector = LogS.v_zona_sector(IdS);
                return tblSector;
            }

            @Override
            protected void done() {
                if (tblSector.getRowCount() > 0) {
                    txtIdRuta.setText(tblSector.getValueAt(0, 0).toString());
                    txtRuta.setText(tblSector.getValueAt(0, 2).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * Builds the address record from the form and saves it in one call. Integer.valueOf throws
     * NumberFormatException on a route id that is not a plain integer, since validateForm only
     * checks that it is not blank. Id_direccion goes along in both modes, so a new address sends
     * 0.
     */
    private void Grabar() {

        IdPer = new IdPersona();
        LogPer = new LogPersona(format.paramsDatabase());
        IdPer.setOp(op);
        IdPer.setDireccion(txtDireccion.getText());//...!!!Direccion
        IdPer.setId_sector(Integer.valueOf(txtIdRuta.getText()));//...!!!idsector
        IdPer.setCodigo(Id_Persona);//...!!!idpersona
        IdPer.setReferencia(txtReferencias.getText());//...!!!Referencia
        // 01 is an octal literal whose value is 1.
        IdPer.setIdEstado(01);
        IdPer.setIddireccion(Id_direccion);
        Object[] obj = LogPer.GrabarDireccion(IdPer);

        // A first element equal to "Ok", ignoring case, means success; any other result shows the
        // whole returned array in an error dialog.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
        } else {
            JOptionPane.showMessageDialog(this, obj, "", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Checks address, ubigeo id and route id in that order and warns only about the first one that
     * is blank. References and the two name fields are not required.
     */
    private boolean validateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank((txtDireccion.getText()))) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la dirección del cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
        } else if (!Gutil.isNotBlank((txtIdUbigeo.getText()))) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione el ubigeo", "Aviso", JOptionPane.WARNING_MESSAGE);
        } else if (!Gutil.isNotBlank((txtIdRuta.getText()))) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Seleccione la ruta o sector a la que pertece la dirección", "Aviso", JOptionPane.WARNING_MESSAGE);

        }

        return res;
    }

    private void OpGrabar() {
        if (validateForm()) {
            Grabar();
        }
    }

    /**
     * Clears the panel's text fields and puts the form back in new-address mode. Id_Persona and
     * Id_direccion keep their values.
     */
    private void Limpiar() {
        op = 1;
        Gutil.limpiartxt(pnlCab);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        // Both name fields are read-only (set further down) and change only through lookups or
        // pickers; their hints point the user to F1 in the id fields.
        txtUbigeo = new JTextFieldHint(new javax.swing.JTextField(), "", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        txtIdUbigeo = new JTextFieldHint(new javax.swing.JTextField(), "", "Id ubigeo");
        txtDireccion = new JTextFieldHint(new javax.swing.JTextField(), "", TituloDireccion);
        txtReferencias = new JTextFieldHint(new javax.swing.JTextField(), "", TituloReferencia);
        jLabel12 = new javax.swing.JLabel();
        txtIdRuta = new JTextFieldHint(new javax.swing.JTextField(), "", "Id Ruta");
        txtRuta = new JTextFieldHint(new javax.swing.JTextField(), "", "Para seleccionar la ruta/sector precione la tecla F1 en Id ruta>>..!!");
        jButton7 = new javax.swing.JButton();
        lblIdUbigeo = new javax.swing.JLabel();
        lblIdRuta = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(550, 200));

        // Null layouts here and on the button panel mean every component is placed by the
        // setBounds call after it.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Dirección :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 10, 80, 26);

        txtUbigeo.setEditable(false);
        pnlCab.add(txtUbigeo);
        txtUbigeo.setBounds(160, 35, 370, 23);

        // Key presses start the ubigeo lookup; typed keys are filtered to digits.
        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(90, 35, 60, 23);

        txtDireccion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDireccionFocusLost(evt);
            }
        });
        txtDireccion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDireccionKeyReleased(evt);
            }
        });
        pnlCab.add(txtDireccion);
        txtDireccion.setBounds(90, 10, 440, 23);

        txtReferencias.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtReferenciasFocusLost(evt);
            }
        });
        txtReferencias.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtReferenciasKeyReleased(evt);
            }
        });
        pnlCab.add(txtReferencias);
        txtReferencias.setBounds(90, 85, 440, 23);

        jLabel12.setForeground(new java.awt.Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Ruta/Sector :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(0, 60, 80, 23);

        txtIdRuta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdRutaKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdRutaKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdRuta);
        txtIdRuta.setBounds(90, 60, 60, 23);

        txtRuta.setEditable(false);
        pnlCab.add(txtRuta);
        txtRuta.setBounds(160, 60, 330, 23);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Create.png"))); // NOI18N
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        pnlCab.add(jButton7);
        jButton7.setBounds(490, 60, 40, 23);

        // The two red labels sit between the id and name fields and get no text here.
        lblIdUbigeo.setForeground(new java.awt.Color(255, 0, 51));
        pnlCab.add(lblIdUbigeo);
        lblIdUbigeo.setBounds(150, 40, 10, 20);

        lblIdRuta.setForeground(new java.awt.Color(255, 0, 51));
        pnlCab.add(lblIdRuta);
        lblIdRuta.setBounds(150, 60, 10, 23);

        jLabel1.setForeground(new java.awt.Color(83, 83, 98));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Ubigeo :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(14, 35, 70, 23);

        jLabel2.setForeground(new java.awt.Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Referencias :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(4, 85, 80, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel2.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel2.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        // pack sizes the dialog from the preferred size of 550 by 200 set above.
        pack();
    }// </editor-fold>                        

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        Limpiar();
    }

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides the dialog rather than disposing it, which returns control to the code that showed
        // it as modal. Escape, bound in createRootPane, does the same.
        this.setVisible(false);
    }

    /**
     * With text present, Enter or F1 runs an exact-id lookup; on an empty field it opens the
     * ubigeo picker.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {                                       
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText(), 1);
            } else {
                seleccionarUbigeo();
            }
        }
    }                                      

    /**
     * Accepts only the characters '0' to '9' (codes 48 to 57) and stops typing once the field
     * holds 6 characters. At length 6 every typed key is consumed before its code is checked.
     */
    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {                                     
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }                                    

    /**
     * Address text is stored in upper case once the field loses focus; an empty field is left as
     * is.
     */
    private void txtDireccionFocusLost(java.awt.event.FocusEvent evt) {                                       
        if (txtDireccion.getText().length() >= 1) {
            txtDireccion.setText(txtDireccion.getText().toUpperCase());
        }
    }                                      

    private void txtDireccionKeyReleased(java.awt.event.KeyEvent evt) {                                         
    }                                        

    /**
     * References are upper-cased on focus loss, the same way as the address.
     */
    private void txtReferenciasFocusLost(java.awt.event.FocusEvent evt) {                                         
        if (txtReferencias.getText().length() >= 1) {
            txtReferencias.setText(txtReferencias.getText().toUpperCase());
        }
    }                                        

    private void txtReferenciasKeyReleased(java.awt.event.KeyEvent evt) {                                           
    }                                          

    /**
     * Same rule as the ubigeo id: Enter or F1 looks up the typed route, or opens the sector picker
     * when the field is empty.
     */
    private void txtIdRutaKeyPressed(java.awt.event.KeyEvent evt) {                                     
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
            if (txtIdRuta.getText().length() > 0) {
                CargaZonaSector();
            } else {
                seleccionarSector();
            }
        }
    }                                    

    /**
     * Digits only, up to 18 characters; the 18 characters are counted from the field's current
     * text before the key is added.
     */
    private void txtIdRutaKeyTyped(java.awt.event.KeyEvent evt) {                                   
        if (txtIdRuta.getText().length() == 18) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }                                  

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {                                         

    }                                        

    /**
     * Shows the dialog on its own for testing, with the Nimbus look and feel when it is installed.
     * Closing the window ends the program.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewDireccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewDireccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewDireccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewDireccion.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // This constructor sets neither a person id nor the titles, so the hint texts of
                // the address and reference fields are null.
                frmNewDireccion dialog = new frmNewDireccion(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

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
