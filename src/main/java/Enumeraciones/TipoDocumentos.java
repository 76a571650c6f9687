package Enumeraciones;

public class TipoDocumentos {

    public static TipoDocumentos Ventas;
}
