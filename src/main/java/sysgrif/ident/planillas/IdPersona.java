package sysgrif.ident.planillas;

public class IdPersona {
    private Object id_usuario;
    private boolean no_apto;
    private boolean confidencial;
    private boolean es_proveedor;
    private boolean es_cliente;
    private String observacion;
    private String email;
    private String celular;
    private String telefono;
    private String id_ubigeo;
    private String pnombres;
    private String ape_materno;
    private String ape_paterno;
    private String razon_comercial;
    private String nombres;
    private String documento;
    private String tipo_documento;

    private String codigo;
    private String condicion;
    private String direccion;
    private int idEstado;
    private String id_persona;
    private Integer id_sector;
    private long iddireccion;
    private int op;
    private String referencia;

    public String getCondicion() {
        return condicion;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setId_persona(String p0) {
        this.id_persona = p0;
    }

    public void setId_sector(Integer p0) {
        this.id_sector = p0;
    }

    public void setIddireccion(long p0) {
        this.iddireccion = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setReferencia(String p0) {
        this.referencia = p0;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String p0) {
        this.tipo_documento = p0;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String p0) {
        this.documento = p0;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String p0) {
        this.nombres = p0;
    }

    public String getRazon_comercial() {
        return razon_comercial;
    }

    public void setRazon_comercial(String p0) {
        this.razon_comercial = p0;
    }

    public String getApe_paterno() {
        return ape_paterno;
    }

    public void setApe_paterno(String p0) {
        this.ape_paterno = p0;
    }

    public String getApe_materno() {
        return ape_materno;
    }

    public void setApe_materno(String p0) {
        this.ape_materno = p0;
    }

    public String getPnombres() {
        return pnombres;
    }

    public void setPnombres(String p0) {
        this.pnombres = p0;
    }

    public String getId_ubigeo() {
        return id_ubigeo;
    }

    public void setId_ubigeo(String p0) {
        this.id_ubigeo = p0;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String p0) {
        this.telefono = p0;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String p0) {
        this.celular = p0;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String p0) {
        this.email = p0;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String p0) {
        this.observacion = p0;
    }

    public boolean isEs_cliente() {
        return es_cliente;
    }

    public void setEs_cliente(boolean p0) {
        this.es_cliente = p0;
    }

    public boolean isEs_proveedor() {
        return es_proveedor;
    }

    public void setEs_proveedor(boolean p0) {
        this.es_proveedor = p0;
    }

    public boolean isConfidencial() {
        return confidencial;
    }

    public void setConfidencial(boolean p0) {
        this.confidencial = p0;
    }

    public boolean isNo_apto() {
        return no_apto;
    }

    public void setNo_apto(boolean p0) {
        this.no_apto = p0;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDireccion() {
        return direccion;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public String getId_persona() {
        return id_persona;
    }

    public Integer getId_sector() {
        return id_sector;
    }

    public long getIddireccion() {
        return iddireccion;
    }

    public int getOp() {
        return op;
    }

    public String getReferencia() {
        return referencia;
    }
}
