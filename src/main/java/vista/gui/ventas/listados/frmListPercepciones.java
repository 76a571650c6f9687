/*
 * Lists perception documents for the current company in a filterable grid, and opens the forms
 * that create, edit, show, void or print them. Each query runs in a SwingWorker that builds a SQL
 * condition from the filter text and the date pickers, then copies the result into the visible
 * model on the event thread. The full result rows stay in tblPerc, and the selected grid row
 * indexes into it, so the grid must keep the same row order as tblPerc. A click or an up/down
 * arrow key on a row looks up the report template into Plantilla, and the preview then uses it.
 */
package vista.gui.ventas.listados;

import Common.ESeries;
import Common.LSeries;

import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.os.Export;

import Reportes.ventas.frmVentasXporducto;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdPercepcion;
import sysgrif.logic.ventas.LogPercepcion;

import util.Gutil;

import vista.gui.mantenimiento.listado.frmListVentas;
import vista.gui.ventas.frmNewPercepcion;

public class frmListPercepciones extends javax.swing.JInternalFrame {

    /**
     * Shared helper for table styling, money formatting, today's date, company data and database
     * parameters.
     */
    Gutil format = new Gutil();
    /**
     * Model behind tblGrid; its seven columns are created once in Cabecera, and each finished
     * listing refills it.
     */
    private ModelClass Model;
    private IdPercepcion IdPer;
    private LogPercepcion LogPer;
    /**
     * Full rows of the latest applied listing, with more columns than the grid shows; indexes 6,
     * 7, 11, 12 and 15 are read by other methods.
     */
    private ListTableModel tblPerc;
    /**
     * Most recently started listing worker; a worker's done() writes to the grid only while it is
     * still this one.
     */
    private SwingWorker ultimoListado;
    /**
     * Report template taken from the matching series in getPlantillas; it keeps its old value when
     * no series matches.
     */
    private String Plantilla;
    /**
     * First user from LUsuario.Usuario(); its id is recorded when a document is voided.
     */
    private EUsuario ListUsuario;

    public frmListPercepciones() {
        initComponents();
        // Setting the internal frame's north pane to 0x0 hides its title bar, and the zero-width
        // matte border removes the frame edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        // iterator().next() throws NoSuchElementException if the user list is empty, so a user
        // must already be loaded.
        ListUsuario = LUsuario.Usuario().iterator().next();
        Cabecera();
        // Both pickers start at today, so the first op 3 listing shows only today's documents with
        // an empty text filter.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        Listar("", 3);
        // The document listener is attached only after the initial listing, so every later edit of
        // the filter text lists again.
        setJTexFieldChanged_filtrar(txtFiltrar);     
    }

    /**
     * Builds the grid model; the order of addColumn calls must match the order of values in
     * Listar's addRow.
     */
    private void Cabecera() {
        Model = new ModelClass();
        Model.addColumn("Documento");
        Model.addColumn("Fecha");
        Model.addColumn("Cliente");
        Model.addColumn("M");
        Model.addColumn("Imp.Percepcion");
        Model.addColumn("Im.Total");
        Model.addColumn("IdEstado");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        // Column 6 (IdEstado) stays in the model for the renderer below, which is built with that
        // index, but is not shown.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{6});
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(6));
    }

    /**
     * op selects the condition: 1 matches text only, 2 matches an exact client id within the
     * dates, 3 matches text within the dates. Every branch is capped at 500 rows.
     */
    private void Listar(String Filtro, int op) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // The worker builds its own IdPercepcion and LogPercepcion locally, so concurrent
                // workers never share the fields of the same names.
                IdPercepcion IdPer = new IdPercepcion();
                LogPercepcion LogPer = new LogPercepcion(format.paramsDatabase());
                if (op == 1) {
                    // Client name and document are concatenated and matched with PostgreSQL ilike
                    // (case-insensitive). E'%abc%' matches any row whose concatenation contains
                    // "abc".
                    IdPer.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and cliente||DOCUMENTO ilike E'%"
                            + escapeLiteral(Filtro) + "%' limit 500");
                } else {
                    if (op == 2) {
                        try {
                            // The pickers are read from the worker thread; if building the dates
                            // throws, the error is logged and the query runs with no condition
                            // set.
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            // Uses "between", which includes both ends; the filter must equal
                            // id_cliente exactly.
                            IdPer.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  id_cliente =E'" + escapeLiteral(Filtro)
                                    + "'  and fecha" + " between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate()
                                    + "' limit 500");
                        } catch (Exception ex) {
                            Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    if (op == 3) {
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            // Casting fecha to date makes the upper bound include the whole last
                            // day, even when fecha carries a time.
                            IdPer.setCondicion(" where cliente||DOCUMENTO ilike E'%"
                                    + escapeLiteral(Filtro) + "%' and id_empresa="
                                    + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate()
                                    + "' and " + "fecha::date<= '" + fec_hasta.getDate() + "') limit 500");
                        } catch (Exception ex) {
                            Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // The result goes into the field that done() reads. If this call throws, resultado
                // stays null.
                resultado = LogPer.V__PERCEPCIONES(IdPer);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Discards the results of any older worker that finishes after a newer one has
                // started. For example, typing "ab" quickly starts two workers, and only the "ab"
                // worker fills the grid, even if the "a" worker finishes later.
                if (this != ultimoListado) {
                    return;
                }
                // tblPerc is replaced only here, which keeps it in step with the rows shown in the
                // grid.
                tblPerc = resultado;
                // Clearing before the loop keeps the grid from accumulating rows across listings.
                Model.removeAllRows();
                for (int i = 0; i < tblPerc.getRowCount(); i++) {
                    // Columns 0 to 3 are copied as they are, columns 4 and 5 are formatted as
                    // money from their string form, and result column 15 goes to hidden grid
                    // column 6.
                    Model.addRow(new Object[]{tblPerc.getValueAt(i, 0), tblPerc.getValueAt(i, 1), tblPerc.getValueAt(i, 2), tblPerc.getValueAt(i, 3),
                                format.FormatMoney(tblPerc.getValueAt(i, 4).toString()),
                                format.FormatMoney(tblPerc.getValueAt(i, 5).toString()),
                                tblPerc.getValueAt(i, 15)});
                }
            }
        };
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Doubles backslashes first and then single quotes. In a PostgreSQL E'' literal, input
     * O'Neil\x becomes O''Neil\\x and is read back as the original text. The order matters,
     * because escaping quotes first would not change later backslash handling but mixing the steps
     * would alter added characters.
     */
    private static String escapeLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void Nuevo() {
        // No grid refresh follows, so a new document appears only after the next listing.
        frmNewPercepcion f = new frmNewPercepcion(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.toFront();
        f.setVisible(true);
    }
    
    private void Editar() {
        // Passes the grid's selected row index together with tblPerc, which relies on both having
        // the same row order. Callers check that a row is selected.
        frmNewPercepcion f = new frmNewPercepcion(null, true, tblGrid.getSelectedRow(), tblPerc);
        f.pack();
        f.setLocationRelativeTo(this);
        f.toFront();
        f.setVisible(true);
    }

    private void Detalle() {
        frmDetPercepcion f = new frmDetPercepcion(null, true, tblGrid.getSelectedRow(), tblPerc);
        f.pack();
        f.setLocationRelativeTo(this);
        f.toFront();
        f.setVisible(true);
    }

    /**
     * Finds the series whose comprobante id (row column 11), series text (column 12, compared
     * case-insensitively) and transaction id "20" all match the selected row. The template of the
     * last match is stored in Plantilla.
     */
    private void getPlantillas() {
        int row = tblGrid.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected; both callers fire on a click or arrow
        // key in the grid.
        String serie = tblPerc.getValueAt(row, 12).toString();
        String tranzaccion = "20";
        int id_comprobante = Integer.valueOf(tblPerc.getValueAt(row, 11).toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return (id_comprobante == o.getId_comprobante()) && (serie.equalsIgnoreCase(o.getSerie())) && ("20".equalsIgnoreCase(o.getId_tranzaccion()));
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            System.err.println("Plantilla : " + o.getPlantilla());
        }
    }

    /**
     * Selects the print rows whose id_percepcion text followed by id_sucursal text equals
     * nroMovimiento. For example, percepcion 125 in sucursal 3 gives "1253". On an exception it
     * logs and returns null.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPer = new IdPercepcion();
            LogPer = new LogPercepcion(format.paramsDatabase());
            IdPer.setCondicion(" where  id_percepcion::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogPer.v__imp___percepcion(IdPer);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Opens a dedicated connection, passes company, tax id, user, connection and an en-US locale
     * as report parameters, then loads and shows the Plantilla report over the rows from
     * getResult.
     */
    private void ValidaImprecion(String nroMovimiento) {
        DataSet con = new DataSet();
        // A DataSet built from the static Conexion settings; it is passed both as the
        // REPORT_CONNECTION parameter and, through getConecion, as the export connection.
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        // Plantilla must already have been set by a row click or an arrow key. Otherwise the
        // template from an earlier row is used, or null before any lookup.
        System.err.println("Plantilla : " + Plantilla);
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(nroMovimiento));
        report.loadReport();
        report.getReporView(this);
        // The connection is closed right after getReporView returns.
        con.CerrarConexion();
    }

    /**
     * Voids the selected document by sending its id (column 6) and branch (column 7) with state 7,
     * an empty note and the current user id.
     */
    private void Anular() {
        int row = tblGrid.getSelectedRow();
        String ID_PERCEPCION = tblPerc.getValueAt(row, 6).toString();
        String ID_SUCURSAL = tblPerc.getValueAt(row, 7).toString();
        IdPer = new IdPercepcion();
        LogPer = new LogPercepcion(format.paramsDatabase());
        IdPer.setId_percepcion(Long.valueOf(ID_PERCEPCION));
        IdPer.setId_sucursal(Integer.valueOf(ID_SUCURSAL));
        IdPer.setId_estado(7);
        IdPer.setGlosa("");
        IdPer.setId_usuario(ListUsuario.getId_usuario());
        Object[] obj = LogPer.AnularPercepcion(IdPer);
        // The first element of the returned array is the status; "Ok" in any letter case counts as
        // success.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El documento de percepción ha sido anulado...!!",
                    "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
            // Lists again with op 1 and an empty filter, which matches every document of the
            // company up to 500 rows, regardless of the date pickers.
            Listar("", 1);
        } else {
            // On failure the whole returned array is shown as the dialog message.
            JOptionPane.showMessageDialog(rootPane, obj, "Información del sistema", JOptionPane.ERROR_MESSAGE);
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

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        jPanel4.setLayout(null);

        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(50, 0, 110, 30);

        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(170, 0, 100, 30);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(270, 0, 100, 30);

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lists with op 3 using an empty text, so only the date range applies; whatever is typed in
     * txtFiltrar is not used here.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Listar("", 3);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // Every single click, including one on the row already selected, reloads the template for
        // the selected row.
        if (evt.getClickCount() == 1) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        // Refreshes the template on key release, after the arrow key has already moved the
        // selection.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridKeyReleased

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        // Checks for any rows first and then for a selection, so each case gets its own warning.
        if(tblGrid.getRowCount()>0){
            if(tblGrid.getSelectedRowCount()>0){
                Editar();
            }else{
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        }else{
            JOptionPane.showMessageDialog(rootPane, "No existe registros", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_btnEditar2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                Detalle();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe registros", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        // Only a YES answer voids the document; NO, CANCEL or closing the dialog does nothing. The
        // dialog's parent is a new, unshown internal frame.
        if (tblGrid.getSelectedRowCount() > 0) {
            int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  percepcion ?\n confirmación requerida");
            if (op == JOptionPane.YES_OPTION) {
                Anular();
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // With no row selected the button does nothing and shows no warning.
        if (tblGrid.getSelectedRowCount() > 0) {
            int row = tblGrid.getSelectedRow();
            String ID_PERCEPCION = tblPerc.getValueAt(row, 6).toString();
            String ID_SUCURSAL = tblPerc.getValueAt(row, 7).toString();
            // Builds the same id-plus-branch key that getResult compares against.
            ValidaImprecion(ID_PERCEPCION + ID_SUCURSAL);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            // setClosed(true) can be vetoed by a listener; the veto is logged and the frame stays
            // open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListPercepciones.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed
    /**
     * All three listener callbacks go through printIt, which decides whether the text change
     * starts a listing.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes and leave the text as it is, so they are ignored.
        // Inserts and removals both list again.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {               
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        // Each keystroke starts a new text-only listing (op 1) that ignores the dates; older
        // listings still running are discarded when they finish.
        Listar(txtFiltrar.getText(), 1);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
