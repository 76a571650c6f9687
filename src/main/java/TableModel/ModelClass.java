package TableModel;

/** The grid model under its other package name; it is sistema.ModelClass. */
public class ModelClass extends sistema.ModelClass {
}
