package config.api.rest.domain;

public class Credential {

    private Object password;
    private Object userName;

    public void setPassword(Object p0) {
        this.password = p0;
    }

    public void setUserName(Object p0) {
        this.userName = p0;
    }

    public Object getPassword() {
        return password;
    }

    public Object getUserName() {
        return userName;
    }
}
