/*
 * Stores the cuenta_Debe and cuenta_haber text, the two account ids, formula, impuesto, ndebe,
 * nhaber and the auxiliary, voucher and state ids through plain getters and setters that convert
 * nothing.
 */
package Contabilidad;

/** A line of an accounting interface, with its operation's auxiliary and voucher. */
public class EInterfaces__Contables {

    private String cuenta_Debe;
    private String cuenta_haber;
    /**
     * formula, impuesto, nhaber and both account ids are Object, so any type fits and readers must
     * cast them. ndebe is a String while nhaber is an Object, so code that reads both cannot treat
     * them the same way.
     */
    private Object formula;
    /**
     * id_auxillar, id_comprobante and id_estado are ints and read 0 until set, so a stored 0
     * cannot be told apart from an unset value.
     */
    private int id_auxillar;
    private int id_comprobante;
    private Object id_cuenta_debe;
    private Object id_cuentahaber;
    private int id_estado;
    private Object impuesto;
    private String ndebe;
    private Object nhaber;

    public String getCuenta_Debe() {
        return cuenta_Debe;
    }

    public void setCuenta_Debe(String cuenta_Debe) {
        this.cuenta_Debe = cuenta_Debe;
    }

    public String getCuenta_haber() {
        return cuenta_haber;
    }

    public void setCuenta_haber(String cuenta_haber) {
        this.cuenta_haber = cuenta_haber;
    }

    public Object getFormula() {
        return formula;
    }

    public void setFormula(Object formula) {
        this.formula = formula;
    }

    public int getId_auxillar() {
        return id_auxillar;
    }

    public void setId_auxillar(int id_auxillar) {
        this.id_auxillar = id_auxillar;
    }

    public int getId_comprobante() {
        return id_comprobante;
    }

    public void setId_comprobante(int id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public Object getId_cuenta_debe() {
        return id_cuenta_debe;
    }

    public void setId_cuenta_debe(Object id_cuenta_debe) {
        this.id_cuenta_debe = id_cuenta_debe;
    }

    public Object getId_cuentahaber() {
        return id_cuentahaber;
    }

    public void setId_cuentahaber(Object id_cuentahaber) {
        this.id_cuentahaber = id_cuentahaber;
    }

    public int getId_estado() {
        return id_estado;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public Object getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(Object impuesto) {
        this.impuesto = impuesto;
    }

    public String getNdebe() {
        return ndebe;
    }

    public void setNdebe(String ndebe) {
        this.ndebe = ndebe;
    }

    public Object getNhaber() {
        return nhaber;
    }

    public void setNhaber(Object nhaber) {
        this.nhaber = nhaber;
    }
}
