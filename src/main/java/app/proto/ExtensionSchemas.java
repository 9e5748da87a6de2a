package app.proto;

import com.google.android.gms.internal.clearcut.h_2;
import com.google.android.gms.internal.clearcut.i_2;

public final class ExtensionSchemas {

    public static final h_2<?> liteSchema = new i_2();
    public static final h_2<?> fullSchema = loadExtensionSchema();

    // the full schema is only present when the full runtime is on the classpath
    private static h_2<?> loadExtensionSchema() {
        try {
            Class<?> clazz =
                    Class.forName("com.google.protobuf.ExtensionSchemaFull");
            return (h_2<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any reflective failure leaves fullSchema null.
            return null;
        }
    }

}
