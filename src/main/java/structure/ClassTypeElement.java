package structure;

/**
 * A type written as a class name; getDeclaration is null when the class is not found.
 */
public interface ClassTypeElement extends TypeElement {

    Object getDeclaration();

    boolean isMarkedNullable();
}
