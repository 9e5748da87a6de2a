/*
 * Fills two case-number tables, for JavaType and FieldType, once at class load, guarding each
 * write so that a constant missing at runtime affects only its own slot.
 */
package app.gservices;

/**
 * Maps JavaType and FieldType ordinals to case numbers; slots never assigned stay 0.
 */
public final class WireFormatSwitchMaps {

    public static final int[] JAVA_TYPE_SWITCH = new int[com.google.protobuf.JavaType.values().length];

    public static final int[] TYPE_KIND_SWITCH;

    static {
        try {
            JAVA_TYPE_SWITCH[com.google.protobuf.JavaType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.protobuf.JavaType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading STRING first lets a missing constant stop the write to the fixed slot 6.
            com.google.protobuf.JavaType javaType = com.google.protobuf.JavaType.STRING;
            JAVA_TYPE_SWITCH[6] = 3;
        } catch (NoSuchFieldError e) {}
        TYPE_KIND_SWITCH = new int[com.google.protobuf.FieldType.values().length];
        try {
            // These are fixed indexes, not ordinal() lookups: slots 3, 1 and 0 get 1, 2 and 3.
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
