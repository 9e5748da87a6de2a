/*
 * Builds com.google.protobuf.MapFieldSchemaFull by reflection when it can be loaded; any exception
 * leaves FULL_SCHEMA null, so callers must check it. LITE_SCHEMA is always a MapFieldHelper.
 */
package app.gservices;

public final class MapFieldSchemas {

    public static final MapFieldSchema FULL_SCHEMA;
    
    public static final MapFieldSchema LITE_SCHEMA;

    static {
        MapFieldSchema schema = null;
        try {
            Class<?> cls = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            schema = (MapFieldSchema) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
        }

        FULL_SCHEMA = schema;
        LITE_SCHEMA = new MapFieldHelper();
    }
}
