// Stand-in for the measurement SDK's shaded protobuf MessageLite.Builder, as FieldDescriptor's
// mergeFrom takes and returns it.
package app.gservices;

public interface MessageBuilder {
}
