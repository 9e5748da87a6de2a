package structure;

/**
 * A type as written in Java source.
 */
public interface TypeElement {
}
