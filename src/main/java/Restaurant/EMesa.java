package Restaurant;

public class EMesa {

    private Integer id_estado;
    private int id_mesa;
    private Integer id_salon;
    private String nro_mesa;
    private Integer nro_sillas;
    private int op;
    private Integer posicion;
    private int x;
    private int y;

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }

    public void setId_mesa(int p0) {
        this.id_mesa = p0;
    }

    public void setId_salon(Integer p0) {
        this.id_salon = p0;
    }

    public void setNro_mesa(String p0) {
        this.nro_mesa = p0;
    }

    public void setNro_sillas(Integer p0) {
        this.nro_sillas = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPosicion(Integer p0) {
        this.posicion = p0;
    }

    public void setX(int p0) {
        this.x = p0;
    }

    public void setY(int p0) {
        this.y = p0;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public int getId_mesa() {
        return id_mesa;
    }

    public Integer getId_salon() {
        return id_salon;
    }

    public String getNro_mesa() {
        return nro_mesa;
    }

    public Integer getNro_sillas() {
        return nro_sillas;
    }

    public int getOp() {
        return op;
    }

    public Integer getPosicion() {
        return posicion;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
