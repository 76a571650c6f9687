/*
 * Mutable carrier of one shift record and its condicion filter text; every setter just stores its
 * argument, so no value is checked, defaulted or derived.
 */
package sistema;

public class IdGestionturno {

    /**
     * The booleans asistio and turno_cerrado read false until set and are read through is-prefixed
     * getters.
     */
    private boolean asistio;
    /**
     * Returned as set; null until setCondicion runs.
     */
    private String condicion;
    /**
     * Both dates are plain Strings, stored unparsed.
     */
    private String fecha;
    private String fecha_registro;
    /**
     * Primitive, so 0 until set, unlike id_caja and id_turno, which are boxed and start null.
     */
    private int id_Isla;
    private Integer id_caja;
    /**
     * A String, while id_usuario below is typed Object.
     */
    private String id_colaborador;
    private int id_estado;
    private int id_sucursal;
    private Integer id_turno;
    /**
     * Typed Object, so any value is accepted and a caller must cast it on reading.
     */
    private Object id_usuario;
    /**
     * Primitive, 0 until set.
     */
    private int item;
    private String observacion;
    /**
     * Primitive, 0 until set; no meaning for its values is fixed here.
     */
    private int op;
    private boolean turno_cerrado;

    public String getCondicion() {
        return condicion;
    }

    public void setAsistio(boolean asistio) {
        this.asistio = asistio;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFecha_registro(String fecha_registro) {
        this.fecha_registro = fecha_registro;
    }

    public void setId_Isla(int id_Isla) {
        this.id_Isla = id_Isla;
    }

    public void setId_caja(Integer id_caja) {
        this.id_caja = id_caja;
    }

    public void setId_colaborador(String id_colaborador) {
        this.id_colaborador = id_colaborador;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_turno(Integer id_turno) {
        this.id_turno = id_turno;
    }

    /**
     * Accepts any Object, unlike the String user ids of the other carriers.
     */
    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setTurno_cerrado(boolean turno_cerrado) {
        this.turno_cerrado = turno_cerrado;
    }

    public boolean isAsistio() {
        return asistio;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFecha_registro() {
        return fecha_registro;
    }

    public int getId_Isla() {
        return id_Isla;
    }

    public Integer getId_caja() {
        return id_caja;
    }

    public String getId_colaborador() {
        return id_colaborador;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_turno() {
        return id_turno;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public int getItem() {
        return item;
    }

    public String getObservacion() {
        return observacion;
    }

    public int getOp() {
        return op;
    }

    public boolean isTurno_cerrado() {
        return turno_cerrado;
    }
}
