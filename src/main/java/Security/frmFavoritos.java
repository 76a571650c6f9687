/*
 * Shows each screen the logged-in user may open as a row with a tick box, ticked where it is
 * already a favourite, and stores the ticked rows as the new favourites on Aceptar. Listar fills
 * the table once from the constructor by matching the permission list against the current
 * favourites. Grabar reads the table back, replaces the favourites held by SwingPanel and asks
 * every displayed VentanaPrincipal to rebuild its menu. Cancelar or closing the window discards
 * the ticks.
 */
package Security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import modelo.FavoritoBean;
import sistema.ModelClass;
import util.Gutil;
import util.SwingPanel;
import vista.VentanaPrincipal;

/**
 * Chooses the favourite screens of the user among those the user may open; they show under
 * "Favoritos" at the top of the main window's menu tree.
 */
public class frmFavoritos extends JDialog {

    Gutil format = new Gutil();
    private final ModelClass ModelFav = new ModelClass();
    private final JTable tblGrid = new JTable();
    private final JButton btnAceptar = new JButton("Aceptar");
    private final JButton btnCancelar = new JButton("Cancelar");

    public frmFavoritos() {
        this(null, true);
    }

    public frmFavoritos(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Favoritos");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        ModelFav.addColumn("Favorito");
        ModelFav.addColumn("Pantalla");
        ModelFav.addColumn("Clase");
        ModelFav.addColumn("Icono");
        ModelFav.setEditable(0);
        tblGrid.setModel(ModelFav);
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(420, 300));
        format.MetroTableUI(tblGrid, scroll);
        // Columns 2 and 3 (class and icon) are passed to setOcultarColumnasJTable, yet Grabar
        // still reads them from the model, so the column order above must stay as it is.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{2, 3});
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(340);
        JPanel botones = new JPanel();
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Grabar());
        btnCancelar.addActionListener(e -> dispose());
        Listar();
        pack();
    }

    /** The screens the user may open, ticked where they are already favourites. */
    private void Listar() {
        // Favourites are matched to permissions by their getInstance value, and null entries in
        // the favourites array are skipped.
        List<String> actuales = new ArrayList<>();
        for (FavoritoBean fb : SwingPanel.getInstance().getFavoritos()) {
            if (fb != null) {
                actuales.add(fb.getInstance());
            }
        }
        for (EPermiso p : new ReaderMenu(format.paramsDatabase()).Permisos(frmLogin.Id_Usuario)) {
            // A row is added only for a permission that is not a menu item, has getRol true and
            // has a non-empty event. The event becomes the Clase column and is the key compared
            // with the current favourites.
            if (!p.getIsMenuItem() && p.getRol() && !p.getEvento().isEmpty()) {
                // The icon path is ReaderMenu.ICONOS plus the icon name plus ".png", so an icon
                // named "caja" gives ICONOS + "caja.png".
                ModelFav.addRow(new Object[]{actuales.contains(p.getEvento()), p.getMenu(), p.getEvento(),
                    ReaderMenu.ICONOS + p.getIcono() + ".png"});
            }
        }
    }

    private void Grabar() {
        // A tick still inside its cell editor is not yet in the model. Stopping the edit commits
        // it, so the last click is not lost.
        if (tblGrid.isEditing()) {
            tblGrid.getCellEditor().stopCellEditing();
        }
        List<FavoritoBean> favoritos = new ArrayList<>();
        for (int i = 0; i < ModelFav.getRowCount(); i++) {
            // Boolean.TRUE.equals counts null or any non-Boolean value as not ticked.
            if (Boolean.TRUE.equals(ModelFav.getValueAt(i, 0))) {
                // The bean takes the screen, the icon and the class in that order, which is
                // columns 1, 3 and 2 rather than the table's order.
                favoritos.add(new FavoritoBean(ModelFav.getValueAt(i, 1).toString(), ModelFav.getValueAt(i, 3).toString(),
                        ModelFav.getValueAt(i, 2).toString()));
            }
        }
        // The whole favourites set is replaced, so when nothing is ticked an empty array is
        // stored.
        SwingPanel.getInstance().setFavoritos(favoritos.toArray(new FavoritoBean[0]));
        for (Frame f : Frame.getFrames()) {
            if (f instanceof VentanaPrincipal && f.isDisplayable()) {
                ((VentanaPrincipal) f).updateMenu();
            }
        }
        dispose();
    }
}
