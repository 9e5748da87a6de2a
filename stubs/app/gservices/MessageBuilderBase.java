// Stand-in for the measurement SDK's shaded protobuf AbstractMessageLite.Builder: the builder base
// that Bytes.mergeMessages casts a message's toBuilder() result to.
package app.gservices;

public abstract class MessageBuilderBase implements MutableMessage {
}
