/*
 * An id and value pair with both parts typed Object, so each keeps whatever type the caller sets,
 * null included.
 */
package config.api.rest.domain;

public class AdditionalProperty {

    private Object id;
    private Object valor;

    public void setId(Object id) {
        this.id = id;
    }

    public void setValor(Object valor) {
        this.valor = valor;
    }

    public Object getId() {
        return id;
    }

    public Object getValor() {
        return valor;
    }
}
