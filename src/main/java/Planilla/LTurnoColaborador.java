package Planilla;

import Persona.ETurnoColaborador;
import TableModel.ListTableModel;
import database.DatabaseEntity;
import java.util.List;

public class LTurnoColaborador {

    public static ListTableModel LColaborador(String p0, DatabaseEntity p1) {
        return /*GEN*/ null;
    }

    public static List<ETurnoColaborador> List() {
        return /*GEN*/ null;
    }
}
