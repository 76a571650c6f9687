/*
 * Holds one state: its numeric id and its description.
 */
package Common;

public class EEstado {

    private int id_estado;
    private String des_estado;

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public String getDes_estado() {
        return des_estado;
    }

    /**
     * Accepts any value and keeps its text, so Integer 3 becomes "3". Null stays null.
     */
    public void setDes_estado(Object des_estado) {
        this.des_estado = des_estado == null ? null : des_estado.toString();
    }
}
