package Contabilidad;

public class ESubDiario {

    private int auxiliarId;
    private Object id;
    private Object name;
    private Object statusName;

    public int getAuxiliarId() {
        return auxiliarId;
    }

    public Object getId() {
        return id;
    }

    public Object getName() {
        return name;
    }

    public Object getStatusName() {
        return statusName;
    }
}
