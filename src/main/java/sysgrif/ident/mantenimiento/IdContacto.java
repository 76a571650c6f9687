/*
 * Holds many text, BigDecimal and identifier fields as a mutable bean. Each setter stores its
 * argument and each getter returns it, with no validation, trimming or formatting. The only logic
 * is in the Object overload of setFecha_nac, which casts to String before storing. Fields are
 * independent, so calls may come in any order; unset String, BigDecimal and Integer fields read
 * null, while id_estado, id_trato and op read 0.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdContacto {

    /**
     * antiguedad and antiguedad_conyuge are free Strings, so nothing here checks their content or
     * format.
     */
    private String antiguedad;
    private String antiguedad_conyuge;
    private String apellidos;
    private String cargo;
    private String cargo_conyuge;
    private String celular;
    private String direcc_trabajo;
    private String direccion;
    /**
     * dni and dni_conyuge are stored exactly as given, with no length, digit or uniqueness check.
     * An empty string stays empty rather than becoming null.
     */
    private String dni;
    private String dni_conyuge;
    /**
     * Stored without any format check.
     */
    private String email;
    /**
     * fecha_nac is a String even though one setter accepts Object. The getter returns the String
     * type, so callers never need a cast.
     */
    private String fecha_nac;
    private String id_contacto;
    /**
     * id_empresa, id_estadocivil, id_sector, id_sucursal and id_tipvivienda are boxed and default
     * to null, while id_estado and id_trato are ints defaulting to 0. Callers that unbox the
     * Integer getters must guard against null.
     */
    private Integer id_empresa;
    private int id_estado;
    private Integer id_estadocivil;
    private Integer id_sector;
    private Integer id_sucursal;
    private Integer id_tipvivienda;
    private int id_trato;
    /**
     * Typed Object, so readers of getId_usuario must cast.
     */
    private Object id_usuario;
    /**
     * The four BigDecimal fields are stored by reference. BigDecimal is immutable, so outside code
     * cannot change a stored amount, and none of these amounts are summed or compared here.
     */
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
    /**
     * rpc and rpm are Strings held with no format check, like telefono and celular.
     */
    private String rpc;
    private String rpm;
    private String telefono;
    private String telefono_conyuge;
    private String trabactual_conyuge;
    private String trabajo_actual;

    public void setAntiguedad(String antiguedad) {
        this.antiguedad = antiguedad;
    }

    public void setAntiguedad_conyuge(String antiguedad_conyuge) {
        this.antiguedad_conyuge = antiguedad_conyuge;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public void setCargo_conyuge(String cargo_conyuge) {
        this.cargo_conyuge = cargo_conyuge;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setDirecc_trabajo(String direcc_trabajo) {
        this.direcc_trabajo = direcc_trabajo;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setDni_conyuge(String dni_conyuge) {
        this.dni_conyuge = dni_conyuge;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Casts the argument to String. A String or null is stored, while any other type throws
     * ClassCastException before the assignment, leaving the previous fecha_nac in place. Overload
     * resolution picks this version only when the argument's static type is not String, such as an
     * Object variable. A String-typed argument or a bare null literal goes to
     * setFecha_nac(String), the more specific overload.
     */
    public void setFecha_nac(Object fecha_nac) {
        this.fecha_nac = (String) fecha_nac;
    }

    /**
     * Stores the String as is, including null.
     */
    public void setFecha_nac(String fecha_nac) {
        this.fecha_nac = fecha_nac;
    }

    public void setId_contacto(String id_contacto) {
        this.id_contacto = id_contacto;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_estadocivil(Integer id_estadocivil) {
        this.id_estadocivil = id_estadocivil;
    }

    public void setId_sector(Integer id_sector) {
        this.id_sector = id_sector;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_tipvivienda(Integer id_tipvivienda) {
        this.id_tipvivienda = id_tipvivienda;
    }

    public void setId_trato(int id_trato) {
        this.id_trato = id_trato;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIng_mensual(BigDecimal ing_mensual) {
        this.ing_mensual = ing_mensual;
    }

    public void setIngmensual_conyugue(BigDecimal ingmensual_conyugue) {
        this.ingmensual_conyugue = ingmensual_conyugue;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public void setNomape_conyuge(String nomape_conyuge) {
        this.nomape_conyuge = nomape_conyuge;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setOcupacion(String ocupacion) {
        this.ocupacion = ocupacion;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOtros_ingresos(BigDecimal otros_ingresos) {
        this.otros_ingresos = otros_ingresos;
    }

    public void setOtrosing_conyugue(BigDecimal otrosing_conyugue) {
        this.otrosing_conyugue = otrosing_conyugue;
    }

    public void setRazon_comercial(String razon_comercial) {
        this.razon_comercial = razon_comercial;
    }

    public void setRef_direccion(String ref_direccion) {
        this.ref_direccion = ref_direccion;
    }

    public void setRpc(String rpc) {
        this.rpc = rpc;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTelefono_conyuge(String telefono_conyuge) {
        this.telefono_conyuge = telefono_conyuge;
    }

    public void setTrabactual_conyuge(String trabactual_conyuge) {
        this.trabactual_conyuge = trabactual_conyuge;
    }

    public void setTrabajo_actual(String trabajo_actual) {
        this.trabajo_actual = trabajo_actual;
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

    /**
     * Returns the String stored by either setFecha_nac overload, or null if neither ran or null
     * was passed.
     */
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
