/*
 * Holds one record's identifiers and text as a mutable bean, storing and returning each value
 * without checks. Unset Integer, Long and String fields read null, while iD_CUENTA and op read 0.
 */
package sysgrif.ident.mantenimiento;

public class IdCuentaBancaria {

    /**
     * The accessors are setID_CUENTA and getID_CUENTA. Under JavaBeans naming, a property whose
     * first two letters are capitals keeps its case, so bean tools report ID_CUENTA rather than
     * the field name iD_CUENTA. The same applies to nRO_CUENTA.
     */
    private int iD_CUENTA;
    private Integer id_banco;
    private String id_concepto;
    private Integer id_estado;
    private Integer id_moneda;
    /**
     * id_plancuenta is a Long and id_estado an Integer here. Both can be null and must be checked
     * before unboxing.
     */
    private Long id_plancuenta;
    private Integer id_sucursal;
    private Object id_usuario;
    /**
     * Stored as a String, so leading zeros or separators in the value are kept exactly as given.
     */
    private String nRO_CUENTA;
    private String observaciones;
    private int op;
    private String tabla;

    public void setID_CUENTA(int iD_CUENTA) {
        this.iD_CUENTA = iD_CUENTA;
    }

    public void setId_banco(Integer id_banco) {
        this.id_banco = id_banco;
    }

    public void setId_concepto(String id_concepto) {
        this.id_concepto = id_concepto;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_moneda(Integer id_moneda) {
        this.id_moneda = id_moneda;
    }

    public void setId_plancuenta(Long id_plancuenta) {
        this.id_plancuenta = id_plancuenta;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setNRO_CUENTA(String nRO_CUENTA) {
        this.nRO_CUENTA = nRO_CUENTA;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public int getID_CUENTA() {
        return iD_CUENTA;
    }

    public Integer getId_banco() {
        return id_banco;
    }

    public String getId_concepto() {
        return id_concepto;
    }

    public Integer getId_estado() {
        return id_estado;
    }

    public Integer getId_moneda() {
        return id_moneda;
    }

    public Long getId_plancuenta() {
        return id_plancuenta;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public String getNRO_CUENTA() {
        return nRO_CUENTA;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public int getOp() {
        return op;
    }

    public String getTabla() {
        return tabla;
    }
}
