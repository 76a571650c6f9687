package Enumeraciones;

/** The family of documents a screen works on. */
public enum TipoDocumentos {
    /**
     * Ventas is the only value, so a switch on this type has a single case.
     */
    Ventas
}
