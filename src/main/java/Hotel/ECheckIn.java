/*
 * Carries one check-in's values from the screen to LHotel.GrabarCheckIn, which passes each
 * getter's value, in a fixed order, to the database function that saves the stay and its pre-sale.
 * It does no checking: the int fields default to zero and the other fields to null until they are
 * set.
 */
package Hotel;

/** A guest's stay in a room (frmNewChecking): its pre-sale, the room, the guest, the dates and the price. */
public class ECheckIn {

    /**
     * The operation code read by the saving function; per LHotel, 1 saves a new stay and 2 edits
     * an existing one.
     */
    private int op;
    private int id_pedido;
    private int id_sucursal;
    private int id_habitacion;
    private String id_cliente;
    /**
     * The setters keep the given java.sql.Date objects themselves, so changing one after setting
     * it also changes what is saved.
     */
    private java.sql.Date fecha_ingreso;
    private java.sql.Date fecha_salida;
    /**
     * The guest count, sent as an int; nothing here keeps it positive.
     */
    private int huespedes;
    /**
     * The price as a BigDecimal, passed on without any rounding or change of scale.
     */
    private java.math.BigDecimal precio;
    private String observaciones;
    private String id_usuario;
    private String id_vendedor;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getId_pedido() {
        return id_pedido;
    }

    public void setId_pedido(int id_pedido) {
        this.id_pedido = id_pedido;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public int getId_habitacion() {
        return id_habitacion;
    }

    public void setId_habitacion(int id_habitacion) {
        this.id_habitacion = id_habitacion;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public java.sql.Date getFecha_ingreso() {
        return fecha_ingreso;
    }

    public void setFecha_ingreso(java.sql.Date fecha_ingreso) {
        this.fecha_ingreso = fecha_ingreso;
    }

    public java.sql.Date getFecha_salida() {
        return fecha_salida;
    }

    public void setFecha_salida(java.sql.Date fecha_salida) {
        this.fecha_salida = fecha_salida;
    }

    public int getHuespedes() {
        return huespedes;
    }

    public void setHuespedes(int huespedes) {
        this.huespedes = huespedes;
    }

    public java.math.BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(java.math.BigDecimal precio) {
        this.precio = precio;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_vendedor() {
        return id_vendedor;
    }

    public void setId_vendedor(String id_vendedor) {
        this.id_vendedor = id_vendedor;
    }
}
