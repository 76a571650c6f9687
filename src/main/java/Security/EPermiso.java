/*
 * Holds one menu row for two readers: ReaderMenu.Permisos fills every field from a v_listar_roles
 * row, while ReaderPermisos.GetSelectedPermisos sets only item, menu and rol for each ticked tree
 * node.
 */
package Security;

public class EPermiso {

    private String evento;
    private String icono;
    /**
     * isMenuItem is true only when column 5 holds Boolean.TRUE; ReaderMenu.cargarMenu treats those
     * same rows as groups.
     */
    private boolean isMenuItem;
    /**
     * item differs by source: Permisos stores the row's index in the listing, GetSelectedPermisos
     * the menu code held by the check box node.
     */
    private int item;
    private String maximised;
    private String menu;
    private int orden;
    /**
     * parentId is the group row's index, or -1 when the row has no group or its group is not among
     * the user's rows; orden counts from 0 within one group, so a group's third row gets 2.
     */
    private int parentId;
    private boolean rol;

    public String getEvento() {
        return evento;
    }

    public String getIcono() {
        return icono;
    }

    public boolean getIsMenuItem() {
        return isMenuItem;
    }

    public int getItem() {
        return item;
    }

    public String getMaximised() {
        return maximised;
    }

    public String getMenu() {
        return menu;
    }

    public int getOrden() {
        return orden;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean getRol() {
        return rol;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setIsMenuItem(boolean isMenuItem) {
        this.isMenuItem = isMenuItem;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setMaximised(String maximised) {
        this.maximised = maximised;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRol(boolean rol) {
        this.rol = rol;
    }
}
