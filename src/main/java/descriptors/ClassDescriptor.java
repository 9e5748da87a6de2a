package descriptors;

import java.util.List;

/**
 * A declared class with its own type parameters, in declaration order.
 */
public interface ClassDescriptor extends DeclarationDescriptor {

    List<TypeParameterDescriptor> getDeclaredTypeParameters();
}
