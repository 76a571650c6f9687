/*
 * Holds one contact as a plain bean, a getter and a setter per field and no logic of its own.
 * LContacto fills one per row of v_contacto, setting each field from the column of the same name;
 * the String fields get the column value's toString, the Object fields the value as the database
 * driver returned it, and a column that is missing or null leaves the field null.
 */
package Ventas;

public class EContacto {

    /**
     * antiguedad is kept as text as it was read; no number or period format is enforced here.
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
     * Kept as text, with no check of its length or digits.
     */
    private String dni;
    private String dni_conyuge;
    /**
     * fec_nac holds the text form of whatever the column held, not a Date, so code that needs a
     * date must parse it.
     */
    private String fec_nac;
    /**
     * The id is text; compare two contacts' ids with equals, not ==.
     */
    private String id_contacto;
    /**
     * The id_ fields typed Object keep whatever type the driver returned, so comparing one with an
     * int needs a cast or a conversion first.
     */
    private Object id_estadocivil;
    private Object id_sector;
    private Object id_tipvivienda;
    /**
     * Unlike id_estadocivil, id_sector and id_tipvivienda, id_ubigeo is held as text.
     */
    private String id_ubigeo;
    /**
     * The income fields are Object, not a number type: they carry the driver's value, null when
     * the column is null, so arithmetic on them needs a conversion first.
     */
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
    /**
     * sector is the text read from the same row as id_sector.
     */
    private String sector;
    private String telefono;
    private String telefono_conyuge;
    private String trabactual_conyuge;
    private String trabajo_actual;
    /**
     * ubigeo is the text read from the same row as id_ubigeo.
     */
    private String ubigeo;

    /**
     * Getters return the stored value unchanged, null until the matching setter has run.
     */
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

    /**
     * Setters store the value as given, with no trimming or checks, and accept null.
     */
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

    public void setFec_nac(String fec_nac) {
        this.fec_nac = fec_nac;
    }

    public void setId_contacto(String id_contacto) {
        this.id_contacto = id_contacto;
    }

    /**
     * Accepts any object; nothing here checks that it has the type the column uses.
     */
    public void setId_estadocivil(Object id_estadocivil) {
        this.id_estadocivil = id_estadocivil;
    }

    public void setId_sector(Object id_sector) {
        this.id_sector = id_sector;
    }

    public void setId_tipvivienda(Object id_tipvivienda) {
        this.id_tipvivienda = id_tipvivienda;
    }

    public void setId_ubigeo(String id_ubigeo) {
        this.id_ubigeo = id_ubigeo;
    }

    public void setIng_mensual(Object ing_mensual) {
        this.ing_mensual = ing_mensual;
    }

    public void setIngmensual_conyugue(Object ingmensual_conyugue) {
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

    public void setOtros_ingresos(Object otros_ingresos) {
        this.otros_ingresos = otros_ingresos;
    }

    public void setOtrosing_conyugue(Object otrosing_conyugue) {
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

    public void setSector(String sector) {
        this.sector = sector;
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

    public void setUbigeo(String ubigeo) {
        this.ubigeo = ubigeo;
    }
}
