package Ventas;

public class EContacto {

    private String antiguedad;
    private String antiguedad_conyuge;
    private String apellidos;
    private String cargo;
    private String cargo_conyuge;
    private String celular;
    private String direcc_trabajo;
    private String direccion;
    private String dni;
    private String dni_conyuge;
    private String fec_nac;
    private String id_contacto;
    private Object id_estadocivil;
    private Object id_sector;
    private Object id_tipvivienda;
    private String id_ubigeo;
    private Object ing_mensual;
    private Object ingmensual_conyugue;
    private String lugar;
    private String nomape_conyuge;
    private String nombres;
    private String ocupacion;
    private Object otros_ingresos;
    private Object otrosing_conyugue;
    private String razon_comercial;
    private String ref_direccion;
    private String rpc;
    private String rpm;
    private String sector;
    private String telefono;
    private String telefono_conyuge;
    private String trabactual_conyuge;
    private String trabajo_actual;
    private String ubigeo;

    public String getAntiguedad() {
        return antiguedad;
    }

    public String getAntiguedad_conyuge() {
        return antiguedad_conyuge;
    }

    public String getApellidos() {
        return apellidos;
    }

    public String getCargo() {
        return cargo;
    }

    public String getCargo_conyuge() {
        return cargo_conyuge;
    }

    public String getCelular() {
        return celular;
    }

    public String getDirecc_trabajo() {
        return direcc_trabajo;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDni() {
        return dni;
    }

    public String getDni_conyuge() {
        return dni_conyuge;
    }

    public String getFec_nac() {
        return fec_nac;
    }

    public String getId_contacto() {
        return id_contacto;
    }

    public Object getId_estadocivil() {
        return id_estadocivil;
    }

    public Object getId_sector() {
        return id_sector;
    }

    public Object getId_tipvivienda() {
        return id_tipvivienda;
    }

    public String getId_ubigeo() {
        return id_ubigeo;
    }

    public Object getIng_mensual() {
        return ing_mensual;
    }

    public Object getIngmensual_conyugue() {
        return ingmensual_conyugue;
    }

    public String getLugar() {
        return lugar;
    }

    public String getNomape_conyuge() {
        return nomape_conyuge;
    }

    public String getNombres() {
        return nombres;
    }

    public String getOcupacion() {
        return ocupacion;
    }

    public Object getOtros_ingresos() {
        return otros_ingresos;
    }

    public Object getOtrosing_conyugue() {
        return otrosing_conyugue;
    }

    public String getRazon_comercial() {
        return razon_comercial;
    }

    public String getRef_direccion() {
        return ref_direccion;
    }

    public String getRpc() {
        return rpc;
    }

    public String getRpm() {
        return rpm;
    }

    public String getSector() {
        return sector;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTelefono_conyuge() {
        return telefono_conyuge;
    }

    public String getTrabactual_conyuge() {
        return trabactual_conyuge;
    }

    public String getTrabajo_actual() {
        return trabajo_actual;
    }

    public String getUbigeo() {
        return ubigeo;
    }

    public void setAntiguedad(String p0) {
        this.antiguedad = p0;
    }

    public void setAntiguedad_conyuge(String p0) {
        this.antiguedad_conyuge = p0;
    }

    public void setApellidos(String p0) {
        this.apellidos = p0;
    }

    public void setCargo(String p0) {
        this.cargo = p0;
    }

    public void setCargo_conyuge(String p0) {
        this.cargo_conyuge = p0;
    }

    public void setCelular(String p0) {
        this.celular = p0;
    }

    public void setDirecc_trabajo(String p0) {
        this.direcc_trabajo = p0;
    }

    public void setDireccion(String p0) {
        this.direccion = p0;
    }

    public void setDni(String p0) {
        this.dni = p0;
    }

    public void setDni_conyuge(String p0) {
        this.dni_conyuge = p0;
    }

    public void setFec_nac(String p0) {
        this.fec_nac = p0;
    }

    public void setId_contacto(String p0) {
        this.id_contacto = p0;
    }

    public void setId_estadocivil(Object p0) {
        this.id_estadocivil = p0;
    }

    public void setId_sector(Object p0) {
        this.id_sector = p0;
    }

    public void setId_tipvivienda(Object p0) {
        this.id_tipvivienda = p0;
    }

    public void setId_ubigeo(String p0) {
        this.id_ubigeo = p0;
    }

    public void setIng_mensual(Object p0) {
        this.ing_mensual = p0;
    }

    public void setIngmensual_conyugue(Object p0) {
        this.ingmensual_conyugue = p0;
    }

    public void setLugar(String p0) {
        this.lugar = p0;
    }

    public void setNomape_conyuge(String p0) {
        this.nomape_conyuge = p0;
    }

    public void setNombres(String p0) {
        this.nombres = p0;
    }

    public void setOcupacion(String p0) {
        this.ocupacion = p0;
    }

    public void setOtros_ingresos(Object p0) {
        this.otros_ingresos = p0;
    }

    public void setOtrosing_conyugue(Object p0) {
        this.otrosing_conyugue = p0;
    }

    public void setRazon_comercial(String p0) {
        this.razon_comercial = p0;
    }

    public void setRef_direccion(String p0) {
        this.ref_direccion = p0;
    }

    public void setRpc(String p0) {
        this.rpc = p0;
    }

    public void setRpm(String p0) {
        this.rpm = p0;
    }

    public void setSector(String p0) {
        this.sector = p0;
    }

    public void setTelefono(String p0) {
        this.telefono = p0;
    }

    public void setTelefono_conyuge(String p0) {
        this.telefono_conyuge = p0;
    }

    public void setTrabactual_conyuge(String p0) {
        this.trabactual_conyuge = p0;
    }

    public void setTrabajo_actual(String p0) {
        this.trabajo_actual = p0;
    }

    public void setUbigeo(String p0) {
        this.ubigeo = p0;
    }
}
