// Stand-in for Glide's MultiModelLoaderFactory: the registry of loader factories by model and data
// class, from which a loader builds the loaders it delegates to.
package app.net.uri;

import java.util.ArrayList;
import java.util.List;

public class MultiModelFactory {
    private final List<Object[]> entries = new ArrayList<>();

    public synchronized <M, D> void append(Class<M> modelClass, Class<D> dataClass, ModelLoaderFactory<M, D> factory) {
        entries.add(new Object[]{modelClass, dataClass, factory});
    }

    @SuppressWarnings("unchecked")
    public synchronized <M, D> ModelLoader<M, D> build(Class<M> modelClass, Class<D> dataClass) {
        for (Object[] entry : entries) {
            if (((Class<?>) entry[0]).isAssignableFrom(modelClass) && dataClass.isAssignableFrom((Class<?>) entry[1])) {
                return ((ModelLoaderFactory<M, D>) entry[2]).build(this);
            }
        }
        throw new IllegalStateException("No loader registered for " + modelClass.getName() + " -> " + dataClass.getName());
    }
}
