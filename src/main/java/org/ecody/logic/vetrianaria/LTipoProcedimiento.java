/*
 * Declares a class with no members besides the implicit default constructor.
 */
package org.ecody.logic.vetrianaria;

public class LTipoProcedimiento {

}
