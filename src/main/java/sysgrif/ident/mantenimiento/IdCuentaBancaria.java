package sysgrif.ident.mantenimiento;

public class IdCuentaBancaria {

    private int iD_CUENTA;
    private Integer id_banco;
    private String id_concepto;
    private Integer id_estado;
    private Integer id_moneda;
    private Long id_plancuenta;
    private Integer id_sucursal;
    private Object id_usuario;
    private String nRO_CUENTA;
    private String observaciones;
    private int op;
    private String tabla;

    public void setID_CUENTA(int p0) {
        this.iD_CUENTA = p0;
    }

    public void setId_banco(Integer p0) {
        this.id_banco = p0;
    }

    public void setId_concepto(String p0) {
        this.id_concepto = p0;
    }

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }

    public void setId_moneda(Integer p0) {
        this.id_moneda = p0;
    }

    public void setId_plancuenta(Long p0) {
        this.id_plancuenta = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setNRO_CUENTA(String p0) {
        this.nRO_CUENTA = p0;
    }

    public void setObservaciones(String p0) {
        this.observaciones = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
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
