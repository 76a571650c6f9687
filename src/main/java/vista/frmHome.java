/*
 * Home screen frame that shows a grid of launcher buttons for the current user's toolbar menu
 * entries and opens the chosen form in a new tab of the main window. The constructor builds the
 * layout and takes the first session user, then hides this frame's title bar and starts LoadMenus.
 * LoadMenus runs a role query on a SwingWorker thread, and its done() rebuilds pnlMenus with one
 * Boton per row. Each Boton's data map holds a class name and a title. Clicking one calls
 * LlamarFormulario, which creates that class by reflection and places it maximized in a fresh
 * JDesktopPane tab; getNameForms can block a second copy. Pressing F5 on the frame or the panel
 * runs LoadMenus again.
 */
package vista;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmFavoritos;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.IdSistema;

import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.seguridad.LogSeguridad;

import util.Gutil;

import vista.gui.restaurant.Operaciones.Boton;
import vista.gui.veterinaria.Listados.frmListMascota;

public class frmHome extends JInternalFrame {

    private EUsuario ListUsuario;
    Gutil format = new Gutil();

    public frmHome() {
        this.initComponents();
        // Takes the first user returned by LUsuario.Usuario(); iterator().next() throws
        // NoSuchElementException if that collection is empty.
        ListUsuario = LUsuario.Usuario().iterator().next();
        //Eliminar border de jinternalframe
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size on the north pane collapses the title bar, so only the content
        // shows.
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        LoadMenus();
    }
    /**
     * Button state colours: grey background with black text at rest, lighter grey on hover, blue
     * with white text while pressed.
     */
    Color button_pressed = new Color(7, 82, 153);
    Color button_released = new Color(226, 226, 226);
    Color button_entered = new Color(195, 195, 195);

    Color texto_released = new Color(0, 0, 0);
    Color texto_pressed = new Color(255, 255, 255);
    private JPanel pnlMenus;

    /**
     * The query runs in doInBackground, off the event thread; done() runs on the event thread, so
     * all panel changes happen there. Each call clears and refills pnlMenus.
     */
    private void LoadMenus() {
        int cod_pariente = 0;
        SwingWorker worker = new SwingWorker() {
            private IdSistema IdF;
            private LogFamilia LogF;
            ListTableModel categoryModel;
            int rowsFamilia, maxColumnas = 4;
            private boolean nextPageCategory;
            private IdSeguridad IdSeg;
            private LogSeguridad LogSeg;
            Gutil format = new Gutil();

            @Override
            protected Object doInBackground() throws Exception {
                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                IdF.setCondicion("");
                IdSeg = new IdSeguridad();
                LogSeg = new LogSeguridad(format.paramsDatabase());
                // Selects this user's rows flagged toolbar and rol with a non-null fk_codmenu,
                // sorted by menu code then item order; buttons appear in that order.
                IdSeg.setCondicion("where id_usuario='" + ListUsuario.getId_usuario() + "' and toolbar=true and  rol=true and fk_codmenu is not null order by fk_codmenu asc, item_orden asc");
                categoryModel = LogSeg.v_listar_roles(IdSeg);

                rowsFamilia = categoryModel.getRowCount();
                // True only when the query returns exactly eight rows, two full rows of four.
                nextPageCategory = rowsFamilia == (maxColumnas * 2);
                return categoryModel;
            }

            @Override
            protected void done() {
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmHome.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }

                int filas = categoryModel.getRowCount();

                // columnas counts buttons in the current grid row, and posX and posY are 1-based
                // cell indexes.
                int columnas = 0, posX = 1, posY = 1;
                pnlMenus.removeAll();
                for (int fila = 0; fila < filas; fila++) {

                    // Wraps after four buttons. Buttons 1 to 4 get posX 1 to 4 with posY 1. For
                    // the fifth, columnas is 4, so the code moves to posY 2, posX 1.
                    if (columnas == maxColumnas) {
                        posY++;
                        posX = 1;
                        columnas = 0;
                    }

                    Dimension d = new Dimension(180, 80);
                    // Bounds are cell index times cell size, so the first button sits at (180,
                    // 80). The 178x78 size leaves a 2-pixel gap inside each 180x80 cell.
                    final Boton boton = new Boton((posX) * 180, (posY) * 80, 178, 78);
                    // The button label is taken from column 8 and the icon file name from column
                    // 14, loaded from the classpath folder /res/iconos/var/48x48.
                    boton.setText(categoryModel.getValueAt(fila, 8).toString());
                    boton.setBorderPainted(false);
                    boton.setContentAreaFilled(false);
                    boton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    boton.setBackground(button_released);
                    boton.setForeground(texto_released);
                    boton.setOpaque(true);
                    boton.setVisible(true);
                    boton.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/48x48/" + categoryModel.getValueAt(fila, 14) + ".png")));
                    boton.setHorizontalTextPosition(SwingConstants.CENTER);
                    boton.setVerticalAlignment(SwingConstants.TOP);
                    boton.setVerticalTextPosition(SwingConstants.BOTTOM);
                    boton.setPreferredSize(d);
                    Map e = new HashMap();
                    // Column 4 holds the class name that LlamarFormulario loads, stored as
                    // "Evento"; a null cell is stored as an empty string. "Title" is reused for
                    // the tab caption and the duplicate message.
                    e.put("Evento", (categoryModel.getValueAt(fila, 4) != null ? categoryModel.getValueAt(fila, 4).toString() : ""));
                    e.put("Title", categoryModel.getValueAt(fila, 8).toString());
                    boton.setData(e);

                    // With the content area unfilled and the button opaque, these handlers supply
                    // the hover and press colours by swapping background and text colours.
                    boton.addMouseListener(new MouseAdapter() {
                        public void mouseReleased(MouseEvent evt) {
                            System.err.println("a");
                            boton.setBackground(button_released);
                            boton.setForeground(texto_released);
                        }

                        public void mouseExited(MouseEvent e) {
                            super.mouseExited(e);
                            boton.setBackground(button_released);
                            boton.setForeground(texto_released);
                        }

                        public void mouseEntered(MouseEvent evt) {
                            boton.setBackground(button_entered);
                            boton.setForeground(texto_released);
                        }

                        public void mousePressed(MouseEvent e) {
                            boton.setForeground(texto_pressed);
                            boton.setBackground(button_pressed);
                        }
                    });

                    boton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            // The source is cast back to Boton so its data map can be read.
                            Boton botoncito = (Boton) evt.getSource();
                            LlamarFormulario(botoncito);
                        }
                    });
                    pnlMenus.add(boton);
                    // columnas is at most 3 at this point, so posX advances after every button.
                    if (columnas <= maxColumnas) {
                        posX++;
                    }
                    columnas++;
                }
                // updateUI reapplies the look and feel and repaints the panel after its buttons
                // change.
                pnlMenus.updateUI();
            }
        };
        worker.execute();
    }

    List<Object> forms = new ArrayList<>();

    /**
     * Returns true if an internal frame of class classForm is open in any tab. It rebuilds forms
     * on each call and casts every tab component to JDesktopPane.
     */
    boolean getNameForms(String classForm) {
        boolean response = false;
        forms = new ArrayList<>();
        for (int i = 0; i < VentanaPrincipal.tPane.getTabCount(); i++) {
            JDesktopPane frame = (JDesktopPane) VentanaPrincipal.tPane.getComponentAt(i);
            for (JInternalFrame fr : frame.getAllFrames()) {
                // Class.toString() yields "class vista.X"; removing "class " leaves "vista.X",
                // matching the fully qualified name stored in "Evento".
                forms.add(fr.getClass().toString().replace("class ", ""));
                System.err.println(fr.getClass().toString().replace("class ", ""));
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
     * Loads and instantiates the class named in the button's "Evento" entry, then shows it in a
     * new tab.
     */
    private void LlamarFormulario(Boton has) {
        try {
            Map e = has.getData();
            Class win = Class.forName(e.get("Evento").toString());
            // The instance is created before the duplicate check, so its constructor runs even
            // when the open is refused.
            JInternalFrame frame = (JInternalFrame) win.newInstance();
            JDesktopPane panel = new JDesktopPane();
            // The single-instance check applies only to users whose unsolomenu flag is set.
            if (ListUsuario.isUnsolomenu()) {
                boolean next = getNameForms(e.get("Evento").toString());
                if (next) {
                    JOptionPane.showMessageDialog(null, "Ya esta abierto " + e.get("Title").toString(), "Aviso", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // Scroll tab layout keeps all tabs on one line, however many forms are open.
            VentanaPrincipal.tPane.addTab(e.get("Title").toString(), panel);
            VentanaPrincipal.tPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            int inset = 0;
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers on the screen width minus the left panel. Example: screen 1366x768, pnlLeft
            // 200 wide, frame 800x600 gives x = 1166/2 - 400 = 183 and y = 384 - 300 = 84.
            int x = (screenSize.width - VentanaPrincipal.pnlLeft.getPreferredSize().width) / 2 - frame.getWidth() / 2;
            int y = screenSize.height / 2 - frame.getHeight() / 2;
            frame.setBounds(x, y,
                    frame.getWidth(), frame.getHeight());
            panel.add(frame);
            BasicInternalFrameUI bi = (BasicInternalFrameUI) frame.getUI();
            // Hides the opened form's title bar the same way as for this frame.
            bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
            try {
                frame.setMaximum(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(frmListMascota.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            if (format.paramsDatabase().getThemsDefault()) {
            }

            frame.setVisible(true);
            frame.requestFocusInWindow();
            // Selecting the new tab brings the form into view before focus is requested again.
            VentanaPrincipal.tPane.setSelectedComponent(panel);
            frame.requestFocus();

            // Removes the form's tab when it closes; the handlers cover both the closing and
            // closed events.
            frame.addInternalFrameListener(new InternalFrameAdapter() {
                @Override
                public void internalFrameClosing(InternalFrameEvent e) {
                    VentanaPrincipal.tPane.remove(panel);
                }

                @Override
                public void internalFrameClosed(InternalFrameEvent e) {
                    VentanaPrincipal.tPane.remove(panel);
                }
            });
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(frmFavoritos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

// GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlMenus = new JPanel();

        setBackground(new Color(255, 255, 255));
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        pnlMenus.setBackground(new Color(255, 255, 255));
        pnlMenus.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                pnlMenusKeyPressed(evt);
            }
        });

        GroupLayout pnlMenusLayout = new GroupLayout(pnlMenus);
        pnlMenus.setLayout(pnlMenusLayout);
        // The 787x475 minimum gaps set pnlMenus' preferred size, which pack() uses to size this
        // frame.
        pnlMenusLayout.setHorizontalGroup(
            pnlMenusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 787, Short.MAX_VALUE)
        );
        pnlMenusLayout.setVerticalGroup(
            pnlMenusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 475, Short.MAX_VALUE)
        );

        getContentPane().add(pnlMenus, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * F5 rebuilds the menu grid. The same handler is also registered on pnlMenus, so the key works
     * whichever component holds focus.
     */
    private void formKeyPressed(KeyEvent evt) {//GEN-FIRST:event_formKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            LoadMenus();
        }
    }//GEN-LAST:event_formKeyPressed

    private void pnlMenusKeyPressed(KeyEvent evt) {//GEN-FIRST:event_pnlMenusKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F5) {
            LoadMenus();
        }
    }//GEN-LAST:event_pnlMenusKeyPressed
}
