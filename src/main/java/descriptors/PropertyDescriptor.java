package descriptors;

/**
 * A declared property; null getter when it has none.
 */
public interface PropertyDescriptor extends DeclarationDescriptor {

    DeclarationDescriptor getGetter();
}
