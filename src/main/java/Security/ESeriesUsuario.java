/*
 * Holds one row of v__documento__usuario; LSeriesUsuario fills it by reflection from columns of
 * the same name, ignoring case, so it needs only getters.
 */
package Security;

public class ESeriesUsuario {

    private int id_comprobante;
    private int id_estado;
    private int id_proceso;
    private int id_sucursal;
    private String id_tranzaccion;
    private String id_usuario;
    /**
     * plantilla is an Object, so LUsuario.valor stores its column value unconverted and untrimmed.
     */
    private Object plantilla;
    /**
     * True only when the value's text parses as true; null gives false.
     */
    private boolean predeterminado;
    private String serie;

    public int getId_comprobante() {
        return id_comprobante;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_proceso() {
        return id_proceso;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_tranzaccion() {
        return id_tranzaccion;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public Object getPlantilla() {
        return plantilla;
    }

    public String getSerie() {
        return serie;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }
}
