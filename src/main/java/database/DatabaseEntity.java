/*
 * Plain mutable holder of connection settings with no checks; the logic classes keep one instance
 * and pass it to a new DataSet on each call, so one instance may be shared by several of them.
 */
package database;

/** Connection data of the database, as Gutil.paramsDatabase() hands it to the logic classes. */
public class DatabaseEntity {

    private String url;
    private String user;
    private String password;
    private String driver;
    private String icon;
    /**
     * Primitive, so it reads false until setThemsDefault is called.
     */
    private boolean themsDefault;

    public DatabaseEntity() {
    }

    /**
     * Sets the four connection values only; icon stays null and themsDefault false until their
     * setters run.
     */
    public DatabaseEntity(String url, String user, String password, String driver) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getThemsDefault() {
        return themsDefault;
    }

    public void setThemsDefault(boolean themsDefault) {
        this.themsDefault = themsDefault;
    }
}
