/*
 * One printable report as LReportes loads it from the reporte table: its id, the item that orders
 * the list, a description, the file path and a state.
 */
package Common;

public class EReportes {

    private int id_reporte;
    /**
     * LReportes sorts by this column, so it sets the order in which the reports are listed.
     */
    private int item;
    private String descripcion;
    private String path;
    /**
     * Rows loaded by LReportes always hold 1 here, because its query keeps only id_estado = 1.
     */
    private int id_estado;

    public int getId_reporte() {
        return id_reporte;
    }

    public void setId_reporte(int id_reporte) {
        this.id_reporte = id_reporte;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }
}
