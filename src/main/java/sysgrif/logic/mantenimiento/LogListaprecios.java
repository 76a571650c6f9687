package sysgrif.logic.mantenimiento;

public class LogListaprecios {

}
