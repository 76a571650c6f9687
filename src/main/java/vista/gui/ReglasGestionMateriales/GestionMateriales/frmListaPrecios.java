/*
 * Shows a two-tab internal frame for creating and editing price lists: the first tab holds the
 * entry form and the second a grid of existing lists. The constructor fills the currency, status
 * and branch combo models, builds the grid header and starts a background load. That load keeps
 * its result in tblLista and copies it row by row into the grid model. Clicking the edit column of
 * a grid row, after a yes answer, copies that row from tblLista into the form and switches the
 * save mode to update. Saving packs the form into an EListaPrecios and passes it to
 * LListaPrecios.Grabar; on an "Ok" reply it clears the form and reloads the grid.
 */
package vista.gui.ReglasGestionMateriales.GestionMateriales;

import Common.LEstado;
import Common.LMoneda;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.EListaPrecios;
import sysgrif.logic.mantenimiento.LListaPrecios;

import util.Gutil;

/**
 * Methods share their state through fields: op and ID_LISTA decide how Grabar saves, and tblLista
 * keeps the full loaded rows, including columns the grid never shows, which Editar reads by row
 * index.
 */
public class frmListaPrecios extends javax.swing.JInternalFrame {

    /**
     * Combo models for the three selectors hold ids as selected values: Editar selects by integer
     * ids taken from tblLista, and Grabar parses getSelectedValue() back into an int.
     */
    private ComboBoxModel cboMoneda;
    private ComboBoxModel cboEstado;
    private ComboBoxModel cboSucursal;

    /*
     * VARIABLES
     */
    private int op = 1;
    /**
     * Id of the list loaded by Editar, sent by Grabar together with op, which starts at 1, is set
     * to 2 by Editar and goes back to 1 in Limpiar; Limpiar does not reset this id, so it keeps
     * the last edited value, or 0 before any edit.
     */
    private int ID_LISTA;

    /**
     * Entity and logic objects created afresh on each Grabar call.
     */
    private EListaPrecios EPr;
    private LListaPrecios LPr;

    /**
     * Grid model, built by Cabecera and refilled by Listar's done(); its rows follow tblLista's
     * order, which Editar relies on.
     */
    private ModelClass Model;
    /**
     * Gutil instance supplying database parameters, the company name and id, and table styling.
     */
    Gutil format = new Gutil();
    /**
     * First element of LUsuario.Usuario(); iterator().next() on an empty result throws
     * NoSuchElementException under the Iterator contract, which aborts the constructor.
     */
    private final EUsuario ListUsuario;

    /**
     * Written by the background load: IdE carries the company id filter, LogLp runs the query, and
     * tblLista holds the result that done() copies into Model and Editar later reads by row.
     */
    private EListaPrecios IdE;
    private LListaPrecios LogLp;
    private ListTableModel tblLista;

    /**
     * Order matters here: InitTables needs the components from initComponents, and Cabecera must
     * set the grid model before the column-0 renderer goes in, because JTable.setModel rebuilds
     * the columns and would drop that renderer. Listar only starts the load, so the grid fills
     * later on the event thread.
     */
    public frmListaPrecios() {
        initComponents();
        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        InitTables();
        Cabecera();
        Listar();
        format.MetroTableUI(tblGrid, jScrollPane1);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ListUsuario = LUsuario.Usuario().iterator().next();
        txtEmpresa.setText(format.getEmpresa());

        // Column 0 shows an edit icon beside the "Editar" text that Listar puts in every row.
        DefaultTableCellRenderer detalle = new DefaultTableCellRenderer();
        detalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/edicion.png")));
        tblGrid.getColumnModel().getColumn(0).setCellRenderer(detalle);

        // Switches to a hand cursor only while the pointer is over column 0, marking it as the
        // clickable edit cell.
        MouseMotionAdapter Detalle = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 0) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(Detalle);
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                // Only clicks in column 0 start an edit. The row comes from the selection, which
                // the same click has already set by mouse press, and is used as an index into
                // tblLista; this works because done() adds grid rows in tblLista's order.
                if (tblGrid.columnAtPoint(p) == 0) {
                    //Aquí van las acciones que deseas realizar al hacer click en la celda
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                            "<HTML>¿Está seguro que desea editar la lista de precios seleccionado?\n confirmación requerida");
                    // showConfirmDialog without an option type offers yes, no and cancel, and only
                    // yes loads the row.
                    if (op_g == JOptionPane.YES_OPTION) {
                        int row = tblGrid.getSelectedRow();
                        Editar(row);
                    }
                }
            }
        });
    }

    /**
     * Loads one tblLista row into the form and sets op to 2. The indexes are tblLista's own, not
     * the grid's, which is shifted by one for the "Editar" column: name is tblLista column 3 but
     * grid column 4. Columns 13 (date), 15 (branch id) and 16 (currency id) are read here although
     * the grid does not show them.
     */
    private void Editar(int row) {
        op = 2;
        ID_LISTA = Integer.valueOf(tblLista.getValueAt(row, 0).toString());
        txtEmpresa.setText(tblLista.getValueAt(row, 1).toString());
        cboSucursal.setSelectedValue(Integer.valueOf(tblLista.getValueAt(row, 15).toString()));
        txtNombre.setText(tblLista.getValueAt(row, 3).toString());
        txtDescripcion.setText(tblLista.getValueAt(row, 4).toString());
        txtPrecicionPrecio.setText(tblLista.getValueAt(row, 8).toString());

        cboEstado.setSelectedValue(Integer.valueOf(tblLista.getValueAt(row, 14).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(tblLista.getValueAt(row, 16).toString()));
        // Boolean.valueOf(String) gives true only for "true" in any letter case, so any other text
        // in these columns leaves the box unticked.
        chkIncImpuesto.setSelected(Boolean.valueOf(tblLista.getValueAt(row, 10).toString()));
        chkPredeterminado.setSelected(Boolean.valueOf(tblLista.getValueAt(row, 6).toString()));
        chkListaPrecios.setSelected(Boolean.valueOf(tblLista.getValueAt(row, 9).toString()));
        chkPrecioLimitForzado.setSelected(Boolean.valueOf(tblLista.getValueAt(row, 11).toString()));
        chkNetPrice.setSelected(Boolean.valueOf(tblLista.getValueAt(row, 12).toString()));

        // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
        // IllegalArgumentException for anything else.
        txtFecha.setDate(Timestamp.valueOf(tblLista.getValueAt(row, 13).toString()));

        // Switches back to the form tab so the loaded values are visible.
        jTabbedPane1.setSelectedIndex(0);

    }

    /**
     * Builds the 15-column grid model: column 0 is the edit cell, and columns 1 to 14 take
     * tblLista columns 0 to 12 and then 14, in the order Listar adds them. Column 14 ("IdEstado")
     * is passed to Gutil.setOcultarColumnasJTable, and its index goes to the RenderTelefono set as
     * default renderer; widths are set for columns 0 to 13 only.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Editar");
        Model.addColumn("Id");
        Model.addColumn("Empresa");
        Model.addColumn("Sucursal");
        Model.addColumn("Nombre");
        Model.addColumn("Descripción");
        Model.addColumn("Estado");
        Model.addColumn("Predeterminado");
        Model.addColumn("Moneda");
        Model.addColumn("Precisión Precio");
        Model.addColumn("Lista de Precio de Venta");
        Model.addColumn("Impuesto Incluido en el Precio");
        Model.addColumn("Precio Limite Forzado");
        Model.addColumn("Net Price");
        Model.addColumn("IdEstado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(13).setPreferredWidth(150);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{14});

        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(14));

    }

    /**
     * Loads the price lists for the current company off the event thread: doInBackground stores
     * its result in the tblLista field, and done() runs on the event thread, so Model is changed
     * only there.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdE = new EListaPrecios();
                LogLp = new LListaPrecios(format.paramsDatabase());

                // Only the company id from Gutil is set on the request entity; getIdEmpresa's text
                // must parse as an int, or Integer.valueOf throws.
                IdE.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
                tblLista = LogLp.fn_productosGuiaRem(IdE);

                return tblLista;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps a reload after a save from appending duplicate rows.
                Model.removeAllRows();
                for (int i = 0; i < tblLista.getRowCount(); i++) {
                    // Source column 13 is skipped: a 17-column tblLista row becomes 15 grid cells,
                    // "Editar", columns 0 to 12, then column 14.
                    Model.addRow(new Object[]{
                        "Editar",
                        tblLista.getValueAt(i, 0),
                        tblLista.getValueAt(i, 1),
                        tblLista.getValueAt(i, 2),
                        tblLista.getValueAt(i, 3),
                        tblLista.getValueAt(i, 4),
                        tblLista.getValueAt(i, 5),
                        tblLista.getValueAt(i, 6),
                        tblLista.getValueAt(i, 7),
                        tblLista.getValueAt(i, 8),
                        tblLista.getValueAt(i, 9),
                        tblLista.getValueAt(i, 10),
                        tblLista.getValueAt(i, 11),
                        tblLista.getValueAt(i, 12),
                        tblLista.getValueAt(i, 14)
                    });
                }
            }
        };
        worker.execute();
    }

    /**
     * Replaces the placeholder "Item" models from initComponents with the id-backed models kept in
     * the cbo fields, through which Editar and Grabar set and read ids.
     */
    private void InitTables() {
        cboMoneda = LMoneda.CboMoneda();
        cboEstado = LEstado.CboEstado();

        cboSucursal = LSucursal.cboSucursal();

        cmbMoneda.setModel(cboMoneda);
        cmbEstado.setModel(cboEstado);
        cmbSucursal.setModel(cboSucursal);
    }

    /**
     * Saves the form through LListaPrecios. A precision text that is empty or not a number makes
     * the BigDecimal constructor throw NumberFormatException before anything is sent;
     * btnAceptarActionPerformed logs it and shows an error.
     */
    private void Grabar() throws Exception {
        EPr = new EListaPrecios();
        LPr = new LListaPrecios(format.paramsDatabase());
        // op and ID_LISTA travel together; with op 1 the id still holds whatever Editar last
        // loaded.
        EPr.setOp(op);
        EPr.setId_listaprecio(ID_LISTA);
        EPr.setFecha(new DateTime(txtFecha.getDate()).getDate());
        EPr.setDescripcion(txtDescripcion.getText());
        // Combo selections become int ids again through their text form; a selection whose text is
        // not an integer throws NumberFormatException.
        EPr.setId_estado(Integer.parseInt(cboEstado.getSelectedValue().toString()));
        EPr.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
        EPr.setPredeterminado(chkPredeterminado.isSelected());
        EPr.setNombre(txtNombre.getText());
        // Example: "2.00" gives a BigDecimal of value 2.00 with scale 2, while "2,5" throws before
        // LPr.Grabar is reached.
        EPr.setPrecision_precio(new BigDecimal(txtPrecicionPrecio.getText()));
        EPr.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
        EPr.setPrecio_incluye_impuesto(chkIncImpuesto.isSelected());
        EPr.setPrecio_lista(chkListaPrecios.isSelected());
        EPr.setPrecio_limit_forzado(chkPrecioLimitForzado.isSelected());
        EPr.setNet_price(chkNetPrice.isSelected());
        Object obj[] = LPr.Grabar(EPr);
        // Success is only the exact string "Ok" in the first element. Limpiar runs before Listar,
        // so the form is reset and then the grid reloads with the saved list.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso Efectuado con exito");
            Limpiar();
            Listar();
        } else {
            // Passing the whole array as the message makes JOptionPane show each element on its
            // own line, so any detail returned after the status appears too.
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the form to insert mode. Gutil.limpiartxt runs first and the precision and company
     * fields are set after it, so those defaults must stay after that call. The status, currency
     * and branch combos and the date keep their last values, and ID_LISTA is not reset.
     */
    private void Limpiar() {

        op = 1;
        Gutil.limpiartxt(pnlCab);
        // Default precision after a reset is "2.00", while the field starts as "0" from
        // initComponents.
        txtPrecicionPrecio.setText("2.00");
        txtEmpresa.setText(format.getEmpresa());
        txtNombre.requestFocus();
        chkPredeterminado.setSelected(false);
        chkListaPrecios.setSelected(false);
        chkNetPrice.setSelected(false);
        chkPrecioLimitForzado.setSelected(false);
        chkIncImpuesto.setSelected(false);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        txtEmpresa = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cmbSucursal = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtDescripcion = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbEstado = new javax.swing.JComboBox<>();
        chkIncImpuesto = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        txtPrecicionPrecio = new javax.swing.JTextField();
        chkPredeterminado = new javax.swing.JCheckBox();
        chkPrecioLimitForzado = new javax.swing.JCheckBox();
        chkListaPrecios = new javax.swing.JCheckBox();
        chkNetPrice = new javax.swing.JCheckBox();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setClosable(true);
        setTitle("Gestión de Lista de precios");
        setPreferredSize(new java.awt.Dimension(850, 382));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Null layout: every control is placed with setBounds, so moving or resizing a field means
        // changing its coordinates by hand.
        pnlCab.setLayout(null);

        jLabel8.setForeground(new java.awt.Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Nombre :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 40, 80, 26);

        txtEmpresa.setEditable(false);
        pnlCab.add(txtEmpresa);
        txtEmpresa.setBounds(90, 10, 240, 23);

        txtNombre.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNombreFocusLost(evt);
            }
        });
        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNombreKeyReleased(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(90, 40, 620, 23);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Sucursal :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(410, 10, 70, 23);

        // Placeholder model, as for the status and currency combos below; InitTables replaces all
        // three after initComponents returns.
        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbSucursal);
        cmbSucursal.setBounds(490, 10, 220, 23);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Empresa :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(10, 10, 70, 23);

        jLabel9.setForeground(new java.awt.Color(83, 83, 98));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Descripción :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 70, 80, 26);

        txtDescripcion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescripcionFocusLost(evt);
            }
        });
        txtDescripcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtDescripcionKeyReleased(evt);
            }
        });
        pnlCab.add(txtDescripcion);
        txtDescripcion.setBounds(90, 70, 620, 23);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Estado :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(10, 100, 70, 26);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbEstado);
        cmbEstado.setBounds(90, 100, 150, 26);

        chkIncImpuesto.setText("Impuesto Incluido en el precio");
        pnlCab.add(chkIncImpuesto);
        chkIncImpuesto.setBounds(530, 100, 170, 23);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Moneda :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(10, 133, 70, 26);

        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(90, 133, 150, 26);

        jLabel7.setForeground(new java.awt.Color(83, 83, 98));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Presisión Precio :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(410, 133, 130, 23);

        // Start value before any reset; Limpiar changes it to "2.00".
        txtPrecicionPrecio.setText("0");
        txtPrecicionPrecio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPrecicionPrecioKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtPrecicionPrecioKeyTyped(evt);
            }
        });
        pnlCab.add(txtPrecicionPrecio);
        txtPrecicionPrecio.setBounds(550, 133, 160, 23);

        chkPredeterminado.setText("Predeterminado");
        pnlCab.add(chkPredeterminado);
        chkPredeterminado.setBounds(260, 130, 170, 23);

        chkPrecioLimitForzado.setText("Precio Limite Forzado");
        pnlCab.add(chkPrecioLimitForzado);
        chkPrecioLimitForzado.setBounds(90, 200, 150, 23);

        chkListaPrecios.setText("Lista de Precios");
        pnlCab.add(chkListaPrecios);
        chkListaPrecios.setBounds(90, 170, 150, 23);

        chkNetPrice.setText("Net Price");
        chkNetPrice.setToolTipText("Precio Neto");
        pnlCab.add(chkNetPrice);
        chkNetPrice.setBounds(90, 230, 200, 23);
        // JDateChooser from the toedter calendar library; Editar fills it from a Timestamp and
        // Grabar reads it with getDate().
        pnlCab.add(txtFecha);
        txtFecha.setBounds(340, 100, 140, 20);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Valido desde :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(244, 100, 90, 20);

        jPanel1.add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel3.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel3.add(btnNuevo);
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
        jPanel3.add(btnAceptar);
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
        jPanel3.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jTabbedPane1.addTab("Lista de Precios", jPanel1);

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder 4 by 4 model, replaced by Cabecera's ModelClass right after initComponents.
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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Listado", jPanel2);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack uses the 850 by 382 preferred size set on the frame above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtNombreFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtNombreFocusLost
        // Uppercases the name when focus leaves it; empty text is left alone.
        if (txtNombre.getText().length() >= 1) {
            txtNombre.setText(txtNombre.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtNombreFocusLost

    private void txtNombreKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNombreKeyReleased
    }//GEN-LAST:event_txtNombreKeyReleased

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        // "Nuevo" only resets the form to insert mode; the grid is not reloaded.
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        try {
            Grabar();
        } catch (Exception ex) {
            // Every exception from Grabar lands here, not only a bad precision, yet the dialog
            // always names the precision; the logged exception holds the real cause.
            Logger.getLogger(frmListaPrecios.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(rootPane, "No se pudo grabar la lista de precios. Revise la precisión del precio.", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        try {
            // setClosed(true) can be refused by a vetoable listener; the PropertyVetoException is
            // then only logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListaPrecios.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDescripcionFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescripcionFocusLost
    }//GEN-LAST:event_txtDescripcionFocusLost

    private void txtDescripcionKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescripcionKeyReleased
    }//GEN-LAST:event_txtDescripcionKeyReleased

    /**
     * This key handler and its neighbours are empty, so nothing filters what is typed into the
     * precision field; Grabar's BigDecimal parse is the only check on it.
     */
    private void txtPrecicionPrecioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPrecicionPrecioKeyPressed
    }//GEN-LAST:event_txtPrecicionPrecioKeyPressed

    private void txtPrecicionPrecioKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPrecicionPrecioKeyTyped
    }//GEN-LAST:event_txtPrecicionPrecioKeyTyped

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkIncImpuesto;
    private javax.swing.JCheckBox chkListaPrecios;
    private javax.swing.JCheckBox chkNetPrice;
    private javax.swing.JCheckBox chkPrecioLimitForzado;
    private javax.swing.JCheckBox chkPredeterminado;
    /**
     * Raw JComboBox types; the models they show are the ComboBoxModel fields installed by
     * InitTables.
     */
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbSucursal;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtDescripcion;
    private javax.swing.JTextField txtEmpresa;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtPrecicionPrecio;
    // End of variables declaration//GEN-END:variables
}
