/*
 * Contract with a validity check and a factory for a new h2_2 message.
 */
package app.gservices;

public interface ValueHolder {
    boolean isValid();

    com.google.android.gms.internal.measurement.h2_2 newMessage();
}
