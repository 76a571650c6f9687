package vista.gui.compras;

import Common.EDocumento;
import Common.LComprobantes;
import Common.LEstado;
import Common.LIgv;
import Common.LMes;
import Common.LMoneda;
import Common.LTOperacion;
import Common.LTcambio;
import Common.LTventa;
import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;
import vista.gui.listados.frmListadoProductos;
import vista.gui.listados.frmListarProveedores;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewCompra extends JFrame {

    private IdPersona IdP;
    private IdSistema IdS;
    private IdCompra IdC;
    private LogPersona LogP;
    private LogCommon LogCom;
    private LogCliente LogCli;
    private LogProducto logProd;
    private LogCompra LogC;
    private ListTableModel tblDireccion;
    private ListTableModel tblProd;
    private ListTableModel tblIgv;
    private ListTableModel tblTipocambio;
    private ListTableModel tblP;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboTipventa;
    private ComboBoxModel cboOperacion;
    private ComboBoxModel cboMoneda;
    private ModelClass ModelDetalle;
    private int Id_igv;
    private int item = 1;
    private int Id_Tipocambio;
    private int Id_Tipoventa;
    private int op = 1;
    private int id_mes;
    private int idComprobante;
    private int idMoneda;
    private int id_sucursal;
    private int id_tipoOperacion;
    private String Id_proveedor;
    Gutil format = new Gutil();
    private long ID__COMPRA;
    private ComboBoxModel cboEstado;
    private ComboBoxModel cboMes;
    private ComboBoxModel cboComprobante;
    public static ModelClass ModelSeries;
    private ComboBoxModel cboProceso;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbEstado;
    private JComboBox cmbMes;
    private JComboBox cmbMoneda;
    private JComboBox cmbOperacion;
    private JComboBox cmbTipoventa;
    private JTextField txtDocProveedor;
    private JTextField txtNombre;
    private JTextField txtPorcentigv;
    private JTextField txtTipoCambio;

    private void ListarProductos(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                // Single quotes are doubled so the product code stays inside the SQL string
                // literal. For example, A'1 becomes 'A''1'.
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                tblProd = logProd.v_producto_stock(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                // done() reads the tblProd field rather than the worker's result. ListarAlmacen
                // assigns the same field.
                if (tblProd.getRowCount() >= 1) {
                    // Column 3 receives product columns 1 and 3 joined by a space. If the product
                    // is not found, the picker dialog opens instead.
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 1) + " " + tblProd.getValueAt(0, 3), row, 3);
                    ListarPrecios(Condicion, row);
                } else {
                    AgregarDatosLista(row);
                }
            }
        };
        work.execute();
    }

    private void AgregarDatosLista(int row) {
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        boolean res = true;
        // The dialog is modal, so getDatos is read after it closes. A null array or a null first
        // element leaves the row unchanged.
        if (v.getDatos() != null) {
            if (v.getDatos()[0] == null) {
                res = false;
            }
            if (res) {
                ModelDetalle.setValueAt(v.getDatos()[0].trim(), row, 0);
                ModelDetalle.setValueAt(v.getDatos()[1].trim(), row, 3);
                // Picker fields 18 and 19 go to detail columns 35 and 36. Those are the same
                // columns LlenarDetalleCompra fills from its query.
                ModelDetalle.setValueAt(v.getDatos()[18].trim(), row, 35);
                ModelDetalle.setValueAt(v.getDatos()[19].trim(), row, 36);
                ListarPrecios(v.getDatos()[0].trim(), row);
            }
        }
    }

    /**
     * Filtra el lado del proveedor mediante el numero de documento.
     *
     * @param condicion numero del documento.
     */
    private void listarProveedor(final String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where   doc_persona = '" + String.valueOf(condicion).replace("'", "''") + "'");
                tblP = LogP.v_persona(IdP);
                return tblP;
            }

            @Override
            protected void done() {
                // The row count comes from calling doInBackground again here, so the persona query
                // runs a second time on the event thread.
                if (doInBackground().getRowCount() > 0) {
                    // With op 1 the document, name and supplier id come from the first match.
                    // Otherwise only the name is refreshed, and Id_proveedor keeps its earlier
                    // value.
                    if (op == 1) {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                        txtDocProveedor.setText(tblP.getValueAt(0, 1).toString());
                        Id_proveedor = tblP.getValueAt(0, 0).toString();
                    } else {
                        txtNombre.setText(tblP.getValueAt(0, 2).toString());
                    }
                    CargarDireccion(Id_proveedor);
                } else {
                    // If no persona has this document, the supplier picker opens. Its choice then
                    // loads the addresses.
                    SeleccionarProveedor();
                }
            }
        };
        work.execute();
    }

    private void CargarDireccion(String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                IdS.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogCli.V_DIRECCION(IdS);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    // With op 2 the address load leads on to loading the stored purchase detail.
                    // Otherwise focus moves to the address combo.
                    if (op == 2) {
                        LlenarDetalleCompra(id_sucursal);
                    } else {
                        cmbDireccion.requestFocus();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    private void LlenarDetalleCompra(final int id_sucursal) {
        SwingWorker wokr = new SwingWorker() {

            private ListTableModel tbldetCompra;

            @Override
            protected Object doInBackground() throws Exception {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                // The parameter shadows the id_sucursal field; from CargarDireccion it is passed
                // that field, so both queries filter on the same branch. ID__COMPRA is
                // concatenated as a number, so it needs no quote escaping.
                IdC.setCondicion(" where ID__COMPRA = " + ID__COMPRA + " and id_sucursalcompra = " + id_sucursal + " order by item");
                tbldetCompra = LogC.v_detcompras(IdC);
                return tbldetCompra;
            }

            @Override
            protected void done() {
                ModelDetalle.removeAllRows();
                if (tbldetCompra.getRowCount() >= 0) {
                    for (int i = 0; i < tbldetCompra.getRowCount(); i++) {
                        // Detail rows whose column 24 equals 3 are left out of the grid, but item
                        // is still advanced for them. The counter therefore counts every fetched
                        // row, not only the ones shown.
                        if (Integer.parseInt(tbldetCompra.getValueAt(i, 24).toString()) != 3) {
                            ModelDetalle.addRow(new Object[]{tbldetCompra.getValueAt(i, 3).toString()
                                , tbldetCompra.getValueAt(i, 5).toString()
                                , tbldetCompra.getValueAt(i, 21).toString()
                                , tbldetCompra.getValueAt(i, 22).toString()
                                , tbldetCompra.getValueAt(i, 23).toString()
                                , tbldetCompra.getValueAt(i, 19).toString()
                                , tbldetCompra.getValueAt(i, 1).toString()
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 17).toString())
                                , "0.00"
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 12).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 13).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 10).toString())
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 15).toString())
                                , "+"
                                , format.FormatMoney(tbldetCompra.getValueAt(i, 11).toString())
                                , tbldetCompra.getValueAt(i, 2).toString()
                                , tbldetCompra.getValueAt(i, 14).toString()
                                , tbldetCompra.getValueAt(i, 16).toString()
                                , tbldetCompra.getValueAt(i, 18).toString()
                                , tbldetCompra.getValueAt(i, 5).toString()
                                , tbldetCompra.getValueAt(i, 4).toString()
                                , "1"
                                , tbldetCompra.getValueAt(i, 0).toString()
                                , "0.00"
                                , "0.00"
                                , true
                                , tbldetCompra.getValueAt(i, 24).toString()
                                , "2"
                                , tbldetCompra.getValueAt(i, 26).toString()
                                , tbldetCompra.getValueAt(i, 7).toString()
                                , "01/01/2001"
                                , ""
                                , "1"
                                , tbldetCompra.getValueAt(i, 1).toString()
                                , tbldetCompra.getValueAt(i, 29).toString()
                                , tbldetCompra.getValueAt(i, 30).toString()
                                , tbldetCompra.getValueAt(i, 31).toString()
                            });
                        }
                        item++;
                    }
                    // Series are loaded only after the detail rows, so both grids describe the
                    // same purchase and branch.
                    EditarSeries();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }

    private void EditarSeries() {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblSerieProducto;

            @Override
            protected Object doInBackground() {
                IdC = new IdCompra();
                LogC = new LogCompra(format.paramsDatabase());
                IdC.setCondicion(" where id__compra = " + ID__COMPRA + " and id_sucursal = " + id_sucursal + "");
                tblSerieProducto = LogC.v_serie_compra(IdC);
                return tblSerieProducto;
            }

            @Override
            protected void done() {
                super.done();
                // ModelSeries is static, so every frame of this class shares it. It is emptied
                // before the refill, which leaves only the rows of the purchase loaded last. Each
                // row copies the first 11 columns of the query in order.
                ModelSeries.removeAllRows();
                for (int i = 0; i < tblSerieProducto.getRowCount(); i++) {
                    ModelSeries.addRow(new Object[]{
                        tblSerieProducto.getValueAt(i, 0)
                        , tblSerieProducto.getValueAt(i, 1)
                        , tblSerieProducto.getValueAt(i, 2)
                        , tblSerieProducto.getValueAt(i, 3)
                        , tblSerieProducto.getValueAt(i, 4)
                        , tblSerieProducto.getValueAt(i, 5)
                        , tblSerieProducto.getValueAt(i, 6)
                        , tblSerieProducto.getValueAt(i, 7)
                        , tblSerieProducto.getValueAt(i, 8)
                        , tblSerieProducto.getValueAt(i, 9)
                        , tblSerieProducto.getValueAt(i, 10)});
                }
            }
        };
        worker.execute();
    }

    private void ListarAlmacen(final String almacen, final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                // The warehouse id is parsed as a long. Text that is not numeric throws
                // NumberFormatException inside the worker. Only rows with id_estado 1 are matched.
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "' and id_almacen = " + Long.parseLong(String.valueOf(almacen).trim()) + " and id_estado = 1");
                tblProd = logProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done() {
                if (tblProd.getRowCount() >= 1) {
                    // Stock columns 0 and 11 go to detail columns 19 and 29. With no match, the
                    // warehouse chooser is opened.
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 0), row, 19);
                    ModelDetalle.setValueAt(tblProd.getValueAt(0, 11), row, 29);
                } else {
                    AgregarAlmacen(row);
                }
            }
        };
        work.execute();
    }

//Mantenimiento de combos
    private void LlenarTablas() {
        cboEstado = LEstado.CboEstado();
        cmbEstado.setModel(cboEstado);
    }

    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        // The month combo starts on the stored id_mes. This step also starts the chain that loads
        // the remaining combos in order.
        cboMes.setSelectedValue(id_mes);
        LlenarTablas();
        CargarMoneda();
    }

    private void CargarMoneda() {
        cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
        // With op 2 the stored ids are restored into each combo. With op 1 the combo keeps its
        // default selection.
        if (op == 2) {
            cboMoneda.setSelectedValue(idMoneda);
        }
        ListarTipocambio();
    }

    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        if (tblTipocambio.getRowCount() > 0) {
            // With op 1 the text box is filled from the first rate row. With op 2 it keeps
            // whatever text it already holds, but the id is still taken from the table.
            if (op == 1) {
                txtTipoCambio.setText(format.QuitarFormatNumer(format.FormatMoney(tblTipocambio.getValueAt(0, 1).toString())));
            }
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            // If no exchange rate is loaded, id 1 and a 0.00 rate are used.
            Id_Tipocambio = 1;
            txtTipoCambio.setText("0.00");
        }
        IdS = null;
        LogCom = null;
        CargarOperacion();
    }

    private void CargarTipoCompra() {
        cboTipventa = LTventa.CboMoneda();
        cmbTipoventa.setModel(cboTipventa);
        if (op == 2) {
            cboTipventa.setSelectedValue(Id_Tipoventa);
        }
        ListarIgv();
    }

    private void CargarOperacion() {
        cboOperacion = LTOperacion.TOperacion();
        cmbOperacion.setModel(cboOperacion);
        if (op == 2) {
            cboOperacion.setSelectedValue(id_tipoOperacion);
        }
        CargarComprobante();
    }

    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {
                boolean returnValue = false;
                // Only the FAC, BVT and OC vouchers are offered. Only the OC check trims the short
                // description first.
                returnValue = o.getDescripcionCorta().equalsIgnoreCase("FAC") || o.getDescripcionCorta().equalsIgnoreCase("BVT") || o.getDescripcionCorta().trim().equalsIgnoreCase("OC");
                return returnValue;
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        if (op == 2) {
            cboComprobante.setSelectedValue(idComprobante);
        }
        // This runs after the op 2 restore, so "FAC" is the item selected when the method returns.
        cboComprobante.setSelectedItem("FAC");
        CargarTipoCompra();
    }

    private void ListarIgv() {
        tblIgv = LIgv.getIgv;
        // This reads the operation combo, so CargarOperacion must have set its model before this
        // runs. Operation 1 takes the rate from the first IGV row. Any other operation stores id 1
        // and a 0.00 rate.
        if (Integer.valueOf(cboOperacion.getSelectedValue().toString()) == 1) {
            txtPorcentigv.setText(format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString())));
            Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        } else {
            Id_igv = 1;
            txtPorcentigv.setText("0.00");
        }
        // End of the combo chain. CargarMeses leads through currency, exchange rate, operation,
        // voucher and sale type to here. With op 2 it goes on to supplier, address and detail
        // lookups.
        if (op == 2) {
            listarProveedor(txtDocProveedor.getText());
        }
    }

    private void ListarPrecios(final String Condicion, final int row) {
        SwingWorker work = new SwingWorker() {

            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                logProd = new LogProducto(format.paramsDatabase());
                // Only the default price row (predeterminado = true) is read.
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "' and predeterminado = true");
                TblPre = logProd.v_precios(IdS);
                return TblPre;
            }

            @Override
            protected void done() {
                if (TblPre.getRowCount() >= 1) {
                    // Price columns 2, 1 and 0 fill detail columns 4, 20 and 21. With no default
                    // price, the row gets "Uni/Med" and zero ids.
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 2).toString(), row, 4);
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 1).toString(), row, 20);
                    ModelDetalle.setValueAt(TblPre.getValueAt(0, 0).toString(), row, 21);
                } else {
                    ModelDetalle.setValueAt("Uni/Med", row, 4);
                    ModelDetalle.setValueAt("0", row, 20);
                    ModelDetalle.setValueAt("0", row, 21);
                }
            }
        };
        work.execute();
    }

    private String GenCodCompra() {
        String CodigoCompra = "";
        IdC = new IdCompra();
        LogC = new LogCompra(format.paramsDatabase());
        // The year comes from the text of the selected process item, so that item must be numeric.
        IdC.setAnio(Integer.parseInt(cboProceso.getSelectedItem().toString()));
        IdC.setId_mes(id_mes);
        Object[] obj = LogC.GenCorrelCompra(IdC);
        // If the first element is not "Ok", the whole result array is shown as an error and an
        // empty code is returned.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            CodigoCompra = obj[1].toString();
        } else {
            JOptionPane.showMessageDialog(this, obj, "", 0);
        }
        return CodigoCompra;
    }

    private void SeleccionarProveedor() {
        frmListarProveedores f = new frmListarProveedores(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // The dialog is modal, so its public fields hold the chosen supplier once setVisible
        // returns. The addresses are reloaded for that id.
        txtDocProveedor.setText(f.doc_proveedor);
        txtNombre.setText(f.Proveedor);
        Id_proveedor = f.Id_Proveedor;
        CargarDireccion(Id_proveedor);
    }

    private void NuevoProveedor() {
        frmNewPersona v = new frmNewPersona(null, true, false);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }
}
