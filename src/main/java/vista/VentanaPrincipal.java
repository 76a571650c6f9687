/*
 * Builds and runs the main application window: a toolbar, a left panel with a filterable icon tree
 * of the menus the logged-in user may open, a menu bar, and a tabbed area where each opened form
 * gets its own tab holding a JDesktopPane with a single JInternalFrame. The constructor sets
 * things up in a fixed order: components, background price-list loading, the column layout for
 * incoming order lines, the unfiltered tree, the home tab, and, when the company's genMobil
 * parameter is true, a socket.io client. Orders received on the order/new event are handled on the
 * Swing event thread. Each one is mapped into ModelCab and an IdPreventa, saved through
 * LogPreventa, and then followed by a stock sync. Forms open by class name through reflection, and
 * closing the internal frame removes its tab.
 */
package vista;

import Almacen.LPrecios;

import Components.DisabledGlassPane;
import Components.JTextFieldHint;
import Components.JTreeExtendedV2.IconTreeModel;
import Components.JTreeExtendedV2.IconTreeRenderer;
import Components.JTreeExtendedV2.TreeEntry;
import Components.TreeState;
import Components.os.InactivityListener;

import Security.EPermiso;
import Security.EUsuario;
import Security.LUsuario;
import Security.ReaderMenu;
import Security.frmFavoritos;
import Security.frmLogin;
import Security.frmOpciones;

import Services.SyncStock;

import TableModel.ListTableModel;

import config.SConfig;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.CellRendererPane;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import modelo.FavoritoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.seguridad.LogSeguridad;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;
import util.NTupla;
import util.SwingPanel;

/**
 * The constructor registers each instance with the SwingPanel singleton. The public static
 * pnlLeft, tPane and pnlRootPane are reachable from other classes without a reference to the
 * window.
 */
public class VentanaPrincipal extends JFrame {

    /**
     * Divider location in pixels for jSplitPane2, which is the starting width of the left
     * component (pnlLeft, the tree side). The constructor applies it and replaces the 250 set in
     * initComponents.
     */
    private static final int PANEL_DERECHO_SIZE = 250;
    /**
     * Condition holder that generarMenu reuses for each of its nested menu queries, overwriting
     * the where-clause before every call.
     */
    IdSeguridad IdIs;
    private LogSeguridad LogSeg;
    Gutil format = new Gutil();
    /**
     * User shown in the title and used for permissions and options. It is taken as the first
     * element of LUsuario.Usuario() and stays null if that collection is empty.
     */
    private EUsuario ListUsuario;
    MainDesktopPane pane = new MainDesktopPane();
    /**
     * Set to 0 when opening a form from the tree starts and back to 1 when it ends, including
     * after a caught exception.
     */
    private int op_select;
    /**
     * Menu-bar menus indexed by EPermiso item id. CargarMenu sizes the array by the permission
     * count, so every item id must be smaller than that count.
     */
    JMenu[] menus;
    JMenuBar Barra;
    private ReaderMenu menu;
    /**
     * List of class names of open internal frames. getNameForms rebuilds it from scratch on each
     * call.
     */
    List<Object> forms = new ArrayList<Object>();
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    /**
     * Line-item table for orders received over the socket. Cabacera creates its columns once, and
     * GrabarPreventa clears and refills it for each order before it is handed to IdPreventa.
     */
    private ModelClass ModelCab;
    /**
     * The order of steps matters: initComponents must run first because later steps use its
     * fields, and Cabacera must run before initSocket so an early order/new message finds ModelCab
     * ready. ListUsuario must be assigned before the second setTitle call and the tray
     * notification read it.
     */
    public VentanaPrincipal() {
        initComponents();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setPreferredSize(new Dimension(1024, 700));
        // This second call replaces the 1024x700 set just above, so the preferred size ends up as
        // the full screen, for example 1366x768.
        setPreferredSize(new Dimension(screenSize.width, screenSize.height));
        System.out.println("Tu resolución es de " + screenSize.width + "x" + screenSize.height);
        // Starts price-list loading on a SwingWorker thread, so the constructor goes on without
        // waiting for it.
        LeerTablas();
        Cabacera();
        try {
            // The icon file name comes from the database parameters. If the resource is missing,
            // getResource returns null, ImageIcon throws, and the catch falls back to sword.png.
            setIconImage(new ImageIcon(getClass().getResource("/res/avatares/" + format.paramsDatabase().getIcon() + ".png")).getImage());
        } catch (Exception e) {
            setIconImage(new ImageIcon(getClass().getResource("/res/avatares/sword.png")).getImage());
        }
        // This reader is replaced by a new ReaderMenu inside cargar, which the constructor calls a
        // few lines below.
        menu = new ReaderMenu(format.paramsDatabase());

        jToolBar1.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, new Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        initWindowClosing();

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        SwingPanel.getInstance().setVentanaPrincipal(this);
        try {
            // Only the first user from the collection is used. If the collection is empty, the
            // exception is logged and ListUsuario stays null.
            ListUsuario = LUsuario.Usuario().iterator().next();
        } catch (NoSuchElementException e) {
            System.err.println(" Venta principal Usuario" + e.getMessage());
        }

        Component[] components = treeMenu.getComponents();
        System.err.println("Nro.Componentes : " + components.length);

        // At this point the tree's children are expected to be its cell renderer pane, which is
        // cast and painted white so the rows sit on a white background.
        for (Component component : components) {
            CellRendererPane btn = (CellRendererPane) component;
            btn.setBackground(new Color(255, 255, 255));
            System.err.println(component);
        }
        jSplitPane2.setDividerLocation(PANEL_DERECHO_SIZE);
        setTitle(SConfig.getInstance().getNombreSistema() + " | " + SConfig.getInstance().getNombreEmpresa() + " - " + SConfig.getInstance().getDireccionEmpresa());
        // An empty condition loads the full tree. The filter listener is attached only afterwards,
        // so only later edits to txtFiltro reload it.
        cargar("");
        // Pattern for the title: day name, two-digit day, "de", month name, "del" and four-digit
        // year, with names taken from the default locale.
        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy");
        Date fechaDate = new Date();
        String fecha = formateador.format(fechaDate);
        // This title replaces the one set above from SConfig, so only the company, store, date and
        // user version stays visible.
        setTitle("Sistema de Gestion Comercial -CAMELOT -Empresa : " + format.getEmpresa() + " (  Tienda : " + format.getTienda() + " ) Fecha : " + fecha + " Usuario : " + ListUsuario.getUsuario().toString());
        cargarBarraHoy();
        setJTexFieldChanged_filtrar(txtFiltro);
        TreeState.setTreeState(treeMenu, false);
        // A Swing Timer fires on the event thread every 500 ms, and each tick clears the Clock
        // label text.
        ActionListener action = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Clock.setText("");
                frmLogin.Id_Tienda.split(";");
                if (Integer.valueOf(frmLogin.ID_EMPRESA) == Integer.valueOf(format.getIdEmpresa())) {
                }
            }
        };
        Timer timer = new Timer(500, action);
        timer.start();
        // The home tab is added here before any form is opened, so it is always tab 0.
        Home();
        // Boolean.valueOf accepts only "true" in any letter case. Any other text, such as "1" or
        // "yes", leaves the socket client off.
        if (Boolean.valueOf(format.paramsEmpresa().get("genMobil").toString()) == true) {
            System.err.println("Genera Pedios por aplicativo mobil");
            initSocket();
        }
        // Shows a tray balloon. A missing system tray is caught and printed inside NotyfiIcon.
        NotyfiIcon("INICIO DE SESSIÓN", "Ha iniciado sessión con el usuario \n" + ListUsuario.getUsuario());
    }

      /**
       * The server URL comes from the "socket" entry of the template settings. The client starts
       * on HTTP polling and may upgrade to websocket. It retries without a practical limit
       * (Integer.MAX_VALUE attempts), with delays starting at 1 s and capped at 5 s, randomized by
       * plus or minus 50 percent, and a 20 s connection timeout.
       */
      protected void initSocket() {
        URI uri = URI.create(this.format.Template().get("socket").toString());
        IO.Options options = IO.Options.builder()
                .setForceNew(false)
                .setMultiplex(true)
                .setTransports(new String[]{"polling", "websocket"})
                .setUpgrade(true)
                .setRememberUpgrade(false)
                .setPath("/socket.io/")
                .setQuery(null)
                .setExtraHeaders(null)
                .setReconnection(true)
                .setReconnectionAttempts(Integer.MAX_VALUE)
                .setReconnectionDelay(1_000)
                .setReconnectionDelayMax(5_000)
                .setRandomizationFactor(0.5)
                .setTimeout(20_000)
                .build();
        // With forceNew false and multiplex true, the library may reuse an existing manager for
        // the same URI instead of opening a new connection.
        final Socket socket = IO.socket(uri, options);

        // Configuración de los listeners de eventos
        socket.on(Socket.EVENT_CONNECT, this.onConnect);
        // Listeners are registered before connect() so the connect event and early orders are not
        // missed.
        socket.on("order/new", this.newOrder);

        // Conectar el socket
        socket.connect();

    }

    // Listener para manejar la conexión
    private Emitter.Listener onConnect = new Emitter.Listener() {
        // Runs on the socket library's thread and only logs. No Swing component is touched here.
        public void call(Object... args) {

            System.err.println("**********************Cliente Conectado*************************");
        }
    };
    // Listener para los pedidos nuevos recibidos por el socket; el pedido se atiende en el hilo de eventos
    private Emitter.Listener newOrder = new Emitter.Listener() {
        // Runs on the socket thread, so all work, including GrabarPreventa's database save and
        // dialogs, is moved to the event thread. args[0] must be a JSONObject with statuscode,
        // tipo, amount and orderNumber; any missing key makes its getter throw JSONException
        // inside the invokeLater task.
        public void call(Object... args) {
            SwingUtilities.invokeLater(() -> {
            JSONObject params = (JSONObject) args[0];
            int statuscode = params.getInt("statuscode");
            // The value is discarded, but the call still requires the tipo key to be present.
            params.getString("tipo");
            // amount is shown through doubleValue, so a value of 125.50 appears as "S/ 125.5".
            BigDecimal amount = params.getBigDecimal("amount");
            String orderNumber = params.getString("orderNumber");
            System.err.println(":::" + params);
            // Only statuscode 1 saves the pre-sale. Any other code, for example 0, just shows an
            // information dialog with the order number and amount.
            if (statuscode == 1) {
                NotyfiIcon("PEDIDO DE VENTA GENERADO", "Nro. Pedido: " + orderNumber + "\nMonto a cancelar: S/ " + amount.doubleValue());

                GrabarPreventa(params);
            } else {                 
                JOptionPane.showMessageDialog(rootPane, "Nro. Pedido: " + orderNumber + "\nMonto a cancelar: S/ " + amount.doubleValue(), "PEDIDO DE VENTA GENERADO", JOptionPane.INFORMATION_MESSAGE);
           
            }
            });
            }
    };
    

    /**
     * Asks LogAlmacen for the stock rows of one order with an empty extra condition. Each row's
     * first four columns are turned into a map, so a row (10, 2, 50, 3) becomes
     * {"productoId":10,"unitId":2,"stock":50,"booking":3}. The result is a JSONArray of these
     * objects in row order, and it is empty when the model has no rows.
     */
    private JSONArray stockOrderEmmit(long OrderId) {
        LogAlmacen LAlm = new LogAlmacen(format.paramsDatabase());
        IdSistema IdS = new IdSistema();
        IdS.setOrderId(OrderId);
        IdS.setCondicion("");
        ListTableModel model = LAlm.update_Stock_mobil(IdS);
        System.err.println("Model : " + model.getRowCount());
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("productoId", model.getValueAt(i, 0));
            item.put("unitId", model.getValueAt(i, 1));
            item.put("stock", model.getValueAt(i, 2));
            item.put("booking", model.getValueAt(i, 3));
            items.add(item);
        }
        return new JSONArray(items);
    }
  /**
   * Red label at the end of the toolbar. The 500 ms timer in the constructor keeps clearing its
   * text.
   */
  private JLabel Clock;
    private JCheckBox chkOcultar;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel6;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JPopupMenu jPopupMenu3;
    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane2;
    private JToolBar jToolBar1;
    private JLabel lblFoto;
    /**
     * Public and static, so it is shared by every instance and replaced each time initComponents
     * runs. Its preferred width is subtracted from the screen width when forms are centered.
     */
    public static JPanel pnlLeft;
    /**
     * Bar set on the frame by setJMenuBar. CargarBarra puts the top-level menus into it.
     */
    private JMenuBar pnlMenus;

    /**
     * Defines the 34 columns of the order-line table in a fixed order. GrabarPreventa builds each
     * row as a 34-element array whose positions match these headers, so adding, removing or
     * reordering a column here means changing that array the same way.
     */
    private void Cabacera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("#");
        ModelCab.addColumn("Tipo");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Descripción del artículo");
        ModelCab.addColumn("Stock");
        ModelCab.addColumn("U.Media");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("L.P");
        ModelCab.addColumn("Precio unitario");
        ModelCab.addColumn("%DSCTO");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("+");
        ModelCab.addColumn("TG");
        ModelCab.addColumn("id_unidad");
        ModelCab.addColumn("id_lista");
        ModelCab.addColumn("Subtotal");
        ModelCab.addColumn("porcentigv");
        ModelCab.addColumn("impbruto");
        ModelCab.addColumn("cantidad_edita");
        ModelCab.addColumn("ctral_stock");
        ModelCab.addColumn("costo_alm");
        ModelCab.addColumn("estado");
        ModelCab.addColumn("valunidad");
        ModelCab.addColumn("valmin");
        ModelCab.addColumn("imp.igv");
        ModelCab.addColumn("imp.dscto");
        ModelCab.addColumn("Op");
        ModelCab.addColumn("id_old");
        ModelCab.addColumn("id_unidadventa");
        ModelCab.addColumn("valunidad_venta");
        ModelCab.addColumn("ancho");
        ModelCab.addColumn("largo");
        ModelCab.addColumn("CtlStock");
        ModelCab.setEditable(1);
    }
    /**
     * The message holds a "data" object with the header fields and a "productos" list, while
     * "orderNumber" is read from the outer object. Rows are cleared first so lines from the
     * previous order never reach the new pre-sale. If productos is not a JSONArray, no lines are
     * added but the header is still built and saved.
     */
    private void GrabarPreventa(JSONObject data) {
        
      Object product= data.getJSONObject("data").get("productos");
      JSONObject params=data.getJSONObject("data");
      System.err.println("params: "+params);
         ModelCab.removeAllRows();
       
          
       
        if (product instanceof JSONArray) {
            JSONArray products = (JSONArray) product;
            for (int i = 0; i < products.length(); i++) {
                // Each product must have every key read below. Its values fill the positions of
                // Cabacera's columns, and the fixed filler values cover columns the mobile order
                // does not send.
                JSONObject details = products.getJSONObject(i);
                System.err.println("OP: " + details.getString("op"));
                ModelCab.addRow(new Object[]{
                    details.getInt("Item"),
                    "",
                    details.getString("productId"),
                    details.getInt("WarehouseId"),
                    details.getString("descr"),
                    "0.00",
                    details.getString("ucom"),
                    details.getBigDecimal("Cant"),
                    details.getInt("listaId"),
                    details.getBigDecimal("Price"),
                    details.getBigDecimal("ImpDscto"),
                    details.getBigDecimal("ImpTotal"),
                    "+", false,
                      details.getInt("UnitId"),
                    details.getInt("listaId"),
                    details.getBigDecimal("ImpVenta"),
                   0.00d,
                    details.getBigDecimal("ImpTotal"),
                    "0.00",
                    false,
                    "0.00",
                    details.getString("statusId"),
                    1,
                    1,
                    details.getBigDecimal("ImpIgv"),
                    details.getBigDecimal("ImpDscto"),
                     details.getString("op"),"",
                    details.getInt("UnitId"),
                    1,
                    "0",
                    "0",
                    false});
            }
            
        }
              IdPrev = new IdPreventa();
              LogPrev=new LogPreventa(format.paramsDatabase());
                // op and sucursalId arrive as strings and are parsed with Integer.valueOf, so
                // non-numeric text throws NumberFormatException and nothing is saved.
                IdPrev.setOp(Integer.valueOf(params.getString("op")));
                IdPrev.setId_sucursal(Integer.valueOf(params.getString("sucursalId")));
                IdPrev.setId_cotizapreventa(params.getInt("orderId"));
                IdPrev.setId_cotizacion(params.getInt("orderId"));
                IdPrev.setId_sucursalcotizacion(Integer.valueOf(params.getString("sucursalId")));
                // The order number is split on the hyphen: "P001-000123" gives serie "P001" and
                // numero "000123". A number without a hyphen throws ArrayIndexOutOfBoundsException
                // at index 1.
                IdPrev.setSerie(data.getString("orderNumber").split("-")[0]);
                IdPrev.setNumero(data.getString("orderNumber").split("-")[1]);
                IdPrev.setId_comprobante(params.getInt("comprobanteId"));          
              
                // The issue date and the valid-until date both take the same fecha value.
                IdPrev.setFecha(params.getString("fecha"));
                IdPrev.setFecvalido_hasta(params.getString("fecha"));
                IdPrev.setImp_bruto(params.getBigDecimal("ImpTotal"));
                // JSON keys are case-sensitive: the header reads impDscto, while the product lines
                // read ImpDscto.
                IdPrev.setImp_dscto(params.getBigDecimal("impDscto"));
                IdPrev.setValor_venta(params.getBigDecimal("ImpVenta"));
                IdPrev.setImp_igv(params.getBigDecimal("ImpIgv"));
                IdPrev.setImp_total(params.getBigDecimal("ImpTotal"));
                IdPrev.setCotizacion(false);
                IdPrev.setPreventa(true);
                IdPrev.setId_estado(params.getInt("estadoId"));
                IdPrev.setId_direccion(params.getLong("addressId"));
                IdPrev.setId_cliente(params.getString("customerId"));
                IdPrev.setId_usuario(params.getString("UserId"));
                IdPrev.setId_tipoventa(params.getInt("tipoVentaId"));
                IdPrev.setGlosa("Venta Realizada con la session iniciada del usuario:" + params.getJSONObject("auditoria").getString("usuarionav"));
                IdPrev.setId_igv(params.getInt("igvId"));
                IdPrev.setId_tipocambio(params.getInt("tipocambioId"));
                IdPrev.setId_moneda(params.getInt("monedaId"));
                IdPrev.setRedondeo(new BigDecimal("0.00"));
                IdPrev.setId_tranzaccion("20");
                IdPrev.setId_operacion(1);
                // The pre-sale keeps a reference to ModelCab itself, which the next order clears.
                IdPrev.setModelo(ModelCab);
                // The trimmed ruccli length selects the document type: exactly 8 characters, for
                // example "12345678", gives B/BVT, and any other length, such as an 11-character
                // number, gives F/FAC.
                if (params.getString("ruccli").trim().length() == 8) {
                    IdPrev.setTipo_documento("B");
                    IdPrev.setTIPDOCUMENTO("BVT");
                } else {
                    IdPrev.setTipo_documento("F");
                    IdPrev.setTIPDOCUMENTO("FAC");
                }
                IdPrev.setId_vendedor(params.getString("sellerId"));
                IdPrev.setAtencion_para(params.getString("nomcli"));
                IdPrev.setDNI_CLIENTE(params.getString("ruccli"));
                IdPrev.setNOMAPE_CLIENTE(params.getString("nomcli"));
                IdPrev.setDIRECCION_CLIENTE(params.getString("dirent"));
                IdPrev.setBloquear_encaja(false);
                IdPrev.setOrdenCompra("");
                
             // obj[0] carries the status text and obj[1] the new record id, which is parsed with
             // Long.valueOf from its string form.
             Object[] obj= LogPrev.GrabarPreventaSocket(IdPrev);   
             if(obj[0].equals("Ok")){              
                SyncStock sync =new SyncStock(Long.valueOf(obj[1].toString()),1);
                // run() is called directly, so the stock sync finishes on the event thread before
                // the success dialog appears.
                sync.run();
                JOptionPane.showMessageDialog(rootPane, "Operacion efectuado con exito");  
             }else{
             // An Object[] message makes JOptionPane show each element of the result on its own
             // line.
             JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);  
             
             }
                             
    }
    /**
     * Puts the license entries into UIManager and then switches to the look-and-feel class named
     * below. Any failure is swallowed, and the current look and feel stays in place.
     */
    public void CargarLookAndFeel() {
        String[] li = {"Licensee=Example Licensee",
            "LicenseRegistrationNumber=LICENSE_REGISTRATION_NUMBER",
            "Product=Synthetica",
            "LicenseType=Small Business License",
            "ExpireDate=--.--.----",
            "MaxVersion=2.999.999"};
        UIManager.put("Synthetica.license.info", li);
        UIManager.put("Synthetica.license.key", "SYNTHETICA_LICENSE_KEY");

        try {
            UIManager.setLookAndFeel("de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel");
            UIManager.getDefaults();
            JLabel wickedLabel = new JLabel();
        } catch (Exception e) {
        }

    }

   /**
    * Builds an action that, when triggered, shows the source frame and a new centered login
    * window. It then starts an InactivityListener on this frame with that action and the argument
    * 1.
    */
   private void cerrarSession() {
        Action logout = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                frmLogin frame = (frmLogin) ((JFrame) e.getSource());

                frame.setVisible(true);
                frmLogin f = new frmLogin();
                f.setLocationRelativeTo(null);
                f.setVisible(true);
                System.err.println("Tiempo completo :");
            }
        };
        InactivityListener listener = new InactivityListener(this, logout, 1);
        listener.start();
    }

    /**
     * Price lists load off the event thread. Because get() is never called, an exception thrown in
     * doInBackground stays captured inside the worker and is not reported.
     */
    private void LeerTablas() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                LPrecios.LPrecios(format.paramsDatabase());
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Works in two passes over the permissions. The first creates every JMenu at the index of its
     * item id, so the second pass can nest any item under any parent regardless of list order. In
     * the second pass, entries with parent -1 go to the bar and all others are attached to
     * menus[parent]. For example, item 3 with parent 0 and isMenuItem false becomes a JMenuItem in
     * menus[0] and then receives its icon, visibility and listener.
     */
    private void CargarMenu() {
        menu = new ReaderMenu(format.paramsDatabase());
        Barra = new JMenuBar();
        List<EPermiso> Menus = menu.Permisos(ListUsuario.getId_usuario().trim());
        System.err.println("Menus.size()::" + Menus.size());
        menus = new JMenu[Menus.size()];
        for (EPermiso item : Menus) {
            ArmarMenu(item.getItem(), item.getMenu() + "  ", item.getRol());
            System.err.println("=" + item.getItem());

        }

        for (EPermiso item : Menus) {
            int ind1 = item.getItem();
            int ind2 = item.getParentId();
            int indItem = item.getOrden();
            boolean menuItem = item.getIsMenuItem();
            String Item = item.getMenu();
            String evento = item.getEvento();
            String maximised = item.getMaximised();
            String icon = item.getIcono();
            boolean rol = item.getRol();
            System.err.println("ind2::" + ind2 + " =:: " + Item);

            if (item.getParentId() != -1) {
                CargarItem(ind2, menuItem, ind1, Item);
                if (menuItem == false) {
                    CargarEventos(ind2, indItem, evento, maximised, icon, rol, Item);
                }
            } else {
                CargarBarra(ind1, rol);
            }
        }
    }

    /**
     * Finds the item by its position indItem among menus[indMenu]'s children, so the permission's
     * orden must equal the order in which CargarItem added it. The icon comes from
     * /res/iconos/var/16x16/<Icon>.png. Clicking opens the class named by Formulario in a tab
     * titled with the menu text, and exceptions from the call are logged at SEVERE.
     */
    public void CargarEventos(int indMenu, int indItem, String Formulario, String Maximised, String Icon, boolean rol, String menu) {
        menus[indMenu].getItem(indItem).setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/" + Icon + ".png")));
        System.err.println("indMenu: " + indMenu + " indItem:" + indItem + " Menu : " + menu);
        menus[indMenu].getItem(indItem).setVisible(rol);

        menus[indMenu].getItem(indItem).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {

                    LLamarFormulario(Formulario, Maximised, Icon, menu);

                } catch (InstantiationException ex) {
                    Logger.getLogger(frmPrincipal.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (NullPointerException ex) {
                    Logger.getLogger(frmPrincipal.class
                            .getName()).log(Level.SEVERE, null, ex);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(VentanaPrincipal.class
                            .getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
    }

    /**
     * The caller passes the label with two trailing spaces. Visibility follows the permission's
     * rol flag.
     */
    private void ArmarMenu(int indice, String Menus, boolean rol) {
        menus[indice] = new JMenu(Menus);
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12));
        menus[indice].setVisible(rol);

    }

    /**
     * When menuOItem is true, the JMenu made in the first pass for indMenu2 becomes a submenu.
     * Otherwise a plain JMenuItem with the label is appended, and CargarEventos later finds it by
     * position.
     */
    private void CargarItem(int indMenu, boolean menuOItem, int indMenu2, String Item) {
        if (menuOItem == true) {
            menus[indMenu].add(menus[indMenu2]);
        } else {
            menus[indMenu].add(new JMenuItem(Item));
        }

    }

    /**
     * A Swing component can have only one parent, so adding the menu to pnlMenus takes it out of
     * Barra. It ends up in pnlMenus, the bar the frame shows.
     */
    private void CargarBarra(int indice, boolean rol) {
        System.err.println("Indeci::" + indice);
        Barra.add(menus[indice]);
        pnlMenus.add(menus[indice]);
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12));
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12));
        menus[indice].setVisible(rol);
    }

    /**
     * Rebuilds the whole tree model each call through a fresh ReaderMenu, passing the filter text
     * and the logged-in user id. The constructor calls it with "" for the full tree, and
     * txtChanged calls it on every text insert or removal.
     */
    private void cargar(String condi) {
        txtFiltro.requestFocus();
        treeMenu.setCellRenderer(new IconTreeRenderer());
        treeMenu.setOpaque(false);
        treeMenu.setRowHeight(18);
        treeMenu.setRootVisible(true);
        menu = new ReaderMenu(format.paramsDatabase());
        IconTreeModel itm = new IconTreeModel();
        itm.RellenarArbol(menu.cargarMenu(condi, frmLogin.Id_Usuario));
        treeMenu.setModel(itm);
        TreeState.setTreeState(treeMenu, true);
    }

    /**
     * Expands or collapses every node reachable from the model root, which must be a TreeEntry.
     */
    private void expandTree(JTree tree, boolean expand) {
        TreeEntry root = (TreeEntry) tree.getModel().getRoot();
        // Traverse tree from root
        expandAll(tree, new TreePath(root), expand);
    }

    /**
     * Walks rows from the last one up, because collapsing a row removes the rows under it. Going
     * bottom-up keeps the indices still to be visited valid.
     */
    public void collapseAll(JTree tree) {
        for (int row = tree.getRowCount() - 1; row >= 0; --row) {
            tree.collapseRow(row);
        }
    }

    /**
     * Depth-first: all children are handled before the node's own path. On collapse this closes
     * inner levels before their parent; on expand, expandPath also makes the path's ancestors
     * expanded.
     */
    private void expandAll(JTree tree, TreePath path, boolean expand) {
        TreeEntry node = (TreeEntry) path.getLastPathComponent();
        if (node.getEntries().size() >= 0) {
            List<TreeEntry> entry = node.getEntries();
            for (
                    Enumeration enumeration = Collections.enumeration(entry); enumeration.hasMoreElements();) {
                TreeEntry n = (TreeEntry) enumeration.nextElement();
                TreePath p = path.pathByAddingChild(n);
                expandAll(tree, p, expand);
            }
        }
        if (expand) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }

    /**
     * Builds a fixed three-level DefaultMutableTreeNode tree from the menu table. Column 0
     * supplies the id used in the next where-clause, and column 8 supplies the label. It runs one
     * query per parent node, so 5 top-level rows with 4 children each cost 1 + 5 + 20 = 26
     * queries.
     */
    private void generarMenu() {
        DefaultMutableTreeNode pais = new DefaultMutableTreeNode("Bolivia");
        IdIs = new IdSeguridad();
        IdIs.setCondicion(" where menu_item=true and fk_codmenu is null and item_orden is null");
        LogSeg = new LogSeguridad(format.paramsDatabase());
        ListTableModel tblPais = LogSeg.v_listar_menu(IdIs);
        if (tblPais.getRowCount() > 0) {
            int i;
            for (i = 0; i < tblPais.getRowCount(); i++) {
                DefaultMutableTreeNode departamento = new DefaultMutableTreeNode(tblPais.getValueAt(i, 8));
                pais.add(departamento);

                // The child condition is built by concatenating the parent id into the
                // where-clause.
                IdIs.setCondicion(" where fk_codmenu=" + tblPais.getValueAt(i, 0) + "");
                ListTableModel tblProv = LogSeg.v_listar_menu(IdIs);
                if (tblProv.getRowCount() > 0) {
                    int ii;
                    for (ii = 0; ii < tblProv.getRowCount(); ii++) {
                        DefaultMutableTreeNode provincia = new DefaultMutableTreeNode(tblProv.getValueAt(ii, 8));
                        departamento.add(provincia);
                        IdIs.setCondicion(" where fk_codmenu=" + tblProv.getValueAt(ii, 0)
                                + "");
                        ListTableModel item = LogSeg.v_listar_menu(IdIs);
                        if (item.getRowCount() > 0) {
                            int iii;
                            for (iii = 0; iii < item.getRowCount(); iii++) {
                                DefaultMutableTreeNode municipio
                                        = new DefaultMutableTreeNode(item.getValueAt(iii, 8));
                                provincia.add(municipio);
                            }
                        }

                    }
                }
            }
        }

        DefaultTreeModel modelo = new DefaultTreeModel(pais);
        treeMenu.setModel(modelo);
    }

    /**
     * Assumes the first child of the root is the favorites node. Its entries are cleared and
     * refilled from SwingPanel's favorites, skipping null slots. Each new entry gets permission
     * true and the form's class name, so LlamarFormulario can open it.
     */
    public void updateMenu() {
        try {
            FavoritoBean[] listaFavs = SwingPanel.getInstance().getFavoritos();
            TreeEntry padre = new TreeEntry("Favoritos", "/res/iconos/var/16x16/Favourites.png");

            TreeEntry leafFavoritos = (TreeEntry) treeMenu.getModel().getChild(treeMenu.getModel().getRoot(), 0);
            leafFavoritos.getEntries().clear();

            for (int i = 0; i < listaFavs.length; i++) {
                FavoritoBean fb = listaFavs[i];
                if (fb != null) {
                    TreeEntry nuevo = new TreeEntry(fb.getNombre(), fb.getIcono());
                    nuevo.setPermiso(true);
                    nuevo.setClassInstance(fb.getInstance());
                    leafFavoritos.add(nuevo);
                }
            }
            // The entries change directly on TreeEntry, not through model events, so updateUI is
            // what makes the tree repaint with the new favorites.
            treeMenu.setSelectionRow(0);
            treeMenu.updateUI();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens frmHome in a tab titled Inicio. No close listener is attached, so this tab stays for
     * the whole session.
     */
    private void Home() {
        try {

            frmHome frame = new frmHome();
            JDesktopPane panel = new JDesktopPane();
            tPane.addTab("Inicio", panel);
            tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            int inset = 0;

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers the frame in the area beside the tree panel: with a 1366-pixel-wide screen,
            // a left panel 250 wide and a frame 800 wide, x = (1366 - 250) / 2 - 400 = 158.
            int x = (screenSize.width - pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
            // Vertically the toolbar height and 50 more pixels are taken out: with a 768-pixel
            // screen, a 27-pixel toolbar and a frame 600 high, y = 691 / 2 - 300 = 45 under
            // integer division.
            int y = (screenSize.height - jToolBar1.getPreferredSize().height - 50) / 2 - frame.getHeight() / 2;
            frame.setBounds(x, y, frame.getWidth(), frame.getHeight());
            panel.add(frame);
            BasicInternalFrameUI ui = (BasicInternalFrameUI) frame.getUI();
            // A zero-height north pane hides the internal frame's title bar, and setMaximum then
            // fills the tab's desktop, replacing the centered bounds.
            ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
            frame.setMaximum(true);
            frame.setVisible(true);
            frame.requestFocusInWindow();
            tPane.setSelectedComponent(panel);
            frame.requestFocus();
        } catch (PropertyVetoException ex) {
            Logger.getLogger(VentanaPrincipal.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Every tab added in this class holds a JDesktopPane, which the cast relies on. Class names
     * are stored without the "class " prefix, so "class vista.frmHome" becomes "vista.frmHome". It
     * returns true as soon as one matches classForm exactly.
     */
    boolean getNameForms(String classForm) {
        boolean response = false;
        forms = new ArrayList<Object>();
        for (int i = 0; i < tPane.getTabCount(); i++) {
            JDesktopPane frame = (JDesktopPane) tPane.getComponentAt(i);

            for (JInternalFrame allFrame : frame.getAllFrames()) {
                forms.add(allFrame.getClass().toString().replace("class ", ""));
                System.err.println(allFrame.getClass().toString().replace("class ", ""));
            }
        }

        for (int i = 0; i < forms.size(); i++) {
            if (forms.get(i).equals(classForm)) {
                response = true;
                break;
            }
        }
        return response;
    }

    /**
     * Opens the selected tree node's form in a new tab. Nodes with an empty class name or without
     * permission are ignored. When nothing is selected, the NullPointerException is caught and
     * printed.
     */
    private void LlamarFormulario() {
        try {
            TreeEntry node = (TreeEntry) this.treeMenu.getLastSelectedPathComponent();
            System.err.println("ClassInstance: " + node.getClassInstance());
            System.err.println("==============================================================================================");
            if (node == null || "".equals(node.getClassInstance()) || node.isPermiso() == false) {
            } else {
                op_select = 0;
                // Class.forName with newInstance needs a public no-argument constructor on a
                // JInternalFrame subclass. The instance is created before the duplicate check, so
                // it is built even when opening is then refused.
                Class win = Class.forName(node.getClassInstance());
                JInternalFrame frame = (JInternalFrame) win.newInstance();
                JDesktopPane panel = new JDesktopPane();
                // When the user is limited to one instance per form, a class already open in any
                // tab shows a warning and no new tab is added.
                if (ListUsuario.isUnsolomenu() == true) {
                    if (getNameForms(node.getClassInstance()) == true) {
                        JOptionPane.showMessageDialog(null, "Ya esta abierto " + node.getTitulo(), "Aviso", JOptionPane.ERROR_MESSAGE);  
                        return;
                    }
                }
                tPane.addTab(node.getTitulo(), panel);
                tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                System.err.println("Menu: " + node.getTitulo());

                int inset = 0;
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                int x = (screenSize.width - pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
                int y = (screenSize.height - jToolBar1.getPreferredSize().height - 50) / 2 - frame.getHeight() / 2;
                frame.setBounds(x, y, frame.getWidth(), frame.getHeight());
                panel.add(frame);
                // The flag is compared after toUpperCase, so both "S" and "s" maximize the form.
                if (node.getMaximised().toUpperCase().equals("S")) {
                    BasicInternalFrameUI ui = (BasicInternalFrameUI) frame.getUI();
                    ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
                    frame.setMaximum(true);

                }

                frame.setVisible(true);
                frame.requestFocusInWindow();
                tPane.setSelectedComponent(panel);
                frame.requestFocus();

                // Closing and closed both remove the tab. Whichever fires first removes it, and
                // the later call no longer finds the panel among the tabs.
                frame.addInternalFrameListener(new InternalFrameAdapter() {
                    @Override
                    public void internalFrameClosing(InternalFrameEvent e) {
                        tPane.remove(panel);
                    }

                    @Override
                    public void internalFrameClosed(InternalFrameEvent e) {
                        tPane.remove(panel);
                    }

                });
            }
        } catch (NullPointerException e) {
            System.out.println(e.toString());
        } catch (ClassNotFoundException ex) {
            System.out.println(ex.toString());
        } catch (InstantiationException ex) {
            System.out.println(ex.toString());
        } catch (IllegalAccessException ex) {
            System.out.println(ex.toString());
        } catch (PropertyVetoException ex) {
            System.out.println(ex.toString());
        }
        // Reached after both success and a caught exception, since the catches do not return.
        op_select = 1;
    }

    /**
     * Opens a form from the menu bar, titled with the menu text. Unlike the tree path, it has no
     * duplicate check, and Maximised must be exactly "S". ClassNotFoundException and
     * IllegalAccessException are logged here, while InstantiationException and
     * PropertyVetoException go to the caller in CargarEventos.
     */
    public void LLamarFormulario(String Form, String Maximised, String icon, String menu) throws InstantiationException, PropertyVetoException {
        try {
            System.err.println("Ver******************************************************");
            try {
                Class win = Class.forName(Form);

                JInternalFrame frame = (JInternalFrame) win.newInstance();
                JDesktopPane panel = new JDesktopPane();
                tPane.addTab(menu, panel);
                tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

                int inset = 0;
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                int x = (screenSize.width - pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
                int y = (screenSize.height - jToolBar1.getPreferredSize().height - 50) / 2 - frame.getHeight() / 2;
                frame.setBounds(x, y, frame.getWidth(), frame.getHeight());
                panel.add(frame);
                if (Maximised.equals("S")) {
                    BasicInternalFrameUI ui = (BasicInternalFrameUI) frame.getUI();
                    ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
                    frame.setMaximum(true);

                }
                frame.setVisible(true);
                frame.requestFocusInWindow();
                tPane.setSelectedComponent(panel);
                frame.requestFocus();

                frame.addInternalFrameListener(new InternalFrameAdapter() {
                    public void internalFrameClosing(InternalFrameEvent e) {
                        tPane.remove(panel);
                    }

                    public void internalFrameClosed(InternalFrameEvent e) {
                        tPane.remove(panel);
                    }

                });
            } catch (IllegalAccessException ex) {
                Logger.getLogger(frmPrincipal.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmPrincipal.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * When the checkbox is ticked, the left panel is hidden and jSplitPane2 gives the tabs the
     * space. When it is unticked, the panel is shown again and its background, minimum size and
     * layouts are set again.
     */
    private void MenuLateral() {
        if (chkOcultar.isSelected()) {
            pnlLeft.setVisible(false);
        } else {
            pnlLeft.setVisible(true);

            pnlLeft.setBackground(new Color(255, 255, 255));

            pnlLeft.setMinimumSize(new Dimension(0, 121));
            pnlLeft.setLayout(new BorderLayout());
            pnlTreeview.setLayout(new BorderLayout());
            jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.LINE_AXIS));

        }
    }

    /**
     * Builds the component hierarchy: the toolbar at the top, then pnlRootPane containing jPanel1,
     * then the split pane with pnlLeft (logo, filter field, tree) on the left and tPane on the
     * right. The menu bar is pnlMenus.
     */
    private void initComponents() {

    jPopupMenu1 = new JPopupMenu();
    jPopupMenu2 = new JPopupMenu();
    jPopupMenu3 = new JPopupMenu();
    jToolBar1 = new JToolBar();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jButton3 = new JButton();
    jButton4 = new JButton();
    jButton6 = new JButton();
    jButton7 = new JButton();
    jButton5 = new JButton();
    chkOcultar = new JCheckBox();
    Clock = new JLabel();
    jPanel1 = new JPanel();
    jSplitPane2 = new JSplitPane();
    jPanel2 = new JPanel();
    tPane = new JTabbedPane();
    pnlLeft = new JPanel();
    pnlTreeview = new JPanel();
    txtFiltro = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el menu que desea buscar", 1);
    jScrollPane1 = new JScrollPane();
    treeMenu = new JTree();
    jPanel6 = new JPanel();
    lblFoto = new JLabel();
    pnlMenus = new JMenuBar();

    // Closing does nothing by itself. initWindowClosing adds a listener that routes the close
    // through CerrarSesion's confirmation.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Acá va el nombre del sistema");
    setBackground(new Color(255, 255, 255));

    jToolBar1.setBackground(new Color(255, 255, 255));
    jToolBar1.setFloatable(false);
    jToolBar1.setRollover(true);
    jToolBar1.setBorderPainted(false);
    jToolBar1.setPreferredSize(new Dimension(82, 27));

    jButton1.setBackground(new Color(255, 255, 255));
    jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/mangera.png"))); // NOI18N    
    jButton1.setFocusable(false);
    jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(jButton1);

    jButton2.setBackground(new Color(255, 255, 255));
    jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/ventas.png"))); // NOI18N    
    jButton2.setFocusable(false);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton2ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton2);

    jButton3.setBackground(new Color(255, 255, 255));
    jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/mail_search.png"))); // NOI18N    
    jButton3.setFocusable(false);
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jToolBar1.add(jButton3);

    jButton4.setBackground(new Color(255, 255, 255));
    jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/users.png"))); // NOI18N    
    jButton4.setFocusable(false);
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton4ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton4);

    jButton6.setBackground(new Color(255, 255, 255));
    jButton6.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/backup.png"))); // NOI18N    
    jButton6.setToolTipText("Generar Bakup");
    jButton6.setFocusable(false);
    jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton6.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton6ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton6);

    jButton7.setBackground(new Color(255, 255, 255));
    jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Favourites.png"))); // NOI18N    
    jButton7.setFocusable(false);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton7ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton7);

    jButton5.setBackground(new Color(255, 255, 255));
    jButton5.setText("Cambiar de empresa");
    jButton5.setFocusable(false);
    jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
    jButton5.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jButton5ActionPerformed(evt);
        }
    });
    jToolBar1.add(jButton5);

    chkOcultar.setBackground(new Color(255, 255, 255));
    chkOcultar.setText("Ocultar menu lateral");
    chkOcultar.setFocusable(false);
    chkOcultar.setHorizontalTextPosition(SwingConstants.RIGHT);
    chkOcultar.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            chkOcultarActionPerformed(evt);
        }
    });
    jToolBar1.add(chkOcultar);

    Clock.setFont(new Font("Square721 BT", Font.BOLD, 14)); // NOI18N    
    Clock.setForeground(new Color(255, 0, 0));
    Clock.setHorizontalAlignment(SwingConstants.TRAILING);
    Clock.setText("----------");
    Clock.setPreferredSize(new Dimension(600, 44));
    jToolBar1.add(Clock);

    getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

    pnlRootPane.setBackground(new Color(255, 255, 255));
    pnlRootPane.setLayout(new BorderLayout());

    jPanel1.setBackground(new Color(255, 255, 255));
    jPanel1.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent evt) {
            jPanel1MouseMoved(evt);
        }
    });
    jPanel1.setLayout(new BorderLayout());

    jSplitPane2.setBackground(new Color(255, 255, 255));
    jSplitPane2.setBorder(null);
    jSplitPane2.setDividerLocation(250);
    jSplitPane2.setDoubleBuffered(true);
    jSplitPane2.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent evt) {
            jSplitPane2MouseMoved(evt);
        }
    });
    jSplitPane2.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
            jSplitPane2MouseClicked(evt);
        }
    });
    jSplitPane2.addComponentListener(new ComponentAdapter() {
        public void componentHidden(ComponentEvent evt) {
            jSplitPane2ComponentHidden(evt);
        }
    });

    jPanel2.setBackground(new Color(255, 255, 255));
    jPanel2.setLayout(new BorderLayout());

    tPane.setBackground(new Color(255, 255, 255));
    tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    jPanel2.add(tPane, BorderLayout.CENTER);

    jSplitPane2.setRightComponent(jPanel2);

    pnlLeft.setBackground(new Color(255, 255, 255));
    // A minimum width of 0 lets the split-pane divider be dragged fully left.
    pnlLeft.setMinimumSize(new Dimension(0, 121));
    pnlLeft.setLayout(new BorderLayout());

    pnlTreeview.setBackground(new Color(255, 255, 255));
    pnlTreeview.setLayout(new BorderLayout());

    txtFiltro.setMinimumSize(new Dimension(6, 30));
    txtFiltro.setPreferredSize(new Dimension(6, 30));
    // Enter and Down move focus from the filter field to the tree, so the user can pick a filtered
    // entry with the keyboard.
    txtFiltro.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
            txtFiltroKeyPressed(evt);
        }
        public void keyReleased(KeyEvent evt) {
            txtFiltroKeyReleased(evt);
        }
    });
    pnlTreeview.add(txtFiltro, BorderLayout.PAGE_START);

    jScrollPane1.setBackground(new Color(255, 255, 255));
    jScrollPane1.setBorder(null);
    jScrollPane1.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent evt) {
            jScrollPane1MouseMoved(evt);
        }
    });

    // The tree starts with an empty IconTreeModel until cargar("") replaces it in the constructor.
    treeMenu.setModel(new IconTreeModel());
    treeMenu.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
            treeMenuMouseClicked(evt);
        }
    });
    treeMenu.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent evt) {
            treeMenuValueChanged(evt);
        }
    });
    treeMenu.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt) {
            treeMenuKeyPressed(evt);
        }
    });
    jScrollPane1.setViewportView(treeMenu);

    pnlTreeview.add(jScrollPane1, BorderLayout.CENTER);

    pnlLeft.add(pnlTreeview, BorderLayout.CENTER);

    jPanel6.setBackground(new Color(255, 255, 255));
    jPanel6.setForeground(new Color(255, 255, 255));
    jPanel6.setPreferredSize(new Dimension(249, 80));
    jPanel6.setLayout(new BorderLayout());

    lblFoto.setBackground(new Color(255, 255, 255));
    lblFoto.setHorizontalAlignment(SwingConstants.CENTER);
    lblFoto.setIcon(new ImageIcon(getClass().getResource("/res/avatares/logo.png"))); // NOI18N    
    lblFoto.setToolTipText("<html><h1>Seleccione una imagen</h1></html>");
    lblFoto.setBorder(BorderFactory.createTitledBorder(""));
    lblFoto.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    jPanel6.add(lblFoto, BorderLayout.CENTER);

    pnlLeft.add(jPanel6, BorderLayout.PAGE_START);

    jSplitPane2.setLeftComponent(pnlLeft);

    jPanel1.add(jSplitPane2, BorderLayout.CENTER);

    pnlRootPane.add(jPanel1, BorderLayout.CENTER);

    getContentPane().add(pnlRootPane, BorderLayout.CENTER);

    setJMenuBar(pnlMenus);

    // pack runs before the constructor changes the preferred size, so the first layout uses the
    // component sizes set here.
    pack();
}

/**
 * A new, unshown JFrame is the dialog's parent, so the dialog is placed relative to that frame
 * rather than this window.
 */
private void mostrarMensaje(int tipo, String titulo, String mensaje) {
        JOptionPane.showMessageDialog(new JFrame(), mensaje, titulo, tipo);
    }

private void treeMenuValueChanged(TreeSelectionEvent evt) {               
    }

private void jButton3ActionPerformed(ActionEvent evt) {                                         
    }

private void jScrollPane1MouseMoved(MouseEvent evt) {                                        
    }

private void jSplitPane2MouseMoved(MouseEvent evt) {                                       
    }

private void jPanel1MouseMoved(MouseEvent evt) {                                   
    }

/**
 * Any click on the tree, including one on an expand handle, tries to open the currently selected
 * node.
 */
private void treeMenuMouseClicked(MouseEvent evt) {                                      
    LlamarFormulario();
    }

private void txtFiltroKeyPressed(KeyEvent evt) {                                     
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        jScrollPane1.requestFocus();
        treeMenu.requestFocus();
    }
    }

/**
 * Enter is handled on both press and release. Down moves focus only on release.
 */
private void txtFiltroKeyReleased(KeyEvent evt) {                                      
    if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
        jScrollPane1.requestFocus();
        treeMenu.requestFocus();
    }
    }

private void treeMenuKeyPressed(KeyEvent evt) {                                    
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        LlamarFormulario();
    }
    }

/**
 * Opens frmOpciones as a modal dialog with the user id, passed both alone and inside a one-element
 * list. The call blocks until the dialog closes.
 */
private void jButton5ActionPerformed(ActionEvent evt) {                                         
    ArrayList data = new ArrayList();
        data.add(ListUsuario.getId_usuario());

        frmOpciones f = new frmOpciones(null, true, ListUsuario.getId_usuario(), data);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
    }

/**
 * Starts a batch file through cmd.exe /K, which keeps the console window open after the script
 * ends. It works only where cmd.exe exists, and a failure is just printed.
 */
private void jButton6ActionPerformed(ActionEvent evt) {                                         
    Runtime aplicacion = Runtime.getRuntime();
        try {
            aplicacion.exec("cmd.exe /K start D:\\Sistemas\\backs\\bin\\back.bat");
        } catch (Exception e) {
            System.out.println(e);
        }
    }

/**
 * Opens the theme form in a tab titled Cambiar Thems, centered like other forms but never
 * maximized. Each click adds another tab.
 */
private void jButton4ActionPerformed(ActionEvent evt) {                                         
    frmConfigThems frame = new frmConfigThems();

        JDesktopPane panel = new JDesktopPane();
        tPane.addTab("Cambiar Thems", panel);
        tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        int inset = 0;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
        int y = (screenSize.height - jToolBar1.getPreferredSize().height - 50) / 2 - frame.getHeight() / 2;
        frame.setBounds(x, y, frame.getWidth(), frame.getHeight());
        panel.add(frame);
        frame.setVisible(true);
        frame.requestFocusInWindow();
        tPane.setSelectedComponent(panel);
        frame.requestFocus();
        frame.addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                tPane.remove(panel);
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                tPane.remove(panel);
            }
        });
    }

/**
 * Modal favorites dialog centered on this window. The call blocks until the dialog closes.
 */
private void jButton7ActionPerformed(ActionEvent evt) {                                         
    frmFavoritos f = new frmFavoritos(null, true);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
    }

private void chkOcultarActionPerformed(ActionEvent evt) {                                           
    MenuLateral();
    }

private void jSplitPane2ComponentHidden(ComponentEvent evt) {                                            
    }

private void jSplitPane2MouseClicked(MouseEvent evt) {                                         
    }

/**
 * The result is ignored, so the click only prints the class names of all open internal frames to
 * standard error.
 */
private void jButton2ActionPerformed(ActionEvent evt) {                                         
    getNameForms("");
    }

    /**
     * Created once when the class is loaded and shared by all instances. initComponents configures
     * it and adds it to the content pane.
     */
    public static final JPanel pnlRootPane = new JPanel();
    private JPanel pnlTreeview;
    /**
     * Public and static so other classes can add or select tabs. Each initComponents call replaces
     * it.
     */
    public static JTabbedPane tPane;
    private JTree treeMenu;
    private JTextField txtFiltro;

    public void mostrarAyuda(String titulo, String desc, int id) {                                                         
    }

  private void cargarBarraHoy() {                                          
    }

    /**
     * Builds HTML for a task tooltip. getData must return a String[] with at least five entries,
     * where index 3 is the start, index 4 the end and index 2 the green work line; null entries
     * are skipped. For a task X with data[2]="A", data[3]=null and data[4]="B", the result holds
     * the task line, then the Fecha de Fin line with B, then the Obra line with A. A null item
     * yields just "<HTML>".
     */
    public String getToolTipFromTarea(NTupla item) {
        String msg = "<HTML>";
        if (item != null) {
            msg += "<b>Tarea: </b>" + item.getNombre();
            String[] data = (String[]) item.getData();
            if (data != null) {
                if (data[3] != null) {
                    msg += "<br>";
                    msg += "<b>Fecha de Inicio: </b>" + "<i>" + data[3] + "</i>";
                }
                if (data[4] != null) {
                    msg += "<br>";
                    msg += "<b>Fecha de Fin: </b>" + "<i>" + data[4] + "</i>";
                }
                if (data[2] != null) {
                    msg += "<br>";
                    msg += "<span color='#00F53D'><b>Obra: </b><i>" + data[2] + "</i></span>";
                }
            }
        }
        return msg;
    }

    /**
     * A glass pane blocks input to the window while the confirmation is shown. OK_OPTION ends the
     * JVM with System.exit(0). Any other answer removes the glass pane and leaves the session
     * open.
     */
    private void CerrarSesion() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");
        int op = format.Confirm(this, "Aviso!", "¿Está seguro que desea <b>Cerrar la Sesión</b> y <b>Salir</b> del Sistema?");
        if (op == JOptionPane.OK_OPTION) {
            System.exit(0);
        } else {
            glassPane.deactivate();
            return;
        }
    }

    private void initWindowClosing() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                CerrarSesion();
            }
        });
    }

    /**
     * All three document events go to printIt, which decides which of them reload the tree.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report style changes only, so they are ignored. Every text insert or removal
     * reloads the tree, so typing "caja" one key at a time triggers four reloads, with "c", "ca",
     * "caj" and "caja", while pasting it triggers one.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            //
            // Note: this event is fired for changes to *style* attributes,
            // but not for changes to the actual text.
            //
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * The full current text of txtFiltro is passed to cargar as the filter condition.
     */
    private void txtChanged() {
        cargar(txtFiltro.getText());
    }

    /**
     * Adds a new tray icon with the sword image and shows the title and message as an information
     * balloon. SystemTray.getSystemTray throws UnsupportedOperationException where there is no
     * tray, and tray.add can throw AWTException. Both are caught and printed, so notifications
     * never stop the caller.
     */
    void NotyfiIcon(String title, String message) {
        try {

            //SystemTray es la bandeja del sistema
            SystemTray tray = SystemTray.getSystemTray();

            //Preparamos una imagen para el icono
            Image image = new ImageIcon(getClass().getResource("/res/avatares/sword.png")).getImage();

            //Creamos el trayIcon con su imagen y tooltip
            TrayIcon trayIcon = new TrayIcon(image, "Generado desde el aplicativo mobil");

            //La imagen se autoajusta al tamaño del trayIcon
            trayIcon.setImageAutoSize(true);
            //Y le damos un mensaje al pasar el mouse
            trayIcon.setToolTip("System tray icon demo");

            //Ahora añadimos el trayIcon al tray
            tray.add(trayIcon);
            //Mostrar el mensaje
            trayIcon.displayMessage("" + title, "" + message, TrayIcon.MessageType.INFO);
        } catch (Exception ex) {
            System.err.print(ex);
        }

    }

}
