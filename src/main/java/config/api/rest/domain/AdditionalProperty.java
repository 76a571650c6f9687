package config.api.rest.domain;

public class AdditionalProperty {

    private Object id;
    private Object valor;

    public void setId(Object p0) {
        this.id = p0;
    }

    public void setValor(Object p0) {
        this.valor = p0;
    }

    public Object getId() {
        return id;
    }

    public Object getValor() {
        return valor;
    }
}
