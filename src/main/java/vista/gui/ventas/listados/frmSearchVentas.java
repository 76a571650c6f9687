/*
 * Shows a modal search dialog over sales documents, with a top grid of document headers and a
 * bottom grid of the line items of the header last clicked. ListarVentas builds a SQL condition
 * for IdFacturacion and runs LogFacturacion.v_listar_cabecera_facturacion on a SwingWorker. It
 * keeps the raw result in tblFac and copies chosen columns into ModelV. A single click reads the
 * document and branch ids from tblFac and loads details through EditarDetalle, while a double
 * click records the choice in op and rowIndex and hides the dialog. Every insert or removal in the
 * filter field reruns the listing, and only the newest listing worker may fill the grid.
 */
package vista.gui.ventas.listados;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.mantenimiento.listado.frmListVentas;

public class frmSearchVentas extends JDialog {

    /**
     * Display model of the header grid; rows are appended in the same order as tblFac, so a view
     * row index is also a tblFac row index.
     */
    private ModelClass                  ModelV;
    Gutil                               format     = new Gutil();
    /**
     * Set to 1 only by Seleccionar; public, so it can be read once a modal setVisible(true) call
     * has returned.
     */
    public int                          op;
    /**
     * Grid row chosen by double click, or -1 if nothing was selected at that moment.
     */
    public int                          rowIndex;
    private LogFacturacion              LogF;
    private IdFacturacion               IdF;
    /**
     * Raw header listing from the last accepted search; it holds columns the grid does not show,
     * such as the ids at 0 and 16 read on click.
     */
    public  ListTableModel              tblFac;
    private ModelClass                  ModelCab;
    /**
     * Branch and document ids of the last single-clicked row, passed to EditarDetalle.
     */
    private String                      Id_Sucursal;
    private String                      Id_Facturacion;
    /**
     * Most recently started listing worker; an older worker's done() compares itself against this
     * and discards its result.
     */
    private SwingWorker                 workerListar;
    
    /**
     * Component creation must come first, and both table models must exist before the first
     * ListarVentas, because its done() writes into ModelV.
     */
    public frmSearchVentas(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // Both pickers start at the same day, so the first op-3 listing covers that single day.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        
        CabeceraVentas();
        cargarCabecera();
        // Initial listing with an empty filter: op 3 then matches '%%' within the picker dates.
        ListarVentas("",3);
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroTableUI(tblGridDetalle, jScrollPane2);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // The filter listener is attached last, after the first listing has already been started.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }
    
    /**
     * Builds the 10-column header model and replaces the placeholder model of tblGrid; widths are
     * set only for columns 0 to 7.
     */
    private void CabeceraVentas(){
         ModelV = new ModelClass();
        ModelV.addColumn("Nro.Comprobante");
        ModelV.addColumn("Fec.Emision");
        ModelV.addColumn("Cliente");
        ModelV.addColumn("M");
        ModelV.addColumn("T.Venta");
        ModelV.addColumn("TC");
        ModelV.addColumn("Importe");
        ModelV.addColumn("Guia");
        ModelV.addColumn("Estado");
        ModelV.addColumn("Id_estado");
        
        tblGrid.setModel(ModelV);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);// DOCUMENTO
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);// FECHA EMISION
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);// RAZON SOCIAL 
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(30);// MONEDA 
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);// TIPO DE VENTA
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(30);// TIPO DE CAMBIO
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);// TOTAL
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);// GUIA
        
        // oculta la columna Id_estado, que usa el renderer
        Gutil.setOcultarColumnasJTable(tblGrid, new int []{9});
        // The renderer is given the index of the hidden column 9, which done() fills from tblFac
        // column 8.
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(9));
        
    }

    /**
     * Builds the 11-column detail model; column 8 holds the source state value and is hidden,
     * while 9 and 10 are always filled with empty strings.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Und");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("");
        ModelCab.addColumn("");

        tblGridDetalle.setModel(ModelCab);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(100);// CODIGO
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(40);// ALM
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(350);// PRODUCTO 
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);// UNIDAD 
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);// CANTIDAD
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);//PRECIO
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);//Monto
        tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(10).setPreferredWidth(30);

        // Same scheme as the header grid: the hidden state column's index is passed to the
        // renderer.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{8});
        tblGridDetalle.setDefaultRenderer(String.class, new RenderTelefono(8));

    }  

    /**
     * Loads the line items of one document on a worker while a glass pane with a wait message
     * covers the main window's root pane.
     */
    private void EditarDetalle(final String Id_Facturacion, final String id_sucursal) {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker work;

        work = new SwingWorker() {

            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblDFac;

            @Override
            protected ListTableModel doInBackground() {
                // The pane goes on the root pane of VentanaPrincipal.pnlRootPane, not on this
                // dialog.
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // Both ids are put into the condition unquoted, as numbers in the SQL text.
                IdFac.setCondicion(" where id_sucursal=" + id_sucursal + " and id_facturacion=" + Id_Facturacion + " ");
                tblDFac = LogFac.v_detdocventas(IdFac);

                return tblDFac;

            }

            @Override
            protected void done() {
                // Runs on the event thread; previous detail rows are removed so the grid shows
                // only the newly clicked document.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDFac.getRowCount(); i++) {
                    // Source columns are reordered: 1 is shown as Codigo, 0 as Alm, 2 as Producto
                    // and 7 as Und, 3 to 6 are formatted as money, and 10 goes to the hidden state
                    // column.
                    ModelCab.addRow(new Object[]{tblDFac.getValueAt(i, 1), tblDFac.getValueAt(i, 0), tblDFac.getValueAt(i, 2),
                        tblDFac.getValueAt(i, 7),
                        format.FormatMoney(tblDFac.getValueAt(i, 3).toString()),//CANTIDAD
                        format.FormatMoney(tblDFac.getValueAt(i, 4).toString()),//PRECIO
                        format.FormatMoney(tblDFac.getValueAt(i, 5).toString()),//DESCUENTO
                        format.FormatMoney(tblDFac.getValueAt(i, 6).toString()),//TOTAL
                        tblDFac.getValueAt(i, 10),
                        "",""});
                }

                // The glass pane is released only after every row has been added.
                glassPane.deactivate();
            }
        };

        work.execute();

    }
    
    
    /**
     * Runs a header search on a worker; op picks the condition: 1 is filter text only, 2 is an
     * exact client id within the date range, 3 is filter text within the date range. The parameter
     * op shadows the field of the same name.
     */
    private void ListarVentas(final String Filtro,final int op){
        SwingWorker work;
            work = new SwingWorker() {

            private LogFacturacion LogF;
            private IdFacturacion IdF;
            private ListTableModel tblRes;

            @Override
            protected ListTableModel doInBackground() {
                LogF =  new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                // Filter text is matched against cliente and COMPROBANTE concatenated, with no
                // date limit. Single quotes are doubled, so AB'C becomes AB''C inside the literal.
                if (op == 1) {
                    IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and cliente||COMPROBANTE ilike '%" + Filtro.replace("'", "''") + "%' "
                            + "limit 100");
                } else {
                    // Both pickers' dates are read here; if building a DateTime throws, the
                    // exception is logged, the condition is not set and the listing call below
                    // still runs.
                    if (op == 2) {
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            IdF.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and "
                                    + " id_cliente ='" + Filtro.replace("'", "''") + "'  and fecha_venta between '" + fec_desde.getDate() + "' and "
                                    + "'" + fec_hasta.getDate() + "' limit 100");
                            
                            
                        } catch (Exception ex) {
                            Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    } 
                    // op 3 casts fecha_Venta to a date and keeps both ends, so a range from one
                    // day to the same day returns that day's documents. Any op other than 1, 2 or
                    // 3 sets no condition at all.
                    if (op ==3) {
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            IdF.setCondicion(" where cliente||COMPROBANTE ilike '%" + Filtro.replace("'", "''") + "%' and"
                                    + " id_empresa="+ format.getIdEmpresa() + " "
                                    + " and (fecha_Venta::date>= '" + fec_desde.getDate() + "' and"
                                    + " fecha_Venta::date<= '" + fec_hasta.getDate() + "') limit 100");

                        } catch (Exception ex) {
                            Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // Every branch ends with limit 100, so at most 100 headers come back.
                tblRes = LogF.v_listar_cabecera_facturacion(IdF);
                return tblRes;
            }

            @Override
            protected void done() {
                // Each keystroke starts a new worker, and they may finish out of order; a worker
                // that was replaced by a later call leaves the grid and tblFac unchanged.
                if (this != workerListar) {
                    return;
                }
                // tblFac is replaced only here, on the event thread, so click handling reads the
                // same rows that the grid shows.
                tblFac = tblRes;

                Gutil.limpiarDatos(tblGrid, ModelV);
                for (int i = 0; i < tblFac.getRowCount(); i++) {

                    // Source columns are mapped: 2 is the document number, 1 the date, 10 the
                    // client, 3 the currency, 12 the sale type, 5 and 4 are formatted as money,
                    // Guia is always "-", 15 is the state and 8 fills the hidden Id_estado.
                    ModelV.addRow(new Object[]{
                        tblFac.getValueAt(i, 2), tblFac.getValueAt(i, 1),
                        tblFac.getValueAt(i, 10), tblFac.getValueAt(i, 3),                                                
                        tblFac.getValueAt(i, 12),//tipo venta
                        format.FormatMoney(tblFac.getValueAt(i, 5).toString()),//Tipo Cambio                       
                        format.FormatMoney(tblFac.getValueAt(i, 4).toString()),
                        "-",// guia
                        tblFac.getValueAt(i, 15),
                        tblFac.getValueAt(i, 8)
                    });

                }
            }
        };
        workerListar = work;
        work.execute();
    }
    
    
    /**
     * The selected row is read after the dialog is hidden.
     */
    private void Seleccionar() {
        op = 1;
        this.setVisible(false);
        rowIndex = tblGrid.getSelectedRow();

    }
    
    /**
     * Placeholder four-column models here are replaced by ModelV and ModelV's detail counterpart
     * in the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jScrollPane2 = new JScrollPane();
        tblGridDetalle = new JTable();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        txtFecDesde = new JDateChooser();
        txtFecHasta = new JDateChooser();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        txtFiltrar = new JTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(900, 450));

        jPanel1.setLayout(new BorderLayout());

        tblGrid.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
        ));
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jScrollPane2.setPreferredSize(new Dimension(452, 200));

        tblGridDetalle.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
        ));
        jScrollPane2.setViewportView(tblGridDetalle);

        jPanel1.add(jScrollPane2, BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(703, 30));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new Dimension(350, 0));
        // Absolute layout: from-date at x 0 to 110, to-date at 120 to 220, and the button at 220
        // to 320 inside a 350-wide panel at the right of the top bar.
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(0, 0, 110, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(120, 0, 100, 30);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(220, 0, 100, 30);

        jPanel2.add(jPanel4, BorderLayout.LINE_END);

        jPanel3.setPreferredSize(new Dimension(400, 30));
        jPanel3.setLayout(new BorderLayout());

        // The filter field fills the rest of the top bar; its key listener only moves focus, while
        // searching is driven by the document listener.
        txtFiltrar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel3.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }

    /**
     * A double click also delivers a first event with count 1, so the details are loaded before
     * Seleccionar hides the dialog.
     */
    private void tblGridMouseClicked(MouseEvent evt) {
        if(evt.getClickCount()==2){
            Seleccionar();
        }
        if (evt.getClickCount() == 1) {
            int row = tblGrid.getSelectedRow();
            
            // Column 16 of the raw listing holds the branch id and column 0 the document id; the
            // view row is used directly as a tblFac index.
            Id_Sucursal = tblFac.getValueAt(row, 16).toString();
            
            Id_Facturacion = tblFac.getValueAt(row, 0).toString();
            
            EditarDetalle(Id_Facturacion, Id_Sucursal);
        }
    }

    /**
     * Enter or the Down arrow moves focus into the grid and selects its first row.
     */
    private void txtFiltrarKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN){
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            // Selecting this way fires no mouse event, so the detail grid is not reloaded.
            tblGrid.changeSelection(0, 0, false, false);
        }
    }

    /**
     * Reruns the op-3 search over the picker dates with an empty filter; text typed in txtFiltrar
     * is not used here.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        ListarVentas("", 3);
    }

    /**
     * Standalone start: tries the Nimbus look and feel, logs any failure and opens the dialog with
     * a new frame as parent.
     */
    public static void main(String args[]) {

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmSearchVentas.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmSearchVentas.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmSearchVentas.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmSearchVentas.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmSearchVentas dialog = new frmSearchVentas(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    // Closing the standalone dialog ends the JVM.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable tblGrid;
    private JTable tblGridDetalle;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;

 /**
  * One listener covers all three document events and passes each to printIt.
  */
 private void setJTexFieldChanged_filtrar(JTextField txt_filtrar) {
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
        txt_filtrar.getDocument().addDocumentListener(documentListener);

    }

    /**
     * Attribute CHANGE events are ignored; INSERT and REMOVE both start a new search, so pasting
     * or deleting a selection triggers one search, not one per character.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Every text change runs an op-1 search over the current text, ignoring the date pickers.
     */
    private void txtChanged() {
        
        ListarVentas(txtFiltrar.getText(), 1);
    }

}
