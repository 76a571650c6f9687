package rice.ident.molino;

import java.math.BigDecimal;

public class IdInfochacra {

    private String accion;
    private String edad_cultivo;
    private String fecha_cosecha;
    private String fecha_siembra;
    private String fecha_visita;
    private Integer id_calificacion;
    private Integer id_campana;
    private Integer id_dirproveedor;
    private int id_estado;
    private int id_infochacra;
    private String id_proveedor;
    private String id_rrecorredor;
    private int id_sucursal;
    private Integer id_tipocosecha;
    private Integer id_tipsiembra;
    private String id_usuario;
    private String id_variedad;
    private Integer id_zona;
    private BigDecimal num_hectarias;
    private String observaciones;
    private int op;
    private boolean semilla_certificada;
    private String tabla;
    private BigDecimal toneladas_xhectaria;
    private String ubicacion;

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setEdad_cultivo(String p0) {
        this.edad_cultivo = p0;
    }

    public void setFecha_cosecha(String p0) {
        this.fecha_cosecha = p0;
    }

    public void setFecha_siembra(String p0) {
        this.fecha_siembra = p0;
    }

    public void setFecha_visita(String p0) {
        this.fecha_visita = p0;
    }

    public void setId_calificacion(Integer p0) {
        this.id_calificacion = p0;
    }

    public void setId_campana(Integer p0) {
        this.id_campana = p0;
    }

    public void setId_dirproveedor(Integer p0) {
        this.id_dirproveedor = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_infochacra(int p0) {
        this.id_infochacra = p0;
    }

    public void setId_proveedor(String p0) {
        this.id_proveedor = p0;
    }

    public void setId_rrecorredor(String p0) {
        this.id_rrecorredor = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipocosecha(Integer p0) {
        this.id_tipocosecha = p0;
    }

    public void setId_tipsiembra(Integer p0) {
        this.id_tipsiembra = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setId_variedad(String p0) {
        this.id_variedad = p0;
    }

    public void setId_zona(Integer p0) {
        this.id_zona = p0;
    }

    public void setNum_hectarias(BigDecimal p0) {
        this.num_hectarias = p0;
    }

    public void setObservaciones(String p0) {
        this.observaciones = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setSemilla_certificada(boolean p0) {
        this.semilla_certificada = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setToneladas_xhectaria(BigDecimal p0) {
        this.toneladas_xhectaria = p0;
    }

    public void setUbicacion(String p0) {
        this.ubicacion = p0;
    }

    public String getAccion() {
        return accion;
    }

    public String getEdad_cultivo() {
        return edad_cultivo;
    }

    public String getFecha_cosecha() {
        return fecha_cosecha;
    }

    public String getFecha_siembra() {
        return fecha_siembra;
    }

    public String getFecha_visita() {
        return fecha_visita;
    }

    public Integer getId_calificacion() {
        return id_calificacion;
    }

    public Integer getId_campana() {
        return id_campana;
    }

    public Integer getId_dirproveedor() {
        return id_dirproveedor;
    }

    public int getId_estado() {
        return id_estado;
    }

    public int getId_infochacra() {
        return id_infochacra;
    }

    public String getId_proveedor() {
        return id_proveedor;
    }

    public String getId_rrecorredor() {
        return id_rrecorredor;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_tipocosecha() {
        return id_tipocosecha;
    }

    public Integer getId_tipsiembra() {
        return id_tipsiembra;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getId_variedad() {
        return id_variedad;
    }

    public Integer getId_zona() {
        return id_zona;
    }

    public BigDecimal getNum_hectarias() {
        return num_hectarias;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public int getOp() {
        return op;
    }

    public boolean isSemilla_certificada() {
        return semilla_certificada;
    }

    public String getTabla() {
        return tabla;
    }

    public BigDecimal getToneladas_xhectaria() {
        return toneladas_xhectaria;
    }

    public String getUbicacion() {
        return ubicacion;
    }
}
