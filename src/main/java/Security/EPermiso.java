package Security;

public class EPermiso {

    private String evento;
    private String icono;
    private boolean isMenuItem;
    private int item;
    private String maximised;
    private String menu;
    private int orden;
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
}
