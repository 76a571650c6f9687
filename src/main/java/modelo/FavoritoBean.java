package modelo;

/** A favourite screen of the user: its title, its icon path and the class that opens it. */
public class FavoritoBean {

    private String nombre;
    private String icono;
    private String instance;

    /**
     * Leaves nombre, icono and instance null. instance is only a String here, and nothing in this
     * class checks that it names a class.
     */
    public FavoritoBean() {
    }

    public FavoritoBean(String nombre, String icono, String instance) {
        this.nombre = nombre;
        this.icono = icono;
        this.instance = instance;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }
}
