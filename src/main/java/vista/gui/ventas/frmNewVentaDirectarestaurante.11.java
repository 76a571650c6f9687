package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LRetazos;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewVentaDirectarestaurante extends javax.swing.JInternalFrame {
    
    
    Gutil format = new Gutil();
  
    //CONFIGURACION TABLA
     private ModelClass ModelDetalle; 
    private static   int COLUM_SELECT=0;
    private static  int COLUM_UNIDAD=frmNewVentaDirectarestaurante.COLUM_AGREGA+1;
    private static  int COLUM_ESTADO=frmNewVentaDirectarestaurante.COLUM_COSTOALMACEN+1;
    private static  int COLUM_OP=frmNewVentaDirectarestaurante.COLUM_IMPDSCTO+1;
    private static  int COLUM_IDPRODUCTO=frmNewVentaDirectarestaurante.COLUM_VALUNIDADVENTA+1;
    
    private RTable tblGridCliente;
    
    private void Cabecera(){
       
        ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("RUC/DNI");
        ModelCli.addColumn("RAZON/SOCIAL");
        ModelCli.addColumn("NOM.COMERCIAL");
        ModelCli.addColumn("CONFIDENCIAL");
        ModelCli.addColumn("NO.APTO ");
        ModelCli.addColumn("ESTADO");
        ModelCli.addColumn("IDESTADO");
        tblGridCliente.setModel(ModelCli);
        tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGridCliente.setDefaultRenderer(Object.class,new RenderTelefono(7));
      
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4,5,7});
       
        
    }
    
    
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
   
    
    private void CargarCliete(final String condi){
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();      
                // single quotes are doubled so the search text stays inside the SQL literal
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%"+condi.toUpperCase().replace("'", "''")+"%'");
                LogP = new LogPersona(format.paramsDatabase());
                tblPer=LogP.v_persona(IdP);
                return tblPer;
            }
            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{
                                tblPer.getValueAt(i,0),
                                tblPer.getValueAt(i,1),
                                tblPer.getValueAt(i,2),
                                tblPer.getValueAt(i,3),
                                tblPer.getValueAt(i,10),
                                tblPer.getValueAt(i,11),
                                tblPer.getValueAt(i,18),
                                tblPer.getValueAt(i,17) //IDESTADO
                                
                    });
                }
            }           
        };
        work.execute();
    }
    
    // <editor-fold defaultstate="collapsed" desc="PROPIEDADES DEL JTEXTFIELD BUSCAR CLIENTE">
    private void setJTexFieldChanged_cliente(JTextField txt) {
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
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            ChangedCliente();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            ChangedCliente();
        }
    } //</editor-fold>
    
    private void ChangedCliente(){      
        CargarCliete(txtCliente.getText());
    }
    
    private void showPopupsearch(KeyEvent ae,java.awt.Component c){
        java.awt.Point p = c.getLocationOnScreen() ; 
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y+25);
        c.requestFocus();
        op_show=1;
    }

   
    private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }
    
    private void QuitarItem() {
        int res;
        QuitarEdicion();
        res=JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION,JOptionPane.PLAIN_MESSAGE);
        if(res==1){
           return;
        }
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.getSelectedRow() > -1) {
            int selectedRow = tblGridDetalle.getSelectedRow();            
            String COL_CODIGO=ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM=ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
             for (int i = ModelMedidas.getRowCount()-1; i >= 0 ; i--) {
                if(COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())==true&& 
                  Integer.parseInt(COL_ITEM)==Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString()) ){  
                  ModelMedidas.removeRow(i);
                }
            }
            if (selectedRow > -1) {
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
                
            }
        }
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }

    private JComboBox CreameCombo(){
        ComboBoxModel cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox combo=new JComboBox(cboLp){

            @Override
            public void updateUI() {
            super.updateUI();
            setBorder(BorderFactory.createEmptyBorder());
            setUI(new BasicComboBoxUI() {
            @Override
            protected JButton createArrowButton() {
                JButton button = super.createArrowButton();
                button.setContentAreaFilled(false);
                button.setBorder(BorderFactory.createEmptyBorder());
                return button;
                    }
                });  
            }

        };  
        return combo;       
    }
    
    class ComboCellRenderer extends JComboBox implements TableCellRenderer{
        private Color evenColor=new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;
        
        public ComboCellRenderer(){
            setEditable(true);
        }
        
        @Override
        public void updateUI() {
                super.updateUI();
                setBorder(BorderFactory.createEmptyBorder());
                setUI(new BasicComboBoxUI() {
                    @Override
                    protected JButton createArrowButton() {
                        button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
                editor=(JTextField)getEditor().getEditorComponent();
                editor.setBorder(BorderFactory.createEmptyBorder());
                editor.setOpaque(true);
                editor.setEditable(false);
            }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            removeAllItems();

            if(isSelected){
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            }else{
                editor.setForeground(table.getForeground());
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            addItem(value == null ? "" : value.toString());
            return this;
        }

        @Override
        public boolean isOpaque() {
            Color back = getBackground();
            Component p = getParent();
            if (p != null) {
              p = p.getParent();
            }
            // p should now be the JTable.
            boolean colorMatch = (back != null) && (p != null) &&
                back.equals(p.getBackground()) && p.isOpaque();
            return !colorMatch && super.isOpaque();
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {}
    @Override
    public void repaint(Rectangle r) { }
    @Override
    public void repaint() {}
    @Override
    public void revalidate() {}
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
    }
 
    private final RTable tblGridDetalle;
    
    private void ModeloRetazos(){
        Retazos=new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
        tblRetazos.setModel(Retazos);
    }
    public static ModelClass ModelMedidas;
    private ModelClass Retazos;
    private JTable tblRetazos;
    private void ListarRetazos(final Map map){
        SwingWorker work = new SwingWorker() {
            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;
            
            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                IdAl.setCondicion(" where id_almacen='"+ String.valueOf(map.get("id_almacen")).replace("'", "''") +"' and id_producto='"+String.valueOf(map.get("id_producto")).replace("'", "''")+"'");
                tblListRetazos=LogR.v_retazos(IdAl);
                return tblListRetazos;
            }
            @Override
            protected void done() {
                super.done(); 
                Retazos.removeAllRows();
                for (int i = 0; i < tblListRetazos.getRowCount(); i++) {
                    Retazos.addRow(new Object[]{
                        tblListRetazos.getValueAt(i, 0),
                        tblListRetazos.getValueAt(i,1),
                        tblListRetazos.getValueAt(i,2),
                        tblListRetazos.getValueAt(i,3),
                        tblListRetazos.getValueAt(i,4)
                    });
                }
            }
            
        };
        work.execute();
    }
    private JTextField txtCliente;
    
   
   
 
}
