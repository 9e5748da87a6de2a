// Stand-in for Glide's ModelLoaderFactory: builds a loader, given the registry of the other loaders.
package app.net.uri;

public interface ModelLoaderFactory<M, D> {
    ModelLoader<M, D> build(MultiModelFactory multiFactory);
}
