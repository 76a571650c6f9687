package Utils;

/** Kept by the quotation screen beside Gdinero; it has no members of its own. */
public class UtilMoney {

}
