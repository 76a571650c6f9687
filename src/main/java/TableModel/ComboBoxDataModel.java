package TableModel;

/** The combo box model under its other package name; it is Components.ComboBox.ComboBoxModel. */
public class ComboBoxDataModel extends Components.ComboBox.ComboBoxModel {
}
