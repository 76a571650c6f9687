/*
 * Lets a user search outgoing stock notes of the current branch, collect some of them into a
 * working list and turn that list into one invoice through a series chosen from a popup. The
 * constructor builds four table models, then starts a background query that fills the upper notes
 * grid. Add and Quitar move checked rows between that grid and the documents grid on the left.
 * Clicking a document loads its item lines into the detail grid on the right. Facturar or F2 opens
 * the series popup, whose selection and the collected documents are packed into a list for
 * frmNewFacturacion.
 */
package vista.gui.ventas;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.RTable;

import Security.EUsuario;
import Security.LUsuario;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;

public class frmCanjeNotasSalida extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGridVentas; its rows are filled in the same order as tblNotaIngreso, so row
     * i of one matches row i of the other until the next reload.
     */
    private ModelClass ModelVenta;
    /**
     * Shared helper for formatting, database parameters, the current branch id and table styling,
     * used by every method of the form.
     */
    util.Gutil format = new util.Gutil();
    /**
     * Model behind tblGridDocumentos, holding the documents collected for invoicing; hidden
     * columns 6 and 7 feed the comma-joined id lists sent to the invoice form.
     */
    private ModelClass ModelDocs;
    /**
     * Model behind the series table in the popup, rebuilt from tblSeries by
     * getConfiguracionPlantilla.
     */
    private ModelClass ModelSerie;
    private Components.RTable tblGridSeries;
    private sistema.IdSistema IdS;
    private sysgrif.logic.common.LogCommon LogCom;
    /**
     * Raw series rows loaded in the background; stays null until that load finishes, and NuevoFact
     * reads it by the row selected in tblGridSeries.
     */
    private TableModel.ListTableModel tblSeries;
    private javax.swing.JScrollPane jScrollDetalle;
    /**
     * Popup that hosts the series table; it is built once in InitPop and shown by showPopup.
     */
    private javax.swing.JPopupMenu menu;
    private sysgrif.logic.facturacion.LogFacturacion LogF;
    private sysgrif.ident.ventas.IdFacturacion IdF;
    private TableModel.ListTableModel tblFac;
    private ModelClass ModelDet;

    /**
     * Logged-in user, taken as the first element from LUsuario.Usuario(); its isTodas_ventas flag
     * decides whether queries are limited to the user's own sales.
     */
    private Security.EUsuario ListUsuario;
    /**
     * Filter kinds shown in cmbFiltro; the selected key (0 to 5) picks the query branch in
     * ListarVentas.
     */
    private Components.ComboBox.ComboBoxModel cboFiltro;
    private sysgrif.ident.almacen.IdNotaSalida IdNi;
    private sysgrif.logic.almacen.LogNotaSalida LogNi;
    /**
     * Raw result of the last accepted notes query; Add reads its columns by the row index of
     * checked ModelVenta rows.
     */
    private TableModel.ListTableModel tblNotaIngreso;
    /**
     * Most recently started notes query; done() of any older worker compares itself to this and
     * discards its result.
     */
    private SwingWorker workVentas;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGridDetalle;
    private javax.swing.JTable tblGridDocumentos;
    private javax.swing.JTable tblGridVentas;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Order matters here: the models must exist and the filter combo and user must be set before
     * ListarVentas, because its worker reads cboFiltro and ListUsuario and its done() fills
     * ModelVenta.
     */
    public frmCanjeNotasSalida() {
        initComponents();
        
        // Shrinks the internal frame's title bar to zero size so the form shows without its own
        // caption, with only a grey left border.
        BasicInternalFrameUI bi = (BasicInternalFrameUI)this.getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0,0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153,153,153)));
        
        // Both date pickers start on today, so with Inc.Fecha checked the first query covers just
        // the current day.
        this.txtFecDesde.setDate(format.getDateOfDay());
        this.txtFecHasta.setDate(format.getDateOfDay());
        
        Cabecera();
        TipoFiltro();
        // Iterator.next() throws NoSuchElementException if the user collection is empty, so the
        // form cannot be built without a logged-in user.
        ListUsuario = LUsuario.Usuario().iterator().next();
        Documentos();
        CabeceraDetalle();
        format.MetroTableUI(this.tblGridVentas, this.jScrollPane1);
        format.MetroTableUI(this.tblGridDocumentos, this.jScrollPane2);
        // First load of the notes grid with an empty filter; with the default Dinamica mode and
        // filter key 0 this matches every note of the branch for today.
        ListarVentas("", 0);
        // InitPop creates tblGridSeries and jScrollDetalle, so the styling call below must come
        // after it or it would receive null components.
        InitPop();
        this.setJTexFieldChanged_filtrar(txtFiltrar);
        
        format.MetroTableUI(tblGridSeries, this.jScrollDetalle);
        
        // AUTO_RESIZE_OFF here replaces the AUTO_RESIZE_ALL_COLUMNS set earlier in
        // CabeceraDetalle, so the detail grid keeps its preferred widths and scrolls sideways.
        format.MetroTableUI(this.tblGridDetalle, this.jScrollPane3);
        this.tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Builds the 13-column model for the notes grid. Column 0 is the check box read by Add and
     * validarVentas, column 1 the document number used to detect duplicates, and column 11 holds
     * the marker that validarVentas and QuitarItemT write.
     */
    private void Cabecera() {
        ModelVenta = new ModelClass();
        ModelVenta.addColumn("S");
        ModelVenta.addColumn("Número");
        ModelVenta.addColumn("Fecha");
        ModelVenta.addColumn("Cliente");
        ModelVenta.addColumn("Responsable");
        ModelVenta.addColumn("M");
        ModelVenta.addColumn("T/C");
        ModelVenta.addColumn("Total");
        ModelVenta.addColumn("Estado");
        ModelVenta.addColumn("Vendedor");
        ModelVenta.addColumn("Id_estado");
        ModelVenta.addColumn("Id_movimiento");
        ModelVenta.addColumn("Id_sucursal");
        // Passed to ModelClass as the editable column; column 0 carries the check box the user
        // toggles.
        ModelVenta.setEditable(0);
        tblGridVentas.setModel(ModelVenta);
        tblGridVentas.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridVentas.getColumnModel().getColumn(4).setPreferredWidth(250);
        tblGridVentas.getColumnModel().getColumn(5).setPreferredWidth(30);
        tblGridVentas.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGridVentas.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(9).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(10).setPreferredWidth(100);
        tblGridVentas.setDefaultRenderer(Object.class, new Components.JTableRender.RenderTelefono(10));
        // Only column 10 is hidden; columns 11 and 12 stay visible although they carry ids.
        util.Gutil.setOcultarColumnasJTable(tblGridVentas, new int[]{10});
        
        tblGridVentas.setRowHeight(16);
    }
    
    /**
     * Builds the documents model. Visible columns are check box, document, client, currency and
     * amount; columns 5 to 9 are hidden and carry a state letter, the two ids joined by
     * getIdFacturacion and getIdSucursalFacturacion, and the client document and client id read by
     * NuevoFact.
     */
    private void Documentos() {
        ModelDocs = new ModelClass();
        ModelDocs.addColumn("S");
        ModelDocs.addColumn("Documento");
        ModelDocs.addColumn("Cliente");
        ModelDocs.addColumn("M");
        ModelDocs.addColumn("Importe");
        ModelDocs.addColumn("EstadoSelec");
        ModelDocs.addColumn("IdFacturacion");
        ModelDocs.addColumn("IdSucursal");
        ModelDocs.addColumn("DOCCLIENTE");
        ModelDocs.addColumn("IDCLIENTE");
        ModelDocs.setEditable(0);
        tblGridDocumentos.setModel(ModelDocs);
        tblGridDocumentos.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridDocumentos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDocumentos.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridDocumentos.getColumnModel().getColumn(3).setPreferredWidth(25);
        tblGridDocumentos.getColumnModel().getColumn(4).setPreferredWidth(80);
        
        util.Gutil.setOcultarColumnasJTable(tblGridDocumentos, new int[]{5, 6, 7,8, 9});
    }
        /**
         * Builds the 8-column model for the item lines of the selected document; the Almacen
         * column is hidden.
         */
        private void CabeceraDetalle() {
        ModelDet = new ModelClass();        
        ModelDet.addColumn("Codigo");
        ModelDet.addColumn("Almacen");
        ModelDet.addColumn("Producto");
        ModelDet.addColumn("Und");
        ModelDet.addColumn("Cantidad");
        ModelDet.addColumn("P. Unit");
        ModelDet.addColumn("Imp.Dscto");
        ModelDet.addColumn("Total");
        tblGridDetalle.setModel(ModelDet);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);
        util.Gutil.setOcultarColumnasJTable(tblGridDetalle,new int[]{1});
    }
    
    /**
     * Loads the item lines of one movement in the background and replaces the detail grid with
     * them. The id is pasted into the condition as is, so it must be a plain number taken from
     * hidden column 6 of ModelDocs.
     */
    private void EditarDetalle(String condicion) {
        SwingWorker work = new SwingWorker() {
            private TableModel.ListTableModel tblDetNI;

            @Override
            protected TableModel.ListTableModel doInBackground() {
                sysgrif.ident.almacen.IdNotaSalida IdNi = new sysgrif.ident.almacen.IdNotaSalida();
                sysgrif.logic.almacen.LogNotaSalida LogNi = new sysgrif.logic.almacen.LogNotaSalida(format.paramsDatabase());
                // For an id of 57 the condition becomes where id_movimiento=57.
                IdNi.setCondicion("where id_movimiento=" + condicion + "");
                tblDetNI = LogNi.V_DETNOTAINGRESO(IdNi);
                return tblDetNI;
            }
            

            @Override
            protected void done() {
                // Runs on the event thread after the query, so rows from a previous selection are
                // cleared only once the new ones are ready.
                ModelDet.removeAllRows();
                // Columns are remapped: source 2, 1, 3, 4, 5, 6, 7 and 10 become code, warehouse,
                // product, unit, quantity, unit price, discount and total.
                for (int i = 0; i< tblDetNI.getRowCount();i++){
                    ModelDet.addRow(new Object[]{
                   tblDetNI.getValueAt(i, 2), tblDetNI.getValueAt(i, 1), tblDetNI.getValueAt (i, 3), tblDetNI.getValueAt(i, 4), tblDetNI.getValueAt(i,5), tblDetNI.getValueAt(i, 6),tblDetNI.getValueAt(i, 7), tblDetNI.getValueAt(i, 10)});
                }
            }

        };
        work.execute();
    }
    
    /**
     * Builds a SQL condition from the filter text, the filter kind, the Dinamica option, the date
     * check box and the user's rights, then queries outgoing notes in the background. Every branch
     * requires salida=true and the current branch id and caps the result at 1000 rows. Users
     * without isTodas_ventas also get an ID_VENDEDOR clause with their own person id. The op
     * argument is not read.
     */
    private void ListarVentas(final String filtro, final int op) {
        // se escapan las comillas simples para no romper la condicion SQL
        final String Filtro = filtro != null ? filtro.replace("'", "''") : null;
        SwingWorker work = new SwingWorker() {
            private TableModel.ListTableModel tblLista;

            @Override
            protected TableModel.ListTableModel doInBackground() throws Exception {
                DateTime fec_desde, fec_hasta;
                sysgrif.ident.almacen.IdNotaSalida IdNi = new sysgrif.ident.almacen.IdNotaSalida();
                sysgrif.logic.almacen.LogNotaSalida LogNi = new sysgrif.logic.almacen.LogNotaSalida(format.paramsDatabase());
                // Dinamica mode uses ilike '%text%' (case-insensitive, anywhere in the value); the
                // other branch uses exact equality for client, document and id number. Only
                // rdbDinamida.isSelected() is read, so the exact mode applies whenever it is
                // unchecked.
                if (rdbDinamida.isSelected()){ 
                    // The key stored with each combo entry (see TipoFiltro) is parsed back to an
                    // int; values outside 0 to 4 reach default and leave the condition unset.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0://todos
                            // With Inc.Fecha unchecked no date clause is added, so the search
                            // spans all dates up to the 1000-row cap.
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    // The three columns are concatenated into one string before
                                    // matching, so one filter text can hit the document, the
                                    // client's id number or the name; in PostgreSQL a NULL in any
                                    // of them makes the whole string NULL and the row does not
                                    // match.
                                    IdNi.setCondicion(" where salida=true and  id_sucursal=" + format.getIdTienda() + " and  " + "DOCUMENTO || DOC_CLIENTE || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true and  " + "ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  " + "DOCUMENTO || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                // Both bounds use ::date casts with >= and <=, so the range
                                // includes whole days at both ends.
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true and " + " DOC_CLIENTE || cliente||DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and" + " DOC_CLIENTE || cliente||DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        // Matches on the client name only.
                        case 1://cliente
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true and cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 2://ruc/dni
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and id_sucursal=" + format.getIdTienda() + " and   DOC_CLIENTE ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   DOC_CLIENTE ilike '%" + Filtro + "%'  limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and doc_persona ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and DOC_CLIENTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 3://documento
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true  and id_sucursal=" + format.getIdTienda() + " and   DOCUMENTO ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   DOCUMENTO ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true  and DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true  and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        // This kind always applies the date range, whether or not Inc.Fecha is
                        // checked, and ignores the filter text.
                        case 4://fecha
                            fec_desde = new DateTime(txtFecDesde.getDate());
                            fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdNi.setCondicion(" where salida=true and  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            } else {
                                IdNi.setCondicion(" where salida=true and   ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                        // Same kinds as above, but client, id number and document must equal the
                        // text exactly; an empty text then only matches empty values.
                        switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0://todos
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true and  id_sucursal=" + format.getIdTienda() + " and  " + "DOCUMENTO || DOC_CLIENTE || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true and  " + "ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  " + "DOCUMENTO || DOC_CLIENTE || cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true and  doc_persona || cliente||DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and DOC_CLIENTE || cliente||DOCUMENTO ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 1://cliente
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 2://ruc/dni
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and id_sucursal=" + format.getIdTienda() + " and   DOC_CLIENTE = '" + Filtro + "' limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   doc_persona = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true   and DOC_CLIENTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and DOC_CLIENTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 3://documento
                            if (!chkFecha.isSelected()) {
                            if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true  and id_sucursal=" + format.getIdTienda() + " and   DOCUMENTO = '" + Filtro + "'  limit 1000");
                                } else {
                                    // Here the exact document match is made against the
                                    // COMPROBANTE column instead of DOCUMENTO.
                                    IdNi.setCondicion(" where salida=true and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + " and   COMPROBANTE = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdNi.setCondicion(" where salida=true  and COMPROBANTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 4://fecha
                            fec_desde = new DateTime(txtFecDesde.getDate());
                            fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdNi.setCondicion(" where   salida=true and id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')  limit 1000");
                            } else {
                                IdNi.setCondicion(" where salida=true   and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000 ");
                            }
                            break;
                            default:
                                break;
                    }
                }
                // The query runs on the worker thread; the result is kept in the worker until
                // done() decides whether it is still current.
                tblLista = LogNi.V_NOTA_SALIDA_FACTURACION(IdNi);
                
                return tblLista;
            }

            @Override
            protected void done() {                
                // Each keystroke in Dinamica mode starts a new worker, and they may finish out of
                // order; only the worker last stored in workVentas may write the grid, so an older
                // result can't overwrite a newer one.
                if (this != workVentas) {
                    return;
                }
                // Stored before the grid is rebuilt, so row i of tblNotaIngreso and of ModelVenta
                // refer to the same note, which Add relies on.
                tblNotaIngreso = tblLista;
                ModelVenta.removeAllRows(); // LIMPIAMOS LA TABLA ANTES DE LLENARLA
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                // The check box starts false; tipo de cambio and total pass through FormatMoney as
                // text, and the source columns 46, 47, 9 and 25 supply responsible, seller,
                // movement id and branch id.
                for (int i = 0; i < tblNotaIngreso.getRowCount(); i++) {
                    ModelVenta.addRow(new Object[]{
                        false,tblNotaIngreso.getValueAt(i, 0), // NUMERO DE DOCUMENTO
                        tblNotaIngreso.getValueAt(i, 1), // FECHAVENTA                        
                        tblNotaIngreso.getValueAt(i, 2),//cliente
                        tblNotaIngreso.getValueAt(i, 46), // RESPONSABLE
                        tblNotaIngreso.getValueAt(i, 3), // MONEDA
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 4).toString()), // TIPO CAMBIO
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 5).toString()), // TOTAL
                        tblNotaIngreso.getValueAt(i, 6), // ESTADO DE DOCUMENTO
                        tblNotaIngreso.getValueAt(i, 47), // USUARIO VENDEDOR
                        tblNotaIngreso.getValueAt(i, 7),// ID_ESTADO
                        tblNotaIngreso.getValueAt(i, 9), // ID_MOVIMIENTO
                        tblNotaIngreso.getValueAt(i, 25)// ID_SUCURSAL                             
                    });
                }
            }
        };
        workVentas = work;
        work.execute();
    }
    
    /**
     * Joins hidden column 6 of every collected document with commas, trimming each value: rows
     * holding 12 and 15 give "12,15", a single row gives "12" and an empty list gives "".
     */
    private String getIdFacturacion() {
        String cadena = "";
        int totalItem = ModelDocs.getRowCount();
        for (int i=0; i < totalItem; i++){
            if(i < totalItem -1) {
                cadena += ModelDocs.getValueAt(i, 6).toString().trim() + ",";
            } else
            cadena += ModelDocs.getValueAt(i, 6).toString().trim();
        }
        return cadena;
    }
    
    /**
     * Same joining as getIdFacturacion over hidden column 7, so both lists keep the same order and
     * length and position k in one pairs with position k in the other.
     */
    private String getIdSucursalFacturacion() {
        String cadena = "";
        int totalItem = ModelDocs.getRowCount();
        for (int i=0; i < totalItem; i++){
            if(i < totalItem -1) {
                cadena += ModelDocs.getValueAt(i, 7).toString().trim() + ",";
            } else
            cadena += ModelDocs.getValueAt(i, 7).toString().trim();
        }
        return cadena;
    }
    
    /**
     * Returns true if any checked note in the upper grid already appears, by document number, in
     * the collected list, and moves the selection to that row. With op_del 1 each match also shows
     * a warning; with 0 it stays silent.
     */
    private boolean validarVentas(int op_del) {
        boolean res = false;
        // Unchecked notes are skipped here, so they never block an Add even if already listed.
        for (int j = 0; j < ModelVenta.getRowCount(); j++) {
            if (Boolean.valueOf(ModelVenta.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModelDocs.getRowCount(); i++) {
                    if (ModelVenta.getValueAt(j, 1).toString().equals(ModelDocs.getValueAt(i, 1).toString())) {
                        res = true;
                        jScrollPane1.requestFocus();
                        tblGridVentas.requestFocus();
                        tblGridVentas.changeSelection(j, 0, false, false);
                        // The break only leaves the inner loop over documents; the outer loop goes
                        // on and can warn once for each checked duplicate.
                        if (op_del == 1) {
                            format.Message(this, "Aviso", "El documento " + ModelVenta.getValueAt(j, 1) + "  ya esta en la lista", JOptionPane.WARNING_MESSAGE).setVisible(true);
                            break;
                        }
                    }
                }
            }
        }
        // Second pass covers every note, checked or not, comparing trimmed document numbers, so
        // the marker follows the list even for rows the user has unchecked.
        ArrayList dat = new ArrayList();
        
        for (int j = 0; j < ModelVenta.getRowCount(); j++) {
            for (int i = 0; i < ModelDocs.getRowCount(); i++) {
                if (ModelVenta.getValueAt(j, 1).toString().trim().equals(ModelDocs.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }
        // Writes "I" into column 11 of each note already collected; QuitarItemT resets all rows to
        // "A" before calling this again.
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) this.tblGridVentas.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 11);
        }
        return res;
    }
    
    /**
     * Copies every checked note into the documents list. Each new row starts unchecked with state
     * "A" and takes number, client, currency, amount, movement id, branch id and the two client
     * columns from tblNotaIngreso by the same row index.
     */
    private void Add() {
        ArrayList dat = new ArrayList();
        // Indexes are gathered first and rows added afterwards; notes stay checked, so pressing
        // Agregar again is stopped by validarVentas.
        for (int i = 0; i < ModelVenta.getRowCount(); i++) {
            if (Boolean.valueOf(ModelVenta.getValueAt(i, 0).toString())) {
                dat.add(i);
            }
        }
        for (int i = 0; i < dat.size(); i++) {
            ModelDocs.addRow(new Object[]{false, tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 0), tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 2),tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 3),format.FormatMoney(tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 5).toString()), "A",tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 9),tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 25), tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 8),tblNotaIngreso.getValueAt(Integer.valueOf(dat.get(i).toString()), 26)});
        }
    }
    
    /**
     * Removes the checked documents from the collected list, then rebuilds the "I"/"A" markers of
     * the notes grid from what remains.
     */
    private void QuitarItemT() {
        if (this.tblGridDocumentos.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDocs.getRowCount(); i++) {
                if (Boolean.valueOf(ModelDocs.getValueAt(i, 0).toString())) {
                    dat.add(i);
                }
            }
            // Removal runs from the highest index down: with rows 1 and 3 checked, 3 goes first
            // and 1 still points at the same row, whereas going upward would shift row 3 to 2.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) this.tblGridDocumentos.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
            ModelDocs.fireTableDataChanged();
            // Every note is reset to "A" first, because validarVentas only marks matches and never
            // clears old marks.
            for (int j = 0; j < ModelVenta.getRowCount(); j++) {
                ((ModelClass) this.tblGridVentas.getModel()).setValueAt("A", j, 11);
            }
        }
        // Runs even when the list was already empty, so markers are refreshed in either case.
        validarVentas(0); // RECORRE TODA LA TABLA DE VENTAS PARA VALIDAR EL CAMBIO DE ESTADO
    }
    /**
     * Builds the layout: the upper panel stacks the action toolbar, the filter bar and the notes
     * grid, and the centre holds the documents and detail grids side by side. The placeholder
     * table and combo models set here are replaced in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridDocumentos = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        // Wraps a new text field with hint text; the filter listener attached in the constructor
        // is added to this field.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        cmbFiltro = new javax.swing.JComboBox<>();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        jPanel9 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton3 = new javax.swing.JButton();
        chkFecha = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridVentas = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jButton4 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tblGridDocumentos.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridDocumentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridDocumentosMouseClicked(evt);
            }
        });
        tblGridDocumentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridDocumentosKeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(tblGridDocumentos);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tblGridDetalle.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane3.setViewportView(tblGridDetalle);

        jPanel4.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Fixes the upper area at 350 pixels high, leaving the rest of the frame to the two lower
        // grids.
        jPanel2.setPreferredSize(new java.awt.Dimension(833, 350));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel6.setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel6.add(jToolBar1, java.awt.BorderLayout.PAGE_END);

        jPanel5.setPreferredSize(new java.awt.Dimension(829, 30));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        jPanel8.setPreferredSize(new java.awt.Dimension(480, 20));
        // Null layout: the filter combo, text box and both radio buttons are placed by the
        // absolute bounds set below.
        jPanel8.setLayout(null);
        jPanel8.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        // Placeholder entries; TipoFiltro replaces this model with the keyed filter list.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel8.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        // Dinamica starts selected, so typing in the filter box reruns the search right away.
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel8.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        rdbEspecifica.setText("Especifica");
        jPanel8.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel7.add(jPanel8);

        jPanel9.setPreferredSize(new java.awt.Dimension(350, 10));
        jPanel9.setLayout(null);
        jPanel9.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel9.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton3.setText("Consultar");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton3);
        jButton3.setBounds(330, 0, 100, 30);

        // Inc.Fecha starts checked, so the first searches are limited to the picked date range.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel9.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel7.add(jPanel9);

        jPanel5.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel6.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tblGridVentas.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridVentas);

        jPanel6.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, java.awt.BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setBorderPainted(false);
        jToolBar2.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/folder_with_exchange.png"))); // NOI18N
        jButton4.setText("Facturar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton7);

        jPanel2.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the internal frame through setClosed, which fails with PropertyVetoException if a
     * listener vetoes it; the error is only logged and the frame stays open.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Requires a selected row in the notes grid before opening the series popup, although the
     * invoice itself is built from the documents list.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        if (this.tblGridVentas.getSelectedRowCount() > 0) {
            showPopup(evt);
        }else{
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Adds checked notes only when none of them is already in the list; otherwise validarVentas
     * has shown the warning and nothing is added.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (!validarVentas(1)) {
            Add();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        QuitarItemT();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Enter and the arrow keys reload the detail grid for the row now selected; getSelectedRow
     * returns -1 when nothing is selected, so a row must be selected.
     */
    private void tblGridDocumentosKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridDocumentosKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            String idfac = ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 6).toString();
            EditarDetalle(idfac);
        }
    }//GEN-LAST:event_tblGridDocumentosKeyReleased

    /**
     * A single click loads the clicked document's lines; the click normally selects the row first,
     * which gives the index read here.
     */
    private void tblGridDocumentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridDocumentosMouseClicked
        if (evt.getClickCount() == 1) {
            String idfac = ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 6).toString();
            EditarDetalle(idfac);
        }
    }//GEN-LAST:event_tblGridDocumentosMouseClicked

    /**
     * Consultar reruns the search with the current text, so the exact mode, which does not search
     * while typing, is run from here.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        ListarVentas(txtFiltrar.getText(), 3);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * JInternalFrame builds its root pane through this method while it is being constructed, so
     * the key bindings exist from the start; the listeners read fields only when fired, after
     * construction has ended.
     */
    protected @Override
    JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape hides the frame with setVisible(false) rather than closing it as Salir
                // does.
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // F5 no tiene accion asignada
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                showPopup(actionEvent);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW lets the keys fire whichever child control has focus; F2 opens
        // the series popup without the selected-row check of the Facturar button.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }
    
    /**
     * Attaches one listener to the filter field's document so every text change reaches printIt.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Only INSERT and REMOVE events trigger a search; CHANGE events report attribute changes, not
     * text, and are ignored.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }
    
    /**
     * In exact mode typing does nothing and the search waits for Consultar; in Dinamica mode every
     * insert or delete starts a new query, and stale results are dropped in ListarVentas.
     */
    private void txtChanged() {
        if (rdbDinamida.isSelected()) {
            ListarVentas(txtFiltrar.getText(), 1);
        }
    }
    
    /**
     * Builds the series popup: an RTable inside a 400x250 scroll pane placed in a JPopupMenu. The
     * table model is created before the series load starts, so the worker's done() has a model to
     * fill.
     */
    private void InitPop() {
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);

        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(400, 250));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        menu.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        CabSeries();
        getConfiguracionPlantilla();
        format.EnterGrid(tblGridSeries);
        // A double click on a series starts invoicing; nuevaventa ignores single clicks.
        tblGridSeries.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });
        // Enter on a series starts invoicing only when a document is selected in the left grid,
        // and otherwise does nothing without a message.
        tblGridSeries.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && tblGridDocumentos.getSelectedRowCount() > 0) {
                    NuevoFact();
                }
            }
        });
    }

    /**
     * Shows the popup, then moves it to 150 pixels above the Facturar button's screen position and
     * selects the first series row, so Enter picks it at once. getLocationOnScreen needs the
     * button to be showing.
     */
    private void showPopup(ActionEvent ae) {
        Component b = (Component) ae.getSource();
        Point p = jButton4.getLocationOnScreen();
        // The popup must be shown before setLocation takes effect; show() is given the frame as
        // invoker.
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y - 150);
        jScrollDetalle.requestFocus();
        tblGridSeries.requestFocus();
        tblGridSeries.changeSelection(0, 0, false, false);
    }

    /**
     * Double click handler of the series table; public, but called only from the listener set in
     * InitPop.
     */
    public void nuevaventa(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (this.tblGridDocumentos.getSelectedRowCount() > 0) {
                NuevoFact();
            } else {
                format.Message(this, "Aviso", "Seleccione un registro de los documentos seleccionados\npara realizar este proceso", JOptionPane.WARNING_MESSAGE).setVisible(true);
            }
        }
    }

    /**
     * Needs a shift id in the login, a selected series row and a selected document. Invoicing then
     * covers every collected document, not only the selected one; the selected row only supplies
     * the client fields.
     */
    private void NuevoFact() {
        // Without a shift id the user gets an error and no form opens.
        if (Security.frmLogin.Id_Turno == null) {
            JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,\n verefique que su turno este programado,\nsi presiste este aviso consulte con el administrador", "Alerat", JOptionPane.ERROR_MESSAGE);
        } else {
            // The list has a fixed order of seven items: series columns 1, 2 and 4, the selected
            // document's client id number, the comma-joined movement ids, the comma-joined branch
            // ids and the client id.
            ArrayList data = new ArrayList();
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            data.add(ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 8));
            data.add(getIdFacturacion());
            data.add(getIdSucursalFacturacion());
            data.add(ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 9));            
            // A glass pane over the main window's root pane blocks the rest of the application
            // while the invoice form is open, and is removed once setVisible returns.
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Visualizando el formulario de ventas por oficina");
            // The form gets no owner frame, the flag true and the data list; the form's handling
            // of the numbers 6 and 7 is not shown here.
            frmNewFacturacion v = new frmNewFacturacion(null, true, data,6,7);            
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            glassPane.deactivate();
            // When the invoice form reports acceptance, the notes are reloaded and the collected
            // list is emptied; on cancel the list stays for another try.
            if (v.acepta == 1) {
                ListarVentas(txtFiltrar.getText(), 0);
                ModelDocs.removeAllRows();
            }
        }
    }
    
    /**
     * Loads the active document series of the current branch in the background, limited to three
     * document codes, into tblSeries, then fills the popup table with its columns 1, 2, 3 and 5.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {

            @Override
            protected TableModel.ListTableModel doInBackground() {
                IdS = new sistema.IdSistema();
                LogCom = new sysgrif.logic.common.LogCommon(format.paramsDatabase());
                // The branch id comes from format.getIdTienda(), the same branch used for the
                // notes query, so the series match the notes shown.
                IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);

                return tblSeries;
            }

            @Override
            protected void done() {

                // Clears the old rows on the event thread before adding the new ones, keeping row
                // i of ModelSerie aligned with row i of tblSeries for NuevoFact.
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Four visible columns; NuevoFact reads the fields it needs from tblSeries by row index, not
     * from this model.
     */
    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        tblGridSeries.setModel(ModelSerie);
    }
    /**
     * Each entry pairs a key with its label; ListarVentas parses the key, where 0 to 4 pick a
     * query branch and 5 falls to the default case.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cmbFiltro.setModel(cboFiltro);
    }
}
