/*
 * SchemaFactory for classes assignable to e2_2. It rejects other classes, and for accepted ones it
 * obtains the MessageInfo by calling i on the class and then l(3, null, null) on the result.
 */
package app.gservices;

public final class GeneratedMessageInfoFactory implements SchemaFactory {
    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    public GeneratedMessageInfoFactory() {
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        // Subclasses of e2_2 and e2_2 itself are accepted.
        return com.google.android.gms.internal.measurement.e2_2.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        if (!com.google.android.gms.internal.measurement.e2_2.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            // When the class name is empty, the message is only the prefix.
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            return (MessageInfo) com.google.android.gms.internal.measurement.e2_2.i(cls.asSubclass(com.google.android.gms.internal.measurement.e2_2.class))
                    .l(3, null, null);
        } catch (Exception e) {
            String name = cls.getName();
            throw new RuntimeException(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "), e);
        }
    }
}
