package Common;

public class EReportes {

    private Object descripcion;
    private Object id_estado;
    private Object id_reporte;
    private Object item;
    private Object path;

    public Object getDescripcion() {
        return descripcion;
    }

    public Object getId_estado() {
        return id_estado;
    }

    public Object getId_reporte() {
        return id_reporte;
    }

    public Object getItem() {
        return item;
    }

    public Object getPath() {
        return path;
    }
}
