package app.gservices;

/**
 * Maps enum ordinals to small case numbers for switch statements. A slot left at 0 means that
 * constant has no case.
 */
public final class FieldTypeSwitchMaps {

    /**
     * Sized from values() so every z2_2 ordinal has a slot.
     */
    public static final int[] FIELD_TYPE_SWITCH = new int[com.google.android.gms.internal.measurement.z2_2.values().length];

    public static final int[] JAVA_TYPE_SWITCH;

    static {
        // Each assignment has its own try. A constant missing at run time then leaves only its
        // slot at 0 and does not stop class initialisation.
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.android.gms.internal.measurement.z2_2.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Indexed by a3_2 ordinal.
        JAVA_TYPE_SWITCH = new int[com.google.android.gms.internal.measurement.a3_2.values().length];
        try {
            // The constant is read only so a missing one raises NoSuchFieldError. The slot indexes
            // are fixed, so these six lines hold only while INT to STRING keep ordinals 0 to 5.
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.INT;
            JAVA_TYPE_SWITCH[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.LONG;
            JAVA_TYPE_SWITCH[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.FLOAT;
            JAVA_TYPE_SWITCH[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.DOUBLE;
            JAVA_TYPE_SWITCH[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.BOOLEAN;
            JAVA_TYPE_SWITCH[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.android.gms.internal.measurement.a3_2 javaType = com.google.android.gms.internal.measurement.a3_2.STRING;
            JAVA_TYPE_SWITCH[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // From here on, the slot comes from the ordinal read at run time.
            JAVA_TYPE_SWITCH[com.google.android.gms.internal.measurement.a3_2.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.android.gms.internal.measurement.a3_2.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.android.gms.internal.measurement.a3_2.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
