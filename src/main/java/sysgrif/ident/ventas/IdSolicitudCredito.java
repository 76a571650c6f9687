/*
 * Stores nine values, seven of them primitives, each behind a plain getter and setter with no
 * validation. The primitives have no null state, so a new object reads 0 for every number and
 * false for aprobar. A caller therefore cannot tell an unset value from a real zero.
 */
package sysgrif.ident.ventas;

/** A credit request for a pre-sale, and its approval. */
public class IdSolicitudCredito {

    private int id;
    private int id_sucursal;
    private int id_pedido;
    private int id_sucursalpedido;
    /**
     * plazo_dias and nro_cuotas accept any int, including 0 and negative numbers; nothing here
     * relates one to the other.
     */
    private int plazo_dias;
    private int nro_cuotas;
    private String observacion;
    /**
     * Reads false both when it was never set and when it was set to false.
     */
    private boolean aprobar;
    private String id_usuario;

    public int getId() {
        return id;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public int getId_pedido() {
        return id_pedido;
    }

    public int getId_sucursalpedido() {
        return id_sucursalpedido;
    }

    public int getPlazo_dias() {
        return plazo_dias;
    }

    public int getNro_cuotas() {
        return nro_cuotas;
    }

    public String getObservacion() {
        return observacion;
    }

    public boolean isAprobar() {
        return aprobar;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_pedido(int id_pedido) {
        this.id_pedido = id_pedido;
    }

    public void setId_sucursalpedido(int id_sucursalpedido) {
        this.id_sucursalpedido = id_sucursalpedido;
    }

    public void setPlazo_dias(int plazo_dias) {
        this.plazo_dias = plazo_dias;
    }

    public void setNro_cuotas(int nro_cuotas) {
        this.nro_cuotas = nro_cuotas;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setAprobar(boolean aprobar) {
        this.aprobar = aprobar;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }
}
