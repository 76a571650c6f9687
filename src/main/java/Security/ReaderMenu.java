package Security;

import Components.JTreeExtendedV2.TreeEntry;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import modelo.FavoritoBean;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;
import util.SwingPanel;

/**
 * Reads the menu of a user from the database: the groups and screens of table menu, each with
 * whether the user may open it (v_listar_roles).
 */
public class ReaderMenu {

    static final String ICONOS = "/res/iconos/var/16x16/";
    private DatabaseEntity db;

    public ReaderMenu() {
    }

    public ReaderMenu(DatabaseEntity db) {
        this.db = db;
    }

    /** The menu rows of the user, groups first, each group's rows in their order. */
    private ListTableModel filas(Object idUsuario) {
        IdSeguridad IdS = new IdSeguridad();
        // Quotes in the id are doubled so it stays inside the SQL literal. The order puts bar
        // groups first, then each group's rows by item_orden and codmenu. Permisos numbers items
        // in this order.
        IdS.setCondicion("where id_usuario = '" + String.valueOf(idUsuario).trim().replace("'", "''")
                + "' order by fk_codmenu nulls first, item_orden nulls first, codmenu");
        return new LogSeguridad(db).v_listar_roles(IdS);
    }

    /**
     * The menu as the menu bar builds it: each row with its index (item), the index of its group
     * (parentId, -1 for a group of the bar) and its position inside the group (orden).
     */
    public List<EPermiso> Permisos(String idUsuario) {
        ListTableModel t = filas(idUsuario);
        List<EPermiso> lista = new ArrayList<>();
        Map<Object, Integer> indice = new HashMap<>();
        Map<Object, Integer> hijos = new HashMap<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            // The first pass maps each code to its row index, so a row can point to a group listed
            // after it.
            indice.put(t.getValueAt(i, 2), i);
        }
        for (int i = 0; i < t.getRowCount(); i++) {
            Object padre = t.getValueAt(i, 3);
            EPermiso p = new EPermiso();
            p.setItem(i);
            // A parent code not among the user's rows also gives -1, so that row is treated as a
            // bar group.
            p.setParentId(padre == null || !indice.containsKey(padre) ? -1 : indice.get(padre));
            // Counts children per parent in row order: a group's first child gets 0, its third
            // gets 2. Bar groups share the null key.
            int orden = hijos.merge(padre, 1, Integer::sum) - 1;
            p.setOrden(orden);
            p.setIsMenuItem(Boolean.TRUE.equals(t.getValueAt(i, 5)));
            p.setEvento(t.getValueAt(i, 4) == null ? "" : t.getValueAt(i, 4).toString());
            // String.valueOf turns null into the text "null".
            p.setMaximised(String.valueOf(t.getValueAt(i, 7)));
            p.setMenu(String.valueOf(t.getValueAt(i, 8)));
            p.setRol(Boolean.TRUE.equals(t.getValueAt(i, 9)));
            p.setIcono(String.valueOf(t.getValueAt(i, 14)));
            lista.add(p);
        }
        return lista;
    }

    /**
     * The menu tree of the main window: first the user's favourites, then each group with the
     * screens whose title contains the filter (all of them when it is empty). A screen the user
     * may not open is shown but not enabled; a group with no screen left is not shown.
     */
    public Components.JTreeExtendedV2.TreeEntry cargarMenu(String texto, Object idUsuario) {
        // A null filter counts as empty, and an empty filter matches every title.
        String filtro = texto == null ? "" : texto.trim().toLowerCase();
        TreeEntry raiz = new TreeEntry("Menú", ICONOS + "home.png");
        TreeEntry favoritos = new TreeEntry("Favoritos", ICONOS + "Favourites.png");
        raiz.add(favoritos);
        FavoritoBean[] favs = SwingPanel.getInstance().getFavoritos();
        // A null array or null entries are skipped. Favourites are enabled regardless of the
        // user's rights.
        for (int i = 0; favs != null && i < favs.length; i++) {
            if (favs[i] != null && favs[i].getNombre().toLowerCase().contains(filtro)) {
                TreeEntry nuevo = new TreeEntry(favs[i].getNombre(), favs[i].getIcono());
                nuevo.setPermiso(true);
                nuevo.setClassInstance(favs[i].getInstance());
                favoritos.add(nuevo);
            }
        }
        ListTableModel t = filas(idUsuario);
        Map<Object, TreeEntry> grupos = new HashMap<>();
        List<Object[]> pendientes = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            Object codigo = t.getValueAt(i, 2);
            Object padre = t.getValueAt(i, 3);
            String titulo = String.valueOf(t.getValueAt(i, 8));
            // The icon comes from column 14. A null icon gives "null.png".
            TreeEntry e = new TreeEntry(titulo, ICONOS + t.getValueAt(i, 14) + ".png");
            e.setPermiso(Boolean.TRUE.equals(t.getValueAt(i, 9)));
            // Groups are kept even when their title misses the filter, so matching screens still
            // have a parent. Empty groups are pruned later.
            if (Boolean.TRUE.equals(t.getValueAt(i, 5))) {
                grupos.put(codigo, e);
            } else if (!titulo.toLowerCase().contains(filtro)) {
                continue;
            } else {
                e.setClassInstance(String.valueOf(t.getValueAt(i, 4)));
                e.setMaximised(String.valueOf(t.getValueAt(i, 7)));
            }
            pendientes.add(new Object[]{padre, e});
        }
        // Attached in a second pass, so a row whose group comes later still finds it.
        for (Object[] p : pendientes) {
            TreeEntry padre = p[0] == null ? raiz : grupos.get(p[0]);
            // A row whose group is not among the user's rows is dropped.
            if (padre != null) {
                padre.add((TreeEntry) p[1]);
            }
        }
        podar(raiz);
        return raiz;
    }

    /** Takes away the groups that hold no screen. */
    private static boolean podar(TreeEntry nodo) {
        // A node with a class is a screen and is always kept.
        if (!nodo.getClassInstance().isEmpty()) {
            return true;
        }
        // Children are pruned first, so a group holding only empty groups goes too. Favoritos
        // stays even when empty.
        nodo.getEntries().removeIf(hijo -> !hijo.getTitulo().equals("Favoritos") && !podar(hijo));
        return !nodo.getEntries().isEmpty();
    }
}
