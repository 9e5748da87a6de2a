/*
 * Identifier type that adds nothing to AbstractIdentifier except being Serializable.
 */
package com.rentetor.rentetor.model;

import java.io.Serializable;

public class Estado extends AbstractIdentifier implements Serializable {
}
