package vista.gui.mantenimiento;

import Components.JTableRender.RenderTelefono;
import TableModel.ListTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmNewProducto extends JDialog {

    Gutil format = new Gutil();
    private ModelClass ModelVentas;
    private ModelClass ModelCompras;

    private JComboBox cmUnidad;
    private JComboBox cmbTipoProducto;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JTabbedPane jTabbedPane1;
    private JTable tblGridCompras;
    private JTable tblGridVentas;
    private JTextField txtNombre;

    String id_producto;

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {

                if (validateForm()) {

                    grabar();

                } else {
                    JOptionPane.showMessageDialog(null, "Ingrese datos en los campos obligatorios (*) ...!!!", "INFORMACIÓN DEL SISTEMA", JOptionPane.ERROR_MESSAGE);

                }
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };
        ActionListener precios = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                jTabbedPane1.setSelectedIndex(1);
                CargarPrecios();
                cmUnidad.requestFocus();
            }
        };

        ActionListener informacion = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                jTabbedPane1.setSelectedIndex(0);
                cmbTipoProducto.requestFocus();
            }
        };

        ActionListener inicio = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                txtNombre.requestFocus();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        KeyStroke stroke_ctrl_p = KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK, true);
        KeyStroke stroke_ctrl_i = KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK, true);
        KeyStroke stroke_Inicio = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, ActionEvent.CTRL_MASK, true);

        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(precios, stroke_ctrl_p, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(informacion, stroke_ctrl_i, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(inicio, stroke_Inicio, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    private void CabeceraVentas() {
        ModelVentas = new ModelClass();
        ModelVentas.addColumn("Fecha");
        ModelVentas.addColumn("Documento");
        ModelVentas.addColumn("Referencia");
        ModelVentas.addColumn("Cliente");
        ModelVentas.addColumn("Cantidad");
        ModelVentas.addColumn("Unidad");
        ModelVentas.addColumn("Precio");
        ModelVentas.addColumn("Importe");
        ModelVentas.addColumn("Vendedor");
        ModelVentas.addColumn("id_estado");
        tblGridVentas.setModel(ModelVentas);
        tblGridVentas.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGridVentas.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGridVentas.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGridVentas.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridVentas.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridVentas.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGridVentas.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(8).setPreferredWidth(200);
        // Renderiza según la columna de estado de la factura (id_estado).
        tblGridVentas.setDefaultRenderer(Object.class, new RenderTelefono(9));
        tblGridVentas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Gutil.setOcultarColumnasJTable(tblGridVentas, new int[]{9});
        format.MetroTableUI(tblGridVentas, jScrollPane5);
    }

    private void CabeceraCompras() {
        ModelCompras = new ModelClass();
        ModelCompras.addColumn("Periodo");
        ModelCompras.addColumn("Fecha");
        ModelCompras.addColumn("Documento");
        ModelCompras.addColumn("Referencia");
        ModelCompras.addColumn("Proveedor");
        ModelCompras.addColumn("Cantidad");
        ModelCompras.addColumn("Unidad");
        ModelCompras.addColumn("Precio");
        ModelCompras.addColumn("Flete");
        ModelCompras.addColumn("Imp.Costo");
        ModelCompras.addColumn("Importe");
        ModelCompras.addColumn("op");
        tblGridCompras.setModel(ModelCompras);
        tblGridCompras.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridCompras.getColumnModel().getColumn(1).setPreferredWidth(120);
        tblGridCompras.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGridCompras.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(4).setPreferredWidth(300);
        tblGridCompras.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGridCompras.getColumnModel().getColumn(6).setPreferredWidth(70);
        tblGridCompras.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(8).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(9).setPreferredWidth(80);
        tblGridCompras.getColumnModel().getColumn(10).setPreferredWidth(130);
        tblGridCompras.setDefaultRenderer(Object.class, new RenderTelefono(11));
        format.MetroTableUI(tblGridCompras, jScrollPane6);
        Gutil.setOcultarColumnasJTable(tblGridCompras, new int[]{11});
        tblGridCompras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    private void ListarVentas(String filtro) {

        SwingWorker worker = new SwingWorker() {
            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblFacturacion;

            @Override
            protected Object doInBackground() throws Exception {
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                // Las comillas simples se duplican para que el filtro no rompa el literal SQL.
                IdFac.setCondicion(" where  id_producto='" + id_producto + "'  and documento || cliente || nro_documento ilike '%" + String.valueOf(filtro).replace("'", "''") + "%'");
                tblFacturacion = LogFac.v_ventasxproducto(IdFac);
                return tblFacturacion;
            }

            @Override
            protected void done() {
                super.done();
                ModelVentas.removeAllRows();
                for (int i = 0; i < tblFacturacion.getRowCount(); i++) {

                    ModelVentas.addRow(new Object[]{tblFacturacion.getValueAt(i, 9), tblFacturacion.getValueAt(i, 10), "--", tblFacturacion.getValueAt(i, 7), format.FormatMoney(tblFacturacion.getValueAt(i, 14).toString()), tblFacturacion.getValueAt(i, 18), format.FormatMoney(tblFacturacion.getValueAt(i, 15).toString()), format.FormatMoney(tblFacturacion.getValueAt(i, 17).toString()), tblFacturacion.getValueAt(i, 42), tblFacturacion.getValueAt(i, 24)});
                }

            }
        };
        worker.execute();

    }

    private void ListarCompras(String filtro) {

        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblCompra;
            private IdCompra IdCom;
            private LogCompra LogCom;

            @Override
            protected Object doInBackground() throws Exception {
                IdCom = new IdCompra();
                LogCom = new LogCompra(format.paramsDatabase());
                // Las comillas simples se duplican para que el filtro no rompa el literal SQL.
                IdCom.setCondicion(" where id_producto='" + id_producto + "'   and documento || proveedor || nro_documento ilike '%" + String.valueOf(filtro).replace("'", "''") + "%'");
                tblCompra = LogCom.v_comprasxproducto(IdCom);
                return tblCompra;
            }

            @Override
            protected void done() {
                super.done();
                ModelCompras.removeAllRows();
                for (int i = 0; i < tblCompra.getRowCount(); i++) {

                    ModelCompras.addRow(new Object[]{tblCompra.getValueAt(i, 40), tblCompra.getValueAt(i, 9), tblCompra.getValueAt(i, 10), "--", tblCompra.getValueAt(i, 7), format.FormatMoney(tblCompra.getValueAt(i, 14).toString()), tblCompra.getValueAt(i, 18), format.FormatMoney(tblCompra.getValueAt(i, 15).toString()), format.FormatMoney(tblCompra.getValueAt(i, 38).toString()), format.FormatMoney(tblCompra.getValueAt(i, 39).toString()), format.FormatMoney(tblCompra.getValueAt(i, 17).toString()), tblCompra.getValueAt(i, 24)});
                }

            }
        };
        worker.execute();

    }

}
