/*
 * Shows a Swing dialog listing one product's stock movements with quantities and values for a
 * chosen date range. The constructor that takes a list fills the read-only product fields and
 * keeps the product id. Both constructors end by calling Cabecera, which installs the nine-column
 * grid model. Pressing "Procesar" runs procesarKardex, which sends the date range and a product
 * filter to LogAlmacen, clears the grid and refills it from fixed columns of the result. The
 * grid's numeric cells go through Gutil.FormatMoney.
 */
package Reportes.Almacen;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;

/**
 * The grid model used by procesarKardex comes from Cabecera, so every constructor has to call
 * Cabecera after initComponents has created tblGrid.
 */
public class frmKardexValorizadoItem extends JDialog {

    /**
     * Created anew by each Cabecera call and attached to tblGrid; procesarKardex empties it before
     * adding rows, so a second run replaces the previous rows instead of appending to them.
     */
    private ModelClass ModelCab;
    /**
     * Both this and LogAlm are replaced on every procesarKardex call; the fields only keep the
     * instances from the last run.
     */
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    /**
     * Set only by the list constructor, from element 0; procesarKardex embeds it in the filter
     * text it sends to the backend.
     */
    String ID_PRODUCTO;
    /**
     * One helper instance serves table styling, today's date, database parameters and money
     * formatting for the whole dialog.
     */
    Gutil format = new Gutil();

    /**
     * Leaves both date choosers and the product fields empty and ID_PRODUCTO null; only the grid
     * styling and columns are set up.
     */
    public frmKardexValorizadoItem(Frame parent, boolean modal){
        super(parent, modal);
        initComponents();
        // Styling runs before Cabecera, so the model Cabecera installs is the one shown in the
        // styled table.
        format.MetroTableUI(tblGrid, jScrollPane1);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        Cabecera();
    }

    /**
     * dat needs at least five non-null elements because each is read with get(i).toString(). The
     * order is: 0 product id, 1 product, 2 brand, 3 family, 4 group. Brand goes into txtMarca,
     * which sits in the last row of the panel, not the third.
     */
    public frmKardexValorizadoItem(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal);
        initComponents();

        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));

        // Both dates start at the value of getDateOfDay, so a first run without changing them asks
        // for that single day.
        txtFecha_Desde.setDate(format.getDateOfDay());
        txtFecha_Hasta.setDate(format.getDateOfDay());
        ID_PRODUCTO = dat.get(0).toString();
        txtProducto.setText(dat.get(1).toString());
        txtMarca.setText(dat.get(2).toString());
        txtFamilia.setText(dat.get(3).toString());
        txtGrupo.setText(dat.get(4).toString());
        format.MetroTableUI(tblGrid, jScrollPane1);
        tblGrid.setShowHorizontalLines(false);
        Cabecera();
    }

    /**
     * Builds a fresh nine-column model and sets column widths by index 0 to 8. The widths must
     * match this column count, so adding or removing a column means changing the width calls too.
     */
    private void Cabecera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Nombre");
        ModelCab.addColumn("Entra");
        ModelCab.addColumn("Sale");
        ModelCab.addColumn("Stock");
        ModelCab.addColumn("Precio");
        ModelCab.addColumn("C.P.U");
        ModelCab.addColumn("Total");

        // The model has to be set before the widths, because JTable rebuilds its column model from
        // a new model by default, which would drop widths set earlier.
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(70);

    }

    /**
     * Runs on the event thread from the button handler, so the backend call blocks the dialog
     * until it returns. It reads the date choosers and ID_PRODUCTO at the moment of the click.
     */
    private void procesarKardex() {

        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());

        DateTime fechaIni = new DateTime(txtFecha_Desde.getDate());
        DateTime fechaFin = new DateTime(txtFecha_Hasta.getDate());

        // The backend receives the values by position: start date, end date, the literal "09", the
        // literal "1", then the filter text. Keep this order when adding parameters.
        ArrayList data = new ArrayList();
        data.add(txtFecha_Desde.getDate());
        data.add(txtFecha_Hasta.getDate());
        data.add("09");
        data.add("1");
        // The id is wrapped in doubled quotes, and each quote inside it becomes four. For example,
        // the id A'B gives the text  where  prod.id_producto = ''A''''B''.
        data.add(" where  prod.id_producto = ''" + ID_PRODUCTO.replace("'", "''''") + "''");
        IdAlm.setParams(data);

        // Each result row is read by fixed column index from 6 up to 20, so every row the backend
        // returns must have at least 21 columns.
        ListTableModel tbl = LogAlm.ISP_kardex_valorado_COSTO_PROMEDIO(IdAlm);
        // Clearing happens only after the backend call returns, so the old rows stay visible while
        // the query runs.
        ModelCab.removeAllRows();

        // An empty result leaves the grid with no rows after the clear above.
        for (int j = 0; j < tbl.getRowCount(); j++) {
            // the price column depends on the movement type in column 20
            String precio = "0";
            // The type code is compared without regard to case. "C" or "c" takes the price from
            // column 12, and "V" or "v" takes it from column 15. Any other code keeps "0". For
            // example, a row with code "v" and column 15 holding 12.5 shows 12.5, formatted, under
            // Precio.
            if (tbl.getValueAt(j, 20).toString().equalsIgnoreCase("C")) {
                precio = tbl.getValueAt(j, 12).toString();
            }
            if (tbl.getValueAt(j, 20).toString().equalsIgnoreCase("V")) {
                precio = tbl.getValueAt(j, 15).toString();
            }

            // Columns 6, 8 and 9 go into Fecha, Documento and Nombre as they are. Columns 11, 14,
            // 17, the chosen price, 18 and 19 are formatted for Entra, Sale, Stock, Precio, C.P.U
            // and Total. The formatted cells must not be null, because toString is called on each.
            ModelCab.addRow(new Object[]{
                tbl.getValueAt(j, 6),
                tbl.getValueAt(j, 8),
                tbl.getValueAt(j, 9),
                format.FormatMoney(tbl.getValueAt(j, 11).toString()),
                format.FormatMoney(tbl.getValueAt(j, 14).toString()),
                format.FormatMoney(tbl.getValueAt(j, 17).toString()),
                format.FormatMoney(precio),
                format.FormatMoney(tbl.getValueAt(j, 18).toString()),
                format.FormatMoney(tbl.getValueAt(j, 19).toString())
            });

        }
    }

    /**
     * Builds every component: the table goes in the center, and the header panel uses absolute
     * positioning. The placeholder four-column table model is replaced as soon as the constructor
     * calls Cabecera.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        pnlCab = new JPanel();
        txtFecha_Desde = new JDateChooser();
        txtFecha_Hasta = new JDateChooser();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jLabel5 = new JLabel();
        jTextField4 = new JTextField();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jTextField5 = new JTextField();
        jTextField6 = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jTextField7 = new JTextField();
        jLabel9 = new JLabel();
        jTextField8 = new JTextField();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jPanel4 = new JPanel();
        jLabel10 = new JLabel();
        txtProducto = new JTextField();
        txtFamilia = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        txtGrupo = new JTextField();
        jLabel13 = new JLabel();
        txtMarca = new JTextField();
        
        // Closing only disposes the dialog; the standalone launcher in main adds its own exit on
        // close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack at the end sizes the dialog from this preferred size, 1024 by 600.
        setPreferredSize(new Dimension(1024, 600));

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());

        tblGrid.setModel(new DefaultTableModel(
                new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pnlCab.setPreferredSize(new Dimension(420, 180));
        // With a null layout, each child added to pnlCab gets its place and size only from its
        // setBounds call. A component added without bounds has zero size and does not show.
        pnlCab.setLayout(null);
        pnlCab.add(txtFecha_Desde);
        txtFecha_Desde.setBounds(440, 10, 100, 28);
        pnlCab.add(txtFecha_Hasta);
        txtFecha_Hasta.setBounds(550, 10, 100, 28);

        jButton1.setText("Procesar");
        // This is the only handler this code registers on a button; it leads to procesarKardex.
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlCab.add(jButton1);
        jButton1.setBounds(660, 10, 90, 30);

        jLabel1.setFont(new Font("Tahoma", 1, 32)); // NOI18N
        jLabel1.setForeground(new Color(99, 92, 80));
        jLabel1.setText("KARDEX VALORIZADO");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(20, 0, 410, 39);

        // jPanel2, and jPanel3 inside it, also use absolute positioning, so the same setBounds
        // rule holds for their children.
        jPanel2.setBorder(BorderFactory.createTitledBorder("Stock actual"));
        jPanel2.setLayout(null);

        jLabel2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setForeground(new Color(99, 92, 80));
        jLabel2.setText("Ord.Compra :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(20, 20, 80, 24);
        jPanel2.add(jTextField1);
        jTextField1.setBounds(100, 20, 120, 24);
        jPanel2.add(jTextField2);
        jTextField2.setBounds(100, 46, 120, 24);

        jLabel3.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setForeground(new Color(99, 92, 80));
        jLabel3.setText("Stock.fisico :");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(20, 46, 80, 24);

        jLabel4.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setForeground(new Color(99, 92, 80));
        jLabel4.setText("Separado :");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(20, 72, 80, 24);
        jPanel2.add(jTextField3);
        jTextField3.setBounds(100, 72, 120, 24);

        jLabel5.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setForeground(new Color(99, 92, 80));
        jLabel5.setText("Disponible :");
        jPanel2.add(jLabel5);
        jLabel5.setBounds(20, 98, 80, 24);
        jPanel2.add(jTextField4);
        jTextField4.setBounds(100, 98, 120, 24);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Clasificación"));
        jPanel3.setLayout(null);

        jLabel6.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel6.setForeground(new Color(99, 92, 80));
        jLabel6.setText("Producto :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(20, 20, 80, 24);
        jPanel3.add(jTextField5);
        jTextField5.setBounds(100, 20, 310, 24);
        jPanel3.add(jTextField6);
        jTextField6.setBounds(100, 46, 310, 24);

        jLabel7.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setForeground(new Color(99, 92, 80));
        jLabel7.setText("Familia");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(20, 46, 80, 24);

        jLabel8.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setForeground(new Color(99, 92, 80));
        jLabel8.setText("Grupo ");
        jPanel3.add(jLabel8);
        jLabel8.setBounds(20, 72, 80, 24);
        jPanel3.add(jTextField7);
        jTextField7.setBounds(100, 72, 310, 24);

        jLabel9.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel9.setForeground(new Color(99, 92, 80));
        jLabel9.setText("Marca");
        jPanel3.add(jLabel9);
        jLabel9.setBounds(20, 98, 80, 24);
        jPanel3.add(jTextField8);
        jTextField8.setBounds(100, 98, 310, 24);

        jPanel2.add(jPanel3);
        jPanel3.setBounds(490, 40, 450, 130);

        jButton2.setText("Detalle");
        jPanel2.add(jButton2);
        jButton2.setBounds(220, 20, 70, 24);

        jButton3.setText("Detalle");
        jPanel2.add(jButton3);
        jButton3.setBounds(220, 72, 70, 24);

        pnlCab.add(jPanel2);
        jPanel2.setBounds(10, 40, 370, 130);

        jPanel4.setBorder(BorderFactory.createTitledBorder("Clasificación"));
        jPanel4.setLayout(null);

        jLabel10.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setForeground(new Color(99, 92, 80));
        jLabel10.setText("Producto :");
        jPanel4.add(jLabel10);
        jLabel10.setBounds(20, 20, 80, 24);

        // The four product fields are read-only and are filled only by the list constructor, from
        // elements 1 to 4 of its list.
        txtProducto.setEditable(false);
        txtProducto.setBackground(new Color(255, 255, 255));
        txtProducto.setDisabledTextColor(new Color(99, 92, 80));
        jPanel4.add(txtProducto);
        txtProducto.setBounds(100, 20, 420, 24);

        txtFamilia.setEditable(false);
        txtFamilia.setBackground(new Color(255, 255, 255));
        txtFamilia.setDisabledTextColor(new Color(99, 92, 80));
        jPanel4.add(txtFamilia);
        txtFamilia.setBounds(100, 46, 310, 24);

        jLabel11.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel11.setForeground(new Color(99, 92, 80));
        jLabel11.setText("Familia");
        jPanel4.add(jLabel11);
        jLabel11.setBounds(20, 46, 80, 24);

        jLabel12.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setForeground(new Color(99, 92, 80));
        jLabel12.setText("Grupo ");
        jPanel4.add(jLabel12);
        jLabel12.setBounds(20, 72, 80, 24);

        txtGrupo.setEditable(false);
        txtGrupo.setBackground(new Color(255, 255, 255));
        txtGrupo.setDisabledTextColor(new Color(99, 92, 80));
        jPanel4.add(txtGrupo);
        txtGrupo.setBounds(100, 72, 310, 24);

        jLabel13.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel13.setForeground(new Color(99, 92, 80));
        jLabel13.setText("Marca");
        jPanel4.add(jLabel13);
        jLabel13.setBounds(20, 98, 80, 24);

        txtMarca.setEditable(false);
        txtMarca.setBackground(new Color(255, 255, 255));
        txtMarca.setDisabledTextColor(new Color(99, 92, 80));
        jPanel4.add(txtMarca);
        txtMarca.setBounds(100, 98, 310, 24);

        // jPanel4 starts at x=390 and is 550 wide, so it spans the header to x=940 beside jPanel2
        // (x 10 to 380).
        pnlCab.add(jPanel4);
        jPanel4.setBounds(390, 40, 550, 130);

        // The header panel asks for 180 pixels of height at the top; the table's scroll pane in
        // the center gets the rest of the dialog's height.
        getContentPane().add(pnlCab, BorderLayout.PAGE_START);

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        procesarKardex();
    }

    /**
     * Opens the dialog on its own with the two-argument constructor, so no product data or dates
     * are set.
     */
    public static void main(String args[]) {

        try {
            // Uses Nimbus if it is installed; otherwise the default look and feel stays. Each of
            // the four catch branches logs the failure, and startup goes on either way.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmKardexValorizadoItem.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmKardexValorizadoItem.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmKardexValorizadoItem.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmKardexValorizadoItem.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The dialog is built and shown on the event dispatch thread, as Swing components require.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmKardexValorizadoItem dialog = new frmKardexValorizadoItem(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window ends the whole process, not just this dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Only tblGrid, pnlCab, the two date choosers, jScrollPane1 and the four txt product fields
     * are used outside initComponents; the other components are set up only there.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JPanel pnlCab;
    private JTable tblGrid;
    private JTextField txtFamilia;
    private JDateChooser txtFecha_Desde;
    private JDateChooser txtFecha_Hasta;
    private JTextField txtGrupo;
    private JTextField txtMarca;
    private JTextField txtProducto;

}
