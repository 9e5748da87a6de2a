/*
 * Declares operations on map field values passed as untyped Objects: viewing them as maps,
 * switching between mutable and immutable forms, merging, sizing serialized output and reading
 * metadata.
 */
package app.proto;

import java.util.Map;

public interface MapSchema {

    Map<?, ?> forMapData(Object mapField);

    Map<?, ?> forMutableMapData(Object mapField);

    MapMetadata<?, ?> forMapMetadata(Object mapDefaultEntry);

    Object toImmutable(Object mapField);

    Object toMutable(Object mapField);

    Object mergeFrom(Object destMapField, Object srcMapField);

    int getSerializedSize(int fieldNumber, Object mapField, Object mapDefaultEntry);

    boolean isImmutable(Object mapField);



}
