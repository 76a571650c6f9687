package sistema;

public class IdGestionturno {

    private boolean asistio;
    private String condicion;
    private String fecha;
    private String fecha_registro;
    private int id_Isla;
    private Integer id_caja;
    private String id_colaborador;
    private int id_estado;
    private int id_sucursal;
    private Integer id_turno;
    private Object id_usuario;
    private int item;
    private String observacion;
    private int op;
    private boolean turno_cerrado;

    public String getCondicion() {
        return condicion;
    }

    public void setAsistio(boolean p0) {
        this.asistio = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setFecha(String p0) {
        this.fecha = p0;
    }

    public void setFecha_registro(String p0) {
        this.fecha_registro = p0;
    }

    public void setId_Isla(int p0) {
        this.id_Isla = p0;
    }

    public void setId_caja(Integer p0) {
        this.id_caja = p0;
    }

    public void setId_colaborador(String p0) {
        this.id_colaborador = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_turno(Integer p0) {
        this.id_turno = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setItem(int p0) {
        this.item = p0;
    }

    public void setObservacion(String p0) {
        this.observacion = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setTurno_cerrado(boolean p0) {
        this.turno_cerrado = p0;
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
