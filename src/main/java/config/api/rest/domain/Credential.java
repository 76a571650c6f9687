/*
 * A user name and password pair, both typed Object and stored as given; the getters return them
 * unchanged.
 */
package config.api.rest.domain;

public class Credential {

    private Object password;
    private Object userName;

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getPassword() {
        return password;
    }

    public Object getUserName() {
        return userName;
    }
}
