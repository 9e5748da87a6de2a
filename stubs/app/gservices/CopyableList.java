// Stand-in for protobuf-lite's ProtobufList as IntArrayList implements it: a mutable copy with
// room for the given number of elements.
package app.gservices;

public interface CopyableList {
    CopyableList mutableCopyWithCapacity(int capacity);
}
