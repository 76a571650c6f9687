/*
 * Carries a dining room's values to LSalon.GrabarSalon, which hands op, id_salon, nombre, notas,
 * id_sucursal and id_estado to fn_grabar_salon in that order.
 */
package Restaurant;

/** A dining room (frmNewSalon): its id, name, notes, branch and state. */
public class ESalon {

    /**
     * Every field is a primitive or String, so unset ids and op are sent as 0 and unset texts as
     * null.
     */
    private int op;
    private int id_salon;
    private String nombre;
    private String notas;
    private int id_sucursal;
    /**
     * A room saved with an id_estado other than 1 is left out of LSalon.cboSalon, which reads only
     * the id_estado = 1 rows of v_salon.
     */
    private int id_estado;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getId_salon() {
        return id_salon;
    }

    public void setId_salon(int id_salon) {
        this.id_salon = id_salon;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNotas() {
        return notas;
    }

    public void setNotas(String notas) {
        this.notas = notas;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }
}
