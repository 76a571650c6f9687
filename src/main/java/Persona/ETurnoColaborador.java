package Persona;

public class ETurnoColaborador {

    private static String fecha;
    private Object id_colaborador;
    private static int id_turno;
    private static Object liquidacionId;
    private String turno;

    public static String getFecha() {
        return fecha;
    }

    public Object getId_colaborador() {
        return id_colaborador;
    }

    public static int getId_turno() {
        return id_turno;
    }

    public static Object getLiquidacionId() {
        return liquidacionId;
    }

    public void setId_turno(int p0) {
        this.id_turno = p0;
    }

    public void setTurno(String p0) {
        this.turno = p0;
    }
}
