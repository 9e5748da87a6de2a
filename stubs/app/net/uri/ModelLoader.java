// Stand-in for Glide's ModelLoader as app/glide/loader's loaders implement it (with the app's own
// Options): says whether it handles a model and builds the load for it.
package app.net.uri;

import app.glide.option.Options;

public interface ModelLoader<M, D> {
    boolean handles(M model);

    LoadData<D> buildLoadData(M model, int width, int height, Options options);

    /** The cache key of one load and the fetcher that reads its data. */
    class LoadData<D> {
        public final Object sourceKey;
        public final Object fetcher;

        public LoadData(Object sourceKey, Object fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
