package vista.gui.mantenimiento;

import Almacen.LAttrubuteValues;
import Components.RTable;
import Contabilidad.LPlanCuentas;
import TableModel.ListTableModel;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellEditor;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;

public class frmNewProducto extends JDialog
{

    private ModelClass Model;
    Gutil format = new Gutil();
    private IdSistema IdS;
    /**
     * Price grid columns are positioned relative to each other, each one after the previous.
     * Inserting or removing a constant shifts every later index, and these must match the order of
     * values added in EditarPrecios.
     */
    private static int COLUMNA_COSTE        = frmNewProducto.COLUMNA_FLETE+1;
    private static int COLUMNA_PORCEN1          = COLUMNA_COSTE+1;
    private static int COLUMNA_PORCEN2          = COLUMNA_PORCEN1+1;
    private static int COLUMNA_PORCEN3          = COLUMNA_PORCEN2+1;
    private static int COLUMNA_PORCEN4          = COLUMNA_PORCEN3+1;
    private static int COLUMNA_PORCEN5          = COLUMNA_PORCEN4+1;
    private static int COLUMNA_P1           = COLUMNA_PORCEN5+1;
    private static int COLUMNA_P2           = COLUMNA_P1+1;
    private static int COLUMNA_P3           = COLUMNA_P2+1;
    private static int COLUMNA_P4           = COLUMNA_P3+1;
    private static int COLUMNA_P5           = COLUMNA_P4+1;
    private static int COLUMNA_U1           = COLUMNA_P5+1;
    private static int COLUMNA_U2           = COLUMNA_U1+1;
    private static int COLUMNA_U3           = COLUMNA_U2+1;
    private static int COLUMNA_U4           = COLUMNA_U3+1;
    private static int COLUMNA_U5           = COLUMNA_U4+1;
    /**
     * State and operation columns come after the inventory unit column. QuitarItem and ActivarItem
     * read the operation code from COLUMNA_OP and write state codes to COLUMNA_IDESTADO.
     */
    private static int COLUMNA_IDESTADO    = frmNewProducto.COLUMNA_UNDINV+1;
    private static int COLUMNA_OP           = COLUMNA_IDESTADO+1;
    
    private RTable   tblGridPrecios;
    private int op_util;
    private IdProducto IdProd;
    private LogProducto LogProd;
    int op=1;
    String id_producto;
    String Id_marca;
    private ModelClass ModeInvent;
    private byte[] Imagen;
    private long ID_CUENTADEBE=0;
    private long ID_CUENTAHABER=0;
    private ModelClass ModelCuentas;
    private ModelClass ModelAtrrib;
    private JPanel pnlCabContabilidad;
    private JPanel pnlDatos;
    private JPanel pnlInformacion;
    private JPanel pnlPrecios;
    private JTable tblGridCuentas;
    private JTable tblGridInventario;
    private JTextField txtCodBar;
    private JTextField txtCodigo;
    private JTextField txtCoste;
    private JTextField txtCosto;
    private JTextField txtFlete;
    private JTextField txtImpuesto;
    private JTextField txtNombreCuentaDebe;
    private JTextField txtNombreCuentaHaber;
    private JTextField txtNroCuentaDebe;
    private JTextField txtNroCuentaHaber;
    private JTextField txtPeso;
    private JTextField txtValMin;
    private JTextField txtValunidad;

    private void ListarAttributes(final String producto_id)
    {
        SwingWorker worker = new SwingWorker()
        {
            private LAttrubuteValues LogAtt;
            private IdSistema IdS;
            private ListTableModel tblData;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogAtt = new LAttrubuteValues(format.paramsDatabase(),1);
                // Single quotes are doubled so the id cannot end the SQL string literal early.
                IdS.setCondicion("where product_id='"+String.valueOf(producto_id).replace("'", "''")+"'");
                tblData = LogAtt.v_products_attributes_values(IdS);

                return tblData;

            }

            @Override
            protected void done()
            {
                super.done();
                // Clears the grid on the event thread before refilling, so repeated loads do not
                // duplicate rows.
                ModelAtrrib.removeAllRows();
                for(int i=0; i<tblData.getRowCount();i++)
                {
                    // Eight source columns are copied, then "2" for the operation, then source
                    // column 8 last, which swaps their order relative to the query result.
                    ModelAtrrib.addRow(new Object[]{tblData.getValueAt(i,0),
                    tblData.getValueAt(i, 1), tblData.getValueAt(i, 2),tblData.getValueAt(i, 3),
                    tblData.getValueAt(i, 4), tblData.getValueAt(i, 5),tblData.getValueAt(i, 6),
                    tblData.getValueAt(i, 7),"2",tblData.getValueAt(i, 8)});
                }
            }
        };
        worker.execute();
    }

    /**
     * Decodes the bytes with the first registered PNG reader and returns only image index 0. The
     * bytes must be PNG data.
     */
    private Image ConvertirImagen(byte[] bytes) throws IOException
    {
     ByteArrayInputStream bis;
     bis = new ByteArrayInputStream (bytes);

     // Obtiene todos los lectores de imágenes de tipo PNG
     Iterator readers = ImageIO.getImageReadersByFormatName("PNG");
     // Obtiene el primer lector
     ImageReader reader = (ImageReader)readers.next();
     // Obtiene un stream para tipos arbitrarios de entrada
     Object source = bis;
     ImageInputStream iis = ImageIO.createImageInputStream(source);
     // Introduce el stream de entrada
     reader.setInput(iis, true);
     // Obtiene los parametros para leer la imagen
     ImageReadParam param = reader.getDefaultReadParam();
     // Lee la primera imagen
     return reader.read(0, param);

    }

    private void EditarPrecios(final String Condicion)
    {
       SwingWorker work = new SwingWorker()
       {
            private LogProducto LoProd;
            private ListTableModel TblPre;

            @Override
            protected Object doInBackground() throws Exception
            {
               IdS = new IdSistema();
               LoProd = new LogProducto(format.paramsDatabase());
               IdS.setCondicion(" WHERE id_producto  = '"+String.valueOf(Condicion).replace("'", "''")+"'");
               TblPre = LoProd.v_precios(IdS);
               return TblPre;
            }

            @Override
            protected void done() {

              // Loaded rows are appended to the model without clearing it first. The value "2"
              // sets the operation column, marking the row as already stored, so removing it later
              // marks it instead of deleting it. The "0.00" values are placeholders for margins
              // and profits, filled in by the loop below.
              for (int i=0; i<TblPre.getRowCount(); i++)
                {
                    Model.addRow(new Object[]{TblPre.getValueAt(i, 0),TblPre.getValueAt(i, 1),
                    TblPre.getValueAt(i, 2).toString(),format.FormatMoney(TblPre.getValueAt(i, 3).toString()),
                    format.FormatMoney(TblPre.getValueAt(i, 12).toString()),TblPre.getValueAt(i, 4),
                    TblPre.getValueAt(i, 5),format.FormatMoney(TblPre.getValueAt(i, 6).toString()), "0.00", "0.00", "0.00", "0.00", "0.00",
                    format.FormatMoney(TblPre.getValueAt(i, 7).toString()),format.FormatMoney(TblPre.getValueAt(i, 8).toString()),format.FormatMoney(TblPre.getValueAt(i, 9).toString()),format.FormatMoney(TblPre.getValueAt(i, 17).toString()),format.FormatMoney(TblPre.getValueAt(i, 18).toString()), "0.00", "0.00", "0.00", "0.00", "0.00",
                    TblPre.getValueAt(i, 10),txtCodigo.getText(),TblPre.getValueAt(i, 13),TblPre.getValueAt(i, 14),"2",TblPre.getValueAt(i, 15),TblPre.getValueAt(i, 16),TblPre.getValueAt(i, 19),TblPre.getValueAt(i, 20)});
                }

                // Runs only after every row has been added, because the calculation reads each
                // row's cost and price columns from the model.
                for (int i=0; i<tblGridPrecios.getRowCount();i++)
                {
                    CalcularPreciosEdit(Model, i,4);
                    CalcularPreciosEdit(Model, i,5);
                    CalcularPreciosEdit(Model, i,6);
                }

                // Inventory data is loaded only once the prices have finished loading.
                DatosInventario(Condicion);
            }
        };
        work.execute();
    }

    private void QuitarItemInvent()
    {
      QuitarEdicion();
      int res = JOptionPane.showConfirmDialog( this,
                                              "Está de quitar la linea del Inventario.\n¿Desea continuar?",
                                              "Confirmación requerida",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);

      if(res==0)
      {
       if (tblGridInventario.getRowCount() > 0)
       {
           int selectedRow = tblGridInventario.getSelectedRow();
           if (selectedRow > -1)
           {
               // The whole form's mode decides this, not the row: in new mode (1) the row is
               // deleted, and in edit mode (2) column 9 is set to 2.
               if(op==1)
               {
                   ModeInvent.removeRow(selectedRow);
               }else if(op==2)
               {
                   ModeInvent.setValueAt(2, selectedRow, 9);
               }
           }
       }

       ModeInvent.fireTableDataChanged();
      }

    }

    private void QuitarCuenta()
    {
      QuitarEdicion();
      int res = JOptionPane.showConfirmDialog( this,
                                              "Está de quitar la linea del Inventario.\n¿Desea continuar?",
                                              "Confirmación requerida",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.PLAIN_MESSAGE);

      if(res==0)
      {
       if (tblGridCuentas.getRowCount() > 0)
       {
           int selectedRow = tblGridCuentas.getSelectedRow();
           if (selectedRow > -1)
           {
               // Column 10 holds the row's operation code; a stored account row gets code 3 in
               // column 9 instead of being removed.
               int _op = Integer.valueOf(tblGridCuentas.getValueAt(selectedRow,10).toString());

               if(_op==1)
               {
                   ModelCuentas.removeRow(selectedRow);
               }else if(_op==2)
               {
                   ModelCuentas.setValueAt(3, selectedRow, 9);
               }
           }
       }

       ModelCuentas.fireTableDataChanged();
      }

    }

    /**
     * Recomputes profit and margin for one price column of a row. Codes 6 to 10 select P1 to P5;
     * any other code leaves the price at "0.0", so the row is left untouched. Example: price 150
     * and cost 100 give a profit of 50 and a margin of (50*100)/100 = 50, written to the matching
     * PORCEN and U columns.
     */
    private void CalcularPreciosEdit(ModelClass model,int row,int op)
    {
        String val_Precio=null;
        // Kept in a field, so the most recent code stays visible to the rest of the form after
        // this returns.
        op_util=op;
        switch (op_util)
        {
            case 6:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P1).toString());
                  break;
            case 7:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P2).toString());
                  break;
            case 8:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P3).toString());
                  break;

            case 9:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P4).toString());
                break;
            case 10:
                val_Precio=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P5).toString());
                break;
                    default:
                  break;
        }

        // A blank price after removing formatting is treated as zero, which makes the calculation
        // below skip the row.
        if(!Gutil.isNotBlank(val_Precio))
        {
            val_Precio="0.0";
        }

        String val_costo_al=null;


        val_costo_al=format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());

        if(!Gutil.isNotBlank(val_costo_al))
        {
            val_costo_al="0.0";
        }

        double porcent_util=0;
        double val_Util=0;
        double val_Porcent=0;

        // Rows with no positive price keep their existing margin and profit.
        if(Double.valueOf(val_Precio)>0)
        {
            val_Util=Double.valueOf(val_Precio)-Double.valueOf(val_costo_al);

            // A zero cost gives a margin of 0 instead of dividing by zero; the profit still equals
            // the full price.
            if(Double.valueOf(val_costo_al)>0)
            {
                val_Porcent=(val_Util*100)/Double.valueOf(val_costo_al);

            }else
            {
                val_Porcent=0;
            }

            switch (op_util)
            {
                case 6:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN1);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U1);
                    break;
                case 7:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN2);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U2);
                    break;
                case 8:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN3);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U3);
                    break;
                case 9:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN4);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U4);
                    break;
                case 10:
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN5);
                    model.setValueAt(format.FormatMoney(String.valueOf(val_Util)), row, COLUMNA_U5);
                    break;
                    default:
                    break;
            }
        }

    }

    private void ListarTipoProducto()
    {

    }

    private void opPrecios()
    {
        // A price is added only when validation passes and its unit is not already in the list.
        if(validatePrec())
        {
            if(vaidateExistenciasPrecios())
            {
                Add();
            }else
            {
                JOptionPane.showMessageDialog(rootPane,
                                        "La unidad ya esta agregada a la lista de precios",
                                        "INFORMACIÓN DEL SISTEMA",
                                        JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Commits any value still being typed in the price grid, so a later row removal or read works
     * with the edited value rather than the old one.
     */
    private void QuitarEdicion()
    {
       if (tblGridPrecios.getRowCount() > 0)
       {
           if(tblGridPrecios.isEditing())
           {
              TableCellEditor cellEditor = tblGridPrecios.getCellEditor(tblGridPrecios.getEditingRow(), tblGridPrecios.getEditingColumn());
              cellEditor.stopCellEditing();
           }
       }

    }

    private void QuitarItem()
    {
      QuitarEdicion();
      int res =  JOptionPane.showConfirmDialog( this,
                                               "Está de quitar la linea del detalle.\n¿Desea continuar?",
                                               "Confirmación requerida",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.PLAIN_MESSAGE);

      // Only the No answer (1) stops here.
      if(res==1)
      {
          return;
      }       
       
       if (tblGridPrecios.getRowCount() > 0)
       {
           int selectedRow = tblGridPrecios.getSelectedRow();
           if (selectedRow > -1)
           {
               // An operation value of 1 means the row exists only in the grid, so it is dropped.
               // A value of 2 means it is already stored, so it stays and gets state 3.
               int op_editar = Integer.valueOf(Model.getValueAt(selectedRow, COLUMNA_OP).toString());
               if(op_editar==1)
               {
                   Model.removeRow(selectedRow);
               }else if(op_editar==2)
               {
                   Model.setValueAt(3, selectedRow, COLUMNA_IDESTADO);
               }
           }
       }
       
       Model.fireTableDataChanged();

    }

    private void ActivarItem()
    {
      QuitarEdicion();
      int res =  JOptionPane.showConfirmDialog( this,
                                               "Está seguro que desea activar la linea del detalle.\n¿Desea continuar?",
                                               "Confirmación requerida",
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.PLAIN_MESSAGE);

      if(res==1)
      {
          return;
      }        
       if (tblGridPrecios.getRowCount() > 0)
       {
           int selectedRow = tblGridPrecios.getSelectedRow();
           if (selectedRow > -1)
           {
               int op_editar = Integer.valueOf(Model.getValueAt(selectedRow, COLUMNA_OP).toString());
               if(op_editar==1)
               {
                   Model.removeRow(selectedRow);
               }else if(op_editar==2)
               {
                   // Stored rows are reactivated with state 1. Rows that exist only in the grid
                   // are removed, just as in QuitarItem.
                   Model.setValueAt(1, selectedRow, COLUMNA_IDESTADO);
               }
           }
       }
       
       Model.fireTableDataChanged();

    }

    private void Limpiar()
    {
        // Resetting to mode 1 means later removals delete rows from the grids instead of marking
        // them.
        op=1;
        Gutil.limpiartxt(pnlDatos);
        Gutil.limpiartxt(pnlInformacion);
        Gutil.limpiartxt(pnlPrecios);
        Gutil.LimpiarChekBoxs(pnlInformacion);
        CabInventario();
        CabPrecios();
        Imagen=null;
        txtImpuesto.setText("0.00");
        id_producto="";
        Id_marca="";
        ID_CUENTADEBE=0;
        ID_CUENTAHABER=0;
        Gutil.limpiartxt(pnlCabContabilidad);
        // Default numeric values so that later parsing of these fields does not meet empty text.
        txtCosto.setText("0");
        txtValunidad.setText("1");
        txtValMin.setText("1");
        txtPeso.setText("0");
        txtFlete.setText("0");
        txtCoste.setText("0");
        ModelCuentas.removeAllRows();

    }

    private void ListarPCGE(int _op)
    {
        // The dialog is modal, so setVisible blocks until it closes. Its op field equals 1 only
        // when an account was chosen.
        frmSearchPCGE f = new frmSearchPCGE(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if(f.op==1)
        {
            if(_op==1)
            {
                ID_CUENTADEBE = Long.valueOf(f.IdPlan);
                txtNroCuentaDebe.setText(f.Cuenta);
                txtNombreCuentaDebe.setText(f.NombreCuenta);
            }
            if(_op==2)
            {
                ID_CUENTAHABER = Long.valueOf(f.IdPlan);
                txtNroCuentaHaber.setText(f.Cuenta);
                txtNombreCuentaHaber.setText(f.NombreCuenta);
            }
        }
    }

    private void PCGE(final String filtro,final int _op)
    {
    SwingWorker worker = new SwingWorker()
    {
        private IdSistema IdS;
        private LPlanCuentas LogPc;
        private ListTableModel tblPlanC;

        @Override
        protected Object doInBackground()
        {
        IdS = new IdSistema();
        // Matches the account number exactly after trimming both sides, excludes id 0, and sorts
        // by id so the first row is the lowest id.
        IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '"+filtro.trim().replace("'", "''")+"' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
        LogPc = new LPlanCuentas(format.paramsDatabase());
        tblPlanC = LogPc.v_plancuenta(IdS);
        return tblPlanC;
        }

        @Override
        protected void done()
        {
           super.done();
           // When no account matches, or the query returns null, the search dialog opens so the
           // user can pick one.
           if(tblPlanC!=null)
           {
              if(tblPlanC.getRowCount()>0)
              {
                 // Code 1 fills the debit account and code 2 fills the credit account; any other
                 // code changes nothing.
                 if(_op==1)
                 {
                 ID_CUENTADEBE =  Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                 txtNombreCuentaDebe.setText(tblPlanC.getValueAt(0, 2).toString());
                 }
                 if(_op==2)
                 {
                 ID_CUENTAHABER =  Long.valueOf(tblPlanC.getValueAt(0, 0).toString());
                 txtNombreCuentaHaber.setText(tblPlanC.getValueAt(0, 2).toString());
                 }

              }else
              {
               ListarPCGE(_op);
              }

            }else
            {
               ListarPCGE(_op);
            }
        }
     };
    worker.execute();
    }

    void GenerateBarcode()
    {
      IdProd = new IdProducto();
      LogProd = new LogProducto(format.paramsDatabase());
      // result[0] holds the status and result[1] the code. The field is filled only when the
      // status equals "Ok", ignoring case. This call runs on the calling thread.
      Object result[] = LogProd.GenerateBarCode(IdProd);

      System.err.println(result[0]);
      System.err.println(result[1]);
      if(result[0].toString().equalsIgnoreCase("Ok"))
      {
         txtCodBar.setText(result[1].toString());
      }
    }

}
