/*
 * Dialog for creating or editing a product brand record (code, full description, short
 * description, state) and for linking product families to it. The constructors start a chain of
 * background loads: the state list first, then the family combo, and in edit mode (op 2) the
 * families already linked to the brand. The user adds families from the combo to a pending grid
 * and removes them through that grid's icon column. Saving validates both descriptions and passes
 * the fields and the pending-grid model to LogMarca.Grabar. The op and idEstado fields steer both
 * the save action and how the loads restore the form.
 */
package vista.gui.mantenimiento;

import Almacen.LMArca;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdFamilia;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogMarca;

import util.Gutil;

public class frmNewMarcaProd extends javax.swing.JDialog {

    /**
     * Shared by all three background workers; each one replaces it with a new instance before
     * setting its own condition.
     */
    private IdSistema IdS;
    private LogCommon LogC;
    private ListTableModel tblEs;
    /**
     * Built in LLenarEstado's done() and null until then; Grabar reads the chosen state id from
     * it.
     */
    private ComboBoxDataModel cboEstado;
    private LogMarca LogM;
    private ListTableModel tblM;
    /**
     * Built in LlenarFamilia's done(); AddFamilia and both duplicate checks read its selected
     * value, so they depend on that load having finished.
     */
    private ComboBoxDataModel cboFamilia;    
    /**
     * 1 means a new record: Grabar sends "Insert", and after a save the form is cleared. Any other
     * value makes Grabar send "Update". Only 2 makes the loads restore the state and linked
     * families, and makes a successful save close the dialog.
     */
    int op = 1;
    /**
     * Set only by the edit constructor; LLenarEstado selects it in the state combo when op is 2.
     */
    private int idEstado;
    /**
     * Families already linked to the brand and loaded from the database, with the family id in
     * column 0; shown in tblGridFamilia.
     */
    private ModelClass ModelFamilia;
    /**
     * Families added in this session and not yet saved, with the id in column 0 and the name in
     * column 1; Grabar passes this model to the save call.
     */
    private ModelClass ModelNewFamilia;
    private IdFamilia IdF;
    private LogFamilia LogF;
    /**
     * Supplies the table styling helper and the database parameters that every Log* object is
     * built with.
     */
    Gutil format=new Gutil();
    /**
     * New-record mode; op stays 1, so no existing data is loaded and the state combo keeps its
     * default selection.
     */
    public frmNewMarcaProd(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlGrids.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridFamilia,jScrollPane1);
        format.MetroTableUI(tblGirdnewFamilia,jScrollPane2);
        tblGridFamilia.setShowHorizontalLines(false);
        tblGirdnewFamilia.setShowHorizontalLines(false);
        op=1;
        // Starts the async chain. The two table models below are built synchronously, while each
        // worker's done() is queued to the event thread. So when the dialog is created on that
        // thread, the models exist before any loaded rows arrive.
        LLenarEstado();
        CabFamilia();
        CabcerNewFamilia();
        // Runs after initComponents, so every field of pnlDatos already exists and gets the
        // focus-moving key listener.
        desplazamientos();
        // Must follow CabcerNewFamilia, because setModel rebuilds the column model and Init
        // attaches the renderer to column 2 of the new one.
        Init();        
    }
    /**
     * Edit mode. data must hold at least four elements: id, full description, short description,
     * and a state id whose string form parses as an integer. Fewer elements throw
     * IndexOutOfBoundsException, and a non-numeric state throws NumberFormatException.
     */
    public frmNewMarcaProd(java.awt.Frame parent, boolean modal,int op,ArrayList data) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlGrids.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridFamilia,jScrollPane1);
        format.MetroTableUI(tblGirdnewFamilia,jScrollPane2);
        tblGridFamilia.setShowHorizontalLines(false);
        tblGirdnewFamilia.setShowHorizontalLines(false);
        // op and idEstado are assigned after this worker starts. Its done() reads them only after
        // this constructor has returned, provided the dialog is built on the event thread.
        LLenarEstado();
        this.op=op;        
        txtIdMarca.setText(data.get(0).toString());
        txtDescCompleta.setText(data.get(1).toString());
        txtDescCorta.setText(data.get(2).toString());
        // Kept in a field rather than applied now, because the state combo model doesn't exist
        // until the worker finishes.
        idEstado=Integer.valueOf(data.get(3).toString());
        txtDescCompleta.requestFocus();
        CabFamilia();
        CabcerNewFamilia();
        desplazamientos();
        Init();
    }
    /**
     * Turns column 2 of the pending grid into a delete button. The column shows an icon, the
     * pointer becomes a hand over it, and a click there calls QuitarItem. AddFamilia leaves that
     * cell null, so the renderer shows only the icon.
     */
    private void Init(){
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png")));
        tblGirdnewFamilia.getColumnModel().getColumn(2).setCellRenderer(seleccione);
        MouseMotionAdapter mserie= new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGirdnewFamilia.columnAtPoint(p) == 2) {
                    tblGirdnewFamilia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGirdnewFamilia.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGirdnewFamilia.addMouseMotionListener(mserie);
        // QuitarItem removes the selected row rather than reading the click point. The mouse press
        // of the same click normally selects the row beneath it first.
        tblGirdnewFamilia.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    Point p = evt.getPoint();
                    if (tblGirdnewFamilia.columnAtPoint(p) == 2) {
                        QuitarItem();
                    }
                }
            });
        }
    /**
     * Only an explicit Yes removes the row; No or closing the confirmation dialog cancels.
     */
    private void QuitarItem(){
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        // An empty grid or no selection removes nothing. The table is still refreshed below.
        if (tblGirdnewFamilia.getRowCount() > 0) {
            int selectedRow = tblGirdnewFamilia.getSelectedRow();
                if (selectedRow > -1) {
                    ModelNewFamilia.removeRow(selectedRow);
                }
            }
        ModelNewFamilia.fireTableDataChanged();
    }
    /**
     * Only direct children of pnlDatos get the listener, labels included. Teclas ignores sources
     * other than the three input fields.
     */
    private void desplazamientos() { 
        java.awt.Component[] componentes = pnlDatos.getComponents();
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
     * Focus moves as follows. Enter or Down goes full description to short description to state.
     * Up goes short to full. Left on the state combo goes back to short. Other keys and sources do
     * nothing. The two Enter checks can't chain in one press, because the event's source stays the
     * field that received it.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtDescCompleta) {
                txtDescCorta.requestFocus();
            }
            if(evt.getSource()==txtDescCorta){
                cmbEstado.requestFocus();
            }            
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtDescCorta) {
                txtDescCompleta.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if(evt.getSource()==cmbEstado){
                txtDescCorta.requestFocus();
            }            
        }
    }
    /**
     * The third column has a blank header because it holds only the delete icon that Init
     * installs.
     */
    private void CabcerNewFamilia(){
        ModelNewFamilia = new ModelClass();
        ModelNewFamilia.addColumn("Id");
        ModelNewFamilia.addColumn("Familia");
        ModelNewFamilia.addColumn(""); 
        tblGirdnewFamilia.setModel(ModelNewFamilia);
        tblGirdnewFamilia.setAutoResizeMode(tblGirdnewFamilia.AUTO_RESIZE_ALL_COLUMNS);
        tblGirdnewFamilia.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGirdnewFamilia.getColumnModel().getColumn(1).setPreferredWidth(230);
        tblGirdnewFamilia.getColumnModel().getColumn(2).setPreferredWidth(30);
    }
    /**
     * Returns true when the selected family id is absent from the pending grid, false when it is
     * already there. Both sides are trimmed before comparing, so a combo value "05" matches a
     * stored " 05 ".
     */
    private boolean existMarca(){
        boolean res = true;
        for (int i = 0; i < ModelNewFamilia.getRowCount(); i++) {
            if(cboFamilia.getSelectedValue().toString().trim().equals(ModelNewFamilia.getValueAt(i, 0).toString().trim())){
                res=false;
                break;
            }            
        }        
        return res;
    }
    /**
     * Same test as existMarca but against the already-linked families grid. True means the family
     * isn't linked yet.
     */
    private boolean existsRegsMarca(){
        boolean res = true;
        for (int i = 0; i < ModelFamilia.getRowCount(); i++) {
            if(cboFamilia.getSelectedValue().toString().trim().equals(ModelFamilia.getValueAt(i, 0).toString().trim())){
                res=false;
                break;
            }            
        }        
        return res;
    }    
    /**
     * Adds a row only when the family is in neither grid. The id comes from the combo's selected
     * value and the name from its selected item. Either kind of duplicate shows the same message.
     */
    private void AddFamilia(){
        if(existMarca()){
            if(existsRegsMarca()){
                ModelNewFamilia.addRow(new Object[]{cboFamilia.getSelectedValue().toString(),cboFamilia.getSelectedItem().toString()}); 
            }else{                    
                JOptionPane.showMessageDialog(this, "El registor seleccionado ya existe en la lista","INFORMACION DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
            }
        }else{                    
            JOptionPane.showMessageDialog(this, "El registor seleccionado ya existe en la lista","INFORMACION DEL SISTEMA",JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Two columns only; this grid is read-only display, with no delete column.
     */
    private void CabFamilia(){
        ModelFamilia = new ModelClass();
        ModelFamilia.addColumn("Id");
        ModelFamilia.addColumn("Familia");
        tblGridFamilia.setModel(ModelFamilia);
        tblGridFamilia.setAutoResizeMode(tblGridFamilia.AUTO_RESIZE_ALL_COLUMNS);
        tblGridFamilia.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGridFamilia.getColumnModel().getColumn(1).setPreferredWidth(230);
    }
    /**
     * Builds the save request from the form and sends it with the pending families. The first
     * element of the returned array decides the outcome: "Ok", compared without regard to case,
     * means success.
     */
    private void Grabar(){
        IdF= new IdFamilia();
        LogM=new LogMarca(format.paramsDatabase());
        IdF.setCodigo(txtIdMarca.getText());
        IdF.setNombreCorto(txtDescCorta.getText());
        IdF.setNombreLargo(txtDescCompleta.getText());
        // Requires the state combo to have loaded; the value must parse as an integer.
        IdF.setIdEstado(Integer.valueOf(cboEstado.getSelectedValue().toString()));            
        IdF.setOp(op);
        if(op==1){
            IdF.setAccion("Insert");
        }else{
            IdF.setAccion("Update");
        }
        // The target table and user id are fixed strings passed straight into the request.
        IdF.setTabla("almacen.tbl_marca");
        IdF.setId_usuario("0001");
        IdF.setModelo(ModelNewFamilia);        
        Object obj[] = LogM.Grabar(IdF);
        if(obj[0].toString().equalsIgnoreCase("Ok")){
            JOptionPane.showMessageDialog(this, "Operancion procesada exitosamente!!!");
            // Called after every successful save with an empty string and the current database
            // parameters.
            LMArca.LMArca("",format.paramsDatabase());
            // Edit mode closes the dialog after a save; new mode stays open and resets for the
            // next entry.
            if(op==2){
                this.setVisible(false);
                dispose();
            }else{
                Gutil.limpiarDatos(tblGirdnewFamilia, ModelNewFamilia);
                Limpiar();
            }
        }else{
            // The whole result array is passed as the message, so JOptionPane shows each element
            // on its own line.
            JOptionPane.showMessageDialog(this, obj, "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        
        }
    }
    /**
     * Returns to new-record mode. Because op is set to 1 before LLenarEstado runs, the reload
     * refreshes the state and family combos but doesn't refetch linked families. idEstado is left
     * as it was, but it is unused while op is 1.
     */
    private void Limpiar(){
        op=1;
        LLenarEstado();
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiarDatos(tblGridFamilia, ModelFamilia);
        Gutil.limpiarDatos(tblGirdnewFamilia, ModelNewFamilia);
        txtDescCompleta.requestFocus();            
    }
    /**
     * Checks both descriptions independently so each gets its own "*" marker, and a marker clears
     * once its field is filled. The state combo and error_linea aren't touched here.
     */
    private boolean validateForm() {
        boolean ret = true;
        if (!(Gutil.isNotBlank(txtDescCompleta.getText()))) {
            error_descompleta.setText("*");
            ret = false;
        } else {
            error_descompleta.setText("");
        }
        if (!(Gutil.isNotBlank(txtDescCorta.getText()))) { 
            error_desccorta.setText("*");
            ret = false;
        } else {
            error_desccorta.setText("");
        }
        return ret;
    }
    /**
     * Fetches the families linked to the given brand id off the event thread. done() then clears
     * the linked grid and copies columns 0 and 1 of each result row into ModelFamilia.
     */
    private void listarmarcaFamilia(String condi) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblMf;
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // escape single quotes so the value stays inside the SQL literal
                IdS.setCondicion("where id_marca='"+condi.replace("'", "''")+"'" );
                LogM = new LogMarca(format.paramsDatabase());
                tblMf = LogM.v_marcafamilia(IdS);
                return tblMf;
            }
            @Override
            protected void done() {
                // Clearing first keeps repeated calls from stacking duplicate rows.
                Gutil.limpiarDatos(tblGridFamilia, ModelFamilia);
                for (int i = 0; i < tblMf.getRowCount(); i++) {
                    ModelFamilia.addRow(new Object[]{
                     tblMf.getValueAt(i, 0),
                     tblMf.getValueAt(i, 1)
                    });                                                           
                }
            }
        };
        work.execute();

    }
    /**
     * Loads states with id 1 or 2 in the background, then builds the state combo on the event
     * thread. It restores idEstado in edit mode and only then starts LlenarFamilia, which keeps
     * the loads in sequence.
     */
    private void LLenarEstado() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_estado in (1,2)");
                IdS.setOp(1);
                tblEs = LogC.v_listar_estado(IdS);
                return tblEs;
            }
            @Override
            protected void done() {
                try {
                    cboEstado = new ComboBoxDataModel();
                    // If this throws, the rest of the block, including LlenarFamilia, is skipped.
                    // The error is only logged, and the family combo keeps its designer items.
                    cboEstado.CargarDatosProcedure(1, 0, tblEs);
                    cmbEstado.setModel(cboEstado);
                    if(op==2){                        
                        cboEstado.setSelectedValue(idEstado);
                    }
                    LlenarFamilia();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Loads every family, since the condition is empty, into the combo shown by cmbMarca. In edit
     * mode it then starts the load of the brand's linked families, the last step of the chain.
     */
    private void LlenarFamilia() {
        SwingWorker wokr=new SwingWorker(){
            private ListTableModel tblF;
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                IdS.setCondicion("");
                // The result reaches done() through the worker's own tblF field, not through the
                // value this method returns.
                tblF = LogF.Listado(IdS);
                return tblM;
            }

            @Override
            protected void done() {
                try {                   
                    cboFamilia = new ComboBoxDataModel();
                    cboFamilia.CargarDatosProcedure(1, 0, tblF);
                    cmbMarca.setModel(cboFamilia);
                    // Uses the id text shown in the form, which the edit constructor filled from
                    // data.
                    if(op==2)
                     listarmarcaFamilia(txtIdMarca.getText());
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewMarcaProd.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();         
    }
    /**
     * Shared by the Grabar button and the F5 binding; nothing is saved unless both descriptions
     * are filled.
     */
    private void opGrabar() {
        if (validateForm()) {
            Grabar();
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Builds the layout. pnlDatos, jPanel3 and pnlBotones use absolute bounds instead of a layout
     * manager. The placeholder combo items and 4x4 table models set here are replaced later by the
     * loaders and the Cab* methods.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        pnlCab = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdMarca = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtDescCompleta = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtDescCorta = new javax.swing.JTextField();
        cmbEstado = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        error_descompleta = new javax.swing.JLabel();
        error_desccorta = new javax.swing.JLabel();
        error_linea = new javax.swing.JLabel();
        pnlGrids = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        cmbMarca = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGirdnewFamilia = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridFamilia = new javax.swing.JTable();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        // Closing through the title bar disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("REGISTRO DE MARCAS DE PRODUCTOS");
        setPreferredSize(new java.awt.Dimension(650, 500));

        pnlCab.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCab.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(100, 120));
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("CODIGO :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 22);

        // The code is display-only; it is filled only by the edit constructor and is sent
        // unchanged as the record code.
        txtIdMarca.setEditable(false);
        pnlDatos.add(txtIdMarca);
        txtIdMarca.setBounds(166, 10, 50, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("DESRIPCION COMPLETA :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(0, 33, 150, 24);

        // Enforces the 100-character limit on the full description.
        txtDescCompleta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCompletaKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescCompleta);
        txtDescCompleta.setBounds(166, 33, 370, 24);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("ESTADO :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(0, 87, 150, 24);

        // Enforces the 60-character limit on the short description.
        txtDescCorta.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDescCortaKeyTyped(evt);
            }
        });
        pnlDatos.add(txtDescCorta);
        txtDescCorta.setBounds(166, 60, 370, 24);

        cmbEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbEstado);
        cmbEstado.setBounds(166, 87, 160, 24);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("DESCRIPCION CORTA :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(0, 60, 150, 24);

        error_descompleta.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_descompleta.setForeground(new java.awt.Color(255, 0, 0));
        error_descompleta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_descompleta);
        error_descompleta.setBounds(534, 33, 20, 24);

        error_desccorta.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_desccorta.setForeground(new java.awt.Color(255, 0, 0));
        error_desccorta.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_desccorta.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_desccorta);
        error_desccorta.setBounds(534, 60, 20, 24);

        error_linea.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        error_linea.setForeground(new java.awt.Color(255, 0, 0));
        error_linea.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        error_linea.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pnlDatos.add(error_linea);
        // Sits beside the state combo; validateForm never sets it.
        error_linea.setBounds(534, 87, 20, 24);

        pnlCab.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        pnlGrids.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 32));
        jPanel3.setLayout(null);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("FAMILIAS DE PRODUCTOS :");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(0, 5, 150, 24);

        // Despite its name, this combo lists product families once LlenarFamilia replaces the
        // placeholder model.
        cmbMarca.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbMarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbMarcaActionPerformed(evt);
            }
        });
        jPanel3.add(cmbMarca);
        cmbMarca.setBounds(166, 5, 280, 24);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Apply.png"))); // NOI18N
        jButton1.setText("Agregar");
        // The "Agregar" button adds the selected family to the pending grid.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(447, 5, 110, 25);

        pnlGrids.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Familias agregadas pendientes por grabar"));
        jPanel5.setLayout(new java.awt.BorderLayout());

        tblGirdnewFamilia.setModel(new javax.swing.table.DefaultTableModel(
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
        // jScrollPane1 holds the pending grid and jScrollPane2 the linked grid, side by side in
        // jPanel4.
        jScrollPane1.setViewportView(tblGirdnewFamilia);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel5);
        jPanel5.getAccessibleContext().setAccessibleName("Famillas asignas pendientes por grabar");

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Familias asignadas "));
        jPanel6.setLayout(new java.awt.BorderLayout());

        tblGridFamilia.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridFamilia);

        jPanel6.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel6);

        pnlGrids.add(jPanel4, java.awt.BorderLayout.CENTER);

        pnlCab.add(pnlGrids, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        // Buttons are placed left to right as Nuevo, Grabar, Salir, each 120 pixels wide.
        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir->Esc");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(240, 1, 120, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar->F5");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(120, 1, 120, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo->F2");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 120, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }//GEN-END:initComponents

    /**
     * Same action as the F2 binding.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        opGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Hides and disposes; the Escape binding only hides.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void cmbMarcaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbMarcaActionPerformed
       
    }//GEN-LAST:event_cmbMarcaActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        AddFamilia();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Consumes the typed character when the field already holds exactly 100 characters, so typing
     * stops there. Text placed by other means, such as pasting, isn't checked here.
     */
    private void txtDescCompletaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCompletaKeyTyped
        if (txtDescCompleta.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCompletaKeyTyped

    /**
     * Same rule as the full description, with a limit of 60 characters.
     */
    private void txtDescCortaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescCortaKeyTyped
        if (txtDescCorta.getText().length() == 60) {
            evt.consume();
        }
    }//GEN-LAST:event_txtDescCortaKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus if it is installed; otherwise the default look and feel stays.
            // Each failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewMarcaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewMarcaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewMarcaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewMarcaProd.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in new-record mode with a throwaway parent frame; closing the
                // window ends the JVM.
                frmNewMarcaProd dialog = new frmNewMarcaProd(new javax.swing.JFrame(), true);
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
     * JDialog calls this while it is being constructed, so these bindings exist before
     * initComponents runs. The listeners call opGrabar and Limpiar only later, when a key is
     * pressed. WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component has focus.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the dialog; unlike the Salir button, it doesn't dispose it.
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke("F5");
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke("F2");
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    /**
     * Shows the states from cboEstado; Teclas moves focus into and out of it.
     */
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbMarca;
    private javax.swing.JLabel error_desccorta;
    private javax.swing.JLabel error_descompleta;
    private javax.swing.JLabel error_linea;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlGrids;
    /**
     * The pending families grid, backed by ModelNewFamilia, with the delete column that Init wires
     * up.
     */
    private javax.swing.JTable tblGirdnewFamilia;
    /**
     * The linked families grid, backed by ModelFamilia and filled only by listarmarcaFamilia.
     */
    private javax.swing.JTable tblGridFamilia;
    private javax.swing.JTextField txtDescCompleta;
    private javax.swing.JTextField txtDescCorta;
    /**
     * Holds the brand code. Grabar sends it as-is, and in edit mode LlenarFamilia queries linked
     * families by it.
     */
    private javax.swing.JTextField txtIdMarca;
    // End of variables declaration//GEN-END:variables
}
