package Almacen;

/** The inventory period in force (the open one), whose id the stock movements carry. */
public class EInventario {

    private int id_inventario;
    private String descripcion;
    /**
     * Text of the date as the view returns it through fecha_inicio::text, not a parsed date.
     */
    private String fecha_inicio;

    public EInventario() {
    }

    public EInventario(int id_inventario, String descripcion, String fecha_inicio) {
        this.id_inventario = id_inventario;
        this.descripcion = descripcion;
        this.fecha_inicio = fecha_inicio;
    }

    public int getId_inventario() {
        return id_inventario;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha_inicio() {
        return fecha_inicio;
    }
}
