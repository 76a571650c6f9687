/*
 * Holds one dining table's values for LMesa.GrabarMesa, which passes op, id_mesa, nro_mesa,
 * nro_sillas, id_salon, posicion, x, y and id_estado, in that order, to fn_grabar_mesa.
 */
package Restaurant;

public class EMesa {

    /**
     * The Integer fields start null and stay null unless set, so an unset state, room, chair count
     * or position reaches fn_grabar_mesa as null rather than 0.
     */
    private Integer id_estado;
    private int id_mesa;
    private Integer id_salon;
    private String nro_mesa;
    private Integer nro_sillas;
    /**
     * op is the first argument of fn_grabar_mesa, which LMesa documents as 1 for new and 2 for
     * edit.
     */
    private int op;
    private Integer posicion;
    /**
     * x and y are ints, so an unset coordinate is sent as 0.
     */
    private int x;
    private int y;

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_mesa(int id_mesa) {
        this.id_mesa = id_mesa;
    }

    public void setId_salon(Integer id_salon) {
        this.id_salon = id_salon;
    }

    public void setNro_mesa(String nro_mesa) {
        this.nro_mesa = nro_mesa;
    }

    public void setNro_sillas(Integer nro_sillas) {
        this.nro_sillas = nro_sillas;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPosicion(Integer posicion) {
        this.posicion = posicion;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public int getId_mesa() {
        return id_mesa;
    }

    public Integer getId_salon() {
        return id_salon;
    }

    public String getNro_mesa() {
        return nro_mesa;
    }

    public Integer getNro_sillas() {
        return nro_sillas;
    }

    public int getOp() {
        return op;
    }

    public Integer getPosicion() {
        return posicion;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
