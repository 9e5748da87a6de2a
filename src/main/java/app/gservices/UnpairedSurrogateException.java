/*
 * Reports a lone surrogate char with a message such as "Unpaired surrogate at index 3 of 10".
 */
package app.gservices;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    
    public UnpairedSurrogateException(int index, int length) {
        super(new StringBuilder(54).append("Unpaired surrogate at index ").append(index).append(" of ").append(length).toString());
    }
}
