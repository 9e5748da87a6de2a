// Stand-in for protobuf-lite's MapEntryLite.Metadata as shaded in the measurement SDK: the key
// and value types and defaults of a map field.
package app.proto;

public class MapMetadata<K, V> {
    public final K defaultKey;
    public final V defaultValue;

    public MapMetadata(K defaultKey, V defaultValue) {
        this.defaultKey = defaultKey;
        this.defaultValue = defaultValue;
    }
}
