/*
 * Declares two separate string checks, accepts and rejects, each answered by implementers.
 */
package app.view.input;

public interface TextValidator {

    boolean accepts(String text);

    boolean rejects(String text);
}
