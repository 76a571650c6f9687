package Common;

public class ESucursal {

    private long id_direccion;
    private String id_persona;
    private int id_sucursal;
    private String nombre;

    public long getId_direccion() {
        return id_direccion;
    }

    public String getId_persona() {
        return id_persona;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setNombre(String p0) {
        this.nombre = p0;
    }
}
