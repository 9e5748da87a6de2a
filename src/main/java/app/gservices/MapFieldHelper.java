/*
 * Map-field operations over ProtoLinkedMap, which carries a mutable flag. toImmutable freezes a
 * map by flipping that flag in place. In mergeFrom, a frozen target is first copied into a new map
 * before the other map's entries are put in.
 */
package app.gservices;

import app.proto.MapMetadata;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFieldHelper implements MapFieldSchema {
    public MapFieldHelper() {
    }

    @Override 
    public final boolean isSupported(Object obj) {
        // Reports true only for maps that are already frozen.
        return !((ProtoLinkedMap) obj).mutable;
    }

    @Override 
    public final Map<?, ?> forMapData(Object obj) {
        return (ProtoLinkedMap) obj;
    }

    @Override 
    public final Object toImmutable(Object obj) {
        ((ProtoLinkedMap) obj).mutable = false;
        return obj;
    }

    @Override 
    public final Map<?, ?> forMutableMapData(Object obj) {
        return (ProtoLinkedMap) obj;
    }

    @Override 
    public final Object mergeFrom(Object obj, Object other) {
        ProtoLinkedMap protoLinkedMap = (ProtoLinkedMap) obj;
        LinkedHashMap otherMap = (ProtoLinkedMap) other;
        // An empty source leaves the target unchanged and returns it as is.
        if (!otherMap.isEmpty()) {
            if (!protoLinkedMap.mutable) {
                // A frozen target is replaced by a new map, empty or a copy, so its entries are
                // not modified; the caller must keep the returned map.
                if (protoLinkedMap.isEmpty()) {
                    protoLinkedMap = new ProtoLinkedMap<>();
                } else {
                    protoLinkedMap = new ProtoLinkedMap<>(protoLinkedMap);
                }
            }
            protoLinkedMap.checkMutable();
            if (!otherMap.isEmpty()) {
                // Entries from other overwrite existing ones with the same key, while keys already
                // in the target keep their original position.
                protoLinkedMap.putAll(otherMap);
            }
        }
        return protoLinkedMap;
    }

    @Override 
    public final MapMetadata forMapMetadata(Object obj) {
        MapEntryInfo entryInfo = (MapEntryInfo) obj;
        throw new NoSuchMethodError();
    }

    @Override 
    public final Object toImmutableMap(Object obj) {
        ProtoLinkedMap protoLinkedMap = ProtoLinkedMap.EMPTY_IMMUTABLE;
        return protoLinkedMap.isEmpty() ? new ProtoLinkedMap() : new ProtoLinkedMap(protoLinkedMap);
    }

    @Override 
    public final int getSerializedSize(int i, Object obj, Object other) {
        ProtoLinkedMap protoLinkedMap = (ProtoLinkedMap) obj;
        MapEntryInfo entryInfo = (MapEntryInfo) other;
        // An empty map contributes 0 bytes.
        if (protoLinkedMap.isEmpty()) {
            return 0;
        }
        Iterator it = protoLinkedMap.entrySet().iterator();
        if (!it.hasNext()) {
            return 0;
        }
        Map.Entry entry = (Map.Entry) it.next();
        entry.getKey();
        entry.getValue();
        throw new NoSuchMethodError();
    }
}
