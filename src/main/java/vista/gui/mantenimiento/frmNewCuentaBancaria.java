/*
 * Swing dialog that creates or edits a bank account record. It loads bank, currency and status
 * combo models, takes the account number and observations, lets the user pick a chart-of-accounts
 * entry with F1 and a concept by code or from a picker, and passes everything to
 * LogCuentaBancaria.Grabar. The create constructor leaves op at 1; the edit constructor sets op to
 * 2 and copies one table row into the fields. Saving runs Guardar, then validar, then grabar. On
 * success an edit hides the dialog and a create resets the form through Nuevo. Teclas and
 * root-pane key bindings handle keyboard navigation and shortcuts.
 */
package vista.gui.mantenimiento;

import Caja.LCuentaBancaria;

import Common.LBanco;
import Common.LEstado;
import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import sistema.IdSistema;

import sysgrif.ident.mantenimiento.IdCuentaBancaria;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogCuentaBancaria;

import util.Gutil;

import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;
import vista.gui.listados.frmListconceptos;

public class frmNewCuentaBancaria extends javax.swing.JDialog
{

    /**
     * Operation code passed to IdCuentaBancaria.setOp when saving. It is 1 in the create
     * constructor and after Nuevo, and 2 in the edit constructor. grabar also reads it to choose
     * between hiding the dialog and clearing the form after a successful save.
     */
    private int op = 1;

    private ListTableModel tblE;

    private ListTableModel tblEmp;

    private ComboBoxDataModel cboEmpresa;

    private int idestado;

    private int idempresa;

    private ComboBoxModel cboBanco;

    private ComboBoxModel cboMoneda;

    private ComboBoxModel cboEstado;

    /**
     * Built fresh on every grabar call, so values from an earlier save are never carried into the
     * next request.
     */
    private IdCuentaBancaria IdC;

    private LogCuentaBancaria LogC;

    /**
     * Chart-of-accounts id sent as id_plancuenta. It is null until the F1 search in
     * txtNroCuentaKeyPressed or Editar sets it, and Nuevo sets it back to null.
     */
    private Long ID_CUENTACONTABLE;

    Gutil format = new Gutil();

    /**
     * Primary key of the account being edited. It stays 0 for a new record, and Nuevo resets it to
     * 0 so the next save is sent as a new account.
     */
    private int ID_CUENTA = 0;

    /**
     * First element returned by LUsuario.Usuario(), taken in Init. Its id is stamped on each save,
     * so Init throws NoSuchElementException if that collection is empty.
     */
    private EUsuario ListUsuario;

    /**
     * Result of the concept lookup. The background half of Listarconcepto writes it and done()
     * reads it, so the two halves share it through this field rather than through the worker's
     * return value.
     */
    private ListTableModel tblConcep;

    private IdSistema IdS;

    /**
     * Concept id that grabar actually sends. Typing in txtIdconcepto does not change it. Only
     * Editar, the picker in SeleccionarConcepto, or a successful Listarconcepto lookup sets it,
     * and Nuevo clears it to null.
     */
    private String Id_Concepto;

    /**
     * Create-mode constructor. initComponents must run before Init, because Init installs models
     * on combo boxes and attaches listeners to components that initComponents creates.
     */
    public frmNewCuentaBancaria(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();

        getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(
                                1, 1, 1, 1, new java.awt.Color(153, 153, 153)));

        op = 1;

        Init();
    }

    /**
     * Edit-mode constructor. Init has to run before Editar because Editar selects values in
     * cboBanco, cboMoneda and cboEstado, which are null until Init assigns them.
     */
    public frmNewCuentaBancaria(java.awt.Frame parent, boolean modal, int row, ListTableModel data)
    {
        super(parent, modal);
        initComponents();

        getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(
                                1, 1, 1, 1, new java.awt.Color(153, 153, 153)));

        op = 2;

        Init();

        Editar(row, data);
    }

    /**
     * Copies one row of the caller's table into the form by fixed column index. Column 0 is the
     * account id, 2 the bank account number, 4 and 11 the chart account code and name, 7/8/9 the
     * currency/status/bank ids, 10 the chart account id, and 12/13 the concept name and id. Every
     * used cell must be non-null, and columns 0, 7, 8, 9 and 10 must hold numeric text, or
     * toString/valueOf throws.
     */
    private void Editar(int row, ListTableModel data)
    {
        ID_CUENTA = Integer.valueOf(data.getValueAt(row, 0).toString());
        ID_CUENTACONTABLE = Long.valueOf(data.getValueAt(row, 10).toString());
        txtNrocuentabancaria.setText(data.getValueAt(row, 2).toString());
        txtNroCuenta.setText(data.getValueAt(row, 4).toString());
        txtNombreCuenta.setText(data.getValueAt(row, 11).toString());
        cboBanco.setSelectedValue(Integer.valueOf(data.getValueAt(row, 9).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 7).toString()));
        cboEstado.setSelectedValue(Integer.valueOf(data.getValueAt(row, 8).toString()));
        // Sets both the sent id and the visible code, so saving without touching the concept keeps
        // the existing one.
        Id_Concepto = data.getValueAt(row, 13).toString();
        txtIdconcepto.setText(data.getValueAt(row, 13).toString());
        txtConcepto.setText(data.getValueAt(row, 12).toString());
    }

    /**
     * Attaches the Teclas handler to every direct child of pnlCab. Components in pnlBotones, such
     * as btnGrabar, get no such listener.
     */
    private void Desplazamientos()
    {
        java.awt.Component componentes[] = pnlCab.getComponents();
        for(java.awt.Component componente : componentes)
        {
            componente.addKeyListener(new java.awt.event.KeyAdapter()
            {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt)
                {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Loads the three combo models from LBanco, LMoneda and LEstado. Each replaces the placeholder
     * items that initComponents installed. The models are kept in fields because grabar reads the
     * selected ids from them, not from the JComboBox.
     */
    private void Init()
    {
        ListUsuario = LUsuario.Usuario().iterator().next();

        cboBanco = LBanco.CboBanco();
        cmbBanco.setModel(cboBanco);

        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);

        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);

        Desplazamientos();

    }

    /**
     * Moves focus between fields on keyPressed. Enter or Down goes forward: number to currency to
     * name to concept code to observation, and Down from the observation wraps back to the
     * currency. Up walks the same chain backwards, ending at the bank combo. Enter or Right goes
     * from bank to number and from currency to btnGrabar. The blocks are independent ifs, so Enter
     * on cmbMoneda issues two focus requests, first for txtNombreCuenta and then for btnGrabar.
     */
    private void Teclas(java.awt.event.KeyEvent evt)
    {
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN)
        {
            if (evt.getSource() == txtNrocuentabancaria)
            {
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbMoneda)
            {
                txtNombreCuenta.requestFocus();
            }
            if (evt.getSource() == txtNombreCuenta)
            {
                txtIdconcepto.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto)
            {
                txtObservacion.requestFocus();
            }
            if (evt.getSource() == txtObservacion)
            {
                cmbMoneda.requestFocus();
            }
        }
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || evt.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT)
        {
            if (evt.getSource() == cmbBanco)
            {
                txtNrocuentabancaria.requestFocus();
            }

            if (evt.getSource() == cmbMoneda)
            {
                btnGrabar.requestFocus();
            }
        }

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP)
        {
            if (evt.getSource() == cmbMoneda)
            {
                txtNrocuentabancaria.requestFocus();
            }

            if (evt.getSource() == txtIdconcepto)
            {
                txtNombreCuenta.requestFocus();
            }

            if (evt.getSource() == txtObservacion)
            {
                txtIdconcepto.requestFocus();
            }

            if (evt.getSource() == txtNombreCuenta)
            {
                cmbMoneda.requestFocus();
            }

            if (evt.getSource() == txtNrocuentabancaria)
            {
                cmbBanco.requestFocus();
            }

        }

        // Left on the currency combo jumps straight to the observation field.
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT)
        {
            if (evt.getSource() == cmbMoneda)
            {
                txtObservacion.requestFocus();
            }
        }
    }

    /**
     * Fills an IdCuentaBancaria from the form and the session values from Gutil, then calls
     * LogCuentaBancaria.Grabar. The first element of the returned array decides the outcome: "Ok"
     * in any letter case means success. Store id and combo values go through Integer.valueOf, so a
     * non-numeric store id or a null combo selection throws before the request is sent.
     */
    private void grabar()
    {
        IdC = new IdCuentaBancaria();
        LogC = new LogCuentaBancaria(format.paramsDatabase());

        IdC.setOp(op);
        IdC.setId_usuario(ListUsuario.getId_usuario());
        IdC.setTabla("CAJA.TBL_CUENTABANCARIA");
        IdC.setID_CUENTA(ID_CUENTA);
        IdC.setNRO_CUENTA(txtNrocuentabancaria.getText());
        IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        IdC.setId_plancuenta(ID_CUENTACONTABLE);
        IdC.setId_estado(Integer.valueOf(cboEstado.getSelectedValue().toString()));
        IdC.setObservaciones(txtObservacion.getText());
        IdC.setId_banco(Integer.valueOf(cboBanco.getSelectedValue().toString()));
        IdC.setId_concepto(Id_Concepto);

        // Grabar returns an Object array. Only element 0 is tested. On failure the whole array is
        // handed to the message dialog.
        Object obj[] = LogC.Grabar(IdC);

        if (obj[0].toString().equalsIgnoreCase("Ok"))
        {
            javax.swing.JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");

            // In edit mode the dialog only hides after success. In create mode the form is cleared
            // for the next entry.
            if (op == 2)
            {
                setVisible(false);
            }
            else
            {
                Nuevo();
                txtNrocuentabancaria.requestFocus();
            }

            // After every successful save this calls LCuentaBancaria.LCuentaBancaria with the
            // store id, RUC and database parameters. It runs whichever branch above was taken.
            LCuentaBancaria.LCuentaBancaria(Integer.valueOf(format.getIdTienda()), format.getRuc(), format.paramsDatabase());
        }
        else
        {
            javax.swing.JOptionPane.showMessageDialog(this, obj);
        }
    }

    /**
     * Resets the form to create mode. It clears pnlCab's text fields through Gutil.limpiartxt,
     * forces op back to 1, and drops the edit key, chart account and concept ids. A dialog opened
     * for editing therefore inserts a new record on its next save after Nuevo.
     */
    private void Nuevo()
    {
        Gutil.limpiartxt(pnlCab);
        op = 1;
        ID_CUENTA = 0;
        ID_CUENTACONTABLE = null;
        Id_Concepto = null;
        // Selects status value 1 on the model, since clearing text fields does not touch combo
        // selections.
        cboEstado.setSelectedValue(1);
        cmbBanco.requestFocus();
    }

    /**
     * Save entry point shared by btnGrabar and the F5 binding. grabar only runs when validar
     * reports every required field filled.
     */
    private void Guardar()
    {
        if (validar())
        {
            grabar();
        }
        else
        {
            javax.swing.JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*)...!!!", "INFORMACIÓN DEL SISTEMA", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the concept list as a modal dialog, so execution waits here until the user closes it.
     * A non-empty f.data means a choice was made: index 0 holds the id and index 1 the name. An
     * empty list leaves the current concept untouched.
     */
    private void SeleccionarConcepto()
    {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.data.size() > 0)
        {
            Id_Concepto = f.data.get(0).toString();
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());
        }
    }

    /**
     * Looks up a concept by the typed code off the event thread, then fills the fields on the
     * event thread in done(). If no row matches, the picker opens instead, so an empty or unknown
     * code always falls back to manual selection. The id_concepto condition is built by string
     * concatenation; for example the code A'B produces " where id_concepto = 'A''B'".
     */
    private void Listarconcepto(final String id_concepto)
    {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker()
        {

            // Local LogCommon instance created per lookup. It shadows the dialog's LogC field, so
            // the account save logic is not replaced.
            private LogCommon LogC;

            @Override
            protected ListTableModel doInBackground()
            {
                // Also assigns the dialog-level IdS field from the worker thread.
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // escape quotes so the typed code stays inside the SQL literal
                IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") + "'");

                tblConcep = LogC.V_CONCEPTO(IdS);

                return tblConcep;
            }

            @Override
            protected void done()
            {
                // Runs on the event dispatch thread after doInBackground finishes. If
                // doInBackground threw, tblConcep still holds the previous lookup's table, or null
                // on the first call.
                if (tblConcep.getRowCount() > 0)
                {
                    Id_Concepto = tblConcep.getValueAt(0, 0).toString();
                    txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());
                }
                else
                {
                    SeleccionarConcepto();
                }
            }
        };

        work.execute();
    }

    /**
     * GUI builder code: every component in both panels is placed with a null layout and absolute
     * bounds, so moving or resizing a field means editing its setBounds call.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNrocuentabancaria = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        LblError2 = new javax.swing.JLabel();
        LblError1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtObservacion = new javax.swing.JTextField();
        txtNombreCuenta = new javax.swing.JTextField();
        LblError4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        LblError5 = new javax.swing.JLabel();
        cmbBanco = new javax.swing.JComboBox<>();
        txtNroCuenta = new javax.swing.JTextField();
        cmbEstado = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtNroCci = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing with the window button disposes the dialog. Escape, bound in createRootPane,
        // only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE SUCURSALES");
        setPreferredSize(new java.awt.Dimension(556, 340));

        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Codigo :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        txtCodigo.setEditable(false);
        pnlCab.add(txtCodigo);
        txtCodigo.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Numero de Cuenta ");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 60, 150, 22);

        txtNrocuentabancaria.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtNrocuentabancariaKeyTyped(evt);
            }
        });
        pnlCab.add(txtNrocuentabancaria);
        txtNrocuentabancaria.setBounds(166, 60, 370, 20);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Observación :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 176, 150, 23);

        // Placeholder items that Init replaces with the currency model.
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(166, 103, 120, 23);

        LblError2.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError2);
        LblError2.setBounds(540, 84, 10, 22);

        LblError1.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblError1);
        LblError1.setBounds(540, 60, 10, 22);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Moneda ");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 103, 150, 23);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Cuenta Contable :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 128, 150, 23);

        txtObservacion.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtObservacionKeyTyped(evt);
            }
        });
        pnlCab.add(txtObservacion);
        txtObservacion.setBounds(166, 176, 370, 23);

        txtNombreCuenta.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtNombreCuentaKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombreCuenta);
        txtNombreCuenta.setBounds(246, 128, 290, 23);

        LblError4.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError4);
        LblError4.setBounds(540, 108, 10, 22);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Banco :");
        jLabel6.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                jLabel6MouseClicked(evt);
            }
        });
        pnlCab.add(jLabel6);
        jLabel6.setBounds(0, 34, 150, 22);

        LblError5.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblError5);
        LblError5.setBounds(540, 34, 10, 22);

        cmbBanco.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        pnlCab.add(cmbBanco);
        cmbBanco.setBounds(166, 34, 370, 24);

        // The focus listener delegates to an empty handler. The F1 search lives in the keyPressed
        // handler.
        txtNroCuenta.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                txtNroCuentaFocusGained(evt);
            }
        });
        txtNroCuenta.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtNroCuentaKeyPressed(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtNroCuentaKeyTyped(evt);
            }
        });
        pnlCab.add(txtNroCuenta);
        txtNroCuenta.setBounds(166, 128, 80, 23);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(170, 210, 120, 23);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Concepto :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(0, 152, 150, 23);

        txtIdconcepto.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                txtIdconceptoFocusGained(evt);
            }
        });
        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtIdconceptoKeyPressed(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtIdconceptoKeyTyped(evt);
            }
        });
        pnlCab.add(txtIdconcepto);
        txtIdconcepto.setBounds(166, 152, 80, 23);

        txtConcepto.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtConceptoKeyTyped(evt);
            }
        });
        pnlCab.add(txtConcepto);
        txtConcepto.setBounds(246, 152, 290, 23);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Numero de Cuenta CCI ");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 82, 150, 22);

        txtNroCci.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                txtNroCciKeyTyped(evt);
            }
        });
        pnlCab.add(txtNroCci);
        txtNroCci.setBounds(166, 82, 370, 20);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Estado : ");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(60, 210, 100, 20);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // The preferred width is 800, wider than the dialog's preferred 556. Buttons are placed by
        // absolute bounds starting at x 0.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(220, 1, 110, 40);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 40);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/full_page.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 40);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnNuevoActionPerformed
    {//GEN-HEADEREND:event_btnNuevoActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnGrabarActionPerformed
    {//GEN-HEADEREND:event_btnGrabarActionPerformed
        Guardar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Checks the bank account number, chart account code and account name for non-empty text. It
     * sets a red "*" marker beside each empty one and clears the marker for filled ones. Every
     * check runs even after one fails, so all markers are refreshed in a single pass.
     * Whitespace-only text counts as filled, because isEmpty does not trim.
     */
    boolean validar()
    {
        boolean conforme = true;

        if (txtNrocuentabancaria.getText().isEmpty())
        {
            conforme = false;
            LblError1.setText("*");
        }
        else
        {
            LblError1.setText("");
        }
        if (txtNroCuenta.getText().isEmpty())
        {
            conforme = false;
            LblError2.setText("*");
        }
        else
        {
            LblError2.setText("");
        }

        if (txtNombreCuenta.getText().isEmpty())
        {
            conforme = false;
            LblError4.setText("*");
        }
        else
        {
            LblError4.setText("");
        }

        return conforme;
    }

    /**
     * Hides and then disposes the dialog, releasing its native resources, unlike the Escape
     * binding which only hides it.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSalirActionPerformed
    {//GEN-HEADEREND:event_btnSalirActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * keyTyped fires before the character is inserted, so consuming the event at exactly 50
     * characters blocks a 51st typed character. Text set through code, such as Editar, is not
     * limited by this.
     */
    private void txtNrocuentabancariaKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtNrocuentabancariaKeyTyped
    {//GEN-HEADEREND:event_txtNrocuentabancariaKeyTyped
        if (txtNrocuentabancaria.getText().length() == 50)
        {
            evt.consume();
        }
    }//GEN-LAST:event_txtNrocuentabancariaKeyTyped

    private void txtObservacionKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtObservacionKeyTyped
    {//GEN-HEADEREND:event_txtObservacionKeyTyped
        // Same typed-input cap, at 200 characters, for the observation field.
        if (txtObservacion.getText().length() == 200)
        {
            evt.consume();
        }
    }//GEN-LAST:event_txtObservacionKeyTyped

    private void txtNombreCuentaKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtNombreCuentaKeyTyped
    {//GEN-HEADEREND:event_txtNombreCuentaKeyTyped
        // Same typed-input cap, at 100 characters, for the account name.
        if (txtNombreCuenta.getText().length() == 100)
        {
            evt.consume();
        }
    }//GEN-LAST:event_txtNombreCuentaKeyTyped

    private void txtNroCuentaKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtNroCuentaKeyTyped
    {//GEN-HEADEREND:event_txtNroCuentaKeyTyped

    }//GEN-LAST:event_txtNroCuentaKeyTyped

    /**
     * F1 opens the modal chart-of-accounts search. Values are copied back only when its op equals
     * 1; otherwise the current chart account stays. IdPlan must parse as a long, and it becomes
     * the id_plancuenta sent on save.
     */
    private void txtNroCuentaKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtNroCuentaKeyPressed
    {//GEN-HEADEREND:event_txtNroCuentaKeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1)
        {
            frmSearchPCGE f = new frmSearchPCGE(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);

            if (f.op == 1)
            {
                ID_CUENTACONTABLE = Long.valueOf(f.IdPlan);
                txtNroCuenta.setText(f.Cuenta);
                txtNombreCuenta.setText(f.NombreCuenta);
            }
        }
    }//GEN-LAST:event_txtNroCuentaKeyPressed

    private void txtNroCuentaFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtNroCuentaFocusGained
    {//GEN-HEADEREND:event_txtNroCuentaFocusGained

    }//GEN-LAST:event_txtNroCuentaFocusGained

    private void txtIdconceptoFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtIdconceptoFocusGained
    {//GEN-HEADEREND:event_txtIdconceptoFocusGained

    }//GEN-LAST:event_txtIdconceptoFocusGained

    /**
     * F1 opens the concept picker directly. Enter runs the background lookup with the typed code.
     * Both branches of the length test pass the same text, so an empty code also goes to
     * Listarconcepto, finds no row and opens the picker.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtIdconceptoKeyPressed
    {//GEN-HEADEREND:event_txtIdconceptoKeyPressed

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1)
        {
            SeleccionarConcepto();
        }

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            if (txtIdconcepto.getText().length() <= 0)
            {
                Listarconcepto(txtIdconcepto.getText());
            }
            else
            {
                Listarconcepto(txtIdconcepto.getText());
            }
        }
    }//GEN-LAST:event_txtIdconceptoKeyPressed

    private void txtIdconceptoKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtIdconceptoKeyTyped
    {//GEN-HEADEREND:event_txtIdconceptoKeyTyped

    }//GEN-LAST:event_txtIdconceptoKeyTyped

    private void txtConceptoKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtConceptoKeyTyped
    {//GEN-HEADEREND:event_txtConceptoKeyTyped

    }//GEN-LAST:event_txtConceptoKeyTyped

    private void txtNroCciKeyTyped(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtNroCciKeyTyped
    {//GEN-HEADEREND:event_txtNroCciKeyTyped

    }//GEN-LAST:event_txtNroCciKeyTyped

    /**
     * A double click on the Banco label calls LBanco.LBanco with the company id and database
     * parameters. cboBanco is not reloaded here.
     */
    private void jLabel6MouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_jLabel6MouseClicked
    {//GEN-HEADEREND:event_jLabel6MouseClicked
        if (evt.getClickCount() == 2)
            LBanco.LBanco(Integer.valueOf(format.getIdEmpresa()), format.paramsDatabase());
    }//GEN-LAST:event_jLabel6MouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try
        {
            // Uses Nimbus only if it is installed. Otherwise the default look and feel remains and
            // nothing is logged.
            for(javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            java.util.logging.Logger.getLogger(frmNewCuentaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(frmNewCuentaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(frmNewCuentaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(frmNewCuentaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Standalone launch uses a throwaway parent frame, and closing the dialog ends the
                // JVM.
                frmNewCuentaBancaria dialog = new frmNewCuentaBancaria(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * JDialog builds its root pane through this override, so these bindings are present from
     * construction. WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 fire whichever child has focus.
     * The keystrokes have no modifiers, so Shift+F5 and similar combinations are not caught.
     */
    @Override
    protected javax.swing.JRootPane createRootPane()
    {
        java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent)
            {
                // Escape only hides the dialog, leaving it undisposed, so a caller holding the
                // reference can still show it again.
                setVisible(false);
            }
        };

        java.awt.event.ActionListener F5 = new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent)
            {
                Guardar();
            }
        };

        java.awt.event.ActionListener F2 = new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent actionEvent)
            {
                Nuevo();
            }
        };

        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        javax.swing.KeyStroke stroke_F5 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0);
        javax.swing.KeyStroke stroke_F2 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0);

        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel LblError1;

    /**
     * Receives the "*" marker in validar when the chart account code field is empty.
     */
    private javax.swing.JLabel LblError2;

    /**
     * Receives the "*" marker in validar when the account name is empty.
     */
    private javax.swing.JLabel LblError4;

    private javax.swing.JLabel LblError5;

    private javax.swing.JButton btnGrabar;

    private javax.swing.JButton btnNuevo;

    private javax.swing.JButton btnSalir;

    /**
     * Holds the bank model from Init. Editar and grabar go through cboBanco rather than this
     * component.
     */
    private javax.swing.JComboBox cmbBanco;

    private javax.swing.JComboBox cmbEstado;

    private javax.swing.JComboBox cmbMoneda;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JLabel jLabel3;

    private javax.swing.JLabel jLabel4;

    private javax.swing.JLabel jLabel5;

    private javax.swing.JLabel jLabel6;

    private javax.swing.JLabel jLabel7;

    private javax.swing.JLabel jLabel8;

    private javax.swing.JLabel jLabel9;

    private javax.swing.JPanel pnlBotones;

    private javax.swing.JPanel pnlCab;

    private javax.swing.JTextField txtCodigo;

    private javax.swing.JTextField txtConcepto;

    /**
     * Editable concept code. Its text becomes the sent id only through Enter, F1 or Editar.
     */
    private javax.swing.JTextField txtIdconcepto;

    private javax.swing.JTextField txtNombreCuenta;

    private javax.swing.JTextField txtNroCci;

    /**
     * Shows the chart account code. It is filled by the F1 search or Editar, and validar requires
     * it to be non-empty.
     */
    private javax.swing.JTextField txtNroCuenta;

    private javax.swing.JTextField txtNrocuentabancaria;

    private javax.swing.JTextField txtObservacion;
    // End of variables declaration//GEN-END:variables
}
