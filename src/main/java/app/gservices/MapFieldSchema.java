/*
 * Operations that protobuf map fields need on their backing data: mutable and read views,
 * metadata, serialized size, merging and freezing.
 */
package app.gservices;

import app.proto.MapMetadata;
import java.util.Map;

public interface MapFieldSchema {

    Map<?, ?> forMutableMapData(Object obj);

    Map<?, ?> forMapData(Object obj);

    MapMetadata forMapMetadata(Object obj);

    int getSerializedSize(int fieldNumber, Object mapDefaultEntry, Object mapField);

    Object mergeFrom(Object destmapData, Object srcmapData);

    Object toImmutableMap(Object obj);

    Object toImmutable(Object messageLiteMapData);

    boolean isSupported(Object obj);
}
