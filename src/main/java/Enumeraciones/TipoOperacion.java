package Enumeraciones;

/** What a sales document screen is working on. */
public enum TipoOperacion {
    /**
     * The order of the constants fixes ordinal(); keep it wherever ordinals are stored or
     * compared.
     */
    Cotizacion,
    Preventa
}
