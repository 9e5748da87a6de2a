/*
 * Flag contract with two boolean queries: isEnabled and isLocal.
 */
package app.gservices;

public interface CachedFlag {
    boolean isEnabled();

    boolean isLocal();
}
