package app.gservices;

/**
 * Maps f2_2 and d2_2 ordinals to case numbers; slots never assigned stay 0.
 */
public final class WireFormatSwitchMaps {

    public static final int[] JAVA_TYPE_SWITCH = new int[com.google.android.gms.internal.measurement.f2_2.values().length];

    public static final int[] TYPE_KIND_SWITCH;

    static {
        try {
            JAVA_TYPE_SWITCH[com.google.android.gms.internal.measurement.f2_2.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.android.gms.internal.measurement.f2_2.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // STRING is read only to raise NoSuchFieldError if it is missing. The fixed slot 6
            // assumes STRING has ordinal 6.
            com.google.android.gms.internal.measurement.f2_2 javaType = com.google.android.gms.internal.measurement.f2_2.STRING;
            JAVA_TYPE_SWITCH[6] = 3;
        } catch (NoSuchFieldError e) {}
        TYPE_KIND_SWITCH = new int[com.google.android.gms.internal.measurement.d2_2.values().length];
        // TYPE_KIND_SWITCH uses the fixed ordinals 3, 1 and 0.
        try {
            TYPE_KIND_SWITCH[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TYPE_KIND_SWITCH[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TYPE_KIND_SWITCH[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
