/*
 * An internal window that lists users joined with their collaborator data, filters them as the
 * user types, and opens a dialog to add or edit one. The constructor builds the Swing layout,
 * installs a four-column grid model, runs an unfiltered load, and then hooks the filter field so
 * each insert or removal reloads with the field's full text. Each load queries the database on a
 * SwingWorker, and only the most recently started worker may fill the grid. The raw query result
 * is kept in tblSeguridad, so editing can pass along columns the grid never shows.
 */
package Security;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

public class frmListusuarios extends JInternalFrame {

    /**
     * Visible grid model; every accepted load clears it and refills it from scratch.
     */
    private ModelClass ModelCab;

    private LogSeguridad LogSeg;
    private IdSeguridad IdSeg;
    /**
     * Full result of the last accepted load; grid row i was filled from its row i, so a selected
     * grid index addresses it directly.
     */
    private ListTableModel tblSeguridad;
    /**
     * Worker from the latest Listar call; done() of any other worker discards its result, so a
     * slow query for an older filter text cannot overwrite a newer one.
     */
    private SwingWorker ultimoListado;

    /**
     * Shared helper used for grid styling, clearing rows and database connection parameters.
     */
    Gutil format = new Gutil();

    public frmListusuarios() {
        initComponents();
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGridVentas, jScrollPane1);
        cabecera();
        // With an empty filter the pattern becomes E'%%', which in PostgreSQL ilike matches every
        // row whose concatenated usuario and colaborador is not null.
        Listar("");
        // Attached last, so only filter edits made after construction trigger reloads.
        setJTexFieldChanged_filtrar(txtFiltrar);

    }

    /**
     * Replaces the placeholder model from initComponents; the column order here must match the
     * value arrays built in Listar's done().
     */
    private void cabecera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Colaborador");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Usuario");
        tblGridVentas.setModel(ModelCab);

    }

    /**
     * Returns at once; the query runs in the background and the grid changes later, on the event
     * thread, in done().
     */
    private void Listar(final String condicion) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These locals shadow the fields of the same names, so each load builds its own
                // logic object from the current connection parameters.
                LogSeguridad LogSeg = new LogSeguridad(format.paramsDatabase());
                IdSeguridad IdSeg = new IdSeguridad();
                // backslashes and single quotes are doubled inside an escape string literal so the filter text stays inside it
                IdSeg.setCondicion("where usuario|| colaborador ilike E'%" + condicion.replace("\\", "\\\\").replace("'", "''") + "%' ");
                // For condicion O'Brien the condition sent is where usuario|| colaborador ilike
                // E'%O''Brien%'; the result is kept in the worker so done() can read it on the
                // event thread.
                resultado = LogSeg.v_usuario_colaborador(IdSeg);
                return resultado;
            }

            @Override
            protected void done() {
                // Both Listar and done() run on the event thread, so comparing with ultimoListado
                // is enough to tell whether a newer load has started since this one.
                if (this != ultimoListado) {
                    return;
                }
                // Only an accepted worker replaces tblSeguridad, which keeps it in step with what
                // the grid shows.
                tblSeguridad = resultado;
                super.done();

                // Without clearing first, each keystroke would append another full copy of the
                // rows.
                Gutil.limpiarDatos(tblGridVentas, ModelCab);
                for (int i = 0; i < tblSeguridad.getRowCount(); i++) {

                    // Source columns 0, 3, 4 and 1 fill the grid; columns 2 and 5 stay hidden, yet
                    // Modificar still reads them from tblSeguridad.
                    ModelCab.addRow(new Object[]{
                        tblSeguridad.getValueAt(i, 0),//Id
                        tblSeguridad.getValueAt(i, 3),//Colaborador
                        tblSeguridad.getValueAt(i, 4),//Documento
                        tblSeguridad.getValueAt(i, 1)});//Usuario
                }

            }
        };
        // Recorded before execute so that any later Listar call replaces it and this worker's
        // result is dropped if a newer one exists.
        ultimoListado = worker;
        worker.execute();

    }

    /**
     * Needs at least one row and a selection; otherwise it shows an error and opens nothing.
     */
    private void Modificar() {
        if (tblGridVentas.getRowCount() > 0) {

            if (tblGridVentas.getSelectedRowCount() > 0) {

                // Order matters for the dialog: id, colaborador, documento, usuario, then source
                // columns 5 and 2.
                ArrayList data = new ArrayList();
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 0));//id
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 3));//Colaborador
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 4));//Documento
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 1));//Usuario
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 5));
                data.add(tblSeguridad.getValueAt(tblGridVentas.getSelectedRow(), 2));

                frmGestionseguridad f = new frmGestionseguridad(null, true, data);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);

                // Reloads with the current filter text so the grid picks up any edit made in the
                // dialog.
                Listar(txtFiltrar.getText());
            } else {
                JOptionPane.showMessageDialog(rootPane, "Primero seleccione un registro para realizar este proceso", "Avios", JOptionPane.ERROR_MESSAGE);
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe ningún registor", "Avios", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jScrollPane1 = new JScrollPane();
        tblGridVentas = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo2 = new JButton();
        btnEditar2 = new JButton();
        jButton5 = new JButton();

        setClosable(true);
        setTitle("Listado de Usuarios");
        setPreferredSize(new Dimension(800, 400));

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new Dimension(400, 20));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(txtFiltrar, BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model only; cabecera swaps it out in the constructor.
        tblGridVentas.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblGridVentas);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        btnNuevo2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(SwingConstants.TOP);
        btnEditar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(SwingConstants.TOP);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    /**
     * Opens the management dialog without row data, unlike Modificar, which passes the selected
     * record.
     */
    private void btnNuevo2ActionPerformed(ActionEvent evt) {
        //Gestionar
        frmGestionseguridad f = new frmGestionseguridad(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    private void btnEditar2ActionPerformed(ActionEvent evt) {
        Modificar();
    }

    /**
     * Closing can be vetoed by a listener; the veto is logged and the frame stays open.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListusuarios.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The same listener handles all three event kinds and hands each one to printIt.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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
     * CHANGE events report attribute changes, not text, so they are ignored; only inserts and
     * removals cause a reload. Replacing a selection with a typed letter fires a removal and then
     * an insertion, which start two loads; because both run on the event thread before any done(),
     * the first is discarded.
     */
    private void printIt(DocumentEvent documentEvent) {

        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {

            txtChanged();

        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();

        }

    }

    /**
     * Reads the whole field rather than the event's delta, so each reload reflects the complete
     * current text.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

    // Variables declaration - do not modify                     
    private JButton btnEditar2;
    private JButton btnNuevo2;
    private JButton jButton5;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    /**
     * Displays ModelCab, and its selected row index is what Modificar uses.
     */
    private JTable tblGridVentas;

    private JTextField txtFiltrar;
    // End of variables declaration                   
}
