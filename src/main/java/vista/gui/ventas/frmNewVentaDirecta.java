package vista.gui.ventas;

/**
 * The direct sale at the point of sale goes by this name in the dialogs it opens (frmCalculararea,
 * frmNewIntemsRetasos write the measures and offcuts of its lines into frmNewVentaDirecta.ModelMedidas
 * and ModelRetazos): it is frmNewVentaDirectaRapida, whose static models these are.
 */
public class frmNewVentaDirecta extends frmNewVentaDirectaRapida {
}
