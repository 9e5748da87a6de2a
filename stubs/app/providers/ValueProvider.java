// Stand-in for Play Core's internal provider interface as codec/ChunkCodec names it: supplies the
// asset-pack background executor.
package app.providers;

public interface ValueProvider {
    Object createExecutor();
}
