package Security;

import database.DatabaseEntity;

import java.sql.ResultSet;

public class DataMenuManager {

    private DatabaseEntity db;

    public DataMenuManager() {
    }

    public DataMenuManager(DatabaseEntity db) {
        this.db = db;
    }

    public ResultSet GetMenuByRoles(Object p0, int p1) {
        return /*GEN*/ null;
    }
}
