// Stand-in for protobuf-lite's ProtobufList as FloatArrayList implements it: a copy of the list
// with room for the given number of elements.
package app.gservices;

public interface ArrayListCopy {
    ArrayListCopy createWithCapacity(int capacity);
}
