/*
 * Holds one open shift as LTurnoColaborador builds it from v_turno_colaborador: the shift id and
 * name, the collaborator, the date as text and the settlement link.
 */
package Persona;

public class ETurnoColaborador {

    private int id_turno;
    private String turno;
    /**
     * Kept as Object, like liquidacionId, because LTurnoColaborador stores the column value
     * exactly as the query returns it.
     */
    private Object id_colaborador;
    private String fecha;
    private Object liquidacionId;

    public int getId_turno() {
        return id_turno;
    }

    public void setId_turno(int id_turno) {
        this.id_turno = id_turno;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public Object getId_colaborador() {
        return id_colaborador;
    }

    public void setId_colaborador(Object id_colaborador) {
        this.id_colaborador = id_colaborador;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Object getLiquidacionId() {
        return liquidacionId;
    }

    public void setLiquidacionId(Object liquidacionId) {
        this.liquidacionId = liquidacionId;
    }
}
