/*
 * A mutable menu node whose setters turn null into "" for the class and "N" for maximised. This
 * keeps getClassInstance non-null, which IconTreeModel.isLeaf needs. Permission defaults to false.
 */
package Components.JTreeExtendedV2;

import java.util.ArrayList;
import java.util.List;

/** A node of the main window's menu tree: a group, or a screen opened by its class name. */
public class TreeEntry {

    private String titulo;
    private String icono;
    /**
     * Empty means a group, and a non-empty value makes the node a leaf in IconTreeModel.
     */
    private String classInstance = "";
    private String maximised = "N";
    private boolean permiso;
    /**
     * getEntries returns this list itself, so children added through it are part of the tree too.
     */
    private final List<TreeEntry> entries = new ArrayList<>();

    public TreeEntry() {
    }

    public TreeEntry(String titulo, String icono) {
        this.titulo = titulo;
        this.icono = icono;
    }

    public void add(TreeEntry entry) {
        entries.add(entry);
    }

    public List<TreeEntry> getEntries() {
        return entries;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getIcono() {
        return icono;
    }

    public String getClassInstance() {
        return classInstance;
    }

    public void setClassInstance(String classInstance) {
        this.classInstance = classInstance == null ? "" : classInstance;
    }

    public String getMaximised() {
        return maximised;
    }

    public void setMaximised(String maximised) {
        this.maximised = maximised == null ? "N" : maximised;
    }

    public boolean isPermiso() {
        return permiso;
    }

    public void setPermiso(boolean permiso) {
        this.permiso = permiso;
    }

    @Override
    public String toString() {
        // This is null for an entry built with the no-argument constructor.
        return titulo;
    }
}
