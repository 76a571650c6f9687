/*
 * Shows production orders whose state is not 27 in an internal frame and lets the user pick a
 * sales document series to invoice the selected order. A SwingWorker fills the order grid. The
 * filter field starts a new query on each insert or removal, and only the most recently started
 * worker may write its result. A second worker loads the active BVT, FAC and TCK series into a
 * table shown inside a popup menu when the invoice button is pressed with an order selected.
 * Double-clicking or pressing Enter on a series passes that series' values, the selected order row
 * and the full order model to frmNewFacturacion, then reloads the list.
 */
package vista.gui.produccion.listado;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.RTable;

import Produccion.IdProduccion;
import Produccion.LogProduccion;

import Security.frmLogin;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Permite la visualización de los pedidos
 *
 */
public class frmFacturarOrdenProduccion extends javax.swing.JInternalFrame 
{
     /**
      * Shared helper used here for grid styling, Enter-key grid behaviour and the database
      * parameters handed to both loaders.
      */
     Gutil format = new Gutil();
     /**
      * Display models for the two grids; Cabecera and CabSeries must create them before any
      * worker's done() adds rows to them.
      */
     private ModelClass ModelCab,ModelSerie;
     /**
      * Series grid; it lives inside the popup menu, not in the frame's layout.
      */
     private RTable tblGridSeries;
     private javax.swing.JScrollPane  jScrollDetalle;
     /**
      * Popup used as a floating container whose only item is the series scroll pane.
      */
     JPopupMenu menu;
     private IdSistema IdS;
     private LogCommon LogCom; 
     /**
      * Full result models as returned by the queries; the grids show only some of their columns,
      * and Nuevo reads them by grid row index, relying on rows being appended in the same order.
      */
     private ListTableModel tblSeries,tblProduccion; 
     /**
      * Worker of the latest Listar call; a finished worker that is no longer this one drops its
      * result.
      */
     private SwingWorker ultimoListado;
     private LogProduccion LogProd;
     private IdProduccion IdProd;
     /**
      * Cabecera runs before Listar because the listing's done() writes into ModelCab. CabSeries
      * likewise runs before getConfiguracionPlantilla. Both loads run asynchronously, so the grids
      * start empty. Shrinking the north pane to 0x0 hides the internal frame's title bar, and the
      * matte border draws only a 1px grey line on the left.
      */
     public frmFacturarOrdenProduccion() 
     {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153,153,153)));
        format.EnterGrid(tblGrid);
        format.MetroTableUI(tblGrid, jScrollPane1);
        Cabecera();Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        // emite evento  boton vender 
        tblGridSeries =new RTable();
        jScrollDetalle =new javax.swing.JScrollPane();
        tblGridSeries.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(350, 200));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        // Must precede getConfiguracionPlantilla, whose done() fills ModelSerie.
        CabSeries();
        format.EnterGrid(tblGridSeries);
        // Only a double click opens the invoice form (see nuevaventa); single clicks just select a
        // series.
        tblGridSeries.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                 nuevaventa(evt);
            }
        });

        tblGridSeries.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                   Nuevo();
                }
            }
        });
        getConfiguracionPlantilla(); 
        format.MetroTableUI(tblGridSeries, jScrollDetalle);
    }
     
     /**
      * Eleven columns, but widths are set only for indexes 0 to 9, so "Estado" keeps the default
      * width. The column order here must match the row arrays built in Listar's done().
      */
     private void Cabecera() 
     {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nro.Orden");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Cliente");
        ModelCab.addColumn("Producto");        
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("Unidad");
        ModelCab.addColumn("Medida");
        ModelCab.addColumn("Fec.Inicio");
        ModelCab.addColumn("Fec.Fin");        
        ModelCab.addColumn("Responsable");        
        ModelCab.addColumn("Estado");        
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(250);
        // With auto-resize off, the preferred widths are kept as-is and the scroll pane scrolls
        // horizontally when they exceed its width.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);      
        
   }

    /**
     * Each call starts a new worker. For example, typing "ab" runs Listar("a") then Listar("ab");
     * if the "a" query finishes last, its done() sees it is not ultimoListado and returns, so the
     * grid never shows stale rows.
     */
    private void Listar(final String filtro) {
         SwingWorker worker = new SwingWorker() {
             private ListTableModel resultado;

             @Override
             protected Object doInBackground() throws Exception {
               // The query object is built per call inside the background thread; these locals
               // shadow the fields of the same names. The condition concatenates documento,
               // cliente and doc_cliente and matches case-insensitively; an empty filter gives
               // '%%'. For O'Hara the pattern becomes '%O''Hara%'.
               IdProduccion IdProd=new IdProduccion();
               LogProduccion LogProd=new LogProduccion(format.paramsDatabase());
               // comillas duplicadas para que el filtro no rompa la consulta
               IdProd.setCondicion("where id_estado<>27 and "
                       + "documento||cliente||doc_cliente ilike '%"+filtro.replace("'", "''")+"%'");
               resultado=LogProd.v_ordenproduccion(IdProd);
               return resultado;
             }

             @Override
             protected void done() {
                 super.done(); 
                 // done() runs on the event thread, where ultimoListado is also assigned, so this
                 // comparison sees the newest worker.
                 if (this != ultimoListado) {
                     return;
                 }
                 tblProduccion = resultado;
                 Gutil.limpiarDatos(tblGrid,ModelCab);
                  // Grid columns map to result columns 0,1,30,2,3,4,34,5,6,7,8; for example
                  // "Cliente" comes from result column 30 and "Medida" from 34. tblProduccion
                  // keeps all result columns for the invoice form.
                  for(int i=0;i<tblProduccion.getRowCount();i++)
                  {
                      ModelCab.addRow(new Object[]{
                      tblProduccion.getValueAt(i, 0),
                      tblProduccion.getValueAt(i, 1),
                      tblProduccion.getValueAt(i, 30),
                      tblProduccion.getValueAt(i, 2),
                      tblProduccion.getValueAt(i, 3),
                      tblProduccion.getValueAt(i, 4),
                      tblProduccion.getValueAt(i, 34),
                      tblProduccion.getValueAt(i, 5),
                      tblProduccion.getValueAt(i, 6),
                      tblProduccion.getValueAt(i, 7),
                      tblProduccion.getValueAt(i, 8)});
                  }       
             }                  
             };       
         // Recorded before execute so that even a very fast worker already counts as the latest
         // when its done() runs.
         ultimoListado = worker;
         worker.execute();
    }
    
  /**
   * Four visible columns; getConfiguracionPlantilla fills them from result columns 1, 2, 3 and 5.
   */
  private void CabSeries()    
  {      
           ModelSerie = new ModelClass();
           ModelSerie.addColumn("Documento");  
           ModelSerie.addColumn("Serie"); 
           ModelSerie.addColumn("Numero");    
           ModelSerie.addColumn("Sucursal");             
           tblGridSeries.setModel(ModelSerie);
   }
  /**
   * The menu is first shown at the frame's origin, then moved to 150 pixels above the invoice
   * button's screen position so the 200-pixel-high list sits over the toolbar.
   */
  private void showPopup(ActionEvent ae) 
  {
      Component b = (Component) ae.getSource();
      Point p = btnFacturar.getLocationOnScreen();
      menu.show(this, 0, 0);
      menu.setLocation(p.x, p.y-150);
      jScrollDetalle.requestFocus();
      tblGridSeries.requestFocus();
      // Selecting the first row lets the user press Enter at once to choose that series.
      tblGridSeries.changeSelection(0, 0, false, false);
  }  
  /**
   * Mouse handler of the series grid; the second click of a double click triggers Nuevo.
   */
  public void nuevaventa(java.awt.event.MouseEvent evt){
         if(evt.getClickCount()==2) 
         {
             Nuevo();
         }
    }
  /**
   * Requires a shift: with frmLogin.Id_Turno null, only an error dialog is shown. Otherwise the
   * invoice form receives the chosen series' values, the selected order row index and the whole
   * order model.
   */
  private void Nuevo() {
      if (frmLogin.Id_Turno==null) 
      {  
       JOptionPane.showMessageDialog(null,"No tiene ninguna programacion de turnos,\n verefique que su turno este programado,"
               + "\nsi presiste este aviso consulte con el administrador","Alerat",JOptionPane.ERROR_MESSAGE);
      }      
      else
      {
            ArrayList<Object> data=new ArrayList<Object>();   
            // Reads result columns 1, 2 and 4 of the selected series. Column 4 is not shown in the
            // series grid, which displays 1, 2, 3 and 5; grid and model rows line up because
            // done() appends them in the same order.
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));            
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));            
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            // The glass pane greys out this frame while the invoice form is open.
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Visualizando el formulario de ventas por oficina");
            // The row index is from tblGrid, and tblProduccion holds rows in the order they were
            // added to it.
            frmNewFacturacion v=new frmNewFacturacion(null, true,data,tblGrid.getSelectedRow(),tblProduccion); 
            v.pack();
            v.setLocationRelativeTo(this);            
            v.setVisible(true);
            glassPane.deactivate();
            // Deactivation and the reload run once setVisible returns. The reload uses an empty
            // filter, whatever txtFiltrar currently holds.
            Listar("");
      }
}
   /**
    * Loads the series list once, at construction. tblSeries and the IdS and LogCom fields are
    * assigned on the background thread; done() then reads tblSeries on the event thread.
    */
   private void getConfiguracionPlantilla() 
   {        
        SwingWorker work=new SwingWorker(){
            @Override
            protected ListTableModel doInBackground() {
            IdS=new IdSistema();
            LogCom=new LogCommon(format.paramsDatabase());
            // Only series with transaction '20', state 1 and document type BVT, FAC or TCK are
            // offered.
            IdS.setCondicion("where id_tranzaccion='20' "
                   +" and id_estado =1 and documento in('BVT','FAC','TCK')");
           tblSeries=LogCom.V_SERIESLIST(IdS); 
                return tblSeries;
            }

    @Override
    protected void done() {
                Gutil.limpiarDatos(tblGridSeries,ModelSerie);
              for (int i = 0; i < tblSeries.getRowCount(); i++) {
                   ModelSerie.addRow(new Object[]{
                   tblSeries.getValueAt(i, 1),
                   tblSeries.getValueAt(i, 2),
                   tblSeries.getValueAt(i, 3),
                   tblSeries.getValueAt(i, 5)});
                }  
              
            }
           };
        work.execute();
    }

    /**
     * Builds the layout: jPanel2 holds the filter bar at the top and the order grid in the centre,
     * and the toolbar with the invoice, detail and exit buttons sits above it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint( new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnFacturar = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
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
        // Null layout, so the date choosers and the query button rely on the fixed bounds below: x
        // 50, 170 and 270, each 30 pixels high.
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

        // Placeholder model; Cabecera replaces it in the constructor.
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

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnFacturar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnFacturar.setText("Facturar orden->F5  ");
        btnFacturar.setFocusable(false);
        btnFacturar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnFacturar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnFacturar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFacturarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnFacturar);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle ");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton3);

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
    }

    /**
     * Opens the series popup only when the grid has rows and one is selected; otherwise an error
     * dialog names which condition failed.
     */
    private void btnFacturarActionPerformed(java.awt.event.ActionEvent evt) {
       if(tblGrid.getRowCount()>0) 
       {
            if (tblGrid.getSelectedRowCount()>0)
            {  
                    showPopup(evt);
            }
            else
            {
               JOptionPane.showMessageDialog(this.rootPane,"Seleccione un registro para realizar esta operacion ","Aviso",JOptionPane.ERROR_MESSAGE);
            }   
       }
       else              
           JOptionPane.showMessageDialog(this.rootPane,"No existe registros en la lista ","Aviso",JOptionPane.ERROR_MESSAGE);
    }

    /**
     * setClosed(true) can be vetoed by a listener; the exception is then logged and the frame
     * stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
     try {          
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
       
    }
    private javax.swing.JButton btnFacturar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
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
    // End of variables declaration


  private void setJTexFieldChanged_filtrar(JTextField txt) 
  {
        // Listens on the filter field's document so every insertion or removal, typed or pasted,
        // refreshes the list.
        DocumentListener documentListener = new DocumentListener() 
        {
            @Override
            public void changedUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }
            @Override
            public void insertUpdate(DocumentEvent documentEvent) 
            {
                printIt(documentEvent);
            }
            @Override
            public void removeUpdate(DocumentEvent documentEvent) 
            {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
  }
  /**
   * CHANGE events report attribute changes, not text changes, so they are ignored; INSERT and
   * REMOVE both reload with the current text.
   */
  private void printIt(DocumentEvent documentEvent) 
  {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) 
        {
            if(type.equals(DocumentEvent.EventType.INSERT))
            {   
                txtChanged();                
            }
            else if (type.equals(DocumentEvent.EventType.REMOVE)) 
            {
                    txtChanged();
            }
        }
  }
 // *********************************EVENTO CHANGET DE LAS CAJAS DE TEXTO ********************************************************//
    private void txtChanged()
    {
         // Each keystroke starts a new query; earlier ones still run but their results are
         // discarded by the ultimoListado check.
         Listar(txtFiltrar.getText());                  
    }

    
      /**
       * JInternalFrame's constructor calls this override, so these bindings exist before the
       * subclass constructor body runs. WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child
       * has focus.
       */
      @Override
       protected JRootPane createRootPane() {
          ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               // Escape only hides the frame, while the exit button closes it with setClosed.
               frmFacturarOrdenProduccion.this.setVisible(false);
            }
        };

                ActionListener F5 = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                    }
                };
                ActionListener F2 = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                    }
                };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener,
        stroke,
        JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F5,
        stroke_F5,
        JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(F2,
        stroke_F2,
        JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }  
  
  
}
