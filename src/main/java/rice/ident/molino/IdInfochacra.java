/*
 * Mutable carrier of one field-information record: LogInfochacra.Grabar reads twenty-three of its
 * fields as positional arguments for fn_grabar_infochacra, while the listing methods of
 * LogInfochacra take IdSistema instead. Every setter just stores its argument, so values are
 * neither checked nor derived.
 */
package rice.ident.molino;

import java.math.BigDecimal;

public class IdInfochacra {

    private String accion;
    /**
     * Kept as a String, not a number, and sent between id_calificacion and observaciones.
     */
    private String edad_cultivo;
    /**
     * The three dates are Strings sent unparsed in the order visita, siembra, cosecha; nothing
     * here checks that sowing precedes harvest.
     */
    private String fecha_cosecha;
    private String fecha_siembra;
    private String fecha_visita;
    /**
     * Boxed, so it may be sent as null.
     */
    private Integer id_calificacion;
    private Integer id_campana;
    private Integer id_dirproveedor;
    /**
     * Primitive, sent next to last, before id_usuario.
     */
    private int id_estado;
    /**
     * Primitive here, unlike the Integer id_infochacra of IdHabilitacion, so an unset id is sent
     * as 0; it is the second argument after op.
     */
    private int id_infochacra;
    private String id_proveedor;
    /**
     * Sent right after id_dirproveedor and before id_campana.
     */
    private String id_rrecorredor;
    /**
     * Primitive, so 0 until set; it is the third argument.
     */
    private int id_sucursal;
    private Integer id_tipocosecha;
    /**
     * Sent before id_tipocosecha, the reverse of the declaration order.
     */
    private Integer id_tipsiembra;
    private String id_usuario;
    /**
     * A String id, unlike the boxed Integer ids of zona, campana and the two types; sent after
     * id_tipocosecha.
     */
    private String id_variedad;
    /**
     * Boxed like id_campana and id_calificacion, so these can be sent as null.
     */
    private Integer id_zona;
    /**
     * Sent just before toneladas_xhectaria; no total tonnage is computed from the two here.
     */
    private BigDecimal num_hectarias;
    /**
     * Free text sent after edad_cultivo.
     */
    private String observaciones;
    /**
     * Save mode and the first argument: 1 new, 2 change, per LogInfochacra.Grabar.
     */
    private int op;
    /**
     * Primitive, so the save sends false when it was never set; read through
     * isSemilla_certificada.
     */
    private boolean semilla_certificada;
    private String tabla;
    /**
     * BigDecimal, so no rounding happens between the caller and the save call.
     */
    private BigDecimal toneladas_xhectaria;
    private String ubicacion;

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setEdad_cultivo(String edad_cultivo) {
        this.edad_cultivo = edad_cultivo;
    }

    public void setFecha_cosecha(String fecha_cosecha) {
        this.fecha_cosecha = fecha_cosecha;
    }

    public void setFecha_siembra(String fecha_siembra) {
        this.fecha_siembra = fecha_siembra;
    }

    public void setFecha_visita(String fecha_visita) {
        this.fecha_visita = fecha_visita;
    }

    public void setId_calificacion(Integer id_calificacion) {
        this.id_calificacion = id_calificacion;
    }

    public void setId_campana(Integer id_campana) {
        this.id_campana = id_campana;
    }

    public void setId_dirproveedor(Integer id_dirproveedor) {
        this.id_dirproveedor = id_dirproveedor;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_infochacra(int id_infochacra) {
        this.id_infochacra = id_infochacra;
    }

    public void setId_proveedor(String id_proveedor) {
        this.id_proveedor = id_proveedor;
    }

    public void setId_rrecorredor(String id_rrecorredor) {
        this.id_rrecorredor = id_rrecorredor;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tipocosecha(Integer id_tipocosecha) {
        this.id_tipocosecha = id_tipocosecha;
    }

    public void setId_tipsiembra(Integer id_tipsiembra) {
        this.id_tipsiembra = id_tipsiembra;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setId_variedad(String id_variedad) {
        this.id_variedad = id_variedad;
    }

    public void setId_zona(Integer id_zona) {
        this.id_zona = id_zona;
    }

    public void setNum_hectarias(BigDecimal num_hectarias) {
        this.num_hectarias = num_hectarias;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSemilla_certificada(boolean semilla_certificada) {
        this.semilla_certificada = semilla_certificada;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setToneladas_xhectaria(BigDecimal toneladas_xhectaria) {
        this.toneladas_xhectaria = toneladas_xhectaria;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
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
