package vista.gui.ventas;

import Security.EUsuario;
import TableModel.ListTableModel;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.DefaultCellEditor;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;
import vista.gui.listados.frmListarAlmacen;
import vista.gui.listados.frmSearchUnimedventa;

public class frmNewVentaRapida extends JInternalFrame
{

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle, ModelStock;
    private EUsuario ListUsuario;
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = frmNewVentaRapida.COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_IDUNIDADVENTA = frmNewVentaRapida.COLUM_IDOLD + 1;
    private static int COLUM_VALUNIDADVENTA = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_VALUNIDADVENTA + 1;
    private static int COLUM_ANCHO = COLUM_IDPRODUCTO + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;
    private static int COLUM_DESCALTERNA = COLUM_LARGO + 1;
    private LogProducto LogProd;
    private IdSistema IdS;
    private int op_det;
    private JTable tblGridDetalle;

    /**
     * Ends any cell edit in progress so the typed text is written to the model before the rows are
     * read.
     */
    private void QuitarEdicionDetalle()
    {
        if (tblGridDetalle.getRowCount() > 0)
        {
            if (tblGridDetalle.isEditing())
            {
                TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
                // stopCellEditing commits the editor value to the model, unlike cancelCellEditing,
                // which would discard it.
                cellEditor.stopCellEditing();
            }//If Edicion de la cela
        }//If Tabla mayor que CERO
    }

    /**
     * Returns true when the warehouse id in the selected detail row equals the first column of any
     * stock row. An empty stock model returns false. The detail row must be selected, and both
     * values must parse as integers.
     */
    private boolean ExistsAlmacen()
    {
        boolean res = false;
        int row = tblGridDetalle.getSelectedRow();
        for (int i = 0; i < ModelStock.getRowCount(); i++)
        {
            // Every stock row is compared against this same detail value, so it does not depend on
            // i.
            int almacen=Integer.valueOf(ModelDetalle.getValueAt(row, COLUM_ALMACEN).toString());
            System.err.println("Almacen detalle :"+almacen+" Almacen Stock : "+ModelStock.getValueAt(i,0).toString());
            if (Integer.valueOf(ModelStock.getValueAt(i, 0).toString()) == almacen)
            {
                res = true;
            }//If Contenido
        }//For Modelo Stock
        return res;
    }

    private void KeyTypedNumber(KeyEvent evt)
    {
        // Consumes every typed character except codes 44 to 46 and 48 to 57 (comma, hyphen, period
        // and digits), plus 0 and anything above 129. That leaves digits and decimal separators as
        // the only printable ASCII input.
        int k = (int) evt.getKeyChar();
        if (k >= 97 && k <= 129 || k >= 58 && k <= 96 || k == 47 || k == 45 || (k >= 1 && k <= 43))
        {
            evt.consume();
        }
    }
    private javax.swing.JTextField txtTotdscto;

    /**
     * Installs the key handling for the detail grid and a separate editor for each editable
     * column. Each editor records which field the user is in through op_det: 1 quantity, 3 total,
     * 5 price, 9 discount and 4 the add column.
     */
    private void RendererDetalle()
    {
        tblGridDetalle.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                // Enter and the arrow keys open the editor on the newly selected cell, so moving
                // through the grid keeps it in edit mode.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                    e.consume();
                }//Fin de Ingreso de detalle
                // Leaving the add column by Enter, Tab or the left and right arrows moves editing
                // to the code column.
                if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) && tblGridDetalle.getSelectedColumn() == COLUM_AGREGA)
                {
                    tblGridDetalle.editCellAt(tblGridDetalle.getRowCount(), COLUM_CODIGO);
                    e.consume();
                }
            }//Fin de Teclado Leyendo

            @Override
            public void keyPressed(KeyEvent evt)
            {
                // Delete removes the current item on key press, before the key-released handling
                // above runs.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    QuitarItem();
                }
            }

        });
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++)
        {
            if (idx == COLUM_CODIGO)
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // One click starts editing here instead of the default two. The price list, unit,
                // quantity, price, discount, total, add and warehouse editors set the same.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_LP)//ES PARA LISTA DE PRECIOS 
            {
                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_PRODUCTO)
            {
                final JTextField txtCod = new JTextField();
                txtCod.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyPressed(KeyEvent e)
                    {
                        super.keyPressed(e);
                        // Only rows whose code is "TXT-01" may have their description edited. For
                        // any other row, Enter puts the alternate description back into the editor
                        // and shows a warning.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        {
                            int row = tblGridDetalle.getSelectedRow();
                            //Si Codigo de item no es de tipo texto
                            if (!ModelDetalle.getValueAt(row, COLUM_CODIGO).toString().trim().equalsIgnoreCase("TXT-01"))
                            {
                                txtCod.setText(ModelDetalle.getValueAt(row, COLUM_DESCALTERNA).toString());
                                format.Message(rootPane, "Alerta..!!", "Esta descripción no puede ser modificada", 2).setVisible(true);
                            }//Fin de Item Texto
                        }
                    }
                });
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }//If Producto Detalle
            if (idx == COLUM_UND)
            {
                final JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                txtCod.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent evt)
                    {
                        // A double click opens the sale-unit picker for this row's product. The
                        // dialog is built as modal, so the lines after setVisible run only once it
                        // closes.
                        if (evt.getClickCount() == 2)
                        {
                            ArrayList data = new ArrayList();
                            data.add(tblGridDetalle.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_IDPRODUCTO));
                            frmSearchUnimedventa f = new frmSearchUnimedventa(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // op 1 means the user accepted. The returned list is read as 0 unit
                            // id, 1 unit name, 2 unit value and 3 price. The id goes into both the
                            // sale-unit id column and the unit column.
                            if (f.op == 1)
                            {
                                int row = tblGridDetalle.getSelectedRow();
                                txtCod.setText(f.data.get(1).toString());
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_IDUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(0), row, COLUM_UNIDAD);
                                ModelDetalle.setValueAt(f.data.get(1), row, COLUM_UND);
                                ModelDetalle.setValueAt(f.data.get(2), row, COLUM_VALUNIDADVENTA);
                                ModelDetalle.setValueAt(f.data.get(3), row, COLUM_PRECIO);
                            }//Fin de aceptar

                        }//Fin de 2 click
                    }//Fin de mouse clicked
                }//Mouse
                );
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == COLUM_CANTIDAD)
            {
                final JTextField txtCant = new JTextField();
                txtCant.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtCant);
                    }
                });
                txtCant.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent evt)
                    {
                        // A double click on quantity opens the area calculator. The list passed to
                        // it has a fixed order: product id, list, price, unit, description, select
                        // flag, price list, then the constant 2.
                        if (evt.getClickCount() == 2)
                        {
                            ArrayList data = new ArrayList();
                            int row = tblGridDetalle.getSelectedRow();
                            int index = tblGridDetalle.getSelectedRow();
                            // The description is split on commas so that only the part before the
                            // first comma is kept. The chosen measurements are then appended to
                            // it, for example "Sheet , 2x3".
                            String[] PRODUCTO = ModelDetalle.getValueAt(index, COLUM_PRODUCTO).toString().split(",");
                            for(int i=0;i<PRODUCTO.length;i++)
                            {
                              System.err.println("**** : "+PRODUCTO[i]);
                              
                            }
                            data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_LISTA).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRECIO).toString());
                            data.add(ModelDetalle.getValueAt(row, COLUM_UNIDAD));
                            data.add(ModelDetalle.getValueAt(row, COLUM_PRODUCTO));
                            data.add(ModelDetalle.getValueAt(row, COLUM_SELECT));
                            data.add(ModelDetalle.getValueAt(row, COLUM_LP));
                            data.add(Integer.valueOf(2));
                            frmCalculararea f = new frmCalculararea(null, true, data);
                            f.pack();
                            f.setLocationRelativeTo(rootPane);
                            f.setVisible(true);
                            // acepta 1 means the user accepted. The calculator's quantity, total,
                            // width, length and price then replace the row's values.
                            if (f.acepta == 1)
                            {
                                txtCant.setText(f.CANTIDAD);
                                String descripcion= PRODUCTO[0]+" , "+f.MEDIDAS_SELECT;
                                System.err.println(": " +descripcion);
                                ModelDetalle.setValueAt(descripcion, row, COLUM_PRODUCTO);
                                ModelDetalle.setValueAt(f.IMP_TOTAL, row, COLUM_TOTAL);
                                ModelDetalle.setValueAt(f.ANCHO, row, COLUM_ANCHO);
                                ModelDetalle.setValueAt(f.LARGO, row, COLUM_LARGO);
                                ModelDetalle.setValueAt(f.PRECIO, row, COLUM_PRECIO);
                            }
                        }//Fin de mouse clicked
                    }

                });
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtCant);
                cellCanti.setClickCountToStart(1);
                txtCant.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        // Focus alone marks the quantity field as the one being worked on, even
                        // before any text changes.
                        op_det = 1;
                    }

                });
                txtCant.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 1);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }
            if (idx == COLUM_TOTAL)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Users without price-change permission can still open the total cell but cannot
                // type in it. The price column below gets the same check.
                if (!ListUsuario.isModifica_precio())
                {
                    txtValTotal.setEditable(false);
                }
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 3;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 3);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_PDSCTO)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                // Without discount permission, both the line discount cell and the form's total
                // discount field are made read-only.
                if (!ListUsuario.isOtorga_descuentos())
                {
                    txtValTotal.setEditable(false);
                    txtTotdscto.setEditable(false);
                }//SI tiene permiso para modificar
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 9;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 9);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_PRECIO)
            {
                final JTextField txtValTotal = new JTextField();
                txtValTotal.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyTyped(KeyEvent evt)
                    {
                        format.JustNumber(txtValTotal);
                    }
                });
                if (!ListUsuario.isModifica_precio())
                {
                    txtValTotal.setEditable(false);
                }//SI tiene permiso para modificar
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 5;
                    }

                });
                txtValTotal.getDocument().addDocumentListener(new DocumentListener()
                {
                    @Override
                    public void insertUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e)
                    {
                        printIt(e, 5);
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }
            if (idx == COLUM_AGREGA)
            {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusGained(FocusEvent e)
                    {
                        op_det = 4;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
            if (idx == COLUM_ALMACEN)
            {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }
        }//Fin de For
    }

    /**
     * Records op as the field last edited when text is inserted or removed. CHANGE events only
     * report attribute changes, which a plain text field does not produce from typing, so they are
     * ignored.
     */
    private void printIt(DocumentEvent documentEvent, int op)
    {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE))
        {
        }
        else if (type.equals(DocumentEvent.EventType.INSERT))
        {
            op_det = op;
        }
        else if (type.equals(DocumentEvent.EventType.REMOVE))
        {
            op_det = op;
        }
    }
    public static ModelClass ModelRetazos;
    private int op = 1;

    /**
     * Rebuilds the shared static model with a fresh, empty set of columns. Because the field is
     * static, every open instance of this form sees the latest call.
     */
    private void CabeceraRetazos()
    {
        ModelRetazos = new ModelClass();
        ModelRetazos.addColumn("Convertir");
        ModelRetazos.addColumn("Und.Base");
        ModelRetazos.addColumn("Valor");        
        ModelRetazos.addColumn("Cant./Convertida");      
        ModelRetazos.addColumn("Und.Venta");
        ModelRetazos.addColumn("Valor");
        ModelRetazos.addColumn("Cant./Venta");
        ModelRetazos.addColumn("Saldo");     
        ModelRetazos.addColumn("Retaceo");        
        ModelRetazos.addColumn("ID_COMPROBANTE_NI");      
        ModelRetazos.addColumn("SERIE_NI");
        ModelRetazos.addColumn("NUMERO_NI");
        ModelRetazos.addColumn("ID_COMPROBANTE_NS");       
        ModelRetazos.addColumn("SERIE_NS");
        ModelRetazos.addColumn("NUMERO_NS");     
        ModelRetazos.addColumn("ID_CLIENTE_REF");
        ModelRetazos.addColumn("ID_DIRECCION_REF");
        ModelRetazos.addColumn("COSTO_BASE");
        ModelRetazos.addColumn("COSTO_DESTINO");
        ModelRetazos.addColumn("DESCRIPCION_LINEA");
        ModelRetazos.addColumn("ID_TRANZACCION");
        ModelRetazos.addColumn("ID_UNIDAD_BASE");
        ModelRetazos.addColumn("ID_UNIDAD_DESTINO");  
        ModelRetazos.addColumn("ID_PRODUCTO");   
        ModelRetazos.addColumn("ITEM");  
        ModelRetazos.addColumn("ID_ALMACEN");
        }
    
    /**
     * Looks up stock for the given product in the given warehouse off the event thread. If none is
     * found, it asks the user to pick a warehouse for that row.
     */
    private void ListarAlmacen(final String almacen, final String Condicion, final int row)
    {

        SwingWorker work = new SwingWorker()
                {
            private LogProducto LogProd;
            private ListTableModel tblProd;

            @Override
            protected Object doInBackground() throws Exception
            {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // quotes doubled so the product id cannot break out of the SQL literal
                int idAlmacen = Integer.parseInt(String.valueOf(almacen).trim());
                IdS.setCondicion(" WHERE id_producto = '" + String.valueOf(Condicion).replace("'", "''") + "' and id_almacen="+idAlmacen+"");
                tblProd = LogProd.v_producto_stock_detallado(IdS);
                return tblProd;
            }

            @Override
            protected void done()
            {
                // done runs on the event thread, so the dialog opened by AgregarAlmacen is shown
                // from Swing's own thread.
                if (tblProd.getRowCount() < 1)
                {
                    AgregarAlmacen(row);
                }
            }
                };
        work.execute();
    }

    /**
     * Shows the modal warehouse list for the row's product. The first returned value becomes the
     * row's warehouse.
     */
    private void AgregarAlmacen(int row)
    {
        ArrayList data = new ArrayList();
        data.add(ModelDetalle.getValueAt(row, COLUM_IDPRODUCTO));
        frmListarAlmacen f = new frmListarAlmacen(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // An empty result, as when the user closes the dialog without choosing, leaves the row's
        // warehouse unchanged.
        if (f.data.size() > 0)
        {
            ModelDetalle.setValueAt(f.data.get(0), row, COLUM_ALMACEN);
        }//Fin de aceptar elemento
    }
}
