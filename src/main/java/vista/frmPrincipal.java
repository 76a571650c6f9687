/*
 * Builds the main window of a desktop application from data. At construction it takes the first
 * user held by LUsuario, fills the status bar with store, company and date text, and builds the
 * menu bar from rows that DataMenuManager returns for that user's id. Each leaf menu item gets a
 * listener that loads an internal frame class by name through reflection and shows it in its own
 * tab; closing that frame removes the tab. The menus array is shared state: it is sized by the
 * first query, filled by ArmarMenu, then linked by CargarItem, CargarEventos and CargarBarra, so
 * those calls must run in that order.
 */
package vista;

import Security.DataMenuManager;
import Security.EUsuario;
import Security.LUsuario;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.processing.Processor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class frmPrincipal extends javax.swing.JFrame implements ActionListener {

    public static MainDesktopPane fondo = new MainDesktopPane();

    JMenuBar Barra;
    /**
     * Indexed by the menu id from column 1 of the menu query. Its length comes from the count
     * returned by query mode 1, so every id must be below that count or ArmarMenu throws
     * ArrayIndexOutOfBoundsException.
     */
    JMenu menus[];

    private EUsuario ListUsuario;
    util.Gutil format = new util.Gutil();

    int nro_items;
    private String user;
    private Processor processor;

    private JButton jButton1;
    private JButton jButton2;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JMenuItem jmenuActualizar;
    private JPanel pnlEstado;
    private JMenuBar pnlMenus;
    private JTabbedPane tPane;
    private JToolBar toolBarmain;
    private JLabel txtCoopAge;
    private JLabel txtFecha;
    /**
     * Static, so each construction through initComponents replaces the label held here with the
     * newest frame's label.
     */
    public static JLabel txtUsuario;

    public frmPrincipal() {
        initComponents();
        // Iterator.next throws NoSuchElementException on an empty collection, so a user must
        // already be loaded into LUsuario before this window is built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/resources/amipro_logo.png")).getImage());
        setFont(new java.awt.Font("Calibri", 1, 12));
        setExtendedState(MAXIMIZED_BOTH);
        // The order matters: initComponents creates the labels and pnlMenus, and ListUsuario must
        // be set before cargarInicial and DatosMenu read it.
        cargarInicial();
        DatosMenu();
    }
    String IdUsuario;

    private void DatosMenu() {

        Barra = new JMenuBar();
        DataMenuManager Con = new DataMenuManager(format.paramsDatabase());
        try {
            // Mode 1 returns a single value in column 1 of the first row, used as the array size.
            // The result of next() is ignored, so on an empty result getInt throws SQLException,
            // the catch below runs, and no menu is built.
            ResultSet res = Con.GetMenuByRoles(ListUsuario.getId_usuario(), 1);
            res.next();
            menus = new JMenu[res.getInt(1)];
            res.close();
            // This result is read twice. beforeFirst below needs a scrollable ResultSet, and a
            // forward-only one makes it throw SQLException.
            ResultSet resCon = Con.GetMenuByRoles(ListUsuario.getId_usuario(), 2);
            // Primera pasada: se crean los menus; segunda: se enlazan items, eventos y barra
            while (resCon.next()) {
                // First pass: column 1 is the menu index, column 2 the caption, column 10 the
                // visibility. Every row creates a JMenu, leaf rows included. For example, a row
                // (3, "Ventas", true) sets menus[3] to a visible JMenu "Ventas". A repeated index
                // replaces the earlier JMenu.
                int ind = resCon.getInt(1);
                String Menu = resCon.getString(2);
                boolean roles = resCon.getBoolean(10);
                ArmarMenu(ind, Menu, roles);
            }
            // Rewinding lets the second pass link rows only after every JMenu exists, because a
            // row may nest a menu that is created by a later row.
            resCon.beforeFirst();
            while (resCon.next()) {
                int ind = resCon.getInt(1);
                String menu = resCon.getString(2);
                // Column 6 is the parent menu index, column 5 the item position inside that
                // parent, column 4 true for a submenu row, column 7 the form class name, column 8
                // "S" for a maximized form and column 9 the icon name. Item repeats column 2.
                int ind2 = resCon.getInt(6);
                int indItem = resCon.getInt(5);
                boolean menuItem = resCon.getBoolean(4);
                String Item = resCon.getString(2);
                String evento = resCon.getString(7);
                String maximised = resCon.getString(8);
                boolean rol = resCon.getBoolean(10);
                String icon = "";
                // Without an icon name the item falls back to the "movimientos" icon.
                if (resCon.getString(9) != null) {
                    icon = resCon.getString(9).toString();
                } else {
                    icon = "movimientos";
                }

                // A null column 6 is tested through getString because getInt returns 0 for SQL
                // NULL. Rows with a parent are nested, and rows without one become top-level
                // menus.
                if (resCon.getString(6) != null) {

                    // CargarEventos then finds the item by position, so column 5 must match the
                    // order in which CargarItem appended the parent's children. For example, if
                    // parent 2 receives "Clientes" and then "Productos", their positions must be 0
                    // and 1.
                    CargarItem(ind2, menuItem, ind, Item);
                    if (menuItem == false) {
                        CargarEventos(ind2, indItem, evento, maximised, icon, rol, menu);
                    }
                } else {
                    CargarBarra(ind, rol);

                }

            }
            resCon.close();
        } catch (SQLException ex) {
            // The window still opens, showing whatever menus were linked before the failure.
            Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cargarInicial() {

        // Gives the weekday, day, month and year with a literal "de" between them. The word forms
        // follow the JVM default locale.
        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'de' yyyy");
        java.util.Date fechaDate = new java.util.Date();
        String fecha = formateador.format(fechaDate);
        txtFecha.setText(format.getTienda() + ", " + fecha);
        java.awt.Toolkit.getDefaultToolkit().getImage("/resources/logoami.png");
        txtUsuario.setText(ListUsuario.getUsuario());
        txtCoopAge.setText(format.getEmpresa()+": " + format.getTienda()+ "(   Tienda : " + format.getTienda()+")");

        this.setTitle("Sistema de Gestion Comercial -AMIPRO -"+format.getEmpresa()+": " + format.getTienda()
                + "(   Tienda : " + format.getTienda() + " ) Fecha : " + format.getTienda() + ", " + fecha);

    }

    // Cargamos los formularios en el tabbed
    public void LLamarFormulario(String Form, String Maximised, String icon, String menu) throws InstantiationException {
        // Form must be the fully qualified name of a JInternalFrame subclass with an accessible
        // no-argument constructor. A class of another type throws ClassCastException, which is not
        // caught here.
        Class Formulario;
        try {
            Formulario = Class.forName(Form);
            try {
                final JInternalFrame frame = (JInternalFrame) Formulario.newInstance();
                // ImageIcon throws NullPointerException when getResource finds no file. That
                // happens before the tab is added, and the listener in CargarEventos catches it.
                frame.setFrameIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/" + icon + ".png")));
                // Each form gets its own desktop pane as tab content, so closing it removes only
                // its tab. Opening the same item twice gives two tabs with the same title.
                final JDesktopPane panel = new JDesktopPane();

                this.tPane.addTab(menu, panel);
                this.tPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);

                int inset = 0;
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers on the screen, not on the tab, and keeps 50 pixels off the height. For
                // example, an 800x600 frame on a 1920x1080 screen gives x = 960 - 400 = 560 and y
                // = 1030/2 - 300 = 215.
                int x = screenSize.width / 2 - frame.getWidth() / 2;
                int y = ((screenSize.height - 50) / 2 - frame.getHeight() / 2);
                frame.setBounds(x, y, frame.getWidth(), frame.getHeight());

                panel.add(frame);
                
                // Maximised must be non-null. "S" hides the title bar by giving the north pane a
                // 0x0 size, which assumes a look and feel whose UI extends BasicInternalFrameUI;
                // any other UI throws ClassCastException.
                if (Maximised.equals("S")) {
                    BasicInternalFrameUI ui = (BasicInternalFrameUI) frame.getUI();
                    ui.getNorthPane().setPreferredSize(new Dimension(0, 0));

                    try {
                        // Runs after panel.add so the frame fills its own desktop pane. A vetoed
                        // change is only logged.
                        frame.setMaximum(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                frame.setVisible(true);
                frame.requestFocusInWindow();
                this.tPane.setSelectedComponent(panel);
                frame.requestFocus();

                 // Both events remove the tab. On the second call the panel is no longer a child,
                 // so JTabbedPane.remove has no effect.
                 frame.addInternalFrameListener(new InternalFrameAdapter(){
                     @Override
                     public void internalFrameClosing(InternalFrameEvent e) {
                         tPane.remove(panel);                         
                     }
                     @Override
                     public void internalFrameClosed(InternalFrameEvent e) {
                         tPane.remove(panel);
                     }
                 });

            } catch (IllegalAccessException ex) {
                Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    private void ArmarMenu(int indice, String Menus, boolean rol) {
        menus[indice] = new JMenu(Menus);
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12)); // NOI18N
        menus[indice].setVisible(rol);
    }

    private void CargarBarra(int indice, boolean rol) {
        // A Swing component has one parent, so adding the menu to pnlMenus takes it out of Barra.
        // Only pnlMenus is installed as the frame's menu bar.
        Barra.add(menus[indice]);
        pnlMenus.add(menus[indice]);
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12));
        menus[indice].setFont(new Font("Calibri", Font.BOLD, 12));
        menus[indice].setVisible(rol);
    }

    public void CargarEventos(int indMenu, int indItem, final String Formulario, final String Maximised, final String Icon, final boolean rol, final String nameMenu) {

        // indItem is the position within menus[indMenu]. Each item's icon, visibility and listener
        // come from its own row, and the listener keeps those row values for the form it opens.
        menus[indMenu].getItem(indItem).setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/" + Icon + ".png")));
        menus[indMenu].getItem(indItem).setVisible(rol);

        menus[indMenu].getItem(indItem).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    LLamarFormulario(Formulario, Maximised, Icon, nameMenu);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (java.lang.NullPointerException ex) {
                    Logger.getLogger(frmPrincipal.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });

    }

    private void CargarItem(int indMenu, boolean menuOItem, int indMenu2, String Item) {
        // True nests the JMenu created in the first pass for indMenu2 under menus[indMenu]. False
        // appends a new leaf item captioned Item, which CargarEventos later wires.
        if (menuOItem == true) {
            menus[indMenu].add(menus[indMenu2]);
        } else {
            menus[indMenu].add(new JMenuItem(Item));
        }

    }
    int tam, tam2;

    /**
     * Lays out the status bar at the bottom (user west, company centered, date east), the toolbar
     * at the top with a popup menu, the tab pane in the center and pnlMenus as the menu bar.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jmenuActualizar = new JMenuItem();
        pnlEstado = new JPanel();
        txtUsuario = new JLabel();
        txtCoopAge = new JLabel();
        txtFecha = new JLabel();
        toolBarmain = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        tPane = new JTabbedPane();
        pnlMenus = new JMenuBar();

        jMenuItem1.setText("Agregar Elementos Tollbar");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jmenuActualizar.setText("Actualizar");
        jmenuActualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmenuActualizarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jmenuActualizar);

        // The close box ends the JVM without a confirmation dialog, because formWindowClosing has
        // an empty body.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Sistema de Gestion Comercial -AMIPRO");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // Only fires while the frame itself has keyboard focus. F5 just prints to standard output.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        pnlEstado.setBackground(new Color(224, 239, 244));
        pnlEstado.setLayout(new java.awt.BorderLayout());

        txtUsuario.setBackground(new Color(224, 239, 244));
        txtUsuario.setForeground(new Color(0, 0, 102));
        txtUsuario.setText("User");
        pnlEstado.add(txtUsuario, java.awt.BorderLayout.WEST);

        txtCoopAge.setForeground(new Color(0, 0, 102));
        txtCoopAge.setHorizontalAlignment(SwingConstants.CENTER);
        txtCoopAge.setText("Empresa-Sucursal");
        pnlEstado.add(txtCoopAge, java.awt.BorderLayout.CENTER);

        txtFecha.setBackground(new Color(224, 239, 244));
        txtFecha.setForeground(new Color(0, 0, 102));
        txtFecha.setText("fecha");
        pnlEstado.add(txtFecha, java.awt.BorderLayout.EAST);

        getContentPane().add(pnlEstado, java.awt.BorderLayout.PAGE_END);

        toolBarmain.setBorder(null);
        toolBarmain.setRollover(true);
        toolBarmain.setComponentPopupMenu(jPopupMenu1);
        toolBarmain.setPreferredSize(new java.awt.Dimension(100, 30));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/saliexit.png"))); // NOI18N
        jButton1.setToolTipText("Salir del Sistema");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        toolBarmain.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/resources/key_go.png"))); // NOI18N
        jButton2.setToolTipText("Cerrar sesion");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        toolBarmain.add(jButton2);

        getContentPane().add(toolBarmain, java.awt.BorderLayout.PAGE_START);

        tPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        tPane.setPreferredSize(new java.awt.Dimension(1024, 500));
        getContentPane().add(tPane, java.awt.BorderLayout.CENTER);

        setJMenuBar(pnlMenus);

        // Sizes the window to its preferred layout; the constructor then maximizes it.
        pack();
    }

    private void formWindowClosing(WindowEvent evt) {
    }

    /**
     * A null message returns true without a dialog. Otherwise it returns true only when Yes is
     * chosen.
     */
    private boolean confirmWindowClosing(String message) {
        if (message == null) {
            return true;
        }
        int result = JOptionPane.showConfirmDialog(this, message, "Alerta", JOptionPane.YES_NO_OPTION);
        return (result == JOptionPane.YES_OPTION);
    }

    private void formKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            System.out.println("se iso F5");
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
    }

    private void jmenuActualizarActionPerformed(ActionEvent evt) {
    }

    /**
     * Only hides the frame. It is not disposed, so its tabs and menus stay alive.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        this.setVisible(false);

    }

    private void jButton1ActionPerformed(ActionEvent evt) {

        int result = javax.swing.JOptionPane.showConfirmDialog(this, "¿Está seguro que desea salir del sistema ", "Information",
                javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE);

        // Any answer other than No, including closing the dialog, disposes the frame.
        if (result != javax.swing.JOptionPane.NO_OPTION) {

            this.dispose();
            this.setVisible(false);

        }

    }

    /**
     * Builds the frame on the event dispatch thread. The constructor still needs a user already
     * held by LUsuario.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new frmPrincipal().setVisible(true);
            }
        });

    }

    /**
     * The body is empty; menu items use the anonymous listeners from CargarEventos instead.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
