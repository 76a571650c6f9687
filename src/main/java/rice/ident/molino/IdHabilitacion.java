/*
 * Mutable carrier of one financing record: LogHabilitacion.Grabar reads twenty of its fields as
 * positional arguments for fn_grabar_habilitacion, and LogHabilitacion.v_habilitacion reads only
 * condicion. Every setter just stores its argument, so no value is checked or derived from
 * another.
 */
package rice.ident.molino;

import java.math.BigDecimal;

public class IdHabilitacion {

    private String accion;
    /**
     * Appended verbatim after the view name by v_habilitacion, so it must hold the whole filter
     * text, for example a where clause; a null value becomes the word null in the query.
     */
    private String condicion;
    /**
     * Date kept as a String and passed through unchanged; no parsing happens here.
     */
    private String fec_habilitacion;
    private String glosa;
    /**
     * Boxed like the other Integer ids, so it may be sent as null; the int fields id_estado,
     * id_sucursal and op read 0 until set.
     */
    private Integer id_comprobante;
    private String id_concepto;
    private Integer id_dirproveedor;
    /**
     * Primitive, sent after id_tranzaccion as the next-to-last argument, before id_usuario.
     */
    private int id_estado;
    /**
     * Sent as the second argument, right after op; null until set.
     */
    private Integer id_habilitacion;
    private String id_habilitador;
    private Integer id_infochacra;
    private String id_proveedor;
    /**
     * Sent right after id_infochacra in the save call.
     */
    private Integer id_sucrusalinfo;
    private int id_sucursal;
    /**
     * A String like id_usuario, sent right after glosa.
     */
    private String id_tranzaccion;
    private String id_usuario;
    /**
     * The three amounts nro_hs, imp_xhs and imp_habilitacion are sent in that order; none is
     * computed from the others here, so the caller must keep them consistent.
     */
    private BigDecimal imp_habilitacion;
    private BigDecimal imp_xhs;
    private BigDecimal nro_hs;
    private String numero;
    /**
     * Save mode and the first argument of the save call: 1 new, 2 change, per
     * LogHabilitacion.Grabar.
     */
    private int op;
    private String serie;
    private String tabla;

    /**
     * The only getter that v_habilitacion calls.
     */
    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setFec_habilitacion(String fec_habilitacion) {
        this.fec_habilitacion = fec_habilitacion;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_concepto(String id_concepto) {
        this.id_concepto = id_concepto;
    }

    public void setId_dirproveedor(Integer id_dirproveedor) {
        this.id_dirproveedor = id_dirproveedor;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    /**
     * Takes Integer, so null can be stored to leave the id unset.
     */
    public void setId_habilitacion(Integer id_habilitacion) {
        this.id_habilitacion = id_habilitacion;
    }

    public void setId_habilitador(String id_habilitador) {
        this.id_habilitador = id_habilitador;
    }

    public void setId_infochacra(Integer id_infochacra) {
        this.id_infochacra = id_infochacra;
    }

    public void setId_proveedor(String id_proveedor) {
        this.id_proveedor = id_proveedor;
    }

    public void setId_sucrusalinfo(Integer id_sucrusalinfo) {
        this.id_sucrusalinfo = id_sucrusalinfo;
    }

    public void setId_sucursal(int id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tranzaccion(String id_tranzaccion) {
        this.id_tranzaccion = id_tranzaccion;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImp_habilitacion(BigDecimal imp_habilitacion) {
        this.imp_habilitacion = imp_habilitacion;
    }

    public void setImp_xhs(BigDecimal imp_xhs) {
        this.imp_xhs = imp_xhs;
    }

    public void setNro_hs(BigDecimal nro_hs) {
        this.nro_hs = nro_hs;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getAccion() {
        return accion;
    }

    public String getFec_habilitacion() {
        return fec_habilitacion;
    }

    public String getGlosa() {
        return glosa;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public String getId_concepto() {
        return id_concepto;
    }

    public Integer getId_dirproveedor() {
        return id_dirproveedor;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_habilitacion() {
        return id_habilitacion;
    }

    public String getId_habilitador() {
        return id_habilitador;
    }

    public Integer getId_infochacra() {
        return id_infochacra;
    }

    public String getId_proveedor() {
        return id_proveedor;
    }

    public Integer getId_sucrusalinfo() {
        return id_sucrusalinfo;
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

    public BigDecimal getImp_habilitacion() {
        return imp_habilitacion;
    }

    public BigDecimal getImp_xhs() {
        return imp_xhs;
    }

    public BigDecimal getNro_hs() {
        return nro_hs;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public String getSerie() {
        return serie;
    }

    public String getTabla() {
        return tabla;
    }
}
