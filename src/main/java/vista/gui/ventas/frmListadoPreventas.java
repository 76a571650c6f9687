/*
 * Shows a dialog listing the pre-sale headers that belong to one quotation. The three-argument
 * constructor builds a four-column grid and starts a background query whose filter matches the
 * quotation id and branch id joined as text. When the query ends, done() copies the number, date,
 * status and a fixed "Vista previa" text into the grid on the event thread. The preview column
 * only switches the cursor to a hand, since no click listener is attached in this class. The
 * two-argument constructor builds the same grid without loading rows.
 */
package vista.gui.ventas;

import Components.JMetroTable.HeaderCellRenderer;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;
import javax.swing.table.JTableHeader;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

public class frmListadoPreventas extends javax.swing.JDialog {

    /**
     * Display model holding only the shown values. The query result itself stays inside the
     * worker.
     */
    private ModelClass ModelCab;
    Gutil format = new Gutil();

    public frmListadoPreventas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.Cabcera();
    }

    /**
     * Listar returns immediately, so the grid is empty until the worker finishes. The styling and
     * cursor listener are set up in the meantime.
     */
    public frmListadoPreventas(java.awt.Frame parent, boolean modal, String filtro) {
        super(parent, modal);
        initComponents();       
        this.Cabcera();
        this.Listar(filtro);
         MetroTableUI();
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Column 3 is the preview column that Listar fills with the same HTML text on
                // every row.
                if (tblGrid.columnAtPoint(p) == 3) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
                }else{
                     tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
                }
            }
        };

      
        tblGrid.addMouseMotionListener(mma);
        
    }

    
    void MetroTableUI(){       
      
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
              
    }
    
    
    /**
     * Replaces the designer's placeholder model with the four-column display model and sets widths
     * for the number and date columns.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nr°.Preventa");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);        
    }
    /**
     * Doubles single quotes so filtro stays inside the quoted literal, e.g. a'b becomes a''b. A
     * null value becomes the text null.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    private void Listar(final String filtro) {
        SwingWorker work = new SwingWorker() {
            // The lookup objects and the result are fields of this worker. Each call to Listar
            // therefore uses its own, and it shares only ModelCab and tblGrid with the dialog.
            private IdSistema IdC;
            private LogCotizacion LogC;
            private ListTableModel tblPreventa;

            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdSistema();
                LogC = new LogCotizacion(format.paramsDatabase());
                // filtro must be the quotation id followed directly by its branch id, e.g.
                // quotation 40 at branch 1 is "401".
                IdC.setCondicion(" where id_cotizacion::text || id_sucursalcotizacion::text = '" + sqlLiteral(filtro) + "'");
                tblPreventa = LogC.V_CABPREVENTA(IdC);
                return tblPreventa;
            }

            @Override
            protected void done() {
                super.done();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblPreventa.getRowCount(); i++) {

                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Vista previa<span/></html>";

                    // Values come from result columns 0, 1 and 12 plus the fixed preview text.
                    // These indexes depend on the column order that V_CABPREVENTA returns.
                    ModelCab.addRow(new Object[]{tblPreventa.getValueAt(i, 0),
                        tblPreventa.getValueAt(i, 1),
                        tblPreventa.getValueAt(i, 12),cad_css});
                }              
            }

        };
        work.execute();
    }
   
    @SuppressWarnings("unchecked")
   
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTADO DE PREVENTAS POR COTIZACION");
        setPreferredSize(new java.awt.Dimension(383, 256));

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

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    
    /**
     * Applies Nimbus when it is installed and logs look-and-feel failures. It then shows an
     * empty-list dialog on the event thread and ends the JVM when the window is closed.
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
            java.util.logging.Logger.getLogger(frmListadoPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmListadoPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmListadoPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmListadoPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmListadoPreventas dialog = new frmListadoPreventas(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;
}
