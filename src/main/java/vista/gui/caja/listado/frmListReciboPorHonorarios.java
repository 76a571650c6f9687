/*
 * Shows a searchable, read-only grid of fee receipts for the current company and lets the user
 * create, edit or annul them. The constructor builds the widgets, sets up the display columns and
 * starts an unfiltered listing. Every insert or remove in the filter field starts a new background
 * query through LogCompra. When a query finishes, its raw rows are kept in tblCompras and a
 * projected copy fills the grid's ModelClass. Editing and annulling look up raw rows by the grid's
 * selected index, so the two models must keep the same row order. New and edit dialogs are opened,
 * then the grid is re-listed with the current filter.
 */
package vista.gui.caja.listado;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.caja.frmNewChequebancario;
import vista.gui.caja.frmNewReciboHonorarios;

public class frmListReciboPorHonorarios extends JInternalFrame {
    /**
     * Display model behind tblGrid with 13 columns; columns 0 and 11 are hidden, so users see 11
     * of them.
     */
    private ModelClass ModelCab;
    /**
     * Raw result of the latest finished listing. Its row i is the source of grid row i, which
     * Editar and AnularCompra depend on.
     */
    private ListTableModel tblCompras;
    /**
     * Latest worker started by listar. done() compares itself against this, so results from
     * superseded queries are dropped.
     */
    private SwingWorker ultimoListado;
    Gutil format = new Gutil();
    private ListTableModel tblCheques;
    /**
     * Reassigned on each AnularCompra call; the listing worker uses its own IdC and LogC fields
     * instead.
     */
    private IdCompra IdC;
    private LogCompra LogC;
    private JButton btnAnular;
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private JButton jButton4;
    private JButton jButton8;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTextField txtFiltrar;
    /**
     * initComponents must run first because cargarCabecera and listar both use tblGrid.
     */
    public frmListReciboPorHonorarios(){
        initComponents() ;
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar. Closing is then done
        // through the Salir button or Esc.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        cargarCabecera();
        listar("");
        format.MetroTableUI(tblGrid,jScrollPane1);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Runs after cargarCabecera has set AUTO_RESIZE_ALL_COLUMNS, so columns end up at their
        // preferred widths and the grid scrolls horizontally instead of squeezing them.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }
    /**
     * Replaces the placeholder model from initComponents with the real header. It must run before
     * listar, because done() appends rows to ModelCab.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("EJERCICIO");
        ModelCab.addColumn("DOCUMENTO");
        ModelCab.addColumn("FECHA");
        ModelCab.addColumn("DNI / RUC");
        ModelCab.addColumn("PROVEEDOR");
        ModelCab.addColumn("MONEDA");
        ModelCab.addColumn("V. VENTA AFECTO");
        ModelCab.addColumn("V. VENTA EXONER");
        ModelCab.addColumn("IGV");   
        ModelCab.addColumn("TOTAL");
        ModelCab.addColumn("TIPO COMPRA");       
        ModelCab.addColumn("ESTADO");       
        ModelCab.addColumn("C/LETRAS"); 
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widths are set only for columns 0 to 10; columns 11 and 12 keep the table's default
        // width.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(120);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{0,11});
        // The renderer receives 11, the same index as the ESTADO column hidden just above, and is
        // used for every column whose class is Object.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(11));
    }
    
    /**
     * Runs the query off the event thread and fills the grid on it; each call starts its own
     * worker, and the text filter calls this on every keystroke; only the latest worker fills the grid.
     */
    private void listar(final String condicion) {
        // These fields shadow the frame's LogC and IdC, so the background thread never writes the
        // instances that AnularCompra uses.
        SwingWorker work = new SwingWorker() {
          LogCompra LogC;
          private IdCompra IdC;     
          private ListTableModel resultado;
            @Override
            protected ListTableModel doInBackground() throws Exception {
                 IdC = new IdCompra();
                 LogC = new LogCompra(format.paramsDatabase());
                 // backslashes and single quotes are doubled inside an escape string literal so the filter text stays inside the SQL literal
                 IdC.setCondicion("where  id_empresa="+format.getIdEmpresa()+ " and  anio || nro_doc_compra || fec_documento || doc_proveedor || nom_proveedor ilike E'%"+ condicion.replace("\\", "\\\\").replace("'", "''")  +"%' order by anio, id_mes, id_compra");
                 // resultado is the raw result; done() keeps it in tblCompras, which AnularCompra and
                 // Editar later read by grid row index, so grid rows must stay in the same order as these rows.
                 resultado = LogC.v_rbohonorarios(IdC);
                 return resultado;
            }
                    
            @Override
            protected void done() {      
                // Reads ultimoListado on the event thread, the same thread that assigns it in
                // listar, so the comparison needs no locking.
                if (this != ultimoListado) {
                    return;
                }
                // tblCompras is replaced on the same event-thread pass that rebuilds the grid, so
                // the two never point at different result sets.
                tblCompras = resultado;
                // Clears the previous listing so that rows are not appended after it.
                Gutil.limpiarDatos(tblGrid,ModelCab);
                for (int i = 0; i < tblCompras.getRowCount(); i++) {
                    // The first, hidden column joins raw columns 6, 31 and 7 with dashes; values
                    // "A", "B", "C" become "A-B-C".
                    ModelCab.addRow(new Object[]{  tblCompras.getValueAt(i,6) +  "-" + tblCompras.getValueAt(i,31)+ "-" + tblCompras.getValueAt(i,7),
                                                   tblCompras.getValueAt(i,50),                        
                                                   tblCompras.getValueAt(i, 1).toString().substring(0,10),
                                                   tblCompras.getValueAt(i, 41),
                                                   tblCompras.getValueAt(i, 42), 
                                                   tblCompras.getValueAt(i, 44) , 
                                                   format.FormatMoney( tblCompras.getValueAt(i, 37).toString() ) ,
                                                   format.FormatMoney( tblCompras.getValueAt(i, 25).toString()),
                                                   format.FormatMoney( tblCompras.getValueAt(i, 12).toString()),
                                                   format.FormatMoney( tblCompras.getValueAt(i, 24).toString() ) ,
                                                   tblCompras.getValueAt(i,46),
                                                   tblCompras.getValueAt(i,47), 
                                                   tblCompras.getValueAt(i,58) 
                    });
                }
            } 
        };
        // Assigned before execute so that this worker already counts as the latest when its done()
        // runs.
        ultimoListado = work;
        work.execute();
    }
    
    /**
     * Reached from the NUEVO button and from F2.
     */
    private void Nuevo(){
            frmNewReciboHonorarios f = new frmNewReciboHonorarios(null,true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            // Re-lists with the current filter text, so the user's search survives creating a
            // receipt.
            listar(txtFiltrar.getText());
    }
    
    private void Modificar(){
            if(tblGrid.getRowCount()> 0){
               if(tblGrid.getSelectedRowCount()>0){
                      frmNewChequebancario v =new frmNewChequebancario(null, true,tblGrid.getSelectedRow(),tblCheques);
                      v.pack();
                      v.setLocationRelativeTo(this);
                      v.setVisible(true);
                      listar("");
               }else{
                      JOptionPane.showInternalMessageDialog(rootPane,"No se ha seleccionado ningun registro",title, JOptionPane.WARNING_MESSAGE);
               }  
           }
    }
    
    /**
     * Reached by double-clicking the grid, by the Modificar button and by F5.
     */
    private void Editar(){
           DisabledGlassPane glassPane = new DisabledGlassPane();
           // This local rootPane is the main window's root pane and hides the frame's own rootPane
           // field. The glass pane therefore covers the whole application, not just this frame.
           JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);  
           rootPane.setGlassPane(glassPane );
           glassPane.activate("Procesando...!!");
           // Passes the selected grid index together with tblCompras; the dialog relies on that
           // index pointing at the matching raw row. With no selection the index is -1.
           frmNewReciboHonorarios f = new frmNewReciboHonorarios(null,true, tblGrid.getSelectedRow(), tblCompras); 
           f.pack();
           f.setLocationRelativeTo(this);
           f.setVisible(true);
           // Removed only after setVisible returns, so the "Procesando" overlay stays up while the
           // dialog is open.
           glassPane.deactivate();
           listar(txtFiltrar.getText());  
    }
    
    /**
     * Requires a selected grid row, because row indexes tblCompras directly.
     */
    private void AnularCompra(){   
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        int row = tblGrid.getSelectedRow();
        // Raw column 55 supplies id_compra and column 16 supplies id_sucursal. Both are parsed
        // from their text form, so a non-numeric value throws NumberFormatException.
        IdC.setId_compra(Integer.valueOf(tblCompras.getValueAt(row,55).toString()));
        IdC.setId_sucursal(Integer.valueOf(tblCompras.getValueAt(row,16).toString()));
        // Fixed state id 7 with an empty glosa is what this screen sends for an annulment.
        IdC.setId_estado(7);
        IdC.setGlosa("");
        Object[] obj = LogC.AnularReciboHonorarios(IdC);
        // A first element of "Ok" means success. On any other result, the whole array is passed to
        // JOptionPane, which shows each element on its own line.
        if(obj[0].equals("Ok")){
             JOptionPane.showMessageDialog(rootPane,"El documento de compra ha sido anulado...!!","Información del sistema",JOptionPane.INFORMATION_MESSAGE);
             listar(txtFiltrar.getText());
         } else{
             JOptionPane.showMessageDialog(rootPane,obj,"Información del sistema",JOptionPane.ERROR_MESSAGE);
        }
    }

    
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        // JTextFieldHint is stored in a JTextField field, so it is a JTextField subclass. The
        // filter listener is attached to this instance's document.
        txtFiltrar = new  JTextFieldHint (new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo1 = new JButton();
        btnEditar1 = new JButton();
        btnAnular = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BorderLayout());

        txtFiltrar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model; cargarCabecera replaces it during construction.
        tblGrid.setModel(new DefaultTableModel(new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        btnNuevo1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnAnular.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(SwingConstants.TOP);
        btnAnular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnular);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        // Vista Previa has no action listener attached.
        jToolBar1.add(jButton8);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(SwingConstants.TOP);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        // Packs with the preferred sizes above; the desktop that shows this frame may resize it
        // later.
        pack();
    }

    private void btnAnularActionPerformed(ActionEvent evt) {
        // showConfirmDialog with no option type offers Yes, No and Cancel. The dialog is parented
        // on a new, unattached internal frame rather than on this one.
        int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el Recibo por honorarios ?\n confirmación requerida");
        // No, Cancel and closing the dialog do nothing.
        if (op == JOptionPane.YES_OPTION){                                               
           AnularCompra();
        }
    }

    private void txtFiltrarKeyPressed(KeyEvent evt) {
        // Enter or the Down arrow moves the user from the filter into the grid and selects the
        // first cell, replacing any earlier selection.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER  || evt.getKeyCode()==KeyEvent.VK_DOWN){
           jScrollPane1.requestFocus();
           tblGrid.requestFocus();
           tblGrid.changeSelection(0, 0, false, false);
       }  
    }

    private void tblGridMouseClicked(MouseEvent evt) {
        if(evt.getClickCount()==2){
           Editar();
        }
    }

    private void btnNuevo1ActionPerformed(ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(ActionEvent evt) {
        Editar();
    }

    /**
     * Closes the frame the same way Esc does. If a listener vetoes the close, the veto is logged
     * at SEVERE and the frame stays open.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListReciboPorHonorarios.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Each text change in the field re-runs the search, with no delay, so typing five characters
     * starts five queries. Only the last of them fills the grid.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt){
       DocumentListener documentListener  = new DocumentListener () {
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
     * CHANGE events report attribute changes only and are ignored. INSERT and REMOVE both re-list,
     * so one replacement of the text can start two queries.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE) ){
              if (type.equals(DocumentEvent.EventType.INSERT) ){
                    txtChanged();

              }else if (type.equals(DocumentEvent.EventType.REMOVE)){
                    txtChanged();

              }
        }
    }
    
    private void txtChanged() {
        listar(txtFiltrar.getText());
    }
    
  
  /**
   * JInternalFrame's constructor calls this before the subclass field initializers run. The
   * listeners only look up Editar and Nuevo when a key is pressed, so that ordering is harmless.
   */
  @Override
    protected JRootPane createRootPane() {
        ActionListener ESC = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmListReciboPorHonorarios.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
             
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Editar();
            }
        }; 
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
            }
        };                 
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);        
        // WHEN_IN_FOCUSED_WINDOW lets Esc, F5 and F2 work even when focus is in the filter field
        // or the grid, matching the labels shown on the buttons.
        rootPane.registerKeyboardAction(ESC, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
