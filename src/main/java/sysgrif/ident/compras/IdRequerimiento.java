package sysgrif.ident.compras;

public class IdRequerimiento {

    private int op;
    private Integer id_comprobante;
    private String serie;
    private String id_solicitante;
    private String area;
    private Long id_ordeproduccion;
    private Integer id_empresa;
    private Integer id_sucursal;
    private sistema.ModelClass modelo;

    private String condicion;
    private String glosa;
    private int id_estado;
    private long id_requecompra;
    private Object id_usuario;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_requecompra(long p0) {
        this.id_requecompra = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public String getGlosa() {
        return glosa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public long getId_requecompra() {
        return id_requecompra;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public String getId_solicitante() {
        return id_solicitante;
    }

    public void setId_solicitante(String p0) {
        this.id_solicitante = p0;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String p0) {
        this.area = p0;
    }

    public Long getId_ordeproduccion() {
        return id_ordeproduccion;
    }

    public void setId_ordeproduccion(Long p0) {
        this.id_ordeproduccion = p0;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public sistema.ModelClass getModelo() {
        return modelo;
    }

    public void setModelo(sistema.ModelClass p0) {
        this.modelo = p0;
    }
}
