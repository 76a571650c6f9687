package vista.gui.ventas;
import Components.RTable;
import Security.EUsuario;
import TableModel.ListTableModel;

import com.toedter.calendar.JDateChooser;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewVentaDirectaRapida extends JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private String Id_Cliente;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    private ListTableModel tblProducto;
    private int op_det;
    private final RTable tblGridDetalle;

    private int item = 1;
    private JScrollPane ScrollDetalle;
    private JCheckBox chkBoleta;
    private JCheckBox chkFactura;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JLabel lblMensaje;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlPrecios;
    private JPanel pnlTotal;
    private JPanel pnlTotales;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextArea txtGlosa;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtTotdscto2;
    private JTextField txtvaligv;

    private void AddNewLine(int op, String[] dat) {
        String precio;

        if (op == 1) {
            ModelDetalle.addRow(new Object[]{
                item,
                "TXT-01",// 1. ID item
                AlmacenUsuario(),//almacen default
                "0.00",//cod item, 3
                "UND",//4
                "0.00",//5
                ListUsuario.getLista_precio(),//Lista default
                "0.00",//precio venta //7
                "0.00",//porc Recargo, 8
                "0.00",//importe Recargo, 9
                "+",//10
                "1",//factor, 11
                "1",//kTotalItem, 12
                "0.00",// PRECIO CANTIDAD NETO, 13
                "0.00",// PRECIO CANTIDAD DESCUENTO, 14
                "0.00",// PRECIO DESCUENTO, 15
                "0.00",//IMPT DESCUENTO, 16
                false,//GENERA IGV, 17
                "0.00",//Porc IGV, 18
                "1",// Sub Factor, 19
                "1",//Cantidad conversion, 20
                "1",//conversion, 21
                "0.0",//cantdsto,ctrl, 22
                "0.00",// importe decto, 23
                "1",// 24
                "",// cod barra, 25
                "1",// Cantidad 26
                "1",// Cantidad 2
                "TXT-01",// cod item2 ,28
                "0.00",//CostoDollaresDesactivar, 29
                "0.00", // CostoSolesDesactivar,30
                "--",//IdAlmacen REG Economicos, 31
                "0",// idProductoComponente,32
                false,//es Rubro, 33
                "0.00", //EsIGV, 34
                "0.00",// esBase, 35
                "0.00",//imptIGV, 36
                "0.00",//esDetraccion,37
                "0", //esRetencion, 38
                false,//es Suscripcion, 39
                false, //esPagoAdelantado, 40
                "0", //fidelizacion, 41
                false,//indicador descuento,42
                false, //indicador cupon promociones,43
                false, //espago en cuota,44
                0.0 //Costo de los pagos almacen ANTERIORES COSTOS DE LOS ALMACENES POR CONDICION!
            });

            item++;
            int row = item + 1;

            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            precio = "0.0";
            if (dat != null) {
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = dat[10];
                        break;
                    case 2:
                        precio = dat[11];
                        break;
                    case 3:
                        precio = dat[12];
                        break;
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", 1);
                        break;
                }
            ModelDetalle.addRow(new Object[]{
                    item,dat[0].trim(),//1 ID ITEM
                    AlmacenUsuario(),//2 bodega default
                    dat[1].trim(),//3 cod item
                    dat[6].trim(),//4 cod unid
                    format.FormatMoney(dat[14].trim()),
                    ListUsuario.getLista_precio(),//6 lista precio
                    format.FormatMoney(precio),
                    "0.0",
                    "0.0",
                    "+",//10 Operador
                    dat[5].trim(),//11 factor
                    dat[4].trim(),//12 cant x item
                    "0.00",// precio cantidad
                    dat[3].trim(),//desactivar
                    "0.00", "0.00",
                    Boolean.valueOf(dat[2].trim()),//genera IGV, 17
                    dat[9].trim(),// 18
                    "1",//sub factor
                    dat[7].trim(),//20 und ref sub
                    dat[8].trim(),//21 cant und ref
                    "0.00", "0.00", "1", "", dat[5].trim(),//26 cant sub
                    dat[7].trim(),//27 und ref precio
                    dat[13].trim(),// cnat und ref precio
                    "0.00","0.00", dat[1].trim(),// cod item 2
                    dat[15].trim(),// costo no exixten dolares
                    Boolean.valueOf(dat[16]), //ES RUBRO, 33
                    "0.1",// ES IGV, 34
                   dat[17].trim(),// ES BASE, 35
                    "0.2", // Impt IGV   , 36
                    "0.3", //ESDETRACCION, 37
                    "0.0", //ExisteRetencion, 38
                    Boolean.valueOf(dat[18]),//39
                    Boolean.valueOf(dat[19]), //esPagoAdelantado,40
                    "0",//promocion presente, 41
                    Boolean.valueOf(dat[20]),//42
                    false, // requriere stock, simulacion, 43
                    false, //lugar de consumo, 44
                    0.0
                });

                item++;
                int row = item + 1;

                System.err.println("Fin registro");
                if (tblProducto.getRowCount() == 1) {
                    txtProducto.requestFocus();
                    txtProducto.setText("");
                } else {
                    ScrollDetalle.requestFocus();
                    tblGridDetalle.requestFocus();
                    tblGridDetalle.changeSelection(row, 3, false, false);
                }
            }

        }
    }
     private void ListarProductos(final String condicion) {
        // single quotes doubled so the search text stays inside the SQL literal
        final String filtro = condicion == null ? null : condicion.replace("'", "''");

        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                if (FilterProductsSucursal()) {
                    IdS.setCondicion("where id_sucursal="+format.getIdTienda() + " and  id_estado in (1,26) and producto || trim(COALESCE(cod_barra,'')) || codiGo ilike '%" + filtro + "%'");
                } else {
                    IdS.setCondicion("where id_empresa="+format.getIdEmpresa()+ " and  id_estado in(1,26) and producto || trim(COALESCE(cod_barra,'')) || codiGo ilike '%" + filtro + "%'");
                }

                tblProducto = LogAlm.V_PRODUCTOSALMACEN(IdS);

                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String precio, css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    precio = "0.0";
                    String cad_css;
                    switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                        case 1:
                            precio = tblProducto.getValueAt(i, 7).toString();
                            break;
                        case 2:
                            precio = tblProducto.getValueAt(i, 8).toString();
                            break;
                        case 3:
                            precio = tblProducto.getValueAt(i, 9).toString();
                            break;
                        default:
                            JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", 1);
                            break;
                    }
                    cad_css = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                            + "<span class='link_hover'>" + tblProducto.getValueAt(i, 1).toString().trim() + "<span/>"
                            + "</html>";
                    ModelProducto.addRow(new Object[]{
                        cad_css,
                        tblProducto.getValueAt(i, 2),
                        tblProducto.getValueAt(i, 3),
                        tblProducto.getValueAt(i, 4),
                        tblProducto.getValueAt(i, 5).toString(),
                        precio,
                        tblProducto.getValueAt(i, 6).toString(),
                        "0.00",
                        tblProducto.getValueAt(i, 10),
                        tblProducto.getValueAt(i, 11),
                        tblProducto.getValueAt(i, 0),
                        tblProducto.getValueAt(i, 18)
                    });
                    if (tblProducto.getRowCount() == 1) {
                        AddRowsDetails(tblProducto);
                    }
                }
            }
        };
        worker.execute();
    }
   private void AddRowsDetails(ListTableModel data) {
        String[] datos = new String[30];
       
        int row = 0;
        
        QuitarEdicionProd();
      
        datos[0] = tblProducto.getValueAt(row, 1).toString();//ITEM
        datos[1] = tblProducto.getValueAt(row, 2).toString();//COD ITEM
        datos[2] = tblProducto.getValueAt(row, 12).toString();//ES IGV      
        datos[3] = tblProducto.getValueAt(row, 13).toString();//PORCEN IGV     
        datos[4] = tblProducto.getValueAt(row, 14).toString();// nombre item 
        datos[5] = tblProducto.getValueAt(row, 15).toString();//FACTOR // CARGAR FACTORES
        datos[6] = tblProducto.getValueAt(row, 10).toString();//PREFERENCIA UNIDAD
        datos[7] = tblProducto.getValueAt(row, 16).toString();//FACTROR2
        datos[8] = tblProducto.getValueAt(row, 17).toString();// SUBREFERENCA        
        datos[9] = tblProducto.getValueAt(row, 18).toString();//es isc
        datos[10] = tblProducto.getValueAt(row, 7).toString();//I.D LISTA 1
        datos[11] = tblProducto.getValueAt(row, 8).toString();//ID LISTA 2
        datos[12] = tblProducto.getValueAt(row, 9).toString();//ID LISTA 3
        datos[13] = tblProducto.getValueAt(row, 0).toString();//CANTIDAD VENDIDA
        datos[14] = "1"; //FACTOR STOCK  
        Integer.valueOf(ListUsuario.getId_almacen()).intValue();
        datos[15] = tblProducto.getValueAt(row, 25).toString();  //COD BARRA
        datos[16]= tblProducto.getValueAt(row, 23).toString(); //VALOR CANT VENDIDA
        datos[17] = tblProducto.getValueAt(row, 24).toString(); // VALOR FACTR STOCK      
        datos[18] = tblProducto.getValueAt(row, 27).toString();
        datos[19] = tblProducto.getValueAt(row, 29).toString();//ALMACEN DE PROMO COMO TEXTO
        datos[20] = tblProducto.getValueAt(row, 31).toString();
        System.err.println("");
        System.err.println("Iniciado add");

        QuitarEdicion();
        AddNewLine(2, datos);
        QuitarEdicionProd();
        QuitarEdicion();
        op_det = 1;
        CalcularPrecios();

    }
    private void Nuevo() {
        frmNewPersona persona = new frmNewPersona(null, true, true, 2);//DE UN CLIENTE CON DATOS RAPIDO
        persona.pack();
        persona.setLocationRelativeTo(this);
        persona.setVisible(true);
        if (persona.result == 1) {
            txtCliente.setText(persona.RAZON_SOCIAL);
            txtDoccliente.setText(persona.DOC_PERSONA);
            Id_Cliente = persona.ID_PERSONA;
            CargarDireccion(persona.ID_PERSONA);

        }
    }// end Nuevo
    private String tipDocumento(){
        String documento="";
        if(chkFactura.isSelected()){
            documento="FAC";
        }else if (chkBoleta.isSelected()){
            documento="BVT";
        }else{
            documento="TCK";
        }
        return documento;
    }

}
