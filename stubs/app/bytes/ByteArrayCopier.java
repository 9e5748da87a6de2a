// Stand-in for the SDK-internal interface that codec/ChunkCodec implements: a copy of arraySize bytes
// from offset.
package app.bytes;

public interface ByteArrayCopier {
    byte[] copyBytes(byte[] bytes, int offset, int arraySize);
}
