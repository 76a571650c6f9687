/*
 * Lists sectors from the database in a four-column grid, filtered by a search text and by one of
 * three radio modes: all rows, one district id, or one zone id. listar builds a SQL where-clause
 * from the filter and mode, runs the query on a SwingWorker, and in done() copies chosen result
 * columns into ModelCab. tblG keeps the raw result so Modificar can read the selected row's
 * values; workListar holds the newest listing worker so late results from older workers are
 * dropped. Every insert or remove in the search field reruns listar, and Nuevo and Modificar open
 * frmNewSector and then reload the list. The district and zone id fields fill in their
 * descriptions through background lookups, or through picker dialogs opened with F1 or with Enter
 * on an empty field.
 */
package vista.gui.mantenimiento.listado;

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
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListadoZona;
import vista.gui.mantenimiento.frmNewSector;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListSector extends JInternalFrame {
    /**
     * Model shown by tblGrid; each listing clears and refills it, and it is created by
     * cargarCabecera, so that must run before the first listar.
     */
    private ModelClass ModelCab;
    /**
     * Shared with CargaZonaSector, getZona and CargaUbigeo, which reassign it from their
     * background threads; listar declares locals with the same names, so it never touches these
     * fields.
     */
    IdSistema IdS;
    LogSector LogS;
    /**
     * Raw result of the last finished listing; row i of the grid is filled from row i of this
     * model, which is what lets Modificar index it with the grid's selected row.
     */
    private ListTableModel tblG;
    /**
     * Newest listing worker started by listar; a worker's done() only updates the grid while it is
     * still the one stored here.
     */
    private SwingWorker workListar;
    Gutil format = new Gutil();    
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JButton jButton4;
    private JButton jButton8;
    private JLabel jLabel1;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JRadioButton rdbPorDistrito;
    private JRadioButton rdbPorZona;
    private JRadioButton rdbTodos;
    private JTable tblGrid;
    private JTextField txtFiltrar;
    private JTextField txtIdUbigeo;
    private JTextField txtIdZona;
    private JTextField txtUbigeo;
    private JTextField txtZona;
    int op_inidir;
        
    /**
     * initComponents must come first because cargarCabecera and listar use tblGrid and the text
     * fields it creates; the north pane is given zero size, which hides the frame's title bar.
     */
    public frmListSector() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI)this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0)); 
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        cargarCabecera();
        // The first load runs before the document listener is attached, so it is the only listing
        // started with an empty filter at startup.
        this.listar("");
        this.setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Builds the where-clause on the worker thread from the radio mode and the filter text, and
     * publishes the result in done() on the event thread.
     */
    private void listar(final String Condicion){
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;
            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogSector LogS = new LogSector(format.paramsDatabase());
                // las comillas simples se duplican para no romper el literal SQL
                String filtro = Condicion.replace("'", "''");
                // The three radio buttons share buttonGroup1 and rdbTodos starts selected, so one
                // branch normally applies; in every branch the filter text is wrapped as '%text%'
                // for a case-insensitive ilike, so typing "nor" matches any row whose joined
                // columns contain "nor", "NOR" or "Nor".
                if(rdbTodos.isSelected())
                    IdS.setCondicion(" where id_sector::text || sector || zona || id_distrito ilike  '%"+filtro+"%' order by id_sector limit 100 ");
                else
                    if(rdbPorDistrito.isSelected())                        
                        IdS.setCondicion(" where id_distrito= '"+txtIdUbigeo.getText().replace("'", "''")+"' and   sector || zona || id_distrito ilike  '%"+filtro+"%' order by id_sector  ");
                    else
                        if(rdbPorZona.isSelected())
                            IdS.setCondicion(" where id_zona='"+txtIdZona.getText().replace("'", "''")+"' and   sector || zona || id_distrito ilike  '%"+filtro+"%' order by id_sector limit 100 ");
                
                // The result is stored in a worker field as well as returned, so done() can read
                // it without calling get().
                resultado = LogS.v_listarzona_sector(IdS);
                return resultado;}
            @Override
            protected void done() {
                // When typing starts several workers, only the one started last matches
                // workListar, so the others finish silently and cannot overwrite newer rows.
                if(workListar != this)
                    return;
                tblG = resultado;
                format.limpiarDatos(tblGrid,ModelCab);
                // Grid columns Codigo, Descripción, Ubicación and Cod. Ubigeo are taken from
                // result columns 2, 3, 1 and 4, in the same row order as tblG.
                for(int i=0; i<tblG.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{ tblG.getValueAt(i, 2), 
                                                  tblG.getValueAt(i, 3), 
                                                  tblG.getValueAt(i, 1), 
                                                  tblG.getValueAt(i, 4) });
                }
            }
        };
        // Stored before execute() so the check in done() already sees this worker as current.
        workListar = work;
        work.execute();
    }       
    
    /**
     * Replaces the placeholder model installed by initComponents with ModelCab and its four
     * headers.
     */
    private void cargarCabecera(){
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción del Sector");
        ModelCab.addColumn("Ubicación del Sector [ZONA]");
        ModelCab.addColumn("Cod. Ubigeo");
        tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS the preferred widths 25, 200, 350 and 100 act as
        // proportions of the visible width rather than exact pixel sizes.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);        
    }
    
    /**
     * With an empty grid nothing happens; the warning is shown only when rows exist but none is
     * selected.
     */
    private void Modificar(){
        if(tblGrid.getRowCount()>0)
            if(tblGrid.getSelectedRowCount()>0){
                ArrayList data = new ArrayList();
                // JTable has no row sorter here, so the selected view row is also the row index in
                // tblG.
                int index = tblGrid.getSelectedRow();                    
                data.add(tblG.getValueAt(index, 2));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 4));
                // Passes mode 2 and the row's columns 2, 3, 0 and 4, in that order, to
                // frmNewSector.
                frmNewSector v = new frmNewSector(null, true,2,data);
                v.pack();
                v.setLocationRelativeTo(this);    
                v.setVisible(true);  
                // Runs once setVisible returns and reloads with an empty filter, whatever
                // txtFiltrar currently holds.
                this.listar("");            
            }else
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro", this.title, JOptionPane.WARNING_MESSAGE);               
    }
    
    /**
     * Opens frmNewSector with no data and reloads the list, with an empty filter, once setVisible
     * returns.
     */
    private void Nuevo(){
        frmNewSector v = new frmNewSector(null, true);
        v.pack();
        v.setLocationRelativeTo(this);    
        v.setVisible(true);  
        this.listar("");
    }       
    
    
    /**
     * Builds the form: a toolbar at the top of the content pane, and below it a panel holding the
     * absolutely placed filter controls above the scrolling grid.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        rdbTodos = new JRadioButton();
        rdbPorDistrito = new JRadioButton();
        txtIdUbigeo = new JTextFieldHint(new JTextField(),"","Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField(),"","Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jLabel1 = new JLabel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jButton1 = new JButton();
        rdbPorZona = new JRadioButton();
        txtIdZona = new JTextFieldHint(new JTextField(),"","Id ubigeo");
        txtZona = new JTextFieldHint(new JTextField(),"","Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo1 = new JButton();
        btnEditar1 = new JButton();
        jButton8 = new JButton();
        jButton4 = new JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Sectores");
        setPreferredSize(new Dimension(742, 450));

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 100));
        // A null layout means every child of jPanel5 is placed by the setBounds call after it and
        // won't move when the frame is resized.
        jPanel5.setLayout(null);

        // Adding all three radio buttons to buttonGroup1 makes selecting one clear the others,
        // which is what gives listar a single mode.
        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(30, 10, 55, 23);

        buttonGroup1.add(rdbPorDistrito);
        rdbPorDistrito.setText("Por distrito");
        jPanel5.add(rdbPorDistrito);
        rdbPorDistrito.setBounds(120, 10, 100, 23);

        // Key handling here limits the field to digits and triggers the district lookup or picker.
        txtIdUbigeo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        jPanel5.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(230, 10, 60, 23);

        txtUbigeo.setEditable(false);
        jPanel5.add(txtUbigeo);
        txtUbigeo.setBounds(290, 10, 430, 23);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Buscar :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 70, 110, 20);

        txtFiltrar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(140, 70, 300, 20);

        jButton1.setText("Consultar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(460, 63, 170, 30);

        buttonGroup1.add(rdbPorZona);
        rdbPorZona.setText("Por Zona");
        jPanel5.add(rdbPorZona);
        rdbPorZona.setBounds(30, 40, 100, 23);

        txtIdZona.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdZonaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdZonaKeyTyped(evt);
            }
        });
        jPanel5.add(txtIdZona);
        txtIdZona.setBounds(140, 40, 60, 23);

        txtZona.setEditable(false);
        jPanel5.add(txtZona);
        txtZona.setBounds(200, 40, 430, 23);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model, replaced by ModelCab in cargarCabecera right after construction.
        tblGrid.setModel(new DefaultTableModel(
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
        // A double-click opens the edit dialog for the selected row.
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

        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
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

        pack();
    }
                               

    private void tblGridMouseClicked(MouseEvent evt) {                                     
        if (evt.getClickCount()==2)
            Modificar();
    }                                    

    private void btnNuevo1ActionPerformed(ActionEvent evt) {                                          
        this.Nuevo();
    }                                         

    private void btnEditar1ActionPerformed(ActionEvent evt) {                                           
        this.Modificar();
    }                                          

    /**
     * setClosed can be vetoed by a listener; the exception is then logged and the frame stays
     * open.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {                                         
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void txtIdUbigeoKeyPressed(KeyEvent evt) {                                       
        // Enter with text looks up the district by id (mode 1 of CargaUbigeo); Enter on an empty
        // field and F1 both open the picker.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
                if(txtIdUbigeo.getText().length()>0)
                    this.CargaUbigeo(txtIdUbigeo.getText(),1);
                else
                    this.seleccionarUbigeo();
        
        if(evt.getKeyCode()==KeyEvent.VK_F1){
            this.seleccionarUbigeo();
        }
    }                                      

    /**
     * Once the field holds 6 characters every typed character is consumed; below that only
     * characters 48 to 57, the digits '0' to '9', get through, so "15010" accepts one more digit
     * and then blocks input.
     */
    private void txtIdUbigeoKeyTyped(KeyEvent evt) {                                     
        if(txtIdUbigeo.getText().length()==6)
            evt.consume();
        else{
                 int k = (int) evt.getKeyChar();
                    if(!(k>=48 && k<=57)){
                    evt.consume();
                }
            }
    }                                    
        
    private void txtFiltrarKeyPressed(KeyEvent evt) {                                      
         // Enter or Down moves focus from the search field into the grid and selects the first
         // cell, so the result can be browsed with the keyboard.
         if(evt.getKeyCode() == evt.VK_ENTER || evt.getKeyCode() == evt.VK_DOWN){
                this.jScrollPane1.requestFocus();
                this.tblGrid.requestFocus();
                this.tblGrid.changeSelection(0, 0, false, false);    
        }
    }                                     

    /**
     * Changing the radio mode or the id fields starts no listing on its own; this button reruns
     * listar with the current text under the current mode.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        this.listar(txtFiltrar.getText());
    }                                        

    private void txtIdZonaKeyPressed(KeyEvent evt) {                                    
        // Enter with a zone id validates it via CargaZonaSector; Enter on an empty field and F1
        // open the zone picker.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
                if(txtIdZona.getText().length()>0)
                    this.CargaZonaSector();
                else
                    this.seleccionarSector();
        
        if(evt.getKeyCode()==KeyEvent.VK_F1){
            this.seleccionarSector();
        }
    }                                   

    private void txtIdZonaKeyTyped(KeyEvent evt) {                                   
    }                                  

    /**
     * Every edit to the field starts a new background listing; the workListar check in done()
     * keeps only the last one's results on screen.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt){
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
    
    private void printIt(DocumentEvent documentEvent) {

        DocumentEvent.EventType type = documentEvent.getType();

        // CHANGE events report attribute changes, not text changes, so they are ignored; only
        // insertions and removals refresh the list.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else {
             if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }

        }

    }
    
    private void txtChanged(){
        this.listar(this.txtFiltrar.getText());
    }
    
    
    /**
     * JInternalFrame builds its root pane during construction, so these key bindings exist from
     * the start; WHEN_IN_FOCUSED_WINDOW lets them fire while any child of the frame has focus.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame with setVisible(false), whereas the Salir button
                // closes it through setClosed(true).
                setVisible(false);
            }
        };
        
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }
        };
        
         ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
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

    /**
     * Opens frmListadoZona with the current district id and copies its chosen zone id and
     * description back once setVisible returns; this relies on the picker blocking until it is
     * closed.
     */
    private void seleccionarSector(){
        frmListadoZona v = new frmListadoZona(null, true,txtIdUbigeo.getText());
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);  
        txtIdZona.setText(String.valueOf(v.IdZona));
        txtZona.setText(v.ZonaSector);
    }  
    
    /**
     * Looks up the typed zone id; done() runs on the event thread, so opening the picker there
     * when nothing matches is allowed.
     */
    private void CargaZonaSector(){
         SwingWorker work = new SwingWorker(){
            private ListTableModel tableListado;
            @Override
            protected ListTableModel doInBackground() {              
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());                
                IdS.setCondicion("where id_zona = '"+txtIdZona.getText().replace("'", "''")+"'");
                tableListado = LogS.v_zona(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                ListTableModel tbl = tableListado;
                // An unknown id opens the picker; otherwise only the description in column 4 of
                // the first row is copied, and txtIdZona keeps what was typed.
                if(tbl.getRowCount()==0){
                    seleccionarSector();
                }else
                    txtZona.setText(tableListado.getValueAt(0, 4).toString());
            }
         };
         
         work.execute();
    }
    
    private void getZona(final String condicion){
        SwingWorker work = new SwingWorker(){
            ListTableModel tblSector;
            
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                
                IdS.setCondicion("where id_distrito = '"+condicion.replace("'", "''")+"'");
                tblSector = LogS.v_zona(IdS);
                return tblSector;
            }

            @Override
            protected void done() {
                if(tblSector.getRowCount()>0){
                    txtIdZona.setText(tblSector.getValueAt(0, 0).toString());
                    txtZona.setText(tblSector.getValueAt(0, 2).toString());
                }
            }
            
         };
         
         work.execute();      
    }
    
    /**
     * Mode 1 matches the exact ubigeo id; any other mode compares the district name trimmed and
     * upper-cased on both sides, so " lima " matches "LIMA".
     */
    private void CargaUbigeo(final String condicion,final int op_ini){
        SwingWorker work = new SwingWorker(){
            private LogCommon LogC;
            private ListTableModel tableListado;
            @Override
            protected ListTableModel doInBackground() {              
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());                
                if(op_ini==1)
                    IdS.setCondicion("where ID_UBIGEO = '"+condicion.replace("'", "''")+"'");
                else
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim('"+condicion.replace("'", "''")+"')) ");
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                ListTableModel tbl = tableListado;
                // When no ubigeo matches, the picker opens instead; otherwise column 4 of the
                // first row becomes the description.
                if(tbl.getRowCount()==0){
                    seleccionarUbigeo();
                }else{
                    txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                }
                
            }
         };
         
         work.execute();      
    }
    
    /**
     * Shows the ubigeo picker and copies its idUbigeo and Ubigeo fields into the two text fields
     * once setVisible returns, which relies on the picker blocking until it is closed.
     */
    private void seleccionarUbigeo(){
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);  
        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);
    }    
    
}
