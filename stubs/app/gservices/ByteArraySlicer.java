// Stand-in for the SDK-internal interface that codec/ChunkCodec implements: a copy of length bytes
// from offset (past the end padded with zeros).
package app.gservices;

public interface ByteArraySlicer {
    byte[] copyRange(byte[] bytes, int offset, int length);
}
