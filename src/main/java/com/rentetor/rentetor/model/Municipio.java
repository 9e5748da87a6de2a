/*
 * Identifier type that declares no members beyond those of AbstractIdentifier.
 */
package com.rentetor.rentetor.model;

public class Municipio extends AbstractIdentifier {

}
