/*
 * Builds lookup tables that turn WireFormat.FieldType and WireFormat.JavaType constants into small
 * case numbers, so a switch elsewhere can branch on them by array index. Each assignment sits in
 * its own try block: if a constant does not exist in the protobuf runtime, the NoSuchFieldError is
 * swallowed, only that slot stays 0 and the rest of the table still fills. Both arrays are filled
 * once, in the static initializer.
 */
package app.gservices;

public final class FieldTypeSwitchMaps {

    /**
     * Sized from values() so every FieldType ordinal has a slot.
     */
    public static final int[] FIELD_TYPE_SWITCH = new int[com.google.protobuf.WireFormat.FieldType.values().length];

    /**
     * Holds case numbers 1 to 9 in the order the assignments below are written; a slot left at 0
     * matches no case.
     */
    public static final int[] JAVA_TYPE_SWITCH;

    static {
        try {
            // Case numbers 1 through 18 follow the order of these statements, not the FieldType
            // ordinals: DOUBLE maps to 1 wherever its ordinal lies, ENUM to 18.
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[com.google.protobuf.WireFormat.FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Indexed by JavaType ordinal.
        JAVA_TYPE_SWITCH = new int[com.google.protobuf.WireFormat.JavaType.values().length];
        try {
            // The local only touches the constant, so a missing INT raises NoSuchFieldError before
            // the slot is written. The slot itself is the fixed index 0, not ordinal(). The same
            // pattern runs through STRING at slot 5, so slots 0 to 5 match INT, LONG, FLOAT,
            // DOUBLE, BOOLEAN and STRING only while those constants keep ordinals 0 to 5.
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.INT;
            JAVA_TYPE_SWITCH[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.LONG;
            JAVA_TYPE_SWITCH[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.FLOAT;
            JAVA_TYPE_SWITCH[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.DOUBLE;
            JAVA_TYPE_SWITCH[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.BOOLEAN;
            JAVA_TYPE_SWITCH[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            com.google.protobuf.WireFormat.JavaType javaType = com.google.protobuf.WireFormat.JavaType.STRING;
            JAVA_TYPE_SWITCH[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // From BYTE_STRING on, the slot comes from ordinal(), as in the FieldType table.
            JAVA_TYPE_SWITCH[com.google.protobuf.WireFormat.JavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.protobuf.WireFormat.JavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[com.google.protobuf.WireFormat.JavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
