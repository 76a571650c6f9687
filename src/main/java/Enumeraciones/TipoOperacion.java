package Enumeraciones;

public class TipoOperacion {

    public static TipoOperacion Cotizacion;
    public static Object Preventa;
}
