package rice.ident.molino;

import java.math.BigDecimal;

public class IdHabilitacion {

    private String accion;
    private String condicion;
    private String fec_habilitacion;
    private String glosa;
    private Integer id_comprobante;
    private String id_concepto;
    private Integer id_dirproveedor;
    private int id_estado;
    private Integer id_habilitacion;
    private String id_habilitador;
    private Integer id_infochacra;
    private String id_proveedor;
    private Integer id_sucrusalinfo;
    private int id_sucursal;
    private String id_tranzaccion;
    private String id_usuario;
    private BigDecimal imp_habilitacion;
    private BigDecimal imp_xhs;
    private BigDecimal nro_hs;
    private String numero;
    private int op;
    private String serie;
    private String tabla;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setFec_habilitacion(String p0) {
        this.fec_habilitacion = p0;
    }

    public void setGlosa(String p0) {
        this.glosa = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_concepto(String p0) {
        this.id_concepto = p0;
    }

    public void setId_dirproveedor(Integer p0) {
        this.id_dirproveedor = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_habilitacion(Integer p0) {
        this.id_habilitacion = p0;
    }

    public void setId_habilitador(String p0) {
        this.id_habilitador = p0;
    }

    public void setId_infochacra(Integer p0) {
        this.id_infochacra = p0;
    }

    public void setId_proveedor(String p0) {
        this.id_proveedor = p0;
    }

    public void setId_sucrusalinfo(Integer p0) {
        this.id_sucrusalinfo = p0;
    }

    public void setId_sucursal(int p0) {
        this.id_sucursal = p0;
    }

    public void setId_tranzaccion(String p0) {
        this.id_tranzaccion = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setImp_habilitacion(BigDecimal p0) {
        this.imp_habilitacion = p0;
    }

    public void setImp_xhs(BigDecimal p0) {
        this.imp_xhs = p0;
    }

    public void setNro_hs(BigDecimal p0) {
        this.nro_hs = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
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
