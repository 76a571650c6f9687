package Components;

import javax.swing.table.DefaultTableCellRenderer;

public class SelectAllRenderer extends DefaultTableCellRenderer {

}
