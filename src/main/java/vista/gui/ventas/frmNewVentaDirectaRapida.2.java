package vista.gui.ventas;

import Almacen.EAlmacen;
import Almacen.LAlmacen;

import Common.EDocumento;
import Common.EMoneda;
import Common.EParametros;
import Common.ESeries;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LIgv;
import Common.LMoneda;
import Common.LParametros;
import Common.LSeries;
import Common.LTcambio;
import Common.LTventa;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LUssAlmacen;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

// Internal window for quick direct sales: price lists, stock by warehouse, currency, tax,
// sales type, seller and document-series data, keyboard navigation and the product grid.
public class frmNewVentaDirectaRapida extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private ModelClass ModelStock;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private ListTableModel tblTipocambio;
    private int Id_Tipocambio;
    private static int COLUM_LP = frmNewVentaDirectaRapida.COLUM_CANTIDAD + 1;
    private LogProducto LogProd;
    private ListTableModel tblStockAlmacen;
    private IdSistema IdS;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboMoneda;
    private ListTableModel tblIgv;
    private Integer Id_igv;
    private ComboBoxModel cboComprobantes;
    private ListTableModel tblPlantilla;
    private String Plantilla;
    private String impresora;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private String NUMERO_PERDIDO;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    private String PORCENT_IGV;
    private ComboBoxModel cboLp;
    private ComboBoxModel cboAlmacen;
    private String Impresora;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    boolean Imp_Directa;
    boolean Plantilla_Generica;
    private JComboBox cmbFP;
    private JComboBox cmbMoneda;
    private JComboBox cmbVendedor;
    private JLabel lblMercado;
    private JLabel lblVenta;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JTextField txtCliente;
    private JLabel txtCompra;
    private JTextField txtNumero;
    private JTextField txtProducto;

    private boolean FilterProductsSucursal() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 27 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    private boolean isIgvDefualt() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 20 && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });

        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox<>(cboLp);
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }

    private ComboBoxModel llenarAlmacen() {
        cboAlmacen = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {
            @Override
            public boolean CompareObject(EAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
                return returnValue;
            }
        });
        for (EAlmacen eDocumento : search) {
            cboAlmacen.Add(eDocumento.getId_almacen(), eDocumento.getId_almacen());
        }
        return cboAlmacen;
    }

    private void ListarStockAlmacenes(String Condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion + "' and id_empresa=" + format.getIdEmpresa() + "");
                tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
                return tblStockAlmacen;
            }

            @Override
            protected void done() {
                ModelStock.removeAllRows();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Convertir<span/></html>";
                    ModelStock.addRow(new Object[]{tblStockAlmacen.getValueAt(i, 0), tblStockAlmacen.getValueAt(i, 1),
                        tblStockAlmacen.getValueAt(i, 6),
                        format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()), tblStockAlmacen.getValueAt(i, 9),
                        tblStockAlmacen.getValueAt(i, 8),
                        tblStockAlmacen.getValueAt(i, 10), 1, cad_css});
                }
                ListarPrecios(Condicion);
            }
        };
        work.execute();
    }

    private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    // Key codes: 10 Enter, 37 left, 38 up, 39 right, 40 down
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() != 10 && evt.getKeyCode() == 40) {
        }
        if ((evt.getKeyCode() == 10 || evt.getKeyCode() == 39) && evt.getSource() == cmbVendedor) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == 38 && evt.getSource() == txtCliente) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == 37) {
        }
    }

    private void CargarTipoventa() {
        cboTipventa = LTventa.CboMoneda();
        cmbFP.setModel(cboTipventa);
        CargarComprobante();
    }

    private int MonedaPredeterminada() {
        int res = 1;
        List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {
            @Override
            public boolean CompareObject(EMoneda o) {
                boolean returnValue = false;
                returnValue = o.isPredeterminado();
                return returnValue;
            }
        });
        for (EMoneda o : search) {
            if (o.isPredeterminado()) {
                res = o.getId_moneda();
            }
        }
        return res;
    }

    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        cboMoneda.setSelectedValue(MonedaPredeterminada());
        ListarIgv(1);
    }

    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            txtCompra.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            lblVenta.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 2).toString())));
            lblMercado.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 3).toString())));
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
            txtCompra.setText("0.00");
        }
        CargarMoneda();
    }

    private void ListarIgv(int op_) {
        tblIgv = LIgv.getIgv;
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ComprobantesPre();
    }

    private void ComprobantesPre() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                boolean returnValue = false;
                returnValue = o.getDescripcionCorta().equalsIgnoreCase("PRE");
                return returnValue;
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();
    }

    private int AlmacenUsuario() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                boolean returnValue = false;
                returnValue = o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())
                        && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });
        for (EUssAlmacen o : search) {
            id_almacen = o.getId_Almacen();
        }
        return id_almacen;
    }

    private void ComprobantesCotizacion() {
        cboComprobantes = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                boolean returnValue = false;
                returnValue = o.getDescripcionCorta().equalsIgnoreCase("CTV");
                return returnValue;
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobantes.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        CargarVendedor();
    }

    private void CargarVendedor() {
        cboVendedor = LUsuario.Vendedor();
        cmbVendedor.setModel(cboVendedor);
        getConfiguracionPlantilla(1);
    }

    private void NumeroNI() {
        String serie = ListUsuario.getSerie_pedido();
        String tranzaccion = "20";
        final int id_comprobante = Integer.valueOf(cboComprobantes.getSelectedValue().toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                boolean returnValue = false;
                returnValue = id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie())
                        && "20".equalsIgnoreCase(o.getId_tranzaccion())
                        && Integer.valueOf(format.getIdTienda()) == o.getId_sucursal();
                return returnValue;
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            String codigo;
            int correl = Integer.valueOf(o.getNumero());
            correl++;
            codigo = String.valueOf(correl);
            while (codigo.length() < 7) {
                codigo = "0" + codigo;
            }
            if (op == 1) {
                txtNumero.setText(String.valueOf(codigo));
            }
        }
    }

    private void getConfiguracionPlantilla(final int n) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and serie='" + cboSeries.getSelectedItem() + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (doInBackground().getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    if (op == 1) {
                        NUMERO_PERDIDO = String.valueOf(correl);
                        while (NUMERO_PERDIDO.length() < 7) {

                            NUMERO_PERDIDO = "0" + NUMERO_PERDIDO;


                        }

                        System.err.println("Pedido :" + NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }
                } else {
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    private void CabProducto() {
        ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo");
        ModelProducto.addColumn("Descripci\u00f3n");
        ModelProducto.addColumn("Marca");
        ModelProducto.addColumn("Almacen");
        ModelProducto.addColumn("Tr\u00e1nsito");
        ModelProducto.addColumn("Precio venta");
        ModelProducto.addColumn("Stock.Disp");
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M");
        ModelProducto.addColumn("E");
        ModelProducto.addColumn("Idproducto");
        ModelProducto.addColumn("Costo");
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);

        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(UIManager.getColor("TableHeader.background"));
        headerRenderer.setFont(new Font("Tahoma", 1, 13));
        headerRenderer.setForeground(Color.BLACK);

        tblGridProducto.getColumnModel().getColumn(7).setHeaderRenderer(headerRenderer);

        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(150);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);

        tblGridProducto.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10, 3});
    }

}
