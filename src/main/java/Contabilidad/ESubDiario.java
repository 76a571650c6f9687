/*
 * Holds a sub-journal's auxiliarId, an int that reads 0 until set, and id, name and statusName as
 * untyped Objects that callers must cast when reading them.
 */
package Contabilidad;

public class ESubDiario {

    private int auxiliarId;
    private Object id;
    private Object name;
    private Object statusName;

    public int getAuxiliarId() {
        return auxiliarId;
    }

    public void setAuxiliarId(int auxiliarId) {
        this.auxiliarId = auxiliarId;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getStatusName() {
        return statusName;
    }

    public void setStatusName(Object statusName) {
        this.statusName = statusName;
    }
}
