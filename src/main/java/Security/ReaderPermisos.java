/*
 * Builds and reads the permission tree of the user screen. ReaderPermisos collects the codes the
 * user may open from v_listar_roles, lists every row of v_listar_menu and turns each into a check
 * box node, ticked when its code is among them. GetSelectedPermisos later walks that tree and
 * returns the ticked nodes. The node data is the menu code, which ties the two methods together.
 */
package Security;

import Components.JTreeExtendedV2.CheckBoxNode;
import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;
import util.Gutil;

/** The tree of check boxes of the user screen: every menu row, ticked where the user may open it. */
public class ReaderPermisos {

    /** The ticked rows of the tree, each with its menu code (item) and title. */
    public List<EPermiso> GetSelectedPermisos(JTree arbol) {
        List<EPermiso> lista = new ArrayList<>();
        DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) arbol.getModel().getRoot();
        // The preorder walk visits every node under the root, groups and screens alike, so a
        // ticked group is returned along with its screens.
        for (Enumeration<?> e = raiz.preorderEnumeration(); e.hasMoreElements();) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            // The root carries null data, so it is never returned even if ticked.
            if (o instanceof CheckBoxNode && ((CheckBoxNode) o).isSelected() && ((CheckBoxNode) o).getData() != null) {
                EPermiso p = new EPermiso();
                // The data is the code set in ReaderPermisos, cast to Number; a non-numeric code
                // throws ClassCastException.
                p.setItem(((Number) ((CheckBoxNode) o).getData()).intValue());
                p.setMenu(((CheckBoxNode) o).getText());
                p.setRol(true);
                lista.add(p);
            }
        }
        return lista;
    }

    public DefaultTreeModel ReaderPermisos(int idUsuario) {
        Gutil format = new Gutil();
        LogSeguridad LogS = new LogSeguridad(format.paramsDatabase());
        IdSeguridad IdS = new IdSeguridad();
        // The trailing rol keeps only rows the user may open.
        IdS.setCondicion("where id_usuario = '" + idUsuario + "' and rol");
        ListTableModel roles = LogS.v_listar_roles(IdS);
        Set<Object> permitidos = new HashSet<>();
        for (int i = 0; i < roles.getRowCount(); i++) {
            // Column 2 here is compared by equals with column 0 of v_listar_menu, so both must
            // hold the same code and type for a box to be ticked.
            permitidos.add(roles.getValueAt(i, 2));
        }
        // Rows with no parent come first, then by item order, so children are added to each parent
        // in menu order.
        IdS.setCondicion("order by fk_codmenu nulls first, item_orden nulls first, codmenu");
        ListTableModel menu = LogS.v_listar_menu(IdS);
        DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(new CheckBoxNode("Menú", false, null));
        Map<Object, DefaultMutableTreeNode> nodos = new HashMap<>();
        // Every node is created before any linking, so a child listed before its parent still
        // finds it.
        for (int i = 0; i < menu.getRowCount(); i++) {
            Object codigo = menu.getValueAt(i, 0);
            nodos.put(codigo, new DefaultMutableTreeNode(new CheckBoxNode(String.valueOf(menu.getValueAt(i, 8)),
                    permitidos.contains(codigo), codigo)));
        }
        for (int i = 0; i < menu.getRowCount(); i++) {
            // A row whose parent code is null or absent from the listing hangs from the root.
            DefaultMutableTreeNode padre = nodos.get(menu.getValueAt(i, 1));
            (padre == null ? raiz : padre).add(nodos.get(menu.getValueAt(i, 0)));
        }
        return new DefaultTreeModel(raiz);
    }
}
