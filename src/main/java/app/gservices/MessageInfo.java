/*
 * Message metadata: default instance, syntax, and message-set wire format flag.
 */
package app.gservices;

import com.google.android.gms.internal.measurement.h2_2;

public interface MessageInfo {
    
    h2_2 getDefaultInstance();

    int getSyntax();

    boolean isMessageSetWireFormat();
}
