package Components.TableHeader;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {

    public GroupableTableHeader() {
    }

    public GroupableTableHeader(TableColumnModel p0) {
    }

    public void addColumnGroup(ColumnGroup p0) {
        /*GEN*/
    }
}
