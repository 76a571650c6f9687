/*
 * Modal picker that lists up to 100 of the current company's sales that have no credit note and
 * hands the chosen one back to the caller through public fields. Every insert or removal in the
 * filter box reruns the database query on a SwingWorker. That worker's done() copies eight result
 * columns into the grid model and keeps the full result in tblFac. Double-click or Enter on a row
 * reads other columns of that same tblFac row into the public fields, sets op to 1 and closes.
 * Escape closes without touching them, so a caller that still sees op as 0 knows nothing was
 * picked.
 */
package vista.gui.listados;

import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmVentasSinNotaredito extends javax.swing.JDialog {

    /**
     * Grid model; its columns are declared in CabFacturacion() and its rows are replaced wholesale
     * by each accepted worker's done().
     */
    private ModelClass CabFacturacion;
    private ModelClass CabDetalle;
    /**
     * Results for the caller, meaningful only once op is 1; each is the toString() of one column
     * of the selected tblFac row.
     */
    public String Id_facturacion;
    public String id_sucursal;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    /**
     * Full result of the latest accepted query; its row i matches grid row i because done() copies
     * rows in order, which lets Seleccionar index it with the grid's selected row.
     */
    public ListTableModel tblFac;
    /**
     * Most recently started worker; done() of any other worker returns without touching the grid.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();
    /**
     * Stays 0 unless Seleccionar runs, so Escape or the close button leave it at 0.
     */
    public int op;
    public String SERIE;
    public String NUMERO;
    public String ID_COMPROBANTE;
    public String IMPORTE;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPaneTienda;
    private JTable tblGridfac;
    private JTextField txtFiltrar;

    /**
     * CabFacturacion() runs before CargarVentas("") so the model exists when that worker's done()
     * fills it. The document listener is attached after the first load, so that load runs once
     * with an empty filter. JDialog's constructor has already called createRootPane(), so the
     * border lands on that root pane.
     */
    public frmVentasSinNotaredito(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        CabFacturacion();
        // An empty filter gives the pattern '%%', so the first listing is the first 100 matching
        // sales with no text filter.
        CargarVentas("");
        format.MetroTableUI(tblGridfac, jScrollPaneTienda);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // AUTO_RESIZE_OFF keeps the widths set above, which add up to 1010 pixels for columns 0 to
        // 7. The scroll pane then scrolls sideways instead of squeezing them into the 800-pixel
        // dialog.
        tblGridfac.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void CabFacturacion() {
        CabFacturacion = new ModelClass();
        CabFacturacion.addColumn("Documento"); //0
        CabFacturacion.addColumn("Fecha"); //1
        CabFacturacion.addColumn("Cliente"); //2
        CabFacturacion.addColumn("RUC/DNI");//3
        CabFacturacion.addColumn("M"); //4
        CabFacturacion.addColumn("IMPORTE"); //5
        CabFacturacion.addColumn("T.VENTA"); //6
        CabFacturacion.addColumn("ESTADO"); //7
        CabFacturacion.addColumn("op"); //8

        tblGridfac.setModel(CabFacturacion);
        tblGridfac.getColumnModel().getColumn(0).setPreferredWidth(150);
        tblGridfac.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridfac.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGridfac.getColumnModel().getColumn(3).setPreferredWidth(120);
        tblGridfac.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGridfac.getColumnModel().getColumn(5).setPreferredWidth(120);
        tblGridfac.getColumnModel().getColumn(6).setPreferredWidth(90);
        tblGridfac.getColumnModel().getColumn(7).setPreferredWidth(70);

        tblGridfac.setDefaultRenderer(String.class, new RenderTelefono(8));
        // Column 8 holds a constant 1 per row and is the index given to RenderTelefono. It stays
        // in the model but is hidden from view.
        Gutil.setOcultarColumnasJTable(tblGridfac, new int[]{8});
    }

    /**
     * Runs the query off the event thread and refills the grid in done(). Each keystroke starts a
     * new worker, and nothing cancels earlier ones; only the latest worker stores its result in
     * tblFac and fills the grid, so a slower earlier query that finishes last is dropped.
     */
    private void CargarVentas(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These locals shadow the fields of the same names, so overlapping workers share
                // no query objects.
                IdFacturacion IdFac = new IdFacturacion();
                LogFacturacion LogFac = new LogFacturacion(format.paramsDatabase());
                // quotes doubled so the filter text stays inside the SQL literal
                IdFac.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  nota_credito=false and nro_documento||cliente||documento ilike '%" + condicion.replace("'", "''") + "%' limit 100 ");
                // Typing F001 gives ilike '%F001%' over nro_documento, cliente and documento
                // joined together, so the text may match any of the three or span them.
                resultado = LogFac.v_facturacion_sin_notacredito(IdFac);
                return resultado;
            }

            @Override
            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // tblFac is swapped and the grid rebuilt in the same event-thread step, so
                // Seleccionar never sees a tblFac out of step with the grid.
                tblFac = resultado;
                CabFacturacion.removeAllRows();
                for (int i = 0; i < tblFac.getRowCount(); i++) {
                    Object row[] = new Object[]{
                        tblFac.getValueAt(i, 10), //00
                        tblFac.getValueAt(i, 9), //01
                        tblFac.getValueAt(i, 7), //02
                        tblFac.getValueAt(i, 6), //03
                        tblFac.getValueAt(i, 15), //04
                        tblFac.getValueAt(i, 14), //05
                        tblFac.getValueAt(i, 16), //06
                        tblFac.getValueAt(i, 17), //07
                        1
                    };
                    CabFacturacion.addRow(row);
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * The selected grid row indexes tblFac directly. Columns 18, 5, 1, 0 and 2 come from the full
     * result although the grid never shows them. IMPORTE reads column 14, the value shown under
     * the grid's IMPORTE header.
     */
    private void Seleccionar() {
        int row = tblGridfac.getSelectedRow();
        Id_facturacion = tblFac.getValueAt(row, 18).toString();
        id_sucursal = tblFac.getValueAt(row, 5).toString();
        SERIE = tblFac.getValueAt(row, 1).toString();
        NUMERO = tblFac.getValueAt(row, 0).toString();
        ID_COMPROBANTE = tblFac.getValueAt(row, 2).toString();
        IMPORTE = tblFac.getValueAt(row, 14).toString();
        // Set before hiding, since setVisible(false) is what lets a caller blocked on the modal
        // dialog resume and read the fields.
        op = 1;
        setVisible(false);
        dispose();
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPaneTienda = new JScrollPane();
        tblGridfac = new JTable();
        jPanel2 = new JPanel();
        txtFiltrar = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(800, 400));

        jPanel1.setLayout(new BorderLayout());

        tblGridfac.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblGridfac.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblGridfacMouseClicked(evt);
            }
        });
        tblGridfac.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblGridfacKeyPressed(evt);
            }
        });
        jScrollPaneTienda.setViewportView(tblGridfac);

        jPanel1.add(jScrollPaneTienda, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(752, 30));
        jPanel2.setLayout(new BorderLayout());

        txtFiltrar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel2.add(txtFiltrar, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }

    private void tblGridfacMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblGridfacMouseClicked
        if (evt.getClickCount() == 2) {
            Seleccionar();
        }
    }//GEN-LAST:event_tblGridfacMouseClicked

    private void tblGridfacKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblGridfacKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Seleccionar();
        }
    }//GEN-LAST:event_tblGridfacKeyPressed

    /**
     * Enter or Down in the filter box moves focus to the grid and selects row 0, so a second Enter
     * picks the first match without the mouse.
     */
    private void txtFiltrarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPaneTienda.requestFocus();
            tblGridfac.requestFocus();
            tblGridfac.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    /**
     * Standalone launch: tries Nimbus, logs any failure and keeps the default look and feel, then
     * opens the dialog over a throwaway frame and exits the JVM when it closes.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmVentasSinNotaredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmVentasSinNotaredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmVentasSinNotaredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmVentasSinNotaredito.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmVentasSinNotaredito dialog = new frmVentasSinNotaredito(new javax.swing.JFrame(), true);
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

    /**
     * Escape hides and disposes the dialog without calling Seleccionar, so op and the result
     * fields keep their previous values.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
                dispose();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Listens to the document rather than to keys, so pasting or deleting a selection also reruns
     * the search.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text edits, and are ignored. Each insert or
     * removal reloads the listing with the whole current text, so deleting back to empty restores
     * the unfiltered list.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        CargarVentas(txtFiltrar.getText());
    }
}
