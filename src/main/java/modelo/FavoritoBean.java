package modelo;

public class FavoritoBean {

    private String icono;
    private String instance;
    private String nombre;

    public String getIcono() {
        return icono;
    }

    public String getInstance() {
        return instance;
    }

    public String getNombre() {
        return nombre;
    }
}
