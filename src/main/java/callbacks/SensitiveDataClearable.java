/*
 * Contract for objects that can wipe the sensitive data they hold.
 */
package callbacks;

public interface SensitiveDataClearable {
    void clearSensitiveData();
}
