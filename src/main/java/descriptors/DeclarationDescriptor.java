package descriptors;

import typesystem.SimpleType;

/**
 * A declared class or type parameter, with the type that names it unchanged.
 */
public interface DeclarationDescriptor {

    SimpleType getDefaultType();
}
