// Stand-in for protobuf-lite's AbstractProtobufList under the name FloatArrayList extends (see
// MutableListBase), with the copy-with-capacity of its ProtobufList interface.
package app.gservices;

public abstract class AbstractArrayList extends MutableListBase implements ArrayListCopy {
}
