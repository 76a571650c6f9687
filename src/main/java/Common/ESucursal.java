/*
 * One active branch as LSucursal reads it: its id and name, plus the person id and address id that
 * stand for it as a customer.
 */
package Common;

public class ESucursal {

    private int id_sucursal;
    private String nombre;
    private String id_persona;
    /**
     * A long, unlike the int ids, because LSucursal reads the fourth column through Cache.l.
     */
    private long id_direccion;

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getId_persona() {
        return id_persona;
    }

    public void setId_persona(String id_persona) {
        this.id_persona = id_persona;
    }

    public long getId_direccion() {
        return id_direccion;
    }

    public void setId_direccion(long id_direccion) {
        this.id_direccion = id_direccion;
    }
}
