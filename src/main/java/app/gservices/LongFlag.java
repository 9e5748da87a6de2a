/*
 * A single long-valued flag, read through get().
 */
package app.gservices;

public interface LongFlag {

    long get();
}
