/*
 * Checks whether a class is supported and gives message metadata for it.
 */
package app.gservices;

public interface SchemaFactory {
    
    boolean isSupported(Class<?> cls);

    
    MessageInfo messageInfoFor(Class<?> cls);
}
