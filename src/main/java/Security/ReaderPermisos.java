package Security;

import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class ReaderPermisos {

    public List<EPermiso> GetSelectedPermisos(JTree p0) {
        return /*GEN*/ null;
    }

    public DefaultTreeModel ReaderPermisos(int p0) {
        return /*GEN*/ null;
    }
}
