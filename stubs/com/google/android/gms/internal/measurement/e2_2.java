// Stand-in for the measurement SDK's shaded protobuf GeneratedMessageLite: i(cls) is
// getDefaultInstance (the default instance a message class registers when it loads) and l is
// dynamicMethod (3 = build the message info); b_2 is its Builder: a is the message being built,
// c merges another message of the same type into it, h returns it (buildPartial).
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class e2_2 extends r1_2 {
    private static final Map<Class<?>, e2_2> defaultInstances = new ConcurrentHashMap<>();

    public static <T extends e2_2> void registerDefaultInstance(Class<T> cls, T instance) {
        defaultInstances.put(cls, instance);
    }

    public static <T extends e2_2> T i(Class<T> cls) {
        e2_2 instance = defaultInstances.get(cls);
        if (instance == null) {
            try {
                // Loading the class runs its static block, which registers the default instance.
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(cls);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance for " + cls.getName());
        }
        return cls.cast(instance);
    }

    public abstract Object l(int method, Object arg0, Object arg1);

    public abstract static class b_2 extends app.gservices.MessageBuilderBase {
        public e2_2 a;

        public abstract b_2 c(e2_2 other);

        public abstract e2_2 h();
    }
}
