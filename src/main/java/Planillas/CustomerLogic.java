package Planillas;

import database.DatabaseEntity;

import java.util.List;
import java.util.Map;
import sysgrif.ident.planillas.IdPersona;

public class CustomerLogic {

    private DatabaseEntity db;

    public CustomerLogic() {
    }

    public CustomerLogic(DatabaseEntity db) {
        this.db = db;
    }

    public List<Map<String,Object>> addressCustomers(IdPersona p0) {
        return /*GEN*/ null;
    }

    public List<Map<String,Object>> listCustomers(IdPersona p0) {
        return /*GEN*/ null;
    }
}
