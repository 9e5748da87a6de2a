package typesystem;

import descriptors.DeclarationDescriptor;

/**
 * The constructor of a type; null declaration when the type has none.
 */
public interface TypeConstructor {

    DeclarationDescriptor getDeclarationDescriptor();
}
