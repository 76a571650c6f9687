package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdContacto {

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
    private String email;
    private String fecha_nac;
    private String id_contacto;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_estadocivil;
    private Integer id_sector;
    private Integer id_sucursal;
    private Integer id_tipvivienda;
    private int id_trato;
    private Object id_usuario;
    private BigDecimal ing_mensual;
    private BigDecimal ingmensual_conyugue;
    private String lugar;
    private String nomape_conyuge;
    private String nombres;
    private String ocupacion;
    private int op;
    private BigDecimal otros_ingresos;
    private BigDecimal otrosing_conyugue;
    private String razon_comercial;
    private String ref_direccion;
    private String rpc;
    private String rpm;
    private String telefono;
    private String telefono_conyuge;
    private String trabactual_conyuge;
    private String trabajo_actual;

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

    public void setEmail(String p0) {
        this.email = p0;
    }

    public void setFecha_nac(Object p0) {
        this.fecha_nac = (String) p0;
    }

    public void setFecha_nac(String p0) {
        this.fecha_nac = p0;
    }

    public void setId_contacto(String p0) {
        this.id_contacto = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_estadocivil(Integer p0) {
        this.id_estadocivil = p0;
    }

    public void setId_sector(Integer p0) {
        this.id_sector = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_tipvivienda(Integer p0) {
        this.id_tipvivienda = p0;
    }

    public void setId_trato(int p0) {
        this.id_trato = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setIng_mensual(BigDecimal p0) {
        this.ing_mensual = p0;
    }

    public void setIngmensual_conyugue(BigDecimal p0) {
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

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOtros_ingresos(BigDecimal p0) {
        this.otros_ingresos = p0;
    }

    public void setOtrosing_conyugue(BigDecimal p0) {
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

    public String getEmail() {
        return email;
    }

    public String getFecha_nac() {
        return fecha_nac;
    }

    public String getId_contacto() {
        return id_contacto;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_estadocivil() {
        return id_estadocivil;
    }

    public Integer getId_sector() {
        return id_sector;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Integer getId_tipvivienda() {
        return id_tipvivienda;
    }

    public int getId_trato() {
        return id_trato;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public BigDecimal getIng_mensual() {
        return ing_mensual;
    }

    public BigDecimal getIngmensual_conyugue() {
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

    public int getOp() {
        return op;
    }

    public BigDecimal getOtros_ingresos() {
        return otros_ingresos;
    }

    public BigDecimal getOtrosing_conyugue() {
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
}
