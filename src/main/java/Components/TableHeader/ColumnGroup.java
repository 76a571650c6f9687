package Components.TableHeader;

import javax.swing.table.TableColumn;

public class ColumnGroup {

    public ColumnGroup() {
    }

    public ColumnGroup(String p0) {
    }

    public void add(TableColumn p0) {
        /*GEN*/
    }
}
