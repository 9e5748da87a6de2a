// Stand-in for Glide's ModelCache: a size-bounded cache of models by (model, width, height), with
// pooled keys that callers release after a lookup.
package app.net.uri;

import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;
import java.util.Objects;

public class ModelCache<A, B> {
    public final LruCache<ModelKey<A>, B> cache;

    public ModelCache(long size) {
        this.cache = new LruCache<>(size);
    }

    public static final class ModelKey<A> {
        private static final ArrayDeque<ModelKey<?>> POOL = new ArrayDeque<>();

        private int height;
        private int width;
        private A model;

        @SuppressWarnings("unchecked")
        public static <A> ModelKey<A> get(A model, int width, int height) {
            ModelKey<A> key;
            synchronized (POOL) {
                key = (ModelKey<A>) POOL.poll();
            }
            if (key == null) {
                key = new ModelKey<>();
            }
            key.model = model;
            key.width = width;
            key.height = height;
            return key;
        }

        public void release() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ModelKey)) {
                return false;
            }
            ModelKey<?> other = (ModelKey<?>) o;
            return width == other.width && height == other.height && Objects.equals(model, other.model);
        }

        @Override
        public int hashCode() {
            return Objects.hash(model, width, height);
        }
    }
}
