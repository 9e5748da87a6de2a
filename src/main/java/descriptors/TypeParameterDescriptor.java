package descriptors;

import java.util.List;

import typesystem.SimpleType;

/**
 * A type parameter with its declared upper bounds, in order.
 */
public interface TypeParameterDescriptor extends DeclarationDescriptor {

    List<SimpleType> getUpperBounds();

    typesystem.TypeConstructor getTypeConstructor();
}
