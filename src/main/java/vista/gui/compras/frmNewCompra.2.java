package vista.gui.compras;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderCompras;
import Components.RTable;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.ModelClass;

import util.GuiUtils;
import util.Gutil;
import vista.gui.listados.frmListaUnidades;

/**
 * Purchase-entry frame whose detail grid keeps 37 model columns, many hidden; op_det records which
 * editable column the user last typed in, so later code can tell what to recalculate.
 */
public class frmNewCompra extends JFrame {

    private ModelClass ModelDetalle;
    private int op_det;
    private RTable tblGridDetalle;
    private ArrayList data;
    DisabledGlassPane glassPane = new DisabledGlassPane();
    JRootPane rootPane = SwingUtilities.getRootPane(this);

    /**
     * Builds the detail model. Column positions are fixed by the order of addColumn calls, and
     * every numeric index used elsewhere in this class (27 for operacion, 20 and 21 for unit ids,
     * 30 to 32 for lot data) depends on that order, so a column must never be inserted in the
     * middle.
     */
    private void cargarCabecera() {

        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("Código"); //0
        ModelDetalle.addColumn("Alm");  //1
        ModelDetalle.addColumn("Lote");  //2
        ModelDetalle.addColumn("Descripción"); //3
        ModelDetalle.addColumn("Und"); //4
        ModelDetalle.addColumn("Kilos");  //5
        ModelDetalle.addColumn("Cantidad"); //6
        ModelDetalle.addColumn("%Igv");  //7
        ModelDetalle.addColumn("Cost.Ant.");//8
        ModelDetalle.addColumn("Incluido"); //9
        ModelDetalle.addColumn("Val Venta");   //10
        ModelDetalle.addColumn("Dscto");//11
        ModelDetalle.addColumn("Total"); //12
        ModelDetalle.addColumn("+"); //13

        ModelDetalle.addColumn("Valor Igv"); //14
        ModelDetalle.addColumn("Precio");   //15
        ModelDetalle.addColumn("Flete"); //16
        ModelDetalle.addColumn("Costo Final");//17
        ModelDetalle.addColumn("%Dscto"); //18

        ModelDetalle.addColumn("IdAlmacen"); //19
        ModelDetalle.addColumn("IdUnimed"); //20
        ModelDetalle.addColumn("IdLIstaPrecios"); //21
        ModelDetalle.addColumn("Item");  //22
        ModelDetalle.addColumn("Otros_costos");  //23
        ModelDetalle.addColumn("cantidad_editada");  //24
        ModelDetalle.addColumn("controla_stock"); //25
        ModelDetalle.addColumn("estado"); //26
        ModelDetalle.addColumn("operacion");//27
        ModelDetalle.addColumn("IDOLD");//28
        ModelDetalle.addColumn("IDINVENTAR");//29
        ModelDetalle.addColumn("FECHA_VENCIMIENTO");//30

        ModelDetalle.addColumn("OBSERVACION");//31
        ModelDetalle.addColumn("ESTADO_LOTE");//32
        ModelDetalle.addColumn("cantidad_old");//33
        ModelDetalle.addColumn("id_detcompra");//34

        ModelDetalle.addColumn("gestiona_lotes");//35
        ModelDetalle.addColumn("gestiona_series");//36

        // Marks columns 0 and 3 as editable in ModelClass; the other editors attached in
        // RendererPrefs rely on whatever ModelClass allows for the remaining columns.
        ModelDetalle.setEditable(0);
        ModelDetalle.setEditable(3);

        // The model must be set before widths are applied, because the column model is rebuilt
        // from the table model here.
        tblGridDetalle.setModel(ModelDetalle);

        // Only the first 17 columns get a width; the rest are either hidden below or keep the
        // default.
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(7).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(8).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(10).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(11).setPreferredWidth(35);
        tblGridDetalle.getColumnModel().getColumn(12).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(13).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(14).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(15).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(16).setPreferredWidth(70);

        tblGridDetalle.setEditingColumn(1);
        // Hides the bookkeeping columns (ids, flags, lot data, old quantity) and also 8 and 13,
        // which stay in the model so their values can still be read and written by index.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{21, 23, 19, 25, 24, 27, 26, 22, 28, 29, 30, 31, 32, 8, 33, 35, 36, 34, 13});
        // The renderer receives 26, the estado column, so it can style each row by that value.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderCompras(26));
    }

    /**
     * Attaches keyboard handling and one text-field editor per editable column. Must run after
     * cargarCabecera, since it walks the column model that setModel created.
     */
    private void RendererPrefs() {

        tblGridDetalle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {

                // On Enter or an arrow key the selected cell goes straight into edit mode, so
                // moving around the grid does not need a click first.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), tblGridDetalle.getSelectedColumn());
                }
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_TAB) {
                    // Leaving column 13 or 16 with Enter, Left, Right or Tab scrolls to the last
                    // row and calls editCellAt with column -1, which opens no editor; this ends
                    // editing on the row.
                    if (tblGridDetalle.getSelectedColumn() == 13 || tblGridDetalle.getSelectedColumn() == 16) {
                        GuiUtils.mostrarFilaTabla(tblGridDetalle, tblGridDetalle.getRowCount() - 1);
                        tblGridDetalle.editCellAt(tblGridDetalle.getSelectedRow(), -1);
                    }
                }
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Delete removes the selected item; keyPressed is used here, not keyReleased, so
                // the item goes before any other release handling.
                if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
                    QuitarItem();
                }
            }
        });

        // Each index gets its own new JTextField and editor, because a Swing component can hold
        // only one parent and must not be shared between columns.
        for (int idx = 0; idx < tblGridDetalle.getColumnCount(); idx++) {

            if (idx == 0) {

                JTextField txtCod = new JTextField();
                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                // Every editor here starts on a single click instead of the default double click.
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }
            if (idx == 6) {
                JTextField txtCod = new JTextField();

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == 4) {
                final JTextField txtCod = new JTextField();
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A double click in the unit cell opens the unit picker, and only when the
                        // row's operacion column (27) holds 1. A non-numeric value in that column
                        // makes Integer.valueOf throw.
                        if (e.getClickCount() == 2) {

                            int row = tblGridDetalle.getSelectedRow();
                            int op_det = Integer.valueOf(ModelDetalle.getValueAt(row, 27).toString());
                            if (op_det == 1) {

                                // The glass pane greys out the frame while the modal dialog is
                                // open; setVisible on a modal dialog blocks, so deactivate runs
                                // only after the dialog closes.
                                DisabledGlassPane glassPane = new DisabledGlassPane();
                                JRootPane rootPane = SwingUtilities.getRootPane(txtCod);
                                rootPane.setGlassPane(glassPane);
                                glassPane.activate("Procesando...!!");
                                String codProd = ModelDetalle.getValueAt(row, 0).toString();
                                frmListaUnidades v = new frmListaUnidades(null, true, codProd);
                                v.pack();
                                v.setLocationRelativeTo(rootPane);
                                v.setVisible(true);
                                glassPane.deactivate();
                                // From the chosen unit, index 2 becomes the visible text, index 1
                                // goes to IdUnimed (20) and index 0 goes to IdLIstaPrecios (21).
                                if (v.Selecciono) {
                                    txtCod.setText(v.datos.get(2).toString());
                                    ModelDetalle.setValueAt(v.datos.get(1).toString(), row, 20);
                                    ModelDetalle.setValueAt(v.datos.get(1).toString(), row, 20);
                                    ModelDetalle.setValueAt(v.datos.get(0).toString(), row, 21);
                                }
                            }
                        }
                    }
                });

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            if (idx == 2) {

                final JTextField txtCod = new JTextField();
                txtCod.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A double click in the lot cell opens the lot dialog for this row,
                        // whatever the value in column 27. Parsing that column still throws if its
                        // value is not numeric.
                        if (e.getClickCount() == 2) {

                            int row = tblGridDetalle.getSelectedRow();
                            int op_det = Integer.valueOf(ModelDetalle.getValueAt(row, 27).toString());

                            ArrayList data = new ArrayList();
                            String codprod = ModelDetalle.getValueAt(row, 0).toString();

                            // The order of this list is what frmNewLoteCompras receives: code,
                            // description, quantity, lot, unit id.
                            data.add(ModelDetalle.getValueAt(row, 0)); // codigo
                            data.add(ModelDetalle.getValueAt(row, 3)); // descripcion
                            data.add(ModelDetalle.getValueAt(row, 6)); // cantidad
                            data.add(ModelDetalle.getValueAt(row, 2)); // lote
                            data.add(ModelDetalle.getValueAt(row, 20)); // id unidad de medida

                            DisabledGlassPane glassPane = new DisabledGlassPane();
                            JRootPane rootPane = SwingUtilities.getRootPane(txtCod);
                            rootPane.setGlassPane(glassPane);
                            glassPane.activate("Procesando...!!");

                            frmNewLoteCompras v = new frmNewLoteCompras(null, true, data);
                            v.pack();
                            v.setLocationRelativeTo(rootPane);
                            v.setVisible(true);
                            glassPane.deactivate();

                            // OP equal to 1 means the dialog was accepted; only then are the
                            // expiry date, note and lot state stored in hidden columns 30 to 32,
                            // and the lot number written to the editor.
                            if (v.OP == 1) {
                                ModelDetalle.setValueAt(v.FECHA, row, 30); // FECHA
                                ModelDetalle.setValueAt(v.OBS, row, 31); // OBSERVACION DEL LOTE
                                ModelDetalle.setValueAt(v.ID__ESTADO, row, 32); // ID DEL ESTADO DEL LOTE
                                txtCod.setText(v.NRO__LOTE); // NUMERO__LOTE
                            }
                        }
                    }
                });

                DefaultCellEditor cellCod = new DefaultCellEditor(txtCod);
                cellCod.setClickCountToStart(1);
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCod);
            }

            // The editors below set op_det both when they gain focus and on each insert or removal
            // in their text, so op_det names the last column touched: 1 gives 11, 9 gives 1, 10
            // gives 2, 11 gives 3, 13 gives 6, 7 gives 9, and 18 gives 10.
            if (idx == 1) {

                JTextField txtNuevo = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtNuevo);
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 11;
                    }
                });

                txtNuevo.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 11);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }

            //**** INCLUIDO .. 
            if (idx == 9) {

                JTextField txtNuevo = new JTextField();
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtNuevo);
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 1;
                    }
                });

                txtNuevo.getDocument().addDocumentListener(new DocumentListener() {

                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellCanti);
            }

            if (idx == 10) {
                JTextField txtDscto = new JTextField();
                // Zero margins leave the whole narrow cell for the typed value.
                txtDscto.setMargin(new Insets(0, 0, 0, 0));
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 2;
                    }
                });

                txtDscto.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 2);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);
            }

            //Dscto directo

            if (idx == 11) {
                JTextField txtDscto = new JTextField();
                DefaultCellEditor cellDscto = new DefaultCellEditor(txtDscto);
                cellDscto.setClickCountToStart(1);
                txtDscto.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 3;
                    }
                });

                txtDscto.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 3);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellDscto);
            }

            // Column 13 sets op_det only on focus; it has no document listener, so typing there
            // does not set it again.
            if (idx == 13) {
                JTextField txtAgre = new JTextField();
                DefaultCellEditor cellAgre = new DefaultCellEditor(txtAgre);
                cellAgre.setClickCountToStart(1);
                txtAgre.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 6;
                    }
                });
                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellAgre);
            }

            if (idx == 7) {
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 9;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 9);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

            // Column 18 is in the model but is not hidden and has no width set, so this editor
            // acts when that column is shown.
            if (idx == 18) {
                JTextField txtValTotal = new JTextField();
                DefaultCellEditor cellValTotal = new DefaultCellEditor(txtValTotal);
                cellValTotal.setClickCountToStart(1);
                txtValTotal.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        op_det = 10;
                    }
                });

                txtValTotal.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 10);
                    }
                });

                tblGridDetalle.getColumnModel().getColumn(idx).setCellEditor(cellValTotal);
            }

        }
    }

    // Records which detail cell was last edited (inserts and removals only).
    private void printIt(DocumentEvent documentEvent, int op) {
        // CHANGE events come only from attribute changes, not from text edits, so they leave
        // op_det as it is. Inserts and removals set it the same way, so clearing a field counts as
        // editing it.
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                op_det = op;
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                op_det = op;
            }
        }
    }

}
