/*
 * A mutable holder of twenty-six fields, each with one getter and one setter that store and return
 * the value unchanged. The boolean fields use is-prefixed getters, following the JavaBeans naming
 * rule. A default-constructed instance has the four flags false, idEstado, iddireccion and op at
 * 0, and every other field null. No method validates or links fields; for example, nombres is not
 * built from pnombres, ape_paterno and ape_materno, so a caller that needs them to agree must set
 * each one.
 */
package sysgrif.ident.planillas;

public class IdPersona {
    /**
     * Typed Object, so any value is accepted, and readers must cast the result of getId_usuario().
     */
    private Object id_usuario;
    /**
     * The four flags are independent primitives, and an unset flag reads false. Nothing here stops
     * es_cliente and es_proveedor from both being true, or ties confidencial and no_apto to any
     * other field.
     */
    private boolean no_apto;
    private boolean confidencial;
    private boolean es_proveedor;
    private boolean es_cliente;
    /**
     * The contact and document fields are free-form strings. email, telefono, celular and
     * documento get no format, length or emptiness check, so an empty string and null are both
     * stored as given and tipo_documento is never checked against documento.
     */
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
    /**
     * A primitive int, so an unset idEstado reads 0, the same as an explicitly stored 0.
     */
    private int idEstado;
    private String id_persona;
    /**
     * Boxed, so null can mark no value. Unboxing getId_sector() into an int while it is null
     * throws a NullPointerException.
     */
    private Integer id_sector;
    /**
     * A primitive long, so an unset value reads 0 and cannot be distinguished from a stored 0. It
     * also holds values beyond the int range, such as 3000000000.
     */
    private long iddireccion;
    private int op;
    private String referencia;

    public String getCondicion() {
        return condicion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_persona(String id_persona) {
        this.id_persona = id_persona;
    }

    public void setId_sector(Integer id_sector) {
        this.id_sector = id_sector;
    }

    public void setIddireccion(long iddireccion) {
        this.iddireccion = iddireccion;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getTipo_documento() {
        return tipo_documento;
    }

    public void setTipo_documento(String tipo_documento) {
        this.tipo_documento = tipo_documento;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getRazon_comercial() {
        return razon_comercial;
    }

    public void setRazon_comercial(String razon_comercial) {
        this.razon_comercial = razon_comercial;
    }

    public String getApe_paterno() {
        return ape_paterno;
    }

    public void setApe_paterno(String ape_paterno) {
        this.ape_paterno = ape_paterno;
    }

    public String getApe_materno() {
        return ape_materno;
    }

    public void setApe_materno(String ape_materno) {
        this.ape_materno = ape_materno;
    }

    public String getPnombres() {
        return pnombres;
    }

    public void setPnombres(String pnombres) {
        this.pnombres = pnombres;
    }

    public String getId_ubigeo() {
        return id_ubigeo;
    }

    public void setId_ubigeo(String id_ubigeo) {
        this.id_ubigeo = id_ubigeo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public boolean isEs_cliente() {
        return es_cliente;
    }

    public void setEs_cliente(boolean es_cliente) {
        this.es_cliente = es_cliente;
    }

    public boolean isEs_proveedor() {
        return es_proveedor;
    }

    public void setEs_proveedor(boolean es_proveedor) {
        this.es_proveedor = es_proveedor;
    }

    public boolean isConfidencial() {
        return confidencial;
    }

    public void setConfidencial(boolean confidencial) {
        this.confidencial = confidencial;
    }

    public boolean isNo_apto() {
        return no_apto;
    }

    public void setNo_apto(boolean no_apto) {
        this.no_apto = no_apto;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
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
